/*
 * Saves the current portal layout of the logged-in user. execute writes the session's
 * PortletController out as an XML string, stores it for the login account via EBIF.setPortalXML,
 * then sends the user to the "go_after_update" page kept in the context if one is set, or to
 * portal_frames.jsp otherwise.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.io.StringWriter;
import java.util.BitSet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class update_portal implements Command
{
	private Logger log = Logger.getLogger(update_portal.class);

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		String go_after_update = null;
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			PortletController portal = ctx.getPortal();

			BitSet bs = new BitSet(portal.getPortletFrames().length);
			// The set is sized by the frame count, but only bit 0 is set before it is passed to
			// save.
			bs.set(0);

			StringWriter xml = new StringWriter();
			portal.save(xml, bs);

			EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			ebif.setPortalXML(ctx.getLoginAccountID(), xml.toString());

			go_after_update = (String)ctx.getObject("go_after_update");
			// Cleared right after reading, so a stored target is used for one update only.
			ctx.setObject("go_after_update", null);
		}
		catch (Exception e)
		{
			log.error("[servlet update_portal]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
			// Returning here skips the redirect below and leaves go_after_update in the context,
			// since it is read and cleared only after a successful save.
			return;
		}
		if (go_after_update != null)
			result.setResultPage(go_after_update);
		else
			result.setResultPage(req.getContextPath() + "/ebif/portal_frames.jsp");
	}
}
