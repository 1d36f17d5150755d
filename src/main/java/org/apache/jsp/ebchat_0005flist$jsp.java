/*
 * Serves an HTML page, encoded as GB2312, that lists chat rooms ten per page and lets the current
 * user delete rooms they manage. Each request first resolves the login account name, the ChatUser
 * kept in the EBIFContext and the EBChat object. If a delete parameter is present, every submitted
 * roomId is permission-checked and deleted before the room list is read, so rooms just removed do
 * not appear. Output then runs through custom tags: a skin init tag, skin element tags wrapping
 * fallback markup, and pagination tags that receive table markup holding $NAME$ tokens as their
 * body. If the pagination tags throw IndexOutOfBoundsException, a fallback table with a disabled
 * delete button is written instead, and the page context is released on every exit path.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebchat.ChatRoom;
import net.prilavex.applications.ebchat.ChatUser;
import net.prilavex.applications.ebchat.EBChat;
import net.prilavex.applications.ebchat.servlet.ChatRoomPage;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Page servlet for the list view; HttpJspBase passes each request to _jspService, which holds all
 * the page logic. The only field is a static flag shared by every instance, so no per-request
 * state lives in fields.
 */
public class ebchat_0005flist$jsp extends HttpJspBase
{

    public ebchat_0005flist$jsp( ) {
    }

    /**
     * Static, so shared across instances; once the first request has run _jspx_init it stays true,
     * and later requests skip the lock.
     */
    private static boolean _jspx_inited = false;

    /**
     * One-time initialization hook with an empty body, so the guarded call in _jspService only
     * flips the flag.
     */
    public final void _jspx_init()
        throws org.apache.jasper.runtime.JspException
    {
    }

