/*
 * Deletes one application, chosen by the application_id request parameter, and records the
 * deletion in the audit log. validateForm accepts every request, so execute does all the work. It
 * reads the application from the EBIF object's ApplicationManager, removes it, and then logs it.
 * Any exception from these steps is written to the error log and stored on the result as
 * "exception". The result page is set to ebif_result.jsp with rp=1 whether or not the deletion
 * succeeded.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationManager;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class application_del implements Command{

    private Logger log = Logger.getLogger( application_del.class);

    public boolean validateForm(
        ServletConfig config,
        HttpServletRequest req,
        HttpServletResponse resp,
        CommandResult result)
        throws ServletException, IOException{
        return true;
    }

    public void execute(
        ServletConfig config,
        HttpServletRequest req,
        HttpServletResponse resp,
        CommandResult result)
        throws ServletException, IOException{

        try{
            EBIFContext ctx = EBIFContext.getEBIFContext( req);
            ctx.hasPermission( EBIF.soNames[0], 0);

            String application_id = req.getParameter("application_id");

            EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome( "net.prilavex.applications.ebif").getEBObject();
            ApplicationManager am = ebif.getApplicationManager();

            // The application is read before removal so its name and type details can still be
            // logged once the record is gone.
            Application app = am.getApplicationByID( application_id);

            am.removeApplication( application_id);

            LogUtil.log(
                LogUtil.APP_REMOVE,
                ctx.getLoginAccountID(),
                new EBString[]{app.name,new EBString( app.type.toString()),new EBString( app.type.infoString())});
            
        }catch( Exception e){
            log.error( "[servlet application_del]",e);
            result.setAttribute("exception",e);
        }
        // This runs after the try/catch, so success and failure reach the same page and differ
        // only in whether the "exception" attribute was set.
        result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?rp=1");
    }

}
