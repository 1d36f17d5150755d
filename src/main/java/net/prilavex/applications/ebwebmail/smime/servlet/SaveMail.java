/*
 * Saves a mail composed in a multipart upload form as a draft, optionally marked for S/MIME
 * signing or encryption. validateForm only checks that a login context exists. execute repeats
 * that check, reads the form through the SmartUpload object stored in the command result, and
 * builds an EBMail. It attaches items from an original mail, from uploaded files and from the
 * document store, then passes the mail to an SMIMEMailSender. Non-fatal problems collect in one
 * errorInfo map exposed as EBWEBMAIL_EXCEPTION, while session, request and build failures redirect
 * to the error page without saving.
 */
package net.prilavex.applications.ebwebmail.smime.servlet;

import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

import java.io.IOException;
import java.util.Arrays;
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
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.FileAdapter;
import net.prilavex.applications.ebwebmail.POP3Account;
import net.prilavex.applications.ebwebmail.smime.SMIMEMailSender;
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

public class SaveMail implements Command {
	private Logger log = Logger.getLogger(SaveMail.class);
	/**
	 * Page name is appended after the context path and "/ebwebmail/" on every error exit of both
	 * methods.
	 */
	private static String ERROR_PAGE="smime_error.jsp";
	 
	public SaveMail() {

	}

