/*
 * Handles a reply to a forum thread. It checks that the login account ID is numeric, then checks
 * the reply permission on the thread. Uploaded temp files are moved, and readable document-store
 * files are copied, into the forum attachment directory, and a ForumFile record is built for each
 * one. The reply is then created through Thread.replyMessage, indexed and logged. Any exception
 * from the main block sends the user to the error report page; isInside keeps moved paths within
 * their base directories.
 */
package net.prilavex.applications.ebxboard.servlet;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.DocLogUtil;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.ForumFile;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ReplyMessageService implements Command {
    
    private Logger log = Logger.getLogger(ReplyMessageService.class);
      
    public boolean validateForm(ServletConfig config, HttpServletRequest req,
			HttpServletResponse res, CommandResult result)
			throws ServletException, IOException {
    	// Accepts every request; no field is checked here, so execute must cope with missing
    	// parameters itself.
    	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse res, CommandResult result) throws ServletException,
			IOException {
            String user_id = null;
			EBIFContext ctx = null;
			try{
				// The parsed value is thrown away: parseInt only serves to throw when the account
				// ID is null or not numeric, and any failure here, including a missing context,
				// goes to the timeout page.
				ctx = EBIFContext.getEBIFContext(req);
				user_id = ctx.getLoginAccountID();
				Integer.parseInt(user_id);
			} catch (Exception ex) {
				result.setResultPage(req.getContextPath() + "/timeout.jsp");
				return;
			}
			
            String forum_id = req.getParameter("forum_id");
            String thread_id = req.getParameter("thread_id");
            String root_msg_id = req.getParameter("root_msg_id");
            EBString messageSubject = EBString.jspr(req.getParameter("message_subject"));
            EBString messageBody = EBString.jspr(req.getParameter("message_body"));
            
			// The arrays below are sized to match the request values index by index, so entries
			// that get skipped leave null slots rather than shifting later entries.
			String attach[] = req.getParameterValues("attach");
			EBString attachment_realname[] = (attach == null) ? null : new EBString[attach.length];
			String attachment_physicalname[] = (attach == null) ? null : new String[attach.length];
			
			String ebdocument[] = req.getParameterValues("ebdocument");
			EBString ebdocument_realname[] = (ebdocument == null) ? null : new EBString[ebdocument.length];
			String ebdocument_physicalname[] = (ebdocument == null) ? null : new String[ebdocument.length];
			
			ArrayList forumFileList = new ArrayList(); 
            ForumFile[] fileRef = null;
            String queryString = "?thread_id=" + thread_id + "&root_msg_id=" + root_msg_id;

            try {
                EBXboard ebxboard = (EBXboard) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
                // Only NotPermittedException maps to the no-permission page; any other exception
                // from this check falls through to the outer catch and the error report.
                try {
					BoardAcl.checkThreadReplyPermission(user_id, forum_id, thread_id);
				} catch (NotPermittedException e1) {
					result.setResultPage(req.getContextPath() + "/no_perm.jsp" );
					return;
				}
                net.prilavex.applications.ebxboard.Thread thread = ebxboard.getThreadByID(thread_id);
                Message message = ebxboard.getMessageByID(root_msg_id);
				
				if(attach != null){
					for(int i=0 ; i < attach.length ; i++){
						int m = attach[i].indexOf("|");
						// Requires a non-empty real name before the first bar: "a.txt|/tmp/x/123"
						// gives real name "a.txt" and source "/tmp/x/123", while a value with no
						// bar or a leading bar is skipped silently.
						if(m > 0){
							attachment_realname[i] = EBString.jspr(attach[i].substring(0, m));
							// src目前在tmp
							String srcfile = attach[i].substring(m+1);
							// Both a plain prefix test and a canonical-path test must pass; any
							// source outside tmpPath is skipped without error.
							if(!srcfile.startsWith(ebxboard.tmpPath) || !isInside(ebxboard.tmpPath, srcfile)){
								continue;
							}
							// Keeps the part of the source after tmpPath, so with tmpPath "/tmp/x"
							// the source "/tmp/x/123" becomes forumAttachmentPath + "/123".
							String destfile = ebxboard.forumAttachmentPath + srcfile.substring((ebxboard.tmpPath).length());
							if(!isInside(ebxboard.forumAttachmentPath, destfile)){
								continue;
							}
							attachment_physicalname[i] = destfile;
							// The record is added to the list before the move; if moveFile throws,
							// the RuntimeException reaches the outer catch and no reply is
							// created.
							String forumFileId = ebxboard.sequence.getValue("net.prilavex.applications.ebxboard.forumfile");             
                            ForumFile forumFile = new ForumFile(forumFileId, thread.getForumId(), thread.getId(), null, attachment_realname[i], attachment_physicalname[i]); 
                            forumFileList.add(forumFile);
							moveFile(srcfile , destfile );
						}
					}
				}
				if(ebdocument != null){
					EBDocument ebDocObject = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
					WebFile webFile = null;
					for(int j = 0; j < ebdocument.length ; j++){
						// Values take the form "real name|web file id", with the same rule that
						// the real name must be non-empty.
						int n = ebdocument[j].indexOf("|");
						if(n > 0){
							ebdocument_realname[j] = EBString.jspr(ebdocument[j].substring(0, n));
							String webFileId = ebdocument[j].substring(n+1);
							try{
								// Files the user may not read are left out silently instead of
								// failing the reply.
								ACL.checkPermission(ACL.CHECK_FILE,user_id,webFileId,ACL.FILE_READ);
							}catch (NotPermittedException e2) {
								continue;
							}
							webFile = ebDocObject.getFileByID(webFileId);
							// The copy source is the physical file of the document's current
							// version under webFilePath.
							String webSrcFile = ebxboard.webFilePath + System.getProperty("file.separator") + webFile.getCurrentVersion().getPhysicalId();
							// getExclusiveFileName creates an empty file with a fresh name in the
							// attachment directory and returns only that name; copyFile then
							// writes over it.
							String webDestFile = ebxboard.forumAttachmentPath + System.getProperty("file.separator") + getExclusiveFileName();
							ebdocument_physicalname[j] = webDestFile;
							String webForumFileId = ebxboard.sequence.getValue("net.prilavex.applications.ebxboard.forumfile");             
							ForumFile webForumFile = new ForumFile(webForumFileId, thread.getForumId(), thread.getId(), null, ebdocument_realname[j], ebdocument_physicalname[j]); 
							forumFileList.add(webForumFile);
							copyFile(webSrcFile , webDestFile );
						}
					}
				}
				
                // Cleared only once every attachment has been handled; it is not reached if an
                // earlier step throws.
                req.getSession().removeAttribute("attachments");
				// An empty list becomes null rather than an empty array, so replyMessage gets null
				// when there are no attachments.
				fileRef = (forumFileList.isEmpty())?(null):((ForumFile[])forumFileList.toArray(new ForumFile[0]));
				
				Message newMessage = thread.replyMessage(root_msg_id, messageSubject, messageBody, fileRef, user_id);

                // update index
                String thread_id_length = "0";
                // The index key starts with a two-digit length of the thread ID, padded with a
                // zero below 10: thread "12345" gives "05" + "12345" + message ID. An ID of 100 or
                // more characters gives three digits.
                if(thread_id.length() >= 10){
                    thread_id_length = String.valueOf(thread_id.length());
                } else {
                    thread_id_length = "0" + String.valueOf(thread_id.length());
                }
                ebxboard.ebxboardIndex.doIndex(thread_id_length + thread_id + newMessage.getId(), "net.prilavex.applications.ebxboard.EBXboardIndexlet", newMessage.getSubject(), new Date(), newMessage.getBody(), user_id);
                
                // add log
                EBString[] logString={
                 		message.getSubject(),
						messageSubject,
						new EBString(thread_id)
                };      
                // The log entry records the root message's subject, the new subject and the thread
                // ID.
                DocLogUtil.log(DocLogUtil.MESSAGE_REPLY, user_id, logString, null);

                result.setResultPage(req.getContextPath() + "/ebxboard/view_article_detail.jsp?thread_id=" + thread_id);
		
            } catch(Exception ex) {
            	result.setAttribute("msg_id", "ERROR_REPLY_MESSAGE");
            	result.setAttribute("exception", ex);
    			result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
            }
    }

	
	/**
	 * Canonical paths resolve ".." and symbolic links before comparing. The added separator stops
	 * a sibling such as "/data/tmp2/f" from matching the base "/data/tmp".
	 */
	private boolean isInside(String base, String path) throws IOException {
		String basePath = new File(base).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return target.startsWith(prefix);
	}

	//产生一个唯一的文件名
	private String getExclusiveFileName(){
			// Starts from the current millisecond and counts up until createNewFile succeeds. An
			// IOException ends the loop and returns the current name even though no file was
			// created.
			long name = System.currentTimeMillis();
		while(true)
		{
			String filename = EBXboard.forumAttachmentPath+System.getProperty("file.separator")+String.valueOf(name);
			File f = new File(filename);
			try {
				if(f.createNewFile())
				 break;
				else
				 name++;
			} catch (IOException e) {
				break;
			}
		}              
		return String.valueOf(name);
	}
	
	private void copyFile(String src , String dest){
		BufferedInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new BufferedInputStream(new FileInputStream(src));
			out = new FileOutputStream(dest);
			int len = -1;
			// Copies in 4096-byte chunks until read returns -1; any failure is rethrown unchecked,
			// and the finally block closes the streams again, which is harmless after the explicit
			// closes.
			final int Size = 4096;
			byte[] buf = new byte[Size];
			while((len=in.read(buf,0,Size))!=-1){
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		} finally {
			try { if(in != null) in.close(); } catch (IOException e) {}
			try { if(out != null) out.close(); } catch (IOException e) {}
		}
	}
	
	private void moveFile(String src , String dest){
		try {
			copyFile(src , dest);
			File _file = new File(src);
			// The source is deleted only after copyFile returns; if the copy throws, the source
			// stays in place.
			if(_file.exists()) _file.delete();
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}
