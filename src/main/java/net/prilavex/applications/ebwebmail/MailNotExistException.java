/*
 * Mail-not-found error that passes an optional message to EBWebMailException.
 */
package net.prilavex.applications.ebwebmail;

public class MailNotExistException extends EBWebMailException {

  public MailNotExistException()
  {
    super();
  }

  public MailNotExistException(String s)
  {
    super(s);
  }
}
