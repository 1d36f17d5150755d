/*
 * Command that saves a logged-in user's notification choices, one flag for IM and one for email.
 * Each flag is on only when its request parameter is present. The flags are stored as
 * UserPreferences for the account. Success and any exception both lead to the same result page,
 * and only msg_id differs: "default_ok" or "default_err".
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.UserPreferences;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 * Setup紀錄員工儲存選取狀態
 *
 *
 */
public class Setup implements Command
{
 	private static Logger log = Logger.getLogger(Setup.class);


  	/**
  	 * Accepts every request.
  	 */
  	public boolean validateForm(ServletConfig config, HttpServletRequest req
                           ,HttpServletResponse resp, CommandResult result)
        	throws ServletException, IOException
  	{
			return true;
  	}
  
  
  	public void execute(ServletConfig config, HttpServletRequest req
                      ,HttpServletResponse resp,CommandResult result)
        	throws ServletException, IOException
  	{
  		String imtype;
  		String emailtype;
	  		boolean boolemail = false;
			boolean boolim = false;
  		try
  		{
  			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			String accountId = ctx.getLoginAccountID();//取得登入者ID
			imtype = req.getParameter("imtype");
			emailtype = req.getParameter("emailtype");

			// Only presence counts, so a parameter sent with an empty value still turns its option
			// on.
			if(imtype!=null)	boolim = true;
			if(emailtype!=null)	boolemail = true;

			// Both flags start false, so an option left out of the request is saved as off rather
			// than left unchanged.
			UserPreferences prefs = new UserPreferences(accountId,boolemail,boolim);
			prefs.save();

	  		result.setAttribute("msg_id","default_ok");//存入結果訊息
  			result.setResultPage(new StringBuffer().append(req.getContextPath())//結果訊息頁面
                          	.append("/ebworkflow/ebworkflow_result.jsp").toString());
  		}
  		catch(Exception e)
 	 	{
 		 	// On any failure the user is still routed to the result page, with the error message
 		 	// id, rather than seeing the exception.
 		 	log.error("[servlet Setup]", e);//寫入log
  	 		result.setAttribute("msg_id","default_err");//存入結果訊息
  			result.setResultPage(new StringBuffer().append(req.getContextPath())//結果訊息頁面
                          	.append("/ebworkflow/ebworkflow_result.jsp").toString());   
  		}
  	}

}
