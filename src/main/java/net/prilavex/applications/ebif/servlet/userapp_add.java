/*
 * Adds a stored application login, made of a user name and a password, to the logged-in user's
 * entries. validateForm requires a non-empty login_user and two matching password fields. execute
 * builds a UserApplication from the login, fetches the logged-in account's manager from EBIF, and
 * adds the entry together with the account and application IDs. Errors are logged and attached,
 * and the same result page is set either way.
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
 *   servlet userapp_add
 */
public class userapp_add implements Command
{
  private Logger log = Logger.getLogger ( userapp_add.class );


  /**
   * Validates the form.
   *
   * @param config ServletConfig
   * @param req HttpServletRequest
   * @param resp HttpServletResponse
   * @param result CommandResult
   * @return boolean
   * @throws ServletException
   * @throws IOException
   */
  public boolean validateForm (
      ServletConfig config,
      HttpServletRequest req,
      HttpServletResponse resp,
      CommandResult result
      )
  throws ServletException, IOException
  {
    // The user name is checked before the passwords, so a request that fails both tests gets the
    // userapp_user message.
    if ( req.getParameter( "login_user" ).compareTo( "" ) == 0 )
    {
      result.setResultPage(
          req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=userapp_user" );
      return false;
    }
    // The match is exact. Two empty password fields pass, and differing fields get userapp_pass.
    if ( req.getParameter( "login_pass" ).compareTo(
        req.getParameter( "login_pass2" ) ) != 0 )
    {
      result.setResultPage(
          req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=userapp_pass" );
      return false;
    }
    return true;
  }


  public void execute (
      ServletConfig config,
      HttpServletRequest req,
      HttpServletResponse resp,
      CommandResult result
      )
  throws ServletException, IOException
  {
    try
    {
      EBIFContext ctx = EBIFContext.getEBIFContext( req );
      // The entry is owned by the logged-in account, not by any account named in the request.
      String account_id = ctx.getLoginAccountID();

      //get parameters
      String application_id = req.getParameter( "application_id" );
      String login_user = req.getParameter( "login_user" );
      String login_pass = req.getParameter( "login_pass" );

      UserApplication userApplication = new UserApplication ( login_user,
          login_pass );

      EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome(
          "net.prilavex.applications.ebif" ).getEBObject();
      // The manager is fetched for this account on each request, and the same account ID is passed
      // again to addUserApplication.
      UserApplicationManager uam = ebif.getUserApplicationManager( account_id );
      uam.addUserApplication( userApplication, account_id, application_id );
    }
    catch ( Exception e )
    {
    	log.error("[servlet userapp_add]", e );
      result.setAttribute( "exception", e );
    }
    // The page is set after the try block, so success and failure both land on the result page
    // with rp=1.
    result.setResultPage( req.getContextPath() + "/ebif/ebif_result.jsp?rp=1" );
  }

}
