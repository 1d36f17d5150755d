/*
 * Handles a request that adds one ACL entry for a role and an operation as allow or deny, then
 * logs it. It checks permission, reads the role, operation and permit parameters, and passes them
 * to the ACL manager from the ACL service. It then logs the entry under the logged-in account.
 * Whether it succeeds or fails, it sends the browser to the result page with auto_close set; a
 * failure is logged and stored under the "exception" attribute.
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
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class acl_add
	implements Command
{
	private Logger log = Logger.getLogger(acl_add.class);

	public acl_add()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
		throws ServletException, IOException
	{ return true; }

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
		throws ServletException, IOException
	{
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			// The permission check runs before any parameter is read.
			ctx.hasPermission(EBIF.soNames[2], 0);
			String operation = req.getParameter("operation");
			String role_id = req.getParameter("role_id");
			String permit = req.getParameter("permit");
			ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			ACLManager am = as.getACLManager();
			// Only a permit value of exactly "allow" grants access; any other value stores a deny.
			am.addACL(role_id, operation, permit.compareTo("allow")==0, 0);
			// The log entry repeats the same allow/deny decision, so the log matches what was
			// stored.
			LogUtil.log(LogUtil.ACL_ADD, ctx.getLoginAccountID(), new EBString[]{
				new EBString(role_id),
				new EBString(operation),
				permit.compareTo("allow") == 0 ? LangConst.ACL_ALLOW : LangConst.ACL_DENY
			});
		}
		catch(Exception e)
		{
			log.error("[servlet acl_add]", e);
			result.setAttribute("exception", e);
		}
		// This page is set on both success and failure; auto_close=1 is passed to the result page.
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1&auto_close=1");
	}
}
