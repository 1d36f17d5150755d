/*
 * Exception signalling that sending mail failed, with an optional message passed to
 * EBWebMailException.
 */
package net.prilavex.applications.ebwebmail;

/**
 * <b>send mail failed exception</b><br>
 *
 */
public class SendMailFailedException extends EBWebMailException{


  public SendMailFailedException(){

    super();

  }


  public SendMailFailedException(String msg){

    super(msg);

  }

}
