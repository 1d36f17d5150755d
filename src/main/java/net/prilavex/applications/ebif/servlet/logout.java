/*
 * Ends a user's EBIF session: it writes an ACCOUNT_LOGOUT log entry carrying the account name and
 * client address, then drops the "_ebif_context_" attribute from the HTTP session. Errors are only
 * logged, and the user is always sent to login.jsp whether or not the steps succeeded.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class logout implements Command {

    private Logger log = Logger.getLogger(logout.class);

    public logout() {
    }

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {

	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);

	    // The entry's arguments are the account name followed by the remote address, both read
	    // from the context before it is removed.
	    LogUtil.log(LogUtil.ACCOUNT_LOGOUT,
			ctx.getLoginAccountID(),
			new EBString[] {
			ctx.getLoginAccountName(),
			new EBString(req.getRemoteAddr())
		    });
	    HttpSession session = req.getSession();
	    // Only the context attribute is removed; the session itself is not invalidated.
	    session.removeAttribute("_ebif_context_");
	} catch (Exception e) {
	    log.error("[servlet logout]", e);
	}
	result.setResultPage(req.getContextPath() + "/ebif/login.jsp");
    }
}
