/*
 * Links an existing account, found by principal name from the "refaccount_name" parameter, under
 * the account given by "parent_id" through the account service. If that account's parent ID
 * already equals parent_id it stops with the already_child message; otherwise it adds the
 * reference. A circular reference sets msg_id to "circ_ref", other failures are logged and stored
 * as "exception", and these paths, like success, finish on ebif_result.jsp?rp=1.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.CircularReferenceException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ref_add implements Command {

    private Logger log = Logger.getLogger(ref_add.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);

	    //check permission
	    ctx.hasPermission(EBIF.soNames[1], 0);

	    String parent_id = req.getParameter("parent_id");
	    EBString refaccount_name = EBString.jspr(req.getParameter("refaccount_name"));

	    AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
	    Account refaccount = as.getAccountByPrincipal(refaccount_name);
	    //if ref account is already child account
	    if (refaccount.getParentID().compareTo(parent_id) == 0) {
		result.setResultPage(
		    req.getContextPath() + "/ebif/ebif_result.jsp" +
		    "?msg_id=already_child");
		return;
	    }
	    as.addAccountRef(refaccount.getID(), parent_id);
	} catch (CircularReferenceException e) {
	    result.setAttribute("msg_id", "circ_ref");
	} catch (Exception e) {
	    log.error("[servlet ref_add]", e);
	    result.setAttribute("exception", e);
	}

	//setup result_page
	result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1");
    }
}
