/*
 * Command that deletes the selected messages from the logged-in user's message box. execute first
 * gets the user's MessageBox through the request context, and any failure there leads to the error
 * report page. With messageID values present it removes them all in one call. On success it
 * returns to the list at the submitted page, otherwise it shows the error page with
 * ERROR_REMOVE_MESSAGE.
 */
package net.prilavex.applications.ebim.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.services.message.MessageBox;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class remove implements Command {

    private Logger log = Logger.getLogger(net.prilavex.applications.ebim.servlet.remove.class);

    /**
     * Validate Form
     */
    public boolean validateForm(ServletConfig config, HttpServletRequest req,
				HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	// Nothing is checked, so every request goes on to execute.
	return true;
    }

    /**
     * Execute the remove message.
     */
    public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	String user_id = null;

	String[] messageIDs = req.getParameterValues("messageID");
	String page = req.getParameter("page");
	
	MessageBox messagebox = null;

	try
	    {
		EBIFContext ctx  = EBIFContext.getEBIFContext(req);
		user_id = ctx.getLoginAccountID();
		EBIM ebim = (EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();
		messagebox = ebim.getMessageBox(user_id);

	    }
	catch(Exception e)
	    {
		log.error("[remove message error!]");
		result.setAttribute("msg_id", "ERROR_UNEXPECTED");
		result.setAttribute("exception", e);

		result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");
		return;
	    }

	// With no messageID values nothing is removed and this method sets no result page.
	if(messageIDs != null)
	    {
		// page is added to the URL as sent, so a missing parameter gives "page=null".
		if(messagebox.remove(messageIDs) == true)
		    {
			/*  RemoveMessage success.       */
			result.setResultPage(req.getContextPath() + "/ebim/read_top.jsp?page=" + page); 
		    }
		else
		    {
			/* RemoveMessage failure.      */
			log.error("[remove message error!]");
			
			result.setAttribute("msg_id", "ERROR_REMOVE_MESSAGE");
			result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");
		    }
	    }
    }

}
