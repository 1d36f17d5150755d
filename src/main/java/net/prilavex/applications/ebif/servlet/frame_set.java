/*
 * Starts editing one frame of the user's portal. It copies frame i_frame into a PortletFrameSetup,
 * tags it with action "frame_set" and the frame index, stores it under "ebif.portal.setup", and
 * forwards to portal_portlets.jsp. When come_back is present it also stores a go_after_update URL
 * back to ebif_main.jsp for that frame. Errors go to the result page.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.PortalUtil;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class frame_set implements Command
{
	private Logger log = Logger.getLogger(frame_set.class);

	public frame_set()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException,
			IOException {
		return true;
	}
	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException,
			IOException {
		try {
			// Get current port lets shared in the same context
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			PortletController pc = ctx.getPortal();

			String i_frame_str = req.getParameter("i_frame");
			// Parsed once for the lookup, while the original string is kept for the property and
			// the URL, so for example "2" appears there verbatim.
			int i_frame = Integer.parseInt(i_frame_str);

			// Get indexed portlet frame
			PortletFrameSetup pfs = PortalUtil.PortalFrame2PFS(pc.getPortletFrame(i_frame));
			pfs.props.setProperty("action", "frame_set");
			// Stores the index alongside the action so the setup carries which frame it came from.
			pfs.props.setProperty("i_frame", i_frame_str);

			// set portal frame setup obj. to session
			ctx.setObject("ebif.portal.setup", pfs);

			// Check if this page is called by main
			if (req.getParameter("come_back") != null) {
				ctx.setObject("go_after_update", req.getContextPath()
						+ "/ebif/ebif_main.jsp?i_frame="+i_frame_str);
			}

		}catch(Exception e) {
			log.error("[servlet frame_set]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
			// Returning here keeps the portlets page below from replacing the error page.
			return;
		}

		result.setResultPage(req.getContextPath() + "/ebif/portal_portlets.jsp");
	}

}
