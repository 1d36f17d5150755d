/*
 * Sends message content as a mobile text message by reading the receiver's mobile number from the
 * account service, filling the configured cgi URL template with that number and the URL-encoded
 * content, and requesting that URL. Receivers whose number is not 11 characters long are skipped,
 * and any exception is only logged, so callers never see a failure.
 */
package net.prilavex.services.message;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.sysprop.SystemProperty;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

/**
 * Uses the GSM message cgi configured in the system properties to
 * send mobile message to the receiver's mobile phone.<p>
 *
 */
public class GSMMessageTransfer implements MessageTransfer
{
	private static Logger log = Logger.getLogger(GSMMessageTransfer.class);

	public GSMMessageTransfer()
	{
	}

	public void send(String receiverId, Message message) throws MessageTransferException
	{
		try
		{
			AccountService as = (AccountService)EBObjectLocator
				.getEBObjectHome("net.prilavex.services.account").getEBObject();
			Account account = as.getAccountByID(receiverId);
			String mobile = account.mobile.disp();
			if(mobile.length()==0||mobile.length()!=11)
				return;

			SystemProperty sp = (SystemProperty)EBObjectLocator
				.getEBObjectHome("net.prilavex.services.sysprop").getEBObject();
			String cgi = sp.getProperty(
				"net.prilavex.services.message.GSMMessageTransfer.cgi");
			// The template's first slot gets the mobile number and the second the encoded content;
			// URLEncoder.encode without a charset uses the platform default.
			cgi = StringUtil.sprintf(cgi,new Object[]{
				mobile, URLEncoder.encode(message.getContent().iso())});
			URLConnection con = new URL(cgi).openConnection();
			// Reading the input stream is what sends the request; the response body is ignored.
			con.getInputStream().close();
		}
		catch(Exception e)
		{
			log.warn("Can't send GSM message.",e);
		}
	}
}
