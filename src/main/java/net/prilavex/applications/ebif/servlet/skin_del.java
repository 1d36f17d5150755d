/*
 * Deletes an installed skin, named by the skin_id parameter, through SkinService and then writes a
 * SKIN_REMOVE entry with LogUtil holding the login account ID and the skin ID. Failures are logged
 * and stored as the "exception" attribute, and the result page is the same in both cases.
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
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.skin.SkinService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class skin_del implements Command
{
	private Logger log = Logger.getLogger(skin_del.class);

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		boolean remove_on_error = false;

		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			ctx.hasPermission(EBIF.soNames[4], 0);

			String skin_id = req.getParameter("skin_id");

			SkinService skinService = (SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();
			skinService.deleteSkin(skin_id);
			// Written only after deleteSkin returns; if deletion throws, no SKIN_REMOVE entry is
			// recorded.
			LogUtil.log(LogUtil.SKIN_REMOVE, ctx.getLoginAccountID(), new EBString[] {new EBString(skin_id)});
		}
		catch (Exception e)
		{
			log.error("[servlet skin_del]", e);
			result.setAttribute("exception", e);
		}
		// Set after the try/catch, so it follows both a deletion and a failure.
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1");
	}
}
