/*
 * Updates an existing company account's details from a submitted form, then runs the account
 * modify hooks and logs the change. validateForm accepts every request. execute builds a complete
 * Account from the form, mapping "type" to a company subtype. It passes that Account with
 * account_id to the AccountService's updateAccount, then calls user_mod.callAccountHooksModify
 * with the full parameter map. Any exception is logged and stored as "exception", and the result
 * page is ebif_result.jsp with rp=1 in every case.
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
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class com_mod implements Command{

    /**
     * The logger is static here, so all instances of this command share one logger.
     */
    private static Logger log = Logger.getLogger( com_mod.class);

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
            ctx.hasPermission( EBIF.soNames[1], 0);

            String account_id = req.getParameter("account_id");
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

            // The mapping is the same as on creation: "group" or "sub" picks that subtype, and
            // anything else becomes NORMAL.
            int sub_type = Account.SUBTYPE_COMPANY_NORMAL;
            if( type.compareTo( "group") == 0) sub_type = Account.SUBTYPE_COMPANY_GROUP;
            if( type.compareTo( "sub") == 0) sub_type = Account.SUBTYPE_COMPANY_SUB;

            // Date(0), the epoch, fills both date arguments.
            Date empty_date = new Date(0);
            // The username argument is a blank EBString, since this form reads no username.
            Account account =
                new Account(
                    Account.makeType( Account.TYPE_COMPANY,sub_type),
                    new EBString(),
                    new EBString(),
                    new EBString(),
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

            // The update is applied before the hooks run; if a hook then throws, the update stays
            // in place and only the exception is reported.
            as.updateAccount( account_id, account);

            user_mod.callAccountHooksModify( as, account_id, req.getParameterMap());

            // Logs the account_id and subtype alongside the new primary email.
            LogUtil.log(
                LogUtil.ACCOUNT_MODIFY,
                ctx.getLoginAccountID(),
                new EBString[]{account.username,new EBString( account_id),new EBString( String.valueOf( Account.TYPE_COMPANY)),new EBString( String.valueOf( sub_type)),email});

        }catch( Exception e){
            log.error( "[servlet com_mod]",e);
            result.setAttribute("exception",e);
        }
        result.setResultPage( req.getContextPath()+"/ebif/ebif_result.jsp"+"?rp=1");
    }
}
