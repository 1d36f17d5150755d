package net.prilavex.services.portlet;

import net.prilavex.EBServiceException;

/**
 * This exception is thrown if the specified state is not supported.
 */
public class UnsupportedStateException extends EBServiceException
{
  /**
   * Creates a UnsupportedStateException object.
   */
  public UnsupportedStateException()
  {
    // Carries no message; the other form passes its text to EBServiceException.
    super();
  }

  /**
   * Creates a UnsupportedStateException object.
   *
   * @param msg The reason of this exception.
   */
  public UnsupportedStateException(String msg)
  {
    super(msg);
  }
}
