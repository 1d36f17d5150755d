/*
 * Logs the current user into a SMART-type application by sending the stored credentials to the
 * application's configured URL. The request's userapp_id is resolved through the logged-in
 * account's managers to the application and its ApplicationTypeSmart settings. When the status is
 * true, the skin tags run first. A nonzero httpMethod then produces an auto-submitted POST form,
 * with the user and password field names taken from the type settings and extra hidden inputs
 * split out of extraParam. A zero httpMethod builds a GET URL with gb2312 URL-encoded credentials
 * and navigates to it by script. A false status redirects to the app_deny page. Failures clear the
 * buffer and go to the page context's error handling.
 */
package org.apache.jsp;

import java.net.URLEncoder;
import java.util.StringTokenizer;
import com.eldaro.eldaRoUtil;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.Application;
import net.prilavex.applications.ebif.ApplicationManager;
import net.prilavex.applications.ebif.ApplicationTypeSmart;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.UserApplication;
import net.prilavex.applications.ebif.UserApplicationManager;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

@SuppressWarnings("all")
public class applogin_0005fsmart$jsp
    extends HttpJspBase {

  /**
   * Shared by all instances and set after the one-time _jspx_init call, so later requests skip the
   * synchronized block.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty; it is called once under the _jspx_inited guard.
   */
  public final void _jspx_init() throws JspException {
  }

  /**
   * Makes any value fit inside a double-quoted script string. String.valueOf turns null into
   * "null". Backslashes, both quote kinds, CR and LF get backslash escapes, and the angle brackets
   * become \x3C and \x3E, so a closing script tag can never appear literally. For example, a"b<c
   * becomes a\"b\x3Cc.
   */
  private static String jsEscape(Object o) {
    String s = String.valueOf(o);
    // The input length is only a starting capacity; the builder grows as escapes add characters.
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\x3C"); break;
        case '>': sb.append("\\x3E"); break;
        case '\r': sb.append("\\r"); break;
        case '\n': sb.append("\\n"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  @Override
  public void _jspService(HttpServletRequest request, HttpServletResponse
                          response) throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    JspWriter out = null;
    JspWriter _jspx_out = null;

    try {
      // The unlocked test spares each later request the lock, and the locked retest keeps two
      // first requests from both initializing.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Must come before the writer is fetched, or the gb2312 charset would not apply to the page
      // text.
      response.setContentType("text/html;charset=gb2312");
      pageContext = _jspxFactory.getPageContext(this, request, response,
          "", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();
      // Saved because out is swapped for a BodyContent inside the stylesheet tag, and error
      // handling needs the top-level writer.
      _jspx_out = out;


      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      /* 缓存控制 */
      response.setHeader("Pragma", "No-cache");
      response.setHeader("Cache-Control", "no-cache");
      // 强制重载
      response.setHeader("Expires", "0");
      out.write("\r\n"
          + "\r\n");

    String strAccountID = EBIFContext.getEBIFContext(request).getLoginAccountID();

    String
        userApplicationID = request.getParameter("userapp_id");

    // Lookup results are not checked. A null record or a non-SMART type ends in an exception that
    // the catch block turns into an error page.
    EBIF ebif = (EBIF) EBObjectLocator.
        getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
    UserApplicationManager userApplicationManager = ebif.
        getUserApplicationManager(strAccountID);
    ApplicationManager applicationManager = ebif.getApplicationManager();

    // 用户应用对象
    UserApplication userApplication =
        userApplicationManager.getUserApplicationByID(userApplicationID);
    // 应用对象
    Application application =
        applicationManager.getApplicationByID(userApplication.
        getApplicationID());
    // 应用类型：SMART 对象
    ApplicationTypeSmart applicationType = (ApplicationTypeSmart)
        application.type;

    // 应用状态
    if (application.status == true) {
      out.write("\r\n");
      net.prilavex.services.skin.tag.SkinInitTag
          _jspx_th_net_005febseries_005fskin_005finit_005f0 =
          new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_net_005febseries_005fskin_005finit_005f0.setPageContext(
          pageContext);
      _jspx_th_net_005febseries_005fskin_005finit_005f0.setParent(null);
      // 设置skin id参数
      _jspx_th_net_005febseries_005fskin_005finit_005f0.setName(EBIFContext.
          getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_005febseries_005fskin_005finit_005f0 = _jspx_th_net_005febseries_005fskin_005finit_005f0.
            doStartTag();
        // The init tag is driven without body buffering, so a buffered-body request is rejected.
        if (_jspx_eval_net_005febseries_005fskin_005finit_005f0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_net_005febseries_005fskin_005finit_005f0 != javax.servlet.jsp.tagext.
            Tag.SKIP_BODY) {
          // 标签体为空，仅按标签要求重复调用doAfterBody
          while (_jspx_th_net_005febseries_005fskin_005finit_005f0.
              doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
          }
        }
        if (_jspx_th_net_005febseries_005fskin_005finit_005f0.
            doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          // SKIP_PAGE stops the page here; the finally blocks still release the tag and the page
          // context.
          return;
        }
      }
      finally {
        _jspx_th_net_005febseries_005fskin_005finit_005f0.release();
      }
      // 获取Skin和Skin路径
      Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
      String skinPath = (String) pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n"
          + "<html>\r\n"
          + "<head>\r\n"
          + "<title>SMART应用登录中...</title>\r\n"
          + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n"
          + "");
      net.prilavex.services.skin.tag.SkinElementTag
          _jspx_th_net_005febseries_005fskin_005felement_005f0 =
          new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_005febseries_005fskin_005felement_005f0.setPageContext(
          pageContext);
      _jspx_th_net_005febseries_005fskin_005felement_005f0.setParent(null);
      _jspx_th_net_005febseries_005fskin_005felement_005f0.setName(
          "net.prilavex.global.skin.css");
      _jspx_th_net_005febseries_005fskin_005felement_005f0.setDefault(
          "images/mm.css");
      try {
        int _jspx_eval_net_005febseries_005fskin_005felement_005f0 = _jspx_th_net_005febseries_005fskin_005felement_005f0.
            doStartTag();
        if (_jspx_eval_net_005febseries_005fskin_005felement_005f0 != javax.servlet.jsp.tagext.
            Tag.SKIP_BODY) {
          try {
            // 非直接输出时，标签体写入BodyContent
            if (_jspx_eval_net_005febseries_005fskin_005felement_005f0 != javax.servlet.jsp.tagext.
                Tag.EVAL_BODY_INCLUDE) {
              // For any result other than EVAL_BODY_INCLUDE, the body goes into a pushed
              // BodyContent owned by the tag; popBody in the finally restores the writer even on
              // an exception.
              out = pageContext.pushBody();
              _jspx_th_net_005febseries_005fskin_005felement_005f0.setBodyContent(
                  (BodyContent) out);
            }
            _jspx_th_net_005febseries_005fskin_005felement_005f0.doInitBody();
            // Writes the link element once, and repeats only while doAfterBody returns
            // EVAL_BODY_AGAIN.
            do {
              out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_net_005febseries_005fskin_005felement_005f0.
                  doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN) {
                break;
              }
            }
            while (true);
          }
          finally {
            if (_jspx_eval_net_005febseries_005fskin_005felement_005f0 != javax.servlet.jsp.tagext.
                Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_net_005febseries_005fskin_005felement_005f0.
            doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      }
      finally {
        _jspx_th_net_005febseries_005fskin_005felement_005f0.release();
      }
      out.write("\r\n"
          + "</head>\r\n"
          + "\r\n"
          + "<body bgcolor=\"#FFFFFF\" leftmargin=\"10\" topmargin=\"10\" marginwidth=\"10\" marginheight=\"10\">\r\n"
          + "<p>SMART应用登录中...</p>\r\n");
      // 页面代码 HTTP Method: POST
      if (applicationType.httpMethod != 0) {
        out.write("\r\n"
            + "\t");

      out.write("\r\n"
          + "\t<form name=\"form_login\" method=\"post\" action=\"");
      // The URL, both field names and both credentials are each passed through htmlSpecialChars
      // before going into a quoted attribute.
      out.print(eldaRoUtil.htmlSpecialChars(applicationType.httpURL));
      out.write("\">\r\n"
          + "\t\t<input type=\"hidden\" name=\"");
      out.print(eldaRoUtil.htmlSpecialChars(applicationType.userField));
      out.write("\" value=\"");
      out
          .print(eldaRoUtil.htmlSpecialChars(userApplication.loginUser));
      out.write("\">\r\n"
          + "\t\t<input type=\"hidden\" name=\"");
      out.print(eldaRoUtil.htmlSpecialChars(applicationType.passField));
      out.write("\" value=\"");
      out.print(eldaRoUtil.htmlSpecialChars(userApplication.loginPass));
      out.write("\">\r\n"
          +
          "");
      // 当有附加参数时，处理附加参数
      StringTokenizer paramTokenizer = new StringTokenizer(applicationType.extraParam,
          "&");
      while (paramTokenizer.hasMoreTokens() == true) {

        StringTokenizer valueTokenizer = new StringTokenizer(paramTokenizer.nextToken(), "=");
        String name = "";
        String value = "";

        if (valueTokenizer.hasMoreTokens() == true) {
          name = valueTokenizer.nextToken();
        }

        if (valueTokenizer.hasMoreTokens() == true) {
          value = valueTokenizer.nextToken();
        }
        out.write("\r\n"
            + "\t\t<input type=\"hidden\" name=\"");
        out.print(name);
        out.write("\" value=\"");
        out.print(value);
        out.write("\">\r\n"
            +
            "");
      } // end while
      out.write("\r\n"
          +
          "\t</form>\r\n"
          + "\t<script language=\"javascript\">\r\n"
          + "\tdocument.form_login.submit();\r\n"
          + "\t</script>\r\n"
          +
        "");

    }
    else {

      out.write("\r\n"
          +
        "\t");
      out.write("\r\n");

    // 构造URL地址字符串
    String url = applicationType.httpURL + "?" + applicationType.
        userField + "=" +
        URLEncoder.encode(String.valueOf(userApplication.loginUser), "gb2312") + "&" +
        applicationType.passField + "=" +
        URLEncoder.encode(String.valueOf(userApplication.loginPass), "gb2312") + "&" +
        applicationType.extraParam;
      out.write("\r\n"
          + "\t<script language=\"javascript\">\r\n"
          + "\tdocument.location=\"");
      // jsEscape is needed because the URL is placed inside a double-quoted script string.
      out.print(jsEscape(url));
      out.write("\";\r\n"
          + "\t</script>\r\n"
          +
          "");

    } // end else

      // Closes the document for both the POST and the GET branch.
      out.write("\r\n"
          + "</body>\r\n"
          + "</html>\r\n"
          + "\r\n"
          + "");
    } // end if
    else {
      // 重定向取禁止登录页面
      response.sendRedirect("ebif_result.jsp?msg_id=app_deny");
    }

  }
  catch (Throwable t) {
      // The writer may still be a pushed BodyContent, so the top-level one is restored before its
      // buffered output is discarded. A buffer size of 0 means there is nothing to clear.
      out = _jspx_out;
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
  }
  finally {
    // Runs on every path, including SKIP_PAGE returns and errors. It is skipped only when the
    // factory was never obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
