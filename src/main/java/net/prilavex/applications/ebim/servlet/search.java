/*
 * Command that searches the logged-in user's messages by sender, keyword and date range, then
 * passes the results to the search result page. The sender name becomes an account ID, and the six
 * date fields become begin and end Calendars. Both go to getAllMessage together with the keyword.
 * Bad dates and lookup failures each lead to the error report page, with different message IDs.
 */
package net.prilavex.applications.ebim.servlet;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebim.EBIM;
import net.prilavex.services.message.MessageBox;
import net.prilavex.services.message.MessageResults;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class search implements Command {
    
    private Logger log = Logger.getLogger(net.prilavex.applications.ebim.servlet.search.class);
    
    /**
     * Validate Form
     */
    public boolean validateForm(ServletConfig config, HttpServletRequest req,
				HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	return true;
    }
    
	/**
	 * Turns an empty parameter into null, so blank inputs count as not given in the checks below.
	 */
	public final String getreq(HttpServletRequest req, String paramName){
		String s = req.getParameter(paramName);
		if(s != null && s.equals("")){
			s = null;
		}
		return s;
	}


    /**
     * Execute the search message.
     */
    public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException
    {
	String user_id = null;
	String sender = getreq(req, "sender");
	if(sender != null)
	{
		// For an unknown name, userName2Id returns the string "null", and that string is passed on
		// as the sender filter.
		sender = EBIMUtil.userName2Id(EBString.jspr(sender));
	}
	String temp = getreq(req, "keyword");
	EBString keyword = (temp==null)? null : EBString.jspr(temp);

	Calendar begin = Calendar.getInstance();
	Calendar end = Calendar.getInstance();
	Calendar now = Calendar.getInstance();


	MessageBox messagebox;
	MessageResults messages;
	
     try {
	String y1 = getreq(req, "dateYear1");
	String m1 = getreq(req, "dateMonth1");
	String d1 = getreq(req, "dateDay1");
	String y2 = getreq(req, "dateYear2");
	String m2 = getreq(req, "dateMonth2");
	String d2 = getreq(req, "dateDay2");

	// The defaults cover 1 February 1979 through today, with months 1-based as in the form.
	int dateYear1 = 1979;
	int dateMonth1 = 2;
	int dateDay1 = 1;
	int dateYear2 = now.get(Calendar.YEAR);
	int dateMonth2 = now.get(Calendar.MONTH) + 1;
	int dateDay2 = now.get(Calendar.DATE);

	// If any one date field is filled, all six are parsed, so a partly filled range passes null to
	// parseInt and ends in DATE_FORMAT_ERROR.
	if(y1 != null || m1 != null || d1 != null || y2 != null || m2!=null || d2 != null)
	{
		dateYear1 = Integer.parseInt(y1);
		dateMonth1 = Integer.parseInt(m1);
		dateDay1 = Integer.parseInt(d1);
		dateYear2 = Integer.parseInt(y2);
		dateMonth2 = Integer.parseInt(m2);
		dateDay2 = Integer.parseInt(d2);
	}

	// Calendar months start at 0, hence the minus one: dateMonth1 = 2 becomes index 1, February.
	// The end time is 23:59:59 so the whole last day is included.
	begin.set(dateYear1, dateMonth1 - 1, dateDay1, 0, 0, 0);
	end.set(dateYear2, dateMonth2 - 1, dateDay2, 23, 59, 59);


	messagebox = null;
	messages = null;

      }
      catch(NumberFormatException ne){
          	result.setAttribute("msg_id", "DATE_FORMAT_ERROR");
		result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");
          return;
      }

	try
	{
	    EBIFContext ctx  = EBIFContext.getEBIFContext(req);
	    user_id = ctx.getLoginAccountID();
	    EBIM ebim = (EBIM)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebim").getEBObject();
	    messagebox = ebim.getMessageBox(user_id);

	    messages = messagebox.getAllMessage(-1, sender,begin.getTime(), end.getTime(), keyword);
	}
	catch(Exception e)
	{
		log.error("[search message error!]");

	    result.setAttribute("msg_id", "ERROR_UNEXPECTED");
	    result.setAttribute("exception", e);
	    result.setResultPage(req.getContextPath() + "/ebim/errorreport.jsp");

	    return;
	}



	// The result page is set even with no results object; only the attribute is left out.
	if(messages != null)
	 {
	      result.setAttribute("searchresult",messages);
	 }
	result.setResultPage(req.getContextPath() + "/ebim/search_bottom.jsp");
    }
}
