package net.prilavex.services.message;

import java.util.Date;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public interface ADO
{
	public MessageType getMessageTypeByID (String typeID) throws NoSuchMessageType;

	// queryMode :
	// 1 = only new messages
	// 3 = one message
	public int getMessagesCount(String messageID
		,int queryMode,String owner,String sender
		,Date begin,Date end,EBString keyword);

	/**
	 * start is a row offset: MessageResults passes page*countPerPage, so page 2 with 10 per page
	 * starts at 20. MessageBox passes start 0 and count Integer.MAX_VALUE.
	 */
	public Message[] getMessages(String messageID
		,int queryMode,String owner,String sender,Date begin,Date end
		,EBString keyword,int start,int count,String order);

	public void sendMessage (Message msg);

	public void removeMessage (String[] messageIDs,String owner);

	public void markMessage (String[] messageIDs,String owner);
	public void setDataSource (DataSource datasrc);
}
