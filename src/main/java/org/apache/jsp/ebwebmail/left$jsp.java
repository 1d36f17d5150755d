/*
 * Renders the web mail module's left navigation frame. Its links cover writing mail, unread mail,
 * search, folders, the four mail boxes, POP3 settings, the local mailbox password, certificate
 * management and exit; most of them open in the frame named ebwebmail_main. All work runs inline
 * in _jspService: a skin init tag, a stylesheet skin element, then one outer skin element whose
 * body is the whole page body. Three skin elements nested in that body produce the section header
 * cells. Each tag goes through start, body, end and release in turn, and a SKIP_PAGE answer from
 * any doEndTag returns at once. While a tag buffers its body, out points at a pushed body, and it
 * is swapped back when that body is popped.
 */
package org.apache.jsp.ebwebmail;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

public class left$jsp
    extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Set once the first request has run _jspx_init. The second check inside the lock stops
     * concurrent first requests from running it twice.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, so the one-time init step does no work.
     */
    public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.http.HttpSession session = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        // Refers to the same context as pageContext. The finally block releases it through this
        // variable, and it stays null if creating the context throws.
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and writer are created, so output is encoded as gb2312,
            // matching the meta tag written below.
            response.setContentType("text/html;charset=gb2312");
            // Requires a session, uses an 8192-byte buffer and turns auto-flush on; the catch
            // block clears what is still buffered.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "", true, 8192, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");

            //检测当前的用户
            net.prilavex.applications.ebif.EBIFContext eb_user = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);

            out.write("\r\n\r\n<html>\r\n<head>\r\n<title>left</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

net.prilavex.services.skin.tag.SkinInitTag jspx_th_ebif_skininit_0 = new net.prilavex.services.skin.tag.SkinInitTag();
jspx_th_ebif_skininit_0.setPageContext(pageContext);
jspx_th_ebif_skininit_0.setParent(null);
      // The skin name comes from the request's context. This tag must run before the CURRENT_SKIN
      // and SKIN_PATH lookups below.
      jspx_th_ebif_skininit_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_ebif_skininit_0 = jspx_th_ebif_skininit_0.doStartTag();
        // A start result of EVAL_BODY_TAG is refused with JspTagException, because no body buffer
        // is set up for this tag.
        if (_jspx_eval_ebif_skininit_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The tag has no body, so this empty loop only lets doAfterBody run until it stops asking
        // for another pass.
        if (_jspx_eval_ebif_skininit_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (jspx_th_ebif_skininit_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the request before any of the menu is written. The finally still releases
        // the tag, and the outer finally releases the page context.
        if (jspx_th_ebif_skininit_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        jspx_th_ebif_skininit_0.release();
      }
      Object _ig = null;
// findAttribute searches page, request, session, then application scope, and gives null when no
// scope holds the name.
net.prilavex.services.skin.Skin cur_skin=(net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
      Object _ig1 = null;
String skin_path=(String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n");

      // Stylesheet element: looked up by a skin element name with ../ebif/images/mm.css as its
      // default. Its body is a fixed link to that same file.
      net.prilavex.services.skin.tag.SkinElementTag jspx_th_ebif_skinelement_5 = new net.prilavex.services.skin.tag.SkinElementTag();
      jspx_th_ebif_skinelement_5.setPageContext(pageContext);
      jspx_th_ebif_skinelement_5.setParent(null);
      jspx_th_ebif_skinelement_5.setName("net.prilavex.global.skin.css");
      jspx_th_ebif_skinelement_5.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_ebif_skinelement_5 = jspx_th_ebif_skinelement_5.doStartTag();
        if (_jspx_eval_ebif_skinelement_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be written straight through, the body goes into
            // a pushed BodyContent that is handed to the tag, and out points at it until the pop
            // below.
            if (_jspx_eval_ebif_skinelement_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_5).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_5).doInitBody();
            // Writes the link once, then again each time doAfterBody returns EVAL_BODY_AGAIN.
            do {
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
            } while (jspx_th_ebif_skinelement_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Popping in a finally and assigning back to out keeps the writer stack paired with
            // the push even if the body throws.
            if (_jspx_eval_ebif_skinelement_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (jspx_th_ebif_skinelement_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        jspx_th_ebif_skinelement_5.release();
      }
      // Closes the head and loads the page script. The unread-mail link below runs a javascript:
      // call rather than opening a page in a frame.
      out.write("\r\n\r\n\r\n<script language=\"javascript\" src=\"ebwebmail.js\"></script>\r\n</head>\r\n");

      // The outer background element, whose body is the entire <body> element and menu. Tags 7, 8
      // and 9 run inside it and name it as their parent. If it buffers, everything written below
      // goes into its BodyContent and reaches the page only through what the tag does with that
      // content.
      net.prilavex.services.skin.tag.SkinElementTag jspx_th_ebif_skinelement_6 = new net.prilavex.services.skin.tag.SkinElementTag();
      jspx_th_ebif_skinelement_6.setPageContext(pageContext);
      jspx_th_ebif_skinelement_6.setParent(null);
      jspx_th_ebif_skinelement_6.setName("net.prilavex.modules.ebif.left_bg.0");
      jspx_th_ebif_skinelement_6.setDefault("../ebif/images/left_bg0.gif");
      try {
        int _jspx_eval_ebif_skinelement_6 = jspx_th_ebif_skinelement_6.doStartTag();
        if (_jspx_eval_ebif_skinelement_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // Pushes only for a buffered body. With EVAL_BODY_INCLUDE the nested output goes
            // straight to the enclosing writer.
            if (_jspx_eval_ebif_skinelement_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_6).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_6).doInitBody();
            do {
              // The body's background attribute is the same image as this tag's default value.
              out.write("\r\n<body text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" background=\"../ebif/images/left_bg0.gif\">\r\n<table width=\"150\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n    <td valign=\"top\" class=\"leftbg\">\r\n      <table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td valign=\"top\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> ");
              // Header cell for the main-actions section, keyed by the left_bg.1 skin name.
              net.prilavex.services.skin.tag.SkinElementTag jspx_th_ebif_skinelement_7 = new net.prilavex.services.skin.tag.SkinElementTag();
              jspx_th_ebif_skinelement_7.setPageContext(pageContext);
              // The outer element is the parent, so this tag can reach its enclosing tag. If both
              // tags buffer, its pushed body stacks on top of the outer one.
              jspx_th_ebif_skinelement_7.setParent((javax.servlet.jsp.tagext.Tag) jspx_th_ebif_skinelement_6);
              jspx_th_ebif_skinelement_7.setName("net.prilavex.modules.ebif.left_bg.1");
              jspx_th_ebif_skinelement_7.setDefault("../ebif/images/left_bg1.gif");
              try {
                int _jspx_eval_ebif_skinelement_7 = jspx_th_ebif_skinelement_7.doStartTag();
                if (_jspx_eval_ebif_skinelement_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_ebif_skinelement_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      // Pushes a second level when the outer tag is also buffering; out then
                      // points at the innermost body.
                      out = pageContext.pushBody();
                      ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_7).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_7).doInitBody();
                    do {
                      out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b>&nbsp;<span class=\"tleft\">主要操作</span> \r\n                  </b></td>\r\n                ");
                    } while (jspx_th_ebif_skinelement_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                  } finally {
                    // Pops back to whichever writer was current before the push, normally the
                    // outer tag's buffered body.
                    if (_jspx_eval_ebif_skinelement_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                // A return here leaves from inside the outer tag's body. The finally blocks still
                // pop the outer body and release both tags before the page context is released.
                if (jspx_th_ebif_skinelement_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
                  return;
                }
              } finally {
                jspx_th_ebif_skinelement_7.release();
              }
              // Main-action links: new mail, unread mail through a javascript: call, search, the
              // folder list, and the inbox, outbox, draft and trash folders, each shown in the
              // ebwebmail_main frame.
              out.write(" </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"btd\"><a href=\"send_mail.jsp\" target=\"ebwebmail_main\" ><img src=\"images/send_mail.gif\" width=\"18\" height=\"18\" hspace=\"3\" border=\"0\" align=\"absmiddle\"><span class=\"at\">写新邮件</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"btd\"><a href=\"javascript:read_new_mail();\"><img src=\"images/new_mail.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" border=\"0\"><span class=\"at\">未读邮件</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"btd\"><a href=\"search_mail.jsp\" target=\"ebwebmail_main\"><img src=\"images/search_mail.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"><span class=\"at\">搜索邮件</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"22\" class=\"btd\"><a href=\"folder_list.jsp\" target=\"ebwebmail_main\"><img src=\"images/f_folder.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"><span class=\"at\">文件夹</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"21\" class=\"btd\"> \r\n                  <table width=\"110\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n                    <tr> \r\n                      <td height=\"22\" width=\"16\">&nbsp;</td>\r\n                      <td width=\"104\">&nbsp;<a href=\"inbox.jsp\" target=\"ebwebmail_main\"><img src=\"images/receive_folder.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"2\" align=\"absmiddle\"><span class=\"at\">收件箱</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td height=\"22\" width=\"16\">&nbsp;</td>\r\n                      <td width=\"104\">&nbsp;<a href=\"outbox.jsp\" target=\"ebwebmail_main\"><img src=\"images/send_folder.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"2\" align=\"absmiddle\"><span class=\"at\">寄件箱</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td height=\"22\" width=\"16\">&nbsp;</td>\r\n                      <td width=\"104\">&nbsp;<a href=\"draft.jsp\" target=\"ebwebmail_main\"><img src=\"images/draf_folder.gif\" width=\"18\" height=\"18\" border=\"0\" hspace=\"2\" align=\"absmiddle\"><span class=\"at\">草稿箱</span></a></td>\r\n                    </tr>\r\n                    <tr> \r\n                      <td height=\"25\" width=\"16\">&nbsp;</td>\r\n                      <td width=\"104\">&nbsp;<a href=\"trash.jsp\" target=\"ebwebmail_main\"><img src=\"images/del_folder.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\"><span class=\"at\">垃圾箱</span></a></td>\r\n                    </tr>\r\n                  </table>\r\n                </td>\r\n              </tr>\r\n              <tr> ");
              // Same skin name and default as tag 7; this one heads the settings section.
              net.prilavex.services.skin.tag.SkinElementTag jspx_th_ebif_skinelement_8 = new net.prilavex.services.skin.tag.SkinElementTag();
              jspx_th_ebif_skinelement_8.setPageContext(pageContext);
              jspx_th_ebif_skinelement_8.setParent((javax.servlet.jsp.tagext.Tag) jspx_th_ebif_skinelement_6);
              jspx_th_ebif_skinelement_8.setName("net.prilavex.modules.ebif.left_bg.1");
              jspx_th_ebif_skinelement_8.setDefault("../ebif/images/left_bg1.gif");
              try {
                int _jspx_eval_ebif_skinelement_8 = jspx_th_ebif_skinelement_8.doStartTag();
                if (_jspx_eval_ebif_skinelement_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_ebif_skinelement_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_8).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_8).doInitBody();
                    do {
                      out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b><span class=\"tleft\">&nbsp;设置</span></b></td>\r\n                ");
                    } while (jspx_th_ebif_skinelement_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_ebif_skinelement_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                // SKIP_PAGE from this nested tag also returns through the outer tag's finally
                // blocks.
                if (jspx_th_ebif_skinelement_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
                  return;
                }
              } finally {
                jspx_th_ebif_skinelement_8.release();
              }
              // Settings links: POP3 accounts and the local mailbox password.
              out.write(" </tr>\r\n              <tr> \r\n                <td height=\"23\" class=\"btd\"><a href=\"pop3_list.jsp\" target=\"ebwebmail_main\"><img src=\"images/pops_set.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"><font face=\"Verdana, Arial, Helvetica, sans-serif\" class=\"at\">POP3设置</font></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"23\" class=\"btd\"><a href=\"set_local_passwd.jsp\" target=\"ebwebmail_main\"><img src=\"images/modifypwd_18.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"><font face=\"Verdana, Arial, Helvetica, sans-serif\" class=\"at\">本地邮箱密码</font></a></td>\r\n              </tr>\r\n              <tr> ");
              // Heads the secure-mail section, again with the left_bg.1 name and default image.
              net.prilavex.services.skin.tag.SkinElementTag jspx_th_ebif_skinelement_9 = new net.prilavex.services.skin.tag.SkinElementTag();
              jspx_th_ebif_skinelement_9.setPageContext(pageContext);
              jspx_th_ebif_skinelement_9.setParent((javax.servlet.jsp.tagext.Tag) jspx_th_ebif_skinelement_6);
              jspx_th_ebif_skinelement_9.setName("net.prilavex.modules.ebif.left_bg.1");
              jspx_th_ebif_skinelement_9.setDefault("../ebif/images/left_bg1.gif");
              try {
                int _jspx_eval_ebif_skinelement_9 = jspx_th_ebif_skinelement_9.doStartTag();
                if (_jspx_eval_ebif_skinelement_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                  try {
                    if (_jspx_eval_ebif_skinelement_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.pushBody();
                      ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_9).setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    ((javax.servlet.jsp.tagext.BodyTag) jspx_th_ebif_skinelement_9).doInitBody();
                    do {
                      out.write(" \r\n                <td height=\"22\" background=\"../ebif/images/left_bg1.gif\"><b><span class=\"tleft\">&nbsp;安全邮件</span></b></td>\r\n                ");
                    } while (jspx_th_ebif_skinelement_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                  } finally {
                    if (_jspx_eval_ebif_skinelement_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                      out = pageContext.popBody();
                    }
                  }
                }
                if (jspx_th_ebif_skinelement_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
                  return;
                }
              } finally {
                jspx_th_ebif_skinelement_9.release();
              }
              // Certificate management link, then an exit link that closes the top window instead
              // of loading a page.
              out.write(" </tr>\r\n              <tr> \r\n                <td height=\"23\" class=\"btd\"><a href=\"smime/index.jsp\" target=\"ebwebmail_main\"><img src=\"images/e_book.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\" border=\"0\"><span class=\"at\">证书管理</span></a></td>\r\n              </tr>\r\n              <tr> \r\n                <td height=\"35\" class=\"btd\"><a href=\"#\" onClick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\" border=\"0\"><span class=\"at\">退出...</span></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    <td width=\"6\"><spacer type=\"block\" width=\"6\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td colspan=\"3\" height=\"6\" ><spacer type=\"block\" height=\"6\"></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n");
            } while (jspx_th_ebif_skinelement_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // Restores out to the writer in use before the outer push, so the closing </html>
            // below goes there.
            if (_jspx_eval_ebif_skinelement_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // Returning here leaves out the closing </html> tag.
        if (jspx_th_ebif_skinelement_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)  {
          return;
        }
      } finally {
        jspx_th_ebif_skinelement_6.release();
      }
      // Written after the outer element finishes, so it reaches the page writer directly and not
      // any buffered body.
      out.write("\r\n</html>\r\n");
        } catch (Throwable t) {
            // out is back on the page writer here, because each pop in a finally has reassigned
            // it. Clearing drops unsent buffered output before handlePageException takes over.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on every exit once the factory was obtained, including the early SKIP_PAGE
            // returns.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
