/*
 * Servlet command that edits an existing contact in the public address book or in the caller's own
 * book. validateForm requires a non-empty displayname. execute picks the owner from the type
 * parameter, where public gives -1 and requires a permission check. It then looks the entry up by
 * addr_id, overwrites every field from the form and persists the entry with store(). Edits to the
 * public book are audit-logged with the new display name and email. Success and failure both end
 * on the result page with rp=1, and a failure carries the exception attribute.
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
import net.prilavex.services.addrbook.ContactEntry;
import net.prilavex.services.addrbook.ContactEntryKey;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class addr_mod implements Command{
	
	private Logger log = Logger.getLogger(addr_mod.class);
	public boolean validateForm(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException{

		// Same rule as the add command: only an exact empty string is refused, and the error page
		// is chosen here before returning false.
		if(req.getParameter("displayname").compareTo("")==0){
			result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?msg_id=addr_name");
			return false;
		}
		return true;
	}
	
	public void execute(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException{
		
		try{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);

			String type = req.getParameter("type");
			// The raw parameter is wrapped in a ContactEntryKey so that getContactEntryByID can
			// take it directly.
			ContactEntryKey addr_id = new ContactEntryKey(req.getParameter("addr_id"));
			String account_id;
			if(type.compareTo("public") == 0){
				ctx.hasPermission(EBIF.soNames[7],0);
				account_id = "-1";
			}else
				account_id = ctx.getLoginAccountID();

			AddressBookHome abh = (AddressBookHome)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
			AddressBook book = (AddressBook)abh.getEBObject();

			// The owner must be set before the lookup, so that addr_id is resolved in the public
			// book (owner -1) or in the caller's own book.
			book.setBookOwner(account_id);
			ContactEntry ce = book.getContactEntryByID(addr_id);

			// Every field is overwritten rather than merged. A field left blank in the form
			// replaces the stored value with whatever jspr returns for that parameter.
			ce.setLastname(EBString.jspr(req.getParameter("lastname")));
			ce.setFirstname(EBString.jspr(req.getParameter("firstname")));
			ce.setDisplayname(EBString.jspr(req.getParameter("displayname")));
			ce.setNickname(EBString.jspr(req.getParameter("nickname")));
			ce.setEmail(EBString.jspr(req.getParameter("email")));
			ce.setEmail2(EBString.jspr(req.getParameter("email2")));
			ce.setEmail3(EBString.jspr(req.getParameter("email3")));
			ce.setHomeStreet(EBString.jspr(req.getParameter("home_street")));
			ce.setHomeCity(EBString.jspr(req.getParameter("home_city")));
			ce.setHomeProvince(EBString.jspr(req.getParameter("home_province")));
			ce.setHomeCountry(EBString.jspr(req.getParameter("home_country")));
			ce.setHomePostcode(EBString.jspr(req.getParameter("home_postcode")));
			ce.setHomePhone(EBString.jspr(req.getParameter("home_phone")));
			ce.setMobile(EBString.jspr(req.getParameter("mobile")));
			ce.setHomeFax(EBString.jspr(req.getParameter("home_fax")));
			ce.setPersonalWeb(EBString.jspr(req.getParameter("personalweb")));
			ce.setCompany(EBString.jspr(req.getParameter("company")));
			ce.setDepartment(EBString.jspr(req.getParameter("department")));
			ce.setOffice(EBString.jspr(req.getParameter("office")));
			ce.setJobTitle(EBString.jspr(req.getParameter("jobtitle")));
			ce.setBusinessStreet(EBString.jspr(req.getParameter("business_street")));
			ce.setBusinessCity(EBString.jspr(req.getParameter("business_city")));
			ce.setBusinessProvince(EBString.jspr(req.getParameter("business_province")));
			ce.setBusinessCountry(EBString.jspr(req.getParameter("business_country")));
			ce.setBusinessPostcode(EBString.jspr(req.getParameter("business_postcode")));
			ce.setBusinessPhone(EBString.jspr(req.getParameter("business_phone")));
			ce.setBusinessFax(EBString.jspr(req.getParameter("business_fax")));
			ce.setBusinessWeb(EBString.jspr(req.getParameter("business_web")));
			ce.setLable(EBString.jspr(req.getParameter("label")));
			ce.setMemo(EBString.jspr(req.getParameter("memo")));
			
			// store() runs only after all the setters have returned, so an exception in any setter
			// skips it.
			ce.store();

			if(account_id.compareTo("-1") == 0){
				// The logged values are read after the update, so they show the new display name
				// and email rather than the old ones.
				LogUtil.log(LogUtil.ADDR_MODIFY,ctx.getLoginAccountID(),
					new EBString[]{ce.getDisplayname(),ce.getEmail()});
			}

		}catch(Exception e){
			log.error("[servlet addr_add]", e);
			result.setAttribute("exception", e);
		}
		// Placed after the catch, this line sends both outcomes to the result page with rp=1.
		result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?rp=1");
	}

}
