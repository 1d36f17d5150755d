/*
 * Renders the HTML top banner of a frameset page: it sets the response encoding and no-cache
 * headers, formats the current date, and reads the request's EBIFContext for a skin id and the
 * login account name. It then writes the markup through a chain of custom skin tags, each driven
 * through the standard tag lifecycle of setPageContext, setParent, setName/setDefault, doStartTag,
 * the body loop, doEndTag and release. The local writer variable `out` is shared state across that
 * chain: pushBody swaps it for a buffer and popBody restores it, so each nested tag body writes
 * into its enclosing tag's output. A tag whose doEndTag returns SKIP_PAGE ends the response early,
 * any Throwable clears unflushed output and goes to the page context, and a finally block hands
 * the page context back to the factory.
 */
package org.apache.jsp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Requests arrive through HttpJspBase, whose service method calls _jspService below, so one
 * instance of this class serves many requests at the same time and its instance fields are shared
 * between them.
 */
public class top$jsp extends HttpJspBase {
  /**
   * The pattern prints a four-digit year, then the month and the day without zero padding, with a
   * literal character written after each part. For example, the seventh month prints as "7", not
   * "07". SimpleDateFormat keeps mutable state while formatting, and this field is shared by every
   * request the instance serves, so each use is wrapped in a lock on the formatter at the
   * formatting step below.
   */
  private java.text.SimpleDateFormat dateFormat = new  java.text.SimpleDateFormat("yyyy\u5e74M\u6708d\u65e5");
  private java.text.SimpleDateFormat plainDateFormat=new java.text.SimpleDateFormat("dd-MM-yyyy");  
  /**
   * The field is static, so one flag is shared by every instance of the class. It becomes true
   * only after _jspx_init has returned normally.
   */
  private static boolean jspxInited = false;
  public final void _jspx_init() throws JspException {
    
  }

