package net.prilavex.services.message;

/**
 * A message transferer helps to transfer Message to the
 * message receiver.You can send message by GSM short messages,
 * fax, etc.
 *
 * @see FAXMessageTransfer
 * @see GSMMessageTransfer
 */
public interface MessageTransfer
{
	/**
	 * Transfer Message to the message receiver.
	 * Only the receiverId is given here; use it to
	 * look up the receiver where needed.
	 */
	public void send(String receiverId, Message message) throws MessageTransferException;
}
