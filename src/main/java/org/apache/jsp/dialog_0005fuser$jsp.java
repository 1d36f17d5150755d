/*
 * Serves a pop-up page that lets a user pick an account or an account group and passes the choice
 * back to the window that opened it. Each request reads node_id and page and resolves the account
 * for the chosen node. It then writes gb2312 HTML with skin-driven images, a tree rooted at that
 * node and, for non-root nodes, a paged table of rows from AccountPageResult. Every custom tag
 * goes through the same sequence: page context and parent set, attributes set, doStartTag, body
 * loop, doEndTag, and release in a finally block. Script in the page calls
 * opener.dialog_select_user with the chosen value and then closes the window.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;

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

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.servlet.AccountNode;
import net.prilavex.applications.ebif.servlet.AccountPageResult;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;
import net.prilavex.util.tag.TreeTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * All output comes from _jspService; each instance keeps only the page name, and the class keeps
 * one initialization flag shared by all requests.
 */
public class dialog_0005fuser$jsp extends HttpJspBase {
	/**
	 * Passed to both AccountNode constructors below, so the tree node is always built with this
	 * page's own file name.
	 */
	private String this_page = "dialog_user.jsp";

	public dialog_0005fuser$jsp() {
	}

	/**
	 * Static, so once set it stays set for every later request on this class; _jspService sets it
	 * right after calling _jspx_init.
	 */
	private static boolean _jspx_inited = false;

	/**
	 * Empty, so the initialization step in _jspService has no effect beyond setting the flag.
	 */
	public final void _jspx_init() throws JspException {
	}

