/*
 * Handles a request to create a user account. validateForm rejects an empty or ill-formed username
 * before execute runs. execute reads the form fields, builds an Account, adds it under the given
 * parent through the account service, and then runs the create event of each registered account
 * hook. If a hook fails, the hooks already run are undone and the new account is removed before
 * the error is passed on. A duplicate account and any other error become result attributes, and
 * the same result page is set whatever the outcome.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.ArrayList;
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
import net.prilavex.services.account.AccountDuplicateException;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 *   servlet user_add
 */
public class user_add implements Command
{
  private Logger log = Logger.getLogger ( user_add.class );


  /**
   * Validates a form.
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
    // Emptiness is checked here because isNameValid does not check it. For example, "" fails on
    // the first test and "j doe" fails on the second because it contains a space.
    if ( req.getParameter( "username" ).compareTo( "" ) == 0 ||
        !isNameValid( req.getParameter( "username" ) ) )
    {
      // The form is rejected with the user_name_err message, so execute does not run for this
      // request.
      result.setResultPage(
          req.getContextPath() + "/ebif/ebif_result.jsp?msg_id=user_name_err" );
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
    // The deprecated Date constructor takes the year as an offset from 1900 and a zero-based
    // month. For example, birthday_year=1980, birthday_month=3 and birthday_day=15 give Date(80,
    // 2, 15), which is 15 March 1980 at local midnight. Non-numeric or missing text throws
    // NumberFormatException, and execute's generic catch reports it.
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
      String parent_id = req.getParameter( "parent_id" );
      EBString principal = EBString.jspr( req.getParameter( "principal" ) );
      EBString employee_num = EBString.jspr(
          req.getParameter( "employee_num" ) );
      EBString username = EBString.jspr( req.getParameter( "username" ) );
      EBString description = EBString.jspr( req.getParameter( "description" ) );
      int sex = 0;
      // The comparison is exact and case-sensitive, so only "female" gives 1 and any other value,
      // including "Female", gives 0.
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
      // Only "dep_man" and "com_man" change the subtype. Every other value of type keeps the
      // normal subtype.
      int sub_type = Account.SUBTYPE_ACCOUNT_NORMAL;
      if ( type.compareTo( "dep_man" ) == 0 )
        sub_type = Account.SUBTYPE_ACCOUNT_DEP_MAN;
      if ( type.compareTo( "com_man" ) == 0 )
        sub_type = Account.SUBTYPE_ACCOUNT_COM_MAN;

      //add user
      Account account = new Account (
          Account.makeType( Account.TYPE_ACCOUNT, sub_type )
          , principal, employee_num, username, description, sex,
          email, email2, email3, birthday,
          country, province, city, address, postcode, phone, phone2, fax, mobile,
          joinday );
      AccountService as = (AccountService) EBObjectLocator
          .getEBObjectHome( "net.prilavex.services.account" ).getEBObject();
      // The account is added before the hooks run, and the ID handed to the hooks is read from the
      // account only after addAccount returns.
      as.addAccount( account, parent_id );
      try
      {
        callAccountHooksCreate( as, account.getID(), req.getParameterMap() );
      }
      catch ( Exception e )
      {
        // A failure while removing the account is swallowed so that the hook's original exception,
        // not the removal error, is what gets rethrown.
        try
        {
          as.removeAccount( account.getID() );
        }
        catch ( Exception ne )
        {
        }
        // The rethrown exception reaches the outer catch blocks. It is logged there and stored as
        // the exception attribute, unless it is an AccountDuplicateException.
        throw e;
      }
      // The audit entry is written only after the account and all hooks have succeeded. It records
      // the username, new ID, account type, subtype and email, in that order.
      LogUtil.log( LogUtil.ACCOUNT_ADD, ctx.getLoginAccountID(), new EBString[]
                   {
                   username, new EBString ( account.getID() ),
                   new EBString ( String.valueOf ( Account.TYPE_ACCOUNT ) ),
                   new EBString ( String.valueOf ( sub_type ) ), email
                   } );
      result.setAttribute( "msg_id", "user_add" );
    }
    catch ( AccountDuplicateException e )
    {
      // A duplicate gets its own message and is not written to the error log.
      result.setAttribute( "msg_id", "user_dup" );
    }
    catch ( Exception e )
    {
    	log.error("[servlet user_add]",e );
      result.setAttribute( "exception", e );
    }
    // The result page is set after the try block, so success and every caught failure land on the
    // same page.
    result.setResultPage( req.getContextPath() +
                          "/ebif/ebif_result.jsp?info_flag=1&rp=1" );
  }

  /**
   * Checks if a name is valid (do not check empty name !).
   *
   * @param name String user name
   * @return boolean true if is a valid name
   */
  public static boolean isNameValid ( String name )
  {
    /** Defines which chars are invalid in system names */
    char[] invalid_chars = " \t\n\r\f\\/,~!#$%^&*+=|;:?".
        toCharArray();
    // Each character in the invalid set is searched for in the name, and the first hit returns
    // false. For example, "j.doe" is valid because '.' is not in the set, while "j/doe" is not.
    for ( int i = 0; i < invalid_chars.length; i++ )
      if ( name.indexOf( invalid_chars[ i ] ) != -1 )
        return false;
    return true;
  }

  /**
   * Called the create event for account hooks for user add request.
   *
   * @param as account service ref
   * @param account_id new account ID
   * @param params request parameters
   * @throws Exception on error
   */
  public static void callAccountHooksCreate (
      AccountService as,
      String account_id,
      Map params
      )
  throws Exception
  {
    // Hooks are added here only after their createEvent succeeds, so a failure undoes exactly the
    // hooks that ran before it.
    ArrayList done_list = new ArrayList();
    Iterator hooks = as.AccountHookIterator();
    while ( hooks.hasNext() )
    {
      AccountHook ah = (AccountHook) hooks.next();
      try
      {
        ah.createEvent( account_id, params );
        //add it to done list
        done_list.add( ah );
      }
      catch ( Exception e )
      {
        //call undo for all createEvent called succ.
        for ( int i = 0; i < done_list.size(); i++ )
        {
          // A failing undo is ignored so that the remaining undo calls still run.
          try
          {
            ( (AccountHook) done_list.get( i ) ).undoCreate(
                account_id, params );
          }
          catch ( Exception ne )
          {}
        }
        // The original hook exception is rethrown after the undo calls. execute relies on this to
        // remove the new account.
        throw e;
      }
    }
  }


  /**
   * Called the remove event for account hooks for user remove request.
   *
   * @param as account service ref
   * @param account_id account ID
   */
  public static void callAccountHooksRemove (
      AccountService as,
      String account_id
      )
  {
    // Every hook's removeEvent is called, and a failing hook is skipped silently. There is no
    // undo, so hooks that already succeeded stay removed.
    Iterator hooks = as.AccountHookIterator();
    while ( hooks.hasNext() )
    {
      AccountHook ah = (AccountHook) hooks.next();
      try
      {
        ah.removeEvent( account_id );
      }
      catch ( Exception e )
      {
      }
    }
  }

}
