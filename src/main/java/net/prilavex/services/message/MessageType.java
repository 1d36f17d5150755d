package net.prilavex.services.message;

import net.prilavex.util.EBString;

/**
 * MessageType of a Message holds the type id, icon and
 * display name of the message type.<p>
 *
 * An actual MessageType can initialized by a type_id,like
 * this:
 * <pre>
 * MessageType  messageType = MessageType.getMessageTypeByID("type_01");
 * System.out.println(messageType.toString());
 * </pre>
 *
 */
public class MessageType
{
	private MessageType messageType = null;
	private String type_id;
	private String icon;
	private EBString description;

	private static final String EXCEPTION_NOSUCHMESSAGETYPE = "The message type ? is not exist!";

	/**
	 * Package-private: instances come from the ado or from the fallback in getMessageTypeByID.
	 */
	MessageType(String type_id, String icon,EBString description)
	{
		this.type_id = type_id;
		this.icon = icon;
		this.description = description;
	}

	/**
	 * If no message type exists for the id, a default
	 * message type with an empty display name is returned.
	 *
	 * @return the message type if found
	 * @see NoSuchMessageType
	 */
	public static MessageType getMessageTypeByID(String type_id)
	{
		// Never throws NoSuchMessageType to the caller. The fallback keeps the requested type_id,
		// so getTypeID returns the id that was asked for.
		try
		{
			return MessageService.ado.getMessageTypeByID(type_id);
		}
		catch(NoSuchMessageType ex)
		{
			// default message type
			return new MessageType(type_id, "/prilavex/ebim/images/type_default.gif",EBString.EMPTY_EBSTRING);
		}
	}

	public String getTypeID()
	{
		return this.type_id;
	}

	public EBString getDisplayName()
	{
		return this.description;
	}

	public String getIcon()
	{
		return this.icon;
	}

	public String toString()
	{
		// The description is appended as an object, so its text depends on EBString.toString().
		return new StringBuffer().append("type_id:").append(this.getTypeID())
			.append(" icon:").append(this.getIcon()).append(" description:")
			.append(this.getDisplayName()).toString();
	}
}
