/*
 * Removes one frame, chosen by the i_frame parameter, from the portal held in the current user's
 * EBIF context. It refuses when exactly two frames remain, and otherwise ends on the result page
 * with rp=1, whether the removal succeeded or failed.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class frame_del implements Command
{
	private Logger log = Logger.getLogger(frame_del.class);

	public frame_del()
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

			// With exactly two frames the delete is refused with msg_id=p_frame_one. Login puts
			// the frame from the "-1" portal at index 0, so at two frames only one other frame is
			// left.
			if (pc.getPortletFrames().length == 2) {
				// refuse
				result.setResultPage(req.getContextPath()
						+ "/ebif/ebif_result.jsp?msg_id=p_frame_one");
				return;
			}

			// Integer.parseInt throws on a missing or non-numeric value. That lands in the catch
			// and still reaches the rp=1 page.
			String i_frame = req.getParameter("i_frame");

			// Remove indexed portlet frame
			pc.removePortletFrame(Integer.parseInt(i_frame));

		}catch(Exception e) {
			log.error("[servlet frame_del]", e);
			result.setAttribute("exception", e);
		}

		result.setResultPage(req.getContextPath()
					+ "/ebif/ebif_result.jsp?rp=1");
	}

}
