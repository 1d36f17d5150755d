/*
 * Switches the logged-in user's active skin. execute stores the selected skin ID through EBIF and
 * caches it in the request context under "ebif.skin_id", while validateForm accepts every request.
 * Success returns to the skin manager page with refresh set, and a failure goes to the generic
 * result page with the exception attribute.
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
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 * Servlet "set_skin".
 */
public class user_set_skin implements Command
{
  private Logger log = Logger.getLogger ( user_set_skin.class );


  /**
   * Validates the form.
   *
   * @param config ServletConfig
   * @param req HttpServletRequest
   * @param resp HttpServletResponse
   * @param result CommandResult response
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
      // The skin is set for the logged-in account. No account ID is read from the request.
      String account_id = ctx.getLoginAccountID();
      String skin_id = req.getParameter( "selected_skinid" );
      EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome(
          "net.prilavex.applications.ebif" ).getEBObject();
      ebif.setActiveSkin( account_id, skin_id );
      // The cached ID is updated only after setActiveSkin returns, so a failure leaves the
      // previous value in the context.
      ctx.setObject( "ebif.skin_id", skin_id );
      // Unlike the other commands, the result page is set inside the try block, so success and
      // failure lead to different pages.
      result.setResultPage( req.getContextPath() +
                            "/ebif/user_skin_manager.jsp?refresh=1" );
    }
    catch ( Exception e )
    {
    	log.error("[servlet user_set_skin]", e );
      result.setAttribute( "exception", e );
      result.setResultPage( req.getContextPath() + "/ebif/ebif_result.jsp" );
    }
  }

}
