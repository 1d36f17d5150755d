/*
 * Logs a user in to EBIF. It first runs the licence check class through the cl loader and reads
 * the licence type from a system property, sending the user to lic.jsp when the type is zero or
 * less. It then authorizes principal and credentails through the account service. It builds a
 * fresh EBIFContext holding the account id, name, skin and a portal whose frame 0 comes from the
 * portal stored under "-1", ahead of the user's own frames, and puts that context in a new
 * session. Authorization failures go to login_result.jsp without logging; other errors are logged
 * as well.
 */
package net.prilavex.applications.ebif.servlet;

import com.galvivik.lic.cl;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.Authorization;
import net.prilavex.services.account.AuthorizationException;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletFrame;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class login implements Command {

	private Logger log = Logger.getLogger(login.class);

	public login() {}

	/* 
	 * No need to verify data.
	 */
	public boolean validateForm(ServletConfig config, HttpServletRequest req,
								HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req,
						HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {

		try {
			// Run the licence check through its own class loader
			String licpath = (System.getProperty("net.prilavex.global.home")
					+ "/" + "conf");
			cl licLoader = new cl(getClass().getClassLoader());
			// Loaded through licLoader with initialization requested, so its static setup runs
			// within that loader.
			Class licClass = Class.forName("com.galvivik.lic.l", true, licLoader);
			Object licInstance = licClass.newInstance();
			Method method = licClass.getMethod("c",String.class);
			method.invoke(licInstance,licpath);
			// Read only after c has been invoked. A missing or non-numeric property makes parseInt
			// throw, which ends in the general catch and login_result.jsp.
			int licType = Integer.parseInt(System.
					getProperty("com.galvivik.lic.type"));
			// A value such as 0 or -1 routes to lic.jsp before any credential is read.
			if(licType <= 0){
				result.setResultPage(req.getContextPath() + "/lic.jsp");
				return;
			}
			EBString principal = EBString.jspr(req.getParameter("principal"));
			String credentails = req.getParameter("credentails");

			// Authorize the user
			AccountService as = (AccountService) EBObjectLocator
					.getEBObjectHome("net.prilavex.services.account")
					.getEBObject();
			Authorization auth = as.getAuthorization();
			// Returns the account id used for every later lookup; a rejected login throws
			// AuthorizationException, which is handled separately below.
			String account_id = auth.authorize(principal, credentails);

			Account account = as.getAccountByID(account_id);

			// Fix EBIF's EBIFContext
			EBIFContext ebifcontext = new EBIFContext();
			ebifcontext.setObject("ebif.account_id", account.getID());
			ebifcontext.setObject("ebif.account_name", account.username);

			// Get PortletService
			PortletService ps = (PortletService) EBObjectLocator
					.getEBObjectHome("net.prilavex.services.portlet")
					.getEBObject();

			// Fix user's portal object
			EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome(
					"net.prilavex.applications.ebif").getEBObject();
			String portal_xml = ebif
					.getPortalXML(account_id);
			PortletController pc = ps.getPortletController(new StringReader(
					portal_xml));

			// Mix admin's portal into user's
			// Fix admin's portal object
			String admin_portal_xml = ebif
					.getPortalXML("-1");
			PortletController apc = ps
					.getPortletController(new StringReader(admin_portal_xml));
			PortletFrame epf = apc.getPortletFrame(0);
			// Inserting at index 0 shifts the user's own frames up by one, so frames 0 and 1
			// become 1 and 2.
			pc.insertPortletFrame(epf, 0);
			pc.setUserID(account_id);
			// Both controllers get the user's id, including the one parsed from the "-1" portal.
			apc.setUserID(account_id);

			// Set portal obj. to current EBIF's context
			ebifcontext.setObject("ebif.portal", pc);

			String askin = ebif.getActiveSkin(account_id);
			ebifcontext.setObject("ebif.skin_id", askin);

			// Set EBIF's context to session
			HttpSession oldSession = req.getSession(false);
			// The old session is invalidated before a new one is created, so the context lands in
			// a fresh session and earlier attributes are dropped.
			if (oldSession != null) {
				oldSession.invalidate();
			}
			req.getSession(true)
					.setAttribute("_ebif_context_", ebifcontext);

			// Logs the account id, the username and the client's remote address.
			LogUtil.log(LogUtil.ACCOUNT_LOGIN, account_id, new EBString[] {
					account.username,
					new EBString(req.getRemoteAddr())
			});

			// Set only after every earlier step has succeeded.
			result.setResultPage(req.getContextPath() + "/ebif/index.jsp");

		} catch (AuthorizationException e) {
			// Authorization failures are stored for the page but not written to the error log.
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath()
					+ "/ebif/login_result.jsp");
		} catch (Exception e) {
			log.error("[servlet login]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath()
					+ "/ebif/login_result.jsp");
		}

	}

}
