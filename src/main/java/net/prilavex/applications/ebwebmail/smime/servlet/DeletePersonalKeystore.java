package net.prilavex.applications.ebwebmail.smime.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.smime.CertificateInfo;
import net.prilavex.applications.ebwebmail.smime.SMIMEManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class DeletePersonalKeystore implements Command {

	private static String ERROR_PAGE = "smime_error.jsp";
	
	private Logger log = Logger.getLogger(DeletePersonalKeystore.class);
	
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

		String certID = request.getParameter("cert_id");
		if (certID == null || certID.length() == 0) {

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
		String certID = request.getParameter("cert_id");
		
		
		EBWebMail webmail = (EBWebMail) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail")
		.getEBObject();
		SMIMEManager sm = webmail.getSMIMEManager();

		// only a keystore of the user's own is removed
		CertificateInfo[] own = SMIMEManager.ado.selectPersonalKeyStores(userID, 0,
				SMIMEManager.ado.selectPersonalKeyStoreCount(userID), "issue_to");
		for (int i = 0; i < own.length; i++)
			if (own[i].getCertID().equals(certID))
				sm.removePersonalKeyStore(certID);
		
		commandResult.setResultPage(request.getContextPath() + "/ebwebmail/smime/cert_personal_list.jsp");
	}
}
