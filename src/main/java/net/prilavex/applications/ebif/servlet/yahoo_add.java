/*
 * Adds a Yahoo entry built from the submitted name, URL and use flag. validateForm refuses the
 * form when name or url is empty. execute checks permission through the request's EBIFContext,
 * stores the entry with the YahooManager, then writes an audit record of the three values. Any
 * exception is logged and attached to the result as "exception", and the rp=1 result page is set
 * either way.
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
 * <code>yahoo_add</code> servlet.
 */
public class yahoo_add implements Command {

private Logger log = Logger.getLogger(yahoo_add.class);

public yahoo_add() {
}

public boolean validateForm(ServletConfig config,
                            HttpServletRequest req, HttpServletResponse resp, 
                            CommandResult result
                ) throws ServletException, IOException {
  // Both fields share one message id, yahoo_nameurl, so the page cannot tell which one was empty.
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

    EBString name = EBString.jspr(req.getParameter("name"));
    String url = req.getParameter("url");
    // Only presence counts: use_flag sent with an empty value still gives true.
    boolean use_flag = (req.getParameter("use_flag") != null);

    Yahoo y = new Yahoo(url, name, use_flag);
    
    EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
    YahooManager ym = ebif.getYahooManager();
    ym.addYahoo(y);
    
    // Written only after addYahoo returns, so a failed add leaves no audit record; the flag is
    // logged as yes or no.
    LogUtil.log(LogUtil.YAHOO_ADD,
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