    /**
     * Handles one request end to end: optional deletion, room lookup, then HTML output through the
     * tag handlers. It returns early on a failed permission check, or when any tag's doEndTag
     * returns SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException
    {

        // Declared outside the try so the catch and finally blocks can see them; they stay null if
        // setup fails, which is why those blocks test for null before use.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // Double-checked guard: the outer test avoids locking on every request, and the inner
            // test stops a second run when two threads pass the outer test before the flag is set.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            // The container's default factory supplies the page context here and takes it back in
            // the final finally block.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context exists and before anything is written, so the charset
            // applies to the writer handed out below; the Chinese literals in this page depend on
            // it.
            response.setContentType("text/html;charset=gb2312");
            // Arguments: an empty error page URL, a session is required, an 8192-character output
            // buffer, and autoflush on. Because only a few newlines are buffered before the
            // deletion step, the response is not yet committed, and the redirect there can still
            // be sent.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            // All page text goes through this variable; it is reassigned whenever a tag body is
            // pushed or popped, so each write goes to whichever writer is current.
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");



            // The per-request context supplies the login account name that is used both to build
            // the ChatUser and to look up the Account.
            EBIFContext currentContext = EBIFContext.getEBIFContext(request);
            // A new AccountService is made on each request and used only for the single account
            // lookup below.
            AccountService addbookMgr = new AccountService();
            net.prilavex.util.EBString strAccountName = currentContext.getLoginAccountName();

            // The ChatUser is stored in the context under "ChatUser" and built only when absent,
            // from the account name and its iso() form. Later requests reuse the stored object, so
            // its userID stays the value set when it was created.
            ChatUser user = (ChatUser)currentContext.getObject("ChatUser");
            if(user == null) {
                user = new ChatUser(strAccountName, strAccountName.iso());
                currentContext.setObject("ChatUser", user);
            }
            // The chat object is fetched by its home name on each request; deletion, room lookup
            // and the room list all go through it.
            EBChat chat = (EBChat)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebchat").getEBObject();
            // Stays null when the lookup below throws, because the exception is dropped. With a
            // null account, only the manager check can permit a deletion.
            Account account=null;   //define account
            // Any exception from the lookup is swallowed here, and the page goes on without an
            // account.
            try{
                account = addbookMgr.getAccountByPrincipal(strAccountName);
            }
            catch(Exception e){}

            //第一步：删除会议室
            if(request.getParameter("delete") != null) {
                // Every checked checkbox is named roomId, so several checked rooms arrive as
                // several values. With none checked the array is null and nothing is deleted.
                String[] s = request.getParameterValues("roomId");
                if(s != null) {
                    for(int i = 0; i < s.length; i++) {
                        // A value that is not a whole number makes parseInt throw
                        // NumberFormatException, which skips the rest of the page and reaches the
                        // outer catch.
                        int roomId = Integer.parseInt(s[i]);
                        // only the room's manager or the "-100" account may delete it
                        if(!chat.getChatRoom(roomId).manager.userID.equals(user.userID) && (account == null || !account.getID().equals("-100")))  {
                            // Rooms handled in earlier iterations are already deleted when a later
                            // id fails the check. For roomId=3&roomId=7 where only room 3 is the
                            // user's, room 3 is removed and then the redirect is sent. The return
                            // ends the page, and the outer finally still releases the page
                            // context.
                            response.sendRedirect("error.jsp?error_id=4");
                            return;
                        }
                        // Deletion runs before the room list is read, so the list written below
                        // already leaves out the removed rooms.
                        chat.deleteRoom(roomId);
                    }
                }
            }
            //第二步：取得符合条件的所有的会议室
            ChatRoom[] roomList = chat.getChatRoomList();

            // Opens the document head; the two skin tags that follow write inside it, before the
            // script block.
            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>会议室列表</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
            // Skin init tag: it gets the page context, no parent and a skin name, and is released
            // in the finally whether or not it completes.
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            // The skin name is the skin ID held by the request's EBIFContext.
            _jspx_th_skin_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
            try {
                // The start result selects the path: SKIP_BODY goes straight to doEndTag.
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // This handler offers no body buffering, so a start result asking for a buffered
                // body is rejected with JspTagException instead of being ignored.
                if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // Any other non-SKIP_BODY result runs doAfterBody repeatedly until it stops
                // returning EVAL_BODY_TAG; the tag has no body text, so the loop only drives the
                // callbacks.
                if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    do {
                        int evalDoAfterBody = _jspx_th_skin_init_0.doAfterBody();
                        if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                            break;
                    } while (true);
                }
                // SKIP_PAGE from doEndTag ends the request with nothing more written; the finally
                // blocks still release the tag and the page context.
                if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_init_0.release();
            }
            Skin currentSkin_0 = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            String curSkinPath_0 = (String)pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            // Skin element tag for the stylesheet link: it gets a lookup name and a default path,
            // and its body holds a link to that same default path.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_skin_element_0.setPageContext(pageContext);
            _jspx_th_skin_element_0.setParent(null);
            _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
            _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
            try {
                int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
                if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        // With EVAL_BODY_INCLUDE the body is written straight to the page. Any
                        // other non-skip result writes the body into a pushed BodyContent that the
                        // tag receives, so the tag controls what reaches the page.
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                        }
                        _jspx_th_skin_element_0.doInitBody();
                        do {
                            // The body repeats the stylesheet link for the default path given
                            // above.
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                            int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
                            if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                break;
                        } while (true);
                    } finally {
                        // popBody runs in finally, even when the body throws, so out points back
                        // at the enclosing writer. Leaving a body pushed would send all later page
                        // text into the tag's buffer.
                        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                    }
                }
                // As with the init tag, SKIP_PAGE stops the whole page here.
                if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_element_0.release();
            }
            // Client script: delete_chat submits form1 only when validate_form finds a checked box
            // and the user confirms. validate_form returns false with no checkboxes, loops when
            // roomId is a collection of several boxes, and falls back to the single box's checked
            // flag when there is only one. The form has no action or method, so it submits to this
            // page by GET.
            out.write("\r\n</head>\r\n<script language=\"JavaScript\">\r\n//删除\r\nfunction delete_chat(frm) {\r\n\tif (validate_form(frm)) {\r\n\t\tif(confirm(\"确定要删除会议室吗？\")) {\r\n\t\t\tfrm.submit();\r\n\t\t}\r\n\t}\r\n\telse {\r\n\t\talert(\"请选择一个会议室（您只能删除您建立的会议室）。\");\r\n\t}\t\r\n}\r\n\r\n//检查是否有选中\r\nfunction validate_form(frm) {\r\n\tif (frm.roomId == null)\r\n\t\treturn false;\r\n\tvar len = frm.roomId.length;\r\n\r\n\tif (len != null) {\r\n\t\tfor (var i=0; i < len; i++) {\r\n\t\t\tif (frm.roomId[i].checked) \r\n\t\t\t\treturn true;\r\n\t\t}\r\n\t}\r\n\treturn frm.roomId.checked;\r\n}\r\n\r\nfunction doit() {\r\n\treturn false;\r\n}\r\n\r\nfunction open_window(url,name,width,height)\r\n{\r\nwindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=0,width='+width+',height='+height);\r\n}\r\n\r\nfunction open_window_scroll(url,name,width,height)\r\n{\r\nwindow.open(url,name,'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=0,width='+width+',height='+height);\r\n}\r\n\r\n\r\nfunction show_help(ns)\r\n{\r\nopen_window_scroll('/prilavex/ctxhelp.jsp?ns='+ns,'ctxhelp',600,300);\r\n}\r\n</script>\r\n<body bgcolor=\"#FFFFFF\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"10\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"519\"> \r\n      <form name=\"form1\">\r\n        ");

            // Wraps the whole room array for the pagination tags; this page does not split the
            // array into pages itself.
            ChatRoomPage page = new ChatRoomPage(roomList);

            out.write("\r\n        ");
            // the pagination tags throw IndexOutOfBoundsException when there is no room to show
            try {
                out.write("\r\n        ");
                // The page control tag becomes the parent of every info, row and skin tag nested
                // in its body, each of which gets it through setParent.
                net.prilavex.util.tag.PaginationControlTag _jspx_th_ebpro_pagecontrol_0 = new net.prilavex.util.tag.PaginationControlTag();
                _jspx_th_ebpro_pagecontrol_0.setPageContext(pageContext);
                _jspx_th_ebpro_pagecontrol_0.setParent(null);
                _jspx_th_ebpro_pagecontrol_0.setResult(page);
                // The raw page parameter is passed as text and is null when absent, as on the
                // first visit. The previous and next links carry only ?page=..., with no delete
                // field, so paging never triggers deletion.
                _jspx_th_ebpro_pagecontrol_0.setPage(request.getParameter("page"));
                // Ten rooms per page, passed as a string.
                _jspx_th_ebpro_pagecontrol_0.setCountPerPage("10");
                try {
                    int _jspx_eval_ebpro_pagecontrol_0 = _jspx_th_ebpro_pagecontrol_0.doStartTag();
                    // SKIP_BODY from the page control tag skips the whole table, nested tags
                    // included, and goes straight to doEndTag.
                    if (_jspx_eval_ebpro_pagecontrol_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_ebpro_pagecontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_ebpro_pagecontrol_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_ebpro_pagecontrol_0.doInitBody();
                            do {
                                // Header row with the new and delete buttons. The hidden delete
                                // field, set to true, goes with every submit of this form, and
                                // that is what starts the deletion step at the top of _jspService.
                                out.write(" \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td height=\"22\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"160\"><img src=\"images/meeting_room.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">电子会议列表</td>\r\n                  <td align=\"left\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"新 建\" class=\"ts\" onClick=\"self.location='new_chat.jsp';\">\r\n                    <input type=\"button\" name=\"Submit\" value=\"删 除\" class=\"ts\" onClick=\"delete_chat(document.form1);\">\r\n\t\t\t\t\t<input type=\"hidden\" name=\"delete\"  value=\"true\">                    \r\n                  </td>\r\n                  <td width=\"220\" align=\"right\"> ");
                                // Info tag for the page count and the previous and next links;
                                // apart from its parent it takes no attributes.
                                net.prilavex.util.tag.PaginationInfoTag _jspx_th_ebpro_infocontrol_0 = new net.prilavex.util.tag.PaginationInfoTag();
                                _jspx_th_ebpro_infocontrol_0.setPageContext(pageContext);
                                _jspx_th_ebpro_infocontrol_0.setParent(_jspx_th_ebpro_pagecontrol_0);
                                try {
                                    int _jspx_eval_ebpro_infocontrol_0 = _jspx_th_ebpro_infocontrol_0.doStartTag();
                                    if (_jspx_eval_ebpro_infocontrol_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_ebpro_infocontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_ebpro_infocontrol_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_ebpro_infocontrol_0.doInitBody();
                                            do {
                                                // The body holds the $PAGECOUNT$, $PREVPAGE$ and
                                                // $NEXTPAGE$ tokens. When the info tag asks for a
                                                // buffered body, this text reaches the tag as
                                                // BodyContent instead of going to the page.
                                                out.write(" 总页数:$PAGECOUNT$ \r\n                    <a href=\"?page=$PREVPAGE$\">上一页</a> <a href=\"?page=$NEXTPAGE$\">下一页</a> \r\n                    ");
                                                int evalDoAfterBody = _jspx_th_ebpro_infocontrol_0.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_ebpro_infocontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    // SKIP_PAGE from any nested tag returns from _jspService at
                                    // once; the enclosing finally blocks pop the pushed bodies and
                                    // release the handlers on the way out.
                                    if (_jspx_th_ebpro_infocontrol_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_ebpro_infocontrol_0.release();
                                }
                                out.write("&nbsp;</td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                                // Back icon: a skin element with the back image as its default,
                                // nested under the page control tag.
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_skin_element_1.setPageContext(pageContext);
                                _jspx_th_skin_element_1.setParent(_jspx_th_ebpro_pagecontrol_0);
                                _jspx_th_skin_element_1.setName("net.prilavex.global.skin.back");
                                _jspx_th_skin_element_1.setDefault("../ebif/images/back2.gif");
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
                                                out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" border=\"0\">");
                                                int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_skin_element_1.release();
                                }
                                // The help link calls show_help with the chat list namespace,
                                // which opens the context help page in a 600 by 300 scrolling
                                // window.
                                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebchat.chat_list');\">");
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_skin_element_2.setPageContext(pageContext);
                                _jspx_th_skin_element_2.setParent(_jspx_th_ebpro_pagecontrol_0);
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
                                                int evalDoAfterBody = _jspx_th_skin_element_2.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_skin_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    if (_jspx_th_skin_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_skin_element_2.release();
                                }
                                // Seven column headings, one for each of the seven cells in a row
                                // written by the row tag below.
                                out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td valign=\"top\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"6%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"28%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">会议主题</font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">主持人</font></td>\r\n                  <td width=\"18%\" align=\"center\" class=\"btd\"><font color=\"#000000\">开始时间</font></td>\r\n                  <td width=\"18%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#FFFFFF\"><font color=\"#000000\">预计结束时间</font></font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">公开</font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">旁听</font></td>\r\n                </tr>\r\n                ");
                                // Row tag: its body is one table row with $roomID$, $SUBJECT$,
                                // $MANAGER$, $STARTTIME$, $ENDTIME$, $ISPUBLIC$ and $CANAUDIT$
                                // tokens. The checkbox value and the ebchat_doing.jsp link use the
                                // same $roomID$ token.
                                net.prilavex.util.tag.PaginationRowTag _jspx_th_ebpro_repeat_0 = new net.prilavex.util.tag.PaginationRowTag();
                                _jspx_th_ebpro_repeat_0.setPageContext(pageContext);
                                _jspx_th_ebpro_repeat_0.setParent(_jspx_th_ebpro_pagecontrol_0);
                                try {
                                    int _jspx_eval_ebpro_repeat_0 = _jspx_th_ebpro_repeat_0.doStartTag();
                                    if (_jspx_eval_ebpro_repeat_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_ebpro_repeat_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_ebpro_repeat_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_ebpro_repeat_0.doInitBody();
                                            do {
                                                out.write(" \r\n                <tr> \r\n                  <td height=\"23\" align=\"center\" class=\"btd\" valign=\"top\"> \r\n                    <input type=\"checkbox\" name=\"roomId\" value=\"$roomID$\">\r\n                  </td>\r\n                  <td height=\"23\" align=\"center\" class=\"btd\"><a href=\"ebchat_doing.jsp?id=$roomID$\">$SUBJECT$</a></td>\r\n                  <td height=\"23\" align=\"center\" class=\"btd\">$MANAGER$</td>\r\n                  <td height=\"23\" align=\"center\" class=\"btd\">$STARTTIME$</td>\r\n                  <td height=\"23\" align=\"center\" class=\"btd\">$ENDTIME$</td>\r\n                  <td align=\"center\" class=\"btd\" height=\"23\">$ISPUBLIC$</td>\r\n                  <td align=\"center\" class=\"btd\" height=\"23\">$CANAUDIT$</td>\r\n                </tr>\r\n                ");
                                                // The row body is written again each time
                                                // doAfterBody returns EVAL_BODY_TAG, so the tag
                                                // alone decides how many rows appear.
                                                int evalDoAfterBody = _jspx_th_ebpro_repeat_0.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_ebpro_repeat_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    if (_jspx_th_ebpro_repeat_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_ebpro_repeat_0.release();
                                }
                                // Legend row spanning all seven columns, pairing two skin icons
                                // with text labels.
                                out.write(" \r\n                <tr align=\"right\"> \r\n                  <td class=\"btd\" colspan=\"7\"> ");
                                // Icon before the first label, with the ok image as its default.
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_skin_element_3.setPageContext(pageContext);
                                _jspx_th_skin_element_3.setParent(_jspx_th_ebpro_pagecontrol_0);
                                _jspx_th_skin_element_3.setName("net.prilavex.global.skin.ok");
                                _jspx_th_skin_element_3.setDefault("../ebif/images/ok0.gif");
                                try {
                                    int _jspx_eval_skin_element_3 = _jspx_th_skin_element_3.doStartTag();
                                    if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_skin_element_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_skin_element_3.doInitBody();
                                            do {
                                                out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                                int evalDoAfterBody = _jspx_th_skin_element_3.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_skin_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    if (_jspx_th_skin_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_skin_element_3.release();
                                }
                                // Written to the current out, which is the page control tag's
                                // buffer when that tag asked for one.
                                out.write("公开/允许旁听");
                                // Icon before the second label, with the error image as its
                                // default.
                                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
                                _jspx_th_skin_element_4.setPageContext(pageContext);
                                _jspx_th_skin_element_4.setParent(_jspx_th_ebpro_pagecontrol_0);
                                _jspx_th_skin_element_4.setName("net.prilavex.global.skin.no");
                                _jspx_th_skin_element_4.setDefault("../ebif/images/error0.gif");
                                try {
                                    int _jspx_eval_skin_element_4 = _jspx_th_skin_element_4.doStartTag();
                                    if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                        try {
                                            if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                                out = pageContext.pushBody();
                                                _jspx_th_skin_element_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                                            }
                                            _jspx_th_skin_element_4.doInitBody();
                                            do {
                                                out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
                                                int evalDoAfterBody = _jspx_th_skin_element_4.doAfterBody();
                                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                                    break;
                                            } while (true);
                                        } finally {
                                            if (_jspx_eval_skin_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                                out = pageContext.popBody();
                                        }
                                    }
                                    if (_jspx_th_skin_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                                        return;
                                    }
                                } finally {
                                    _jspx_th_skin_element_4.release();
                                }
                                // Closes the legend row and the inner and outer tables opened in
                                // the page control body.
                                out.write("不公开/不允许旁听</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n        ");
                                // The whole page control body, nested tags included, runs again
                                // whenever doAfterBody returns EVAL_BODY_TAG, and new handler
                                // instances are created on each pass.
                                int evalDoAfterBody = _jspx_th_ebpro_pagecontrol_0.doAfterBody();
                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                    break;
                            } while (true);
                        } finally {
                            // Restores the page writer before doEndTag, and also when a nested tag
                            // throws IndexOutOfBoundsException, so the catch below writes to the
                            // page and not into the tag's buffer.
                            if (_jspx_eval_ebpro_pagecontrol_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    // The body has been popped by this point, so doEndTag runs after the tag's
                    // body output is complete.
                    if (_jspx_th_ebpro_pagecontrol_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    // Released in every case, including the empty-list exception.
                    _jspx_th_ebpro_pagecontrol_0.release();
                }
                out.write(" \r\n        ");
            }
            catch (IndexOutOfBoundsException e) {
                // Fallback markup: the same header and columns, but the delete button is disabled
                // and there is no hidden delete field or checkbox, so this form cannot trigger
                // deletion.
                out.write("\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n          <tr> \r\n            <td height=\"22\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"160\"><img src=\"images/meeting_room.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\">电子会议列表</td>\r\n                  <td align=\"left\"> \r\n                    <input type=\"button\" name=\"Submit2\" value=\"新 建\" class=\"ts\" onClick=\"self.location='new_chat.jsp';\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"删 除\" class=\"ts\" disabled>\r\n                  </td>\r\n                  <td width=\"220\">&nbsp; </td>\r\n                  <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"self.history.back();return false;\">");
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_5 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_skin_element_5.setPageContext(pageContext);
                // No tag encloses this point, so the fallback skin tags get a null parent.
                _jspx_th_skin_element_5.setParent(null);
                _jspx_th_skin_element_5.setName("net.prilavex.global.skin.back");
                _jspx_th_skin_element_5.setDefault("../ebif/images/back2.gif");
                try {
                    int _jspx_eval_skin_element_5 = _jspx_th_skin_element_5.doStartTag();
                    if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_skin_element_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_skin_element_5.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/back2.gif\" width=\"16\" height=\"16\" border=\"0\">");
                                int evalDoAfterBody = _jspx_th_skin_element_5.doAfterBody();
                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                    break;
                            } while (true);
                        } finally {
                            if (_jspx_eval_skin_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (_jspx_th_skin_element_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_skin_element_5.release();
                }
                // Same help link as in the listed view, with the same namespace.
                out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebchat.chat_list');\">");
                net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_6 = new net.prilavex.services.skin.tag.SkinElementTag();
                _jspx_th_skin_element_6.setPageContext(pageContext);
                _jspx_th_skin_element_6.setParent(null);
                _jspx_th_skin_element_6.setName("net.prilavex.global.skin.help");
                _jspx_th_skin_element_6.setDefault("../ebif/images/help_img0.gif");
                try {
                    int _jspx_eval_skin_element_6 = _jspx_th_skin_element_6.doStartTag();
                    if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                        try {
                            if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();
                                _jspx_th_skin_element_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                            }
                            _jspx_th_skin_element_6.doInitBody();
                            do {
                                out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                                int evalDoAfterBody = _jspx_th_skin_element_6.doAfterBody();
                                if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                                    break;
                            } while (true);
                        } finally {
                            if (_jspx_eval_skin_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (_jspx_th_skin_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    _jspx_th_skin_element_6.release();
                }
                // A single row spanning all seven columns replaces the room rows and reports that
                // there are no rooms.
                out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n          <tr> \r\n            <td valign=\"top\" class=\"bborder\"> \r\n              <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                <tr> \r\n                  <td width=\"6%\" align=\"center\" class=\"btd\">&nbsp;选择</td>\r\n                  <td width=\"28%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">会议主题</font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">主持人</font></td>\r\n                  <td width=\"18%\" align=\"center\" class=\"btd\"><font color=\"#000000\">开始时间</font></td>\r\n                  <td width=\"18%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#FFFFFF\"><font color=\"#000000\">预计结束时间</font></font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">公开</font></td>\r\n                  <td width=\"10%\" align=\"center\" class=\"btd\">&nbsp;<font color=\"#000000\">旁听</font></td>\r\n                </tr>\r\n                <tr> \r\n                  <td height=\"23\" align=\"center\" class=\"btd\" valign=\"top\" colspan=\"7\">没有会议室！ \r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>        \r\n\t");
            }
            // Closes the form, the layout table and the document on both paths.
            out.write("\r\n</form></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
        }
        catch (Throwable t) {
            // Drops whatever is still buffered, so error output does not follow a half-written
            // page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Hands the failure to the page context; this is skipped when setup failed before the
            // page context existed.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs after normal completion, early returns and exceptions alike, returning the page
            // context and its writers to the factory.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
