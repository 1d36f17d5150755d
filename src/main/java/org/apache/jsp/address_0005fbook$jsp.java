/*
 * Renders one address book as a GB2312 HTML page. Each request reads the type parameter to pick
 * the shared book (owner -1) or the logged-in account's book. It reads the letter parameter to
 * pick a keyword search, the full list or one letter group, and fetches the matching ContactEntry
 * array before any markup is written. Skin tags then run in page order, each wrapping its default
 * image or stylesheet markup as its body. Contact rows, a letter bar and action buttons follow,
 * all written through an 8192-character buffer that the outer catch clears on failure.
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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.addrbook.AddressBook;
import net.prilavex.services.addrbook.AddressBookHome;
import net.prilavex.services.addrbook.ContactEntry;
import net.prilavex.services.skin.Skin;
import net.prilavex.services.skin.tag.SkinElementTag;
import net.prilavex.services.skin.tag.SkinInitTag;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class address_0005fbook$jsp extends HttpJspBase {
  /**
   * Static, so one flag serves every instance of the class; it turns true once _jspx_init has run.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JspException {
  }

  /**
   * Escapes the five characters that can end an HTML attribute or open markup, and copies
   * everything else unchanged. For example, a"b<c becomes a&quot;b&lt;c. The buffer starts at the
   * input length and grows as the entities lengthen it. A null s throws NullPointerException.
   */
  private static String htmlEscape(String s) {
    StringBuffer sb = new StringBuffer(s.length());
    for (int n = 0; n < s.length(); n++) {
      char c = s.charAt(n);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Both the GET links built below and the POST search form arrive here, so parameters are read
   * the same way for either method.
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
      // The flag is checked again inside the lock so that a thread that waited on the lock does
      // not repeat the init after another thread set the flag.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset must be set before the page context opens the writer, so that
      // the Chinese literals below are encoded as GB2312.
      response.setContentType("text/html;charset=gb2312");
      // The arguments ask for a session, an 8192-character buffer and autoflush, so nothing
      // reaches the client until 8192 characters have been written or the page ends.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");


    // These headers still take effect after the writes above, because those few line breaks are
    // far below the 8192-character buffer and nothing has been flushed yet.
    response.setHeader("Pragma","No-cache"); 
    response.setHeader("Cache-Control","no-cache"); 
    response.setHeader("Expires", "0");

      out.write("\r\n\r\n");


    	EBIFContext ebifctx = EBIFContext.getEBIFContext(request);
    ContactEntry[] list;
    String bk_type = request.getParameter("type");
    // compareTo(...)==0 is an exact, case-sensitive match: "public" selects owner "-1", while
    // "Public" or any other value selects the login account. A missing type parameter throws
    // NullPointerException here, which the outer catch passes to handlePageException.
    String bk_owner = (bk_type.compareTo("public")==0)? "-1":ebifctx.getLoginAccountID();
    // Encoded with the page charset for reuse in every query string below, so a value such as "a
    // b" becomes "a+b".
    String bk_type_url = URLEncoder.encode(bk_type, "gb2312");
    // The escaped form goes only into the hidden form field, where a quote in the value would
    // otherwise close the attribute early.
    String bk_type_attr = htmlEscape(bk_type);
    
    // The owner has to be set on the book before any getContactEntries call, because the queries
    // below run against whichever owner was set here.
    AddressBookHome hm = (AddressBookHome) EBObjectLocator.getEBObjectHome("net.prilavex.services.addrbook");
    AddressBook book = (AddressBook) hm.getEBObject();
    book.setBookOwner(bk_owner);
    
	// The letter value picks one of three queries: "search" reads the keyword parameter, "all"
	// passes null, and any other value, including "other" from the letter bar, is used as a key
	// into the grouped result. A missing letter parameter throws here and goes to the outer catch.
	String group = request.getParameter("letter");
	if( group.compareTo("search") == 0 )
	{
		EBString s_keyword = EBString.jspr( request.getParameter("keyword") );

		list = book.getContactEntries( s_keyword );
	}
	else if( group.compareTo("all") == 0 )
	{
		list = book.getContactEntries( null );
	}
	else
	{
		// The grouped result's get is keyed by the raw letter string, such as "a", and the value
		// is cast to a ContactEntry array.
		list = (ContactEntry[])book.getContactEntries().get( group );
	}
    
      out.write("\r\n");

// k receives the doAfterBody and doEndTag results for the skin init tag, and later for the
// stylesheet tag's body loop.
int k;
// The skin init tag follows the Tag lifecycle: page context and parent before doStartTag, then
// doEndTag, with release in a finally so it runs even on an early return or exception.
SkinInitTag skin_5_t = new net.prilavex.services.skin.tag.SkinInitTag();
skin_5_t.setPageContext(pageContext);
skin_5_t.setParent(null);
skin_5_t.setName(EBIFContext.getEBIFContext(request).getSkinID());
try {
	int _jspx_eval_skin_5_t = skin_5_t.doStartTag();
	// This handler is driven as a plain Tag, so a start result asking for buffered body evaluation
	// cannot be honoured and is turned into a JspTagException.
	if( _jspx_eval_skin_5_t == BodyTag.EVAL_BODY_TAG)
		throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
	if( _jspx_eval_skin_5_t != Tag.SKIP_BODY )
	{
		do{
			k = skin_5_t.doAfterBody();
			}while( k == BodyTag.EVAL_BODY_TAG );
	}
	k = skin_5_t.doEndTag();
	// SKIP_PAGE ends the request here, with no further markup written; the outer finally still
	// releases the page context.
	if( k == Tag.SKIP_PAGE )
		return;
	}
finally{
	skin_5_t.release();
	}

	
	// findAttribute searches page, request, session and application scope in that order and
	// returns null when no scope holds the name.
	Skin skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
	String skinPath = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>通讯录</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");

	int g;
// Each SkinElementTag has a skin element name and a default path, and its body is the matching
// default markup, here the stylesheet link.
SkinElementTag skin_8_t = new net.prilavex.services.skin.tag.SkinElementTag();
skin_8_t.setPageContext(pageContext);
skin_8_t.setParent(null);
skin_8_t.setName("net.prilavex.global.skin.css");
skin_8_t.setDefault("images/mm.css");
try {
	int _jspx_eval_skin_8_t = skin_8_t.doStartTag();
	if( _jspx_eval_skin_8_t != Tag.SKIP_BODY )
	{
		try
		{
			 // Any start result other than EVAL_BODY_INCLUDE means buffered evaluation, so out is
			 // swapped for a BodyContent that the tag can inspect or replace before anything
			 // reaches the page.
			 if( _jspx_eval_skin_8_t != BodyTag.EVAL_BODY_INCLUDE) 
			{
				 out = pageContext.pushBody();
				skin_8_t.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			skin_8_t.doInitBody();
			do{
				out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
				k = skin_8_t.doAfterBody();
				}while( k == BodyTag.EVAL_BODY_TAG );
		}
		finally
		{
			 // The pop mirrors the push above under the same condition, and sits in a finally so
			 // that out is restored to the enclosing writer even if the body throws; without it
			 // the rest of the page would be captured in the tag's body.
			 if( _jspx_eval_skin_8_t != BodyTag.EVAL_BODY_INCLUDE) 
					out = pageContext.popBody();
			}
		}
	g = skin_8_t.doEndTag();
	if( g == Tag.SKIP_PAGE )
		return;
	}
finally{
	skin_8_t.release();
	}

      // Opens the page body and the header row that holds the location trail and the back and help
      // icons.
      out.write("\r\n<script language=\"javascript\" src=\"ebif.js\"></script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"12\">\r\n  <tr>\r\n    <td valign=\"top\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td class=\"bborder\" height=\"22\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n              <tr> \r\n                <td>");

// Each tag block declares its own result variable, so i, g2 and g3 serve only their own loop and
// end tag.
int i;
SkinElementTag skin_15_t = new net.prilavex.services.skin.tag.SkinElementTag();
skin_15_t.setPageContext(pageContext);
skin_15_t.setParent(null);
skin_15_t.setName("net.prilavex.modules.ebif.font_win");
skin_15_t.setDefault("images/font_win.gif");
try {
	int _jspx_eval_skin_15_t = skin_15_t.doStartTag();
	if( _jspx_eval_skin_15_t != Tag.SKIP_BODY )
	{
		try
		{
			 if( _jspx_eval_skin_15_t != BodyTag.EVAL_BODY_INCLUDE) 
			{
				 out = pageContext.pushBody();
				skin_15_t.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			skin_15_t.doInitBody();
			do{
				out.write("<img src=\"images/font_win.gif\" width=\"16\" height=\"16\" align=\"absmiddle\" hspace=\"3\">");
				i = skin_15_t.doAfterBody();
				}while( i == BodyTag.EVAL_BODY_TAG );
		}
		finally
		{
			 if( _jspx_eval_skin_15_t != BodyTag.EVAL_BODY_INCLUDE) 
					out = pageContext.popBody();
			}
		}
	i = skin_15_t.doEndTag();
	if( i == Tag.SKIP_PAGE )
		return;
	}
finally{
	skin_15_t.release();
	}

      out.write("当前位置: \r\n                  <a href=\"address_manager.jsp\" > <span class=\"at\">通讯录管理</span></a> \r\n                  &gt; ");
      // The second label in the trail is chosen with the same exact match on "public" that chose
      // the book owner.
      out.print(bk_type.compareTo("public")==0? "公司":"个人");
      out.write("通讯录 </td>\r\n                <td align=\"right\" width=\"40\"><a href=\"address_manager.jsp\">");

int g2;
SkinElementTag skin_24_t = new net.prilavex.services.skin.tag.SkinElementTag();
skin_24_t.setPageContext(pageContext);
skin_24_t.setParent(null);
skin_24_t.setName("net.prilavex.global.skin.back");
skin_24_t.setDefault("images/back2.gif");
try {
	int _jspx_eval_skin_24_t = skin_24_t.doStartTag();
	if( _jspx_eval_skin_24_t != Tag.SKIP_BODY )
	{
		try
		{
			 if( _jspx_eval_skin_24_t != BodyTag.EVAL_BODY_INCLUDE) 
			{
				 out = pageContext.pushBody();
				skin_24_t.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			skin_24_t.doInitBody();
			do{
				out.write("<img src=\"images/back2.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
				g2 = skin_24_t.doAfterBody();
				}while( g2 == BodyTag.EVAL_BODY_TAG );
		}
		finally
		{
			 if( _jspx_eval_skin_24_t != BodyTag.EVAL_BODY_INCLUDE) 
					out = pageContext.popBody();
			}
		}
	g2 = skin_24_t.doEndTag();
	if( g2 == Tag.SKIP_PAGE )
		return;
	}
finally{
	skin_24_t.release();
	}

      // The help link passes a fixed topic name to show_help, which comes from ebif.js.
      out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebif.addr');\">");

int g3;
SkinElementTag skin_30_t = new net.prilavex.services.skin.tag.SkinElementTag();
skin_30_t.setPageContext(pageContext);
skin_30_t.setParent(null);
skin_30_t.setName("net.prilavex.global.skin.help");
skin_30_t.setDefault("images/help_img0.gif");
try {
	int _jspx_eval_skin_30_t = skin_30_t.doStartTag();
	if( _jspx_eval_skin_30_t != Tag.SKIP_BODY )
	{
		try
		{
			 if( _jspx_eval_skin_30_t != BodyTag.EVAL_BODY_INCLUDE) 
			{
				 out = pageContext.pushBody();
				skin_30_t.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
			}
			skin_30_t.doInitBody();
			do{
				out.write("<img src=\"images/help_img0.gif\" hspace=\"2\" border=\"0\">");
				g3 = skin_30_t.doAfterBody();
				}while( g3 == BodyTag.EVAL_BODY_TAG );
		}
		finally
		{
			 if( _jspx_eval_skin_30_t != BodyTag.EVAL_BODY_INCLUDE) 
					out = pageContext.popBody();
			}
		}
	g3 = skin_30_t.doEndTag();
	if( g3 == Tag.SKIP_PAGE )
		return;
	}
finally{
	skin_30_t.release();
	}

      // The search form posts back to this page with letter fixed to "search", so a submit takes
      // the keyword branch above with the current type kept.
      out.write("</a></td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n        <tr> \r\n          <td valign=\"top\" class=\"bborder\"> \r\n            <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"2\">\r\n              <tr> \r\n                <form name=\"form_search\" method=\"post\" action=\"address_book.jsp\">\r\n                  <input type=\"hidden\" name=\"type\" value=\"");
      out.print(bk_type_attr);
      out.write("\">\r\n                  <input type=\"hidden\" name=\"letter\" value=\"search\">\r\n                  <td colspan=\"6\" class=\"btd\" height=\"30\">&nbsp; <b> </b>关键字： \r\n                    <input type=\"text\" name=\"keyword\" size=\"32\" maxlength=\"32\" class=\"ts\">\r\n                    <input type=\"submit\" name=\"search\" value=\"搜索\" class=\"ts\">\r\n                  </td>\r\n                </form>\r\n              </tr>\r\n              <tr align=\"center\"> \r\n                <td width=\"10%\" class=\"btd\" height=\"25\">&nbsp;选择</td>\r\n                <td width=\"20%\" class=\"btd\">&nbsp;名称</td>\r\n                <td width=\"20%\" class=\"btd\">电子邮件&nbsp;</td>\r\n\t\t\t\t<td width=\"10%\" class=\"btd\" align=\"left\">操作</td>\r\n                <td width=\"20%\" class=\"btd\">&nbsp;电话</td>\r\n                <td width=\"20%\" class=\"btd\">&nbsp;移动电话</td>\r\n              </tr>\r\n              <form name=\"form1\">\r\n                <input type=\"hidden\" name=\"selected_addr_id\" value=\"\">\r\n                ");

// One table row per entry. A null list throws here and goes to the outer catch, while an empty
// array writes no rows.
for( int cnt=0; cnt<list.length; cnt++ )
{
	// The radio button is enabled when either right is granted: for example, allowEdit false and
	// allowRemove true still enables it, and disabled is written only when both are false.
	boolean fullControl = list[cnt].allowEdit() || list[cnt].allowRemove();

      out.write("\r\n                <tr align=\"center\"> \r\n                  <td width=\"10%\" class=\"btd\" height=\"25\"> \r\n                    <input type=\"radio\" name=\"selectaddr\" value=\"");
      // Clicking the radio copies this ID into the hidden selected_addr_id field, which the modify
      // and delete buttons read when they build their URLs.
      out.print(list[cnt].getID());
      out.write("\" onClick=\"this.form.selected_addr_id.value=this.value\" ");
      out.print(fullControl? "":"disabled");
      out.write(" >\r\n                  </td>\r\n                  <td width=\"20%\" class=\"btd\"><a href=\"#\" onClick=\"open_window_scroll('address_book_view.jsp?addr_id=");
      out.print(list[cnt].getID());
      out.write("&type=");
      // The view link carries the encoded type so the view page opens the same book.
      out.print(bk_type_url);
      out.write("','addr_view',500,400);\">&nbsp;");
      out.print(list[cnt].getDisplayname().disp());
      out.write("</a></td>\r\n                  <td width=\"20%\" class=\"btd\">&nbsp;<a href=\"mailto:");
      out.print(list[cnt].getEmail().disp());
      out.write("\">");
      out.print(list[cnt].getEmail().disp());
      out.write("</a> \r\n                   </td>\r\n\t\t\t\t    \r\n                  <td width=\"10%\" class=\"btd\" align=\"left\"><a href=\"/prilavex/ebwebmail/send_mail.jsp?recp=");
      out.print(list[cnt].getEmail().disp());
      out.write("\" target=\"_blank\"><img src=\"icons/ebwebmail_18.gif\" border=\"0\" width=\"18\" height=\"18\" alt=\"发送电子邮件\"></a></td>\r\n                  <td width=\"20%\" class=\"btd\">&nbsp;");
      out.print(list[cnt].getHomePhone().disp());
      out.write("</td>\r\n                  <td width=\"20%\" class=\"btd\">&nbsp;");
      out.print(list[cnt].getMobile().disp());
      out.write("</td>\r\n                </tr>\r\n                ");
}
      // Each letter link reloads this page with the same encoded type and a lowercase letter key,
      // plus "other" and "all", which the letter branch above resolves.
      out.write("\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" colspan=\"6\" height=\"35\">&nbsp; <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=a\">A</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=b\">B</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=c\">C</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=d\">D</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=e\">E</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=f\">F</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=g\">G</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=h\">H</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=i\">I</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=j\">J</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=k\">K</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=l\">L</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=m\">M</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=n\">N</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=o\">O</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=p\">P</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=q\">Q</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=r\">R</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=s\">S</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=t\">T</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=u\">U</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=v\">V</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=w\">W</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=x\">X</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=y\">Y</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=z\">Z</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      out.write("&letter=other\">其他</a> \r\n                    <a href=\"address_book.jsp?type=");
      out.print(bk_type_url);
      // Modify and delete add account_id and the selected ID in the browser at click time. If no
      // row was chosen, the hidden field keeps its empty initial value and addr_id is sent empty.
      out.write("&letter=all\">全部</a> \r\n                  </td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td class=\"btd\" colspan=\"6\" height=\"35\"> \r\n                    <input type=\"button\" name=\"Submit\" value=\"添 加\" onClick=\"open_window_scroll('address_book_add.jsp?type=");
      out.print(bk_type_url);
      out.write("','addr_add',700,400);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit2\" value=\"修 改\" onClick=\"open_window_scroll('address_book_mod.jsp?type=");
      out.print(bk_type_url);
      out.write("&account_id=");
      out.print(bk_owner);
      out.write("&addr_id='+document.form1.selected_addr_id.value,'addr_mod',700,400);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit3\" value=\"删 除\" onClick=\"open_window('address_book_del.jsp?type=");
      out.print(bk_type_url);
      out.write("&account_id=");
      out.print(bk_owner);
      out.write("&addr_id='+document.form1.selected_addr_id.value,'addr_mod',500,200);\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit5\" value=\"返 回\" onClick=\"self.location='address_manager.jsp';\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </form>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
      // Clearing the buffer drops any partial page still held, so an error page is not appended to
      // half-written markup; output already flushed cannot be recalled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on normal completion, on every SKIP_PAGE return and after an exception, so the page
      // context is always handed back to the factory once it was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
