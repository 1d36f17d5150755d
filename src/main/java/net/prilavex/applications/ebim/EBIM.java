package net.prilavex.applications.ebim;

import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.message.ContentExceed4KException;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageBox;
import net.prilavex.services.message.MessageService;
import net.prilavex.services.message.MessageTransfer;
import net.prilavex.services.message.MessageTransferException;
import net.prilavex.util.EBString;

/**
 * Instant message application, its own home and object. It keeps no messages itself: message
 * boxes and sending are handed on to the message service, looked up in initialize().
 */
public class EBIM implements EBObjectHome, EBObject
{
	private MessageService messageService;

	/**
	 * The module takes no parameters.
	 */
	public void setInitialParameter(Properties initial_parameters)
	{
	}

	/**
	 * The message service must be registered before this module.
	 */
	public void initialize() throws EBInitialException
	{
		messageService = (MessageService)EBObjectLocator
			.getEBObjectHome("net.prilavex.services.message").getEBObject();
	}

	/**
	 * @return the specified user's MessageBox
	 */
	public MessageBox getMessageBox(String userID)
	{
		return messageService.getMessageBox(userID);
	}

	/**
	 * Sends in-site only, through the default transfer.
	 */
	public void sendMessage(String receiverId, Message message)
		throws ContentExceed4KException, MessageTransferException
	{
		messageService.sendMessage(receiverId, message);
	}

	/**
	 * Sends through each given transfer in order; callers put the default transfer in the array.
	 */
	public void sendMessage(String receiverId, Message message, MessageTransfer[] transfers)
		throws ContentExceed4KException, MessageTransferException
	{
		messageService.sendMessage(receiverId, message, transfers);
	}

	// EBObjectHome implement
	public boolean isService()
	{
		return false;
	}

	public String getName()
	{
		return "net.prilavex.applications.ebim";
	}

	public EBString getDisplayName()
	{
		return new EBString("\u00c6\u00f3\u00d2\u00b5\u00b6\u00cc\u00d0\u00c5", "iso-8859-1");
	}

	public Properties getProperties()
	{
		throw new UnsupportedOperationException();
	}

	public Properties getRuntimeProperties()
	{
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject()
	{
		return this;
	}

	public EBObjectHome getEBObjectHome()
	{
		return this;
	}

	public String getManagementURL()
	{
		throw new UnsupportedOperationException();
	}

	public EBInstaller getInstaller()
	{
		throw new UnsupportedOperationException();
	}

	public Version getVersion()
	{
		throw new UnsupportedOperationException();
	}
}
