/*
 * Installs a skin from an uploaded archive. execute takes the first uploaded file from the
 * SmartUpload object held under the "_smart_up_load_" result attribute, saves it directly inside
 * the skin root, hands it to SkinService.installSkin, logs a SKIN_ADD entry and finally deletes
 * the saved file. Install and duplicate failures become msg_id values for the result page; other
 * errors are logged and stored as "exception".
 */
package net.prilavex.applications.ebif.servlet;

import com.jspsmart.upload.SmartUpload;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.skin.InstallSkinException;
import net.prilavex.services.skin.SkinExistException;
import net.prilavex.services.skin.SkinService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class skin_upload implements Command
{
	private Logger log = Logger.getLogger(skin_upload.class);

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		java.io.File save_pathname = null;

		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			ctx.hasPermission(EBIF.soNames[4], 0);
			SkinService skinService = (SkinService)EBObjectLocator.getEBObjectHome("net.prilavex.services.skin").getEBObject();
			// The multipart upload is read from this result attribute, not from req.
			SmartUpload smartUpload = (SmartUpload) result.getAttribute("_smart_up_load_");

			// Only index 0 is used; any further uploaded files are ignored.
			com.jspsmart.upload.File file = smartUpload.getFiles().getFile(0);

			java.io.File target = new java.io.File(skinService.getSkinRoot(), file.getFileName());
			java.io.File root = new java.io.File(skinService.getSkinRoot(), ".").getCanonicalFile();
			// Both sides are canonical, so the file must sit directly in the skin root: "../x.zip"
			// has a canonical parent above the root and "sub/x.zip" a parent of root/sub, and both
			// are refused before anything is written.
			if (!root.equals(target.getCanonicalFile().getParentFile()))
				throw new IOException("invalid skin file name: " + file.getFileName());
			// Assigned before saveAs, so the cleanup below also runs when saving or installing
			// fails; when the name check fails it stays null and nothing is deleted.
			save_pathname = target;
			file.saveAs(save_pathname.getPath());

			skinService.installSkin(save_pathname);
			LogUtil.log(LogUtil.SKIN_ADD, ctx.getLoginAccountID(), new EBString[] {new EBString(save_pathname.toString())});
		}
		catch (InstallSkinException e)
		{
			// Install and duplicate failures are reported only through msg_id, with no log entry
			// and no "exception" attribute.
			result.setAttribute("msg_id", "skin_err");
		}
		catch (SkinExistException e)
		{
			result.setAttribute("msg_id", "skin_dup");
		}
		catch (Exception e)
		{
			log.error("[servlet skin_upload]", e);
			result.setAttribute("exception", e);
		}
		// the uploaded archive is only needed while installing
		if (save_pathname != null)
			save_pathname.delete();
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1");
	}
}
