/*
 * Handles an approve-or-decline request for a workflow document and, on approval, notifies the
 * approvers of the step the document moved to. validateForm only requires doc_id and approvetype
 * to be present. execute records the decision as the logged-in user; for "accept" it reloads the
 * document, finds its current flow node and sends each of that node's approvers an IM, a mail,
 * both or neither, according to that approver's own preferences. Every path sets msg_id and the
 * same result page: "default_ok" on success, "default_err" on any exception.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.EBWorkFlow;
import net.prilavex.applications.ebworkflow.FlowDocument;
import net.prilavex.applications.ebworkflow.FlowDocumentNotExistException;
import net.prilavex.applications.ebworkflow.FlowNode;
import net.prilavex.applications.ebworkflow.LangConst;
import net.prilavex.applications.ebworkflow.UserPreferences;
import net.prilavex.applications.ebworkflow.WorkflowPortlet;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

public class ApproveDocument implements Command {

	private static Logger log = Logger.getLogger(ApproveDocument.class);

	public ApproveDocument() {
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException,
			IOException {

		String docId = req.getParameter("doc_id");
		String approvetype = req.getParameter("approvetype");

		if (docId == null || approvetype == null) {
			return false;
		}

		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {

		try {

			String accountId = EBIFContext.getEBIFContext(req).getLoginAccountID();

			EBWorkFlow ebworkflow = (EBWorkFlow) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

			String approvetype = req.getParameter("approvetype");
			String docId = req.getParameter("doc_id");
			EBString comment = EBString.jspr(req.getParameter("comment"));
			try {

				// Any approvetype other than exactly "accept" is treated as a decline.
				if (approvetype.equals("accept")) {

					ebworkflow.approveDocument(docId, accountId, comment);

					// The document is reloaded after approval so that getCurrentFlowNodeID gives
					// the step it has advanced to.
					FlowDocument flowdocument = ebworkflow.getFlowDocumentByID(docId);

					String nextflowId = flowdocument.getCurrentFlowNodeID();
					FlowNode nextflownode = EBWorkFlow.ado.getFlowNode(nextflowId);

					// When no node is found for the current id, no one is notified.
					if (nextflownode != null) {
						String[] users = nextflownode.getApproveUsers();
						AccountService accountService = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account")
								.getEBObject();

						for (int i = 0; i < users.length; i++) {
							// An exception thrown while notifying reaches the outer catch after
							// approveDocument has already run, so the page shows default_err and
							// any remaining approvers get no message.
							Account account = accountService.getAccountByID(users[i]);

							String userId = users[i];
							EBString email = account.email;

							UserPreferences prefs = new UserPreferences(userId);
							boolean boolim = prefs.sendIM();
							boolean boolemail = prefs.sendMail();

							// The mail text HTML-escapes the title while the IM text below uses it
							// unescaped; both take the host from the net.prilavex.global.host
							// system property and the document id as format arguments.
							EBString approve_mail_message = new EBString(StringUtil.sprintf(LangConst.APPROVE_MAIL_MESSAGE, new Object[] {
									WorkflowPortlet.escapeHtml(flowdocument.getTitle().cvt("iso-8859-1")), System.getProperty("net.prilavex.global.host"),
									String.valueOf(flowdocument.getID()) }), "iso-8859-1");

							EBString approve_msg_message = new EBString(StringUtil.sprintf(LangConst.APPROVE_MSG_MESSAGE, new Object[] {
									flowdocument.getTitle().cvt("iso-8859-1"), System.getProperty("net.prilavex.global.host"),
									String.valueOf(flowdocument.getID()) }), "iso-8859-1");

							if (boolim) {
								SendMessage.sendim(accountId, userId, LangConst.APPROVE_MSG_TITLE, approve_msg_message);
							}

							if (boolemail) {
								SendMessage.sendemail(accountId, email, LangConst.APPROVE_MAIL_TITLE, approve_mail_message);
							}
						}

					}

				} else {
					ebworkflow.declineDocument(docId, accountId, comment);
				}

			} catch (FlowDocumentNotExistException e) {

				// A missing document is caught here first, and the return stops the success
				// attributes below from replacing the error result.
				log.error("servlet [ApproveDocument]", e);

				result.setAttribute("msg_id", "default_err");

				result.setResultPage(req.getContextPath() + "/ebworkflow/ebworkflow_result.jsp");

				return;
			}

			result.setAttribute("msg_id", "default_ok");

			result.setResultPage(req.getContextPath() + "/ebworkflow/ebworkflow_result.jsp");

		} catch (Exception e) {

			log.error("servlet [ApproveDocument]", e);

			result.setAttribute("msg_id", "default_err");

			result.setResultPage(req.getContextPath() + "/ebworkflow/ebworkflow_result.jsp");
		}
	}
}
