/*
 * Renders the help directory page. It wraps the help entry named by the node request parameter in
 * a HelpTreeNode and initialises the skin for the caller's skin ID. It then emits HTML whose
 * stylesheet and background are skin elements, with a TreeTag in the body that draws the tree
 * starting from that node. HelpTreeNode adapts the help service's nodes to DisplayTreeNode; each
 * node is named by a dotted string, and its children and parent are built from that string. The
 * help service is stored in the static contexthelp field, which every request and every node
 * share.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.services.help.HelpNode;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class help_0005ftree$jsp extends HttpJspBase {
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}

public void _jspService(final HttpServletRequest request,
                        final HttpServletResponse response) 
    throws IOException, ServletException {
    JspFactory factory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.http.HttpSession session = null;
    final javax.servlet.ServletContext application;
    final javax.servlet.ServletConfig config;
    javax.servlet.jsp.JspWriter out=null;
    final Object page = this;

    try {
      // Runs _jspx_init once before the first request is served; the flag is checked again inside
      // the lock so that two concurrent first requests do not both run it.
      if (!_jspx_inited) {
        synchronized (this) {
          if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }

        // Declare and set up the "standard variables" for this scriptlet.
    factory = JspFactory.getDefaultFactory();
    response.setContentType("text/html;charset=gb2312");
    // The arguments give no error page URL, join the session, and use an 8192-byte buffer with
    // auto-flush; that buffer is what lets the catch block below discard partial output.
    pageContext = factory.getPageContext(
        this, request, response, "", true, 8192, true);
    application = pageContext.getServletContext();
    config      = pageContext.getServletConfig();
    session     = pageContext.getSession();
    out         = pageContext.getOut();

    // Now the body of the script is rendered.
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      final EBIFContext ce_0 = EBIFContext.getEBIFContext(request);
// The constructor loads the help service itself when contexthelp is still null, so the check that
// follows normally finds it already set.
final HelpTreeNode treenode 
    = new HelpTreeNode(request.getParameter("node"));
    if(contexthelp == null)
        contexthelp = (ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
      out.write("\r\n\r\n");
      final net.prilavex.services.skin.tag.SkinInitTag _jspx_tagPool_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_tagPool_0.setPageContext(pageContext);
      _jspx_tagPool_0.setParent(null);
      _jspx_tagPool_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int __carry_0 = _jspx_tagPool_0.doStartTag();
        // SkinInitTag is driven with the plain Tag protocol: a BodyTag result is rejected, body
        // evaluation only loops on doAfterBody, and SKIP_PAGE from doEndTag ends the response
        // without writing the rest of the page.
        if (__carry_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (__carry_0 != Tag.SKIP_BODY) {
          while (_jspx_tagPool_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        }
        if (_jspx_tagPool_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // release runs even when a tag method throws, before the exception reaches the outer
        // catch.
        _jspx_tagPool_0.release();
      }

    // findAttribute searches the page, request, session and application scopes in turn and yields
    // null when no scope holds the name; both attributes are read after the init tag has run.
    final Skin skin_1 = (Skin)pageContext.findAttribute("CURRENT_SKIN");
    final String skin_path = (String)pageContext.findAttribute("SKIN_PATH");

      out.write("\r\n<html>\r\n<head>\r\n<title>帮助目录</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      final net.prilavex.services.skin.tag.SkinElementTag _jspx_tagPool_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_tagPool_1.setPageContext(pageContext);
      _jspx_tagPool_1.setParent(null);
      _jspx_tagPool_1.setName("net.prilavex.global.skin.css");
      _jspx_tagPool_1.setDefault("images/mm.css");
      try {
        int __carry_1 = _jspx_tagPool_1.doStartTag();
        if (__carry_1 != Tag.SKIP_BODY) {
          try {
            // Unless the tag asks for its body to be included directly, the body is written into a
            // pushed BodyContent so the tag can decide what to emit, and out points at that buffer
            // for the body writes.
            if (__carry_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_tagPool_1.setBodyContent((BodyContent)out);
            }
            _jspx_tagPool_1.doInitBody();
            do {
      out.write("<link rel=\"stylesheet\" href=\"images/mm.css\" type=\"text/css\">");
            } while (_jspx_tagPool_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody restores the enclosing writer even if the body throws, so later writes go to
            // the page again.
            if (__carry_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_tagPool_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tagPool_1.release();
      }
      out.write("\r\n</head>\r\n");
      final net.prilavex.services.skin.tag.SkinElementTag _jspx_tagPool_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_tagPool_2.setPageContext(pageContext);
      _jspx_tagPool_2.setParent(null);
      _jspx_tagPool_2.setName("net.prilavex.modules.ebif.left_bg.0");
      _jspx_tagPool_2.setDefault("images/left_bg0.gif");
      try {
        int __carry_2 = _jspx_tagPool_2.doStartTag();
        if (__carry_2 != Tag.SKIP_BODY) {
          try {
            if (__carry_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_tagPool_2.setBodyContent((BodyContent)out);
            }
            _jspx_tagPool_2.doInitBody();
            do {
      // This whole section, including the tree, is the body of the background skin element, so it
      // may be held in that tag's BodyContent rather than written straight to the page.
      out.write("\r\n<body text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" background=\"images/left_bg0.gif\" >\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"6\" height=\"100%\">\r\n  <tr>\r\n    <td valign=\"top\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr>\r\n          <td valign=\"top\" class=\"btd\">\r\n\t\t  ");
            final net.prilavex.util.tag.TreeTag _jspx_tagPool_3 = new net.prilavex.util.tag.TreeTag();
            _jspx_tagPool_3.setPageContext(pageContext);
            // Because the tree is nested under the background element tag, TreeTag writes through
            // the same out, which may be that tag's body buffer.
            _jspx_tagPool_3.setParent(_jspx_tagPool_2);
            _jspx_tagPool_3.setNode(treenode);
            // The encoding matches the gb2312 content type set on the response.
            _jspx_tagPool_3.setEncode("gb2312");
            try {
              int __carry_3 = _jspx_tagPool_3.doStartTag();
              if (__carry_3 == BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class net.prilavex.util.tag.TreeTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
              if (__carry_3 != Tag.SKIP_BODY) {
                while (_jspx_tagPool_3.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                }
              }
              if (_jspx_tagPool_3.doEndTag() == Tag.SKIP_PAGE)
                return;
            } finally {
              _jspx_tagPool_3.release();
            }
      out.write(" </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n\r\n</body>\r\n");
            } while (_jspx_tagPool_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (__carry_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_tagPool_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_tagPool_2.release();
      }
      out.write("\r\n</html>\r\n");

        } catch (Throwable t) {
            // Output buffered so far is dropped before the error is handled, so a half-drawn page
            // is not sent along with the error; a buffer size of zero means nothing is held to
            // clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Releases the page context on every path, including the early returns on SKIP_PAGE.
            if (factory != null)
                factory.releasePageContext(pageContext);
        }
    
  }
/**
 * Shared by all requests and every HelpTreeNode; it is filled lazily on first use, either by the
 * service body or by the node constructor.
 */
