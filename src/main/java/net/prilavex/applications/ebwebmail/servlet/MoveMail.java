/*
 * Moves one or more mails, chosen by the repeated mail_id parameter, into the folder named by
 * dest_folder in the logged-in user's mailbox. validateForm resolves the session first and returns
 * false with a result page already set when there is no session (error page) or when either
 * parameter is missing (back to the referring page). execute reads the same parameters without
 * checking them again, moves each id in request order and then returns to the referring page. A
 * MailNotExistException ends the loop and sends the user to the error page, and mails moved before
 * the failing id stay moved.
 */
package net.prilavex.applications.ebwebmail.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.MailNotExistException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;

public class MoveMail implements Command {
	private static String ERROR_PAGE = "error.jsp";
	public boolean validateForm(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult commandResult) throws ServletException, IOException {
		//Forward to the error page if a session error is encountered.
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			// Any exception from the context lookup, not only a missing context, is reported as a
			// session timeout.
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		}catch (Exception e) {
			//Session Error. 
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			// The error page path is the context path plus /ebwebmail/error.jsp, so context "/app"
			// gives "/app/ebwebmail/error.jsp".
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}		
		String[] mailIDArr = request.getParameterValues("mail_id");
		String destFolder = request.getParameter("dest_folder");
				
		// A request with no selected mails simply reloads the page it came from. No error entry is
		// recorded.
		if (mailIDArr == null) {
			//refresh current page
			commandResult.setResultPage(request.getHeader("Referer"));
			return false;
		}
		
		if (destFolder == null) {
			commandResult.setResultPage(request.getHeader("Referer"));
			return false;
		}	
		return true;
	}
	
	public void execute(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult commandResult)
			throws ServletException, IOException {		
			Map errorInfo = new HashMap();		 
			String userID = null;
			try {
				userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
			}catch (Exception e) {
				//Session Error. 
				errorInfo.put("ERROR_SESSION_TIMEOUT", "");
				commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
				commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
				return;
			}		
					
			String[] mailIDArr = request.getParameterValues("mail_id");
			String destFolder = request.getParameter("dest_folder");
				
			// The webmail object is looked up by its application name on every call, not cached in
			// the command.
			EBWebMail webmail = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
			try {					
				// The mailbox is fetched again for each id. Each move is separate, so an exception
				// part way through leaves the earlier moves in place.
				for (int i=0; i<mailIDArr.length; i++)
					webmail.getMailBox(userID).moveMail(mailIDArr[i], destFolder);
				commandResult.setResultPage(request.getHeader("Referer"));
			} catch (MailNotExistException mnee) {
				// The exception message is passed to the error page under ERROR_MAIL_NOT_EXIST.
				errorInfo.put("ERROR_MAIL_NOT_EXIST", mnee.getMessage());
				commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
				commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			}
	}
}
