/*
 * Marks one signature as the login account's default by passing the signature_id parameter to
 * EBIF.setDefaultSign. Unlike the other signature commands, success returns to the signature
 * manager page and a failure goes to the plain result page.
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
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class signature_set implements Command
{
	private Logger log = Logger.getLogger(signature_set.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
    {
        return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
    {
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			String account_id = ctx.getLoginAccountID();
			String signature_id = req.getParameter("signature_id");

			EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			ebif.setDefaultSign(account_id, signature_id);
			// Set inside the try, so this page is chosen only when setDefaultSign returns
			// normally.
			result.setResultPage(req.getContextPath() + "/ebif/sign_manager.jsp");
		}
		catch (Exception e)
		{
			log.error("[servlet signature_set]", e);
			result.setAttribute("exception", e);
			// This URL carries no rp=1 flag, unlike the result page of the other signature
			// commands.
			result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
		}
    }
}
