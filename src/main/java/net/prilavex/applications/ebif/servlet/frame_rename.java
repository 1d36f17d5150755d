/*
 * Renames one frame of the user's portal held in the EBIF context. validateForm rejects an empty
 * frame_new_name with msg_id=p_frame_name, and execute sets the new name on the frame at index
 * i_frame. Success and failure both end on the result page with rp=1, and failure also logs and
 * stores the exception.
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
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class frame_rename implements Command {

	private Logger log = Logger.getLogger(frame_rename.class);

	public frame_rename() {}

	public boolean validateForm(ServletConfig config,
								HttpServletRequest req, HttpServletResponse resp,
								CommandResult result) throws ServletException,
			IOException {
		String data = req.getParameter("frame_new_name");
		// Only the exact empty string is refused; a name made only of spaces passes.
		if (data.compareTo("") == 0) {
			result.setResultPage(req.getContextPath()
					+ "/ebif/ebif_result.jsp?msg_id=p_frame_name");
			// Returns false after choosing the message page that explains the rejection.
			return false;
		}
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req,
						HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {
		try {
			// Get current port lets shared in the same context
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			PortletController pc = ctx.getPortal();

			String i_frame = req.getParameter("i_frame");
			// The name is passed through EBString.jspr before it is set, like the form fields in
			// the other commands.
			EBString frame_new_name = EBString.jspr(req
					.getParameter("frame_new_name"));

			// Rename indexed portlet frame
			pc.getPortletFrame(Integer.parseInt(i_frame)).setName(
					frame_new_name);

		} catch (Exception e) {
			log.error("[servlet frame_rename]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath()
					+ "/ebif/ebif_result.jsp?rp=1");
			// Both branches set the same page; the early return only skips the second assignment.
			return;
		}

		result.setResultPage(req.getContextPath()
				+ "/ebif/ebif_result.jsp?rp=1");
	}

}
