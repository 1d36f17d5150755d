package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationManager;
import net.prilavex.applications.ebif.ApplicationType;
import net.prilavex.applications.ebif.ApplicationTypeNotes;
import net.prilavex.applications.ebif.ApplicationTypeSmart;
import net.prilavex.applications.ebif.ApplicationTypeTSC;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/** 
 * The servlet <CODE>application_add</CODE> is to add a <CODE>Application</CODE>
 * into the EBIF service.
 */
public class application_add implements Command {
	
	private Logger log = Logger.getLogger(application_add.class);
	
	/** 
	 * Validate the existence of the request's parameter 'name'.
	 * 
	 * @param config the ServletConfig
	 * @param req the HttpServletRequest
	 * @param res the HttpServletResponse
	 * @param result the CommandResult
	 *
	 * @return <CODE>true</CODE> if the request parameter 'name' is not empty,
	 * <CODE>false</CODE> if it is empty
	 *
	 * @exception ServletException if a servlet-specific error occurs
	 * @exception IOException if an I/O error occurs
	 */
	public boolean validateForm(ServletConfig config,
	HttpServletRequest req,
	HttpServletResponse res,
	CommandResult result) throws ServletException, IOException{
		if (req.getParameter("name").compareTo("") == 0 ){
			result.setResultPage(req.getContextPath()+
			"/ebif/ebif_result.jsp?msg_id=app_name");
			return false;
		}else
			return true;
			
	}

	/** 
	 * Execute servlet<CODE>application_add</CODE>。
	 * The created <CODE>Application</CODE>'s information includes: <CODE>Application</CODE>'s 
	 * name, type, description, public status, installed date, and so on
	 * 
	 * If the <CODE>Application</CODE>'s type is SMART's type, there are some
	 * special configurations need to be set, such as http url, httl method,user field
	 * pass field and extra params. 
	 * If the <CODE>Application</CODE>'s type is Notes's type, there are also some
	 * special configurations, such as server, login page and destination page
	 * 
	 * @param config the ServletConfig
	 * @param req the HttpServletRequest
	 * @param res the HttpServletResponse
	 * @param result the CommandResult
	 *
	 * @exception ServletException if a servlet-specific error occurs
	 * @exception IOException if an I/O error occurs
	 */
	public void execute(ServletConfig config,
	HttpServletRequest req,
	HttpServletResponse res,
	CommandResult result)throws ServletException, IOException{
		try{

			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			ctx.hasPermission(EBIF.soNames[0],0);

			EBString name = EBString.jspr(req.getParameter("name"));
			
			String typeValue = req.getParameter("type");
			int typevalue=Integer.parseInt(typeValue);
			
			String app_status = req.getParameter("status");
			boolean status = (app_status.compareTo("true")==0);
			
			//From here we have to consider which one of ApplicationTypeSmart, 
			//ApplicationTypeNotes or ApplicationTypeTSC we should pass in.
			//The icon url is taken from user input.
			EBString description = EBString.jspr(req.getParameter("description"));
			String iconURL = req.getParameter("icon_url");
			Date installDate = new Date();
			ApplicationType type = null;

			if(typevalue == 1){
				
				String http_url = req.getParameter("http_url");
				
				String http_method = req.getParameter("http_method");
				int http_Method=Integer.parseInt(http_method);
				
				String user_field = req.getParameter("user_field");
				String pass_field = req.getParameter("pass_field");
				String extra_param = req.getParameter("extra_param");
				type = new ApplicationTypeSmart(http_url,http_Method,
				user_field,pass_field,extra_param);
			}
			else if(typevalue == 2){
				String server = req.getParameter("server");
				String login_page = req.getParameter("login_page");
				String dest_page = req.getParameter("dest_page");
				type = new ApplicationTypeNotes(server, login_page,dest_page );
			}else{
				String server = req.getParameter("tsc_server");
				String domain = req.getParameter("domain");
				String program = req.getParameter("program");
				String workdir = req.getParameter("workdir");
				type = new ApplicationTypeTSC(server, domain, program, workdir);
			}
			Application application = new Application(name, 
			description,
			type,
			status,
			installDate,
			iconURL);

			EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
			ApplicationManager am = ebif.getApplicationManager();
			am.addApplication(application);

			LogUtil.log(LogUtil.APP_ADD, 
				ctx.getLoginAccountID(),
				new EBString[]{name,
					new EBString(type.toString()),
					new EBString(type.infoString())});

		}catch(Exception e){
			log.error("[servlet application_add]", e);
			result.setAttribute("exception", e);
		}
		result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp?rp=1");
	}
}
