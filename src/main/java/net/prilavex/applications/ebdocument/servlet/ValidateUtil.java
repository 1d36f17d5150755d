/*
 * Static helpers that read request parameters and the login context for the document servlets. On
 * bad input they redirect to a fixed page instead of throwing, and still return, so a caller must
 * check response.isCommitted() before trusting the result.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.util.Logger;

/**
 * 其他各类合法性检查。
 */

public class ValidateUtil {

	private static Logger log = Logger.getLogger(ValidateUtil.class);

	/**
	 * Each name needs at least one value; an empty-string value passes here, unlike in checkValue.
	 */
	public static void checkValues(String[] params, HttpServletRequest request, HttpServletResponse response) {

		for (int i = 0; i < params.length; i++) {
			String[] value = request.getParameterValues(params[i]);
			if (value == null || value.length == 0) gotoError(response, params[i]);
		}
	}

	/**
	 * Missing positions hold null or "": params {"a","b"} with only a set give ["x", null] plus a
	 * redirect.
	 */
	public static String[] checkValue(String[] params, HttpServletRequest request, HttpServletResponse response) {

		String[] result = new String[params.length];

		for (int i = 0; i < params.length; i++) {
			result[i] = request.getParameter(params[i]);
			if (result[i] == null || result[i].equals("")) gotoError(response, params[i]);
		}

		return result;
	}

	/**
	 * 本函数针对的是必须至少有一个值的情况，若全都没有值，则跳转出错页面。
	 * @param params 要检查的变量名
	 * @param request HttpServletRequest对象
	 * @param response HttpServletResponse对象
	 */
	public static void checkOptionalValue(String[] params, HttpServletRequest request, HttpServletResponse response) {

		String[] result = new String[params.length];

		int count = 0;

		for (int i = 0; i < params.length; i++) {
			result[i] = request.getParameter(params[i]);
			if (result[i] == null || result[i].equals("")) count++;
		}

		//如果检测的值都为空则跳转到出错页面
		if (count == params.length) gotoError(response, params[0]);
	}

	/**
	 * The commit check means only the first error redirect of a request is sent; an IOException
	 * from sendRedirect is ignored.
	 */
	public static void gotoError(HttpServletResponse response, String field) {
		try {
			if (!response.isCommitted()) response.sendRedirect("/prilavex/ebdocument/invalid_params.jsp");
		} catch (IOException e) { }
	}

	public static String[] getDocId(HttpServletRequest req, HttpServletResponse resp) {

		String[] docID = req.getParameterValues("doc_id");

		// After the redirect the null or empty array is still returned.
		if (docID == null || docID.length == 0) gotoError(resp, "doc_id");

		return docID;
	}

	/**
	 * Returns an empty string when the context lookup throws, after redirecting to the timeout
	 * page.
	 */
	public static String getRoleId(HttpServletRequest req, HttpServletResponse resp) {

		EBIFContext ctx = null;
		String roleID = "";

		try {
			ctx = EBIFContext.getEBIFContext(req);
			roleID = ctx.getLoginAccountID();
		} catch(Exception e) {
			try {
				if (!resp.isCommitted()) resp.sendRedirect("/prilavex/ebdocument/timeout.jsp");
			} catch(Exception ea) { }
		}

		return roleID;
	}

	public static String getRealDocId(String docID, HttpServletResponse resp) {

		String realDocID = null;

		try {
			// Keeps the text before the first dot: "123.doc" gives "123"; with no dot indexOf is
			// -1, substring throws, and the redirect path returns null.
			realDocID = docID.substring(0, docID.indexOf("."));
		} catch (Exception e) {
			try {
				if (!resp.isCommitted()) resp.sendRedirect("/prilavex/ebdocument/invalid_params.jsp");
			} catch(Exception ea) { }
		}

		return realDocID;
	}
}
