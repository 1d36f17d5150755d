/*
 * Command that builds one message from the form and delivers it to each user in a comma-separated
 * list. If the requested message type cannot be resolved, the type "user" is used instead.
 * Delivery always uses the default transfer, plus a FAX or GSM transfer for each matching sendMode
 * value. Each name is resolved to an account ID, and unknown names are collected and shown on the
 * success page rather than stopping the send.
 */
package net.prilavex.applications.ebim.servlet;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.services.message.DefaultMessageTransfer;
import net.prilavex.services.message.FAXMessageTransfer;
import net.prilavex.services.message.GSMMessageTransfer;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageTransfer;
import net.prilavex.services.message.MessageType;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class send implements Command {

    private Logger log = Logger.getLogger(net.prilavex.applications.ebim.servlet.send.class);
    
    /**
     * Validate Form
     */
    public boolean validateForm(ServletConfig config, HttpServletRequest req,
				HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	return true;
    }
    
    /**
     * Execute the send message.
     */
    public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	String user_id = null;
		
	// Type ID used when looking up the messageType parameter throws.
	String defaltMessagetype = "user";
	
	String userList = req.getParameter("userList");
	EBString title = EBString.jspr(req.getParameter("title"));
	EBString content = EBString.jspr(req.getParameter("content"));
	String[] sendMode = req.getParameterValues("sendMode");
	String type = req.getParameter("messageType");
	
	MessageType messageType= null;
	Message newMessage = null;
	
	try
	    {
		EBIFContext ctx  = EBIFContext.getEBIFContext(req);
		user_id = ctx.getLoginAccountID();		
		
		try {
			messageType = MessageType.getMessageTypeByID(type);
		} catch(Exception ee){
			// If this fallback lookup also throws, the outer catch shows ERROR_UNEXPECTED.
			messageType = MessageType.getMessageTypeByID(defaltMessagetype);
		}
		newMessage = new Message(user_id, title, content, messageType);
	    }
	catch(Exception e)
	    {
		log.error("[send message error!]");

		result.setAttribute("msg_id", "ERROR_UNEXPECTED");
		result.setAttribute("exception", e);
		result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");

		return;
	    }


	ArrayList mt = new ArrayList();
	// The default transfer is always added first, so the array passed to sendMessage is never
	// empty, even without sendMode.
	mt.add(new DefaultMessageTransfer());
	if(sendMode != null)
	    {
		for(int i = 0; i < sendMode.length; i++)
		{
			// Matching ignores case and surrounding spaces, so " fax " selects FAX; a value
			// repeated in sendMode adds its transfer again.
			if(sendMode[i].toUpperCase().trim().equals("FAX"))
			{
				try
				{
					// If a transfer's constructor throws, that transfer is skipped without notice
					// and sending uses the rest.
					FAXMessageTransfer faxMT = new FAXMessageTransfer();
					if(faxMT != null)
					{
						mt.add(faxMT);
					}
				}
				catch(Exception e){}
			}
					
			if(sendMode[i].toUpperCase().trim().equals("GSM"))
			{
				try
				{
					GSMMessageTransfer gsmMT = new GSMMessageTransfer();
					if(gsmMT != null)
					{
						mt.add(gsmMT);
					}
				}
				catch(Exception e){}
			}
		}
	}

	MessageTransfer[] messagetransfers = (MessageTransfer[])mt.toArray(new MessageTransfer[0]);

	try
	    {
		EBIM ebim = (EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();

		// Names are split on commas only, so spaces around a name stay part of it.
		StringTokenizer ownerList = new StringTokenizer(userList, ",");

		ArrayList neul = new ArrayList();

		while(ownerList.hasMoreTokens()) {
			String oneowner = ownerList.nextToken();

                	EBString ownername = new EBString(oneowner, EBString.jspr_enc);

			// Each token is wrapped with the jspr_enc option before this lookup.
			oneowner = EBIMUtil.userName2Id(ownername);
			// userName2Id reports an unknown name with the string "null", so such names go into
			// neul and no message is sent to them.
			if(oneowner.compareTo("null") == 0)
				neul.add(ownername);
			else
          			ebim.sendMessage(oneowner, newMessage, messagetransfers);
		}

		// neul is empty when every name resolved; the success page gets it either way.
		result.setAttribute("neulist", neul);

		result.setResultPage(req.getContextPath() + "/ebim/sendsuccess.jsp");
	}
	catch(Exception e)
	    {
		log.error("[send message error!]");
		
		result.setAttribute("msg_id", "ERROR_SEND_MESSAGE");
		result.setAttribute("exception", e);

		result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");
	    }
    }

}
