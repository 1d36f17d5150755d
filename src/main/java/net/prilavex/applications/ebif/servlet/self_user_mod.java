/*
 * Lets the logged-in user edit their own account profile. validateForm first tries to build the
 * birthday from the three birthday_* request parameters and, on any parse failure, points the
 * result at a date-error page. execute then loads the account for the login ID through
 * AccountService, overwrites its profile fields from the request and saves it with updateAccount.
 * Both methods use getDateFromRequest, so the birthday is parsed the same way in each.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class self_user_mod implements Command
{
	private Logger log = Logger.getLogger(self_user_mod.class);

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		try
		{
			// Only the exception matters here; the parsed Date is thrown away. Integer.parseInt
			// throws NumberFormatException for a missing (null) or non-numeric part, so both cases
			// fail validation.
			this.getDateFromRequest(req, "birthday");
		}
		catch (Exception e)
		{
			result.setResultPage(req.getContextPath() + ("/ebif/ebif_result.jsp?msg_id=date_err&no_close=1&show_back=self_info_mod.jsp"));
			return false;
		}
		return true;
	}
	
	/**
	 * Parses "<name>_year", "<name>_month" and "<name>_day" as decimal integers. The deprecated
	 * Date constructor is lenient, so out-of-range parts roll over instead of failing: year 1985,
	 * month 3, day 14 gives Date(85, 2, 14), which is 14 March 1985, while month 13 becomes
	 * January of the following year.
	 */
	public Date getDateFromRequest(HttpServletRequest req, String name)
	{
		// Date(int, int, int) expects the year minus 1900 and a zero-based month
		int year = Integer.parseInt(req.getParameter(name + "_year")) - 1900;
		int month = Integer.parseInt(req.getParameter(name + "_month")) - 1;
		int day = Integer.parseInt(req.getParameter(name + "_day"));
		return new Date(year, month, day);
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		try
		{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			String account_id = ctx.getLoginAccountID();

			AccountService accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			Account account = accountService.getAccountByID(account_id);

			account.description = EBString.jspr(req.getParameter("description"));
			// Only the exact value "female" maps to 1; any other value maps to 0.
			account.sex = (req.getParameter("sex").compareTo("female") == 0) ? 1 : 0;

			account.email = EBString.jspr(req.getParameter("email"));
			account.email2 = EBString.jspr(req.getParameter("email2"));
			account.email3 = EBString.jspr(req.getParameter("email3"));
			
			account.country = EBString.jspr(req.getParameter("country"));
			account.province = EBString.jspr(req.getParameter("province"));
			account.city = EBString.jspr(req.getParameter("city"));
			account.address = EBString.jspr(req.getParameter("address"));
			account.postcode = EBString.jspr(req.getParameter("postcode"));
			account.phone = EBString.jspr(req.getParameter("phone"));
			account.phone2 = EBString.jspr(req.getParameter("phone2"));
			account.fax = EBString.jspr(req.getParameter("fax"));
			account.mobile = EBString.jspr(req.getParameter("mobile"));
			// Parsed after every other field is set; if it throws, the call to updateAccount below
			// is not reached.
			account.birthday = this.getDateFromRequest(req, "birthday");
			accountService.updateAccount(account_id, account);
		}
		catch (Exception e)
		{
			log.error("[servlet self_user_mod]", e);
			result.setAttribute("exception", e);
		}
		// Set after the try/catch, so success and failure land on the same page, and a failure is
		// told apart only by the "exception" attribute.
		result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp?no_close=1&show_back=self_config.jsp");
	}
}
