/*
 * Handles a request to create a subdirectory: it reads the required folder_name and dir_id
 * parameters, checks that the role may add content to the parent directory, rejects names
 * containing path or wildcard characters, and creates the folder under the parent. The new
 * directory then gets an ACL entry for the creating role, and the creation is logged. Checks
 * report failure by committing the response, which execute tests with isCommitted before going on.
 * Unexpected errors instead store a message in the session and route to the close page.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;

/**
 * <p>Title: 创建文件夹</p>
 * <p>Description: 创建文件夹</p>
 */
public class CreateFolder implements Command {
	public CreateFolder() {
	}

	/**
	 * Always accepts the form, so every check happens in execute.
	 */
	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {

		HttpSession session = req.getSession();
		String roleId = ValidateUtil.getRoleId(req, resp);

		// 检查参数设置
		String[] fields = new String[] { "folder_name", "dir_id" };

		String[] results = ValidateUtil.checkValue(fields, req, resp);

		// The wrapped value is what gets stored and logged; the raw results[0] is what the
		// character check below inspects.
		EBString folderName = EBString.jspr(results[0]);

		String dirId = results[1];

		// 创建文件夹时，检查parent目录的写权限，父目录的写权限是指向父目录添加内容的权限
		ACL.checkDirCreatePermission(roleId, dirId, ACL.FILE_WRITE, resp);
		// A denied permission commits the response (for example with a redirect), so nothing may
		// be created after it.
		if (resp.isCommitted())
			return;

		// 文件目录分隔符检查
		String filenameStr = results[0];

		// Any one of these characters makes the name invalid: "a/b" or "notes?" is redirected to
		// invalid_params.jsp, while "notes 2" passes.
		if ((filenameStr.indexOf("/") != -1) || (filenameStr.indexOf("\\") != -1) || (filenameStr.indexOf(":") != -1)
				|| (filenameStr.indexOf("*") != -1) || (filenameStr.indexOf("?") != -1)
				|| (filenameStr.indexOf("\"") != -1) || (filenameStr.indexOf("<") != -1)
				|| (filenameStr.indexOf(">") != -1) || (filenameStr.indexOf("|") != -1)) {
			resp.sendRedirect("/prilavex/ebdocument/invalid_params.jsp"); // 文件目录分隔符检查不通过
		}
		// 如果文件目录分隔符检查不通过，则sendRedirect
		if (resp.isCommitted()) // 判断用户输入的参数是否有错误
			return;

		EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument")
				.getEBObject();
		resp.getWriter();

		try {
			WebDirectory baseDir = doc.getDirectoryByID(dirId);
			// The new directory is created under the parent looked up by dirId, with the role
			// passed along as its creator.
			WebDirectory subDir = baseDir.createSubDirectory(folderName, roleId);

			ACLService as = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			ACLManager am = as.getACLManager();
			String newID = String.valueOf(subDir.getID());
			// The ACL resource name is the dir prefix plus the new numeric ID, so ID 42 gives
			// "net.prilavex.applications.ebdocument.dir.42".
			am.addACL(roleId, "net.prilavex.applications.ebdocument.dir." + newID, true, 3);
		} catch (Exception ex) {
			// On any failure, the message is put under "ebdocument_error" for the close page, and
			// the return skips the log entry below.
			ex.printStackTrace();
			session.setAttribute("ebdocument_error", LangConst.CREATE_FOLDER_UNEXPECTED_ERROR.disp());
			result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
			return;
		}

		EBString[] params = { folderName };
		// Reached only when creation and the ACL entry both succeeded.
		DocLogUtil.log(DocLogUtil.FOLDER_CREATE, roleId, params, null);

		if (!resp.isCommitted())
			result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
	}
}
