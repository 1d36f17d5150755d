/*
 * Servlet command that removes one contact, identified by addr_id, from the public address book or
 * from the caller's own book, as the type parameter chooses. Owner selection matches the add
 * command: public means owner -1 after a permission check, and anything else means the login
 * account ID. The entry is fetched through the AddressBook service and removed, and the removal is
 * logged only for the public book. Every path ends on the result page with rp=1.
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

public class addr_del implements Command{
	
	private Logger log = Logger.getLogger(addr_del.class);
	public boolean validateForm(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig cfg, HttpServletRequest req,
		HttpServletResponse res, CommandResult result) throws
			ServletException, IOException{

		try{
			EBIFContext ctx = EBIFContext.getEBIFContext(req);

			String type = req.getParameter("type");
			String addr_id = req.getParameter("addr_id");
			String account_id;
			if(type.compareTo("public") == 0){
				ctx.hasPermission(EBIF.soNames[7],0);
				account_id = "-1";
			}else
				account_id = ctx.getLoginAccountID();
			
			AddressBookHome abh = (AddressBookHome)EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
			AddressBook book = (AddressBook)abh.getEBObject();

			book.setBookOwner(account_id);
			// The lookup runs after setBookOwner, so the key is resolved within the chosen owner's
			// book.
			ContactEntry ce = book.getContactEntryByID(new ContactEntryKey(addr_id));
			ce.remove();
			if(account_id.compareTo("-1") == 0){
				// The display name and email are read from ce after remove(), that is, from the
				// object already held in memory.
				LogUtil.log(LogUtil.ADDR_REMOVE,ctx.getLoginAccountID(),
					new EBString[]{ce.getDisplayname(),ce.getEmail()});
			}

		}catch(Exception e){
			log.error("[servlet addr_del]", e);
			// A failure at any step, including the permission check, skips the remaining steps and
			// is attached for the result page.
			result.setAttribute("exception", e);
		}
		result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?rp=1");
	}

}
