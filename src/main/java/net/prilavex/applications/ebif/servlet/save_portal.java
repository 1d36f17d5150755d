/*
 * Applies a pending portal layout edit kept in the context under "ebif.portal.setup": the
 * PortletFrameSetup's "action" property chooses whether a frame is appended, replaced in the
 * user's own portal, or written as frame 0 of the portal stored under id "-1". Each branch builds
 * a PortletFrame with PortalUtil.PFS2PortalFrame. The action strings differ, so at most one branch
 * runs, and an unknown action changes nothing. Success returns to portal_frames.jsp, except the
 * "-1" branch, which sets its own page; any exception ends on ebif_result.jsp.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.applications.ebif.util.PortalUtil;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class save_portal implements Command {

    private Logger log = Logger.getLogger(save_portal.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);
	    PortletController pc = ctx.getPortal();

	    PortletFrameSetup pfs = (PortletFrameSetup)ctx.getObject("ebif.portal.setup");

	    String action = pfs.props.getProperty("action");
	    if (action.compareTo("frame_add") == 0) { //frame_add
		//append a new row to existing portal
		PortletFrame pf = PortalUtil.PFS2PortalFrame(pfs, pc);
		//setup frame's name;
		EBString frame_name;
		// An empty frame_name falls back to LangConst.DEF_PORTALFRAME_NAME.
		if (pfs.props.getProperty("frame_name").compareTo("") == 0) {
		    frame_name = LangConst.DEF_PORTALFRAME_NAME;
		} else {
		    frame_name = EBString.jspr(pfs.props.getProperty("frame_name"));
		}
		pf.setName(frame_name);
		//insert pf
		pc.insertPortletFrame(pf);
	    }
	    if (action.compareTo("frame_redefine") == 0 || action.compareTo("frame_set") == 0) { //frame_redefine, frame_set
		PortletFrame pf = PortalUtil.PFS2PortalFrame(pfs, pc);
		//keep frame's name;
		String i_frame_str = pfs.props.getProperty("i_frame");
		// i_frame is the index of the frame being edited; a non-numeric value throws
		// NumberFormatException and ends on the error page.
		int i_frame = Integer.parseInt(i_frame_str);
		// The new frame takes over the old frame's name, so redefining a layout never renames it;
		// with i_frame "2", frame 2's name is copied before frame 2 is replaced.
		EBString frame_name = pc.getPortletFrame(i_frame).getName();
		pf.setName(frame_name);
		//set pf
		pc.setPortletFrame(i_frame, pf);
	    }
	    if (action.compareTo("frame_redefine_emp") == 0) { //frame_redefine_emp
		//check permission
		ctx.hasPermission(EBIF.soNames[3], 0);

		//redefine employee portal
		PortletService ps = (PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
		PortletFrame pf = PortalUtil.PFS2PortalFrame(pfs, pc);

		//keep frame name
		EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
		// The stored XML is parsed into a separate controller, its frame 0 is replaced, and the
		// saved XML is written back under the same id, so the stored copy changes and not only
		// this session.
		String admin_portal_xml = ebif.getPortalXML("-1");
		PortletController apc = ps.getPortletController(new StringReader(admin_portal_xml));
		EBString frame_name = apc.getPortletFrame(0).getName();
		pf.setName(frame_name);
		apc.setPortletFrame(0, pf);
		StringWriter sw = new StringWriter();
		apc.save(sw);
		ebif.setPortalXML("-1", sw.toString());
		//set portal in current session
		pc.setPortletFrame(0, pf);
		LogUtil.log(LogUtil.MODIFY_PORTAL, ctx.getLoginAccountID(), new EBString[] {});
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp" +
				     "?no_close=1" +
				     "&show_back=system_manager.jsp");
		// Returning here skips the portal_frames.jsp page set at the end.
		return;
	    }
	} catch (Exception e) {
	    log.error("[servlet save_portal]", e);
	    result.setAttribute("exception", e);
	    //setup result_page
	    result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
	    return;
	}

	//setup result_page
	result.setResultPage(req.getContextPath() + "/ebif/portal_frames.jsp");
    }
}
