/*
 * Sends a notification to one user, either as web mail or as an instant message. Each method looks
 * up its platform object by home name and casts it. Both methods are static and share only the
 * logger. Any exception is logged as a warning and not rethrown, so callers get no sign that
 * sending failed.
 */
package net.prilavex.applications.ebworkflow.servlet;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailSender;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.services.message.DefaultMessageTransfer;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageTransfer;
import net.prilavex.services.message.MessageType;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Class SendMessage為傳送訊息功能。
 * 可分別傳送EBIM或EBWEBEMAIL訊息。
 *
 */
public class SendMessage
{
  private static Logger log = Logger.getLogger(SendMessage.class);
  /**
   * Builds one mail from the user id, subject and body, then hands it to the web mail's sender,
   * which builds and sends it in that order.
   */
  public static void sendemail(String userId,EBString email,EBString title,EBString content)
  {
  	try
  	{
  		EBWebMail webmail =(EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
    	EBMail mail=new EBMail(userId);
	  	// A null address leaves the recipient unset, and the mail goes out with whatever EBMail
	  	// was built with from userId.
	  	if(email!=null)	mail.setRecipient(email);
    	mail.setSubject(title);
	  	mail.setMessage(content);
	  	EBMailSender mailSender=webmail.getMailSender();//傳送Email
    	mailSender.buildMail(mail);
    	mailSender.sendMail();
    }
   	catch(Exception ei)
  	{
  		// Failures in the lookup, the cast, the build or the send all end here.
  		log.warn("[SendMessage.sendemail]", ei);
  	}
  }

  
  
  /**
   * Wraps title and content in a Message of type "application" from senderId and delivers it to
   * userId through a single DefaultMessageTransfer.
   */
  public static void sendim(String senderId,String userId,EBString title,EBString content)
  {
  	EBIM ebim=null;
    MessageType mt=null;
    MessageTransfer[] msgt=null;
    Message imesg=null;
	  try
	  {
	    mt =MessageType.getMessageTypeByID("application");//傳送IM
 			msgt = new MessageTransfer[]{new DefaultMessageTransfer()};
			imesg = new Message(senderId,title,content,mt);
      ebim=(EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();
      ebim.sendMessage(userId,imesg,msgt);
    }
    catch(Exception ex)
    {
    	log.warn("[SendMessage.sendim]",ex);
    }
  }
}
