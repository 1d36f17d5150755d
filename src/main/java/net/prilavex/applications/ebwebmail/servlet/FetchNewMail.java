/*
 * Fetches new mail through the logged-in user's default mail adapter, then shows a page chosen by
 * the forward parameter. Both methods resolve the user from the EBIFContext. Unlike the account
 * commands, the session-timeout entry stores the caught exception object rather than an empty
 * string. execute wraps the single default adapter in a one-element array for EBWebMail.fetchMail.
 * It maps FetchMailsFailedException to ERROR_FETCH_MAIL_FAIL on the error page.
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
import net.prilavex.applications.ebwebmail.FetchMailsFailedException;
import net.prilavex.applications.ebwebmail.MailAdapter;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;

public class FetchNewMail implements Command {

	private static String ERROR_PAGE = "error.jsp";

	public boolean validateForm(ServletConfig context, HttpServletRequest request
			, HttpServletResponse response, CommandResult cmdResult)
			throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			 userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		} catch (EBIFContextNotExistException e) {
			// The map value is the exception itself, so the error page receives the object, not a
			// message string.
			errorInfo.put("ERROR_SESSION_TIMEOUT", e);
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
			errorInfo.put("ERROR_SESSION_TIMEOUT", e);
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}
		EBWebMail webmail = (EBWebMail)EBObjectLocator
							.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		MailAdapter adapter = webmail.getDefaultMailAdapter(userID);
		String forward = request.getParameter("forward");
		// forward names a page under /ebwebmail/; with context path "/mail" and no parameter, the
		// result is "/mail/ebwebmail/read_mail.jsp".
		if(forward == null) forward = "read_mail.jsp";
		
		try{
			// fetchMail takes an array of adapters, so the one default adapter is wrapped in an
			// array; FetchPOP3Mail passes several at once.
			webmail.fetchMail(new MailAdapter[]{adapter});
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(forward).toString());				
		}catch (FetchMailsFailedException fmfe){
			// The forward page is set only after fetchMail returns, so on failure the error page
			// is the only result page set.
			errorInfo.put("ERROR_FETCH_MAIL_FAIL", fmfe.getMessage());
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
		}		
	}
}
