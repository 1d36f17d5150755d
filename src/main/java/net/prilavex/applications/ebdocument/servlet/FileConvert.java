/*
 * Converts a stored document to another type and saves the result as a new file in the same
 * directory. The src_type/dest_type pair must be among ConverterManager's output types for
 * src_type; otherwise, and for encrypted files, the request ends at the close page without
 * converting. The converter reads the stored physical file under the webstore data directory and
 * writes a temporary file. That file becomes the first version of a new file, which gets an ACL
 * entry for the role, and is then deleted. Optional flags, each on only when equal to "1", let an
 * existing file with the target name be replaced and the source be removed afterwards.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.webstore.FileAlreadyExistException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.converter.ConvertException;
import net.prilavex.util.converter.Converter;
import net.prilavex.util.converter.ConverterManager;

public class FileConvert implements Command {
	private static Logger log = Logger.getLogger(FileConvert.class);
	/**
	 * Read once at class load; the converted output is written here under a generated name.
	 */
	private static String tmppath = System.getProperty("net.prilavex.global.tmp") + "/";

	public FileConvert() {
	}

	/**
	 * Stored file versions are read from this directory by their physical ID.
	 */
	private static String ebdocpath = System.getProperty("net.prilavex.global.home") + "/data/webstore/";

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
			throws ServletException {
		String roleId = ValidateUtil.getRoleId(req, resp);
		if (resp.isCommitted()) {
			return;
		} // 判断用户输入的参数是否有错误

		// 检查参数设置
		String[] fields = new String[] { "src_type", "dest_type", "doc_id" };

		String[] results = ValidateUtil.checkValue(fields, req, resp);

		if (resp.isCommitted()) // 判断用户输入的参数是否有错误
			return;

		String srcType = results[0];
		String destType = results[1];
		String fileId = results[2];

		// Only the exact string "1" enables either flag; an absent parameter or any other value
		// gives false.
		boolean overwrite = req.getParameter("overwrite") != null && req.getParameter("overwrite").equals("1");
		boolean deleteOld = req.getParameter("delete_old") != null && req.getParameter("delete_old").equals("1");

		// 检查该文件的读权限
		ACL.checkFilePermission(roleId, fileId, ACL.FILE_READ, resp);

		if(resp.isCommitted()) // 判断读权限是否具备
			return;

		EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument")
				.getEBObject();
		HttpSession session = req.getSession();

		// A null or empty result means no conversion exists for srcType, leaving notSupport true.
		String[] supportTypes = ConverterManager.getOutTypes(srcType);

		boolean notSupport = true;

		if (supportTypes != null && supportTypes.length > 0) {
			for (int i = 0; i < supportTypes.length; i++) {
				if (supportTypes[i].equals(destType)) {
					notSupport = false;
					break;
				}
			}
		}

		// An unsupported pair skips straight to the close page without setting an error message.
		if (!notSupport) {
			String destFile = null;
			try {
				Converter cvt = ConverterManager.getConverter(srcType, destType);

				String srcFile = null;
				// destFile is assigned before the stored file is read, so the finally block can
				// delete the temp file on any later exit.
				destFile = tmppath + getFileName();

				WebFile webFile = doc.getFileByID(fileId);
				String phyId = webFile.getCurrentVersion().getPhysicalId();
				int dirId = webFile.getDirId();
				// A current version with encrypt flag 1 is not converted; the error goes into the
				// session instead.
				if (webFile.getCurrentVersion().getEncryptFlag() == 1) {
					session.setAttribute("ebdocument_error", LangConst.VIEW_ENCRYPT_FILE_ERROR.disp());
					result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");

					return;
				}

				String basename = webFile.getName().sys();
				// Strips the name's own extension, e.g. "report.htm" gives "report" (the form sends
				// srcType "html" for it).
				basename = basename.substring(0, basename.length() - ConverterManager.typeOf(basename).length() - 1);

				EBString destName = new EBString(basename + "." + destType);
				// Writing the new file needs permission to add content to the source's directory.
				ACL.checkDirCreatePermission(roleId, String.valueOf(dirId), ACL.FILE_WRITE, resp);
				
				if (resp.isCommitted()) // 判断用户输入的参数是否有错误
					return;
				
				// Write permission on the source is checked before converting, so when it is
				// denied nothing is created.
				if (deleteOld) {
					ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);

					if (resp.isCommitted()) // 判断用户输入的参数是否有错误
						return;
				}

				WebDirectory webDir = doc.getDirectoryByID(String.valueOf(dirId));
				srcFile = ebdocpath + phyId;
				// The converter works on file system paths: the stored physical file in, the temp
				// file out.
				cvt.convert(srcFile, destFile);

				if (overwrite) {
					try {
						// A missing target name raises FileNotExistException, handled below as
						// nothing to overwrite.
						WebFile oldFile = webDir.getFile(destName);
						
						String oldFileId = String.valueOf(oldFile.getID());
						
						// 检查被覆盖文件的写权限
						ACL.checkFilePermission(roleId, oldFileId, ACL.FILE_WRITE, resp);

						// Returning here still removes the converted temp file.
						if (resp.isCommitted()) // 判断用户输入的参数是否有错误
							return;
						
						oldFile.remove();
					} catch (FileNotExistException ignore) {
						log.debug("overwrite not necessary, old file not exists");
					} catch (Exception ex) {
						// Other failures in the overwrite step are only logged, and the method
						// continues on to createFile.
						log.warn("overwrite exception", ex);
					}
				}

				// A name clash here is reported through the FileAlreadyExistException handler
				// below.
				WebFile newFile = webDir.createFile(destName, roleId);

				// The stream is closed in the finally block even when addVersion fails.
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(destFile));
				try {
					newFile.addVersion(in, 1);
				} finally {
					in.close();
				}
				int newFileId = newFile.getID();

				ACLService as = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
				ACLManager am = as.getACLManager();
				// The file prefix plus the new ID names the resource, e.g. ID 57 gives
				// "net.prilavex.applications.ebdocument.file.57".
				am.addACL(roleId, "net.prilavex.applications.ebdocument.file." + newFileId, true, 3);

				(new File(destFile)).delete();

				// The source is removed only after the new file has its content and its ACL entry.
				if (deleteOld) {
					webFile.remove();
				}
			} catch (ConvertException convertEx) {
				log.warn("[servlet FileConvert]", convertEx);
				session.setAttribute("ebdocument_error", LangConst.CONVERT_FILE_NOT_EXIST_ERROR.disp());
			} catch (FileNotExistException notExistEx) {
				log.warn("[servlet FileConvert]", notExistEx);
				session.setAttribute("ebdocument_error", LangConst.CONVERT_FILE_NOT_EXIST_ERROR.disp());
			} catch (FileAlreadyExistException alreadyExistEx) {
				log.warn("[servlet FileConvert]", alreadyExistEx);
				session.setAttribute("ebdocument_error", LangConst.CONVERT_ALREADY_EXISTS.disp());
			} catch (Exception e) {
				// Other exceptions are only logged; no session error is set and the close page
				// still follows.
				log.warn(e); // Ignore
			} finally {
				// Runs on every exit after destFile is assigned, including the early returns, so
				// the temp file never outlives the request.
				if (destFile != null)
					(new File(destFile)).delete();
			}
		}

		result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
	}

	// 在临时目录中找一个尚未使用的文件名
	private String getFileName() {
		// Starts from the current time in milliseconds and counts up until no such file exists; if
		// 1000 is taken, 1001 is tried next.
		long name = System.currentTimeMillis();
		String filename;

		while (true) {
			filename = tmppath + "/" + String.valueOf(name);

			if (!(new File(filename)).exists()) {
				// Only the number is returned; execute puts tmppath in front of it itself.
				return String.valueOf(name);
			}

			name++;

		}
	}
}
