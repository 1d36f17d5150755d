/*
 * Deletes the files and directories named by the optional, repeatable file_id and dir_id request
 * parameters, all files first and then the directories. deleteDirectory empties each directory
 * recursively before removing it. For every file, the role's write permission is checked, a
 * FILE_DELETE entry is logged with the current version's content stream, the search index entry is
 * dropped, and then the file is removed. A permission denial commits the response and stops all
 * further work. Other exceptions are logged for that item only, and the loop goes on with the
 * rest.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.index.Index;
import net.prilavex.services.webstore.FileEncryptedException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <p>Title: 删除文件</p>
 * <p>Description: 删除文件</p>
 */
public class Delete implements Command {
	private static Logger log = Logger.getLogger(Delete.class);

	public Delete() {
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
		String[] fields = new String[] { "file_id", "dir_id" };

		// Both parameters may be absent; this call can still commit the response for bad input.
		ValidateUtil.checkOptionalValue(fields, req, resp);

		if (resp.isCommitted())
			return;

		// getParameterValues returns null for an absent parameter, which is why each loop below is
		// guarded.
		String[] files = req.getParameterValues("file_id");
		String[] dirs = req.getParameterValues("dir_id");

		// 删除多个文件
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				try {
					// 检查删除文件的写权限
					ACL.checkFilePermission(roleId, files[i], ACL.FILE_WRITE, resp);
					if (resp.isCommitted()) // 判断用户输入的参数是否有错误
						return;

					WebFile webfile = doc.getFileByID(files[i]);

					// 作logger
					try {
						// The content is read for the log before the file is removed; missing or
						// encrypted content only skips the log entry, not the deletion.
						InputStream in = webfile.getCurrentVersion().getInputStream();

						EBString[] params = { webfile.getName() };

						DocLogUtil.log(DocLogUtil.FILE_DELETE, roleId, params, in);

					} catch (FileNotExistException ex) { // nothing to do;
					} catch (FileEncryptedException ex2) { // nothing to do;
					}

					Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();

					// Index entries are keyed by file ID and indexlet class name, and are dropped
					// before the file itself.
					index.removeIndex(String.valueOf(webfile.getID()),
							"net.prilavex.applications.ebdocument.EBDocIndexlet");

					webfile.remove();
				} catch (Exception e) { // Ignore
					// A failure on one file is logged and the loop continues with the next ID.
					log.warn("[servlet Delete]", e); // Log
				}
			}
		}

		// 删除多个文件夹及其包含的所有的文件和文件夹
		if (dirs != null) {
			for (int i = 0; i < dirs.length; i++) {
				try {
					WebDirectory curDir = doc.getDirectoryByID(dirs[i]);
					// deleteDirectory never throws and signals a denial only through the committed
					// response, so the response is checked after each call.
					deleteDirectory(roleId, curDir, resp);
					if (resp.isCommitted()) // 判断用户输入的参数是否有错误
						return;
				} catch (Exception e) { // Ignore
					log.warn("[servlet Delete]", e); // Log
				}
			}
		}

		if (!resp.isCommitted())
			result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");

	}

	/**
	 * Deletes depth-first: files, then subdirectories, then the directory. Exceptions are logged
	 * by message only and never propagate. The log entry at the end is written only when the
	 * directory was removed.
	 */
	private void deleteDirectory(String roleId, WebDirectory curDir, HttpServletResponse resp) {
		// 检查删除文件夹的写权限
		String dirId = String.valueOf(curDir.getID());

		// The directory's own permission is checked before any of its contents are touched, so a
		// denied directory keeps everything in it.
		ACL.checkDirPermission(roleId, dirId, ACL.FILE_WRITE, resp);

		if (resp.isCommitted()) { // 判断用户输入的参数是否有错误
			return;
		}

		EBString curFilename = null;
		try {
			WebFile[] webfiles = curDir.getFiles(null);

			for (int i = 0; i < webfiles.length; i++) {
				// 检查删除文件的写权限
				String fileId = String.valueOf(webfiles[i].getID());
				// A denial here leaves the files of this directory that were already handled
				// removed, and the directory itself stays.
				ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);
				if (resp.isCommitted()) // 判断用户输入的参数是否有错误
					return;

				try {
					InputStream in = webfiles[i].getCurrentVersion().getInputStream();

					EBString[] params = { webfiles[i].getName() };

					DocLogUtil.log(DocLogUtil.FILE_DELETE, roleId, params, in);
				} catch (FileNotExistException ex) { // nothing to do;
				} catch (FileEncryptedException ex2) { // nothing to do;
				}
				Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
				index.removeIndex(String.valueOf(webfiles[i].getID()),
						"net.prilavex.applications.ebdocument.EBDocIndexlet");
				webfiles[i].remove();
			}

			WebDirectory[] subDir = curDir.getSubDirectorys(null);
			if (subDir.length != 0) {
				for (int j = 0; j < subDir.length; j++) {
					// The same response is passed down, so a denial deep in the tree ends the walk
					// at every level above it.
					deleteDirectory(roleId, subDir[j], resp);
					if (resp.isCommitted()) // 判断用户输入的参数是否有错误
						return;
				}
			}

			// The name is captured before removal so the FOLDER_DELETE entry can still show it.
			curFilename = curDir.getName();
			curDir.remove();
		} catch (Exception ex) { // Ignore
			log.warn(ex.getMessage());
			return;
		}

		EBString[] params = { curFilename };

		DocLogUtil.log(DocLogUtil.FOLDER_DELETE, roleId, params, null);
	}
}
