/*
 * Searches the logged-in user's mailbox for a keyword across one or more folders. validateForm
 * requires a session, a non-empty keyword and at least one folder value; otherwise it sets the
 * error page and returns false. execute reads those parameters again, decides from headers_only
 * whether message bodies are searched, and runs one search per folder. Each non-empty result is
 * stored under the upper-cased folder name plus "_SEARCH_RESULT", so folder "inbox" yields
 * "INBOX_SEARCH_RESULT". Folders without hits get no attribute at all, so a missing attribute on
 * the result page means no matches.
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
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailBox;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SearchMail implements Command{
	private EBString searchKeyword;
	private String[] searchFolder;
	private boolean containBody = false;
	private static String ERROR_PAGE = "error.jsp";
	private Map errorInfo = new HashMap();
	private Logger log = Logger.getLogger(SearchMail.class);
	public boolean validateForm(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult commandResult) throws ServletException, IOException {
		//Forward to the error page if a session error is encountered.
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		}catch (EBIFContextNotExistException e) {
			//Session Error. 
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}	
		String strKeyword = request.getParameter("keyword");
		searchFolder = request.getParameterValues("folder");
		
		// A keyword and a folder list are both required. An empty string counts as missing, and so
		// does a folder parameter that has no values.
		if ( strKeyword == null || strKeyword.length() == 0 || searchFolder == null || searchFolder.length == 0){
			errorInfo.put("ERROR_PARAM_INSUFFICIENT", "no enough parameter");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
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
			}catch (EBIFContextNotExistException e) {
				//Session Error. 
				errorInfo.put("ERROR_SESSION_TIMEOUT", "");
				commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
				commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
				return;
			}	
		EBString searchKeyword = EBString.jspr(request.getParameter("keyword"));
		String[] searchFolder = request.getParameterValues("folder");		
		
		// Despite the parameter name, a value of 0 turns body searching on. For example "0" gives
		// true, while "1" or "abc" gives false.
		String strSearchType = request.getParameter("headers_only");
		// When headers_only is absent, containBody is not assigned here and keeps the value the
		// field already holds.
		if (strSearchType != null) {
			try {
				containBody = (Integer.parseInt(strSearchType) == 0);
			}catch(NumberFormatException nfe){
				containBody = false;
			}
		}
			
		// The mailbox is resolved once and shared by all folder searches.
		EBWebMail webmail = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		
		EBMailBox mailbox = webmail.getMailBox(userID);
		EBMail[] searchResult = null;
		// Folders are searched in request order. searchResult is reused, but each non-empty result
		// is stored as its own attribute before the next search.
		for (int i=0; i<searchFolder.length; i++) {
			searchResult = mailbox.searchMail(searchFolder[i], searchKeyword, containBody);
			if (searchResult.length > 0)
				commandResult.setAttribute( searchFolder[i].toUpperCase() + "_SEARCH_RESULT" , searchResult);
		}				
		// The result page is always reached, even when no folder matched.
		commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/search_result.jsp").toString());
	}
}
