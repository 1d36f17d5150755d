/*
 * Entry point for redefining the employee portal layout. It calls the context's permission check
 * for EBIF.soNames[3] and, unless an exception is raised, forwards to portal_layout.jsp with
 * _psp_action=frame_redefine_emp. An exception is logged, stored as "exception" and sent to the
 * result page.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class emp_portal implements Command
{
	private Logger log = Logger.getLogger(emp_portal.class);

	public emp_portal()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException
	{
		return true;
	}
	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
			CommandResult result) throws ServletException, IOException
	{

		try {
			// check permission
			EBIFContext ctx = EBIFContext.getEBIFContext(req);
			ctx.hasPermission(EBIF.soNames[3], 0);

		}catch(Exception e) {
			log.error("[servlet emp_portal]", e);
			result.setAttribute("exception", e);
			result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
			// Returning here keeps the layout page below from replacing the error page.
			return;
		}

		result.setResultPage(req.getContextPath() + "/ebif/portal_layout.jsp?_psp_action=frame_redefine_emp");
	}

}
