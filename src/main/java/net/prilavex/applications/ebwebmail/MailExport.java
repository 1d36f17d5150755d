/*
 * Callback that receives each mail fetchMails has built, before the mail is removed.
 */
package net.prilavex.applications.ebwebmail;

public interface MailExport
{
  public void export(EBMail mail);
}
