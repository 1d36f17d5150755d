/*
 * Replaces an existing signature of the logged-in user with a new name and content. validateForm
 * applies the same empty-name check as when adding. execute builds a fresh Signature from the
 * jspr'd name and content and passes it, with the signature_id parameter, to modifySignature on
 * the login account's SignatureManager.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Signature;
import net.prilavex.applications.ebif.SignatureManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class signature_mod implements Command
{
	private Logger log = Logger.getLogger(signature_mod.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
    {
        // Only an exactly empty name is sent to the sign_name message page; any other text passes.
        if (req.getParameter("name").compareTo("") == 0)
        {
            result.setResultPage(req.getContextPath() + ("/ebif/ebif_result.jsp?msg_id=sign_name"));
            return false;
        }
        return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
    {
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			String account_id = ctx.getLoginAccountID();
			String signature_id = req.getParameter("signature_id");
			EBString name = EBString.jspr(req.getParameter("name"));
			EBString content = EBString.jspr(req.getParameter("content"));
			// A new Signature object is built rather than the stored one being edited;
			// modifySignature receives it together with the ID of the entry to replace.
			Signature signature = new Signature(name, content);

			EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			SignatureManager signatureManager = ebif.getSignatureManager(account_id);

			signatureManager.modifySignature(signature_id, signature);
		}
		catch (Exception e)
		{
			log.error("[servlet signature_add]", e);
			result.setAttribute("exception", e);
		}
		// Set for success and failure alike; a failure is visible only through the "exception"
		// attribute.
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?rp=1");
    }
}
