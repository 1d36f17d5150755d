package net.prilavex.applications.ebwebmail;

/**
 * The Mail Adapter in our MailSys. It defines the interface to
 * handle the external Mail Server: new mails are handed to a MailExport
 * callback, and a capacity limit can be set for the mail storage.
 */

public interface MailAdapter {

  /**
   * Each new mail is passed to export. Failure to fetch is signalled by the checked exception.
   */
  public abstract void fetchMails( MailExport export )
      throws FetchMailsFailedException;

  /**
   * An implementation may refuse this; JamesMailAdapter always throws.
   */
  public abstract void setCapacityLimited( int capacity );
}
