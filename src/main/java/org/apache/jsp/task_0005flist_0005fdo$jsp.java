/*
 * Renders one day's tasks for the logged-in account as an HTML page. The day comes from the
 * optional today parameter or the server clock. The schedule service's TaskManager supplies that
 * account's tasks, and a pagination tag gets them along with the page number, page size and sort
 * order; its nested info and row tags write the table. Each custom tag goes through setters,
 * doStartTag, an optional buffered body, a doAfterBody loop, doEndTag and release. An
 * IndexOutOfBoundsException inside the paginated block switches to a fixed table with no task
 * rows, and any other failure goes to the page context's error handling.
 */
package org.apache.jsp;

import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspTagException;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class task_0005flist_0005fdo$jsp extends HttpJspBase {
	/**
	 * Output pattern for the day shown and passed to getTodayTask, year first with slashes; dp
	 * below is the day-first, dash-separated pattern expected in the today request parameter.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
	private SimpleDateFormat dp = new SimpleDateFormat("dd-MM-yyyy");
	
	/**
	 * Static, so the flag is shared by every instance of this class in the same class loader; it
	 * only guards the one-time call to _jspx_init.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Empty, so the one-time initialisation in _jspService has no effect beyond setting the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	// 对输出到页面的参数做 HTML 转义
	private static String escapeHtml(String s) {
		// Sizes the buffer to the input length, which is exact when nothing needs escaping and
		// grows otherwise; a null argument would throw here, but the only caller passes order_str
		// after it has been defaulted to a non-null value.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Replaces the five characters that can break out of HTML text or a quoted attribute,
			// leaving all others unchanged; for example a<b"c becomes a&lt;b&quot;c.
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
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws java.io.IOException,
			javax.servlet.ServletException {

		// These start as null so the catch and finally blocks at the end can tell how far setup
		// got before a failure.
		javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.http.HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		Object page = this;
		javax.servlet.jsp.JspWriter _jspx_out = null;

		try {
			// Double-checked test: the outer check skips locking on later requests, and the inner
			// check under the lock keeps two concurrent first requests from both running the
			// initialiser.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
			// Set before the page context creates its writer so the gb2312 charset governs the
			// writer and the browser decodes the Chinese text correctly.
			response.setContentType("text/html;charset=gb2312");
			// Arguments are the servlet, request, response, no error page URL, a session required,
			// an 8192-byte output buffer and auto-flush on.
			pageContext = _jspxFactory.getPageContext(this, request, response, "",
					true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			out
					.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

			// IE缓存
			response.setHeader("Pragma","No-cache");
			// These headers can still be set because only a few line breaks have been written so
			// far, well inside the 8192-byte buffer, so the response is not yet committed.
			response.setHeader("Cache-Control","no-cache");
			response.setHeader("Expires","0");

			out.write("\r\n\r\n\r\n\r\n\r\n");

			//服务器端时间
			SimpleDateFormat df = (SimpleDateFormat) this.df.clone();
			// SimpleDateFormat keeps mutable parse state and is not thread-safe, while one servlet
			// instance serves concurrent requests, so each request works on its own clones of the
			// shared field patterns.
			SimpleDateFormat dp = (SimpleDateFormat) this.dp.clone();
			String today = null;
			// With no today parameter the server's current time is formatted in the JVM default
			// time zone.
			if (request.getParameter("today") == null) {
				today = df.format(new java.util.Date()); 
			}
			else {
				
				// Reorders a day-month-year string into year/month/day form; text that does not
				// parse makes parse throw ParseException, which the outer catch passes to
				// handlePageException.
				java.util.Date d = dp.parse(request.getParameter("today"));
				today = df.format(d);
			}
			out.write("\r\n\r\n");

			//初始化任务管理类
			Object taskobj = EBObjectLocator.
								getEBObjectHome("net.prilavex.applications.ebschedule").
									getEBObject();

			// The located object must be an EBSchedule, otherwise the cast throws and the outer
			// handler takes over.
			TaskManager taskmanager = ((EBSchedule)taskobj).getTaskManager();

			out.write("\r\n\r\n");
			// The login account ID selects whose tasks getTodayTask returns.
			String account_id = EBIFContext.getEBIFContext(request).getLoginAccountID();
		
			out.write("\r\n\r\n");
	
			String order_str = request.getParameter("orderby");
		
			// With no orderby parameter the list falls back to newest modification time first; the
			// same string is echoed, escaped, into the paging links below.
			if (order_str == null) order_str = " lastmod_time desc";

			int page_num = 1;

			out.write("\r\n\r\n<html>\r\n<head>\r\n<title>任务</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<link rel=\"stylesheet\" type=\"text/css\" href=\"cal/PrilaVexCal.css\">\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
			//  skin:init
			net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
			// Skin init tag, with no parent, named after the skin ID of the current login context.
			_jspx_th_skin_init_0.setPageContext(pageContext);
			_jspx_th_skin_init_0.setParent(null);
			_jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
			try {
				int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
				// This handler's body is never buffered, so a request for a buffered body is
				// rejected rather than writing to a BodyContent that was never set up.
				if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
					throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				// The tag has an empty body, so the loop only calls doAfterBody until it stops
				// asking for another pass.
				if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					do {
					} while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				}
				// SKIP_PAGE from doEndTag stops the page here; returning inside the outer try
				// still runs the finally that releases the page context.
				if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				// Release runs even when a tag method throws, so the handler drops its state on
				// every path.
				_jspx_th_skin_init_0.release();
			}
			// findAttribute searches the page, request, session and application scopes in that
			// order and yields null when neither name is found.
			net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin) pageContext.findAttribute("CURRENT_SKIN");
			String skin_res_path = (String) pageContext.findAttribute("SKIN_PATH");
			out.write("\r\n");
			//  skin:element
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_skin_element_0.setPageContext(pageContext);
			_jspx_th_skin_element_0.setParent(null);
			// Skin element for the global stylesheet, with the default path and a link to the same
			// stylesheet as its body.
			_jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
			_jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
			try {
				int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
				if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						// Any start result other than EVAL_BODY_INCLUDE means the body goes into a
						// fresh BodyContent, and out is pointed at it so the body writes below
						// land there.
						if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_th_skin_element_0.doInitBody();
						do {
							out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
						} while (_jspx_th_skin_element_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						// Pops only when a body was pushed, restoring out to the enclosing writer
						// even if the body threw, so later markup does not go into the tag's
						// buffer.
						if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_skin_element_0.release();
			}
			// The inline script's order_mail takes the second space-separated token of the current
			// order, flips asc and desc, and reloads the page; filter_querystring replaces an
			// existing orderby value in the query string or appends one.
			out.write("\r\n<script>\r\n//排序\r\nfunction order_mail(orderby, origin_orderby) {\r\n\tvar new_orderby;\r\n\tvar desc;\r\n\tif (origin_orderby == \"null\" || origin_orderby == null) {\r\n\t\torigin_orderby = \"  lastmod_time desc\";\r\n\t}\r\n\tvar order_token = origin_orderby.split(\" \");\r\n\tdesc = order_token[1].toLowerCase();\r\n\t//if (order_token[0] == orderby) {\r\n\t\tdesc = (desc == \"desc\") ? \"asc\" : \"desc\";\r\n\t//}\r\n\tnew_orderby = orderby + \" \" + desc;\r\n\tvar querystring = filter_querystring(location.search, new_orderby);\r\n\tself.location = self.location.pathname + querystring;\r\n}\r\n\r\n//过滤排序orderby\r\nfunction filter_querystring(entry, new_orderby) {\r\n\tvar pattern = /(orderby=)([^&]*)/g;\r\n\tif (entry == null || entry.length == 0) \r\n\t\treturn \"?orderby=\" + new_orderby;\r\n\tif (pattern.test(entry)) {\r\n\t\treturn entry.replace(pattern, \"$1\"+new_orderby);\t\r\n\t}\r\n\telse {\r\n\t\treturn entry + \"&orderby=\" + new_orderby;\r\n\t}\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n\t<form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n<input type=\"hidden\" name=\"_clsid_\">\r\n");

			// Page size goes to the pagination tag as a string.
			String PAGESIZE = "10";
			TaskResult tasks = null;
			// Called outside the try below, so an IndexOutOfBoundsException thrown here reaches
			// the outer catch rather than the no-tasks branch.
			TaskResult tasks1 = taskmanager.getTodayTask(account_id, today);
			// An IndexOutOfBoundsException anywhere in this block is handled by rendering the
			// empty-list table instead of the paginated one.
			try {

			out.write("\r\n       ");
			//  PaginationControlTag
			net.prilavex.util.tag.PaginationControlTag _jspx_th_PaginationControlTag_0 = new net.prilavex.util.tag.PaginationControlTag();
			_jspx_th_PaginationControlTag_0.setPageContext(pageContext);
			_jspx_th_PaginationControlTag_0.setParent(null);
			// The control tag receives the task result, the raw page parameter (null when absent),
			// the page size and the sort order.
			_jspx_th_PaginationControlTag_0.setResult(tasks1);
			_jspx_th_PaginationControlTag_0.setPage(request.getParameter("page"));
			_jspx_th_PaginationControlTag_0.setCountPerPage(PAGESIZE);
			_jspx_th_PaginationControlTag_0.setOrder(order_str);
			try {
			int _jspx_eval_PaginationControlTag_0 = _jspx_th_PaginationControlTag_0.doStartTag();
			// The body is evaluated unless doStartTag returns SKIP_BODY, and it repeats for as
			// long as doAfterBody returns EVAL_BODY_AGAIN, each pass writing the whole framed
			// table with its nested tags.
			if (_jspx_eval_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
				try {
				if (_jspx_eval_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
					out = pageContext.pushBody();
					_jspx_th_PaginationControlTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
				}
				_jspx_th_PaginationControlTag_0.doInitBody();
				do {
					out.write(" \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n\t\t\t<tr>\r\n            <td>\r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b>今天的任务</b></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_noconfirm.jsp\" target=\"main\"><span class=\"at\">等我确认的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_my.jsp\" target=\"main\"><span class=\"at\">我安排的任务</span></a> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp; </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"230\"><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b><font color=\"#CC3300\"><span class=\"tl\"><font color=\"#FF6600\">日期:</font></span></font></b><font face=\"Verdana, Arial, Helvetica, sans-serif\">");
					// Printed without escaping; the value always comes from df.format, so it holds
					// only digits and slashes.
					out.print(today);
					// The text ends by opening an HTML comment, closed at the start of the write
					// after the info tag, so the page count and previous/next links sit inside
					// that comment.
					out.write("</font>&nbsp;日程安排 \r\n                  </td>\r\n                  <td align=\"left\" width=\"120\">&nbsp;</td>\r\n                  <td align=\"left\" width=\"100\">&nbsp; </td>\r\n                  <td align=\"right\"> \r\n                    <!--\r\n            ");
					//  PaginationInfoTag
					net.prilavex.util.tag.PaginationInfoTag _jspx_th_paginationinfotag_0 = new net.prilavex.util.tag.PaginationInfoTag();
					_jspx_th_paginationinfotag_0.setPageContext(pageContext);
					// Nested under the control tag, which is given as its parent; the skin element
					// and row tag below are nested the same way.
					_jspx_th_paginationinfotag_0.setParent(_jspx_th_PaginationControlTag_0);
					try {
						int _jspx_eval_paginationinfotag_0 = _jspx_th_paginationinfotag_0.doStartTag();
						if (_jspx_eval_paginationinfotag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
							try {
								if (_jspx_eval_paginationinfotag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
									out = pageContext.pushBody();
									_jspx_th_paginationinfotag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
								}
								_jspx_th_paginationinfotag_0.doInitBody();
								do {
									// The $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ markers are
									// written literally into the body; only the orderby value is
									// inserted here, escaped because it comes from the request and
									// sits inside a double-quoted href.
									out.write("\r\n             总页数:$PAGECOUNT$ <a href=\"?page=$PREVPAGE$&orderby=");
									out.print(escapeHtml(order_str));
									out.write("\">上一页</a> \r\n              <a href=\"?page=$NEXTPAGE$&orderby=");
									out.print(escapeHtml(order_str));
									out.write("\">下一页</a>               \r\n             ");
								} while (_jspx_th_paginationinfotag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
							} finally {
								if (_jspx_eval_paginationinfotag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
									out = pageContext.popBody();
							}
						}
						// Each nested tag returns from _jspService on SKIP_PAGE just as the
						// top-level tags do, after its finally blocks have restored out and
						// released the handler.
						if (_jspx_th_paginationinfotag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
							return;
					} finally {
						_jspx_th_paginationinfotag_0.release();
					}
					out.write(" -->\r\n                    <a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.today');\">");
					//  skin:element
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_skin_element_1.setPageContext(pageContext);
                    _jspx_th_skin_element_1.setParent(_jspx_th_PaginationControlTag_0);
                    // Help icon skin element; the show_help key in the surrounding anchor is the
                    // same one used by the empty-list branch.
                    _jspx_th_skin_element_1.setName("net.prilavex.global.skin.help");
                    _jspx_th_skin_element_1.setDefault("../ebif/images/help_img0.gif");
                    try {
                        int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
                        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                }
                                _jspx_th_skin_element_1.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                } while (_jspx_th_skin_element_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                            } finally {
                                if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                            return;
                    } finally {
                        _jspx_th_skin_element_1.release();
                    }
					out.write("</a>\r\n \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr>\r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                <tr>\r\n                  <td valign=\"top\" bgcolor=\"#FFFFFF\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"14%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                        <td width=\"35%\" align=\"center\" class=\"btd\">任务标题</td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">类型</td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"23%\" align=\"center\" class=\"btd\">参与者</td>\r\n                      </tr>\r\n                      ");
					//  PaginationRowTag
					net.prilavex.util.tag.PaginationRowTag _jspx_th_PaginationRowTag_0 = new net.prilavex.util.tag.PaginationRowTag();
					_jspx_th_PaginationRowTag_0.setPageContext(pageContext);
					_jspx_th_PaginationRowTag_0.setParent(_jspx_th_PaginationControlTag_0);
					try {
						// Row tag inside the control tag's body; each pass writes one table row
						// template carrying $TIME$, $ID$, $SUBJECT$, $TYPE$, $PRIORITY$ and
						// $ACTORS$ markers, with $ID$ forming the task_report.jsp link.
						int _jspx_eval_PaginationRowTag_0 = _jspx_th_PaginationRowTag_0.doStartTag();
						if (_jspx_eval_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
							try {
								if (_jspx_eval_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
									out = pageContext.pushBody();
									_jspx_th_PaginationRowTag_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
								}
								_jspx_th_PaginationRowTag_0.doInitBody();
								do {
									out.write(" \r\n                      <tr> \r\n                        <td height=\"22\" width=\"14%\" align=\"center\" class=\"btd\"><b>$TIME$</b></td>\r\n                        <td width=\"35%\" align=\"center\" class=\"btd\"><a href=\"task_report.jsp?task_id=$ID$\">$SUBJECT$</a></td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">&nbsp;$TYPE$</td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">&nbsp;$PRIORITY$</td>\r\n                        <td width=\"23%\" align=\"center\" class=\"btd\">&nbsp;$ACTORS$</td>\r\n                      </tr>\r\n                      ");
								} while (_jspx_th_PaginationRowTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
							} finally {
								if (_jspx_eval_PaginationRowTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
									out = pageContext.popBody();
							}
						}
						if (_jspx_th_PaginationRowTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
							return;
					} finally {
						_jspx_th_PaginationRowTag_0.release();
					}
					out.write(" \r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table> ");
				} while (_jspx_th_PaginationControlTag_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
				} finally {
				// Restores the page writer after the control tag's body whether the body finished
				// or threw, before the IndexOutOfBoundsException catch writes the fallback table.
				if (_jspx_eval_PaginationControlTag_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
					out = pageContext.popBody();
				}
			}
			// SKIP_PAGE from the control tag's doEndTag ends the response without the closing form
			// and body markup written at the end of the try.
			if (_jspx_th_PaginationControlTag_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
				return;
			} finally {
			// Releases the control tag even when the body threw, before control reaches the
			// IndexOutOfBoundsException catch.
			_jspx_th_PaginationControlTag_0.release();
			}
			out.write("\r\n       ");

			 }
			 catch (IndexOutOfBoundsException e)
			 {
			// 今天没有任务

			out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n          <tr> \r\n            <td> \r\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b>今天的任务</b></td>\r\n                  <td align=\"left\"><img src=\"images/my_ok.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_noconfirm.jsp\" target=\"main\"><span class=\"at\">等我确认的任务</span></a></td>\r\n                  <td align=\"left\"><img src=\"images/my_newtask.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\"><a href=\"task_list_my.jsp\" target=\"main\"><span class=\"at\">我安排的任务</span></a> \r\n                  </td>\r\n                  <td align=\"right\">&nbsp;</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n\t\t\t<tr>\r\n            <td class=\"bborder\">  \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td width=\"230\"><img src=\"images/my_task.gif\" width=\"18\" height=\"18\" hspace=\"5\" border=\"0\" align=\"absmiddle\"><b><font color=\"#CC3300\"><span class=\"tl\"><font color=\"#FF6600\">日期:</font></span></font></b><font face=\"Verdana, Arial, Helvetica, sans-serif\">");
			// Same header and date row as the paginated branch, followed by a table holding only
			// the column titles and a single full-width message row.
			out.print(today);
			out.write("</font>&nbsp;日程安排 \r\n                  </td>\r\n                  <td align=\"left\" width=\"120\">&nbsp;</td>\r\n                  <td align=\"left\" width=\"100\">&nbsp; </td>\r\n                  <td align=\"right\"><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.today');\">");
			//  skin:element
			net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
			_jspx_th_skin_element_2.setPageContext(pageContext);
			// No parent here, since this branch runs outside the pagination control tag.
			_jspx_th_skin_element_2.setParent(null);
			_jspx_th_skin_element_2.setName("net.prilavex.global.skin.help");
			_jspx_th_skin_element_2.setDefault("../ebif/images/help_img0.gif");
			try {
				int _jspx_eval_skin_element_2 = _jspx_th_skin_element_2.doStartTag();
				if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_skin_element_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
						}
						_jspx_th_skin_element_2.doInitBody();
						do {
							out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
						} while (_jspx_th_skin_element_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
					} finally {
						if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_skin_element_2.release();
			}
			out.write("</a>\r\n \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td class=\"bborder\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n                <tr> \r\n                  <td> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n                      <tr> \r\n                        <td height=\"22\" width=\"14%\" align=\"center\" class=\"btd\">开始时间</td>\r\n                        <td width=\"35%\" align=\"center\" class=\"btd\">任务标题</td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">类型</td>\r\n                        <td width=\"14%\" align=\"center\" class=\"btd\">优先级</td>\r\n                        <td width=\"23%\" align=\"center\" class=\"btd\">参与者</td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td height=\"22\" colspan=\"5\" align=\"center\" class=\"btd\">今天没有任务。</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n");

			 }
			 
			 
			
			// Written after either branch to close the form, the outer layout table and the
			// document.
			out.write("    \r\n        \r\n</form>\r\n\t</td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Drops whatever page output is still buffered so the error handling does not start
			// from a half-written page; clearBuffer does not throw if part of the page was already
			// flushed.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			// A failure before the page context exists, such as in getPageContext itself, is not
			// passed to handlePageException here.
			if (pageContext != null)
				pageContext.handlePageException(t);
		} finally {
			// Returns the page context to the factory on every exit, including the early returns
			// on SKIP_PAGE.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
