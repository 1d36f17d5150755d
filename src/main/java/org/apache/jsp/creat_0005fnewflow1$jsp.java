/*
 * Builds the second step of a flow-creation page. It stores the flow name, description and
 * template type from the request in the session, adds a submitted approval node to a session-held
 * HashMap through SetTable, and writes an HTML form that lists the nodes and offers a position for
 * the next one. _jspService runs once per request: it calls _jspx_init a single time under a lock,
 * opens a PageContext, runs three skin tags (any of which can end the response early with
 * SKIP_PAGE), then prints the node rows. The session attributes "flowname", "flowdesc",
 * "templatetype", "holdtemplate" and "flowhashmap" carry state between successive posts back to
 * this page.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebworkflow.servlet.SetTable;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * The base generated servlet for the creat_newflow1.jsp page
 */
public class creat_0005fnewflow1$jsp extends HttpJspBase {

	/**
	 * Static, so one successful _jspx_init covers every instance of this class. It is set only
	 * after the call returns.
	 */
	private static boolean _jspx_inited = false;

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response)

	throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;

		try {
			{
				// one-time page initialisation
				if (!_jspx_inited) {
					// The second check inside the lock keeps two concurrent first requests from
					// both running _jspx_init.
					synchronized (this) {
						if (!_jspx_inited) {
							_jspx_init();
							_jspx_inited = true;
						}
					}
				}

				_jspxFactory = JspFactory.getDefaultFactory();
				// Set before the PageContext hands out its writer, so the output uses the declared
				// charset.
				response.setContentType("text/html; charset=gb2312");
				// The arguments ask for no error page URL, a session (created if absent), an
				// 8192-character buffer and autoflush.
				pageContext = _jspxFactory.getPageContext(this, request,
						response, "", true, 8192, true);
				pageContext.getServletContext();
				pageContext.getServletConfig();
				HttpSession session = pageContext.getSession();
				out = pageContext.getOut();

				out.write("\r\n\r\n");
				out.write("\r\n");
				out.write("\r\n");
				out.write("\r\n");

				// These headers can still be set after the earlier writes because that output is
				// held in the 8192-character buffer and nothing has been committed yet.
				response.setHeader("Pragma", "No-cache");
				response.setHeader("Cache-Control", "no-cache");
				response.setHeader("Expires", "0");

				out.write("\r\n\r\n");

				EBIFContext ebctx = EBIFContext.getEBIFContext(request);

				String varFlowName = request.getParameter("flowname");
				String varFlowDesc = request.getParameter("flowdesc");
				String varTemplateType = request.getParameter("templatetype");
				// Only a non-empty flowname overwrites the three session values. The "dummy" form
				// posts back with just approveman, so node-adding requests keep the name,
				// description and type stored by the earlier step.
				if (varFlowName != null && !varFlowName.equals("")) {
					session.setAttribute("flowname", varFlowName);
					session.setAttribute("flowdesc", varFlowDesc);
					session.setAttribute("templatetype", varTemplateType);
				}
				// indexId comes only from the session. If it is missing, no node is added below
				// even when approveman is present.
				String varIndex = (String) session.getAttribute("indexId");
				String varNode0 = request.getParameter("approveman");
				EBString varNode = null;
				// varNode stays null when the request has no approveman parameter, and that leaves
				// the node map untouched for this request.
				if (varNode0 != null) {
					varNode = EBString.jspr(request.getParameter("approveman"));
				}
				String varFlowNameSession = (String) session
						.getAttribute("flowname");
				String varFlowDescSession = (String) session
						.getAttribute("flowdesc");
				String varTemplateTypeSession = (String) session
						.getAttribute("templatetype");
				// Runs only on a request that submits no node and whose session template type is
				// exactly "public".
				if (varNode0 == null && "public".equals(varTemplateTypeSession)) {
					ebctx
							.hasPermission(
									"net.prilavex.applications.ebworkflow.templatetype",
									0);
				}
				EBString strFlowName = EBString.jspr(varFlowNameSession);
				EBString strFlowDesc = EBString.jspr(varFlowDescSession);

				// 判断是否保存为模板用的变量session
				String varHoldTemplate = request.getParameter("holdtemplate");
				// Once stored, holdtemplate stays in the session. Later requests without the
				// parameter do not clear it, so the choice of completion button persists.
				if (varHoldTemplate != null) {
					session.setAttribute("holdtemplate", varHoldTemplate);
				}
				String holdTemplate = (String) session
						.getAttribute("holdtemplate");

				out.write("\r\n<html>\r\n<head>\r\n<title>创建新流程</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
				// The skin tag is named from the request's skin id. Afterwards CURRENT_SKIN and
				// SKIN_PATH are looked up with findAttribute, which searches page, request,
				// session and application scope in turn.
				SkinInitTag _jspx_th_ai_skininit_0 = new SkinInitTag();
				_jspx_th_ai_skininit_0.setPageContext(pageContext);
				_jspx_th_ai_skininit_0.setParent(null);
				_jspx_th_ai_skininit_0.setName(EBIFContext.getEBIFContext(
						request).getSkinID());
				boolean _jspx_skip_ai_skininit_0;
				try {
					int _jspx_eval_ai_skininit_0 = _jspx_th_ai_skininit_0
							.doStartTag();
					// SkinInitTag is driven as a plain Tag, so a BodyTag-only return value is
					// turned into a JspTagException.
					if (_jspx_eval_ai_skininit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
						throw new JspTagException(
								"Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					}
					if (_jspx_eval_ai_skininit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						// The tag has no body text, so this loop only calls doAfterBody until it
						// stops returning EVAL_BODY_AGAIN.
						while (_jspx_th_ai_skininit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
							;
						}
					}
					// SKIP_PAGE from doEndTag makes the method return below, leaving only the
					// output written so far.
					_jspx_skip_ai_skininit_0 = _jspx_th_ai_skininit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
				} catch (Throwable tagError) {
					_jspx_th_ai_skininit_0.release();
					throw tagError;
				}
				_jspx_th_ai_skininit_0.release();
				if (_jspx_skip_ai_skininit_0) {
					return;
				}
				Skin aiskin = null;
				aiskin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
				String skinpath = null;
				skinpath = (String) pageContext
						.findAttribute("SKIN_PATH");

				out.write("\r\n");
				// The tag's body carries the default stylesheet link, written below for the tag to
				// use or replace.
				SkinElementTag _jspx_th_ai_skinelement_0 = new SkinElementTag();
				_jspx_th_ai_skinelement_0.setPageContext(pageContext);
				_jspx_th_ai_skinelement_0.setParent(null);
				_jspx_th_ai_skinelement_0.setName("net.prilavex.global.skin.css");
				_jspx_th_ai_skinelement_0.setDefault("../ebif/images/mm.css");
				boolean _jspx_skip_ai_skinelement_0;
				try {
					int _jspx_eval_ai_skinelement_0 = _jspx_th_ai_skinelement_0
							.doStartTag();
					if (_jspx_eval_ai_skinelement_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							// For a buffered body, pushBody redirects out into a BodyContent the
							// tag can read. The finally block's popBody restores out, so later
							// writes reach the page even if the body throws.
							if (_jspx_eval_ai_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								_jspx_th_ai_skinelement_0.setBodyContent((BodyContent) out);
							}
							_jspx_th_ai_skinelement_0.doInitBody();
							// The do-while writes the body at least once and repeats it while
							// doAfterBody returns EVAL_BODY_AGAIN.
							do {
								out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
							} while (_jspx_th_ai_skinelement_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
						} finally {
							if (_jspx_eval_ai_skinelement_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					_jspx_skip_ai_skinelement_0 = _jspx_th_ai_skinelement_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
				} catch (Throwable tagError) {
					_jspx_th_ai_skinelement_0.release();
					throw tagError;
				}
				_jspx_th_ai_skinelement_0.release();
				if (_jspx_skip_ai_skinelement_0) {
					return;
				}

				out.write("\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n\r\n<script language=\"JavaScript\">\r\n function turnSaveTemplate()\r\n {\r\n\tdocument.create_flow.action=\"/prilavex/controller\";\r\n\treturn true;\r\n }\r\n\r\n function turnAdd()\r\n {\r\n\t var id = document.create_flow.index.value;\r\n \t window.open('add_node1.jsp?index=' + id,'add_node','toolbar=no,directories=no,menubar=no,location=no, scrollbars=no,resizable=no,status=no,width=550,height=240');\r\n }\r\n\r\n function turnClose()\r\n {\r\n\t window.opener.document.creatflow.newflow.value = '");
				// This value lands inside a single-quoted JavaScript string that turnClose copies
				// into the opener window's newflow field.
				out.print(strFlowName.disp());
				out.write("';\r\n\t self.close();\r\n }\r\n</script>\r\n\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n <form method=\"POST\" name=\"dummy\" action=\"creat_newflow1.jsp\">\r\n <input type=\"hidden\" name=\"approveman\" value=\"\">\r\n </form>\r\n <form method=\"POST\" name=\"create_flow\">\r\n\t\t<input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebworkflow.servlet.SaveTemplate\" >\r\n\t\t<input type=\"hidden\" name=\"title\" value=\"");
				out.print(strFlowName.disp());
				out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"description\" value=\"");
				out.print(strFlowDesc.disp());
				out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"templatetype\" value=\"");
				// The template type is printed from the raw session string after escapeHtml. A
				// null value reaches JspWriter.print as null, which prints the text "null".
				out.print(escapeHtml(varTemplateTypeSession));
				out.write("\" >\r\n\t\t<input type=\"hidden\" name=\"flag\" value=\"1\" >\r\n\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr> \r\n    <td valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n              <tr> \r\n                  <td><img src=\"images/flow_style.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">创建新流程 \r\n                    &gt; <font color=\"#FF6600\">第2步</font>：添加流程节点</td>\r\n                <td width=\"43\" align=\"right\"><b><a href=\"#\" onclick=\"self.history.back();return false;\">");
				// Same body-handling sequence as the stylesheet tag, here supplying the back-link
				// icon.
				SkinElementTag _jspx_th_ai_skinelement_1 = new SkinElementTag();
				_jspx_th_ai_skinelement_1.setPageContext(pageContext);
				_jspx_th_ai_skinelement_1.setParent(null);
				_jspx_th_ai_skinelement_1.setName("net.prilavex.global.skin.back");
				_jspx_th_ai_skinelement_1.setDefault("../ebif/images/back2.gif");
				boolean _jspx_skip_ai_skinelement_1;
				try {
					int _jspx_eval_ai_skinelement_1 = _jspx_th_ai_skinelement_1
							.doStartTag();
					if (_jspx_eval_ai_skinelement_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_ai_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								_jspx_th_ai_skinelement_1.setBodyContent((BodyContent) out);
							}
							_jspx_th_ai_skinelement_1.doInitBody();
							do {
								out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
							} while (_jspx_th_ai_skinelement_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
						} finally {
							if (_jspx_eval_ai_skinelement_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					_jspx_skip_ai_skinelement_1 = _jspx_th_ai_skinelement_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
				} catch (Throwable tagError) {
					_jspx_th_ai_skinelement_1.release();
					throw tagError;
				}
				_jspx_th_ai_skinelement_1.release();
				if (_jspx_skip_ai_skinelement_1) {
					return;
				}

				out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebworkflow.workflow.new2');\">");
				// Same sequence again, supplying the help-link icon.
				SkinElementTag _jspx_th_ai_skinelement_2 = new SkinElementTag();
				_jspx_th_ai_skinelement_2.setPageContext(pageContext);
				_jspx_th_ai_skinelement_2.setParent(null);
				_jspx_th_ai_skinelement_2.setName("net.prilavex.global.skin.help");
				_jspx_th_ai_skinelement_2.setDefault("../ebif/images/help_img0.gif");
				boolean _jspx_skip_ai_skinelement_2;
				try {
					int _jspx_eval_ai_skinelement_2 = _jspx_th_ai_skinelement_2
							.doStartTag();
					if (_jspx_eval_ai_skinelement_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
						try {
							if (_jspx_eval_ai_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								_jspx_th_ai_skinelement_2.setBodyContent((BodyContent) out);
							}
							_jspx_th_ai_skinelement_2.doInitBody();
							do {
								out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");
							} while (_jspx_th_ai_skinelement_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
						} finally {
							if (_jspx_eval_ai_skinelement_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					_jspx_skip_ai_skinelement_2 = _jspx_th_ai_skinelement_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE;
				} catch (Throwable tagError) {
					_jspx_th_ai_skinelement_2.release();
					throw tagError;
				}
				_jspx_th_ai_skinelement_2.release();
				if (_jspx_skip_ai_skinelement_2) {
					return;
				}

				out.write("</a></b></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\">&nbsp;流程名：</td>\r\n                  <td width=\"62%\" class=\"btd\">");
				out.print(strFlowName.disp());
				out.write(" </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\"><font color=\"#000000\">描述：</font></td>\r\n                  <td width=\"62%\" class=\"btd\">&nbsp;");
				out.print(strFlowDesc.disp());
				out.write("</td>\r\n                </tr>\r\n                ");

				HashMap hmap = null;
				// The node map lives in the session under "flowhashmap" so that nodes collected
				// across several posts are shown together.
				hmap = (HashMap) session.getAttribute("flowhashmap");
				SetTable st = new SetTable();
				// A node is recorded only when both the submitted approver and the session index
				// exist. With an existing map, SetTable is first given it through setNew.
				// Otherwise a new map is created, filled and then stored in the session.
				if (null != varNode && null != varIndex) {
					if (hmap != null) {
						st.setNew(hmap);
						st.setNewFlow(varIndex, varNode, hmap);
					} else {
						hmap = new HashMap();
						st.setNewFlow(varIndex, varNode, hmap);
						session.setAttribute("flowhashmap", hmap);
					}
				}
				// Whatever SetTable now holds drives the count, the hidden fields and the rows
				// below.
				HashMap hm = st.getHashMap();
				// The hidden "nodes" field carries the node count with the form so the count
				// travels alongside the repeated "users" fields.
				out.println(new StringBuffer(
						"<input type=\"hidden\" name=\"nodes\" value=\"")
						.append(hm.size()).append("\">").toString());
				// The loop reads keys as decimal strings from "1" up to the map size. With three
				// nodes it fetches "1", "2" and "3" and emits one hidden "users" input plus one
				// numbered row for each.
				for (int i = 0; i < hm.size(); i++) {
					EBString nodeUsers = null;
					nodeUsers = (EBString) hm.get(String.valueOf(i + 1));
					out
							.println(new StringBuffer(
									"<input type=\"hidden\" name=\"users\" value=\"")
									.append(nodeUsers.disp()).append("\">")
									.toString());
					out
							.write("\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"25\"> ");
					out.print(i + 1);
					out
							.write(" \r\n                  </td>\r\n                  <td width=\"62%\" class=\"btd\"> <font color=\"#FF9900\"></font> ");
					out.print(nodeUsers.disp());
					out.write(" \r\n                  </td>\r\n                </tr>\r\n                ");

				}

				out.write("\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" valign=\"top\" class=\"btd\">第 \r\n                    <select name=\"index\" class=\"ts\">\r\n                      ");

				// Options run from 1 to size+1, and the last one is preselected, so by default a
				// new node goes at the end. For example, two nodes give options 1, 2 and 3 with 3
				// selected, and turnAdd passes the chosen value to add_node1.jsp.
				for (int i = 1; i <= hm.size() + 1; i++) {

					out.write("\r\n                      <option value=\"");
					out.print(i);
					out.write("\" ");
					out.print(i == hm.size() + 1 ? "selected" : "");
					out.write(">");
					out.print(i);
					out.write("</option>\r\n                      ");

				}

				out.write("\r\n                    </select>\r\n                    审批节点：</td>\r\n                  <td width=\"62%\" class=\"btd\" valign=\"top\"> \r\n                    <input type=\"text\" name=\"approveman\" size=\"20\" class=\"ts\" readonly>\r\n                    <input type=\"button\" name=\"Submit7\" value=\"选择\" \r\n\t\t\t\t\tonClick=\"turnAdd();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"38%\" align=\"right\" class=\"btd\" height=\"35\">&nbsp;</td>\r\n                  <td width=\"62%\" class=\"btd\"> \r\n                    <input type=\"button\" name=\"Submit2\" value=\"上一步\" class=\"ts\"\r\n\t\t\t\t\tonClick=\"self.location='creat_newflow.jsp';\" >\r\n                    ");

				// With holdtemplate set, the finish button submits the form after turnSaveTemplate
				// points its action at the controller, which receives the SaveTemplate _clsid_
				// field. Otherwise the button runs turnClose, which writes the flow name into the
				// opener window and closes this one.
				if (holdTemplate != null) {

					out.write("\r\n                    <input type=\"submit\" name=\"Submit3\" value=\"完 成\" \r\n\t\t\t\t\tonClick=\"javascript:turnSaveTemplate()\" class=\"ts\">\r\n                    ");

				}

				else {

					out.write("\r\n                    <input type=\"button\" name=\"Submit4\" value=\"完 成\" \r\n\t\t\t\t\tonClick=\"turnClose();\" class=\"ts\">\r\n                    ");

				}

				out.write("\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
			}
		} catch (Throwable t) {
			// Buffered output is discarded before the exception is passed to handlePageException,
			// so a partial page is not sent with the error output.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// The page context is released whether the request succeeded, failed or returned early
			// after a SKIP_PAGE.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}

	/**
	 * Empty, so the one-time initialisation in _jspService only flips the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Escapes text for use inside an HTML attribute value; null stays null.
	 */
	private static String escapeHtml(String value) {
		// A null value is returned unchanged, so callers see null rather than an empty string.
		if (value == null)
			return null;
		// The capacity starts at the input length and grows as entities replace characters. For
		// example, a"b becomes a&quot;b, six characters long.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			// Encoding the apostrophe keeps the value safe inside single-quoted attributes as well
			// as double-quoted ones.
			case '\'':
				sb.append("&#39;");
				break;
			default:
				// Every other character, including non-ASCII text, is copied unchanged.
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
