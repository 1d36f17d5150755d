package net.prilavex.services.message;

import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

/**
 * Message paginated result include all messages of one user by
 * invoke method getPageObjects(),which all of them are Message
 * objects inherited from PageObject.
 *
 */
public class MessageResults extends PaginationResult
{
	private int isnew;
	private String sender;
	private String owner;
	private Date begin;
	private Date end;
	private EBString keyword;

	public MessageResults(int isnew,String sender
		,String owner ,Date begin,Date end,EBString keyword)
	{
		// The total is counted once here; later changes to the box do not update it.
		super.count = MessageService.ado
			.getMessagesCount(null,isnew,owner,sender,begin,end,keyword);
		this.isnew = isnew;
		this.sender = sender;
		this.owner = owner;
		this.begin = begin;
		this.end = end;
		this.keyword = keyword;
	}

	/**
	 * @return the Message list which this time query.
	 */
	public PageObject[] getPageObjects()
	{
		// The offset is page*countPerPage, so page 0 starts at row 0 and page 2 of 10 at row 20;
		// page -1, the page of a listing with no pages, starts at row 0 too.
		Message[] messages = MessageService.ado
			.getMessages(null,isnew,owner,sender,begin
				,end,keyword,Math.max(super.page,0)*super.countPerPage
				,super.countPerPage,super.order);
		return messages;
	}
}
