/*
 * Renders a GB2312 pop-up HTML page where the user builds a list of mail addresses and writes them
 * back, comma-joined, into the opener window's send_mail_form field named by the type request
 * parameter. _jspService defaults type to "to", runs a skin init tag, then three skin element tags
 * whose bodies hold fallback stylesheet and icon markup, and writes the rest as static text with
 * type inserted through jsEscape. The embedded script loads the list from the opener field on
 * start, lets the user reorder and remove entries, and opens a separate address book window whose
 * type is kept in its URL.
 */
package org.apache.jsp;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;

/**
 * Servlet for this page; all request work happens in _jspService, and the only state kept across
 * requests is the static init flag.
 */
public class load_0005faddressbook$jsp extends org.apache.jasper.runtime.HttpJspBase {

  /**
   * Static, so it is shared by every instance of the class; it is set to true once _jspx_init has
   * run.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty, so the one-time init step only flips _jspx_inited.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

  // Escapes everything but ASCII letters, digits and '_' as \\uXXXX so the value is safe inside JavaScript strings and HTML attributes.
  private static String jsEscape(String s) {
    // Builds a new string the same length or longer; a null argument would throw before any
    // output, since s.length() is read first.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      // Only this ASCII set passes through unchanged. Every other char, including non-ASCII text,
      // is escaped per UTF-16 unit, so a surrogate pair becomes two escapes.
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')
        sb.append(c);
      else
        sb.append("\\u").append(Integer.toHexString(c | 0x10000).substring(1));
    }
    return sb.toString();
  }

  public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException {
    javax.servlet.jsp.JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.ServletContext application = null;
    javax.servlet.ServletConfig config = null;
    javax.servlet.jsp.JspWriter out = null;
    java.lang.Object page = this;


    try {
      // Checked again inside the lock so that two first requests arriving together run _jspx_init
      // only once.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
      // Set before the page context and its writer are created, so the GB2312 charset applies to
      // all output and matches the meta tag written below.
      response.setContentType("text/html;charset=gb2312");
      // Arguments: no error page URL, a session is required, an 8192-char buffer, and autoflush
      // on. The buffer is what lets the catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\r\n\r\n\r\n");
 
	// A missing or empty type falls back to "to". Any other value is kept as sent and reaches the
	// page only through the label choice and jsEscape.
	String type = request.getParameter("type");
	if (type == null || type.length() == 0) {
		type = "to";
	}

      out.write("\r\n<html>\r\n<head>\r\n<title>从通讯录导入邮件地址</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

{
  // The tag is created, configured and released per request. The skin name comes from the
  // request's EBIFContext.
  SkinInitTag _jspx_th_init_0 = new SkinInitTag();
  _jspx_th_init_0.setPageContext(pageContext);
  _jspx_th_init_0.setParent(null);
  _jspx_th_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_init_0 = _jspx_th_init_0.doStartTag();
    // The loop below handles only Tag results, so a BodyTag result from this handler is rejected
    // with an exception.
    if (_jspx_eval_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_eval_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // the init tag has an empty body; only its iteration is driven here
      while (_jspx_th_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      }
    }
    // SKIP_PAGE ends rendering at once; the finally blocks still release the tag and the page
    // context.
    if (_jspx_th_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    // Runs even when doStartTag or doEndTag throws, so the handler is always released.
    _jspx_th_init_0.release();
  }
}
{
  // findAttribute searches the page, request, session and application scopes in that order and
  // gives null if the name is absent. The variable is scoped to this block only.
  Skin CURRENT_SKIN = (Skin)pageContext.findAttribute("CURRENT_SKIN");
}
{
  java.lang.String SKIN_PATH = (java.lang.String)pageContext.findAttribute("SKIN_PATH");
}
// End of skin related variable definitions.

      out.write("\r\n");

{
  // Looks up the skin's stylesheet element. The body written inside the loop is the fallback link
  // to the default path also passed to setDefault.
  SkinElementTag _jspx_th_get_0 = new SkinElementTag();
  _jspx_th_get_0.setPageContext(pageContext);
  _jspx_th_get_0.setParent(null);
  _jspx_th_get_0.setName("net.prilavex.global.skin.css");
  _jspx_th_get_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_get_0 = _jspx_th_get_0.doStartTag();
    // Only SKIP_BODY omits the fallback markup; any other start result writes it at least once.
    if (_jspx_eval_get_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // For any result but EVAL_BODY_INCLUDE, out is swapped for a BodyContent buffer, so the
        // fallback markup goes to the tag and not straight to the page.
        if (_jspx_eval_get_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_get_0.setBodyContent((BodyContent) out);
        }
        // doInitBody is called before the first body pass, and the do-while then repeats the body
        // for as long as doAfterBody asks.
        _jspx_th_get_0.doInitBody();
        do {

      out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");

        } while (_jspx_th_get_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        // Restores out to the enclosing writer even when the body throws; without it, later writes
        // would go into the tag's buffer.
        if (_jspx_eval_get_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // If SKIP_PAGE is returned, nothing after the stylesheet is written.
    if (_jspx_th_get_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_get_0.release();
  }
}

      out.write("\r\n<script language=\"javascript\" src=\"ebwebmail.js\"></script>\r\n\r\n</head>\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" onUnload=\"close_addressbook_win();\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td><img src=\"images/search_add.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">从通讯录导入");
      // Picks the first label for "to", the second for "cc", and the third for any other value,
      // including unknown ones. Only fixed labels are printed here, never type itself.
      out.print(type.equals("to") ? "收件人" : (type.equals("cc") ? "抄送人" : "密送人"));
      out.write("邮件地址 \r\n          </td>\r\n          <td width=\"40\" align=\"right\"><a href=\"javascript:self.close();\">");

{
  // Same tag pattern as the stylesheet element, for the close icon inside the link that closes the
  // window.
  SkinElementTag _jspx_th_get_1 = new SkinElementTag();
  _jspx_th_get_1.setPageContext(pageContext);
  _jspx_th_get_1.setParent(null);
  _jspx_th_get_1.setName("net.prilavex.global.skin.close");
  _jspx_th_get_1.setDefault("../ebif/images/win_close.gif");
  try {
    int _jspx_eval_get_1 = _jspx_th_get_1.doStartTag();
    if (_jspx_eval_get_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_get_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_get_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_get_1.doInitBody();
        do {

      out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");

        } while (_jspx_th_get_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_get_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_get_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_get_1.release();
  }
}

      out.write("</a><a href=\"#\" onClick=\"show_help('address_book');\">");

{
  // Same tag pattern again, for the help icon inside the link that calls show_help.
  SkinElementTag _jspx_th_get_2 = new SkinElementTag();
  _jspx_th_get_2.setPageContext(pageContext);
  _jspx_th_get_2.setParent(null);
  _jspx_th_get_2.setName("net.prilavex.global.skin.help");
  _jspx_th_get_2.setDefault("../ebif/images/help_img0.gif");
  try {
    int _jspx_eval_get_2 = _jspx_th_get_2.doStartTag();
    if (_jspx_eval_get_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_get_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_get_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_get_2.doInitBody();
        do {

      out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"2\" border=\"0\">");

        } while (_jspx_th_get_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
      } finally {
        if (_jspx_eval_get_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_get_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_get_2.release();
  }
}

      // The confirm button passes type as a single-quoted JavaScript string inside a double-quoted
      // onClick attribute, so the value printed next has to be escaped.
      out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\" align=\"center\"> <br>\r\n            <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <form name=\"address_form\"><tr>\r\n                <td class=\"bborder\">\r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\">\r\n                      <tr align=\"center\"> \r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                            <tr>\r\n                              <td width=\"80%\" align=\"center\"> \r\n                                <input type=\"button\" value=\"从公司通讯录选择\" onClick=\"open_addressbook('public');\" name=\"button\" class=\"ts\">\r\n                                <input type=\"button\" value=\"从个人通讯录选择\" onClick=\"open_addressbook('private');\" name=\"button2\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr> \r\n                        <td class=\"btd\" align=\"right\" width=\"62%\"> \r\n                          <select name=\"address_list\" size=\"10\" multiple style=\"width:200;\" class=\"ts\">\r\n                          </select>\r\n                        </td>\r\n                        <td class=\"btd\" width=\"38%\"> \r\n                          <table border=\"0\" cellpadding=\"3\" cellspacing=\"2\">\r\n                            <tr> \r\n                              <td> \r\n                                <input type=\"button\" value=\"上 移\" onClick=\"move_up()\" name=\"button3\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td> \r\n                                <input type=\"button\" value=\"下 移\" onClick=\"move_down()\" name=\"button3\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td> \r\n                                <input type=\"button\" value=\"清 除\" onClick=\"clear_one()\" name=\"button3\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                            <tr> \r\n                              <td> \r\n                                <input type=\"button\" value=\"清 空\" onClick=\"clear_all()\" name=\"button3\" class=\"ts\">\r\n                              </td>\r\n                            </tr>\r\n                          </table>\r\n                        </td>\r\n                      </tr>\r\n                      <tr align=\"center\"> \r\n                        <td colspan=\"2\" class=\"btd\"> \r\n                          <input type=\"button\" value=\"确 定\" onClick=\"paste_address_opener(this.form, '");
      out.print(jsEscape(type));
      // In the script, check_selected needs a non-empty list and a selection. The move functions
      // swap neighbours by assigning new Option objects and reselecting the moved entry. clear_one
      // steps i back after each removal because later options shift down. paste_address_openee
      // skips empty and duplicate values. paste_address_opener joins values with commas, so a@x
      // and b@x become "a@x,b@x", writes them into the opener field named by type and closes both
      // windows. open_addressbook reuses an open window and reloads it only when the type in its
      // URL differs.
      out.write("');\" name=\"button4\" class=\"ts\">\r\n                          <input type=\"button\" value=\"关 闭\" onClick=\"close_win();\" name=\"button5\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                </td>\r\n              </tr></form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n<script>\r\nvar addr_list = document.address_form.address_list;\r\n\r\nfunction check_selected() {\r\n\tif (addr_list.length == 0) {\r\n\t\talert(\"邮件地址列表为空。\");\r\n\t\treturn false;\r\n\t}\r\n\telse if (addr_list.selectedIndex < 0 || addr_list.selectedIndex >= addr_list.options.length) {\r\n\t\talert(\"请选择一个邮件地址。\");\r\n\t\treturn false;\r\n\t}\r\n\treturn true;\r\n}\r\n\r\nfunction move_up() {\r\n\tif (check_selected()) {\r\n\t\tif (addr_list.selectedIndex == 0 ) {\r\n\t\t\treturn;\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsel_index = addr_list.selectedIndex;\r\n\t\t\tcur_option = addr_list.options[sel_index];\r\n\t\t\tdown_option = addr_list.options[sel_index - 1];\r\n\t\t\taddr_list.options[sel_index - 1] = new Option(cur_option.text, cur_option.value);\r\n\t\t\taddr_list.options[sel_index] = new Option(down_option.text, down_option.value);\r\n\t\t\taddr_list.options[sel_index - 1].selected = 1;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction move_down() {\r\n\tif (check_selected()) {\r\n\t\tif (addr_list.selectedIndex == addr_list.length - 1 ) {\r\n\t\t\treturn;\r\n\t\t}\r\n\t\telse {\r\n\t\t\tsel_index = addr_list.selectedIndex;\r\n\t\t\tcur_option = addr_list.options[sel_index];\r\n\t\t\tdown_option = addr_list.options[sel_index + 1];\r\n\t\t\taddr_list.options[sel_index + 1] = new Option(cur_option.text, cur_option.value);\r\n\t\t\taddr_list.options[sel_index] = new Option(down_option.text, down_option.value);\r\n\t\t\taddr_list.options[sel_index + 1].selected = 1;\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction clear_one() {\r\n\tif (check_selected()) {\r\n\t\t//addr_list.options[addr_list.selectedIndex] = null;\r\n\t\t\r\n\t\tfor(var i=0;i<addr_list.options.length;i++)\r\n\t\t{\r\n\t\t\tif(addr_list.options[i].selected)\r\n\t\t\t{\r\n\t\t\t\taddr_list.options[i]=null;\r\n\t\t\t\ti--;\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction clear_all() {\r\n\taddr_list.options.length = 0;\r\n}\r\n\r\nfunction check_exist(o_value) {\r\n\tfor (var i = 0; i < addr_list.options.length; i++) {\r\n\t\tif (addr_list.options[i].value == o_value)\r\n\t\t\treturn true;\r\n\t}\r\n\treturn false;\r\n}\r\n\r\n\r\nfunction open_addressbook(type) {\r\n\tvar url = \"/prilavex/ebwebmail/address_book.jsp?letter=a&type=\" + type;\r\n\tif (typeof(addressbook_win) == \"undefined\" || addressbook_win.closed) {\r\n\t\taddressbook_win = open(url, \"_blank\", \"width=640,height=480,status=0,scrollbars=1,toolbar=0,resizable=1\");\r\n\t}\r\n\telse {\r\n\t\tvar cur_location = addressbook_win.location.href;\r\n\t\tvar cur_type = cur_location.match(/type=([^&]*)/)[1];\r\n\t\tif (cur_type != type) \r\n\t\t\taddressbook_win.location.href = url;\r\n\r\n\t\taddressbook_win.focus();\r\n\t}\r\n}\r\n\r\nfunction close_addressbook_win() {\r\n\t//关闭地址簿窗\r\n\tif (typeof(addressbook_win) != \"undefined\" && !addressbook_win.closed) \r\n\t\taddressbook_win.close();\r\n}\r\n\r\nfunction close_win() {\r\n\tclose_addressbook_win();\r\n\tself.close();\r\n}\r\n\r\nfunction paste_address_openee(addrs) {\r\n\tif (addrs == null || addrs.length == 0) return;\r\n\tfor (var i = 0; i < addrs.length; i++) {\r\n\t\tif (addrs[i] != \"\" && !check_exist(addrs[i])) {\r\n\t\t\taddr_list.options[addr_list.options.length] = new Option(addrs[i], addrs[i]);\r\n\t\t}\r\n\t}\r\n}\r\n\r\nfunction paste_address_opener(frm, type) {\r\n\tif (frm.address_list.options.length == 0 ) return;\r\n\r\n\tif (typeof(self.opener) != \"undefined\" && !self.opener.closed) {\r\n\t\tvar address_string = \"\";\r\n\t\tfor (var i = 0; i < frm.address_list.options.length-1; i++) {\r\n\t\t\taddress_string += frm.address_list.options[i].value + \",\";\r\n\t\t}\r\n\t\taddress_string += frm.address_list.options[frm.address_list.options.length-1].value;\r\n\t\tself.opener.document.send_mail_form[type].value = address_string;\r\n\t\t//self.opener.focus();\r\n\t\tclose_win();\r\n\t}\r\n}\r\n\r\nfunction init_origin_address() {\r\n\tif (typeof(self.opener) != \"undefined\" && !self.opener.closed) {\r\n\t\tvar address_string = self.opener.document.send_mail_form[\"");
      // Escaped again because here type becomes a double-quoted property key in the script, naming
      // the same opener form field the confirm button writes to.
      out.print(jsEscape(type));
      // On load, a non-empty opener field is split on commas and replaces the list contents.
      // Duplicates and empty pieces are kept, unlike in paste_address_openee.
      out.write("\"].value;\r\n\t\tif (address_string != \"\") {\r\n\t\t\tvar address_array = address_string.split(\",\");\r\n\t\t\taddr_list.options.length = 0;\r\n\t\t\tfor (var i=0; i < address_array.length; i++) {\r\n\t\t\t\taddr_list.options[addr_list.options.length] = new Option(address_array[i], address_array[i]);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\ninit_origin_address();\r\n</script>\r\n\r\n</html>\r\n");
    } catch (java.lang.Throwable t) {
      // Partial output is discarded only when the writer is buffered, so the error handling starts
      // from an empty buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // pageContext is null when the failure came before getPageContext; in that case the
      // throwable is not passed on from here.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal end, on exceptions and on the early SKIP_PAGE returns, so the page context
      // is always handed back to the factory once it has been obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