static ContextHelp contexthelp;
/**
 * A node is identified only by its dotted name ns and fetches its HelpNode from the service when
 * constructed, so moving to children or to the parent creates fresh nodes with fresh lookups
 * instead of reusing objects.
 */
class HelpTreeNode implements DisplayTreeNode
{
    String ns;
    HelpNode hn;
    public HelpTreeNode(String ns)
    {
        this.ns = ns;
        if(contexthelp == null)
            contexthelp = (ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
        hn = contexthelp.get(ns);
    }
    public String getAHREF()
    {
        StringBuffer ahref = new StringBuffer();
        // For ns net.prilavex.mail the result is <a href="help_index.jsp?node=net.prilavex.mail"
        // target="_parent">, with ns inserted as is; only the opening tag is returned.
        ahref.append("<a href=\"help_index.jsp?node=");
        ahref.append(ns);
        ahref.append("\" target=\"_parent\">");
        return ahref.toString();
    }
    public DisplayTreeNode[] getChilds()
    {
        String ns;
        ArrayList l = new ArrayList();
        // An empty child array yields an empty result; each child is rebuilt from its name, so
        // every child costs one more service lookup.
        HelpNode[] childs = hn.getChilds();
        for(int i=0;i<childs.length;i++)
        {
            ns = childs[i].getName();
            l.add(new HelpTreeNode(ns));
        }
        // Passing a typed array makes toArray return a HelpTreeNode[], which is then viewed as a
        // DisplayTreeNode[].
        return (DisplayTreeNode[])l.toArray(new HelpTreeNode[0]);
    }
    public EBString getDisplayName()
    {
        EBString label = hn.getLabel();
        // When the help entry has no label, a placeholder is built from a fixed prefix with ns in
        // parentheses and wrapped as a gb2312 EBString.
        if(label == null)
        {
            StringBuffer l = new StringBuffer("未命名(");
            l.append(ns).append(")");
            label = new EBString(l.toString(),"gb2312");
        }
        return label;
    }
    public String getID()
    {
        return ns;
    }
    public String getImage()
    {
        return "icons/ebim_info.gif";
    }
    public DisplayTreeNode getParent()
    {
        // The parent name is everything before the last dot, so net.prilavex.mail.inbox gives
        // net.prilavex.mail.
        int lastdot = ns.lastIndexOf('.');
        return new HelpTreeNode(ns.substring(0,lastdot));
    }
    public boolean isExpandable()
    {
        // Every node reports itself expandable, whether or not it has children.
        return true;
    }
    public boolean isRoot()
    {
        // Only the exact name net.prilavex counts as root; deeper names such as net.prilavex.mail
        // do not.
        if(ns.compareTo("net.prilavex") == 0)
            return true;
        else
            return false;
    }
}
}
