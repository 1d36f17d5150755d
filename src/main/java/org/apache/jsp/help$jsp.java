/*
 * Serves an HTML help page whose body text is chosen by the request's "id" parameter from a fixed
 * table of help entries. Each request gets a page context and writer from the default factory,
 * runs a skin initialisation tag and then a skin element tag that wraps a stylesheet link, and
 * writes a static layout around the chosen text. An unknown or absent id falls back to a single
 * welcome line. Any Throwable clears buffered output and is handed to the page context, and the
 * page context is released in every case where the factory was obtained.
 */
package org.apache.jsp;

import java.io.IOException;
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

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class help$jsp extends HttpJspBase
{

  /**
   * Maps help topic keys to their display text; it is filled once by the static block and only
   * read after that.
   */
  static HashMap help_msgs = new HashMap();

  /**
   * Runs once when the class loads, before any request can call get, so the four entries are
   * always present during lookups.
   */
  static
  {
    help_msgs.put("chat_list","\u3000\u3000\u7535\u5B50\u4F1A\u8BAE\u4E3B\u754C\u9762\u663E\u793A\u4E86\u5F53\u524D\u7CFB\u7EDF\u4E2D\u6240\u6709\u6B63\u5728\u8FDB\u884C\u7684\u7535\u5B50\u4F1A\u8BAE\u5BA4\u7684\u5217\u8868\uFF0C\u70B9\u51FB\u4F1A\u8BAE\u4E3B\u9898\u53EF\u4EE5\u8FDB\u5165\u4F1A\u8BAE\u5BA4\uFF08\u7528\u6237\u5FC5\u987B\u662F\u4E0E\u4F1A\u8005\u6216\u8005\u4F1A\u8BAE\u662F\u516C\u5F00\u6216\u53EF\u65C1\u542C\u7684\uFF09\u3002\u7528\u6237\u53EF\u4EE5\u65B0\u5EFA\u4E00\u4E2A\u4F1A\u8BAE\u5BA4\uFF0C\u4F1A\u8BAE\u5BA4\u7684\u521B\u5EFA\u8005\u53EF\u4EE5\u5220\u9664\u4F1A\u8BAE\u5BA4\u3002");
    help_msgs.put("chat_add","\u3000\u3000\u65B0\u5EFA\u4E00\u4E2A\u7535\u5B50\u4F1A\u8BAE\u5BA4\uFF0C\u7528\u6237\u9700\u8981\u6307\u5B9A\u4F1A\u8BAE\u4E3B\u9898\u3001\u4E0E\u4F1A\u8005\u548C\u9884\u8BA1\u7684\u4F1A\u8BAE\u65F6\u95F4\uFF08\u8BE5\u65F6\u95F4\u4EC5\u505A\u663E\u793A\u7528\uFF09\u3002\u7528\u6237\u53EF\u4EE5\u6307\u5B9A\u4F7F\u7528\u4F01\u4E1A\u77ED\u4FE1\uFF0C\u7535\u5B50\u90AE\u4EF6\u6765\u901A\u77E5\u4E0E\u4F1A\u8005\uFF0C\u6216\u5C06\u4F1A\u8BAE\u4F5C\u4E3A\u4EFB\u52A1\u6DFB\u52A0\u5230\u4E0E\u4F1A\u8005\u7684\u65E5\u5386\u4E2D\u3002\u7528\u6237\u53EF\u4EE5\u6307\u5B9A\u4F1A\u8BAE\u516C\u5F00\u6216\u5141\u8BB8\u65C1\u542C\uFF0C\u516C\u5F00\u7684\u4F1A\u8BAE\u4EFB\u4F55\u4EBA\u90FD\u53EF\u4EE5\u52A0\u5165\u53D1\u8A00\uFF0C\u5141\u8BB8\u65C1\u542C\u7684\u4F1A\u8BAE\u975E\u4E0E\u4F1A\u8005\u53EF\u4EE5\u65C1\u542C\u4F46\u4E0D\u80FD\u53D1\u8A00\u3002");
    help_msgs.put("chat_man","\u3000\u3000\u5728\u7535\u5B50\u4F1A\u8BAE\u7BA1\u7406\u4E2D\u53EF\u4EE5\u6307\u5B9A\u7CFB\u7EDF\u6700\u5927\u7535\u5B50\u4F1A\u8BAE\u5BA4\u7684\u6570\u91CF\uFF0C\u9ED8\u8BA4\u662F100\u4E2A\u3002\u53EA\u6709\u7CFB\u7EDF\u7BA1\u7406\u5458\u6216\u7ECF\u8FC7\u7CFB\u7EDF\u7BA1\u7406\u5458\u6388\u6743\u7684\u7528\u6237\u624D\u53EF\u4EE5\u4FEE\u6539\u8BE5\u503C\u3002");
    help_msgs.put("chat_message","\u3000\u3000\u663E\u793A\u4E86\u4F1A\u8BAE\u7684\u53D1\u8A00\u8BB0\u5F55\uFF0C\u7528\u6237\u53EF\u4EE5\u9009\u62E9[\u6587\u4EF6]\u83DC\u5355\u4E2D\u7684[\u53E6\u5B58\u4E3A]\u5C06\u4F1A\u8BAE\u8BB0\u5F55\u4FDD\u5B58\u4E0B\u6765\u3002");
    
  }

  /**
   * Records whether _jspx_init has already run for this class.
   */
  private static boolean _jspx_inited = false;

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The check, the lock, then the second check let only the first request that reaches the
      // inner test call _jspx_init, without locking on later requests.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        } 
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and its writer exist, so the gb2312
      // charset applies to everything written below.
      response.setContentType("text/html;charset=gb2312");
      // The arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
      // autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");



      EBIFContext context = EBIFContext.getEBIFContext(request);

      out.write("\r\n");
      {
        // The skin name comes from the per-request context's skin ID; this tag runs before the
        // CURRENT_SKIN and SKIN_PATH lookups below.
        SkinInitTag _jspx_th_sit_0 = new SkinInitTag();
        _jspx_th_sit_0.setPageContext(pageContext);
        _jspx_th_sit_0.setParent(null);
        _jspx_th_sit_0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
        int _jspx_eval_sit_0;
        try {
          _jspx_eval_sit_0 = _jspx_th_sit_0.doStartTag();
          // A handler that does not implement BodyTag cannot buffer its body, so EVAL_BODY_TAG is
          // treated as an error.
          if (_jspx_eval_sit_0 == BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          // The tag has an empty body, so the loop only calls doAfterBody until it stops returning
          // EVAL_BODY_AGAIN.
          if (_jspx_eval_sit_0 != Tag.SKIP_BODY) {
            do {
            } while (_jspx_th_sit_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          }
          // SKIP_PAGE ends the response early; the finally blocks still release the tag and the
          // page context.
          if (_jspx_th_sit_0.doEndTag() == Tag.SKIP_PAGE)
            return;
        } finally {
          // Runs in a finally block so the handler is released even if a tag method throws.
          _jspx_th_sit_0.release();
        }
      }

	 // findAttribute searches the page, request, session and application scopes in that order and
	 // returns null if the name is in none of them.
	 Skin css=(Skin)pageContext.findAttribute("CURRENT_SKIN");
	 String skinPath=(String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>\u5E2E\u52A9</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      {
        SkinElementTag _jspx_th_se_0 = new SkinElementTag();
        _jspx_th_se_0.setPageContext(pageContext);
        _jspx_th_se_0.setParent(null);
        _jspx_th_se_0.setName("net.prilavex.global.skin.css" );
        _jspx_th_se_0.setDefault("../ebif/images/mm.css" );
        int _jspx_eval_se_0;
        try {
          _jspx_eval_se_0 = _jspx_th_se_0.doStartTag();
          if (_jspx_eval_se_0 != Tag.SKIP_BODY) {
            try {
              // Unless the body is included directly, output is redirected into a BodyContent so
              // the tag decides what reaches the page.
              if (_jspx_eval_se_0 != BodyTag.EVAL_BODY_INCLUDE) {
                out = pageContext.pushBody();
                _jspx_th_se_0.setBodyContent((BodyContent) out);
              }
              _jspx_th_se_0.doInitBody();
              do {
                // The link is written again on every pass for which doAfterBody returns
                // EVAL_BODY_AGAIN.
                out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              } while (_jspx_th_se_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
            } finally {
              // popBody sits in a finally block so that out points back to the enclosing writer
              // even after an exception; otherwise later writes would land in the tag's buffer.
              if (_jspx_eval_se_0 != BodyTag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
            }
          }
          if (_jspx_th_se_0.doEndTag() == Tag.SKIP_PAGE)
            return;
        } finally {
          _jspx_th_se_0.release();
        }
      }
      out.write("\r\n<style type=\"text/css\">\r\ntd {  font-size: 15px; line-height: 18px}\r\n</style>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"113\"><img src=\"../ebif/icons/help_top.gif\" width=\"459\" height=\"113\"></td>\r\n  </tr>\r\n  <tr> \r\n    <td valign=\"top\" class=\"btd\">\r\n");

        // A missing parameter gives null, and HashMap returns null for a null key just as for an
        // unknown one.
        String id=request.getParameter("id");
        String msg = (String)help_msgs.get(id);
        // For example, id=chat_add prints that entry, while id=foo or no id at all prints the
        // welcome line.
        if(msg==null){
          out.println("\u6B22\u8FCE\u4F7F\u7528PrilaVex 3.0\u4F01\u4E1A\u4FE1\u606F\u5316\u5E94\u7528\u96C6\u6210\u5E73\u53F0\u7535\u5B50\u4F1A\u8BAE\u7CFB\u7EDF\u3002");
        }else
        {
          out.println(msg);
        }


      out.write("\r\n    </td>\r\n  </tr>\r\n</table>\r\n    </body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Partial page output is discarded before the exception is handled, but only when the writer
      // actually has a buffer to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is still null if the failure happened before getPageContext returned, and then
      // nothing is handled here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Returns the page context to the factory on both the normal and the exception path.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Per-class initialisation hook with an empty body; _jspService calls it once under the lock.
   */
  public final void _jspx_init() throws JspException {
  }


}
