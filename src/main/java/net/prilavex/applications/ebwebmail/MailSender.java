/*
 * Contract to send a mail, with failure reported as SendMailFailedException.
 */
package net.prilavex.applications.ebwebmail;

public interface MailSender {

  public abstract void sendMail() throws SendMailFailedException;
}
