package net.prilavex.services.portlet;

import net.prilavex.EBServiceException;

/**
 * Thrown when PortletController encounters errors during running.
 */
public class PortletException extends EBServiceException
{
  /**
   * Creates a PortletException object.
   */
  public PortletException()
  {
    // PortletController throws this form; the underlying cause is only logged.
    super();
  }

  /**
   * Creates a PortletException object.
   *
   * @param msg The reason of this portlet exception.
   */
  public PortletException(String msg)
  {
    super(msg);
  }
}
