/*
 * Replaces an existing application's settings with values from a submitted form and logs the
 * change. validateForm runs first and rejects an empty name by pointing the result at the app_name
 * message. execute then builds a fresh Application from the request, choosing one of three type
 * classes by the numeric "type" parameter. It hands that Application, with application_id, to the
 * ApplicationManager to overwrite the stored one. Any failure in execute is logged and stored as
 * the "exception" attribute, and the result page is ebif_result.jsp with rp=1 in every case.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationManager;
import net.prilavex.applications.ebif.ApplicationType;
import net.prilavex.applications.ebif.ApplicationTypeNotes;
import net.prilavex.applications.ebif.ApplicationTypeSmart;
import net.prilavex.applications.ebif.ApplicationTypeTSC;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class application_mod implements Command{

    private Logger log = Logger.getLogger( application_mod.class);

    public boolean validateForm(
        ServletConfig config,
        HttpServletRequest req,
        HttpServletResponse resp,
        CommandResult result)
        throws ServletException, IOException{

        String name = req.getParameter("name");

        // name
        if( name.compareTo( "") == 0){
            result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?msg_id=app_name");
            return false;
        }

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
            EBString name = EBString.jspr( req.getParameter("name"));

            String typeValue = req.getParameter("type");
            // A non-numeric value throws NumberFormatException, which the catch below turns into
            // the "exception" attribute.
            int typevalue = Integer.parseInt( typeValue);
            
            String app_status = req.getParameter("status");
            // Only the exact text "true" enables the application; "TRUE", "yes" or any other value
            // gives false.
            boolean status = app_status.compareTo( "true") == 0;

            EBString description = EBString.jspr( req.getParameter("description"));

            String iconURL = req.getParameter("icon_url");

            ApplicationType type = null;

            // A value of 1 builds the type from the http_url, http_method and field parameters,
            // and 2 builds the Notes type from server and pages. Any other number, for example 0
            // or 3, falls through to the TSC type.
            if( typevalue == 1){
                String http_url = req.getParameter("http_url");
                // http_method must also be numeric; a bad value fails the whole change the same
                // way a bad type does.
                int http_method = Integer.parseInt( req.getParameter("http_method"));
                String user_field = req.getParameter("user_field");
                String pass_field = req.getParameter("pass_field");
                String extra_param = req.getParameter("extra_param");

                type =
                    new ApplicationTypeSmart(
                        http_url,
                        http_method,
                        user_field,
                        pass_field,
                        extra_param);
            }else
            if( typevalue == 2){
                String server = req.getParameter("server");
                String login_page = req.getParameter("login_page");
                String dest_page = req.getParameter("dest_page");

                type =
                    new ApplicationTypeNotes(
                        server,
                        login_page,
                        dest_page);
            }else{
                String server = req.getParameter("tsc_server");
                String domain = req.getParameter("domain");
                String program = req.getParameter("program");
                String workdir = req.getParameter("workdir");

                type =
                    new ApplicationTypeTSC(
                        server,
                        domain,
                        program,
                        workdir);
            }

            // A complete new Application is constructed, so every field comes from this form, with
            // the current time as its date.
            Application application =
                new Application(
                    name,
                    description,
                    type,
                    status,
                    new Date(),
                    iconURL);

            EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome( "net.prilavex.applications.ebif").getEBObject();
            ApplicationManager am = ebif.getApplicationManager();

            am.modifyApplication( application_id, application);

            // Logs the new name together with the chosen type's toString and infoString.
            LogUtil.log(
                LogUtil.APP_MODIFY,
                ctx.getLoginAccountID(),
                new EBString[]{name,new EBString( type.toString()),new EBString( type.infoString())});
            
        }catch( Exception e){
            log.error( "[servlet application_mod]",e);
            result.setAttribute("exception",e);
        }
        result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?rp=1");
    }

}
