/*
 * Prepares editing of the first frame of the portal stored under account ID "-1", the portal that
 * login merges into every user's portal. It parses that XML through the portlet service, turns
 * frame 0 into a PortletFrameSetup tagged with action "frame_redefine_emp", and stores it in the
 * EBIF context under "ebif.portal.setup" for portal_portlets.jsp. On failure it logs, stores the
 * exception and routes to the result page.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.io.StringReader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.PortalUtil;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class emp_frame_set implements Command
{
	private Logger log = Logger.getLogger(emp_frame_set.class);

	public emp_frame_set()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException
	{
		return true;
	}
	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException
	{
		try {
			// get current EBIFContext
			EBIFContext ctx = EBIFContext.getEBIFContext(req);

			// get PortletService
			PortletService ps = (PortletService) EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet")
					.getEBObject();

			// Fix admin's portal object
			EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			// "-1" is the same account ID that login reads to get the frame it puts ahead of each
			// user's frames.
			String admin_portal_xml = ebif.getPortalXML("-1");
			PortletController apc = ps
					.getPortletController(new StringReader(admin_portal_xml));

			// Only frame 0 is read, matching login, which also inserts only frame 0 of this
			// portal.
			PortletFrameSetup pfs = PortalUtil.PortalFrame2PFS(apc.getPortletFrame(0));
			pfs.props.setProperty("action", "frame_redefine_emp");

			// set portal frame setup obj. to session
			ctx.setObject("ebif.portal.setup", pfs);

		}catch(Exception e) {
			log.error("[servlet emp_frame_set]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
			// Returning here keeps the success page below from overwriting the error page.
			return;
		}

		result.setResultPage(req.getContextPath() + "/ebif/portal_portlets.jsp");
	}

}
