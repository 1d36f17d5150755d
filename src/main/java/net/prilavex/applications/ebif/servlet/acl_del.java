/*
 * Servlet command that deletes one access-control node, chosen by the aclnode_id request
 * parameter, after a permission check through the request's EBIFContext. validateForm accepts
 * every request, so execute does all the work. It obtains the ACL service from EBObjectLocator,
 * reads the node, removes it, writes an audit log entry and sends the user back to the ACL view
 * page. Any exception leads instead to the generic result page, with the exception attached.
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
import net.prilavex.applications.ebif.LangConst;
import net.prilavex.applications.ebif.util.LogUtil;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class acl_del implements Command{
	
	private Logger log = Logger.getLogger(acl_del.class);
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
			ctx.hasPermission(EBIF.soNames[2],0);
			
			String aclnode_id = req.getParameter("aclnode_id");
			String oprt = req.getParameter("oprt");
			
			ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();

			ACLManager am = as.getACLManager();
			// The node is read before removeACL so that its role and permission are still
			// available for the audit entry written below.
			ACLNode aclnode = am.getACLNodeByID(aclnode_id);
			am.removeACL(aclnode_id);

			// The log arguments are the node's role, the raw oprt parameter, and either ALLOW or
			// DENY, chosen from the node's permission flag.
			LogUtil.log(LogUtil.ACL_DEL,ctx.getLoginAccountID(),
				new EBString[]{new EBString(aclnode.getRole()),
					new EBString(oprt),
					aclnode.getPermission()?LangConst.ACL_ALLOW:LangConst.ACL_DENY});
			
			// The oprt value is carried unchanged into the view page URL.
			result.setResultPage(req.getContextPath()+"/ebif/acl_view.jsp?oprt="+oprt);
		}catch(Exception e){
			log.error("[servlet acl_del]", e);
			// The exception is attached as a result attribute so that the result page can show it.
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath()+"/ebif/ebif_result.jsp");
		}
	}

}
