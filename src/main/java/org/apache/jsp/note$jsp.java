/*
 * Renders the current user's notes as a paged, sortable and searchable HTML list in GB2312. Each
 * request turns off caching and looks up the note manager and the login account ID. It takes a
 * sort order from a cookie handler, checks it with noteOrderBy, and fetches notes with or without
 * a keyword. Skin tags supply the stylesheet and icon markup. A pagination control tag encloses
 * the info, skin and row tags, which receive body text holding $NAME$ tokens. An
 * IndexOutOfBoundsException in that block switches output to a static empty-list table, and any
 * other Throwable goes to the page context's error handling.
 */
package org.apache.jsp;

import java.io.IOException;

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
import net.prilavex.applications.ebschedule.CookieHandler;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.applications.ebschedule.NoteResults;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * 记事浏览
 */
public class note$jsp extends HttpJspBase {
    /**
     * Static, so it is shared by every instance of the class. It turns true once _jspx_init has
     * run, after which requests skip the synchronized block.
     */
    static private boolean initialized = false;

    /**
     * Handles one request. The page context and writer set up here are used by every tag below and
     * are released in the outer finally, even when a tag ends the page early with SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;

        try { 
            // The flag is checked twice, once before and once inside the lock. Concurrent first
            // requests wait on the lock, and only the thread that still sees false runs
            // _jspx_init.
            if (!initialized) {
                synchronized (this) {
                    if (!initialized) {
                        _jspx_init();
                        initialized = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and its writer are obtained, so the GB2312 charset
            // applies to all text written below.
            response.setContentType("text/html;charset=gb2312");
            // The arguments are: no error page URL, a session is needed, an 8192-byte output
            // buffer, and autoflush. With autoflush on, output beyond the buffer is sent early and
            // can no longer be cleared by the error path at the end.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

    response.setHeader("Pragma","No-cache");
    response.setHeader("Cache-Control","no-cache");
    response.setHeader("Expires","0");
    // The application object is looked up by its package name and cast to EBSchedule. A failed
    // lookup or cast throws here and ends up in the outer catch, before any list markup is
    // written.
    NoteManager nm = ((EBSchedule) EBObjectLocator.getEBObjectHome(
            "net.prilavex.applications.ebschedule").getEBObject()).getNoteManager();
    // Both searchNote calls below are limited to this account ID.
    String userID = EBIFContext.getEBIFContext(request).getLoginAccountID();

            out.write("\r\n\r\n");

    // The cookie name and a default of " paste_time desc " are given. dispose gets the request and
    // response before getOrderBy is read, so it must be called first.
    CookieHandler sort = new CookieHandler("NOTE_SORT_BY", " paste_time desc ");
    sort.dispose(request, response);
    // The value from the cookie handler is checked before use. The result is printed into
    // JavaScript string literals and passed to the pagination tag's setOrder.
    String orderby = noteOrderBy(sort.getOrderBy());

            out.write("\r\n<html>\r\n<head>\r\n<title>记事浏览</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // Classic tag lifecycle: set the page context and parent, set attributes, call
            // doStartTag, handle the body, call doEndTag, then release in finally. The name
            // attribute is the skin ID taken from the request's context.
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            _jspx_th_skin_init_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // EVAL_BODY_TAG is only valid for a BodyTag. Here it becomes a JspTagException,
                // which reaches the outer catch and the page's error handling.
                if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG)
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                // The tag has no body text, so this loop only calls doAfterBody again for as long
                // as it asks for another pass.
                if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
                    do {
                    } while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                }
                // SKIP_PAGE stops all further output. The finally blocks still release this tag
                // and the page context.
                if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_init_0.release();
            }

            out.write("\r\n");
  /*以下代码从pageContext中获得当前皮肤及皮肤路径*/
  Skin aSkin = ((Skin) pageContext.findAttribute("CURRENT_SKIN"));
  // findAttribute searches the page, request, session and application scopes in that order, and
  // returns null if the name is in none of them. Both lookups run only after the init tag has
  // finished.
  String spath = ((String) pageContext.findAttribute("SKIN_PATH")); 

