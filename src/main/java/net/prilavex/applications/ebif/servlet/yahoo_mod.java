/*
 * Replaces the Yahoo entry named by yahoo_id with one built from the submitted name, URL and use
 * flag. validateForm refuses an empty name or url. execute checks permission through the request's
 * EBIFContext, passes the new entry to YahooManager.modifyYahoo, then writes an audit record of
 * the new values. Any exception is logged and attached to the result as "exception", and the rp=1
 * result page is set either way.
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
 * <code>yahoo_mod</code> servlet.
 */
public class yahoo_mod implements Command {

private Logger log = Logger.getLogger(yahoo_mod.class);

public yahoo_mod() {
}

public boolean validateForm(ServletConfig config,
                            HttpServletRequest req, HttpServletResponse resp, 
                            CommandResult result
                ) throws ServletException, IOException {
  if (req.getParameter("name").compareTo("") == 0
     || req.getParameter("url").compareTo("") == 0) {
    result.setResultPage(req.getContextPath() + "/"+
			 "ebif/ebif_result.jsp?msg_id=yahoo_nameurl");
    return false;
  }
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

    EBString name = EBString.jspr(req.getParameter("name"));
    String url = req.getParameter("url");
    // Presence alone sets the flag, so leaving out use_flag is the only way to store false.
    boolean use_flag = (req.getParameter("use_flag") != null);

    Yahoo y = new Yahoo(url, name, use_flag);
    
    EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
    YahooManager ym = ebif.getYahooManager();
    
    ym.modifyYahoo(yahoo_id, y);

    // The record holds the submitted values, not the ones replaced, and is written only if
    // modifyYahoo returns.
    LogUtil.log(LogUtil.YAHOO_MODIFY,
		ctx.getLoginAccountID(),
		new EBString[] {
		  name,
		  new EBString(url),
		  new EBString((use_flag ? "yes":"no"))
		}
		);
  }catch(Exception e) {
    log.error("[servlet yahoo_add]", e);
    result.setAttribute("exception", e);
  }

  result.setResultPage(req.getContextPath()+ "/"+
		       "ebif/ebif_result.jsp?rp=1");
}

}
