/*
 * Saves an uploaded image as the site logo. After a permission check it takes the first file from
 * the SmartUpload object kept on the command result under "_smart_up_load_", writes it to the real
 * file-system path behind LOGO_PATHNAME and records a LOGO_MODIFY log entry. validateForm accepts
 * every request. execute catches any failure, keeps it in the "exception" result attribute and
 * always ends on ebif_result.jsp.
 */
package net.prilavex.applications.ebif.servlet;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class logo_upload implements Command {
    private Logger log = Logger.getLogger(logo_upload.class);
    /**
     * Web-relative path; every upload is written to this one location.
     */
    public static final String LOGO_PATHNAME = "/ebif/images/logo.gif";
    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);
	    ctx.hasPermission(EBIF.soNames[4], 0);
	    SmartUpload smartUpload = (SmartUpload)result.getAttribute("_smart_up_load_");
	    // Only index 0 is read, so any further files sent in the same form are ignored.
	    File file = smartUpload.getFiles().getFile(0);
	    // getRealPath can return null when the web application is not unpacked on disk.
	    String save_pathname = config.getServletContext().getRealPath(LOGO_PATHNAME);
	    log.debug(save_pathname);
	    file.saveAs(save_pathname);
	    LogUtil.log(LogUtil.LOGO_MODIFY, ctx.getLoginAccountID(), new EBString[] {});
	} catch (Exception e) {
	    log.error("[servlet logo_upload]", e);
	    result.setAttribute("exception", e);
	}

	//setup result_page
	result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");

    }
}
