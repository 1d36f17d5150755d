/*
 * Servlet command that creates a contact, either in the shared public address book or in the
 * logged-in user's own book, as the type parameter chooses. validateForm rejects an empty
 * displayname before execute runs. execute then wraps each form field with EBString.jspr, copies
 * it into a new NormalContactEntry, points the AddressBook service at the chosen owner and adds
 * the entry. Only additions to the public book produce an audit log entry. With or without an
 * exception, the response goes to the result page with rp=1, and any failure is attached as the
 * exception attribute.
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
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.addrbook.AddressBook;
import net.prilavex.services.addrbook.AddressBookHome;
import net.prilavex.services.addrbook.NormalContactEntry;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class addr_add implements Command{
	
	private Logger log = Logger.getLogger(addr_add.class);
	public boolean validateForm(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException{

		// Only an exact empty string is refused, so a displayname made only of spaces passes. The
		// error page is set here, before returning false.
		if(req.getParameter("displayname").compareTo("")==0){
			result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?msg_id=addr_name");
			return false;
		}
		return true;
	}
	
	
	public void execute(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException
	{
		try{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);

			String type = req.getParameter("type");
			String account_id;
			// the public address book belongs to owner "-1"
			if(type.compareTo("public") == 0){
				// Only the public branch checks this permission. A private addition goes straight
				// to the caller's own account ID.
				ctx.hasPermission(EBIF.soNames[7],0);
				account_id = "-1";
			}else
				account_id = ctx.getLoginAccountID();

			// The entry is built with a null argument here, while the delete and modify commands
			// look entries up through a ContactEntryKey.
			NormalContactEntry nce = new NormalContactEntry(null);

			// Every field below goes through EBString.jspr before it is stored. The label
			// parameter feeds setLable as that method is spelled.
			nce.setLastname(EBString.jspr(req.getParameter("lastname")));
			nce.setFirstname(EBString.jspr(req.getParameter("firstname")));
			nce.setDisplayname(EBString.jspr(req.getParameter("displayname")));
			nce.setNickname(EBString.jspr(req.getParameter("nickname")));
			nce.setEmail(EBString.jspr(req.getParameter("email")));
			nce.setEmail2(EBString.jspr(req.getParameter("email2")));
			nce.setEmail3(EBString.jspr(req.getParameter("email3")));
			nce.setHomeStreet(EBString.jspr(req.getParameter("home_street")));
			nce.setHomeCity(EBString.jspr(req.getParameter("home_city")));
			nce.setHomeProvince(EBString.jspr(req.getParameter("home_province")));
			nce.setHomeCountry(EBString.jspr(req.getParameter("home_country")));
			nce.setHomePostcode(EBString.jspr(req.getParameter("home_postcode")));
			nce.setHomePhone(EBString.jspr(req.getParameter("home_phone")));
			nce.setMobile(EBString.jspr(req.getParameter("mobile")));
			nce.setHomeFax(EBString.jspr(req.getParameter("home_fax")));
			nce.setPersonalWeb(EBString.jspr(req.getParameter("personalweb")));
			nce.setCompany(EBString.jspr(req.getParameter("company")));
			nce.setDepartment(EBString.jspr(req.getParameter("department")));
			nce.setOffice(EBString.jspr(req.getParameter("office")));
			nce.setJobTitle(EBString.jspr(req.getParameter("jobtitle")));
			nce.setBusinessStreet(EBString.jspr(req.getParameter("business_street")));
			nce.setBusinessCity(EBString.jspr(req.getParameter("business_city")));
			nce.setBusinessProvince(EBString.jspr(req.getParameter("business_province")));
			nce.setBusinessCountry(EBString.jspr(req.getParameter("business_country")));
			nce.setBusinessPostcode(EBString.jspr(req.getParameter("business_postcode")));
			nce.setBusinessPhone(EBString.jspr(req.getParameter("business_phone")));
			nce.setBusinessFax(EBString.jspr(req.getParameter("business_fax")));
			nce.setBusinessWeb(EBString.jspr(req.getParameter("business_web")));
			nce.setLable(EBString.jspr(req.getParameter("label")));
			nce.setMemo(EBString.jspr(req.getParameter("memo")));

			AddressBookHome abh = (AddressBookHome)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
			AddressBook book = (AddressBook)abh.getEBObject();

			// The owner has to be set before addContactEntry, because it decides which book
			// receives the entry. For example, type=public gives owner -1, and any other type
			// gives the login account ID.
			book.setBookOwner(account_id);
			book.addContactEntry(nce);

			// The test uses account_id rather than type, so it matches the public branch exactly,
			// and personal additions are never logged.
			if(account_id.compareTo("-1") == 0){
				LogUtil.log(LogUtil.ADDR_ADD,ctx.getLoginAccountID(),
					new EBString[]{nce.getDisplayname(),nce.getEmail()});
			}

		}catch(Exception e){
			log.error("[servlet addr_add]", e);
			result.setAttribute("exception", e);
		}
		// This line sits after the catch, so both success and failure end on the same page with
		// rp=1.
		result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?rp=1");
	}

}