	/**
	 * Builds the whole response in one pass. Any Throwable from the steps below, including tag
	 * failures, goes to the page context's exception handling, and the page context is returned to
	 * the factory in the finally block.
	 */
	public void _jspService(HttpServletRequest request,
			HttpServletResponse response) throws IOException,
			ServletException {

		// These locals start as null so the catch and finally blocks can tell how far setup got
		// before a failure.
		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		ServletContext application = null;
		ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		JspWriter _jspx_out = null;

		try {
			// The flag is tested once without the lock and again inside it, so a thread that
			// waited on the lock skips _jspx_init if another thread on the same instance already
			// finished it.
			if (!_jspx_inited) {
				synchronized (this) {
					if (!_jspx_inited) {
						_jspx_init();
						_jspx_inited = true;
					}
				}
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			// Set before the writer is obtained through the page context, so the gb2312 charset
			// applies to everything written afterwards.
			response.setContentType("text/html;charset=gb2312");
			// The arguments mean no error page URL, a session is required, an 8192-character
			// buffer, and automatic flushing when the buffer fills.
			pageContext = _jspxFactory.getPageContext(this, request, response,
					"", true, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			session = pageContext.getSession();
			out = pageContext.getOut();
			_jspx_out = out;
			out
					.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");
			// These anti-caching headers can still be set because only blank lines have been
			// written so far, and those sit in the buffer unsent.
			response.setHeader("Pragma", "No-cache");
			response.setHeader("Cache-Control", "no-cache");
			response.setHeader("Expires", "0");
			out
					.write("\r\n\r\n\r\n\r\n");
			EBIFContext lContext = null;
			lContext = EBIFContext.getEBIFContext(request);
			// node_id picks the tree node. A missing value or "0" means the root, with no account
			// lookup; any other value is looked up as an account ID through the account service
			// that EBObjectLocator returns.
			String node_id = request.getParameter("node_id");
			Account cAccount = null;
			AccountService cAccountService = null;

			AccountNode cAccountNode = null;
			// A missing parameter is rewritten to "0" so the later compareTo checks and the URL
			// encoding in the pager links never see null.
			if (node_id == null) {
				node_id = "0";
				cAccountNode = new AccountNode(node_id, this_page);
			} else if (node_id.compareTo("0") == 0) {
				cAccountNode = new AccountNode(node_id, this_page);
			} else {
				cAccountService = (AccountService) EBObjectLocator
						.getEBObjectHome("net.prilavex.services.account")
						.getEBObject();
				cAccount = cAccountService.getAccountByID(node_id);
				cAccountNode = new AccountNode(cAccount, this_page);
			}

			AccountPageResult apr = null;
			// Only a non-root node gets a result set; at the root apr stays null and the table
			// below shows just its header row.
			if (node_id.compareTo("0") != 0) {
				apr = AccountPageResult.getAccountResult(node_id);
			}

			String page_no = request.getParameter("page");

			// Defaults to "1" and is passed as text to the pagination tag; it is not parsed or
			// range-checked here.
			if (page_no == null) {
				page_no = "1";
			}

			String sub_type_disp = "";
			String view_page = "";
			// Account type 1 links to dep_view.jsp and type 2 to com_view.jsp, each with
			// account_id appended. For example, a type 2 account with ID 42 and sub-type 2 gives
			// view_page "com_view.jsp?account_id=42" and the third company label. Any other type,
			// or any sub-type not listed, leaves the matching string empty.
			if (cAccount != null) {
				switch (cAccount.getType()) {
				case 1:
					view_page = new StringBuffer("dep_view.jsp?account_id=")
							.append(cAccount.getID()).toString();
					switch (cAccount.getSubType()) {
					case 0:
						sub_type_disp = "部门";
						break;
					case 1:
						sub_type_disp = "组";
						break;
					}
					break;
				case 2:
					view_page = new StringBuffer("com_view.jsp?account_id=")
							.append(cAccount.getID()).toString();
					switch (cAccount.getSubType()) {
					case 0:
						sub_type_disp = "公司";
						break;
					case 1:
						sub_type_disp = "集团公司";
						break;
					case 2:
						sub_type_disp = "子公司";
						break;
					}
					break;
				}
			}
			out.write("\r\n");
			// Runs the skin initialization tag for the skin ID held in the request's EBIF context;
			// the tag has no body, so only its start and end calls matter.
			SkinInitTag _jspx_th_SkinInitTag_0 = new SkinInitTag();
			_jspx_th_SkinInitTag_0.setPageContext(pageContext);
			_jspx_th_SkinInitTag_0.setParent(null);
			_jspx_th_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request)
					.getSkinID());
			try {
				int _jspx_eval_SkinInitTag_0 = _jspx_th_SkinInitTag_0.doStartTag();
				// A tag that is not a BodyTag may not ask for a buffered body, so that return
				// value is turned into an error.
				if (_jspx_eval_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG) {
					throw new JspTagException(
							"Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				if (_jspx_eval_SkinInitTag_0 != Tag.SKIP_BODY) {
					do {
					} while (_jspx_th_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				}
				// SKIP_PAGE from doEndTag ends the request here; the finally blocks still release
				// the tag and the page context.
				if (_jspx_th_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_SkinInitTag_0.release();
			}
			// Read only after the init tag has run. findAttribute searches page, request, session
			// and application scope in that order and yields null when nothing is found.
			Skin cSkin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
			String skin_path = (String) pageContext.findAttribute("SKIN_PATH");
			out
					.write("\r\n<html>\r\n<head>\r\n<title>选择用户</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
			// The skin element tag gets a skin key and a default path, and its body holds the
			// fallback stylesheet link.
			SkinElementTag _jspx_th_SkinElementTag_0 = new SkinElementTag();
			_jspx_th_SkinElementTag_0.setPageContext(pageContext);
			_jspx_th_SkinElementTag_0.setParent(null);
			_jspx_th_SkinElementTag_0.setName("net.prilavex.global.skin.css");
			_jspx_th_SkinElementTag_0.setDefault("images/mm.css");
			try {
				int _jspx_eval_SkinElementTag_0 = _jspx_th_SkinElementTag_0
						.doStartTag();
				if (_jspx_eval_SkinElementTag_0 != Tag.SKIP_BODY) {
					try {
						// When the start result is neither SKIP_BODY nor EVAL_BODY_INCLUDE, out is
						// swapped for a BodyContent, so the body text is captured for the tag
						// instead of reaching the page.
						if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_SkinElementTag_0.setBodyContent((BodyContent) out);
						}
						_jspx_th_SkinElementTag_0.doInitBody();
						do {
							out
									.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
						} while (_jspx_th_SkinElementTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						// popBody runs in finally so out points back at the page writer even if
						// the body or doAfterBody throws; without it, later output would go into
						// the tag's buffer.
						if (_jspx_eval_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_SkinElementTag_0.release();
			}
			// do_select_user passes the user field with false and do_select_group passes the group
			// field with true, so the opener can tell the two choices apart.
			out
					.write("\r\n<script language=\"javascript\">\r\nfunction do_select_user()\r\n{\r\n\topener.dialog_select_user(document.form.select_user_id.value,false);\r\n\tclose();\r\n}\r\n\r\nfunction do_select_group()\r\n{\r\n\topener.dialog_select_user(document.form.select_group_id.value,true);\r\n\tclose();\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"00\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td>");
			// Follows the same lifecycle as the stylesheet element, here for the window icon
			// placed before the location text.
			SkinElementTag _jspx_th_SkinElementTag_1 = new SkinElementTag();
			_jspx_th_SkinElementTag_1.setPageContext(pageContext);
			_jspx_th_SkinElementTag_1.setParent(null);
			_jspx_th_SkinElementTag_1.setName("net.prilavex.modules.ebif.font_win");
			_jspx_th_SkinElementTag_1.setDefault("images/font_win.gif");
			try {
				int _jspx_eval_SkinElementTag_1 = _jspx_th_SkinElementTag_1
						.doStartTag();
				if (_jspx_eval_SkinElementTag_1 != Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_SkinElementTag_1.setBodyContent((BodyContent) out);
						}
						_jspx_th_SkinElementTag_1.doInitBody();
						do {
							out
									.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
						} while (_jspx_th_SkinElementTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					} finally {
						if (_jspx_eval_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE)
							out = pageContext.popBody();
					}
				}
				if (_jspx_th_SkinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_SkinElementTag_1.release();
			}
			out
					.write("当前位置: 选择用户</td>\r\n          <td align=\"right\" width=\"20\"></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"bborder\"> \r\n     \r\n      \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"5\" height=\"100%\">\r\n        <form name=\"form\"><tr>\r\n          <td width=\"160\" valign=\"top\" class=\"btd\" rowspan=\"2\"> <input type=\"hidden\" name=\"select_user_id\" value=\"\">\r\n      <input type=\"hidden\" name=\"select_group_id\" value=\"");
			// The hidden group field gets the value of the account's username.disp(), or stays
			// empty at the root, where there is no account.
			out.print(cAccount == null ? "" : cAccount.username.disp());
			out
					.write("\">\r\n\r\n           ");
			// The tree tag draws from the AccountNode built above, with gb2312 as its encoding
			// setting.
			TreeTag _jspx_th_TreeTag_0 = new TreeTag();
			_jspx_th_TreeTag_0.setPageContext(pageContext);
			_jspx_th_TreeTag_0.setParent(null);
			_jspx_th_TreeTag_0.setNode(cAccountNode);
			_jspx_th_TreeTag_0.setEncode("gb2312");
			try {
				int _jspx_eval_TreeTag_0 = _jspx_th_TreeTag_0.doStartTag();
				if (_jspx_eval_TreeTag_0 == BodyTag.EVAL_BODY_TAG) {
					throw new JspTagException(
							"Since tag handler class net.prilavex.util.tag.TreeTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				if (_jspx_eval_TreeTag_0 != Tag.SKIP_BODY) {
					do {
					} while (_jspx_th_TreeTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
				}
				if (_jspx_th_TreeTag_0.doEndTag() == Tag.SKIP_PAGE)
					return;
			} finally {
				_jspx_th_TreeTag_0.release();
			}
			out
					.write("\r\n\r\n          </td>\r\n            <td class=\"btd\" valign=\"top\" height=\"50\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n              <tr align=\"left\" > \r\n                <td height=\"25\" colspan=\"5\"> <a href=\"#\" onclick=\"open_window('");
			// view_page is empty for the root and for account types other than 1 and 2, so the
			// link then opens an empty address.
			out.print(view_page);
			out
					.write("','com_dep_view','500','600');\"> \r\n                  [");
			// The root shows a fixed label in brackets instead of an account name.
			out
					.print(cAccount == null ? "EBseries用户" : cAccount.username
							.disp());
			out
					.write("]</a> \r\n                  ");
			out.print(sub_type_disp);
			out
					.write("</td>\r\n              </tr>\r\n              <tr align=\"center\" > \r\n                <td height=\"25\" width=\"10%\">选择</td>\r\n                <td width=\"10%\">类型</td>\r\n                <td width=\"25%\">用户名</td>\r\n                <td width=\"10%\">性别</td>\r\n                <td width=\"35%\">电子邮件</td>\r\n              </tr>\r\n              ");
			if (apr != null) {
				// If an IndexOutOfBoundsException escapes the pager, the nested finally blocks
				// have already popped every pushed body, so the fallback row is written to the
				// page writer, not into a tag buffer.
				try {
					out
							.write(" ");
					// The control tag receives the result, the requested page and ten rows per
					// page; the row and info tags name it as their parent so they can work from
					// its state.
					PaginationControlTag _jspx_th_PaginationControlTag_1 = new PaginationControlTag();
					_jspx_th_PaginationControlTag_1.setPageContext(pageContext);
					_jspx_th_PaginationControlTag_1.setParent(null);
					_jspx_th_PaginationControlTag_1.setResult(apr);
					_jspx_th_PaginationControlTag_1.setPage(page_no);
					// The row count goes in as the string "10", matching the text form of the page
					// number.
					_jspx_th_PaginationControlTag_1.setCountPerPage("10");
					try {
						int _jspx_eval_PaginationControlTag_1 = _jspx_th_PaginationControlTag_1
								.doStartTag();
						if (_jspx_eval_PaginationControlTag_1 != Tag.SKIP_BODY) {
							try {
								if (_jspx_eval_PaginationControlTag_1 != Tag.EVAL_BODY_INCLUDE) {
									out = pageContext.pushBody();
									_jspx_th_PaginationControlTag_1.setBodyContent((BodyContent) out);
								}
								_jspx_th_PaginationControlTag_1.doInitBody();
								do {
									out
											.write(" \r\n              ");
									// The row body is a template with $username$, $type$,
									// $account_id$, $sex$, $email$ and $disable_ref$ markers. That
									// text lands in a buffer the tag can read only when the tag
									// asks for a buffered body.
									PaginationRowTag _jspx_th_PaginationRowTag_2 = new PaginationRowTag();
									_jspx_th_PaginationRowTag_2.setPageContext(pageContext);
									_jspx_th_PaginationRowTag_2
											.setParent(_jspx_th_PaginationControlTag_1);
									try {
										int _jspx_eval_PaginationRowTag_2 = _jspx_th_PaginationRowTag_2
												.doStartTag();
										if (_jspx_eval_PaginationRowTag_2 != Tag.SKIP_BODY) {
											try {
												if (_jspx_eval_PaginationRowTag_2 != Tag.EVAL_BODY_INCLUDE) {
													out = pageContext.pushBody();
													_jspx_th_PaginationRowTag_2.setBodyContent((BodyContent) out);
												}
												_jspx_th_PaginationRowTag_2.doInitBody();
												do {
													out
															.write(" \r\n              <tr> \r\n                <td height=\"25\" width=\"10%\" align=\"center\"> \r\n                  <input type=\"radio\" name=\"radiobutton\" onclick=\"this.form.select_user_id.value=this.value\" value=\"$username$\" $disable_ref$>\r\n                </td>\r\n                <td width=\"10%\" align=\"center\">$type$</td>\r\n                <td width=\"25%\" align=\"center\"><a href=\"#\" onclick=\"open_window('user_view.jsp?account_id=$account_id$','user_view',500,600);\">$username$</a></td>\r\n                <td width=\"10%\" align=\"center\">$sex$</td>\r\n                <td width=\"35%\" align=\"center\">$email$</td>\r\n              </tr>\r\n              ");
												} while (_jspx_th_PaginationRowTag_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
											} finally {
												if (_jspx_eval_PaginationRowTag_2 != Tag.EVAL_BODY_INCLUDE)
													out = pageContext.popBody();
											}
										}
										if (_jspx_th_PaginationRowTag_2.doEndTag() == Tag.SKIP_PAGE)
											return;
									} finally {
										_jspx_th_PaginationRowTag_2.release();
									}
									out
											.write(" ");
									// The info body carries $CURPAGE$, $PREVPAGE$ and $NEXTPAGE$
									// markers around links back to this page.
									PaginationInfoTag _jspx_th_PaginationInfoTag_3 = new PaginationInfoTag();
									_jspx_th_PaginationInfoTag_3.setPageContext(pageContext);
									_jspx_th_PaginationInfoTag_3
											.setParent(_jspx_th_PaginationControlTag_1);
									try {
										int _jspx_eval_PaginationInfoTag_3 = _jspx_th_PaginationInfoTag_3
												.doStartTag();
										if (_jspx_eval_PaginationInfoTag_3 != Tag.SKIP_BODY) {
											try {
												if (_jspx_eval_PaginationInfoTag_3 != Tag.EVAL_BODY_INCLUDE) {
													out = pageContext.pushBody();
													_jspx_th_PaginationInfoTag_3.setBodyContent((BodyContent) out);
												}
												_jspx_th_PaginationInfoTag_3.doInitBody();
												do {
													out
															.write(" \r\n              <tr align=\"left\" valign=\"top\"> \r\n                <td height=\"30\" colspan=\"5\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                    <tr> \r\n                      <td align=\"right\" height=\"35\"> 当前页: $CURPAGE$ <a href=\"dialog_user.jsp?node_id=");
													// node_id is URL-encoded as gb2312 so IDs with
													// non-ASCII characters survive in the previous and
													// next links. It is never null here, because a
													// missing value was set to "0" and "0" leaves apr
													// null.
													out.print(URLEncoder.encode(node_id, "gb2312"));
													out.write("&page=$PREVPAGE$\">上一页</a> \r\n                        <a href=\"dialog_user.jsp?node_id=");
													out.print(URLEncoder.encode(node_id, "gb2312"));
													out
															.write("&page=$NEXTPAGE$\">下一页</a> \r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              ");
												} while (_jspx_th_PaginationInfoTag_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
											} finally {
												if (_jspx_eval_PaginationInfoTag_3 != Tag.EVAL_BODY_INCLUDE)
													out = pageContext.popBody();
											}
										}
										if (_jspx_th_PaginationInfoTag_3.doEndTag() == Tag.SKIP_PAGE)
											return;
									} finally {
										_jspx_th_PaginationInfoTag_3.release();
									}
									out.write(" ");
								} while (_jspx_th_PaginationControlTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
							} finally {
								if (_jspx_eval_PaginationControlTag_1 != Tag.EVAL_BODY_INCLUDE)
									out = pageContext.popBody();
							}
						}
						if (_jspx_th_PaginationControlTag_1.doEndTag() == Tag.SKIP_PAGE)
							return;
					} finally {
						_jspx_th_PaginationControlTag_1.release();
					}
					out
							.write(" ");
				} catch (IndexOutOfBoundsException _jspx_exception) {
					// no page of results could be shown; render an empty pager
					out
							.write(" \r\n              <tr align=\"left\" valign=\"top\"> \r\n                <td height=\"30\" colspan=\"5\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"30\">\r\n                    <tr> \r\n                      <td align=\"right\" height=\"35\"> 当前页: 0 上一页 下一页 </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              ");
				}
			}
			out
					.write(" \r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td class=\"btd\" valign=\"top\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n                <tr> \r\n                  <td colspan=\"4\">\r\n");
			// The group and user buttons need an account, so at the root only the cancel button is
			// shown.
			if (cAccount != null) {
				out
						.write("\r\n                    <input type=\"button\" name=\"sel_group\" value=\"选择[");
				out.print(cAccount.username.disp());
				out
						.write("]组\" onclick=\"do_select_group();\"  class=\"ts\">\r\n                    <input type=\"button\" name=\"sel_user\" value=\"选择用户\" onclick=\"do_select_user();\"  class=\"ts\">\r\n");
			}
			out
					.write("\r\n                    <input type=\"submit\" name=\"cancel\" value=\"取消\" onclick=\"window.close();\" class=\"ts\">\r\n                </td>\r\n                </tr>\r\n              </table>\r\n          </td>\r\n        </tr> </form>\r\n      </table>\r\n     \r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Buffered output is dropped before the exception is passed on, so a partial page is
			// not mixed into the error response.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)pageContext.handlePageException(t);
		} finally {
			// Runs on every path, including early returns after SKIP_PAGE, so the page context is
			// handed back to the factory whenever the factory was obtained.
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
