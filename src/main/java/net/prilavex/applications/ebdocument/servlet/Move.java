/*
 * Moves the files and directories chosen in a request into one target directory. execute reads and
 * checks the request parameters and the target's write permission, then passes each file id to
 * moveFile and each directory id to moveDir, checking write permission on every item first. After
 * each call that is given the response, execute returns at once if the response has been
 * committed. Lookup and name-collision failures become an error message in the session, and the
 * close page is set as the result. The doc field is assigned in execute and read by both helpers,
 * so they only work after execute has set it.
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
import net.prilavex.services.webstore.FileAlreadyExistException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.RepetionReferenceException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 处理文件/目录移动的Servlet。
 * <br>如果目标目录下存在同名的文件或目录，而且可以overlay的话，删掉原来的目录或文件
 * @see net.prilavex.servlet.Command
 */

public class Move implements Command {

	/**
	 * Assigned anew on each execute call, before any item is moved; moveFile and moveDir read it
	 * instead of taking it as a parameter.
	 */
	private EBDocument doc = null;
	private static Logger log = Logger.getLogger(Move.class);

	/**
	 * 执行合法性检测。
	 * @param config ServletConfig对象
	 * @param req HttpServletRequest对象
	 * @param resp HttpServletResponse对象
	 * @param command CommandResult对象
	 * @return the result of validation
	 * @exception ServletException, IOException.
	 */
	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult command) throws ServletException, IOException {
		// Always passes; required-parameter checks happen inside execute.
		return true;
	}

	/**
	 * 执行文件的移动操作。
	 * @param config ServletConfig对象
	 * @param req HttpServletRequest对象
	 * @param resp HttpServletResponse对象
	 * @param result CommandResult对象
	 * @exception ServletException, IOException.
	 */
	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {

		// On a context failure getRoleId redirects to the timeout page and returns an empty
		// string, which is why the commit check follows.
		String user = ValidateUtil.getRoleId(req, resp);
		HttpSession session = req.getSession();

		if (resp.isCommitted()) return;

		String[] params = {"path_id", "src_path_id"};
		// checkValue still returns after redirecting, with null at the missing position, so the
		// commit check below must come before paramValue is used or equals would fail on null.
		String[] paramValue = ValidateUtil.checkValue(params, req, resp);

		if (resp.isCommitted()) return;

		// Moving items back into the directory they came from is refused: path_id=12 and
		// src_path_id=12 only log a warning and show the close page.
		if (paramValue[0].equals(paramValue[1])) {
			log.warn("move file to same dir error");
			result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
			return;
		}

		// 获取EBDocument接口
		doc = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();

		// 获取文件ID数组，可移动多个文件
		String[] filesID = req.getParameterValues("file_id");

		// 获取目录ID数组，可移动多个目录
		String[] dirID = req.getParameterValues("dir_id");

		// Holds the same value already checked as paramValue[0].
		String target = req.getParameter("path_id");
		String overlayPara = req.getParameter("overlay");
		// Only the exact string "yes" turns overlay on; "YES" or a missing parameter leaves it
		// false.
		boolean overlayFlag = ((overlayPara != null && overlayPara.equals("yes"))? true : false);

		// The target is checked once, before any file or directory is touched.
		ACL.checkDirCreatePermission(user, target, ACL.FILE_WRITE, resp);
		if (resp.isCommitted()) return;

		// If a file move throws, the remaining files are skipped, but the directory loop below
		// still runs because it has its own try.
		try {
			if (filesID != null) {
				for (int i = 0; i < filesID.length; i++) {
					ACL.checkFilePermission(user, filesID[i], ACL.FILE_WRITE, resp);
					if (resp.isCommitted()) return;
					moveFile(filesID[i], target, overlayFlag, user, resp);				
					if (resp.isCommitted()) return;
				}
			}

		} catch (FileAlreadyExistException e) {
			log.warn("[servlet Move]", e);
			// A later directory error overwrites this same session attribute, so only the last
			// message shown survives.
			session.setAttribute("ebdocument_error", LangConst.MOVE_ALREADY_EXISTS.disp());
		} catch (FileNotExistException e) {
			log.warn("[servlet Move]", e);
			session.setAttribute("ebdocument_error", LangConst.MOVE_UNEXPECTED_ERROR.disp());
		}

		try {
			if (dirID != null) {
					
				for (int i = 0; i < dirID.length; i++) {
					ACL.checkDirPermission(user, dirID[i], ACL.FILE_WRITE, resp);
					if (resp.isCommitted()) return;
					moveDir(dirID[i], target, overlayFlag, user, resp);					
					if (resp.isCommitted()) return;
				}
			}
		} catch (FileAlreadyExistException e) {
			log.warn("[servlet Move]", e);
			session.setAttribute("ebdocument_error", LangConst.MOVE_ALREADY_EXISTS.disp());
		} catch (FileNotExistException e) {
			log.warn("[servlet Move]", e);
			session.setAttribute("ebdocument_error", LangConst.MOVE_UNEXPECTED_ERROR.disp());
		}

		// Reached after caught move errors too; only the early returns skip setting the close
		// page.
		result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
	}

	/**
	 * 执行文件的移动操作。
	 * @param id WebFile的ID
	 * @param dirId 要移至的目录ID
	 * @param overlayFlag 是否覆盖
	 * @exception FileNotExistException
	 */
	private void moveFile(String id, String dirId, boolean overlayFlag, String user, HttpServletResponse resp) throws FileAlreadyExistException, FileNotExistException {
		
		// Declared outside the try so the overlay, move and log steps can use the looked-up
		// values.
		EBString fileName = null;
		EBString oldDirName = null;
		EBString newDirName = null;
		WebDirectory newDir = null;
		WebFile srcFile = null;
		
		// Any lookup failure, such as an unknown id, is rethrown as FileNotExistException carrying
		// the original message.
		try {
			srcFile = doc.getFileByID(id);
			fileName = srcFile.getName();
			WebDirectory oldDir = doc.getDirectoryByID(String.valueOf(srcFile.getDirId()));
			oldDirName = oldDir.getName();
			newDir = doc.getDirectoryByID(dirId);
			newDirName = newDir.getName();
		} catch(Exception e) {
			log.warn("[servlet Move]", e);
			throw new FileNotExistException(e.getMessage());
		}
		
		// dirId must parse as an int; a NumberFormatException here is not one of the exceptions
		// execute catches.
		int dir = Integer.parseInt(dirId);

		//如果要覆盖同名文件并且存在同名文件，那么就把同名文件删除
		if (overlayFlag) {
			// If no same-named file exists or any step throws, the exception is dropped and the
			// move still goes ahead; a committed response returns without moving, and execute then
			// stops.
			try {
				WebFile destFile = newDir.getFile(fileName);
				String fileIdStr = String.valueOf(destFile.getID());
				ACL.checkFilePermission(user, fileIdStr, ACL.FILE_WRITE, resp);					//对同名的文件进行权限控制
				if (resp.isCommitted()) return;
				destFile.remove();
			} catch(Exception e) {	//do nothing
			}
		}
		try {
			srcFile.move(dir);
		} catch(RepetionReferenceException e) {
			// Reported as an unexpected error, so the log entry below is not written.
			log.warn("[servlet Move]", e);
			throw new FileNotExistException(e.getMessage());
		}
		
		// Log arguments are in the order name, old directory, new directory.
		EBString[] params = new EBString[3];
		params[0] = fileName;
		params[1] = oldDirName;
		params[2] = newDirName;
		DocLogUtil.log(DocLogUtil.FILE_MOVE, user, params, null);
	}

	/**
	 * 执行目录的移动操作。
	 * @param id WebDirectory的ID
	 * @param dirId 要移至的目录ID
	 * @param overlayFlag 是否覆盖
	 * @exception FileNotExistException
	 */
	private void moveDir(String id, String dirId, boolean overlayFlag, String user, HttpServletResponse resp) throws FileAlreadyExistException, FileNotExistException {
	
		EBString dirName = null;
		EBString oldDirName = null;
		EBString newDirName = null;
		WebDirectory newDir = null;
		WebDirectory srcDir = null;
		try {
			srcDir = doc.getDirectoryByID(id);
			dirName = srcDir.getName();
			// The source's current location comes from its parent id, where moveFile uses the
			// file's directory id.
			WebDirectory oldDir = doc.getDirectoryByID(String.valueOf(srcDir.getParentId()));
			oldDirName = oldDir.getName();
			newDir = doc.getDirectoryByID(dirId);
			newDirName = newDir.getName();
		} catch(Exception e) {
			log.warn("[servlet Move]", e);
			throw new FileNotExistException(e.getMessage());
		}

		int pid = Integer.parseInt(dirId);

		//如果存在同名目录并且要覆盖的话，就先删除同名目录
		if (overlayFlag) {
			// Same overlay rule as in moveFile, except that failures here are logged as warnings
			// before the move continues.
			try {
				WebDirectory destDir = newDir.getSubDirectory(dirName);
				String destDirStr = String.valueOf(destDir.getID());
				ACL.checkDirPermission(user, destDirStr, ACL.FILE_WRITE, resp);			//对同名目录进行权限的控制
				if (resp.isCommitted()) return;
				destDir.remove();
			} catch(Exception e) {
				log.warn("[servlet Move]", e);
			}
		}
		try {
			srcDir.move(pid);
		} catch(RepetionReferenceException e) {
			log.warn("[servlet Move]", e);
			throw new FileNotExistException(e.getMessage());
		}
		
		// Same argument order as the file log: name, old parent, new parent.
		EBString[] params = new EBString[3];
		params[0] = dirName;
		params[1] = oldDirName;
		params[2] = newDirName;
		DocLogUtil.log(DocLogUtil.FOLDER_MOVE, user, params, null);
	}
}
