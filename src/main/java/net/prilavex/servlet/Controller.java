package net.prilavex.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;

/**
 * The front controller at /controller: runs the Command named by the request parameter _clsid_.
 * Its init loads the modules (EBObjectLocator).
 */
public class Controller extends HttpServlet {

	public void init() throws ServletException {
		EBObjectLocator.getEBObjectHomes();
	}

	protected void service(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		run(req.getParameter("_clsid_"), new CommandResult(), req, resp);
	}

	/**
	 * execute runs only when validateForm returned true. A command that committed the response
	 * itself is left alone; else the result is kept in the session for the next request and the
	 * user is sent to the result page, or back to the referring page when there is none.
	 */
	protected void run(String clsid, CommandResult result, HttpServletRequest req,
						HttpServletResponse resp) throws ServletException, IOException {
		Command command;
		try {
			command = Class.forName(clsid, false, Controller.class.getClassLoader()).asSubclass(Command.class).newInstance();
		} catch (Exception e) {
			throw new ServletException("no command [" + clsid + "]", e);
		}
		if (command.validateForm(getServletConfig(), req, resp, result))
			command.execute(getServletConfig(), req, resp, result);
		if (resp.isCommitted())
			return;
		req.getSession().setAttribute(CommandResult.SESSION_KEY, result);
		String page = result.getResultPage();
		if (page == null)
			page = req.getHeader("Referer");
		if (page != null)
			resp.sendRedirect(page);
	}
}
