/*
 * Handles the create-forum command. It resolves the logged-in account, checks board-wide manage
 * permission through the request's EBIF context, creates the forum under the submitted parent and
 * logs the creation. Each outcome only sets the result page: timeout, no permission, error report,
 * or a page that closes the dialog and refreshes.
 */
package net.prilavex.applications.ebxboard.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.DocLogUtil;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * This command realizes service listed as follows:
 * <ul>
 * <li>CreateBoard<br>
 * Use EBXboard to create a new board. Command will forward to a close page
 * afterwards.
 * </ul>
 */
public class CreateForumService implements Command {

	private Logger log = Logger.getLogger(CreateForumService.class);

	/**
	 * No validation is done; every request goes on to execute.
	 */
	public boolean validateForm(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req,
			HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException {

		String user_id = null;
		EBIFContext ctx = null;
		try {
			ctx = EBIFContext.getEBIFContext(req);
			user_id = ctx.getLoginAccountID();
			// The account id must parse as an int; a missing context, a null id or a non-numeric
			// id sends the user to the timeout page.
			Integer.parseInt(user_id);
		} catch (Exception e) {
			result.setResultPage(req.getContextPath() + "/timeout.jsp");
			return;
		}

		String parentForumId = req.getParameter("parentforum_id");
		EBString forumName = EBString.jspr(req.getParameter("forum_name"));
		EBString forumDescription = EBString.jspr(req
				.getParameter("forum_description"));

		try {

			EBXboard ebxboard = (EBXboard) EBObjectLocator.getEBObjectHome(
					"net.prilavex.applications.ebxboard").getEBObject();

			// check permission
			ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);

			// Reached only when the permission check above returned normally; the parent id is
			// passed exactly as submitted.
			Forum newForum = ebxboard.createForum(forumName, forumDescription,
					parentForumId);

			EBString[] logString = { newForum.getName() };
			DocLogUtil.log(DocLogUtil.FORUM_CREATE, user_id, logString, null);

			result.setResultPage(req.getContextPath()
					+ "/ebxboard/close_refresh2.jsp");

		} catch (NotPermittedException e) {

			// A denial ends here, before any forum is created.
			result.setResultPage(req.getContextPath() + "/no_perm.jsp");

		} catch (Exception e) {
			// Any other failure, from creation or logging, goes to the error page with a message
			// key and the exception.
			result.setAttribute("msg_id", "ERROR_CREATE_FORUM");
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath()
					+ "/ebxboard/errorreport.jsp");
		}
	}

}
