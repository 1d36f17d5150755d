/*
 * Acts as both the registry home and the service object of the message module, returning itself
 * from getEBObjectHome and getEBObject. initialize fills the package-wide static data source and
 * sequence, looked up through the object locator unless the static setters ran first, and builds
 * the ADO. MessageBox, MessageResults, MessageType and DefaultMessageTransfer read these statics
 * directly, so initialize must run before any of them is used.
 */
package net.prilavex.services.message;

import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Message service can send message to receiver's MessageBox.
 * The message transfer depends on the specified
 * <tt>MessageTransfer</tt> when a message being sent.
 *
 */
public class MessageService  implements EBObjectHome , EBObject
{
	private Properties parameters;
	private Logger log = Logger.getLogger(MessageService.class);

	/**
	 * Static, so every service instance, box and transfer in the package shares one ADO; each
	 * initialize call replaces it.
	 */
	static ADO ado;
	static DataSource datasrc;
	static Sequence sequence;

	public static final String EXCEPTION_INIT = "Fail to initialize properties of message service!";

	/**
	 * Calling this before initialize keeps initialize from looking the data source up.
	 */
	public static void setDataSource(DataSource ds)
	{
		MessageService.datasrc = ds;
	}

	/**
	 * Likewise, a sequence set here before initialize is kept instead of being looked up.
	 */
	public static void setSequence(Sequence seq)
	{
		MessageService.sequence = seq;
	}

	public void initialize() throws EBInitialException
	{
		try
		{
			if(datasrc==null)
				datasrc = (DataSource)EBObjectLocator
					.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();

			if(sequence==null)
			{
				sequence = (Sequence)EBObjectLocator
					.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
			}

			// The ADO is rebuilt on every initialize, unlike the data source and sequence, and
			// gets the data source before anything can query it.
			ado = (ADO)ADOFactory.getInstance("net.prilavex.services.message");
			ado.setDataSource(datasrc);
		}
		catch(Exception e)
		{
			// Any lookup or factory failure becomes EBInitialException; statics assigned before
			// the failure stay assigned.
			log.error( EXCEPTION_INIT, e);
			throw new EBInitialException(EXCEPTION_INIT);
		}
	}

	/**
	 * Send message to receiver's MessageBox by default
	 * transfer way.
	 *
	 * @see DefaultMessageTransfer
	 */
	public void sendMessage(String receiverId, Message message)
		throws ContentExceed4KException,MessageTransferException
	{
		sendMessage(receiverId,message,new DefaultMessageTransfer());
	}
	private void sendMessage(String receiverId, Message message, MessageTransfer messageTransfer)
		throws ContentExceed4KException,MessageTransferException
	{
		messageTransfer.send(receiverId,message);
	}

	/**
	 * If the specified additional transfer way not
	 * supported for sending message, and a runtime
	 * UnsupportedOperationException thrown, and skip
	 * this transfer way.
	 *
	 * @see UnsupportedOperationException
	 */
	public void sendMessage(String receiverId, Message message, MessageTransfer[] additionalTransfers)
		throws ContentExceed4KException,MessageTransferException
	{
		// Transfers run in array order; an UnsupportedOperationException, as FAXMessageTransfer
		// throws, skips to the next one, but a MessageTransferException ends the loop so later
		// transfers never run. The default in-site transfer is not part of this loop.
		for(int i=0; i<additionalTransfers.length; i++)
		{
			try
			{
				sendMessage(receiverId, message, additionalTransfers[i]);
			}
			catch(UnsupportedOperationException ex)
			{
			}
		}
	}

	/**
	 * @return the specified user's MessageBox
	 */
	public MessageBox getMessageBox(String userID)
	{
		return new MessageBox(userID);
	}

	// EBObjectHome implement
	public EBObjectHome getEBObjectHome()
	{
		return this;
	}

	public boolean isService()
	{
		return true;
	}

	public void setInitialParameter(Properties initialParameters)
	{
		this.parameters = initialParameters;
	}

	public String getName()
	{
		return "net.prilavex.services.message";
	}

	// LANGI18N
	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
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
		try
		{
			// The version class is loaded by name at run time; if it is absent or cannot be
			// created, null is returned rather than an exception.
			return (Version)Class.forName(
				"net.prilavex.services.message.VersionImpl").newInstance();
		}
		catch(Exception e)
		{
			return null;
		}
	}
}
