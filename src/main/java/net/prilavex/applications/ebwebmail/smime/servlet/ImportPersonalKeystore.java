/*
 * Handles a multipart upload that imports a password-protected personal keystore for the logged-in
 * user under a given email address. validateForm checks the session and requires a non-empty
 * "personal_emailaddr", a non-empty "personal_password" and at least one uploaded file. execute
 * then refuses an address the S/MIME manager already reports under the "personal" category, and
 * otherwise hands the first file and the password to the manager. Both methods take the parsed
 * upload from the "_smart_up_load_" attribute of the command result. A successful import leads to
 * the personal certificate list, and every handled failure leads to the shared error page with a
 * keyed error map.
 */
package net.prilavex.applications.ebwebmail.smime.servlet;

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

import net.prilavex.EBFatalError;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.FileAdapter;
import net.prilavex.applications.ebwebmail.smime.EBSmimeException;
import net.prilavex.applications.ebwebmail.smime.EmailAddressMissingException;
import net.prilavex.applications.ebwebmail.smime.EmailAddressNotMatchException;
import net.prilavex.applications.ebwebmail.smime.SMIMEManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class ImportPersonalKeystore implements Command {

	private static String ERROR_PAGE = "smime_error.jsp";
	
	private Logger log = Logger.getLogger(ImportPersonalKeystore.class);
	
	/** validate the form parameter
	 * @param config		servlet config
	 * @param request		ebif request
	 * @param response		ebif response
	 * @param commandResult	next page from the command processing
	 * @return		return true if the form is okay, return false otherwise
	 * @throws ServletException
	 * @throws IOException
	 */
	public boolean validateForm(ServletConfig config,
			HttpServletRequest request, HttpServletResponse response,
			CommandResult commandResult) throws ServletException, IOException {
		Map errorInfo = new HashMap();
		String userID = null;
		
		try {
			EBIFContext ebif = EBIFContext.getEBIFContext(request);
			userID = ebif.getLoginAccountID();
		}
		catch (EBIFContextNotExistException ebx) {
			// session time out
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(request.getContextPath() + "/ebwebmail/" + ERROR_PAGE);
			return (false);
		}

		SmartUpload smartUpload = (SmartUpload) commandResult.getAttribute("_smart_up_load_");
		Request smartRequest = smartUpload.getRequest();
		
		String emailAddr = smartRequest.getParameter("personal_emailaddr");
		String password = smartRequest.getParameter("personal_password");
		
		// The password must be checked here because execute calls toCharArray on it without a null
		// check. A missing password, an empty address or no file all yield the same
		// insufficient-parameter key.
		if (emailAddr == null || emailAddr.length() == 0 || smartUpload.getFiles().getCount() == 0 || password == null || password.length() == 0) {

			errorInfo.put("ERROR_PARAM_INSUFFICIENT", "not enough parameter");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(request.getContextPath() + "/ebwebmail/" + ERROR_PAGE);
			return (false);
		}
		
		return (true);
	}
	
	/** execute the business function
	 * @param config		servlet config
	 * @param request		ebif request
	 * @param response		ebif response
	 * @param commandResult	next page from the command processing
	 * @throws ServletException
	 * @throws IOException
	 */
	public void execute(ServletConfig config, HttpServletRequest request,
			HttpServletResponse response, CommandResult commandResult)
			throws ServletException, IOException {
		
		Map errorInfo = new HashMap();
		String userID = null;
		
		try {
			EBIFContext ebif = EBIFContext.getEBIFContext(request);
			userID = ebif.getLoginAccountID();
		}
		catch (EBIFContextNotExistException ebx) {
			// session time out
			errorInfo.put("ERROR_SESSION_TIMEOUT", "");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(request.getContextPath() + "/ebwebmail/" + ERROR_PAGE);
			return; 
		}   

		// The upload and its fields are read again here because the command keeps no per-request
		// state; its only fields are the logger and the page name.
		SmartUpload smartUpload = (SmartUpload) commandResult.getAttribute("_smart_up_load_");
		Request smartRequest = smartUpload.getRequest();
		String emailAddr = smartRequest.getParameter("personal_emailaddr");
		String password = smartRequest.getParameter("personal_password");
		
		
		EBWebMail webmail = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail")
		.getEBObject();
		SMIMEManager sm = webmail.getSMIMEManager();

		// check whether the email address has been registered before
		if (sm.checkEmailAddressExists(emailAddr, "personal")) {
			errorInfo.put("ERROR_SMIME_EMAILADDRESS_EXISTS", "the same email address already exists in existing certificates");
			commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
			commandResult.setResultPage(request.getContextPath() + "/ebwebmail/" + ERROR_PAGE);
		}
		else {
			// File index 0 is safe to read only because validation required at least one file;
			// extra files are ignored.
			FileAdapter fileAdapter = new FileAdapter(smartUpload.getFiles().getFile(0));
			try {
				// On success the next page is the personal list. If the import throws, this line
				// is skipped and the catch blocks below choose the page.
				sm.importPersonalKeyStore(userID, emailAddr, fileAdapter.getInputStream(), password.toCharArray());
				commandResult.setResultPage(request.getContextPath() + "/ebwebmail/smime/cert_personal_list.jsp");
			}
			catch (SmartUploadException sue) {
				log.warn("occur smartupload exception while save upload file " + sue);
				throw new EBFatalError(sue.getMessage(), sue);
			}
			catch (Exception e) {
				// The address checks come before the EBSmimeException test, so if either address
				// exception is also an EBSmimeException it still gets its own key instead of the
				// generic one.
				if (e instanceof EmailAddressMissingException) {
					errorInfo.put("ERROR_SMIME_EMAILADDRESS_MISSING", "no email address found");
				}
				else if (e instanceof EmailAddressNotMatchException) {
					errorInfo.put("ERROR_SMIME_EMAILADDRESS_NOTMATCH", "email address not matched");
				}
				else if (e instanceof EBSmimeException) {
					// For this exception the message shown is that of the exception returned by
					// getNextException, not its own.
					errorInfo.put("ERROR_SMIME_ERROR", ((EBSmimeException) e).getNextException().getMessage());
				}
				else {
					errorInfo.put("ERROR_SMIME_ERROR", e.getMessage());
				}
				// Each branch above puts exactly one key, so the error page receives a
				// single-entry map.
				commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo);
				commandResult.setResultPage(request.getContextPath() + "/ebwebmail/" + ERROR_PAGE);
			}
		}
	}
}
