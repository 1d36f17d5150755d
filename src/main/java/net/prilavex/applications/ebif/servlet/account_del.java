/*
 * Handles a request that removes either a whole account or only its reference under a parent. It
 * writes a log entry with the removed account's details, then sends the browser to the shared
 * result page. A permission check runs first. Account ids "-1" and "-100" cannot be fully deleted
 * and go straight to a message page. A non-empty account gives a user message, and other
 * exceptions are stored on the result for the page to show.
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
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotEmptyException;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class account_del
	implements Command
{
	private Logger log = Logger.getLogger(account_del.class);

	public account_del()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
		throws ServletException, IOException
	{
		return true; 
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
		throws ServletException, IOException
	{
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			// The permission check runs before any request parameter is read.
			ctx.hasPermission(EBIF.soNames[1], 0);
			String account_id = req.getParameter("account_id");
			String parent_id = req.getParameter("parent_id");
			// Only is_ref equal to "yes" selects reference removal; any other value means full
			// deletion.
			boolean ifRef = req.getParameter("is_ref").compareTo("yes") == 0;
			// These two ids are refused only for full deletion, and the return skips the generic
			// result page set at the end; removing a reference to them still goes ahead.
			if(!ifRef && (account_id.compareTo("-1") == 0 || account_id.compareTo("-100") == 0 ))
			{
				result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=no_del_admin");
				return;
			}

			AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			// The account is read before removal so the log entry can still use its fields
			// afterwards.
			Account a = as.getAccountByID(account_id);
			if(ifRef)
				as.removeAccountRef(account_id, parent_id);
			else
			{
				as.removeAccount(account_id);
				// The account hooks in user_add run only after a full deletion, not after
				// reference removal.
				user_add.callAccountHooksRemove(as, account_id);
			}

			LogUtil.log(LogUtil.ACCOUNT_REMOVE, ctx.getLoginAccountID(), new EBString[]{
				a.username,
				new EBString(a.getID()),
				new EBString(String.valueOf(a.getType())),
				new EBString(String.valueOf(a.getSubType())),
				a.email,
				ifRef ? LangConst.ACCOUNT_REF : LangConst.ACCOUNT_NOREF,
			});
		}
		catch(AccountNotEmptyException e)
		{
			result.setAttribute("msg_id", "user_del_err");
		}
		catch(Exception e)
		{
			log.error("[servlet com_dep]", e);
			result.setAttribute("exception", e);
		}
		// Reached on success and after either catch; only the early return for the two refused ids
		// skips it.
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1");
	}
}
