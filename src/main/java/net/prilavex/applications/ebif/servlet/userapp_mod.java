/*
 * Changes one user application of the logged-in account. validateForm sets an error result page
 * with a message id and returns false when the form is bad. execute builds a UserApplication from
 * the submitted login and password and passes it, with the submitted id, to that account's
 * UserApplicationManager. Any exception is logged and attached to the result as "exception".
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
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.applications.ebif.UserApplicationManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 * <code>userapp_mod</code> servlet.
 */
public class userapp_mod implements Command {

private Logger log = Logger.getLogger(userapp_mod.class);

public userapp_mod() {
}

public boolean validateForm(ServletConfig config,
                            HttpServletRequest req, HttpServletResponse resp, 
                            CommandResult result
                ) throws ServletException, IOException {
  // The user check comes first, so an empty user with mismatched passwords reports only
  // userapp_user.
  if (req.getParameter("login_user").compareTo("") == 0) {
    result.setResultPage(req.getContextPath() + "/"+
			 "ebif/ebif_result.jsp?msg_id=userapp_user");
    return false;
  }
  // Matching is exact and case-sensitive: "abc" against "abC" fails with userapp_pass.
  if (req.getParameter("login_pass").compareTo(req.getParameter("login_pass2")) != 0) {
    result.setResultPage(req.getContextPath() + "/"+
			 "ebif/ebif_result.jsp?msg_id=userapp_pass");
    return false;
  }
  return true;
}
public void execute(ServletConfig config,
		    HttpServletRequest req, HttpServletResponse resp, 
		    CommandResult result
		    ) throws ServletException, IOException {
  try {
    EBIFContext ctx = EBIFContext.getEBIFContext(req);
    String account_id = ctx.getLoginAccountID();
    String userapp_id = req.getParameter("userapp_id");
    String login_user = req.getParameter("login_user");
    String login_pass = req.getParameter("login_pass");
    String login_pass2 = req.getParameter("login_pass2");
    UserApplication userApplication = new UserApplication(login_user, login_pass);
    
    EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
    // The manager is looked up by the login account's id, so the change stays within that account.
    UserApplicationManager uam = ebif.getUserApplicationManager(account_id);
    uam.modifyUserApplication(userapp_id, userApplication);
  }catch(Exception e) {
    log.error("[servlet userapp_mod]", e);
    result.setAttribute("exception", e);
  }
  
  // Set after the try block, so success and failure both land on the same page.
  result.setResultPage(req.getContextPath()+ "/"+
		       "ebif/ebif_result.jsp?rp=1");
}

}
