/*
 * Updates an existing account's profile. validateForm parses both dates first, so a malformed date
 * is rejected with date_err before execute runs. execute builds an Account from the form, with
 * empty values in the first three text slots, and passes it to the account service's
 * updateAccount. It then runs every hook's modify event and writes an audit entry. Unlike account
 * creation, a failing hook is only logged and the update stays in place.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 *   servlet user_mod
 */
public class user_mod implements Command
{
  /**
   * The logger is static because the static callAccountHooksModify method also uses it.
   */
  private static Logger log = Logger.getLogger ( user_mod.class );


  /**
   * Validates the post form.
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
    try
    {
      // The parsed dates are discarded. The calls only prove that all six fields parse, since a
      // missing field or non-numeric text throws and leads to date_err.
      getDateFromRequest( req, "birthday" );
      getDateFromRequest( req, "join_date" );
    }
    catch ( Exception e )
    {
      result.setResultPage(
          req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=date_err" );
      return false;
    }
    return true;
  }


  /**
   * Parse date string in form:prefix_month prefix_day prefix_year.
   *
   * @param req HttpServletRequest
   * @param prefix input field name
   * @return Day date
   */
  public Date getDateFromRequest ( HttpServletRequest req, String prefix )
  {
    // The conversion matches user_add: the year becomes an offset from 1900 and the month becomes
    // zero-based. The deprecated constructor is lenient, so a month of 13 rolls over to January of
    // the following year rather than failing.
    int year = Integer.parseInt( req.getParameter( prefix + "_year" ) ) - 1900;
    int month = Integer.parseInt( req.getParameter( prefix + "_month" ) ) - 1;
    int day = Integer.parseInt( req.getParameter( prefix + "_day" ) );
    return new Date ( year, month, day );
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
      EBString description = EBString.jspr( req.getParameter( "description" ) );
      int sex = 0;
      // The comparison is exact, so only "female" gives 1 and every other value gives 0.
      if ( req.getParameter( "sex" ).compareTo( "female" ) == 0 ) sex = 1;
      EBString email = EBString.jspr( req.getParameter( "email" ) );
      EBString email2 = EBString.jspr( req.getParameter( "email2" ) );
      EBString email3 = EBString.jspr( req.getParameter( "email3" ) );
      EBString country = EBString.jspr( req.getParameter( "country" ) );
      EBString province = EBString.jspr( req.getParameter( "province" ) );
      EBString city = EBString.jspr( req.getParameter( "city" ) );
      EBString address = EBString.jspr( req.getParameter( "address" ) );
      EBString postcode = EBString.jspr( req.getParameter( "postcode" ) );
      EBString phone = EBString.jspr( req.getParameter( "phone" ) );
      EBString phone2 = EBString.jspr( req.getParameter( "phone2" ) );
      EBString fax = EBString.jspr( req.getParameter( "fax" ) );
      EBString mobile = EBString.jspr( req.getParameter( "mobile" ) );

      Date birthday = getDateFromRequest( req, "birthday" );
      Date joinday = getDateFromRequest( req, "join_date" );

      String type = req.getParameter( "type" );
      // Only "dep_man" and "com_man" change the subtype. Any other value keeps the normal subtype.
      int sub_type = Account.SUBTYPE_ACCOUNT_NORMAL;
      if ( type.compareTo( "dep_man" ) == 0 )
        sub_type = Account.SUBTYPE_ACCOUNT_DEP_MAN;
      if ( type.compareTo( "com_man" ) == 0 )
        sub_type = Account.SUBTYPE_ACCOUNT_COM_MAN;

      // The three new EBString arguments fill the positions that user_add uses for principal,
      // employee number and username.
      Account account = new Account (
          Account.makeType( Account.TYPE_ACCOUNT, sub_type ),
          new EBString(), new EBString(), new EBString(), description, sex,
          email, email2, email3, birthday,
          country, province, city, address, postcode, phone, phone2, fax, mobile,
          joinday );

      //update user
      AccountService as = (AccountService) EBObjectLocator
          .getEBObjectHome( "net.prilavex.services.account" ).getEBObject();
      // The account is updated before the hooks run, and each hook receives the full request
      // parameter map.
      as.updateAccount( account_id, account );
      callAccountHooksModify( as, account_id, req.getParameterMap() );
      // The entry is written only when updateAccount succeeds. Failing hooks do not prevent it,
      // because callAccountHooksModify catches their errors.
      LogUtil.log( LogUtil.ACCOUNT_MODIFY, ctx.getLoginAccountID(), new EBString[]
                   {
                   account.username, new EBString ( account_id ),
                   new EBString ( String.valueOf ( Account.TYPE_ACCOUNT ) ),
                   new EBString ( String.valueOf ( sub_type ) ), email
                   } );
    }
    catch ( Exception e )
    {
    	log.error("[servlet user_add]",e );
      // Any failure, including a permission or date error, ends up as the exception attribute on
      // the result page.
      result.setAttribute( "exception", e );
    }
    result.setResultPage( req.getContextPath() + "/ebif/ebif_result.jsp?rp=1" );
  }


  /**
   * Called to modify account hook.
   *
   * @param as account service ref
   * @param account_id account ID
   * @param params request parameters
   */
  public static void callAccountHooksModify (
      AccountService as,
      String account_id,
      Map params
      )
  {
    // Each hook's modifyEvent is called in iterator order. A failure is logged as a warning and
    // the loop moves on to the next hook with no undo.
    Iterator hooks = as.AccountHookIterator();
    while ( hooks.hasNext() )
    {
      AccountHook ah = (AccountHook) hooks.next();
      try
      {
        ah.modifyEvent( account_id, params );
      }
      catch ( Exception e )
      {
        log.warn( "Account modify hook fail.", e );
      }
    }
  }

}
