/*
 * Removes one of the logged-in user's stored application logins, chosen by the userapp_id
 * parameter. validateForm accepts every request. Errors are logged and stored as the exception
 * attribute, and the result page is the same either way.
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
import net.prilavex.applications.ebif.UserApplicationManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 *   servlet userapp_del.
 */
public class userapp_del implements Command
{
  private Logger log = Logger.getLogger ( userapp_del.class );


  /**
   * Validates the form.
   *
   * @param config ServletConfig
   * @param req HttpServletRequest
   * @param resp HttpServletResponse
   * @param result Result response
   * @return boolean true on success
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
      String account_id = ctx.getLoginAccountID();
      String userapp_id = req.getParameter( "userapp_id" );
      EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome(
          "net.prilavex.applications.ebif" ).getEBObject();
      // The manager comes from the logged-in account. Only the entry ID from the request is passed
      // on to the removal.
      UserApplicationManager uam = ebif.getUserApplicationManager( account_id );
      uam.removeUserApplication( userapp_id );
    }
    catch ( Exception e )
    {
    	log.error("[servlet userapp_del]", e );
      result.setAttribute( "exception", e );
    }
    // Success and failure share this page, and only the exception attribute distinguishes them.
    result.setResultPage( req.getContextPath() + "/ebif/ebif_result.jsp?rp=1" );
  }

}
