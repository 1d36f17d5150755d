/*
 * Replaces the settings of an existing POP3 account with values from a form, provided the account
 * belongs to the logged-in user. validateForm requires a live EBIFContext, a pop3_id parameter and
 * non-empty address, pop3_host, smtp_host, account and password. Each failure routes to the error
 * page with an EBWEBMAIL_EXCEPTION map. execute rebuilds a complete POP3Account from the
 * parameters, the same way AddPOP3Account does. After confirming ownership, it passes that object
 * with the user and account ID to EBWebMail.modifyPOP3Account. Every outcome of execute other than
 * a session failure ends on pop3_list.jsp.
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
import net.prilavex.util.EBString;

public class ModifyPOP3Account implements Command {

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
			
			
		String pop3ID =  request.getParameter("pop3_id");
		// Only a missing pop3_id is rejected here; whether it names an account this user owns is
		// decided in execute.
		if(pop3ID == null){
			errorInfo.put("ERROR_PARAM_INSUFFICIENT", "pop3 account id not found");
			cmdResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			cmdResult.setResultPage(
				new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}
		
		String address =  request.getParameter("address");
		String pop3_host = request.getParameter("pop3_host");
		String smtp_host =  request.getParameter("smtp_host");
		String account = request.getParameter("account");
		String password = request.getParameter("password");
		String keepFlagStr = request.getParameter("keep_flag");
		String authFlagStr = request.getParameter("auth_flag");
		
		// This is the same required-field rule as AddPOP3Account: null means absent and length 0
		// means empty, while disp_name and both flags are optional.
		if( address == null || address.length() == 0 || 
			pop3_host == null || pop3_host.length() == 0 || 
			smtp_host == null || smtp_host.length() == 0 || 
			account == null ||account.length() ==0 || 
			password == null || password.length() == 0){
			
			errorInfo.put("ERROR_PARAM_INSUFFICIENT", "no enough parameter");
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
		EBWebMail webmail = (EBWebMail)EBObjectLocator
							.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		String pop3ID = request.getParameter("pop3_id");
		EBString dispName =  EBString.jspr(request.getParameter("disp_name"));
		String address =  request.getParameter("address");
		String pop3_host = request.getParameter("pop3_host");
		String smtp_host =  request.getParameter("smtp_host");
		String account = request.getParameter("account");
		String password = request.getParameter("password");
		String keepFlagStr = request.getParameter("keep_flag");
		String authFlagStr = request.getParameter("auth_flag");
		// The flags are computed from the request alone, so a missing keep_flag or auth_flag
		// yields false here rather than the account's current value.
		boolean keepFlag = false;
		// Only a positive integer gives true: "1" is true and "0" is false.
		if(keepFlagStr != null) keepFlag = Integer.parseInt(keepFlagStr) > 0;
		boolean authFlag = false;
		if(authFlagStr != null) authFlag = Integer.parseInt(authFlagStr) > 0;

		// pop3ID is not part of the new object; it is passed separately to modifyPOP3Account to
		// select which account to update.
		POP3Account pa = new POP3Account(dispName, address, smtp_host, 
				pop3_host, account, password, keepFlag, authFlag);
		
		POP3Account old = webmail.getPOP3Account(pop3ID);
		// This ownership check mirrors DelPOP3Account: an unknown ID or another user's account is
		// left untouched, no error is reported, and the list page is still shown.
		if (old != null && userID.equals(old.getUserID()))
			webmail.modifyPOP3Account(userID, pop3ID, pa);
		cmdResult.setResultPage(
			new StringBuffer().append(request.getContextPath())
				.append("/ebwebmail/pop3_list.jsp").toString());				
	}
}
