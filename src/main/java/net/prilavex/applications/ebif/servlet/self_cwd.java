/*
 * Lets the logged-in user change their own password. validateForm rejects the form when "password"
 * and "password2" differ, sending the user back to self_change_pass.jsp with the userapp_pass
 * message. execute hands the new password to the account service for the account ID held in the
 * session context. Success and failure both return to the result page with a link back to
 * self_config.jsp, and a failure also sets the "exception" attribute.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class self_cwd implements Command {

    private Logger log = Logger.getLogger(self_cwd.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	// A missing field makes compareTo throw out of validateForm, since nothing here catches it.
	if (req.getParameter("password").compareTo(req.getParameter("password2")) != 0) {
	    result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp" +
				 "?msg_id=userapp_pass" +
				 "&no_close=1" +
				 "&show_back=self_change_pass.jsp");
	    return false;
	}
	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {

	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);

	    // The account comes from the session context, not from a request parameter, so only the
	    // logged-in account's password is changed.
	    String account_id = ctx.getLoginAccountID();

	    String password = req.getParameter("password");
	    AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	    as.updateAccountPassword(account_id, password);
	} catch (Exception e) {
	    log.error("[servlet self_cwd]", e);
	    result.setAttribute("exception", e);
	}

	//setup result page
	result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp" +
			     "?no_close=1" +
			     "&show_back=self_config.jsp");

    }
}
