/*
 * Renders a no-cache HTML page that reports the outcome of a command, usually in a popup window.
 * _jspService reads request flags and a message id, falling back to the CommandResult attached to
 * the request for the id and any exception. It looks the text up in the static msgs table and runs
 * the skin tags to set up styling. It then writes an icon, the message, any exception details, and
 * close and back buttons. escapeJsAttribute and isNavigableUrl check and encode the show_back
 * value before it goes into an onclick handler.
 */
package org.apache.jsp;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import com.eldaro.eldaRoUtil;

import net.prilavex.EBFatalError;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.services.account.AccountException;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.servlet.CommandResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class ebif_0005fresult$jsp extends HttpJspBase {

	/**
	 * Maps message ids to display texts; it is filled once in the static block and only read
	 * afterwards, so an id with no entry prints as the text "null".
	 */
	static HashMap msgs = new HashMap();

	static {
		// These two are the fallback ids chosen in _jspService; only default_ok gets the ok icon
		// and the info heading.
		msgs.put("default_ok", "操作成功！");
		msgs.put("default_err", "操作失败！");

		msgs.put("user_no_add", "用户账号必须有上级！");
		msgs.put("dep_no_add", "部门的上级不可以为员工！");
		msgs.put("com_no_add", "公司的上级不可以为部门或组！");
		msgs.put("user_del_err", "删除用户组失败（用户组不为空）！");

		msgs.put("user_no_ref", "建立账号引用必须有上级！");

		msgs.put("no_user", "请选择一个用户！");
		msgs.put("no_userapp", "请选择一个用户应用！");
		msgs.put("no_app", "请选择一个企业应用！");
		msgs.put("no_skin", "请选择一个桌面风格！");
		msgs.put("no_sign", "请选择一个签名！");
		msgs.put("no_yahoo", "请选择一个搜索引擎！");
		msgs.put("no_addr", "请选择一个通讯录联系人！");
		msgs.put("no_oprt", "请选择一个操作！");
		msgs.put("no_p_frame", "请选择一个桌面！");
		msgs.put("p_frame_name", "请输入桌面的名称！");

		msgs.put("p_frame_one", "用户必须保留一个桌面！");

		msgs.put("app_deny", "该应用已经被管理员禁止！");
		msgs.put("no_del_admin", "系统管理员组或账号不能删除！");

		msgs.put("yahoo_nameurl", "请输入搜索引擎的名称和地址！");
		msgs.put("userapp_user", "请输入登录应用的用户名！");
		msgs.put("userapp_pass", "两次输入的密码不相同！");
		msgs.put("user_pass", "两次输入的密码不相同！");
		msgs.put("no_comdep_pass", "不能修改公司或部门的密码！");

		msgs.put("user_name_err", "请正确输入用户名（不能为空或包含特殊符号）！");
		msgs.put("dep_name_err", "请正确输入部门名称（不能为空或包含特殊符号）！");
		msgs.put("com_name_err", "请正确输入公司名称（不能为空或包含特殊符号）！");

		msgs.put("com_dup", "公司名重复！");
		msgs.put("dep_dup", "部门名重复！");
		msgs.put("user_dup", "用户重复（外部用户名，员工号或用户名重复）！");

		msgs.put("date_err", "输入的日期格式无效！");

		msgs.put("skin_dup", "同名的桌面风格已经存在！");
		msgs.put("skin_err", "安装桌面风格失败！");

		msgs.put("sign_name", "请输入签名的名称！");

		msgs.put("circ_ref", "不能建立循环引用（例如：B组属于A组，则不能在B组下建立对A组的引用）！");
		msgs.put("already_child", "不能建立重复的引用！");
		msgs.put("app_name", "请输入企业应用的名称！");
		msgs.put("addr_name", "请输入通讯录联系人的显示名称！");

		msgs.put("user_add", "员工增加成功，请使用“修改密码”功能为新员工指定初始密码。");
		msgs.put("inval_date", "输入的日期格式无效。");

	}

	/**
	 * Set after the first request runs _jspx_init, so the init step runs once per loaded class.
	 */
	private static boolean _jspx_inited = false;

	public final void _jspx_init() throws JspException {
	}

	// Escapes a value for a single-quoted JavaScript string inside a double-quoted HTML attribute
	private static String escapeJsAttribute(String value) {
		// Null passes through unchanged; the only caller has already rejected null.
		if (value == null)
			return null;
		// JavaScript escapes keep the value from ending the single-quoted string, and HTML
		// entities keep it from ending the double-quoted attribute; for example a'b becomes a\'b
		// and x"y becomes x&quot;y, which the browser decodes back to a quote inside the string.
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '\r': sb.append("\\r"); break;
			case '\n': sb.append("\\n"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// Accepts relative locations and http/https URLs as targets for the back button
	private static boolean isNavigableUrl(String url) {
		// A separator seen before any colon means no scheme is possible, so list.jsp?a=b:c is
		// accepted as relative once '?' is reached.
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c == '/' || c == '\\' || c == '?' || c == '#')
				return true;
			if (c == ':') {
				StringBuffer scheme = new StringBuffer(i);
				for (int j = 0; j < i; j++) {
					char s = url.charAt(j);
					if (s > ' ')
						scheme.append(s);
				}
				String name = scheme.toString();
				return name.equalsIgnoreCase("http")
						|| name.equalsIgnoreCase("https");
			}
		}
		// No separator and no colon, or an empty string, counts as a relative location such as
		// page.jsp.
		return true;
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			// Double-checked lock so concurrent first requests call _jspx_init only once.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// The content type is set before the page context opens its writer, so output is
			// encoded as gb2312, matching the meta tag below.
			response.setContentType("text/html;charset=gb2312");
			// Session enabled with an 8192-byte autoflushing buffer; the buffer lets the catch
			// block discard a half-written page.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;

			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n");
			out.write("\r\n\r\n");
			out.write("\r\n\r\n");

			// Three headers together keep browsers and proxies from reusing a stale result page.
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Expires", "0");

			out.write("\r\n\r\n");

			// For no_close, info_flag, auto_close and rp only presence matters, not the value;
			// show_back's value is the back target.
			String no_close = request.getParameter("no_close");
			String show_back = request.getParameter("show_back");
			String msg_id = request.getParameter("msg_id");
			boolean info_flag = request.getParameter("info_flag") == null ? false
					: true;
			// Kept as a string because it is printed literally into the script as if(true) or
			// if(false).
			String auto_close = request.getParameter("auto_close") != null ? "true"
					: "false";
			boolean reload_parent_flag = request.getParameter("rp") == null ? false
					: true;

			CommandResult result = CommandResult.getResult(request);
			Exception exp = null;
			// An explicit msg_id parameter skips the CommandResult entirely, so with
			// ?msg_id=no_user no exception is read or shown even if one was recorded.
			if (msg_id == null && result != null) {
				exp = (Exception) result.getAttribute("exception");

				if (result.getAttribute("msg_id") != null)
					msg_id = (String) result.getAttribute("msg_id");
			}

			// No id anywhere: default_ok when there is no exception, default_err when there is
			// one.
			if (msg_id == null) {
				if (exp == null)
					msg_id = "default_ok";
				else
					msg_id = "default_err";
			}

			// These two exception types leave through the outer catch to handlePageException
			// instead of being displayed; any other exception keeps the window open so its details
			// stay readable.
			if (exp != null) {
				if (exp instanceof EBIFContextNotExistException
						|| exp instanceof NotPermittedException)
					throw exp;
				else
					auto_close = "false";
			}

			out.write("\r\n");
			// Tag lifecycle: start, refuse EVAL_BODY_TAG, run the empty body loop, end, and
			// release in finally; SKIP_PAGE from doEndTag stops the page with nothing more
			// written.
			SkinInitTag _jspx_th_e_skin_tag_init_0 = new SkinInitTag();
			_jspx_th_e_skin_tag_init_0.setPageContext(pageContext);
			_jspx_th_e_skin_tag_init_0.setParent(null);
			_jspx_th_e_skin_tag_init_0.setName(EBIFContext.getEBIFContext(
					request).getSkinID());
			try {
				int _jspx_eval_e_skin_tag_init_0 = _jspx_th_e_skin_tag_init_0
						.doStartTag();
				if (_jspx_eval_e_skin_tag_init_0 == BodyTag.EVAL_BODY_TAG) {
					throw new JspTagException(
							"Since tag handler class "
									+ "net.prilavex.services.skin.tag.SkinInitTag"
									+ " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				if (_jspx_eval_e_skin_tag_init_0 != Tag.SKIP_BODY) {
					do {
					} while (_jspx_th_e_skin_tag_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				}
				if (_jspx_th_e_skin_tag_init_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_e_skin_tag_init_0.release();
			}
			Skin skin = null;
			skin = (Skin) pageContext
					.findAttribute("CURRENT_SKIN");
			String skin_path = null;
			skin_path = (String) pageContext.findAttribute("SKIN_PATH");
			out.write("\r\n<html>\r\n<head>\r\n<title>信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
			// The stylesheet link in the body is the fallback; images/mm.css is passed as the
			// default.
			SkinElementTag _jspx_th_e_skin_tag_element_0 = new SkinElementTag();
			_jspx_th_e_skin_tag_element_0.setPageContext(pageContext);
			_jspx_th_e_skin_tag_element_0.setParent(null);
			_jspx_th_e_skin_tag_element_0
					.setName("net.prilavex.global.skin.css");
			_jspx_th_e_skin_tag_element_0.setDefault("images/mm.css");
			try {
				int _jspx_eval_e_skin_tag_element_0 = _jspx_th_e_skin_tag_element_0
						.doStartTag();
				if (_jspx_eval_e_skin_tag_element_0 != Tag.SKIP_BODY) {
					try {
						// Unless the tag asks for direct inclusion, the body is written into a
						// pushed BodyContent the tag can inspect or replace.
						if (_jspx_eval_e_skin_tag_element_0 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_e_skin_tag_element_0
									.setBodyContent((BodyContent) out);
						}
						_jspx_th_e_skin_tag_element_0.doInitBody();
						do {
							out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
						} while (_jspx_th_e_skin_tag_element_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						// Popping in finally restores the page writer even if the body throws, so
						// later writes reach the response.
						if (_jspx_eval_e_skin_tag_element_0 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_e_skin_tag_element_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_e_skin_tag_element_0.release();
			}
			out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<script language=\"javascript\">\r\n");
			// With rp present, the opener reloads before this page may close itself.
			if (reload_parent_flag) {
				out.write("\r\nif(opener!=null)\r\n\topener.location.reload();\r\n");
			}
			out.write("\r\nif(");
			out.print(auto_close);
			out.write(")\r\n\twindow.close();\r\n</script>\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
			// Same lifecycle as the stylesheet tag, here for the title icon image.
			SkinElementTag _jspx_th_e_skin_tag_element_1 = new SkinElementTag();
			_jspx_th_e_skin_tag_element_1.setPageContext(pageContext);
			_jspx_th_e_skin_tag_element_1.setParent(null);
			_jspx_th_e_skin_tag_element_1
					.setName("net.prilavex.modules.ebif.font_win");
			_jspx_th_e_skin_tag_element_1.setDefault("images/font_win.gif");
			try {
				int _jspx_eval_e_skin_tag_element_1 = _jspx_th_e_skin_tag_element_1
						.doStartTag();
				if (_jspx_eval_e_skin_tag_element_1 != Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_e_skin_tag_element_1 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_e_skin_tag_element_1
									.setBodyContent((BodyContent) out);
						}
						_jspx_th_e_skin_tag_element_1.doInitBody();
						do {
							out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
						} while (_jspx_th_e_skin_tag_element_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (_jspx_eval_e_skin_tag_element_1 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_e_skin_tag_element_1.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_e_skin_tag_element_1.release();
			}
			out.write("信息提示</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          <td class=\"btd\" align=\"center\" valign=\"top\"> \r\n            <table width=\"75%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n              <tr> \r\n                <td rowspan=\"3\" align=\"right\" width=\"32%\" valign=\"top\"> ");

			// Only default_ok counts as success; any other id, even an informational one like
			// user_add, shows the error icon unless info_flag is present.
			if (info_flag) {
				out.write(" \r\n                  <img src=\"icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"12\" vspace=\"3\"> \r\n                  ");
			} else {
				if (msg_id.compareTo("default_ok") == 0) {
					out.write(" <img src=\"icons/ok_info.gif\" width=\"42\" height=\"42\" hspace=\"12\" vspace=\"3\"> \r\n                  ");
				} else {
					out.write(" <img src=\"icons/error_info.gif\" width=\"42\" height=\"42\" hspace=\"12\" vspace=\"3\"> \r\n                  ");
				}
			}

			out.write(" </td>\r\n                <td width=\"68%\" height=\"50\">\r\n                ");

			// Heading follows the same rule as the icon, so the two always agree.
			if (msg_id.compareTo("default_ok") == 0 || info_flag) {
				out.write("\r\n                \u4FE1\u606F\uFF1A\r\n                ");

			} else {
				out.write("\r\n                \u64CD\u4F5C\u9519\u8BEF\uFF1A\r\n                ");

			}

			out.write("\r\n                ");

			// The table text is printed without HTML escaping.
			if (msg_id != null)
				out.print(msgs.get(msg_id));

			out.write("\r\n\t\t\t\t    </td>\r\n              </tr>\r\n              ");

			// Details appear only when the exception came from the CommandResult.
			if (exp != null) {

				out.write("\r\n              <tr>\r\n                <td width=\"68%\"> \r\n");
				// An AccountException with a description shows just that description, escaped;
				// anything else shows the exception text and a full stack trace.
				if (exp instanceof AccountException
						&& ((AccountException) exp).getDescription() != null) {
					out.write("\r\n                  <p>\u9519\u8BEF\u539F\u56E0\uFF1A\r\n                  ");
					out.print(eldaRoUtil.htmlSpecialChars(((AccountException) exp).getDescription().disp()));
					out.write("</p>\r\n");
				} else {
					out.write("\r\n                  <p>\u5F02\u5E38\uFF1A");
					out.print(eldaRoUtil.htmlSpecialChars(String.valueOf(exp)));
					out.write("</p>\r\n                  <textarea name=\"exp\" cols=\"40\" wrap=\"off\" rows=\"10\">");

					// The trace is collected in memory; for EBFatalError the nested exception's
					// trace follows its own, and flush is needed before toString.
					StringWriter trace = new StringWriter();
					PrintWriter traceWriter = new PrintWriter(trace);
					exp.printStackTrace(traceWriter);
					if (exp instanceof EBFatalError)
						((EBFatalError) exp).getNestedException()
								.printStackTrace(traceWriter);
					traceWriter.flush();
					// Escaping stops trace text from closing the textarea early.
					out.print(eldaRoUtil.htmlSpecialChars(trace.toString()));

					out.write("</textarea>\r\n");
				}
				out.write("\r\n                </td>\r\n              </tr>\r\n              ");

			}

			out.write("\r\n              <tr> \r\n                <td width=\"68%\" height=\"35\"> \r\n\t\t\t\t  ");
			// The close button is shown unless no_close is present, whatever its value.
			if (no_close == null) {
				out.write(" \r\n                  <input type=\"button\" name=\"close\" value=\"\u5173\u95ED\u7A97\u53E3\" onclick=\"window.close();\" class=\"ts\">\r\n                  ");
			}
			out.write("\r\n\t\t\t\t  ");
			// The back button is shown only for a target that passes the scheme check; it is then
			// escaped for the onclick attribute.
			if (show_back != null && isNavigableUrl(show_back)) {
				out.write(" \r\n                  <input type=\"button\" name=\"back\" value=\"\u8FD4\u56DE\" onclick=\"self.location='");

				out.print(escapeJsAttribute(show_back));

				out.write("';\" class=\"ts\">\r\n                  ");
			}
			out.write("\r\n\t\t\t\t</td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Restores the page writer in case a pushed body was active, and clears buffered
			// output so the error handling does not append to a partial page; a buffer size of 0
			// means nothing is buffered.
			out = _jspx_out;
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// The page context is released on every path, including early returns after SKIP_PAGE.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
