/*
 * Deletes the messages listed in the repeated mail_id parameter from the logged-in user's mailbox
 * and returns the browser to the page it came from. validateForm requires a live EBIFContext and a
 * mail_id parameter. With no IDs it quietly routes back to the Referer instead of reporting an
 * error. execute removes each ID in turn through the shared EBWebMail mailbox. On the first
 * MailNotExistException it switches to the error page with ERROR_MAIL_NOT_EXIST.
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
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.MailNotExistException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;

public class DeleteMail implements Command {

	private static String ERROR_PAGE = "error.jsp";

	public boolean validateForm(ServletConfig context, HttpServletRequest request
			, HttpServletResponse response, CommandResult cmdResult)
			throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			 userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		} catch (EBIFContextNotExistException e) {
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}
		String[] mailIDArr = request.getParameterValues("mail_id");
		if(mailIDArr == null){
			// Selecting nothing is not treated as an error: the result page is just the Referer
			// header value, so the previous page is shown again.
			cmdResult.setResultPage(request.getHeader("Referer"));
			return false;
		}
		return true;
	}


	public void execute(ServletConfig context, HttpServletRequest request
			, HttpServletResponse response, CommandResult cmdResult)
			throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			 userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		} catch (EBIFContextNotExistException e) {
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}
		
		String[] mailIDArr = request.getParameterValues("mail_id");

		EBWebMail webmail = (EBWebMail)EBObjectLocator
							.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		try{
			// getMailBox is called once per ID. If removing mailIDArr[i] throws, the IDs before i
			// have already gone to removeMail and the IDs after i are not attempted; with three
			// IDs and a failure on the second, only the first was processed.
			for(int i=0; i< mailIDArr.length; i++)
				webmail.getMailBox(userID).removeMail(mailIDArr[i]);
			// This is set only after the whole loop completes, so a failure leaves the error page
			// as the result.
			cmdResult.setResultPage(request.getHeader("Referer"));				
		}catch (MailNotExistException mnee){
			errorInfo.put("ERROR_MAIL_NOT_EXIST", mnee.getMessage());
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
		}
		
	}
}
