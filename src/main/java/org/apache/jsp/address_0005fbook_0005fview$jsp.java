/*
 * Renders one address-book contact as a read-only HTML page, using the request parameters "type"
 * and "addr_id" to pick the book owner and the entry. Request setup comes first: the page context,
 * no-cache headers, then the owner and entry lookup. A skin init tag must run before the skin
 * attributes are read, and two skin element tags each wrap a default stylesheet or icon markup.
 * The contact's fields are printed into three div sections; inline script shows one section at a
 * time. Any Throwable from these steps goes through one catch, and the page context is released in
 * a finally.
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
import net.prilavex.services.addrbook.AddressBook;
import net.prilavex.services.addrbook.AddressBookHome;
import net.prilavex.services.addrbook.ContactEntry;
import net.prilavex.services.addrbook.ContactEntryKey;
import net.prilavex.services.skin.Skin;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Serves each request through the single method below; the only state outside a request is the
 * static init flag.
 */
public class address_0005fbook_0005fview$jsp extends HttpJspBase {

    /**
     * Static, so it is shared by every instance of this class; it goes true after the first
     * request runs the init hook.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, run once through the guarded block in _jspService before any output is
     * produced.
     */
    public final void _jspx_init() throws JspException {
    }

    /**
     * Writes the whole page to the page context's writer; all later output, including tag bodies,
     * passes through the local out variable, which body tags may swap temporarily.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
      throws IOException, ServletException {

        JspFactory _jspxFactory = null;
	PageContext pageContext = null;
	HttpSession session = null;
	ServletContext application = null;
	ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;


        try {

            // The flag is tested outside and again inside the lock, so only the first caller that
            // wins the lock runs the hook; later requests skip the lock entirely once the flag is
            // true.
            if( !_jspx_inited ) {
                synchronized( this ) {
                    if( !_jspx_inited ) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
    		}
            }

	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The content type and gb2312 charset are set before the writer is obtained, so the writer
	    // encodes the Chinese labels with that charset.
	    response.setContentType("text/html;charset=gb2312");
	    // Arguments request a session, an 8192-character output buffer and auto-flush; the buffer
	    // is what lets headers still be set after the whitespace writes below.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
	    application = pageContext.getServletContext();
	    config = pageContext.getServletConfig();
	    session = pageContext.getSession();
	    out = pageContext.getOut();
	    _jspx_out = out;

      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");

 
	// These three headers tell browsers and proxies not to cache the page; they take effect only
	// because nothing has been flushed yet, as the buffer still holds a few line breaks.
	response.setHeader("Pragma","No-cache"); 
	response.setHeader("Cache-Control","no-cache"); 
	response.setHeader("Expires", "0"); 

      out.write("\r\n\r\n");

    // The context is fetched from the request and supplies the login account ID below and, later,
    // the skin ID.
    EBIFContext ebifContext = EBIFContext.getEBIFContext(request);

    String userid = "";
    // Owner selection: type=public gives owner "-1"; any other value, including a missing
    // parameter, gives the logged-in account ID.
    if ("public".equals(request.getParameter("type")))
        userid = "-1";
    else
        userid = ebifContext.getLoginAccountID();

    // The home object is looked up by the service name string and cast; a wrong registration would
    // surface here as a ClassCastException handled by the page's catch block.
    AddressBookHome addrbook_home = (AddressBookHome)
                        EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
    AddressBook addr_book = (AddressBook)addrbook_home.getEBObject();
    // The owner chosen above is set on the book before any entry is read from it.
    addr_book.setBookOwner(userid);
    // getParameter returns null when addr_id is absent, and that null is handed to the key
    // constructor unchanged.
    ContactEntryKey key = new ContactEntryKey(request.getParameter("addr_id"));
    // The fetched entry is used by every field print below; any exception from a later getter call
    // goes to the catch block at the end.
    ContactEntry contact_entry = addr_book.getContactEntryByID(key);

      out.write("\r\n");
      //  skin/InitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_005finit_005f0 = new net.prilavex.services.skin.tag.SkinInitTag();
      // Tag lifecycle order: page context and parent are set first, then attributes, then
      // doStartTag, doEndTag and release.
      _jspx_th_skin_005finit_005f0.setPageContext(pageContext);
      _jspx_th_skin_005finit_005f0.setParent(null);
      // The skin ID comes from a fresh context lookup on the same request, not the ebifContext
      // variable above.
      _jspx_th_skin_005finit_005f0.setName( EBIFContext.getEBIFContext(request).getSkinID() );
      try {
        int _jspx_eval_skin_005finit_005f0 = _jspx_th_skin_005finit_005f0.doStartTag();
        // EVAL_BODY_TAG is the older BodyTag constant with the same value as EVAL_BODY_BUFFERED; a
        // plain Tag handler may not ask for buffering, so that return is rejected as an error.
        if (_jspx_eval_skin_005finit_005f0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // The tag has an empty body, so this loop only calls doAfterBody again for as long as it
        // returns EVAL_BODY_AGAIN.
        if (_jspx_eval_skin_005finit_005f0 != Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_skin_005finit_005f0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE stops rendering here; the return still passes through both finally blocks, so
        // the tag and the page context are both released.
        if (_jspx_th_skin_005finit_005f0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        // release runs even when a tag method throws, so the handler's state is cleared on every
        // path.
        _jspx_th_skin_005finit_005f0.release();
      }

	// findAttribute searches page, request, session and application scope in that order; these
	// attributes are read only after the init tag's doEndTag has run.
	Skin skin = (Skin) pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String) pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>查看联系人</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      //  skin/ElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f0.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f0.setParent(null);
      // The name selects the skin element; the default path given is the same stylesheet the body
      // markup below links to.
      _jspx_th_skin_005felement_005f0.setName( "net.prilavex.global.skin.css" );
      _jspx_th_skin_005felement_005f0.setDefault( "images/mm.css" );
      try {
        int _jspx_eval_skin_005felement_005f0 = _jspx_th_skin_005felement_005f0.doStartTag();
        // The body is processed only when doStartTag does not return SKIP_BODY; with SKIP_BODY the
        // default link markup is never written.
        if (_jspx_eval_skin_005felement_005f0 != Tag.SKIP_BODY) {
          try {
            // For a buffered body, out is swapped for a BodyContent, so the default markup goes
            // into a buffer the tag receives instead of straight to the page; with
            // EVAL_BODY_INCLUDE it is written directly.
            if (_jspx_eval_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f0.setBodyContent((BodyContent) out);
            }
            // doInitBody is called before the first body pass, after the BodyContent has been
            // handed over.
            _jspx_th_skin_005felement_005f0.doInitBody();
            do {
      // Default stylesheet link written as the tag body; it is written again on each pass while
      // doAfterBody returns EVAL_BODY_AGAIN.
      out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_skin_005felement_005f0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            // popBody restores the enclosing writer; it sits in a finally so that an exception in
            // the body does not leave later output going into the tag's buffer.
            if (_jspx_eval_skin_005felement_005f0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // doEndTag is where the tag acts on its buffered body; SKIP_PAGE ends the page as for the
        // init tag.
        if (_jspx_th_skin_005felement_005f0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_005felement_005f0.release();
      }
      // The inline script hides every div whose id contains "_layer" and then shows the one named
      // type + "_layer"; returning false from show_layer keeps the "#" links from navigating.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n<script language=\"javascript\">\r\nfunction hide_all_layer() {\r\n\tvar lyrs;\r\n\tif (document.all) {\r\n\t\tlyrs = document.all.tags(\"DIV\");\r\n\t}\r\n\telse if (document.getElementById) {\r\n\t\tlyrs = document.getElementsByTagName(\"DIV\");\r\n\t}\r\n\telse if (document.layers) {\r\n\t\tlyrs = document.layers;\r\n\t}\r\n\t\r\n\tfor (var i=0;i < lyrs.length ; i++) {\r\n\t\tif (lyrs[i].id.indexOf(\"_layer\") != -1)\r\n\t\t\tlyrs[i].style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\nfunction show_layer(type) {\r\n\thide_all_layer();\r\n\tvar lyr;\r\n\tif (document.all)\r\n\t\tlyr = eval(\"document.all.\" + type + \"_layer\");\r\n\telse if (document.getElementById)\r\n\t\tlyr = document.getElementById(type + \"_layer\");\r\n\telse if (document.layers)\r\n\t\tlyr = document.layers[type + \"_layer\"];\r\n\t\r\n\tlyr.style.display = \"block\";\r\n\treturn false;\r\n}\r\n</script>\r\n</head>\r\n\r\n<body class=\"btd\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"22\">\r\n  <tr> \r\n    <td class=\"bborder\" >&nbsp;&nbsp;<a href=\"#\" onclick=\"return show_layer('basic');\"><img src=\"icons/main_info.gif\" hspace=\"2\" border=\"0\" align=\"absmiddle\">基本信息</a> \r\n      <a href=\"#\" onclick=\"return show_layer('job');\"><img src=\"icons/com_info.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">工作信息</a> \r\n      <a href=\"#\" onclick=\"return show_layer('home');\"><img src=\"icons/home_info.gif\" width=\"18\" height=\"18\" hspace=\"2\" border=\"0\" align=\"absmiddle\">家庭信息</a> \r\n    </td>\r\n    <td width=\"40\" class=\"bborder\" align=\"right\" ><a href=\"#\" onClick=\"self.close();\">");
      //  skin/ElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_005felement_005f1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_skin_005felement_005f1.setPageContext(pageContext);
      _jspx_th_skin_005felement_005f1.setParent(null);
      // Same element-tag sequence as the stylesheet above, here wrapping the close-window icon
      // inside the link just opened.
      _jspx_th_skin_005felement_005f1.setName( "net.prilavex.global.skin.close" );
      _jspx_th_skin_005felement_005f1.setDefault( "images/win_close.gif" );
      try {
        int _jspx_eval_skin_005felement_005f1 = _jspx_th_skin_005felement_005f1.doStartTag();
        if (_jspx_eval_skin_005felement_005f1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_skin_005felement_005f1.setBodyContent((BodyContent) out);
            }
            _jspx_th_skin_005felement_005f1.doInitBody();
            do {
      // Default close icon; its path matches the setDefault value given above.
      out.write("<img src=\"images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_skin_005felement_005f1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_skin_005felement_005f1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_skin_005felement_005f1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_skin_005felement_005f1.release();
      }
      // The basic_layer div starts with display block, so basic information is the section shown
      // before any link is clicked.
      out.write("</a></td>\r\n  </tr>\r\n</table>\r\n<div id=\"basic_layer\" style=\"position:relative; width:100%; height:40%; z-index:1;display: block;\"> \r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"300\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td colspan=\"3\" class=\"btd\" height=\"25\"> &nbsp;<img src=\"icons/main_info.gif\" align=\"absmiddle\" hspace=\"2\">基本信息： \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">姓：");
      // Each field's disp() result is printed unchanged; JspWriter.print writes the text "null"
      // for a null string.
      out.print(contact_entry.getLastname().disp());
      out.write("</td>\r\n                  <td width=\"45%\" class=\"btd\">名：");
      out.print(contact_entry.getFirstname().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">显示名称：");
      out.print(contact_entry.getDisplayname().disp());
      out.write("</td>\r\n                  <td width=\"45%\" class=\"btd\">昵称：");
      out.print(contact_entry.getNickname().disp());
      // The email value is printed twice: once inside the mailto href and once as the visible link
      // text.
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">电子邮件：<a href=\"mailto:");
      out.print(contact_entry.getEmail().disp());
      out.write("\">");
      out.print(contact_entry.getEmail().disp());
      out.write("</a></td>\r\n                  <td width=\"45%\" class=\"btd\">电子邮件2：<a href=\"mailto:");
      out.print(contact_entry.getEmail2().disp());
      out.write("\">");
      out.print(contact_entry.getEmail2().disp());
      out.write("</a></td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">电子邮件3：<a href=\"mailto:");
      out.print(contact_entry.getEmail3().disp());
      out.write("\">");
      out.print(contact_entry.getEmail3().disp());
      // The personal web value is used as the href and as the link text, with no scheme added.
      out.write("</a></td>\r\n                  <td width=\"45%\" class=\"btd\">个人主页：<a href=\"");
      out.print(contact_entry.getPersonalWeb().disp());
      out.write("\">");
      out.print(contact_entry.getPersonalWeb().disp());
      out.write("</a></td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">移动电话：");
      out.print(contact_entry.getMobile().disp());
      out.write("</td>\r\n                  <td width=\"45%\" class=\"btd\">分类：");
      out.print(contact_entry.getLable().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"45%\" class=\"btd\">备注：");
      out.print(contact_entry.getMemo().disp());
      // The job_layer div starts hidden with display none and appears only through
      // show_layer('job').
      out.write("</td>\r\n                  <td width=\"45%\" class=\"btd\">&nbsp;</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n</div>\r\n<div id=\"job_layer\" style=\"position:relative; width:100%; height:40%; z-index:2;display: none;\"> \r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n    <tr> \r\n      <td class=\"bborder\" valign=\"top\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"300\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td colspan=\"3\" class=\"btd\" height=\"25\">&nbsp;<img src=\"icons/com_info.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\">工作信息： \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">公司名称：");
      out.print(contact_entry.getCompany().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">部门：");
      out.print(contact_entry.getDepartment().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">办公室：");
      out.print(contact_entry.getOffice().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">工作头衔：");
      out.print(contact_entry.getJobTitle().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">公司所在街道：");
      out.print(contact_entry.getBusinessStreet().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">公司所在城市：");
      out.print(contact_entry.getBusinessCity().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">公司所在省：");
      out.print(contact_entry.getBusinessProvince().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">公司所在国家：");
      out.print(contact_entry.getBusinessCountry().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">公司邮编：");
      out.print(contact_entry.getBusinessPostcode().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">公司电话：");
      out.print(contact_entry.getBusinessPhone().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">公司传真：");
      out.print(contact_entry.getBusinessFax().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">公司网址：<a href=\"");
      // The business web value fills both the href and the link text, the same pattern as the
      // personal web link.
      out.print(contact_entry.getBusinessWeb().disp());
      out.write("\">");
      out.print(contact_entry.getBusinessWeb().disp());
      // home_layer also starts hidden; it is the third div that hide_all_layer matches by its
      // "_layer" id.
      out.write("</a></td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n</div>\r\n<div id=\"home_layer\" style=\"position:relative; width:100%; height:40%; z-index:3;display: none;\"> \r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n    <tr> \r\n      <td valign=\"top\" class=\"bborder\" > \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"300\">\r\n          <tr> \r\n            <td valign=\"top\" class=\"btd\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr> \r\n                  <td colspan=\"3\" class=\"btd\" height=\"25\"><img src=\"icons/home_info.gif\" width=\"18\" height=\"18\" hspace=\"2\" align=\"absmiddle\">家庭信息： \r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">家庭所在街道：");
      out.print(contact_entry.getHomeStreet().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">家庭所在城市：");
      out.print(contact_entry.getHomeCity().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">家庭所在省：");
      out.print(contact_entry.getHomeProvince().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">家庭所在国家或地区：");
      out.print(contact_entry.getHomeCountry().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">家庭邮编：");
      out.print(contact_entry.getHomePostcode().disp());
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">家庭电话：");
      out.print(contact_entry.getHomePhone().disp());
      out.write("</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">家庭传真：");
      out.print(contact_entry.getHomeFax().disp());
      // The final button closes the window in the browser; no further server request is made from
      // this page.
      out.write("</td>\r\n                  <td width=\"44%\" class=\"btd\">&nbsp;</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"10%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"46%\" class=\"btd\">&nbsp;</td>\r\n                  <td width=\"44%\" class=\"btd\">&nbsp;</td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n  </div>\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" height=\"20\">\r\n    <tr> \r\n      \r\n    <td width=\"10%\">&nbsp;</td>\r\n      \r\n    <td width=\"90%\"> \r\n      <input type=\"button\" name=\"cancel\" value=\"关闭窗口\" onClick=\"window.close();\" class=\"ts\">\r\n      </td>\r\n    </tr>\r\n  </table>\r\n\r\n</body>\r\n</html>\r\n");
            } catch( Throwable t ) {
                // On any failure, output still held in the buffer is discarded so the error
                // handling starts from an empty response body; an unbuffered writer is skipped by
                // the size check.
                if( out != null && out.getBufferSize() != 0 )
                    out.clearBuffer();
                // handlePageException forwards to the page's error handling or rethrows, and is
                // reached only when the page context was created.
                if( pageContext != null ) pageContext.handlePageException(t);
            } finally {
                // The page context goes back to the factory on every path, including the SKIP_PAGE
                // returns and exceptions.
                if( _jspxFactory != null ) _jspxFactory.releasePageContext(pageContext);
            }
  }
}
