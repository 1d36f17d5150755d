/*
 * Changes the password of the account named by the account_id parameter. validateForm requires the
 * two password fields to match, and execute checks permission and then calls the account service's
 * password update. Any error is logged and stored as the exception attribute, and the same result
 * page is set either way.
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
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 * Change password for existing user.
 */
public class user_cwd implements Command
{
  private Logger log = Logger.getLogger ( user_cwd.class );


  /**
   * Validates the data.
   *
   * @param config ServletConfig
   * @param req HttpServletRequest
   * @param resp HttpServletResponse
   * @param result Result response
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
    // The match is exact and case-sensitive. Two empty fields still pass, while differing fields
    // get the user_pass message.
    if ( req.getParameter( "password" ).compareTo(
        req.getParameter( "password2" ) ) != 0 )
    {
      result.setResultPage(
          req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=user_pass" );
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
      ctx.hasPermission( EBIF.soNames[ 1 ], 0 );

      //get parameters
      String account_id = req.getParameter( "account_id" );
      String password = req.getParameter( "password" );

      //update user
      AccountService as = (AccountService) EBObjectLocator
          .getEBObjectHome( "net.prilavex.services.account" ).getEBObject();
      // The account whose password changes is the one in the request, not the logged-in account.
      as.updateAccountPassword( account_id, password );
    }
    catch ( Exception e )
    {
    	log.error("[servlet user_cwd]",e );
      result.setAttribute( "exception", e );
    }
    // No message ID is added, so success and failure are told apart on the result page only by the
    // exception attribute.
    result.setResultPage( req.getContextPath() + "/ebif/ebif_result.jsp" );
  }

}
