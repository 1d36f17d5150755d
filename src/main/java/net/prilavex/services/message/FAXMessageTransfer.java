package net.prilavex.services.message;

/**
 * Not supported yet.<p>
 *
 */
public class FAXMessageTransfer implements MessageTransfer
{
	public FAXMessageTransfer()
	{
	}

	/**
	 * Currently not supported.
	 *
	 * @throws UnsupportedOperationException
	 */
	public void send(String receiverId , Message message)
		throws MessageTransferException
	{
		// MessageService.sendMessage with additional transfers catches this and moves on to the
		// next transfer.
		throw new UnsupportedOperationException();
	}
}
