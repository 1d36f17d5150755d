package net.prilavex.services.portlet;

import net.prilavex.EBServiceException;

/**
 * This exception is thrown if the specified MIME type is not supported.
 */
public class UnsupportedMIMETypeException extends EBServiceException
{
  /**
   * Creates a UnsupportedMIMETypeException object.
   */
  public UnsupportedMIMETypeException ()
  {
    // Carries no message; the other constructor can name the rejected MIME type.
    super();
  }

  /**
   * Creates a UnsupportedMIMETypeException object.
   *
   * @param msg The reason of this exception.
   */
  public UnsupportedMIMETypeException (String msg)
  {
    super(msg);
  }
}
