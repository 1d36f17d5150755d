/*
 * Saves the workflow form as a FlowTemplate: templatetype picks the public, private or
 * non-template kind, and one FlowNode per step is filled with the account IDs of the
 * comma-separated principals in users[i]. After EBWorkFlow.saveFlowTemplate the creation is
 * logged, and the title and template ID are stored in the session for the next page. The flag
 * parameter decides between closetemplate.jsp and the generic result page. A failure while
 * building or saving goes straight to the error result page.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.FlowTemplate;
import net.prilavex.applications.ebworkflow.WorkflowLogUtil;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 保存工作流模板
 **/

public class SaveTemplate
    implements Command
{
    private static Logger log = Logger.getLogger(SaveTemplate.class);

    public SaveTemplate()
    {
    }

    public boolean validateForm(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
    	// Only a missing title fails; an empty string passes.
    	String title = httpservletrequest.getParameter("title");
    	if (title == null){
    		return false;
    	}
    	return true;
    }

    public void execute(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
    	// The session is obtained outside the try so the attributes can be stored after saving
    	// succeeds.
    	HttpSession session = httpservletrequest.getSession(true);
    	EBString title = null;
    	String currentId = null;
    	String filename = null;
        try {
            EBIFContext ctx = EBIFContext.getEBIFContext(httpservletrequest);
            String accountId = ctx.getLoginAccountID();
            // AccountService is constructed directly here, whereas PublishDocument obtains it
            // through EBObjectLocator.
            AccountService accountService = new AccountService();

           String nodes = httpservletrequest.getParameter("nodes");
           String users[] = httpservletrequest.getParameterValues("users");

           EBWorkFlow ebworkflow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

           title = EBString.jspr(httpservletrequest.getParameter("title"));
           EBString description = EBString.jspr(httpservletrequest.getParameter("description"));
           filename = httpservletrequest.getParameter("filename");
           // realname stays a plain String and goes to the FlowTemplate constructor unchanged.
           String realname = httpservletrequest.getParameter("realname");

           Date startdate = new Date();
           Calendar tmpCal = Calendar.getInstance();
           tmpCal.setTime(startdate);
           tmpCal.add(Calendar.DATE, 365);
           // Templates are valid for 365 calendar days from the moment of saving.
           Date enddate = tmpCal.getTime();

           String templatetype = httpservletrequest.getParameter("templatetype");
           FlowTemplate flowtemplate = null;
           // "public" maps to PUBLIC_TEMPLATE, "self" to PRIVATE_TEMPLATE, and any other value to
           // NOT_TEMPLATE.
           if(templatetype.equals("public"))
               flowtemplate = new FlowTemplate(title, description, accountId, filename, realname, startdate, enddate, FlowTemplate.PUBLIC_TEMPLATE);
           else if(templatetype.equals("self"))
               flowtemplate = new FlowTemplate(title, description, accountId, filename, realname, startdate, enddate, FlowTemplate.PRIVATE_TEMPLATE);
           else
               flowtemplate = new FlowTemplate(title, description, accountId, filename, realname, startdate, enddate, FlowTemplate.NOT_TEMPLATE);

           Vector userVector = new Vector();
           FlowNode flownode = null;
           for(int i = 0; i < Integer.parseInt(nodes); i++)
           {
               // Each node gets a fresh array from copyInto, so clearing the vector leaves earlier
               // nodes intact.
               userVector.clear();
               flownode = new FlowNode();
               StringTokenizer st = new StringTokenizer(users[i], ",");

               while(st.hasMoreTokens())
               {
                   String val = st.nextToken();
                   // Principals are converted with the iso-8859-1 EBString constructor; for
                   // example "u1,u2" gives two lookups and two approvers for this step.
                   Account account = accountService.getAccountByPrincipal(new EBString(val,"iso-8859-1"));
                   String userId = account.getID();

                   userVector.add(userId);
               }
               String indexUsers[] = new String[userVector.size()];
               userVector.copyInto(indexUsers);
               flownode.setApproveUsers(indexUsers);
               flowtemplate.appendNode(flownode);
            }
            // The ID is read before saveFlowTemplate runs, so the session receives the ID the
            // template object held beforehand.
            currentId = flowtemplate.getID();
            ebworkflow.saveFlowTemplate(flowtemplate);

            EBString params[] = { flowtemplate.getTitle() };
            // The log gets the raw account ID as the user, unlike PublishDocument, which logs a
            // display name.
            WorkflowLogUtil.log(WorkflowLogUtil.CREATE_TEMPLATE, accountId, params, null);
        }
        catch(Exception exp) {
        	log.error("[servlet SaveTemplate]", exp);
            commandresult.setAttribute("msg_id", "default_err");
            commandresult.setResultPage(httpservletrequest.getContextPath() + "/ebworkflow/ebworkflow_result.jsp");
            // Returning here skips the session updates, so title and currentId from an earlier
            // save remain in the session.
            return;
        }
        session.setAttribute("title", title);
        session.setAttribute("currentId", currentId);

        String flag = httpservletrequest.getParameter("flag");
        // flag "1" closes the template window without setting msg_id; any other value shows the
        // success result.
        if(flag.equals("1"))
            commandresult.setResultPage(httpservletrequest.getContextPath() + "/ebworkflow/closetemplate.jsp");
        else{
            commandresult.setAttribute("msg_id","default_ok");
            commandresult.setResultPage(httpservletrequest.getContextPath() + "/ebworkflow/ebworkflow_result.jsp");
        }
    }
}
