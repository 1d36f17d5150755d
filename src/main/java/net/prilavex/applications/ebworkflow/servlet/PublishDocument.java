/*
 * Handles the publish form for a workflow document: validateForm only requires a title, and
 * execute either builds a new FlowDocument or reloads and refills the existing one chosen by
 * docId. Both paths append one FlowNode per approval step, filled with the account IDs of the
 * comma-separated principals in users[i], and then hand the document to
 * EBWorkFlow.publishDocument. Edits are written to the workflow log, while new documents trigger
 * mail and instant-message notices to the listed users. Both the success and the error path end on
 * ebworkflow_result.jsp, with msg_id default_ok or default_err.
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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocument;
import net.prilavex.applications.ebworkflow.FlowItem;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.LangConst;
import net.prilavex.applications.ebworkflow.UserPreferences;
import net.prilavex.applications.ebworkflow.WorkflowLogUtil;
import net.prilavex.applications.ebworkflow.WorkflowPortlet;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

/**
 * 发布工作流
 **/
public class PublishDocument
    implements Command
{
    private static Logger log = Logger.getLogger(PublishDocument.class);

    public PublishDocument()
    {
    }

    /**
     * Only a missing title fails; an empty title string passes.
     */
    public boolean validateForm(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
    	String title = httpservletrequest.getParameter("title");
    	if (title == null){
    		return false;
    	}
    	return true;
    }

    public void execute(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
        // One catch covers the whole flow, including notifications sent after publishDocument, so
        // a failed send rewrites msg_id to default_err even though the document is already
        // published.
        try {
           EBIFContext ctx = EBIFContext.getEBIFContext(httpservletrequest);
           String accountId = ctx.getLoginAccountID();
           AccountService accountService = (AccountService)
                EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();

           // nodes is the number of approval steps and users[i] holds the comma-separated
           // principals of step i; both loops below read users[0] through users[nodes-1].
           String nodes = httpservletrequest.getParameter("nodes");
           String users[] = httpservletrequest.getParameterValues("users");

           String docId = httpservletrequest.getParameter("docId");
           String imtype = httpservletrequest.getParameter("imtype");
           String emailtype = httpservletrequest.getParameter("emailtype");

           EBWorkFlow ebworkflow = (EBWorkFlow)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();
           FlowDocument flowdocument = null;

           EBString title = EBString.jspr(httpservletrequest.getParameter("title"));
           EBString description = EBString.jspr(httpservletrequest.getParameter("description"));
           String filename = httpservletrequest.getParameter("filename");
           EBString realname = EBString.jspr(httpservletrequest.getParameter("realname"));

           Date startdate = new Date();
           Calendar tmpCal = Calendar.getInstance();
           tmpCal.setTime(startdate);
           // The validity window runs 365 calendar days from now, so a span that crosses 29
           // February ends one calendar date earlier than the same date next year.
           tmpCal.add(Calendar.DATE, 365);
           Date enddate = tmpCal.getTime();
           // 1 marks a new document and 2 an edit of docId; the value selects the logging and
           // notification branches after publishing.
           int intcreate = 1;
           if (docId == null){
               flowdocument = new FlowDocument(title, description, accountId, filename, EBString.idb(realname), startdate, enddate);
           }
           else {
               flowdocument = ebworkflow.getFlowDocumentByID(docId);
               // remove() is called on the loaded document before its fields are replaced, and the
               // same object is then filled with fresh nodes and published again.
               flowdocument.remove();
               flowdocument.setTitle(title);
               flowdocument.setDescription(description);
               flowdocument.setFileName(filename);
               flowdocument.setRealName(EBString.idb(realname));
               flowdocument.setStartDate(startdate);
               flowdocument.setEndDate(enddate);
               intcreate = 2;
           }
           Vector userVector = new Vector();
           FlowNode flownode = null;
           for(int i = 0; i < Integer.parseInt(nodes); i++)
           {
               // Earlier nodes keep their IDs after the clear because copyInto copied them into a
               // separate array.
               userVector.clear();
               flownode = new FlowNode();
               // For example users[i] of "u1,u2" yields two tokens, two account lookups and a node
               // with two approvers.
               StringTokenizer st = new StringTokenizer(users[i], ",");

               while(st.hasMoreTokens())
               {
                    String val = st.nextToken();
                    // Principals are converted with EBString.jspr here but with new EBString(val,
                    // "iso-8859-1") in the notification loop.
                    Account account = accountService.getAccountByPrincipal(EBString.jspr(val));
                    String userId = account.getID();
                    userVector.add(userId);
               }
               String indexUsers[] = new String[userVector.size()];
               userVector.copyInto(indexUsers);
               flownode.setApproveUsers(indexUsers);
               flowdocument.appendNode(flownode);
            }
            ebworkflow.publishDocument(flowdocument);

            if (intcreate == 2){
    	        // The log records the display name of the editing account, not its raw ID.
    	        String username = FlowItem.id2user(accountId).disp();
    	        EBString params[] = { flowdocument.getTitle() };
    	        WorkflowLogUtil.log(WorkflowLogUtil.MODIFY_TEMPLATE, username, params, null);
            }
            // The success page is set before notifications so it stands unless a later send
            // throws.
            commandresult.setAttribute("msg_id", "default_ok");
            commandresult.setResultPage((new StringBuffer()).append(httpservletrequest.getContextPath()).append("/ebworkflow/ebworkflow_result.jsp").toString());

            // notify the users by mail and instant message
            if (intcreate == 1){
            	// Publish messages are built once and shared by all recipients. The mail text
            	// escapes the title with WorkflowPortlet.escapeHtml and the IM text does not; both
            	// fill their template with the title, the net.prilavex.global.host property and
            	// the document ID.
            	EBString publish_mail_message = new EBString(StringUtil.sprintf(LangConst.PUBLISH_MAIL_MESSAGE,
            			new Object[]{WorkflowPortlet.escapeHtml(title.cvt("iso-8859-1")),System.getProperty("net.prilavex.global.host"), String.valueOf(flowdocument.getID())}), "iso-8859-1");
            	EBString publish_msg_message = new EBString(StringUtil.sprintf(LangConst.PUBLISH_MSG_MESSAGE,
            			new Object[]{title.cvt("iso-8859-1"),System.getProperty("net.prilavex.global.host"), String.valueOf(flowdocument.getID())}), "iso-8859-1");
            	for(int i = 0; i < Integer.parseInt(nodes); i++)
                {
	                StringTokenizer st = new StringTokenizer(users[i], ",");
	                while(st.hasMoreTokens())
	                {
	                    String val = st.nextToken();
	                    Account account = accountService.getAccountByPrincipal(new EBString(val,"iso-8859-1"));
	                    String userId = account.getID();
	                    EBString email = account.email;
	                    // The emailtype and imtype parameters act as on/off flags: any value, even
	                    // empty, turns that channel on for every listed user.
	                    if (emailtype != null)
	                    	SendMessage.sendemail(accountId, email, LangConst.PUBLISH_MAIL_TITLE, publish_mail_message);
	                    if (imtype != null)
	                    	SendMessage.sendim(accountId,userId, LangConst.PUBLISH_MSG_TITLE, publish_msg_message);

	                    // Users of the first step also get an approval request, sent according to
	                    // their own UserPreferences rather than the form flags; these messages are
	                    // rebuilt for each such user.
	                    if (i == 0) {
	                    	EBString approve_mail_message = new EBString(StringUtil.sprintf(LangConst.APPROVE_MAIL_MESSAGE,
	                            			new Object[]{WorkflowPortlet.escapeHtml(title.cvt("iso-8859-1")), System.getProperty("net.prilavex.global.host"), String.valueOf(flowdocument.getID())}), "iso-8859-1");
	                    	EBString approve_msg_message = new EBString(StringUtil.sprintf(LangConst.APPROVE_MSG_MESSAGE,
                        			new Object[]{title.cvt("iso-8859-1"), System.getProperty("net.prilavex.global.host"), String.valueOf(flowdocument.getID())}), "iso-8859-1");

	                    	// 检查用户是否接收即时消息和邮件
	                    	UserPreferences prefs = new UserPreferences(userId);
	                    	boolean boolim = prefs.sendIM();
	                    	boolean boolemail = prefs.sendMail();
	                    	if (boolim)
	                    		SendMessage.sendim(accountId, userId, LangConst.APPROVE_MSG_TITLE, approve_msg_message);
	                    	if (boolemail)
	                    		SendMessage.sendemail(accountId, email, LangConst.APPROVE_MAIL_TITLE, approve_mail_message);
	                    }
	                }
                }
            }
        }
        catch (Exception exp){
        	log.error("servlet [PublishDocument]", exp);
            commandresult.setAttribute("msg_id", "default_err");
            commandresult.setResultPage((new StringBuffer()).append(httpservletrequest.getContextPath()).append("/ebworkflow/ebworkflow_result.jsp").toString());
        }
    }
}
