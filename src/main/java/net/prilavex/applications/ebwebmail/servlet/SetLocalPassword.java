/*
 * Handles a request to set a local password for the logged-in account. validateForm checks for a
 * session context and a non-empty "password" parameter, and on failure stores an error map under
 * EBWEBMAIL_EXCEPTION and points the result at the error page. execute fetches the login account
 * again, hands the password to the webmail object, and points the result at set_local_passwd.jsp.
 */
package net.prilavex.applications.ebwebmail.servlet;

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
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;

public class SetLocalPassword implements Command {
  /**
   * Only the page name; each use prefixes it with the context path and "ebwebmail/", so a context
   * path of "/app" gives "/app/ebwebmail/error.jsp".
   */
  private static String ERROR_PAGE = "error.jsp";
  public SetLocalPassword() {
  }
  public boolean validateForm(ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult  commandResult) throws ServletException,IOException{
    Map errorInfo = new HashMap();
    String userID = null;
    try {
      // The account ID is read here only to detect a missing context; the value itself is unused
      // in this method.
      userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
    } catch (EBIFContextNotExistException e) {
      errorInfo.put("ERROR_SESSION_TIMEOUT","");
      commandResult.setAttribute("EBWEBMAIL_EXCEPTION",errorInfo);
      commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/").append("ebwebmail/").append(ERROR_PAGE).toString());
      return false;
    }
    String password = request.getParameter("password");
    // Both a missing parameter and "" fail, but a whitespace-only password passes.
    if(password == null || password.length() ==0){
      errorInfo.put("ERROR_PARAM_INSUFFICIENT","no enough parameter");
      commandResult.setAttribute("EBWEBMAIL_EXCEPTION",errorInfo);
      commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/").append("ebwebmail/").append(ERROR_PAGE).toString());
      return false;
    }
    return true;
  }
  public void execute (ServletConfig config, HttpServletRequest request, HttpServletResponse response, CommandResult  commandResult) throws ServletException,IOException{
    Map errorInfo = new HashMap();
    String userID = null;
    try {
      // A missing context is reported as a session timeout, the same way validateForm reports it.
      userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
    } catch (EBIFContextNotExistException e) {
      errorInfo.put("ERROR_SESSION_TIMEOUT","");
      commandResult.setAttribute("EBWEBMAIL_EXCEPTION",errorInfo);
      commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/").append("ebwebmail/").append(ERROR_PAGE).toString());
      return ;
    }
    // The password is passed on as is; the empty check exists only in validateForm.
    String password = request.getParameter("password");
    EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
    webmail.setLocalPassword(userID, password);
    // The value "1" marks success for the result page.
    commandResult.setAttribute("SET_LOCAL_PASSWORD_OK","1");
    commandResult.setResultPage(new StringBuffer().append(request.getContextPath()).append("/").append("ebwebmail/").append("set_local_passwd.jsp").toString());
  }
}
