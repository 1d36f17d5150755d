/*
 * Handles the create-thread command. It checks the login, derives an expiry date and requires
 * board-wide manage or forum write permission before creating the thread. Uploads under the
 * temporary path are moved into the attachment directory. Readable document-store files are copied
 * there under a reserved name. Both become ForumFile records on the first message. A thread ACL
 * entry is then added, the message indexed and logged, and the result page set.
 */
package net.prilavex.applications.ebxboard.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.DocLogUtil;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.ForumFile;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * This command realizes service listed as follows:
 * <ul>
 * <li>CreateThread<br>
 * Use EBXboard to create a new thread. Command will forward to the detail
 * page of the created thread.<br>
 * </ul>
 */
public class CreateThreadService implements Command {

	private Logger log = Logger.getLogger(CreateThreadService.class);

	public boolean validateForm(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {
		return true;
	}

	/**
	 * Maps an empty parameter to null so blank and absent fields are handled alike.
	 */
	public final String getreq(HttpServletRequest req, String paramName) {
		String s = req.getParameter(paramName);
		if ((s != null) && (s.equals(""))) {
			s = null;
		}
		return s;
	}

	public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {

		String user_id = null;
		EBIFContext ctx = null;
		try {
			ctx = EBIFContext.getEBIFContext(req);
			user_id = ctx.getLoginAccountID();
			// Only a login id that parses as an int continues; anything else, including null, goes
			// to the timeout page.
			Integer.parseInt(user_id);
		} catch (Exception e) {
			result.setResultPage(req.getContextPath() + "/timeout.jsp");
			return;
		}

		String forum_id = req.getParameter("forum_id");

		EBString messageSubject = EBString.jspr(req
				.getParameter("message_subject"));
		EBString messageBody = EBString.jspr(req.getParameter("message_body"));
		// True when the parameter is present at all, whatever its value.
		boolean isPublish = (req.getParameter("publish") != null);
		boolean isPublic = (req.getParameter("public") != null);
		// Each value has the form realname|path; the parallel arrays match its length and keep
		// null slots for skipped entries.
		String[] attach = req.getParameterValues("attach");
		EBString[] attachment_realname = attach == null ? null :
				new EBString[attach.length];
		String[] attachment_physicalname = attach == null ? null :
				new String[attach.length];
		// EBDOCUMENT
		String[] ebdocument = req.getParameterValues("ebdocument");
		EBString[] ebdocument_realname = ebdocument == null ? null :
				new EBString[ebdocument.length];
		String[] ebdocument_physicalname = ebdocument == null ? null :
				new String[ebdocument.length];
		ArrayList forumFileList = new ArrayList();
		ForumFile[] fileRef = null;

		Calendar now = Calendar.getInstance();
		Date date = new Date();
		now.setTime(date);
		// Missing date fields default to the day 365 days ahead; MONTH is zero-based, so one is
		// added to match the 1-based form field.
		now.add(Calendar.DATE, 365);

		String temp = null;
		int expired_year;
		int expired_month;
		int expired_day;
		try {
			temp = getreq(req, "expired_year");
			expired_year =
					(temp == null) ? now.get(Calendar.YEAR)
							: Integer.valueOf(temp).intValue();
			temp = getreq(req, "expired_month");
			expired_month =
					(temp == null) ? (now.get(Calendar.MONTH) + 1)
							: Integer.valueOf(temp).intValue();
			temp = getreq(req, "expired_day");
			expired_day =
					(temp == null) ? now.get(Calendar.DATE) : Integer.valueOf(temp)
							.intValue();
		} catch (Exception ex) {
			// A non-numeric year, month or day stops here, before any permission or thread work.
			result.setAttribute("msg_id", "ERROR_YEARFORMAT");
			result.setResultPage(req.getContextPath()
					+ "/ebxboard/errorreport.jsp");
			return;
		}
		Calendar expiredDate = Calendar.getInstance();
		// The 1-based month goes back to zero-based (3 becomes 2), and 23:59:59 makes the thread
		// expire at the end of that day.
		expiredDate.set(expired_year, expired_month - 1, expired_day, 23, 59,
				59);

		String newThreadId = null;
		boolean writeflag = false;
		try {

			EBXboard ebxboard = (EBXboard) EBObjectLocator.getEBObjectHome(
					"net.prilavex.applications.ebxboard").getEBObject();

			// check permission
			try {
				// Any exception from the board-wide check falls back to forum write; a denial
				// there only sets the no-permission page and leaves writeflag false, so nothing is
				// created.
				ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);
				writeflag = true;
			} catch (Exception ex) {
				try {
					ebxboard.checkACLAuthorization(user_id,
							"net.prilavex.applications.ebxboard.forum." + forum_id, EBXboard.PERMISSION_FORUM_WRITE);
					writeflag = true;
				} catch (NotPermittedException e) {
					result.setResultPage(req.getContextPath() + "/no_perm.jsp");
				}
			}
			
			if (writeflag == true) {
				// The thread is created first because each ForumFile needs its forum and thread
				// ids.
				Forum forum = ebxboard.getForumByID(forum_id);
				net.prilavex.applications.ebxboard.Thread newThread =
						forum.createThread(expiredDate.getTime(), isPublish);
				newThreadId = newThread.getId();

				if (attach != null) {
					for (int i = 0; i < attach.length; i++) {
						int m = attach[i].indexOf("|");
						// m > 0 requires a non-empty real name before the separator.
						if (m > 0) {
							attachment_realname[i] =
									EBString.jspr(attach[i].substring(0, m));
							String srcfile = attach[i].substring(m + 1);
							// 只接受临时目录下的上传文件
							if (!srcfile.startsWith(EBXboard.tmpPath)
									|| srcfile.indexOf("..") >= 0) {
								// Sources outside the temporary upload path, or containing '..',
								// are skipped.
								continue;
							}
							// Keeps the path below the temporary directory: with tmpPath /t and
							// source /t/u/a.bin the destination is forumAttachmentPath plus
							// /u/a.bin.
							String destfile =
									EBXboard.forumAttachmentPath +
											srcfile.substring(
													EBXboard.tmpPath.length());
							attachment_physicalname[i] = destfile;
							String forumFileId =
									EBXboard.sequence.getValue(
											"net.prilavex.applications.ebxboard.forumfile");
							ForumFile forumFile =
									new ForumFile(
											forumFileId,
											newThread.getForumId(),
											newThread.getId(),
											null,
											attachment_realname[i],
											attachment_physicalname[i]);
							forumFileList.add(forumFile);
							moveFile(srcfile, destfile);
						}
					}

				}

				// EBDOCUMENT
				if (ebdocument != null) {

					EBDocument ebDocObject =
							(EBDocument) EBObjectLocator.getEBObjectHome(
									"net.prilavex.applications.ebdocument").getEBObject();
					WebFile webFile = null;

					for (int j = 0; j < ebdocument.length; j++) {
						int n = ebdocument[j].indexOf("|");
						if (n > 0) {
							// Document entries use name|webFileId under the same n > 0 rule.
							ebdocument_realname[j] = EBString.jspr(ebdocument[j].substring(0,n));
							String webFileId = ebdocument[j].substring(n + 1);

							// Check permission
							try {
								ACL.checkPermission(ACL.CHECK_FILE, user_id, webFileId, ACL.FILE_READ);
							} catch (NotPermittedException ex) {
								// Files the user cannot read are skipped silently.
								continue;
							}

							webFile = ebDocObject.getFileByID(webFileId);

							String ebdocSrcFile =
									EBXboard.webFilePath +
											System.getProperty("file.separator") +
											webFile.getCurrentVersion().getPhysicalId();
							// The copy gets a reserved numeric name; the document's name lives
							// only in the ForumFile record.
							String ebdocDestFile =
									EBXboard.forumAttachmentPath +
											System.getProperty("file.separator") +
											getExclusiveFileName();
							ebdocument_physicalname[j] = ebdocDestFile;
							String ebdocForumFileId =
									EBXboard.sequence.getValue(
											"net.prilavex.applications.ebxboard.forumfile");
							ForumFile ebdocForumFile =
									new ForumFile(
											ebdocForumFileId,
											newThread.getForumId(),
											newThread.getId(),
											null,
											ebdocument_realname[j],
											ebdocument_physicalname[j]);
							forumFileList.add(ebdocForumFile);
							copyFile(ebdocSrcFile, ebdocDestFile);
						}
					}

				}

				// No collected file gives a null array rather than an empty one.
				fileRef = (forumFileList.isEmpty()) ?
						null : (ForumFile[]) forumFileList.toArray(new ForumFile[0]);
				req.getSession().removeAttribute("attachments");


				Message newMessage = newThread.createMessage(messageSubject,
					messageBody, fileRef, user_id);

				// Adds one ACL entry on the thread's operation, for id -2 when public is set and
				// otherwise for the creator.
				if (isPublic) {
					// 设为公开，赋读写权限给公共用户组
					ACLService as = EBXboard.aclService;
					ACLManager am = as.getACLManager();
					String operation = "net.prilavex.applications.ebxboard.thread." + newThread.getId();
					am.addACL("-2", operation, true, 3);
				} else {
					// 非公开，赋读写权限给创建用户
					ACLService as = EBXboard.aclService;
					ACLManager am = as.getACLManager();
					String operation = "net.prilavex.applications.ebxboard.thread." + newThread.getId();
					am.addACL(user_id, operation, true, 3);
				}

				// 在索引中增加Thread的索引
				String thread_id = newThread.getId();
				// The index key is the thread id's length as at least two digits, then the id,
				// then the message id; id 123 with message 7 gives 031237, so the prefix marks
				// where the thread id ends.
				String thread_id_length = "0";
				if (thread_id.length() >= 10)
					thread_id_length = String.valueOf(thread_id.length());
				else
					thread_id_length =
							"0" + String.valueOf(thread_id.length());

				EBXboard.ebxboardIndex.doIndex(
						thread_id_length +
								thread_id +
								newMessage.getId(),
						"net.prilavex.applications.ebxboard.EBXboardIndexlet",
						newMessage.getSubject(), // title
						new Date(), // create_time
						newMessage.getBody(), // contents
						user_id, // author
						false);
				EBString[] logString =
						{
							messageSubject,
							new EBString(newThread.getId())
						};

				DocLogUtil
						.log(DocLogUtil.THREAD_CREATE, user_id, logString, null);

				// Set only on the permitted path; otherwise the no-permission page chosen above
				// stays.
				result.setResultPage(req.getContextPath() +
						"/ebxboard/view_article_detail.jsp?thread_id=" +
						newThreadId);
			}
		} catch (Exception e) {

			// Any failure, including a RuntimeException from a file copy, leads to the error
			// report page.
			result.setAttribute("msg_id", "ERROR_CREATE_THREAD");
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath() +
					"/ebxboard/errorreport.jsp");
		}
	}

	/**
	 * Reserves a unique name in the attachment directory by trying the current millisecond count
	 * and counting upward until createNewFile succeeds. copyFile later overwrites the empty file
	 * this creates. Only the bare number is returned, so callers prepend the directory.
	 */
	private String getExclusiveFileName() {
		long name = System.currentTimeMillis();
		String filename = null;
		while (true) {
			filename =
					EBXboard.forumAttachmentPath +
							System.getProperty("file.separator") +
							String.valueOf(name);
			try {
				if (new File(filename).createNewFile()) {
					return String.valueOf(name);
				}
			} catch (IOException e) {
				// An I/O error ends the search and returns the current candidate without having
				// created it.
				return String.valueOf(name);
			}
			name += 1;
		}
	}

	private void copyFile(String src, String dest) {
		{
			BufferedInputStream in = null;
			FileOutputStream out = null;
			try {
				in =
						new BufferedInputStream(new FileInputStream(src));
				out = new FileOutputStream(dest);
				int len = -1;
				// Copies in 4 KB blocks until read returns -1; any exception is rethrown unchecked
				// so execute's catch sees it.
				byte[] buf = new byte[1024 * 4];
				while ((len = in.read(buf, 0, 1024 * 4)) != -1) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	/**
	 * Copies, then deletes the source; if the copy throws, the source stays, and a failed delete
	 * is ignored.
	 */
	private void moveFile(String src, String dest) {
		copyFile(src, dest);
		try {
			File file = new File(src);
			if (file.exists())
				file.delete();
		} catch (Exception e) {
		}
	}

}