            out.write("\r\n");
            // The element tag is given a skin key and a default URL. Its body is the fallback
            // stylesheet link that uses that same default path.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_e_0.setPageContext(pageContext);
            _jspx_th_skin_e_0.setParent(null);
            _jspx_th_skin_e_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_e_0.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_skin_e_0 = _jspx_th_skin_e_0.doStartTag();
                // When the start tag asks for a buffered body rather than EVAL_BODY_INCLUDE,
                // pushBody switches out to a BodyContent that the tag receives. The body text then
                // reaches the page only through the tag. With EVAL_BODY_INCLUDE it is written
                // straight to the page.
                if (_jspx_eval_skin_e_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_e_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_e_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_e_0.doInitBody();
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                        } while (_jspx_th_skin_e_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        // Uses the same test as the push, so push and pop stay balanced. Because
                        // this is in a finally block, out is restored to the enclosing writer even
                        // when the body throws.
                        if (_jspx_eval_skin_e_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_e_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_e_0.release();
            }

            // order_mail always flips the direction, since the column check is commented out. For
            // example, an origin of "content asc" splits to ["content","asc"], the direction flips
            // to "desc", and clicking the colour header gives "color desc". filter_querystring
            // swaps any existing orderby= value, or appends one: "?page=2" becomes
            // "?page=2&orderby=color desc". validate_form handles both a single note_id checkbox
            // (which has no length) and a group of them. showSortImg writes the descending or
            // ascending icon only for the column whose name appears in orderby.
            out.write("\r\n<script>\r\n//排序\r\nfunction order_mail(orderby, origin_orderby) {\r\n\tvar new_orderby;\r\n\tvar desc;\r\n\tif (origin_orderby == \"null\" || origin_orderby == null) {\r\n\t\torigin_orderby = \" paste_time \";\r\n\t}\r\n\tvar order_token = origin_orderby.split(\" \");\r\n\tdesc = order_token[1].toLowerCase();\r\n\t//if (order_token[0] == orderby) {\r\n\t\tdesc = (desc == \"desc\") ? \"asc\" : \"desc\";\r\n\t//}\r\n\tnew_orderby = orderby + \" \" + desc;\r\n\tvar querystring = filter_querystring(location.search, new_orderby);\r\n\tself.location = self.location.pathname + querystring;\r\n}\r\n\r\n//过滤排序orderby\r\nfunction filter_querystring(entry, new_orderby) {\r\n\tvar pattern = /(orderby=)([^&]*)/g;\r\n\tif (entry == null || entry.length == 0) \r\n\t\treturn \"?orderby=\" + new_orderby;\r\n\tif (pattern.test(entry)) {\r\n\t\treturn entry.replace(pattern, \"$1\"+new_orderby);\t\r\n\t}\r\n\telse {\r\n\t\treturn entry + \"&orderby=\" + new_orderby;\r\n\t}\r\n}\r\n//删除\r\nfunction delete_note(frm) {\r\n\tif (validate_form(frm)) {\r\n\t\tif(confirm(\"确定要删除记事贴吗？\")) {\r\n\t\t\tfrm._clsid_.value=\"net.prilavex.applications.ebschedule.servlet.RemoveNote\";\r\n\t\t\tfrm.submit();\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\talert(\"请选择一条或多条记事。\");\r\n\t}\t\r\n}\r\n\r\n//检查是否有选中\r\nfunction validate_form(frm) {\r\n\tif (frm.note_id == null)\r\n\t\treturn false;\r\n\tvar len = frm.note_id.length;\r\n\r\n\tif (len != null) {\r\n\t\tfor (var i=0; i < len; i++) {\r\n\t\t\tif (frm.note_id[i].checked) \r\n\t\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n\treturn frm.note_id.checked;\r\n}\r\nfunction showSortImg(id, orderby) {\r\n\tvar img = \"\";\r\n\tif (orderby.indexOf(id) != -1) {\r\n\t\tif (orderby.lastIndexOf(\"desc\") != -1) \r\n\t\t\timg = \"");
            // The tag output lands inside a JavaScript double-quoted string started by the text
            // just written. This is why the default body markup uses single quotes.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_e_1.setPageContext(pageContext);
            _jspx_th_skin_e_1.setParent(null);
            _jspx_th_skin_e_1.setName("net.prilavex.global.skin.sort_desc");
            _jspx_th_skin_e_1.setDefault("../ebif/images/sort0.gif");
            try {
                int _jspx_eval_skin_e_1 = _jspx_th_skin_e_1.doStartTag();
                if (_jspx_eval_skin_e_1 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_e_1 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_e_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_e_1.doInitBody();
                        do {
                            out.write("<img src='../ebif/images/sort0.gif' border='0'>");
                        } while (_jspx_th_skin_e_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_e_1 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_e_1.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_e_1.release();
            }

            // Closes the descending icon string and starts the else branch that assigns the
            // ascending icon.
            out.write("\";\r\n\t\telse\r\n\t\t\timg = \"");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_2 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_e_2.setPageContext(pageContext);
            _jspx_th_skin_e_2.setParent(null);
            _jspx_th_skin_e_2.setName("net.prilavex.global.skin.sort_asc");
            _jspx_th_skin_e_2.setDefault("../ebif/images/sort1.gif");
            try {
                int _jspx_eval_skin_e_2 = _jspx_th_skin_e_2.doStartTag();
                if (_jspx_eval_skin_e_2 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_e_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_e_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_e_2.doInitBody();
                        do {
                            out.write("<img src='../ebif/images/sort1.gif' border='0'>");
                        } while (_jspx_th_skin_e_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_e_2 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_e_2.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_e_2.release();
            }

            // Ends the script, loads ebschedule.js, and opens the outer layout table whose cell
            // holds either the paged list or the empty-list fallback.
            out.write("\";\r\n\t}\r\n\tdocument.write(img);\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\">");
          
        // Any keyword parameter that is present, including an empty one, takes the search branch
        // wrapped by EBString.jspr. Only an absent parameter passes null.
        NoteResults nr = null;
        if (request.getParameter("keyword") != null) //搜索
            nr = nm.searchNote(userID, EBString.jspr(request.getParameter("keyword")));
        else
            nr = nm.searchNote(userID, null);
        // The search above runs outside this try block. Only an IndexOutOfBoundsException raised
        // while the pagination tags run selects the fallback table, and any other exception goes
        // to the outer catch.
        try {

            out.write("\r\n");
            // This tag is the parent of the info, skin and row tags nested in its body. It is
            // given the result, the raw page parameter (null when absent), 10 rows per page and
            // the checked order.
            net.prilavex.util.tag.PaginationControlTag _jspx_th_c_pagination_0 = new net.prilavex.util.tag.PaginationControlTag();
            _jspx_th_c_pagination_0.setPageContext(pageContext);
            _jspx_th_c_pagination_0.setParent(null);
            _jspx_th_c_pagination_0.setResult(nr);
            _jspx_th_c_pagination_0.setPage(request.getParameter("page"));
            // The attribute is a String, so the number is joined to "" to give "10".
            _jspx_th_c_pagination_0.setCountPerPage("" + 10);
            _jspx_th_c_pagination_0.setOrder(orderby);
            try {
            int _jspx_eval_c_pagination_0 = _jspx_th_c_pagination_0.doStartTag();
            if (_jspx_eval_c_pagination_0 != Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_c_pagination_0 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_c_pagination_0.setBodyContent((BodyContent) out);
                }
                _jspx_th_c_pagination_0.doInitBody();
                do {
                    // The toolbar form uses GET with no action, so Search reloads this page with a
                    // keyword parameter. The delete button works on form1, which is emitted
                    // further down.
                    out.write("\r\n\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n\t\t<form method=\"get\">\r\n              <tr> \r\n                <td width=\"70\"><img src=\"images/my_notepad_view.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">记事浏览 \r\n                  </td>\r\n                  <td width=\"150\" align=\"center\"> \r\n                    <input type=\"button\" value=\"新 建\" onClick=\"self.location='note_new.jsp';\" class=\"ts\">\r\n                    <input type=\"button\" name=\"delete\" value=\"删 除\" onClick=\"delete_note(document.form1);\" class=\"ts\">\r\n                    <b>\r\n                    <input type=\"button\" name=\"Submit4\" value=\"返 回\" onClick=\"self.history.back();\" class=\"ts\">\r\n                    </b> </td>\r\n                  <td align=\"right\">关键字<b>： \r\n                    <input type=\"text\" name=\"keyword\" size=\"10\" class=\"ts\">\r\n                  <input type=\"submit\" name=\"confirm\" value=\"搜索\" class=\"ts\">\r\n                    </b> ");
                    // Setting the control tag as parent lets the info tag reach it through
                    // getParent.
                    net.prilavex.util.tag.PaginationInfoTag _jspx_th_c_pagination_info_0 = new net.prilavex.util.tag.PaginationInfoTag();
                    _jspx_th_c_pagination_info_0.setPageContext(pageContext);
                    _jspx_th_c_pagination_info_0.setParent(_jspx_th_c_pagination_0);
                    try {
                    int _jspx_eval_c_pagination_info_0 = _jspx_th_c_pagination_info_0.doStartTag();
                    if (_jspx_eval_c_pagination_info_0 != Tag.SKIP_BODY) {
                      try {
                        if (_jspx_eval_c_pagination_info_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_c_pagination_info_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_c_pagination_info_0.doInitBody();
                        do {
                            // $PAGECOUNT$, $PREVPAGE$ and $NEXTPAGE$ are written as literal text
                            // into the info tag's body.
                            out.write(" 总页数：");
                            out.write("$PAGECOUNT$");
                            out.write(" <a href=\"?page=");
                            out.write("$PREVPAGE$");
                            out.write("&keyword=");
                            // The current keyword is repeated in the previous and next links so
                            // paging keeps the search. A missing keyword becomes "" here, so the
                            // next request sends keyword= and takes the search branch with an
                            // empty keyword.
                            out.print(EBString.jspr(request.getParameter("keyword")==null?"":request.getParameter("keyword")).disp());
                            out.write("\">上一页</a> \r\n                    <a href=\"?page=");
                            out.write("$NEXTPAGE$");
                            out.write("&keyword=");
                            out.print(EBString.jspr(request.getParameter("keyword")==null?"":request.getParameter("keyword")).disp());
                            out.write("\">下一页</a> \r\n                    ");
                        } while (_jspx_th_c_pagination_info_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                      } finally {
                        if (_jspx_eval_c_pagination_info_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                      }
                    }
                    if (_jspx_th_c_pagination_info_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    } finally {
                        _jspx_th_c_pagination_info_0.release();
                    }
                    // Back and help icons. Their skin tags are parented to the control tag because
                    // they sit inside its body.
                    out.write(" </td>\r\n                  <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_3 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_skin_e_3.setPageContext(pageContext);
                    _jspx_th_skin_e_3.setParent(_jspx_th_c_pagination_0);
                    _jspx_th_skin_e_3.setName("net.prilavex.global.skin.back");
                    _jspx_th_skin_e_3.setDefault("../ebif/images/back2.gif");
                    try {
                        int _jspx_eval_skin_e_3 = _jspx_th_skin_e_3.doStartTag();
                        if (_jspx_eval_skin_e_3 != Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_skin_e_3 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_skin_e_3.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_skin_e_3.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                                } while (_jspx_th_skin_e_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                            } finally {
                                if (_jspx_eval_skin_e_3 != Tag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (_jspx_th_skin_e_3.doEndTag() == Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_skin_e_3.release();
                    }

                    out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.notes.list');\">");
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_4 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_skin_e_4.setPageContext(pageContext);
                    _jspx_th_skin_e_4.setParent(_jspx_th_c_pagination_0);
                    _jspx_th_skin_e_4.setName("net.prilavex.global.skin.help");
                    _jspx_th_skin_e_4.setDefault("../ebif/images/help_img0.gif");
                    try {
                        int _jspx_eval_skin_e_4 = _jspx_th_skin_e_4.doStartTag();
                        if (_jspx_eval_skin_e_4 != Tag.SKIP_BODY) {
                            try {
                                if (_jspx_eval_skin_e_4 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_skin_e_4.setBodyContent((BodyContent) out);
                                }
                                _jspx_th_skin_e_4.doInitBody();
                                do {
                                    out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                } while (_jspx_th_skin_e_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                            } finally {
                                if (_jspx_eval_skin_e_4 != Tag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if (_jspx_th_skin_e_4.doEndTag() == Tag.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        _jspx_th_skin_e_4.release();
                    }

                    // form1 posts to the controller. Its hidden _clsid_ field is empty until
                    // delete_note fills it. Each column header link passes its column name and the
                    // current orderby to order_mail, and showSortImg places the sort icon beside
                    // it.
                    out.write("</a>\r\n</td>\r\n              </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"0\">\r\n\t      <form name=\"form1\" method=\"post\" action=\"/prilavex/controller\">\r\n        \t<input type=\"hidden\" name=\"_clsid_\">\r\n        \t<input type=\"hidden\" name=\"userID\" value=\"1111\">\r\n                <tr> \r\n                  <td height=\"20\" width=\"9%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"53%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('content', '");
                    // noteOrderBy guarantees that, apart from any surrounding characters that trim
                    // removes, this value is one of three column names optionally followed by asc
                    // or desc. That makes it usable inside both the single-quoted and
                    // double-quoted script strings.
                    out.print(orderby);
                    out.write("');\"><font color=\"#000000\">记事主题</font></a><script>showSortImg(\"content\", \"");
                    out.print(orderby);
                    out.write("\")</script></td>\r\n                  <td width=\"24%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('paste_time', '");
                    out.print(orderby);
                    out.write("');\"><font color=\"#000000\">时间&nbsp;</font></a><script>showSortImg(\"paste_time\", \"");
                    out.print(orderby);
                    out.write("\")</script></td>\r\n                  <td width=\"14%\" align=\"center\" class=\"btd\"><a href=\"javascript:order_mail('color', '");
                    out.print(orderby);
                    out.write("');\"><font color=\"#000000\">颜色分类</font></a><script>showSortImg(\"color\", \"");
                    out.print(orderby);
                    out.write("\")</script></td>\r\n                </tr>\r\n");
                    // The row tag's body is one table row. It is emitted again each time
                    // doAfterBody returns EVAL_BODY_TAG.
                    net.prilavex.util.tag.PaginationRowTag _jspx_th_c_pagination_row_0 = new net.prilavex.util.tag.PaginationRowTag();
                    _jspx_th_c_pagination_row_0.setPageContext(pageContext);
                    _jspx_th_c_pagination_row_0.setParent(_jspx_th_c_pagination_0);
                    try {
                    int _jspx_eval_c_pagination_row_0 = _jspx_th_c_pagination_row_0.doStartTag();
                    if (_jspx_eval_c_pagination_row_0 != Tag.SKIP_BODY) {
                      try {
                        if (_jspx_eval_c_pagination_row_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_c_pagination_row_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_c_pagination_row_0.doInitBody();
                        do {
                            // $COLOR$, $ID$, $SUBJECT$ and $MODDATE$ are literal tokens in the row
                            // body. The checkbox name note_id is what validate_form and
                            // delete_note look for, and $ID$ also forms the note_view.jsp link.
                            out.write("\r\n                <tr> \r\n                  <td height=\"20\" width=\"9%\" align=\"center\" bgcolor=\"");
                            out.write("$COLOR$");
                            out.write("\"> \r\n                    <input type=\"checkbox\" name=\"note_id\" value=\"");
                            out.write("$ID$");
                            out.write("\">\r\n                  </td>\r\n                  <td width=\"53%\" align=\"center\" bgcolor=\"");
                            out.write("$COLOR$");
                            out.write("\"><a href=\"note_view.jsp?id=");
                            out.write("$ID$");
                            out.write("\" target=\"_self\">");
                            out.write("$SUBJECT$");
                            out.write("</a></td>\r\n                  <td width=\"24%\" align=\"center\" bgcolor=\"");
                            out.write("$COLOR$");
                            out.write("\">");
                            out.write("$MODDATE$");
                            out.write("</td>\r\n                  <td width=\"14%\" align=\"center\" class=\"btd\"> \r\n                    <table width=\"20\" border=\"1\" height=\"20\" cellpadding=\"0\" cellspacing=\"0\" bgcolor=\"");
                            out.write("$COLOR$");
                            out.write("\" bordercolor=\"#000000\">\r\n                      <tr> \r\n                        <td>&nbsp;</td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n");
                        } while (_jspx_th_c_pagination_row_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                      } finally {
                        if (_jspx_eval_c_pagination_row_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                      }
                    }
                    if (_jspx_th_c_pagination_row_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    } finally {
                        _jspx_th_c_pagination_row_0.release();
                    }
                    // Closes form1 and the list tables. This text is part of the control tag's
                    // body, so it is buffered along with everything above whenever that body is
                    // pushed.
                    out.write("\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>");
                } while (_jspx_th_c_pagination_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
              } finally {
                if (_jspx_eval_c_pagination_0 != Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
              }
            }
            // The control tag's end result is checked only after its whole body, including the
            // nested tags, has finished.
            if (_jspx_th_c_pagination_0.doEndTag() == Tag.SKIP_PAGE) {
                return;
            }
            } finally {
                _jspx_th_c_pagination_0.release();
            }
            out.write("\r\n\t  ");
 }catch(IndexOutOfBoundsException e){
            
            // The fallback table keeps the New button, keyword search, back icon and help icon. It
            // drops the Delete button, the page info, the sort links and form1, and shows a single
            // message row in place of the notes.
            out.write("\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n          <td height=\"22\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n\t\t<form method=\"get\">\r\n              <tr> \r\n                <td width=\"70\"><img src=\"images/my_notepad_view.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">记事浏览 \r\n                  </td>\r\n                  <td width=\"150\" align=\"center\"> \r\n                    <input type=\"button\" value=\"新 建\" onClick=\"self.location='note_new.jsp';\" class=\"ts\">\r\n                  </td>\r\n                <td align=\"left\">关键字<b>:\r\n\t\t<input type=\"text\" name=\"keyword\" size=\"10\" class=\"ts\">\r\n                  <input type=\"submit\" name=\"confirm\" value=\"搜索\" class=\"ts\">\r\n                  </b>\r\n                                                  \r\n                  </td>\r\n                  <td align=\"right\" width=\"40\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_5 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_e_5.setPageContext(pageContext);
            // No control tag encloses this fallback, so the parent is null, unlike the matching
            // back icon in the paged branch.
            _jspx_th_skin_e_5.setParent(null);
            _jspx_th_skin_e_5.setName("net.prilavex.global.skin.back");
            _jspx_th_skin_e_5.setDefault("../ebif/images/back2.gif");
            try {
                int _jspx_eval_skin_e_5 = _jspx_th_skin_e_5.doStartTag();
                if (_jspx_eval_skin_e_5 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_e_5 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_e_5.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_e_5.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                        } while (_jspx_th_skin_e_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_e_5 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_e_5.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_e_5.release();
            }

            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.notes.list');\">");
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_e_6 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_e_6.setPageContext(pageContext);
            _jspx_th_skin_e_6.setParent(null);
            _jspx_th_skin_e_6.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_e_6.setDefault("../ebif/images/help_img0.gif");
            try {
                int _jspx_eval_skin_e_6 = _jspx_th_skin_e_6.doStartTag();
                if (_jspx_eval_skin_e_6 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_e_6 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_e_6.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_e_6.doInitBody();
                        do {
                            out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                        } while (_jspx_th_skin_e_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                    } finally {
                        if (_jspx_eval_skin_e_6 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                if (_jspx_th_skin_e_6.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_e_6.release();
            }

            out.write("</a>\r\n</td>\r\n              </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n\r\n        <tr> \r\n          <td class=\"bborder\" valign=\"top\">\r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" bgcolor=\"#FFFFFF\">\r\n              <tr>\r\n                <td valign=\"top\">\r\n                  <table width=\"100%\" border=\"0\" cellpadding=\"2\" cellspacing=\"1\">\r\n                    <tr> \r\n                      <td height=\"20\" width=\"9%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n                      <td width=\"53%\" align=\"center\" class=\"btd\"><font color=\"#000000\">记事主题</font></td>\r\n                      <td width=\"24%\" align=\"center\" class=\"btd\"><font color=\"#000000\">时间&nbsp;</font></td>\r\n                      <td width=\"14%\" align=\"center\" class=\"btd\"><font color=\"#000000\">颜色分类</font></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td height=\"20\" colspan=\"4\" align=\"center\" class=\"btd\">没有记事记录！ \r\n                      </td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>      \r\n");

}

            // Closing markup that both the paged path and the fallback path reach.
            out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        } catch (Throwable t) {
            // Buffered output that has not been flushed yet is discarded before error handling, so
            // partial page HTML does not come before the error output. The check on buffer size
            // skips this when the writer is unbuffered.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The page context is null only if setup failed before getPageContext returned. In
            // that case the Throwable is not passed on here.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit, including early returns for SKIP_PAGE, and gives the page
            // context back to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
    /**
     * Has no body. It is run once, under the initialized guard, before the first request is
     * served.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Returns the given order only if, after trimming, it has one or two space-separated tokens.
     * The first must be content, paste_time or color, and the second, if present, must be asc or
     * desc in any case. The original string is returned untrimmed. Examples: "content asc" and
     * "color" pass as given; "subject asc", "content asc x", "" and null all give the default.
     */
    private static String noteOrderBy(String orderby) {
        if (orderby != null) {
            // Trimming first avoids empty tokens at the ends, and " +" merges runs of spaces, so "
            // paste_time  desc " splits into ["paste_time","desc"].
            String[] tokens = orderby.trim().split(" +");
            if (tokens.length >= 1 && tokens.length <= 2
                    && (tokens[0].equals("content") || tokens[0].equals("paste_time") || tokens[0].equals("color"))
                    && (tokens.length == 1 || tokens[1].equalsIgnoreCase("asc") || tokens[1].equalsIgnoreCase("desc")))
                return orderby;
        }
        // Matches the cookie handler's default string exactly, spaces included.
        return " paste_time desc ";
    }
}
