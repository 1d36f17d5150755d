package net.prilavex.services.message;

import java.util.Date;

import net.prilavex.util.EBString;

/**
 * MessageBox manages user's messages.If an operation of a
 * MessageBox fails, false will return.
 *
 * Each message is a PageObject, you can
 * visit a message's property by using method getColumn(String col)
 * of a Message object defined in Message service.<p>
 *
 */
public class MessageBox
{
	/**
	 * Taken from MessageService when the box is created, so MessageService must be initialized
	 * first.
	 */
	private ADO ado;
	private String owner;

	private static final String EXCEPTION_MESSAGENOTEXIST
		= "The No. '?' message is not exist!";

	public MessageBox(String userID)
	{
		this.owner = userID;
		this.ado = MessageService.ado;
	}

	/**
	 * @return unreaded messages
	 */
	public Message[] getNewMessage()
	{
		// Query mode 1 selects only unread messages of this owner, all of them from row 0, with no
		// order.
		return ado.getMessages(null, 1, owner, null,null, null, null, 0, Integer.MAX_VALUE, null);
	}

	/**
	 * @return a paginated object which contain all messages
	 */
	public MessageResults getAllMessage(int queryMode, String sender,Date begin, Date end
		, EBString keyword)
	{
		// queryMode goes to MessageResults, which uses it for both the count and the page queries.
		return new MessageResults(queryMode
			, sender, owner, begin, end, keyword);
	}

	/**
	 * @return the message which messageID represented
	 */
	public Message getMessage(String messageID) throws  MessageNotExistException
	{
		// Query mode 3 looks up one message by id, limited to this box's owner. No match becomes
		// MessageNotExistException.
		Message[] messages = ado.getMessages(messageID, 3, owner, null,null, null, null, 0, Integer.MAX_VALUE, null);
		if (messages.length == 0)
			throw new MessageNotExistException(EXCEPTION_MESSAGENOTEXIST,messageID);

		return  messages[0];
	}

	/**
	 * @return true if readed, else false
	 */
	public boolean markReaded(Message msg)
	{
		if(msg==null)
			return false;

		Message[] messages = new Message[1];
		messages[0] = msg;

		return this.markReaded(messages);
	}

	/**
	 * @return true if all messages readed, else false
	 */
	public boolean markReaded(Message[] messages)
	{
		// A null array returns false without calling the ado.
		if(messages==null)
			return false;

		String[] messageIDs = new String[messages.length];
		for(int i=0; i<messages.length; i++)
		{
			messageIDs[i] = String.valueOf(messages[i].getMessageID());
		}

		return this.markReaded(messageIDs);
	}

	/**
	 * @return true if the message markReadeded successfully, else false
	 */
	public boolean markReaded(String messageID)
	{
		String[] messageIDs = new String[1];
		messageIDs[0] = messageID;

		return this.markReaded(messageIDs);
	}

	/**
	 * @return true if all messages markReadeded successfully, else false
	 */
	public boolean markReaded(String[] messageIDs)
	{
		// Any exception from the ado becomes false. The cause is discarded and nothing is logged.
		boolean b = true;

		try
		{
			ado.markMessage(messageIDs,owner);
		}
		catch(Exception ex)
		{
			b = false;
		}

		return b;
	}

	/**
	 * @return true if the message removed successfully, else false
	 */
	public boolean remove(Message msg)
	{
		if(msg==null)
			return false;

		Message[] messages = new Message[1];
		messages[0] = msg;

		return this.remove(messages);
	}

	/**
	 * @return true if the messages removed successfully, else false
	 */
	public boolean remove(Message[] messages)
	{
		if(messages==null)
			return false;

		String[] messageIDs = new String[messages.length];
		for(int i=0; i<messages.length; i++)
		{
			messageIDs[i] = String.valueOf(messages[i].getMessageID());
		}

		return remove(messageIDs);
	}

	/**
	 * @return true if the message removed successfully, else false
	 */
	public boolean remove(String messageID)
	{
		String[] messageIDs = new String[1];
		messageIDs[0] = messageID;

		return remove(messageIDs);
	}

	/**
	 * @return true if the messages removed successfully, else false
	 */
	public boolean remove(String[] messageIDs)
	{
		// Same rule as markReaded: any failure maps to false.
		boolean b = true;

		try
		{
			ado.removeMessage(messageIDs,owner);
		}
		catch(Exception ex)
		{
			b = false;
		}

		return b;
	}
}
