package net.prilavex.servlet;

import java.io.Serializable;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * What a command leaves for the page it sends the user to. The controller keeps it in the
 * session, so the result page reads it on the next request.
 */
public class CommandResult implements Serializable {

	public static final String SESSION_KEY = "_command_result_";

	private String		resultPage;
	private Hashtable	attributes	= new Hashtable();

	public void setResultPage(String page) {
		resultPage = page;
	}

	public String getResultPage() {
		return resultPage;
	}

	/**
	 * A null value removes the attribute.
	 */
	public void setAttribute(String name, Object value) {
		if (value == null)
			attributes.remove(name);
		else
			attributes.put(name, value);
	}

	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	/**
	 * The result the last command left in this request's session, or null.
	 */
	public static CommandResult getResult(HttpServletRequest req) {
		HttpSession session = req.getSession(false);
		return session == null ? null : (CommandResult)session.getAttribute(SESSION_KEY);
	}

	public static void clearResult(HttpServletRequest req) {
		HttpSession session = req.getSession(false);
		if (session != null)
			session.removeAttribute(SESSION_KEY);
	}
}