	/**
	 * Returns false and points the result at the error page with ERROR_SESSION_TIMEOUT when no
	 * EBIF context exists for the request; the looked-up user ID is not used further and no form
	 * fields are checked.
	 */
	public boolean validateForm(
			ServletConfig config, 
			HttpServletRequest request,
			HttpServletResponse response, 
			CommandResult commandResult)
			throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		try {
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID();

		} catch (EBIFContextNotExistException e) {
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return false;
		}
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest request,
			HttpServletResponse response, CommandResult commandResult)
			throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		
		try {
			// The same timeout check as validateForm, so execute also stops before touching the
			// upload when there is no login context.
			userID = EBIFContext.getEBIFContext(request).getLoginAccountID();

		} catch (EBIFContextNotExistException e) {
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}
		
		// Precondition: the parsed multipart upload must already be stored under this attribute,
		// since this command reads fields and files only from it.
		SmartUpload smartUpload = (SmartUpload) commandResult
		.getAttribute("_smart_up_load_");
		
		Request smartRequest=smartUpload.getRequest();
		if(smartRequest==null){
			errorInfo.put("ERROR_REQUEST_FAIL", "request not avaliable");			
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}
		
		// Absent to, cc and bcc stay null; absent subject and message become empty strings, and an
		// absent priority becomes "3".
		EBString to=null;
		EBString cc=null;
		EBString bcc=null;
		
		if(smartRequest.getParameter("to")!=null)
			to=new EBString(smartRequest.getParameter("to"));
		if(smartRequest.getParameter("cc")!=null)
			cc=new EBString(smartRequest.getParameter("cc"));
		if(smartRequest.getParameter("bcc")!=null)
			bcc=new EBString(smartRequest.getParameter("bcc"));
		EBString subject=smartRequest.getParameter("subject")!=null?new EBString(smartRequest.getParameter("subject")):new EBString("");
		EBString message=smartRequest.getParameter("message")!=null?new EBString(smartRequest.getParameter("message")):new EBString("");
		String priority = smartRequest.getParameter("priority")==null?"3":smartRequest.getParameter("priority");
		
		EBWebMail webmail = (EBWebMail) EBObjectLocator
		.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();

		EBMailBox mailbox = webmail.getMailBox(userID);

		EBMail mail = new EBMail(userID);

		mail.setMailFlag(EBMail.EBMAIL_DRAFT);
		
		String smimeSign=smartRequest.getParameter("smime_sign");
		String smimeEncrypt=smartRequest.getParameter("smime_encrypt");
		
		if(smimeSign!=null&&smimeSign.equals("1")){
			mail.appendMailFlag(EBMail.EBMAIL_SIGNED);
			log.debug(new StringBuffer()
				.append("is a smime sign mail ...........")
				.append(mail.getMailFlag())
				.toString());
		}
		
		if(smimeEncrypt!=null&&smimeEncrypt.equals("1")){
			mail.appendMailFlag(EBMail.EBMAIL_ENCRYPTED);
			log.debug(new StringBuffer()
				.append("is a smime encryty mail ...........")
				.append(mail.getMailFlag())
				.toString());
		}
		
		
		
		String	pop3ID = null;
		pop3ID = smartRequest.getParameter("pop3_id");
		log.debug(new StringBuffer().append("pop3_id is ")
						.append(pop3ID).toString());
		// An account is looked up only for a non-empty ID other than "0"; for example pop3_id "0"
		// gives no account, and the sender comes from the login account instead.
		POP3Account pa = pop3ID != null && pop3ID.length() > 0 && !pop3ID.equals("0") ? webmail.getPOP3Account(pop3ID) : null;
		// An account belonging to another user is discarded and pop3ID cleared, so neither the
		// sender address nor the S/MIME sender lookup later uses it.
		if (pa != null && !userID.equals(pa.getUserID())) { pa = null; pop3ID = null; }
		if (pa != null) {
			// Sender is formatted as a quoted display name followed by the address in angle
			// brackets, e.g. "Name" <a@b>.
			mail.setSender(new EBString(new StringBuffer().append("\"").append(
					pa.getDispName().sys()).append("\" <").append(
					pa.getAddress()).append(">").toString()));
		}else{
		AccountService as = (AccountService) EBObjectLocator.getEBObjectHome(
				"net.prilavex.services.account").getEBObject();
		Account senderAccount = null;
		try {
			senderAccount = as.getAccountByID(userID);
			mail.setSender(new EBString(new StringBuffer().append("\"").append(
					senderAccount.username.sys()).append("\" <").append(
					senderAccount.email.sys()).append(">").toString()));
		} catch (AccountNotExistException anee) {
			// When the login account cannot be found the sender stays unset; the failure is only
			// logged and saving continues.
			log.warn(anee);
		}
		}
		

		mail.appendToAddr(EBMailUtil.split(to, ","));

		// cc and bcc are split on commas and appended only when their parameters were sent.
		if (cc != null) {
			mail.appendCCAddr(EBMailUtil.split(cc, ","));
		}

		if (bcc != null) {
			mail.appendBCCAddr(EBMailUtil.split(bcc, ","));
		}

		// Guarantees a non-null recipient, using an empty string when no address set one.
		if (mail.getRecipient() == null)
			mail.setRecipient(new EBString(""));

		mail.setSubject(subject);

		mail.setMessage(message);

		mail.setPriority(priority);

		mail.asHtml(true);//always html
		
		String mailID=smartRequest.getParameter("mail_id");
		
		EBMail originMail=null;
		
		// Each origin_atta value is an attachment index into the mail being edited, and indices
		// that yield no attachment are skipped. If getMail fails, originMail stays null, so the
		// old draft is not removed after saving.
		if(!(mailID==null||mailID.length()<=0)){
			try {
				originMail = mailbox.getMail(mailID);
				
				String[] originAttas=smartRequest.getParameterValues("origin_atta");
				
				if(originAttas!=null&&originAttas.length>0){
					for (int i =0;i<originAttas.length;i++) {
						EBAttachment atta=originMail.getAttachment(Integer
								.parseInt(originAttas[i]));
						if(atta!=null)
							mail.appendAttachment(atta);
						
					}
					
				}
				
				
				
			} catch (EBApplicationException ebae){
				log.warn("Append OriginMail's Attachemnt ",ebae);
				
			}
			
		}
		
		
		
		FileAdapter fileAdapter=null;
		try {
			// Zero-size entries, such as empty file inputs, are skipped; a missing content type
			// becomes application/octet-stream. Any I/O or upload failure aborts the whole save
			// with EBFatalError.
			int n=smartUpload.getFiles().getCount();
			for (int i=0;i<n;i++){
				fileAdapter=new FileAdapter(smartUpload.getFiles().getFile(i));

				if(fileAdapter.getSize()>0){
					EBString fileName = new EBString(fileAdapter.getFileName());

					String contentType = fileAdapter
							.getContentType() == null ? "application/octet-stream"
							: fileAdapter.getContentType();

					EBAttachment atta = new EBAttachment(fileName,
							contentType, fileAdapter.getSize(),
							fileAdapter.getInputStream());

					mail.appendAttachment(atta);
					
				}
			}
		} catch (IOException ioe) {
			log
					.warn(new StringBuffer()
							.append(
									"occur io exception while upload file ")
							.append(ioe)
							.toString());
			throw new EBFatalError(ioe.getMessage(), ioe);
		} catch (SmartUploadException sue) {
			log
					.warn(new StringBuffer()
							.append(
									"occur smartupload exception while save upload file ")
							.append(sue)
							.toString());
			throw new EBFatalError(sue.getMessage(), sue);
		}

		// Each document ID must pass a read-permission check. Its content type comes from the
		// servlet context's mapping of the file name, with application/octet-stream as the
		// fallback, and size and stream come from the current version.
		String[] ebDocuments=smartRequest.getParameterValues("ebdocument");
		
		if(ebDocuments!=null){
			EBDocument ebDocObject=(EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
			EBAttachment ebDocAtta=null;
			WebFile wf=null;
			String contentType =null;
			for (int i=0; i< ebDocuments.length;i++){
				try {
					ACL.checkPermission(ACL.CHECK_FILE,userID,ebDocuments[i],ACL.FILE_READ);
					wf=ebDocObject.getFileByID(ebDocuments[i]);
					
					contentType = config.getServletContext().getMimeType(wf.getName().sys());
					contentType = (contentType==null||contentType.length()==0)? "application/octet-stream":contentType;
					
					ebDocAtta= new EBAttachment(wf.getName(),contentType,wf.getCurrentVersion().getSize(),wf.getCurrentVersion().getInputStream());
					
				}catch (NotPermittedException npe){
					log.warn(new StringBuffer().append("ebdocument not has permitted to read by id: ").append(ebDocuments[i]).toString(),npe);
					errorInfo.put("ERROR_EBDOCUMENT_NOTPERMITTED", npe.getMessage());
					continue;
				}catch (FileNotExistException fnee2){
					log.warn("occur Exception While Do EBDocument Attachment",fnee2);	
					errorInfo.put("ERROR_EBDOCUMENT_NOTEXIST", fnee2.getMessage());
					continue;
				}catch (FileEncryptedException fee){
					log.warn(new StringBuffer().append("occur Exception While Do EBDocument Attachment [name:")
							.append(wf.getName())
							.append("]")
							.toString(),fee);
					errorInfo.put("ERROR_EBDOCUMENT_ENCRYPTED", fee.getMessage());
					continue;
				}
				mail.appendAttachment(ebDocAtta);
			}
		}
		
		// pop3ID is null here unless a POP3 account owned by this user was chosen above.
		SMIMEMailSender sender=(SMIMEMailSender)webmail.getSMIMEMailSender(pop3ID);
		
		try {
			 // buildMail returns the mail that is stored; any exception sends the user to the
			 // error page and nothing is saved.
			 mail = sender.buildMail(mail);
		} catch (Exception e) {
			log.warn(new StringBuffer().append("build mail failed ").append(e).toString());
			errorInfo.put("ERROR_BUILD_FAILEd", "build mail failed");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(new StringBuffer().append(request.getContextPath())
					.append("/ebwebmail/").append(ERROR_PAGE).toString());
			return;
		}
		
		
		
		// When the sender has no private key, the signed flag value is subtracted from the mail
		// flag. The draft is still saved and the sender is reported in brackets, e.g. "[a@b]".
		if(sender.getInvalidSender()!=null){
			log.debug(new StringBuffer()
					.append("sender ")
					.append(sender.getInvalidSender())
					.append(" have no privatekey")
					.toString());
			mail.setMailFlag(mail.getMailFlag()-EBMail.EBMAIL_SIGNED);
			errorInfo.put("ERROR_SMIME_PRIVATEKEY_NOT_FOUND", new StringBuffer().append("[")
					.append(sender.getInvalidSender()).append("]").toString());
		}
		// Recipients without certificates cause the encrypted flag value to be subtracted; they
		// are reported through join, e.g. {"a","b"} gives "[a, b]".
		if(sender.getInvalidRecipients().length>0){
			log.debug(new StringBuffer()
			.append("recipients ")
			.append(join(sender.getInvalidRecipients()))
			.append(" have no certificate")
			.toString());
			mail.setMailFlag(mail.getMailFlag()-EBMail.EBMAIL_ENCRYPTED);
			errorInfo.put("ERROR_SMIME_CERTIFICATE_NOT_FOUND", join(sender.getInvalidRecipients()));
		}
		
		
		
		// Saving an edited draft replaces it. The new copy is appended before the old one is
		// removed, so if appending fails the old draft stays, and if removal fails both copies
		// stay in the draft folder.
		String newID = mailbox.getFolder("draft")
				.appendMail(mail);
		
		// Only a draft original is removed; editing a non-draft mail leaves it in place next to
		// the new draft.
		if(originMail!=null&&originMail.isDraftMail()){
			try{
				mailbox.removeMail(mailID);	
				log.debug(new StringBuffer().append("remove mail ").append(mailID).append(" is ok").toString());
			}catch (EBApplicationException ebae){
				log.warn(new StringBuffer().append("Can not delete origin mail : ").append(ebae).toString());
			}
			
		}
		
		// The new ID is always set for the result page, and errorInfo is attached only when it is
		// non-empty, so save_mail_ok.jsp can show warnings even though the draft was saved.
		commandResult.setAttribute("EBWEBMAIL_NEWMAIL_ID", newID);
		
		
		if (errorInfo.size()>0)
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
	
		commandResult.setResultPage(new StringBuffer().append(request.getContextPath())
				.append("/ebwebmail/").append("save_mail_ok.jsp").toString());
		
		
	}
	
	/**
	 * Returns "" for null or empty input, otherwise the List.toString form with brackets and ", "
	 * separators.
	 */
	private String join(String[] arr ){
		if(arr==null||arr.length==0)
			return "";
		
		return Arrays.asList(arr).toString();
	}
}
