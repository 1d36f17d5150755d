package net.prilavex.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A form action run by the front controller, named by the request parameter _clsid_.
 * execute runs only when validateForm returned true.
 */
public interface Command {

	public boolean validateForm(ServletConfig config, HttpServletRequest req,
								HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException;

	public void execute(ServletConfig config, HttpServletRequest req,
						HttpServletResponse resp, CommandResult result)
			throws ServletException, IOException;
}
