/*
 * Renders a paged, sortable file chooser for one document directory and lets the user pick
 * readable, unencrypted files, either to hand back to the window that opened it or to submit
 * onward. _jspService works out the directory id from request parameters, the session attributes
 * root_id and ebdoc_list_type, and special lookups for list types 3 and 4. It then loads a sorted
 * DocItemList, taking the sort settings from parameters or the DocCookie. Custom tags write the
 * skin elements, folder path, sort header links, rows and page navigation, each driven through
 * start, body, end and release calls. A closing script block disables the checkboxes of folders,
 * encrypted items and files the ACL refuses; getHomeTemplateDirId serves list type 4 by finding a
 * named subdirectory of the user's home.
 */
package org.apache.jsp;

import java.io.IOException;
import java.net.URLEncoder;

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
import net.prilavex.applications.ebdocument.DirPathTag;
import net.prilavex.applications.ebdocument.DocItem;
import net.prilavex.applications.ebdocument.DocItemList;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.LangConst;
import net.prilavex.applications.ebdocument.SortImageTag;
import net.prilavex.applications.ebdocument.SortPrefsTag;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.DocCookie;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.util.PaginationResult;
import net.prilavex.util.tag.PaginationControlTag;
import net.prilavex.util.tag.PaginationInfoTag;
import net.prilavex.util.tag.PaginationRowTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class filelist$jsp extends HttpJspBase {

	String FILE_NOT_EXIST_ERROR = "文件已经不存在！";
	/**
	 * Rows per page. It is assigned into the result list and also passed to the pagination control
	 * tag, so both work with the same page size.
	 */
	public static final int COUNT_PER_PAGE = 15;

    /**
     * Static flag for the one-time init check in _jspService. It is set only after _jspx_init
     * returns, so an init that throws would be tried again on the next request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so the init guard in _jspService only flips the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      JspWriter out = null;


      try {
        // The flag is checked once without the lock and again inside it, so two concurrent first
        // requests do not both run _jspx_init.
        if (!_jspx_inited) {
          synchronized (this) {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
          }
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // The content type is set before the page context hands out its writer, so gb2312 applies
        // to all output. The URL encoding of the id below uses the same charset.
        response.setContentType("text/html; charset=gb2312");
        // The arguments are: no error page URL, a session is needed, an 8192-character output
        // buffer, and auto-flush when that buffer fills.
        pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        session = pageContext.getSession();
        out = pageContext.getOut();

out.write("\r\n\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");

				// Runs before the lookups of CURRENT_SKIN and SKIN_PATH below, which findAttribute
				// searches for in page, request, session and application scope, in that order.
				SkinInitTag tagh_0 = new SkinInitTag();
				tagh_0.setPageContext(pageContext);
				tagh_0.setParent(null);
				tagh_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
				try {
					int valueh_0 = tagh_0.doStartTag();
					// A handler that is not a BodyTag may not ask for buffered body evaluation, so
					// that return value is rejected with a JspTagException.
					if (valueh_0 == BodyTag.EVAL_BODY_TAG) {
						throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					}
					// The tag body is empty, so only doAfterBody is repeated until it stops asking
					// for another pass.
					if (valueh_0 != Tag.SKIP_BODY) {
						while (tagh_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
					}
					// SKIP_PAGE ends rendering of the rest of the page; the finally block still
					// releases the handler.
					if (tagh_0.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_0.release();
				}

    Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String SkinPath = (String) pageContext.findAttribute("SKIN_PATH");

out.write("\r\n\r\n");

// 设置HTTP header
response.setHeader("Pragma", "No-cache");
response.setHeader("Cache-Control", "no-cache");
response.setHeader("Expires", "0");

//获取当前用户的 ID
	String loginAccountId = EBIFContext.getEBIFContext(request).getLoginAccountID();

	// 获取 EBDocument
	EBDocument ebDoc = (EBDocument) EBObjectLocator.getEBObjectHome(
                                  "net.prilavex.applications.ebdocument").getEBObject();

	// 初始化当前显示路径
	String root_id = (String)session.getAttribute("root_id");
	// root_id is derived once per session from the system root directory and stored; later
	// requests reuse the stored string. It is also the fallback id whenever a listing reports a
	// missing directory.
	if (root_id == null) {
		root_id = String.valueOf(ebDoc.getSysRootDir());
		session.setAttribute("root_id", root_id);
	}

	String dir_id = (String)session.getAttribute("dir_id");
	if (dir_id == null || dir_id.equals(""))
		dir_id = root_id;

out.write("\r\n");
out.write("\r\n\r\n");
out.write("\r\n\r\n");

	// Resolution order for the list type: the type parameter, which is also saved to the session,
	// then the saved session value, then "1".
	String listType = request.getParameter("type");
	// tmpType records whether this request itself carried type. The id overrides for types 3 and 4
	// apply only then, not when the type is recalled from the session.
	String tmpType = listType;
	if (listType == null) {
		listType = (String) session.getAttribute("ebdoc_list_type");
		if (listType == null)
			listType = "1";
	} else {
		//保存相应的显示方式
		session.setAttribute("ebdoc_list_type", listType);
	}

	String id = request.getParameter("id");

	// Example: ?type=3 forces id to the fixed value "-3". A later request without type keeps
	// listType 3 from the session but takes id from the id parameter.
	if (   (listType.equals("3"))
		&& (tmpType!=null)) {
		id = "-3";
	} else if (   (listType.equals("4")) // 主目录模板
				  && (tmpType!=null)) {
		// 取得用户主目录
		String tmpId = ebDoc.getUserRootDir(loginAccountId);

		try {
			id = getHomeTemplateDirId(tmpId);
		} catch (net.prilavex.services.webstore.FileNotExistException f) {
			f.printStackTrace();
			id = tmpId;
		}
	}

	// 读 Cookies
	DocCookie cookie = new DocCookie(request.getCookies());

	// Sort column and direction come from the request first and from the cookie otherwise. This
	// lets the pagination links, which do not send sort_type or asc, keep the sort chosen last.
	String strType = request.getParameter("sort_type");
	if (strType == null) strType = cookie.getSortType();

	String strAsc = request.getParameter("asc");
	if (strAsc == null)  strAsc = cookie.getAscType();

	// 初始化排序变量
	int type = 1;
	boolean asc = true;
	try {
		type = Integer.parseInt(strType);
	} catch (Exception e) {
		// 不处理，以缺省值代替
	}
	try {
		// Boolean.valueOf never throws; it yields true only for "true" in any letter case. So a
		// null or other value gives false, and the catch below does not change that.
		asc = Boolean.valueOf(strAsc).booleanValue();
	} catch (Exception e) {
		// 不处理，以缺省值代替
	}

	DocItemList list = null;
	// With no id, the user's home directory is listed. This branch has no directory ACL check,
	// unlike the else branch.
	if (id == null) {
		//如果id不存在则缺省选择当前登录用户的主目录
		id = ebDoc.getUserRootDir(loginAccountId);
		try {
			// If the directory is missing, the listing retries at root_id. That second call is not
			// wrapped, so a failure there reaches the page-level handler.
			list = ebDoc.getDocItemList(id, type, asc);
		} catch(net.prilavex.services.webstore.FileNotExistException f) {
			f.printStackTrace();
			id = root_id;
			list = ebDoc.getDocItemList(id, type, asc);
		}
	} else {
		try {
			list = ebDoc.getDocItemList(id, type, asc);
		} catch(net.prilavex.services.webstore.FileNotExistException f) {
			f.printStackTrace();
			id = root_id;
			list = ebDoc.getDocItemList(id, type, asc);
		}
		//id的ACL检查
		try {
			// The read check runs on the id actually listed, which may already be the root_id
			// fallback. Any exception, not only a refusal, sends the user to the deny page.
			ACL.checkPermission(ACL.CHECK_DIR, loginAccountId, id, ACL.FILE_READ);
		} catch(Exception e) {
      		response.sendRedirect("/prilavex/ebdocument/file_deny.jsp");
      		// Returning right after the redirect keeps any page body from being written to the
      		// redirected response.
      		return;
		}
	}

	((PaginationResult) list).countPerPage = COUNT_PER_PAGE;

	// The id is encoded once, in the page's GB2312 charset, and reused in every sort and
	// navigation link below.
	String encodedId = URLEncoder.encode(String.valueOf(id), "GB2312");

	// 获取分页数据
	String strPage = request.getParameter("page");
	// The page number defaults to 1 when the parameter is missing or not numeric.
	int page = 1;
	try {
		page = Integer.parseInt(strPage);
	} catch (Exception e) {
		// 不处理，以缺省值代替
	}
	// Only the upper bound is clamped. With 4 pages, page=9 becomes 4, while 0 or a negative value
	// passes through unchanged; with 0 pages, page is set to 0.
	int pageCount = list.getPageCount();
	if (page > pageCount) page = pageCount;

	// Filled only after the form is written, from the rows of the current page, to build the
	// checkbox-disabling script.
	DocItem[] items;

out.write("\r\n\r\n<html>\r\n<head>\r\n<title>选择文件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
				// Pattern for each SkinElementTag: when doStartTag returns neither SKIP_BODY nor
				// EVAL_BODY_INCLUDE, output is redirected into a BodyContent. The tag then
				// receives the default markup in its body and decides what to write.
				SkinElementTag tagh_1 = new SkinElementTag();
				tagh_1.setPageContext(pageContext);
				tagh_1.setParent(null);
				tagh_1.setName("net.prilavex.global.skin.css");
				tagh_1.setDefault("../ebif/images/mm.css");
				try {
					int valueh_1 = tagh_1.doStartTag();
					if (valueh_1 != Tag.SKIP_BODY) {
						try {
							if (valueh_1 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_1.setBodyContent((BodyContent) out);
							}
							tagh_1.doInitBody();
							do {
out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
							} while (tagh_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							// popBody sits in finally so the outer writer is restored even if the
							// body throws; without it, later writes would go into the tag's
							// buffer.
							if (valueh_1 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_1.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_1.release();
				}
// The client script keeps list_files, filled by one FileObject per row. enterURL opens a viewer
// popup for files and reloads this page with the new id for folders.
out.write("\r\n\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script language=\"javascript\">\r\n\r\nfunction FileObject(id, isFile, filename, size, isEncrypted) {\r\n\tthis.id = id;\r\n\tthis.isFile = isFile;\r\n\tthis.filename = filename;\r\n\tthis.size = size;\r\n\tthis.isEncrypted = isEncrypted;\r\n}\r\n\r\nvar list_files = new Array();\r\n\r\nfunction popForm(pageurl)\r\n{\r\n\twindow.open(pageurl,\"浏览文件\",\"toolbar=no,location=no,status=no,menubar=no,resizable=no,width=500,height=400\");\r\n}\r\n\r\nfunction enterURL(idvalue,isfilevalue)\r\n{\r\n\tif(isfilevalue==true)\r\n\t{\r\n\t\tpopForm(\"../ebdocument/file_view.jsp?id=\"+idvalue);\r\n\t}\r\n\telse\r\n\t{\r\n\t\twindow.location=\"filelist.jsp?id=\" + idvalue;\r\n\t}\r\n}\r\n\r\nfunction turnNewFolder()\r\n{\r\n\twindow.open('file_create_folder.jsp', 'new_ffwindow','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=500,height=220');\r\n\t//mainform.action=\"newfolder.jsp\";\r\n\t//mainform.submit();\r\n}\r\n\r\nfunction turnNewFile()\r\n{\r\n\twindow.open('file_create.jsp', 'new_fwindow','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=700,height=400');\r\n\t//mainform.action=\"createfile.jsp\";\r\n\t//mainform.submit();\r\n}\r\n</script>\r\n\r\n");
				SkinElementTag tagh_2 = new SkinElementTag();
				tagh_2.setPageContext(pageContext);
				tagh_2.setParent(null);
				tagh_2.setName("net.prilavex.global.skin.css");
				tagh_2.setDefault("../ebif/images/mm.css");
				try {
					int valueh_2 = tagh_2.doStartTag();
					if (valueh_2 != Tag.SKIP_BODY) {
						try {
							if (valueh_2 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_2.setBodyContent((BodyContent) out);
							}
							tagh_2.doInitBody();
							do {
out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
							} while (tagh_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							if (valueh_2 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_2.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_2.release();
				}
out.write("\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<form method=\"POST\" name=\"mainform\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n  <tr>\r\n\t  <td valign=\"top\" height=\"245\">\r\n\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n\t\t  <tr>\r\n\t\t\t<td valign=\"top\" height=\"120\">\r\n\t\t\t  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td height=\"30\" class=\"bborder\">\r\n\t\t\t\t\t<table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td>");
				// Icon shown in front of the location label; the body is the default image the
				// skin tag may replace.
				SkinElementTag tagh_3 = new SkinElementTag();
				tagh_3.setPageContext(pageContext);
				tagh_3.setParent(null);
				tagh_3.setName("net.prilavex.modules.ebif.font_win");
				tagh_3.setDefault("../ebif/images/font_win.gif");
				try {
					int valueh_3 = tagh_3.doStartTag();
					if (valueh_3 != Tag.SKIP_BODY) {
						try {
							if (valueh_3 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_3.setBodyContent((BodyContent) out);
							}
							tagh_3.doInitBody();
							do {
out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"2\">");
							} while (tagh_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							if (valueh_3 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_3.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_3.release();
				}
out.write("位置:\r\n\t\t\t\t\t\t  ");
				// Writes the folder path for the listed id. The link prefix ends in id=, the same
				// parameter this page reads, so clicking a folder in the path lists it here.
				DirPathTag tagh_4 = new DirPathTag();
				tagh_4.setPageContext(pageContext);
				tagh_4.setParent(null);
				tagh_4.setId(id);
				tagh_4.setFolderIcon("/prilavex/ebdocument/images/folder0.gif");
				tagh_4.setFolderHREF("filelist.jsp?id=");
				try {
					int valueh_4 = tagh_4.doStartTag();
					if (valueh_4 == BodyTag.EVAL_BODY_TAG) {
						throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.DirPathTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					}
					if (valueh_4 != Tag.SKIP_BODY) {
						while (tagh_4.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
					}
					if (tagh_4.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_4.release();
				}
// history.back runs and returning false cancels the # navigation, so the anchor only steps back.
out.write(" </td>\r\n\t\t\t\t\t\t<td width=\"50\" align=\"right\" valign=\"top\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
				SkinElementTag tagh_5 = new SkinElementTag();
				tagh_5.setPageContext(pageContext);
				tagh_5.setParent(null);
				tagh_5.setName("net.prilavex.global.skin.back");
				tagh_5.setDefault("../ebif/images/back2.gif");
				try {
					int valueh_5 = tagh_5.doStartTag();
					if (valueh_5 != Tag.SKIP_BODY) {
						try {
							if (valueh_5 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_5.setBodyContent((BodyContent) out);
							}
							tagh_5.doInitBody();
							do {
out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" border=\"0\">");
							} while (tagh_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							if (valueh_5 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_5.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_5.release();
				}
out.write("</a>");
				SkinElementTag tagh_6 = new SkinElementTag();
				tagh_6.setPageContext(pageContext);
				tagh_6.setParent(null);
				tagh_6.setName("net.prilavex.global.skin.help");
				tagh_6.setDefault("../ebif/images/help_img0.gif");
				try {
					int valueh_6 = tagh_6.doStartTag();
					if (valueh_6 != Tag.SKIP_BODY) {
						try {
							if (valueh_6 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_6.setBodyContent((BodyContent) out);
							}
							tagh_6.doInitBody();
							do {
out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.filelist');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
							} while (tagh_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							if (valueh_6 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_6.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_6.release();
				}
out.write("</td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t</table>\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t\t<tr>\r\n\t\t\t\t  <td valign=\"top\" height=\"50\">\r\n\t\t\t\t\t<table width=\"100%\" border=\"0\" cellpadding=\"3\" cellspacing=\"0\">\r\n                   ");
				// Gets the raw sort strings, not the parsed values. The SortImageTag children
				// below take this tag as their parent.
				SortPrefsTag tagh_7 = new SortPrefsTag();
				tagh_7.setPageContext(pageContext);
				tagh_7.setParent(null);
				tagh_7.setType(strType);
				tagh_7.setAsc(strAsc);
				try {
					int valueh_7 = tagh_7.doStartTag();
					if (valueh_7 == BodyTag.EVAL_BODY_TAG) {
						throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.SortPrefsTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
					}
					if (valueh_7 != Tag.SKIP_BODY) {
						do {
// Each header link sends its column's sort_type, the current page, the opposite of the current
// direction and the id. Example: ascending on page 2, the name link sends
// sort_type=1&page=2&asc=false.
out.write("\r\n                   <tr>\r\n                      <td height=\"20\" width=\"10%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n                      <td width=\"30%\" align=\"left\" class=\"btd\"><a href=\"filelist.jsp?sort_type=");
out.print(1);
out.write("&page=");
out.print(page);
out.write("&asc=");
out.print(!asc);
out.write("&id=");
out.print(encodedId);
out.write("\">\r\n                        名称</a>");
							SortImageTag tagh_9 = new SortImageTag();
							tagh_9.setPageContext(pageContext);
							tagh_9.setParent(tagh_7);
							tagh_9.setField(1);
							try {
								int valueh_9 = tagh_9.doStartTag();
								if (valueh_9 == BodyTag.EVAL_BODY_TAG) {
									throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.SortImageTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
								}
								if (valueh_9 != Tag.SKIP_BODY) {
									while (tagh_9.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
								}
								if (tagh_9.doEndTag() == Tag.SKIP_PAGE) {
									return;
								}
							} finally {
								tagh_9.release();
							}
// Column-to-sort_type numbers in these links: name 1, owner 2, size 3, modified date 4. Each
// SortImageTag is given the same number as its link's field.
out.write(" </td>\r\n                      <td width=\"10%\" align=\"center\" class=\"btd\">标记</td>\r\n                      <td width=\"10%\" align=\"right\" class=\"btd\"><a href=\"filelist.jsp?sort_type=");
out.print(3);
out.write("&page=");
out.print(page);
out.write("&asc=");
out.print(!asc);
out.write("&id=");
out.print(encodedId);
out.write("\">大小</a>");
							SortImageTag tagh_11 = new SortImageTag();
							tagh_11.setPageContext(pageContext);
							tagh_11.setParent(tagh_7);
							tagh_11.setField(3);
							try {
								int valueh_11 = tagh_11.doStartTag();
								if (valueh_11 == BodyTag.EVAL_BODY_TAG) {
									throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.SortImageTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
								}
								if (valueh_11 != Tag.SKIP_BODY) {
									while (tagh_11.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
								}
								if (tagh_11.doEndTag() == Tag.SKIP_PAGE) {
									return;
								}
							} finally {
								tagh_11.release();
							}
out.write("</td>\r\n                      <td width=\"15%\" align=\"left\" class=\"btd\"><a href=\"filelist.jsp?sort_type=");
out.print(2);
out.write("&page=");
out.print(page);
out.write("&asc=");
out.print(!asc);
out.write("&id=");
out.print(encodedId);
out.write("\">所有者</a>");
							SortImageTag tagh_13 = new SortImageTag();
							tagh_13.setPageContext(pageContext);
							tagh_13.setParent(tagh_7);
							tagh_13.setField(2);
							try {
								int valueh_13 = tagh_13.doStartTag();
								if (valueh_13 == BodyTag.EVAL_BODY_TAG) {
									throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.SortImageTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
								}
								if (valueh_13 != Tag.SKIP_BODY) {
									while (tagh_13.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
								}
								if (tagh_13.doEndTag() == Tag.SKIP_PAGE) {
									return;
								}
							} finally {
								tagh_13.release();
							}
out.write("</td>\r\n                      <td width=\"25%\" align=\"left\" class=\"btd\"><a href=\"filelist.jsp?sort_type=");
out.print(4);
out.write("&page=");
out.print(page);
out.write("&asc=");
out.print(!asc);
out.write("&id=");
out.print(encodedId);
out.write("\">修改日期</a>");
							SortImageTag tagh_15 = new SortImageTag();
							tagh_15.setPageContext(pageContext);
							tagh_15.setParent(tagh_7);
							tagh_15.setField(4);
							try {
								int valueh_15 = tagh_15.doStartTag();
								if (valueh_15 == BodyTag.EVAL_BODY_TAG) {
									throw new JspTagException("Since tag handler class net.prilavex.applications.ebdocument.SortImageTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
								}
								if (valueh_15 != Tag.SKIP_BODY) {
									while (tagh_15.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
								}
								if (tagh_15.doEndTag() == Tag.SKIP_PAGE) {
									return;
								}
							} finally {
								tagh_15.release();
							}
out.write("</td>\r\n                    </tr>\r\n                   ");
						} while (tagh_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
					}
					if (tagh_7.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_7.release();
				}
out.write("\r\n\r\n\t\t\t\t\t  ");
				// The control tag gets the loaded list, the clamped page and the page size as
				// strings. The row and info tags nested below take it as their parent.
				PaginationControlTag tagh_16 = new PaginationControlTag();
				tagh_16.setPageContext(pageContext);
				tagh_16.setParent(null);
				tagh_16.setResult(list);
				tagh_16.setPage(String.valueOf(page));
				tagh_16.setCountPerPage(String.valueOf(COUNT_PER_PAGE));
				tagh_16.setOrder("name");
				try {
					int valueh_16 = tagh_16.doStartTag();
					if (valueh_16 != Tag.SKIP_BODY) {
						try {
							if (valueh_16 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.pushBody();
								tagh_16.setBodyContent((BodyContent) out);
							}
							tagh_16.doInitBody();
							do {
out.write("\r\n\t\t\t\t\t  ");
								PaginationRowTag tagh_17 = new PaginationRowTag();
								tagh_17.setPageContext(pageContext);
								tagh_17.setParent(tagh_16);
								try {
									int valueh_17 = tagh_17.doStartTag();
									if (valueh_17 != Tag.SKIP_BODY) {
										try {
											if (valueh_17 != Tag.EVAL_BODY_INCLUDE) {
												out = pageContext.pushBody();
												tagh_17.setBodyContent((BodyContent) out);
											}
											tagh_17.doInitBody();
											do {
// Tokens such as $ID$, $ICON$ and $NAME$ are written literally. Any substitution is left to the
// row tag, which gets this text through its BodyContent when it asks for buffering.
out.write("\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td height=\"20\" align=\"center\">\r\n\t\t\t\t\t\t  <input type=\"checkbox\" name=\"checkbox\" value=\"$ID$\">\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td><img src=\"$ICON$\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\">\r\n\t\t\t\t\t\t  ");
// Each row also appends a FileObject whose id is the same $ID$ as the checkbox value. This is how
// get_file_object maps a checked box back to its name, type and encryption marker.
out.write("\r\n\t\t\t\t\t\t  <a href=\"javascript:enterURL($ID$,$ISFILE$)\" name=\"$ID$\">$NAME$</a>\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td align=\"center\">&nbsp;$isLocked$&nbsp;$isEncrypted$\r\n\t\t\t\t\t\t</td>\r\n\t\t\t\t\t\t<td align=\"right\">&nbsp;$SIZE$ </td>\r\n\t\t\t\t\t\t<td>&nbsp;$OWNER$ </td>\r\n\t\t\t\t\t\t<td>&nbsp;$MODIFYTIME$ </td>\r\n\t\t\t\t\t\t<script>list_files[list_files.length] = new FileObject(\"$ID$\", $ISFILE$, \"$NAME$\", $SIZE$, \"$isEncrypted$\");</script>\r\n\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t  ");
											} while (tagh_17.doAfterBody() == BodyTag.EVAL_BODY_TAG);
										} finally {
											if (valueh_17 != Tag.EVAL_BODY_INCLUDE) {
												out = pageContext.popBody();
											}
										}
									}
									if (tagh_17.doEndTag() == Tag.SKIP_PAGE) {
										return;
									}
								} finally {
									tagh_17.release();
								}
out.write(" ");
								// The first, previous, next and last links re-send only page and
								// the encoded id. Sort order then falls back to the cookie values
								// on the next request.
								PaginationInfoTag tagh_18 = new PaginationInfoTag();
								tagh_18.setPageContext(pageContext);
								tagh_18.setParent(tagh_16);
								try {
									int valueh_18 = tagh_18.doStartTag();
									if (valueh_18 != Tag.SKIP_BODY) {
										try {
											if (valueh_18 != Tag.EVAL_BODY_INCLUDE) {
												out = pageContext.pushBody();
												tagh_18.setBodyContent((BodyContent) out);
											}
											tagh_18.doInitBody();
											do {
out.write("\r\n\t\t\t\t\t  <tr>\r\n\t\t\t\t\t\t<td colspan=\"6\"> &nbsp; 文件总数：$RESULTCOUNT$ 总页数是：$PAGECOUNT$\r\n\t\t\t\t\t\t  当前第 $CURPAGE$ 页 <a href=\"filelist.jsp?page=1&id=");
out.print(encodedId);
out.write("\">首页</a>\r\n\t\t\t\t\t\t  <a href=\"filelist.jsp?page=$PREVPAGE$&id=");
out.print(encodedId);
out.write("\">上一页</a> <a href=\"filelist.jsp?page=$NEXTPAGE$&id=");
out.print(encodedId);
out.write("\">下一页</a>\r\n\t\t\t\t\t\t  <a href=\"filelist.jsp?page=$PAGECOUNT$&id=");
out.print(encodedId);
out.write("\">末页</a> </td>\r\n\t\t\t\t\t  </tr>\r\n\t\t\t\t\t  ");
											} while (tagh_18.doAfterBody() == BodyTag.EVAL_BODY_TAG);
										} finally {
											if (valueh_18 != Tag.EVAL_BODY_INCLUDE) {
												out = pageContext.popBody();
											}
										}
									}
									if (tagh_18.doEndTag() == Tag.SKIP_PAGE) {
										return;
									}
								} finally {
									tagh_18.release();
								}
out.write("\r\n\t\t\t\t\t  ");
							} while (tagh_16.doAfterBody() == BodyTag.EVAL_BODY_TAG);
						} finally {
							if (valueh_16 != Tag.EVAL_BODY_INCLUDE) {
								out = pageContext.popBody();
							}
						}
					}
					if (tagh_16.doEndTag() == Tag.SKIP_PAGE) {
						return;
					}
				} finally {
					tagh_16.release();
				}
out.write("\r\n\t\t\t\t\t</table>\r\n\t\t\t\t  </td>\r\n\t\t\t\t</tr>\r\n\t\t\t  </table>\r\n");

// listType is never null here. Type "1" shows the select button, type "2" shows the next-step
// button, and any other type shows neither.
if (listType != null && !listType.equals("1")) {
	if (listType.equals("2")) {

out.write("\r\n\t\t\t  <input type=\"button\" value=\"下一步\" onClick=\"goto_next(this.form);\">\r\n");

	}
} else {

out.write("\r\n\t\t\t  <input type=\"button\" value=\"选择\" onClick=\"select_files(this.form);\">\r\n");

}

out.write("\r\n\t\t\t</td>\r\n\t\t  </tr>\r\n\t\t</table>\r\n\t  </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n<script language=\"javascript\">\r\n");

// Only the current page's items are walked. Index i is assumed to match the order in which the row
// tag wrote the checkboxes.
items = (DocItem[])list.getPageObjects();
for (int i = 0; i < items.length; i++) {
	try {
		// Folders and encrypted items get a disabled checkbox and skip the ACL check.
		if (! items[i].isFile || items[i].isEncrypted) {
			// One checkbox is a single form control, not an array, so no index is used. With 3
			// items and i=1, this prints document.mainform.checkbox[1].disabled = true;.
			out.println("document.mainform.checkbox" + (items.length == 1 ? "" : "[" + i + "]") + ".disabled = true;");
			continue;
		}
		//id的ACL检查
		try {
			// A per-file read check: only NotPermittedException disables the box. Any other
			// exception is swallowed by the outer catch and leaves the checkbox enabled.
			ACL.checkPermission(ACL.CHECK_FILE, loginAccountId, String.valueOf(items[i].id), ACL.FILE_READ);
		} catch(NotPermittedException n) {
			out.println("document.mainform.checkbox" + (items.length == 1 ? "" : "[" + i + "]") + ".disabled = true;");
			continue;
		}
	} catch(Exception e) {
	}
}

// select_files rejects an empty selection, folders and encrypted items. It then passes the
// FileObjects to the opener's paste_selected_item and closes this window.
out.write("\r\n\r\nfunction select_files(frm) {\r\n\tvar selected_files = get_selected_files(frm.checkbox);\r\n\tif (selected_files == null || selected_files.length == 0) {\r\n\t\talert(\"请您选择文件。\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tfor (var i = 0; i < selected_files.length; i++) {\r\n\t\tif (! selected_files[i].isFile) {\r\n\t\t\talert(\"请您不要选择文件夹。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\tif (selected_files[i].isEncrypted == '");
// The encryption test compares the row's isEncrypted string with this printed character; the same
// literal is used again in goto_next.
out.print("密");
out.write("') {\r\n\t\t\talert(\"请您不要选择加密文件。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\twindow.opener.window.paste_selected_item(selected_files);\r\n\twindow.opener.focus();\r\n\tself.close();\r\n}\r\n\r\nfunction goto_next(frm) {\r\n\tvar selected_files = get_selected_files(frm.checkbox);\r\n\tif (selected_files == null || selected_files.length == 0) {\r\n\t\talert(\"请您选择文件。\");\r\n\t\treturn;\r\n\t}\r\n\r\n\tfor (var i = 0; i < selected_files.length; i++) {\r\n\t\tif (! selected_files[i].isFile) {\r\n\t\t\talert(\"请您不要选择文件夹。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\r\n\t\tif (selected_files[i].isEncrypted == '");
out.print("密");
// goto_next runs the same checks as select_files, then posts the whole form, including the
// checkbox values, to the workflow page built from the prefix below.
out.write("') {\r\n\t\t\talert(\"请您不要选择加密文件。\");\r\n\t\t\treturn;\r\n\t\t}\r\n\t}\r\n\r\n\tfrm.action = \"");
out.print("../");
// get_selected_files returns undefined when there is no checkbox at all. For a single checkbox,
// length is null, so it is read directly rather than by index.
out.write("ebworkflow/docflow_new_temple2.jsp\";\r\n\tfrm.submit();\r\n}\r\n\r\n\r\n//根据 id 获取文件名\r\nfunction get_file_object(file_id) {\r\n\tfor (var i = 0; i < list_files.length; i++) {\r\n\t\tif (list_files[i].id == file_id)\r\n\t\t\treturn list_files[i];\r\n\t}\r\n}\r\n\r\nfunction get_selected_files(checkbox_obj) {\r\n\tvar select_files = new Array();\r\n\tvar file_object;\r\n\tif (checkbox_obj == null) return;\r\n\r\n\tif (checkbox_obj.length == null) {\r\n\t\tif  (checkbox_obj.checked)\r\n\t\t\tselect_files[select_files.length] = get_file_object(checkbox_obj.value);\r\n\t}\r\n\telse {\r\n\t\tfor (var i = 0; i < checkbox_obj.length; i++) {\r\n\t\t\tif (checkbox_obj[i].checked)\r\n\t\t\t\tselect_files[select_files.length] = get_file_object(checkbox_obj[i].value);\r\n\t\t}\r\n\t}\r\n\r\n\treturn select_files;\r\n}\r\n</script>\r\n\r\n\r\n</body>\r\n</html>\r\n");
      } catch (Throwable t) {
        // Buffered but unsent output is cleared first, so the error page is not mixed with
        // half-written markup.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // The page context is released on every path, including the early returns after a redirect
        // or SKIP_PAGE.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }




	/**
	 * Resolves the user's home template folder: it parses the root id, loads that WebDirectory,
	 * takes its subdirectory named LangConst.USER_HOME_TEMPLATE_NAME and returns that folder's id
	 * as a string.
	 */
	private String getHomeTemplateDirId(String userRootDirId) throws net.prilavex.services.webstore.FileNotExistException
	{
		String webdir_id = null;

		try {
			// A non-numeric id throws NumberFormatException here. The catch below turns that, and
			// any failure while loading the directory or its subdirectory, into a single exception
			// type.
			WebDirectory tmpDir = (WebDirectory) WebDirectory.getObjectByID(
										Integer.parseInt(userRootDirId));

			tmpDir = tmpDir.getSubDirectory(LangConst.USER_HOME_TEMPLATE_NAME);

			webdir_id = String.valueOf(tmpDir.getID());
		} catch (Exception e) {
			// Wrapping every failure as FileNotExistException lets the caller treat them all alike
			// and fall back to the user's root.
			throw new net.prilavex.services.webstore.FileNotExistException(
						"user home's template folder not found: " +
						e.getMessage());
		}

		return webdir_id;
	}
}
