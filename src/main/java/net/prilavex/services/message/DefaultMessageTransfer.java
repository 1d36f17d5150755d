/*
 * Delivers a message to the receiver's in-site box by stamping it with a new id from the shared
 * sequence, the receiver as owner, the current time and the new flag, then storing it through the
 * shared ADO; MessageService.sendMessage uses it by default.
 */
package net.prilavex.services.message;

import java.util.Date;

import net.prilavex.util.Logger;

/**
 * Default implements of <tt>MessageTransfer</tt>, send message to
 * receiver's in-site message box.
 *
 */
public class DefaultMessageTransfer implements MessageTransfer
{
	private Message msg;
	private Logger log = Logger.getLogger(DefaultMessageTransfer.class);
	private static final String EXCEPTION_MESSAGETRANSFER ="Default MessageTransfer Exception!";

	public DefaultMessageTransfer()
	{
		// do nothing!
	}

	public void send(String receiverId , Message message)
		throws MessageTransferException
	{
		// Any failure, including a non-numeric sequence value, is logged and rethrown as
		// MessageTransferException.
		try
		{
			int messageID = Integer.parseInt(MessageService
				.sequence.getValue("net.prilavex.services.message"));
			// The caller's Message object itself is changed, not a copy.
			msg = message;
			msg.setMessageID(messageID);
			msg.setOwner(receiverId);
			msg.setSendDate(new Date());
			msg.setIsNew(1);
			MessageService.ado.sendMessage(msg);
		}
		catch(Exception e)
		{
			log.warn(EXCEPTION_MESSAGETRANSFER,e);
			throw new MessageTransferException(EXCEPTION_MESSAGETRANSFER);
		}
	}
}
