/*
 * Replaces a text file's content by adding a new version built from the posted content parameter.
 * After the file write permission check, the next version number is derived from the current
 * version. The text is then stored as a byte stream, and the search index is refreshed with the
 * new content. Finally the change is logged with the file name and version.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.index.Index;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebFileVersion;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <p>
 * Title: 增加版本
 * </p>
 * <p>
 * Description:  为文本文件增加版本
 * </p>
 */
public class FileAddVersion implements Command {
	private static Logger log = Logger.getLogger(FileAddVersion.class);

	public FileAddVersion() {
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {
		EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument")
				.getEBObject();
		String roleId = ValidateUtil.getRoleId(req, resp);
		String[] fields = new String[] { "file_id", "content" };
		// No isCommitted check follows here; the permission check below is the first point that
		// can end the request.
		String[] results = ValidateUtil.checkValue(fields, req, resp); // 检查参数设置
		String fileId = results[0];
		EBString content = EBString.jspr(results[1]);

		// 检查文件的写权限
		ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);
		if (resp.isCommitted()) // 判断用户输入的参数是否有错误
			return;

		try {
			WebFile webfile = doc.getFileByID(fileId);
			EBString filename = webfile.getName();
			WebFileVersion curVer = webfile.getCurrentVersion();
			// For example, a current version of 3 makes the new version 4.
			int newVer = curVer.getVersion() + 1;
			// getBytes() with no argument encodes with the platform default charset.
			InputStream in = new ByteArrayInputStream(content.sys().getBytes());
			webfile.addVersion(in, newVer);
			Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
			// The index gets the name, the current time and the full new text, so search matches
			// the new version.
			index.updateIndex(fileId, "net.prilavex.applications.ebdocument.EBDocIndexlet", filename, new Date(),
					content, roleId);
			// The version number is logged as text, e.g. "4".
			EBString[] params = { filename, new EBString(String.valueOf(newVer)) };
			DocLogUtil.log(DocLogUtil.FILE_ADDVERSION, roleId, params, null);
		} catch (Exception e) {
			// Any failure is logged and passed on, so the close page below is not shown.
			log.warn("[servlet FileAddVersion]", e);
			throw new ServletException(e);
		}

		result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
	}
}