  /**
   * Writes the whole banner in document order. The request's context must supply a skin id and a
   * login account name, or the page falls into the Throwable handler at the end.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException
  {
    // All three are declared outside the try block with null values, so the catch and finally
    // blocks can tell how far setup got before a failure.
    JspFactory pageFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;

    try
    {
      // one-time page initialisation, guarded against concurrent first requests
      if (!jspxInited)
      {
       synchronized (this)
        {
          // The flag is checked a second time inside the lock. A thread that waited on the lock
          // while another thread ran the initialisation sees the flag already set and does not run
          // _jspx_init again.
          if (!jspxInited)
          {
            _jspx_init();
            // The flag is set only after _jspx_init returns. If _jspx_init throws, the flag stays
            // false and the next request tries the initialisation again.
            jspxInited = true;
          }
        }
      }

      pageFactory = JspFactory.getDefaultFactory();
      // The content type and charset must be set before getPageContext creates the writer. A
      // charset set after the writer has been obtained has no effect on how the page's characters
      // are encoded.
      response.setContentType("text/html;charset=gb2312");

    
// The arguments pass the error page URL, ask for an HTTP session, and set an 8192-character output
// buffer with autoflush. Because of that buffer, the header calls further down still work after
// some text has already been written.
pageContext = pageFactory.getPageContext(this, request, response, "", true, 8192, true );
    
	pageContext.getServletContext();
	pageContext.getServletConfig();
	pageContext.getSession();
	// `out` starts as the page's buffered writer. The tag bodies below reassign it with pushBody
	// and popBody, so every write goes to whichever writer is current at that moment.
	out = pageContext.getOut();

            // These CR/LF pairs are template whitespace. They stay in the 8192-character buffer,
            // so the response is not yet committed when the headers below are set.
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');

 response.setHeader("Pragma","No-cache");
 response.setHeader("Cache-Control","no-cache");
 response.setHeader("Expires","0");
	

            out.write('\r');
            out.write('\n');
            out.write('\r');
            out.write('\n');
	
 // The date is read once per request. The formatted string `today` is printed later, inside the
 // third nested skin tag.
 java.util.Date now = new java.util.Date();
 String today;
 // Locking on the shared formatter keeps two concurrent requests from corrupting each other's
 // formatting state. Only the format call is held under the lock.
 synchronized (dateFormat) {
   today=dateFormat.format(now);
 }

 // The context is looked up once and kept for the account name printed in the fourth nested tag.
 // If getEBIFContext throws, or a later call on its result fails, the Throwable handler at the end
 // of the method takes over.
 net.prilavex.applications.ebif.EBIFContext ebifContext=net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request);
  
            out.write("\r\n<html>\r\n<head>\r\n<title>top</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
          
            // The skin initialisation tag runs first, before any element tag. It is top level, so
            // its parent is null, and its name is the skin id read from the request's context.
            net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1 = new net.prilavex.services.skin.tag.SkinInitTag();
            _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.setPageContext(pageContext);
            _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.setParent(null);
            // name
            java.lang.String _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1_name = "";
            _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1_name = net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID();
            _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.setName(_jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1_name);
            try {
              int _jspx_eval_net_prilavex_services_skin_SkinInitWrapperTag_1 = _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.doStartTag();
              // SkinInitTag does not implement BodyTag, so a return of EVAL_BODY_TAG breaks the
              // tag contract. The JspTagException thrown here is caught by the Throwable handler,
              // which clears the buffer and passes the exception to the page context.
              if (_jspx_eval_net_prilavex_services_skin_SkinInitWrapperTag_1 == BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
              }
              // The tag has no body text, so the loop writes nothing. It only calls doAfterBody
              // again for as long as the tag keeps returning EVAL_BODY_TAG.
              if (_jspx_eval_net_prilavex_services_skin_SkinInitWrapperTag_1 != Tag.SKIP_BODY) {
                do {
                } while (_jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
              }
              // SKIP_PAGE stops the rest of the page, so no further markup is written. The inner
              // finally still releases the tag, and the outer finally still releases the page
              // context.
              if (_jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              // release runs on normal completion, on early return and on exceptions alike, so the
              // handler never keeps per-request state after this block.
              _jspx_th_net_prilavex_services_skin_SkinInitWrapperTag_1.release();
            }
          
 // findAttribute searches the page, request, session and application scopes in that order and
 // returns null when no scope has the name. These lookups run after the init tag has finished, so
 // any attribute it stored is visible here. A value of the wrong type would throw
 // ClassCastException, which goes to the Throwable handler.
 net.prilavex.services.skin.Skin current_skin=(net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
 String skin_path=(String)pageContext.findAttribute("SKIN_PATH");

            out.write("\r\n");
            // The stylesheet element tag uses a fixed skin key. Its default path is the same path
            // that the literal link in its body points to.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.setPageContext(pageContext);
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.setParent(null);
            // name
            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_name = null;
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_name = "net.prilavex.global.skin.css";
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_name);
            // default
            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_default = null;
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_default = "../ebif/images/mm.css";
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1_default);
            try {
              int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_1 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.doStartTag();
              // doStartTag picks one of three paths. SKIP_BODY omits the body. EVAL_BODY_INCLUDE
              // writes the body straight to the current writer. Any other value buffers the body
              // in a BodyContent for the tag to handle.
              if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_1 != Tag.SKIP_BODY) {
                try {
                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_1 != Tag.EVAL_BODY_INCLUDE) {
                    // Reassigning `out` sends the body's writes into the pushed buffer instead of
                    // the page. The handler receives the same object through setBodyContent, so it
                    // can read or replace that text.
                    out = pageContext.pushBody();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                  }
                  // doInitBody runs once, before the first pass of the body loop.
                  _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.doInitBody();
                  do {
                    out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                  } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                  // popBody sits in a finally block so the enclosing writer is restored even if
                  // the body throws. Without it, later writes and the catch block's clearBuffer
                  // would act on a leftover body buffer.
                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                  }
                }
              }
              // A SKIP_PAGE result here also abandons the rest of the banner. The page context is
              // still released by the method's outer finally.
              if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_1.release();
            }
          
            // This closes the head section with a script that opens a help window for a given
            // node, and then opens the body element.
            out.write("\r\n<script language=\"javascript\">\r\nfunction open_helpindex(ns)\r\n{\r\n\twindow.open('/prilavex/ebif/help_index.jsp?node='+ns,'help_index','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\r\n}\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
            // The outermost banner tag wraps the whole banner table. Tags 2 to 5 below take it as
            // their parent, and tags 6 and 7 take tag 5, so each handler can walk up its ancestor
            // chain. If this tag buffers its body, everything written by the nested tags ends up
            // in its BodyContent, because `out` points there while they run.
            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1 = new net.prilavex.services.skin.tag.SkinElementTag();
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.setPageContext(pageContext);
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.setParent(null);
            // name
            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_name = null;
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_name = "net.prilavex.modules.ebif.top_bg.0";
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_name);
            // default
            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_default = null;
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_default = "../ebif/images/top_bg.gif";
            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1_default);
            try {
              int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent2_1 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.doStartTag();
              if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent2_1 != Tag.SKIP_BODY) {
                try {
                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent2_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                  }
                  _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.doInitBody();
                  do {
                    // The help link passes a node name to the script's open_helpindex function.
                    // The nested tag that follows supplies the content placed inside the link.
                    out.write("  \r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"60\">\r\n  \r\n    <tr > \r\n    <td height=\"34\" background=\"../ebif/images/top_bg.gif\" valign=\"top\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"34\">\r\n        <tr> \r\n          <td width=\"150\">&nbsp;<b><span class=\"ttopname\"><img src=\"images/icon.gif\" width=\"18\" height=\"18\" align=\"absmiddle\">\u7535\u5b50\u4f1a\u8bae</span></b></td>\r\n          \r\n            \r\n          <td align=\"left\">&nbsp; </td>          \r\n          <td align=\"right\" width=\"150\"><a href=\"javascript:;\" onclick=\"open_helpindex('net.prilavex.applications.ebchat');\">");
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.setPageContext(pageContext);
                    // Unlike the top-level tags, each nested handler is given the enclosing tag
                    // object as its parent, not null.
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1);
                    // name
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_name = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_name = "net.prilavex.global.skin.info";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_name);
                    // default
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_default = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_default = "../ebif/images/prilavex_logo.gif";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2_default);
                    try {
                      int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_2 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.doStartTag();
                      if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_2 != Tag.SKIP_BODY) {
                        try {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                          }
                          _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.doInitBody();
                          do {
                            out.write("<img src=\"../ebif/images/prilavex_logo.gif\" width=\"126\" height=\"34\" border=\"0\" alt=\"\u7535\u5b50\u4f1a\u8bae\u5e2e\u52a9\">");
                          } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_2 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                          }
                        }
                      }
                      // A SKIP_PAGE from a nested tag returns straight out of the method. The
                      // enclosing tags' finally blocks still pop their bodies and release their
                      // handlers on the way out.
                      if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_2.release();
                    }
                  
                    out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n    </tr>\r\n    <tr> \r\n      \r\n    <td valign=\"top\" height=\"30\" align=\"left\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n          ");
                    // The date cell is wrapped in its own skin element. If this tag returns
                    // SKIP_BODY, the formatted date is not written at all.
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.setPageContext(pageContext);
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1);
                    // name
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_name = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_name = "net.prilavex.modules.ebif.top_bg.2";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_name);
                    // default
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_default = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_default = "../ebif/images/top_bg1.gif";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3_default);
                    try {
                      int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_3 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.doStartTag();
                      if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_3 != Tag.SKIP_BODY) {
                        try {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                          }
                          _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.doInitBody();
                          do {
                            out.write("\r\n          <td width=\"150\" background=\"../ebif/images/top_bg1.gif\" align=\"left\"><img src=\"../ebif/icons/ebschedule_18.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"3\" alt=\"\u4eca\u5929\"><span class=\"ttop2\">");
                            // print writes the string as given, with no HTML escaping. It goes to
                            // whichever writer `out` currently points to.
                            out.print( today);
                            out.write("</span></td>\r\n          ");
                          } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_3 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                          }
                        }
                      }
                      if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_3.release();
                    }
                  
                    out.write("\r\n          ");
                    // This tag wraps the cell that shows the logged-in account.
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.setPageContext(pageContext);
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1);
                    // name
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_name = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_name = "net.prilavex.modules.ebif.top_bg.1";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_name);
                    // default
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_default = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_default = "../ebif/images/top_bg0.gif";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4_default);
                    try {
                      int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_4 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.doStartTag();
                      if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_4 != Tag.SKIP_BODY) {
                        try {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_4 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                          }
                          _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.doInitBody();
                          do {
                            out.write("<td background=\"../ebif/images/top_bg0.gif\" width=\"197\"><img src=\"../ebif/icons/my_id.gif\" width=\"18\" height=\"18\" align=\"absmiddle\" hspace=\"2\" alt=\"\u6211\u7684\u8eab\u4efd\" border=\"0\"><span class=\"ttop2\">");
                            // This reads the account name from the context captured at the start
                            // of the request. If getLoginAccountName returns null, the disp call
                            // throws NullPointerException. The Throwable handler then clears the
                            // buffered output and passes the exception to the page context.
                            out.print( ebifContext.getLoginAccountName().disp() );
                            out.write("&nbsp;</span></td>");
                          } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_4 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                          }
                        }
                      }
                      if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_4.release();
                    }
                  
                    out.write("         \r\n          ");
                    // Tag 5 uses the same skin key and default image as tag 4. It wraps the whole
                    // navigation toolbar, and tags 6 and 7 are nested inside its body.
                    net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5 = new net.prilavex.services.skin.tag.SkinElementTag();
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.setPageContext(pageContext);
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1);
                    // name
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_name = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_name = "net.prilavex.modules.ebif.top_bg.1";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_name);
                    // default
                    java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_default = null;
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_default = "../ebif/images/top_bg0.gif";
                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5_default);
                    try {
                      int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_5 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.doStartTag();
                      if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_5 != Tag.SKIP_BODY) {
                        try {
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_5 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                          }
                          _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.doInitBody();
                          do {
                            // The toolbar's home button replaces the whole frameset with
                            // index.jsp. The back and forward buttons step through the browser
                            // history.
                            out.write("<td valign=\"top\" align=\"right\" background=\"../ebif/images/top_bg0.gif\">\r\n            <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"27\">\r\n              <tr> \r\n                <td width=\"28\" align=\"center\" valign=\"middle\"><a href=\"#\" onclick=\"top.location='index.jsp'\"><img src=\"../ebif/icons/home.gif\" width=\"18\" height=\"18\" vspace=\"5\" border=\"0\" alt=\"\u9996\u9875\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onclick=\"history.back();\"><img src=\"../ebif/icons/back.gif\" width=\"18\" height=\"18\" vspace=\"4\" border=\"0\" alt=\"\u540e\u9000\"></a></td>\r\n                <td align=\"center\" width=\"28\"><a href=\"#\" onclick=\"history.forward();\"><img src=\"../ebif/icons/forward.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"\u524d\u8fdb\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
                            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6 = new net.prilavex.services.skin.tag.SkinElementTag();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.setPageContext(pageContext);
                            // Tags 6 and 7 take tag 5 as their parent. Tag 5 is itself a child of
                            // the outer banner tag, which gives a three-level ancestor chain.
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5);
                            // name
                            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_name = null;
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_name = "net.prilavex.modules.ebif.space";
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_name);
                            // default
                            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_default = null;
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_default = "../ebif/images/top_spaser.gif";
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6_default);
                            try {
                              int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_6 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.doStartTag();
                              if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_6 != Tag.SKIP_BODY) {
                                try {
                                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_6 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                                  }
                                  _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.doInitBody();
                                  do {
                                    out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
                                  } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                } finally {
                                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_6 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                  }
                                }
                              }
                              if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.doEndTag() == Tag.SKIP_PAGE) {
                                return;
                              }
                            } finally {
                              _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_6.release();
                            }
                          
                            // These links load into the frame named main, while this banner frame
                            // stays in place.
                            out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"ebchat_list.jsp\" target=\"main\"><img src=\"images/meeting_room.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"\u7535\u5b50\u4f1a\u8bae\u5ba4\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"new_chat.jsp\" target=\"main\"><img src=\"images/new_meeting.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"\u65b0\u5efa\u7535\u5b50\u4f1a\u8bae\"></a></td>\r\n                <td width=\"28\" align=\"center\"><a href=\"manage.jsp\" target=\"main\"><img src=\"images/chat_manager.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"\u7535\u5b50\u4f1a\u8bae\u7ba1\u7406\"></a></td>\r\n                <td width=\"10\" align=\"center\">");
                            net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7 = new net.prilavex.services.skin.tag.SkinElementTag();
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.setPageContext(pageContext);
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.setParent(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5);
                            // name
                            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_name = null;
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_name = "net.prilavex.modules.ebif.space";
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.setName(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_name);
                            // default
                            java.lang.String _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_default = null;
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_default = "../ebif/images/top_spaser.gif";
                            _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.setDefault(_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7_default);
                            try {
                              int _jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_7 = _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.doStartTag();
                              if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_7 != Tag.SKIP_BODY) {
                                try {
                                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_7 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
                                  }
                                  _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.doInitBody();
                                  do {
                                    out.write("<img src=\"../ebif/images/top_spaser.gif\" width=\"6\" height=\"30\">");
                                  } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                } finally {
                                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_7 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.popBody();
                                  }
                                }
                              }
                              if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.doEndTag() == Tag.SKIP_PAGE) {
                                return;
                              }
                            } finally {
                              _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_7.release();
                            }
                          
                            // The exit button closes the top-level window, and this string also
                            // ends tag 5's toolbar cell.
                            out.write("</td>\r\n                <td width=\"28\" align=\"center\"><a href=\"#\" onclick=\"top.close();\"><img src=\"../ebif/icons/exit_top.gif\" width=\"18\" height=\"18\" border=\"0\" alt=\"\u9000\u51fa\"></a></td>\r\n              </tr>\r\n            </table>\r\n          </td>");
                          } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                          // This pops tag 5's buffer, if it pushed one, before its doEndTag runs.
                          // The outer banner tag's buffer then becomes the current writer again.
                          if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent_5 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                          }
                        }
                      }
                      if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                      }
                    } finally {
                      _jspx_th_net_prilavex_services_skin_wrapper_bodycontent_5.release();
                    }
                  
                    // This is the end of the outer tag's body pass, which closes the banner's
                    // nested tables. If doAfterBody returns EVAL_BODY_TAG, the whole banner body,
                    // including the nested tags, is written again.
                    out.write(" \r\n        </tr>\r\n      </table>\r\n    </td>\r\n    </tr>\r\n</table>\r\n");
                  } while (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                  if (_jspx_eval_net_prilavex_services_skin_wrapper_bodycontent2_1 != Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.popBody();
                  }
                }
              }
              if (_jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.doEndTag() == Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_net_prilavex_services_skin_wrapper_bodycontent2_1.release();
            }
          
            // This closes the document and is reached only when no tag returned SKIP_PAGE.
            out.write("\r\n</body>\r\n</html>\r\n");

        }
      catch( Throwable e ) {
                 // By the time control gets here, every finally block has popped its pushed body,
                 // so `out` is the page writer again. clearBuffer discards only text that
                 // autoflush has not yet sent. It is attempted only when the writer has a buffer.
                 if (out != null && out.getBufferSize() != 0)
                    out.clearBuffer();
                 // The Throwable is passed to the page context only when one was created, and the
                 // page context handles it according to the page's error settings.
                 if (pageContext != null) pageContext.handlePageException(e);
  	   }
      finally {
          // This runs after a normal finish, an early SKIP_PAGE return or an exception, and
          // returns the page context to the factory that created it.
          if( pageFactory != null ) pageFactory.releasePageContext(pageContext);
      }
  }
}
