/*
 * Saves a composed mail as a draft from a multipart form that was parsed earlier into a
 * SmartUpload object, which this code reads from the command result under "_smart_up_load_".
 * validateForm requires a session and a parsed request. execute reads the address, subject, body
 * and priority fields and then gathers attachments from three sources: kept attachments of the
 * mail being edited, uploaded files, and document-store files the user may read. It then picks a
 * sender line, has the mail sender build the message, and stores it in the draft folder. An edited
 * mail that was itself a draft is then removed. Problems with document attachments do not stop the
 * save; they are collected in errorInfo and handed to the success page.
 */
package net.prilavex.applications.ebwebmail.servlet;

import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBApplicationException;
import net.prilavex.EBFatalError;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.applications.ebwebmail.EBAttachment;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailBox;
import net.prilavex.applications.ebwebmail.EBMailSender;
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.FileAdapter;
import net.prilavex.applications.ebwebmail.POP3Account;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.webstore.FileEncryptedException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SaveMail implements Command{
	private Logger log = Logger.getLogger(SaveMail.class);
	private static String ERROR_PAGE = "error.jsp";
	
	public boolean validateForm(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult commandResult) throws ServletException, IOException{
		//Forward to the error page if a session error is encountered.
		Map errorInfo = new HashMap();
		String userID = null;
		try{
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
		}catch (EBIFContextNotExistException e) {
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}		
		
		// The parsed upload comes from the command result rather than the raw request, because the
		// form fields of a multipart body are only readable through it.
		SmartUpload smartUpload = (SmartUpload) commandResult.getAttribute("_smart_up_load_");
		Request smartRequest = smartUpload.getRequest();
		if(smartRequest == null){
			errorInfo.put("ERROR_REQUEST_FAIL", "request not avaliable");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}
		return true;
	}
	
	public void execute(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult commandResult) 
		throws ServletException, IOException{
		
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID(); 
		}catch(EBIFContextNotExistException e){
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}		
		
		SmartUpload smartUpload = (SmartUpload) commandResult.getAttribute("_smart_up_load_");
		Request smartRequest = smartUpload.getRequest();
		
		EBString to = null;
		EBString cc = null;
		EBString bcc = null;
		// cc and bcc stay null when absent and are skipped below. A missing subject or message
		// becomes an empty string instead.
		if ( smartRequest.getParameter("to") != null)
			to = new EBString( smartRequest.getParameter("to"));
		if ( smartRequest.getParameter("cc") != null)
			cc = new EBString( smartRequest.getParameter("cc"));
		if ( smartRequest.getParameter("bcc") != null)
			bcc = new EBString( smartRequest.getParameter("bcc"));	
		EBString subject = null;
		
		if ( smartRequest.getParameter("subject")!= null)
			subject = new EBString( smartRequest.getParameter("subject"));
		else
			subject = new EBString("");
		
		EBString message = null;
		if (smartRequest.getParameter("message") != null )
			message = new EBString( smartRequest.getParameter("message") );
		else
			message = new EBString("");
		
		// Priority defaults to "3" when the form sends none. Any other value is passed through
		// unchecked.
		String priority = smartRequest.getParameter("priority") == null ? "3" : smartRequest.getParameter("priority");		
		EBWebMail webmail = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
		EBMailBox mailbox = webmail.getMailBox(userID);
		
		//Compose a new Mail.
		EBMail mail = new EBMail(userID);
		// Address fields are comma-separated, so "a,b" becomes two To recipients.
		mail.appendToAddr( EBMailUtil.split(to, ","));
		if (cc != null)
			mail.appendCCAddr( EBMailUtil.split(cc, ","));
		if (bcc != null)
			mail.appendBCCAddr( EBMailUtil.split(bcc, ","));
		//Make sure the recipient is never null.
		if (mail.getRecipient() == null) 
			mail.setRecipient(new EBString(""));
		
		mail.setSubject(subject);
		mail.setMessage(message);
		mail.setPriority(priority);
		// The body is always marked as HTML, whatever the form sent.
		mail.asHtml(true);	
		
		String mailID = smartRequest.getParameter("mail_id");
		EBMail originMail = null;
		//Keep the selected attachments of the previous mail if it exists.
		if (mailID != null && mailID.length() > 0){
			try{				
				originMail = mailbox.getMail(mailID);				
					
				String[] originAttas = smartRequest.getParameterValues("origin_atta");
				if (originAttas != null && originAttas.length > 0){
					for (int i = 0; i < originAttas.length; i++){
						// Each origin_atta value is an attachment index in the original mail.
						// Indexes with no attachment return null and are skipped.
						EBAttachment atta = originMail.getAttachment( Integer.parseInt( originAttas[i]));
						if (atta != null)
							mail.appendAttachment( atta );
					}
				}
				
			}catch (EBApplicationException ebae){
				// A failure to load the original mail is only logged. The draft is still saved,
				// just without those attachments.
				log.warn("Append OriginMail's Attachemnt ", ebae);
			}
		}
		
		FileAdapter fileAdapter = null;		
		try{
			// ----- Attach uploaded files to the mail. ----- 			
			int n = smartUpload.getFiles().getCount();
			for (int i=0; i<n; i++) {
				fileAdapter = new FileAdapter(smartUpload.getFiles().getFile(i));						
				// Zero-size entries are skipped, which drops file inputs the user left empty.
				if (fileAdapter.getSize() > 0)  {
					EBString fileName = new EBString(fileAdapter.getFileName());						
					// An upload without a content type is attached as application/octet-stream.
					String contentType = fileAdapter.getContentType() == null ? "application/octet-stream" : fileAdapter.getContentType();		
					
					EBAttachment atta = new EBAttachment(fileName, contentType, fileAdapter.getSize(), fileAdapter.getInputStream());
					mail.appendAttachment(atta);						
				}
			}
		}catch(IOException ioe){
			log.warn("occur io exception while upload file " + ioe);									
			// Upload read errors are not recoverable here. They become an EBFatalError, so nothing
			// is saved.
			throw new EBFatalError(ioe.getMessage(),ioe);
		}catch(SmartUploadException sue){
			log.warn("occur smartupload exception while save upload file " + sue);
			throw new EBFatalError(sue.getMessage(),sue);
		}
		
		
		String[] ebDocuments = smartRequest.getParameterValues("ebdocument");
		if (ebDocuments != null) {
			EBDocument ebDocObject = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
			EBAttachment ebDocAtta = null;
			WebFile wf = null;
			String contentType = null;
			for (int i=0; i<ebDocuments.length; i++) {
				try {
					// Read permission is checked before the file is fetched. A document the user
					// may not read is skipped, and its error is recorded.
					ACL.checkPermission( ACL.CHECK_FILE, userID, ebDocuments[i], ACL.FILE_READ);
					wf = ebDocObject.getFileByID( ebDocuments[i] );
					// The MIME type is guessed by the servlet container from the file name, with
					// the same octet-stream fallback as uploads.
					contentType = config.getServletContext().getMimeType(wf.getName().sys());
					contentType = (contentType == null || contentType.length() == 0) ? "application/octet-stream" : contentType;						
					ebDocAtta = new EBAttachment(wf.getName(), contentType, wf.getCurrentVersion().getSize(), wf.getCurrentVersion().getInputStream());
				} catch (NotPermittedException npe) {
					log.warn("ebdocument not has permitted to read by id: " + ebDocuments[i], npe);
					errorInfo.put("ERROR_EBDOCUMENT_NOTPERMITTED", npe.getMessage());					
					// Each failure type gets its own errorInfo key. continue skips the append
					// below, so only documents that loaded fully are attached.
					continue;
				} catch (FileNotExistException fnee) {
					log.warn("occur Exception While Do EBDocument Attachment", fnee);
					errorInfo.put("ERROR_EBDOCUMENT_NOTEXIST", fnee.getMessage());					
					continue;
				} catch (FileEncryptedException fee) {
					log.warn("occur Exception While Do EBDocument Attachment [name:"+wf.getName()+"]" , fee);
					errorInfo.put("ERROR_EBDOCUMENT_ENCRYPTED", fee.getMessage());					
					continue;
				}
				mail.appendAttachment(ebDocAtta);
			}
		}
		
		String pop3ID = null;
		pop3ID = smartRequest.getParameter("pop3_id"); 
		log.debug("pop3_id is "+pop3ID);
		// An empty pop3_id or "0" means no external account, and the default sender is used.
		POP3Account pa = pop3ID != null && pop3ID.length() > 0 && ! pop3ID.equals("0") ? webmail.getPOP3Account(pop3ID) : null;
		// A POP3 account that belongs to another user is ignored. pop3ID is also cleared, so the
		// mail sender chosen below is the default one too.
		if (pa != null && !userID.equals(pa.getUserID())) { pa = null; pop3ID = null; }
		if (pa != null) {
			// The sender takes the form of a quoted display name followed by the address in angle
			// brackets.
			mail.setSender( new EBString( "\"" + pa.getDispName().sys() + "\" <"+pa.getAddress() + ">" ) );
		}else {
			AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			Account senderAccount = null;
			try {
				senderAccount = as.getAccountByID( userID );
				mail.setSender( new EBString( "\"" + senderAccount.username.sys() + "\" <" + senderAccount.email.sys() + ">"	) );
			}catch (AccountNotExistException anee){
				// If the user's account record is missing, the mail is built with whatever sender
				// EBMail defaults to.
				log.warn(anee);
			}
		}		
		
		EBMailSender sender = (EBMailSender) webmail.getMailSender(pop3ID);		
		try {			
			// buildMail returns the mail object used from here on. Any exception sends the user to
			// the error page before anything is stored, and earlier errorInfo entries go with it.
			mail = sender.buildMail(mail);
		}catch (Exception e) {
			log.warn("build mail failed " + e );
			errorInfo.put("ERROR_BUILD_FAILEd", "build mail failed");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;			
		}
		
		mail.setMailFlag(EBMail.EBMAIL_DRAFT);
		// Only a mail that was itself a draft is replaced. A mail opened from another folder stays
		// where it was. The new draft is appended before the old one is removed.
		String newID = mailbox.getFolder("draft").appendMail(mail);	
		if (originMail != null && originMail.isDraftMail()){
			try{
				mailbox.removeMail(mailID);
				log.debug("remove mail " + mailID +" is ok" ) ;
			}catch (EBApplicationException ebae){
				log.warn("Can not delete origin mail : " + ebae );
			}
		}		
		// The new draft id is exposed so the result page can refer to the saved copy.
		commandResult.setAttribute("EBWEBMAIL_NEWMAIL_ID", newID);		
		
		// Collected document errors travel with the success page, so the page can warn about
		// attachments that were left out.
		if(errorInfo.size() > 0)
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
		
		commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/ebwebmail/save_mail_ok.jsp").toString());
	}
}
