/*
 * Removes one POP3 account, named by the pop3_id parameter, but only if it belongs to the
 * logged-in user. validateForm requires a live EBIFContext and a pop3_id parameter; otherwise it
 * routes to the error page with an EBWEBMAIL_EXCEPTION map. execute resolves the user again, looks
 * the account up in the shared EBWebMail object and deletes it when the owner matches. Every path
 * that does not end in a session error shows pop3_list.jsp.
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
import net.prilavex.applications.ebwebmail.POP3Account;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;

public class DelPOP3Account implements Command {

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
		String pop3ID = request.getParameter("pop3_id");
		// Only an absent parameter is rejected; an empty pop3_id passes on to execute.
		if(pop3ID == null){
			errorInfo.put("ERROR_PARAM_INSUFFICIENT", "pop3 account id not found");
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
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
		
		String pop3ID = request.getParameter("pop3_id");

		EBWebMail webmail = (EBWebMail)EBObjectLocator
							.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		// The account is read first so its owner can be compared before anything is removed.
		POP3Account pa = webmail.getPOP3Account(pop3ID);
		// Ownership check: an unknown ID (null result) or another user's account is ignored
		// without reporting an error, and the user still lands on pop3_list.jsp.
		if (pa != null && userID.equals(pa.getUserID()))
			webmail.removePOP3Account(pop3ID);
		cmdResult.setResultPage(
			new StringBuffer().append(request.getContextPath())
				.append("/ebwebmail/pop3_list.jsp").toString());				
	}
}
