/*
 * Holds one message and renders its fields as HTML-ready strings for paginated listings through
 * getColumn. Both constructors and setContent reject content whose iso() form is 4096 bytes or
 * more. The public constructor leaves id, owner and the new flag unset for a transfer to fill in
 * at send time, while the protected one sets every field.
 */
package net.prilavex.services.message;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;

/**
 * Message is a PageObject, it is the basic model of message service.<p>
 *
 * A message has MessageType, sender, receiver(owner), title and  content, etc.
 *
 */
public class Message implements PageObject
{
	public int messageID;
	public MessageType messageType;
	/**
	 * 1 marks a new message and 0 a read one; setIsNew ignores any other value, and getColumn
	 * bolds sender, owner, date and title when it is 1.
	 */
	public int isNew;
	public String sender;
	public String owner;
	public Date sendDate;
	public EBString title;
	public EBString content;

	private Logger log = Logger.getLogger(Message.class);

	/**
	 * Content passes only below this, so 4095 bytes is the most allowed and 4096 is rejected.
	 */
	private static final int MAX_MESSAGECONTENT = 4096;
	private static final String EXCEPTION_CONTENTEXCEED4K
		= "Message's content exceeds 4kb !";

	public Message(String sender, EBString title , EBString content
		, MessageType messageType)
		throws ContentExceed4KException
	{
		// Measured in bytes from the platform default charset, not in characters, so multi-byte
		// text reaches the limit with fewer characters.
		byte[] b = content.iso().getBytes();
		if(b.length>=MAX_MESSAGECONTENT)
		{
			log.warn(EXCEPTION_CONTENTEXCEED4K);
			throw new ContentExceed4KException(EXCEPTION_CONTENTEXCEED4K);
		}

		this.sender = sender;
		this.title = title;
		this.content = content;
		this.messageType = messageType;
		// Construction time is only a starting value; DefaultMessageTransfer overwrites it when
		// the message is sent.
		this.sendDate = new Date();
	}

	protected Message (int messageID, MessageType messageType
		, int isNew, String sender, String owner, Date sendDate
		, EBString title, EBString content )
		throws ContentExceed4KException
	{
		// Same limit as the public constructor, but nothing is logged here.
		byte[] b = content.iso().getBytes();
		if(b.length>=MAX_MESSAGECONTENT)
			throw new ContentExceed4KException(EXCEPTION_CONTENTEXCEED4K);

		this.messageID = messageID;
		this.messageType = messageType;
		this.isNew = isNew;
		this.sender = sender;
		this.owner = owner;
		this.sendDate = sendDate;
		this.title = title;
		this.content = content;
	}

