/*
 * Creates a department account under a parent account, following the same path as company
 * creation. validateForm checks the username. execute maps "type" to a department subtype, builds
 * and adds the Account, then runs the creation hooks. If a hook fails, the new account is removed
 * before the exception is passed on. A duplicate sets the dep_dup message, other failures are
 * logged and stored as "exception", and the result page is ebif_result.jsp with rp=1 either way.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountDuplicateException;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class dep_add implements Command{

    private Logger log = Logger.getLogger( dep_add.class);

    public boolean validateForm(
        ServletConfig config,
        HttpServletRequest req,
        HttpServletResponse resp,
        CommandResult result)
        throws ServletException, IOException{

        // name
        if( req.getParameter("username").compareTo( "") == 0 || !user_add.isNameValid( req.getParameter("username"))){
            result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?msg_id=dep_name_err");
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
            ctx.hasPermission( EBIF.soNames[1], 0);

            String parent_id = req.getParameter("parent_id");
            EBString username = EBString.jspr( req.getParameter("username"));
            EBString description = EBString.jspr( req.getParameter("description"));
            EBString email = EBString.jspr( req.getParameter("email"));
            EBString email2 = EBString.jspr( req.getParameter("email2"));
            EBString email3 = EBString.jspr( req.getParameter("email3"));
            EBString country = EBString.jspr( req.getParameter("country"));
            EBString province = EBString.jspr( req.getParameter("province"));
            EBString city = EBString.jspr( req.getParameter("city"));
            EBString address = EBString.jspr( req.getParameter("address"));
            EBString postcode = EBString.jspr( req.getParameter("postcode"));
            EBString phone = EBString.jspr( req.getParameter("phone"));
            EBString phone2 = EBString.jspr( req.getParameter("phone2"));
            EBString fax = EBString.jspr( req.getParameter("fax"));
            String type = req.getParameter("type");

            // Only "team" changes the subtype; any other value, for example "normal" or an empty
            // string, keeps NORMAL.
            int sub_type = Account.SUBTYPE_DEPARTMENT_NORMAL;
            if( type.compareTo( "team") == 0) sub_type = Account.SUBTYPE_DEPARTMENT_TEAM;

            // The epoch date fills both date arguments of the new account.
            Date empty_date = new Date(0);
            Account account =
                new Account(
                    Account.makeType( Account.TYPE_DEPARTMENT,sub_type),
                    new EBString(),
                    new EBString(),
                    username,
                    description,
                    0,
                    email,
                    email2,
                    email3,
                    empty_date,
                    country,
                    province,
                    city,
                    address,
                    postcode,
                    phone,
                    phone2,
                    fax,
                    new EBString(),
                    empty_date);


            AccountService as = (AccountService)EBObjectLocator.getEBObjectHome( "net.prilavex.services.account").getEBObject();

            // The account is stored before the hooks run, so the cleanup below must remove it if a
            // hook fails.
            as.addAccount( account, parent_id);

            // undo the new account if a hook fails
            try{
                user_add.callAccountHooksCreate( as, account.getID(), req.getParameterMap());
            }catch( Exception e){
                try{
                    // A failing removal is ignored so that the hook's own exception is the one
                    // rethrown.
                    as.removeAccount( account.getID());
                }catch( Exception ne){}
                throw e;
            }

            // Reached only once the account and all hooks have succeeded; logs the new ID, the
            // type and subtype codes, and the email.
            LogUtil.log(
                LogUtil.ACCOUNT_ADD,
                ctx.getLoginAccountID(),
                new EBString[]{username,new EBString( account.getID()),new EBString( String.valueOf( Account.TYPE_DEPARTMENT)),new EBString( String.valueOf( sub_type)),email});
                
        }catch( AccountDuplicateException e){
                // A duplicate name becomes a message for the user and skips the error log.
                result.setAttribute("msg_id","dep_dup");
        }catch( Exception e){
            log.error( "[servlet dep_add]",e);
            result.setAttribute("exception",e);
        }
        result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?rp=1");
    }
}
