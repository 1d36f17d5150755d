/*
 * Removes one Yahoo entry by the submitted yahoo_id and records what was removed. execute checks
 * permission through the request's EBIFContext, reads the entry, removes it with the YahooManager
 * and logs its name, URL and use flag. Any exception is logged and attached to the result as
 * "exception", and the rp=1 result page is set either way.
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
import net.prilavex.applications.ebif.Yahoo;
import net.prilavex.applications.ebif.YahooManager;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <code>yahoo_del</code> servlet.
 */
public class yahoo_del implements Command {

private Logger log = Logger.getLogger(yahoo_del.class);

public yahoo_del() {
}

public boolean validateForm(ServletConfig config,
                            HttpServletRequest req, HttpServletResponse resp, 
                            CommandResult result
                ) throws ServletException, IOException {
  // No fields are checked; this always returns true and never sets a result page.
  return true;
}
public void execute(ServletConfig config,
		    HttpServletRequest req, HttpServletResponse resp, 
		    CommandResult result
		    ) throws ServletException, IOException {
  try {
    EBIFContext ctx = EBIFContext.getEBIFContext(req);
    ctx.hasPermission(EBIF.soNames[5], 0);
    
    String yahoo_id = req.getParameter("yahoo_id");

    EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
    YahooManager ym = ebif.getYahooManager();
    
    // fetched before removal so its data can still be logged
    Yahoo yahoo = ym.getYahooByID(yahoo_id);
    
    ym.removeYahoo(yahoo_id);

    // Runs only after removeYahoo returns, so a failed removal is not recorded; the values come
    // from the entry read beforehand.
    LogUtil.log(LogUtil.YAHOO_REMOVE,
		ctx.getLoginAccountID(),
		new EBString[] {
		  yahoo.name,
		  new EBString(yahoo.url),
		  new EBString((yahoo.useFlag ? "yes":"no"))
		}
		);
  }catch(Exception e) {
    log.error("[servlet yahoo_del]", e);
    result.setAttribute("exception", e);
  }

  result.setResultPage(req.getContextPath()+ "/"+
		       "ebif/ebif_result.jsp?rp=1");
}

}