	/**
     * If database's column's name is equal param one of following,
	 * database's column's value will return.
	 *
	 * If database's column's name isn't equal param one of following,
	 * an empty string will return.
	 *
	 * <p>The param is:
	 * <ul>
	 * <li>message_id
	 * <li>type_id
	 * <li>type_name
	 * <li>new_flag
	 * <li>bold_begin
	 * <li>bold_end
	 * <li>sender
	 * <li>owner
	 * <li>send_date
	 * <li>title
	 * <li>content
	 * </ul>
	 *
	 * @return a String object
	 */
	public String getColumn(String col)
	{
		// Names match case-insensitively, so "TITLE" works like "title"; an unknown name gives an
		// empty string, and a null name throws NullPointerException.
		if(col.toLowerCase().equals("message_id"))
		{
			return String.valueOf(messageID);
		}
		else if(col.toLowerCase().equals("type_id"))
		{
			// The type_id column yields the type's icon value, as getIcon returns it.
			return messageType.getIcon();
		}
		else if(col.toLowerCase().equals("type_name"))
		{
			return messageType.getDisplayName().disp();
		}
		else if(col.toLowerCase().equals("new_flag"))
		{
			return String.valueOf(isNew);
		}
		else if(col.toLowerCase().equals("bold_begin"))
		{
			return "<b>";
		}
		else if(col.toLowerCase().equals("bold_end"))
		{
			return "</b>";
		}
		else if(col.toLowerCase().equals("sender"))
		{
			String username = sender;

			// If the account lookup fails for any reason, the exception is dropped and the raw
			// sender id is shown instead.
			try
			{
				AccountService as = (AccountService)EBObjectLocator
					.getEBObjectHome("net.prilavex.services.account").getEBObject();
				Account account = as.getAccountByID(sender);
				username = account.username.disp();
			}
			catch(Exception e)
			{
			}

			// Escaping comes before the bold tags are added, so the tags stay markup while user
			// text cannot inject any.
			username = escapeHtml(username);

			if(isNew==1)
			{
				username = new StringBuffer().append("<b>")
					.append(username).append("</b>").toString();
			}

			return username;
		}
		else if(col.toLowerCase().equals("owner"))
		{
			String s = escapeHtml(owner);
			if(isNew==1)
			{
				s = new StringBuffer().append("<b>")
					.append(s).append("</b>").toString();
			}
			return s;
		}
		else if(col.toLowerCase().equals("send_date"))
		{
			// A fresh formatter per call, since SimpleDateFormat instances are not thread-safe to
			// share.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			String s = formatter.format(sendDate);
			if(isNew==1)
			{
				s = new StringBuffer().append("<b>")
					.append(s).append("</b>").toString();
			}
			return s;
		}
		else if(col.toLowerCase().equals("title"))
		{
			String s = title.disp();

			// The length here counts the raw title, before escaping and tags. A 40-character
			// title becomes its first 35 characters plus "...".
			if(s.length()>=35)
			{
				s = new StringBuffer().append(s.substring(0,35))
					.append("...").toString();
			}

			s = escapeHtml(s);

			// Escaping never shortens text, so only a title that was empty from the start gets the
			// placeholder.
			if(s.length()==0)
				s = LangConst.NO_TITLE.disp();

			if(isNew==1)
			{
				s = new StringBuffer().append("<b>")
					.append(s).append("</b>").toString();
			}

			return s;
		}
		else if(col.toLowerCase().equals("content"))
		{
			// Content is escaped but never bolded, whatever the new flag.
			return escapeHtml(content.disp());
		}

		return "";
	}

	/**
	 * Returns null for null input. Each character is handled once, so "a<b" becomes "a&lt;b" and
	 * "&" is never escaped twice.
	 */
	private static String escapeHtml(String s)
	{
		if(s==null)
			return null;

		StringBuffer sb = new StringBuffer(s.length());
		for(int i=0; i<s.length(); i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	public EBString getContent()
	{
		return content;
	}

	public void setContent(EBString content)
		throws ContentExceed4KException
	{
		// On rejection the old content stays in place.
		byte[] b = content.iso().getBytes();
		if(b.length>=MAX_MESSAGECONTENT)
			throw new ContentExceed4KException(EXCEPTION_CONTENTEXCEED4K);

		this.content = content;
	}

	public int getIsNew()
	{
		return isNew;
	}

	public void setIsNew(int isNew)
	{
		// setIsNew(2) leaves the flag unchanged, silently.
		if(isNew==0||isNew==1)
			this.isNew = isNew;
	}

	public int getMessageID()
	{
		return messageID;
	}

	public void setMessageID(int messageID)
	{
		this.messageID = messageID;
	}

	public MessageType getMessageType()
	{
		return messageType;
	}

	public void setMessageType(MessageType messageType)
	{
		this.messageType = messageType;
	}

	public String getOwner()
	{
		return owner;
	}

	public void setOwner(String owner)
	{
		this.owner = owner;
	}

	public Date getSendDate()
	{
		return sendDate;
	}

	public void setSendDate(Date sendDate)
	{
		this.sendDate = sendDate;
	}

	public String getSender()
	{
		return sender;
	}

	public void setSender(String sender)
	{
		this.sender = sender;
	}

	public EBString getTitle()
	{
		return title;
	}

	public void setTitle(EBString title)
	{
		this.title = title;
	}
}
