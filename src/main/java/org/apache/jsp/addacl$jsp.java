/*
 * Renders a popup page for granting read or write access, allowed or denied, on an operation or
 * database table to a role picked from a role tree. _jspService reads the request parameters and
 * derives an operation name and an extra query string, ep. It builds a MisRoleNode for the
 * requested node_id, or the virtual root if none is given, and hands that node to a tree tag. Each
 * node lazily loads its Role from the ACL service and links back to this page with node_id and ep,
 * so clicking a node reloads the page with that node as the current role. The form posts
 * operation, db, table and that role_id to addaclop.jsp. Closing the popup reloads the opener's
 * acl.jsp for the same db and table.
 */
package org.apache.jsp;

import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.Role;
import net.prilavex.services.skin.Skin;
import net.prilavex.util.DisplayTreeNode;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

import org.apache.jasper.runtime.JspException;

public class addacl$jsp extends org.apache.jasper.runtime.HttpJspBase {

 
  /**
   * Tree node over a Role identified by role_id. The id "root" is a virtual node whose children
   * are the service's root roles. backRole is fetched on demand by getBackRole and then cached. ep
   * is passed unchanged to every child and parent, so every link in the tree keeps the same
   * operation context.
   */
  private class MisRoleNode implements DisplayTreeNode, Comparable {

    private String role_id;
    private Role backRole;
    private String ep;

    /**
     * Leaves backRole null, so the first method that needs the role looks it up through the ACL
     * service.
     */
    public MisRoleNode(String role_id, String ep) {
      this.role_id = role_id;
      this.ep = ep;
    }

    /**
     * Caches the given role at once, so nodes built by getChilds need no extra lookup.
     */
    public MisRoleNode(Role role, String ep) {
      this.role_id = role.getRoleID();
      backRole = role;
      this.ep = ep;
    }

    private Logger log = Logger.getLogger(MisRoleNode.class);

    /**
     * Puts non-leaf nodes before leaves, and two nodes of the same kind compare equal. Because
     * Arrays.sort on objects is stable, roles of the same kind keep the order the service
     * returned. Calling isLeaf on both nodes may trigger a role lookup.
     */
    public int compareTo(Object obj) {
      MisRoleNode node = (MisRoleNode) obj;
      if (node.isLeaf() && !this.isLeaf()) return -1;
      if (!node.isLeaf() && this.isLeaf()) return 1;
      return 0;
    }

    /**
     * isExpandable always returns true, so the first branch is the one taken. Example: role_id r1
     * with ep db=sales&table=orders gives href
     * addacl.jsp?node_id=r1&amp;db=sales&amp;table=orders, which the browser reads back as plain
     * ampersands.
     */
    public String getAHREF() {
      if (this.isExpandable())
        return (new StringBuffer("<a href=\"addacl.jsp?node_id=").append(escapeHtml(role_id)).append("&").append(escapeHtml(this.ep)).append("\">")).toString();
      return "<a href=\"#\">";
    }

    /**
     * Returns at once once a role is cached. A failed lookup is logged and leaves backRole null,
     * so a later call tries the service again.
     */
    private void getBackRole() {
      if (backRole != null) return;
      try {
        backRole = ((ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).getRoleFromID(role_id);
      }
      catch (Exception e) {
        log.error("Can't get background role for MisRoleNode.", e);
      }
    }

    /**
     * The root takes its children from the service's root roles, and any other node from its
     * role's sub-roles. A null from either source, as after a failed lookup, yields an empty array
     * instead of null.
     */
    public DisplayTreeNode[] getChilds() {
      Role[] roles;
      if (this.isRoot())
        roles = getRootRoles();
      else {
        getBackRole();
        roles = (backRole == null) ? null : backRole.getSubRoles();
      }
      if (roles == null) return new MisRoleNode[0];
      MisRoleNode[] result = new MisRoleNode[roles.length];
      for (int i = 0; i < roles.length; i++)
        result[i] = new MisRoleNode(roles[i], ep);
      Arrays.sort(result);
      return result;
    }

    /**
     * Expects role_id to resolve to a Role, since the name is read straight from backRole.
     */
    public EBString getDisplayName() {
      getBackRole();
      return backRole.getRoleName();
    }

    public String getID() {
      return role_id;
    }

    /**
     * The icon follows isLeaf, so a node whose role cannot be loaded is drawn with the role icon,
     * not the folder.
     */
    public String getImage() {
      if (this.isLeaf())
        return "../ebdocument/icons/role.gif";
      else
        return "../ebdocument/icons/folder0.gif";
    }

    /**
     * A role with no parent, or one that could not be loaded, reports the virtual root as its
     * parent.
     */
    public DisplayTreeNode getParent() {
      getBackRole();
      Role parent = (backRole == null) ? null : backRole.getParentRole();
      if (parent == null) return new MisRoleNode("root", ep);
      return new MisRoleNode(parent, ep);
    }

    /**
     * Any service failure is logged and returns null, which getChilds turns into an empty child
     * list.
     */
    private Role[] getRootRoles() {
      try {
        return ((ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject()).getRootRoles();
      }
      catch (Exception e) {
        log.error("Can't get root roles for MisRoleNode.", e);
        return null;
      }
    }

    public boolean isExpandable() {
      return true;
    }

    /**
     * A role that cannot be loaded counts as a leaf, so it sorts after folders.
     */
    public boolean isLeaf() {
      getBackRole();
      return backRole == null || backRole.isLeaf();
    }

    /**
     * Only the exact string "root" marks the virtual root, which is also what _jspService uses
     * when node_id is missing.
     */
    public boolean isRoot() {
      if (role_id.compareTo("root") == 0) return true;
      return false;
    }

  }

  /**
   * Set by the first request after _jspx_init runs. The second check inside the lock keeps init to
   * one run when the first requests race.
   */
  private static boolean _jspx_inited = false;

  // Escapes text for HTML content and attribute values; null stays null
  private static String escapeHtml(String text) {
    // Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The buffer starts at the input length
    // and grows as entities lengthen the text.
    if (text == null) return null;
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '&': buf.append("&amp;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  public final void _jspx_init() throws JspException {
  }

  /**
   * Sets up the page context, runs the skin init tag, and derives the parameters. It then writes
   * the head, form and tree, and optionally an auto-close script. Any Throwable is routed to the
   * page's exception handling.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context is created, so the writer encodes the Chinese text as gb2312.
      response.setContentType("text/html;charset=gb2312");
      // Arguments are: no error page URL, a session is needed, an 8192-byte buffer, and
      // auto-flush.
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
 
  { // Skin Tag 
  // Each tag follows the JSP tag protocol in the same order: set the context and attributes,
  // doStartTag, repeat doAfterBody while it asks for another pass, then doEndTag. release in
  // finally runs even when the page stops early.
  net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
  _jspx_th_skin_init_0.setPageContext(pageContext);
  _jspx_th_skin_init_0.setParent(null);
  _jspx_th_skin_init_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
  try {
    int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
    // Only a BodyTag may return EVAL_BODY_TAG, so this return value is rejected.
    if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        int evalDoAfterBody = _jspx_th_skin_init_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
          break;
        } while (true);
    }
    // SKIP_PAGE ends the response here, but the outer finally still releases the page context.
    if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_init_0.release();
  }
  Object session$skin = null;
  // findAttribute searches page, request, session and application scope in that order.
  Skin currentSkin = (Skin)(pageContext.findAttribute("CURRENT_SKIN"));
  
  Object session$skinpath = null;
  String skinPath = (String)(pageContext.findAttribute("SKIN_PATH"));
  }

out.write("\r\n");

String operation = request.getParameter("operation");
String db = request.getParameter("db");
String table = request.getParameter("table");
// Any value, even an empty one, counts as a close request.
boolean close = (request.getParameter("close") == null) ? false : true;
String ep = null;
// A non-empty operation takes precedence over db and table. If neither is given, ep and operation
// stay null.
if (operation != null && operation.length() > 0) {
  ep = new StringBuffer("operation=").append(operation).toString();
} else if (db != null && db.length() > 0) {
  // Example: db=sales, table=orders gives operation
  // "net.prilavex.applications.ebxmis.sales.orders" and ep "db=sales&table=orders".
  operation = new StringBuffer("net.prilavex.applications.ebxmis.").append(db).append(".").append(table).toString();
  ep = new StringBuffer("db=").append(db).append("&table=").append(table).toString();
}
// The clicked tree node arrives as node_id and becomes the role this form grants to.
String role_id = request.getParameter("node_id");
if (role_id == null) role_id = "root";

// Blanked only after operation and ep are built, so the URL encoding below never receives null.
if (db == null) db = "";
if (table == null) table = "";

// The tree is rendered from the current node, not always from the root.
MisRoleNode _jspx_th_tree_tree_0 = new MisRoleNode(role_id, ep);

out.write("\r\n<html>\r\n<head>\r\n<title>授权操作</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
  { // Skin Element Tag 
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_skin_element_0.setPageContext(pageContext);
  _jspx_th_skin_element_0.setParent(null);
  _jspx_th_skin_element_0.setName("net.prilavex.global.skin.css");
  _jspx_th_skin_element_0.setDefault("../ebif/images/mm.css");
  try {
    int _jspx_eval_skin_element_0 = _jspx_th_skin_element_0.doStartTag();
    if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        // Unless the tag asks for its body to be included directly, the body is captured into a
        // BodyContent that replaces out while the body runs.
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        _jspx_th_skin_element_0.doInitBody();
        do {

out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
          int evalDoAfterBody = _jspx_th_skin_element_0.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
            break;
          } while (true);
      } finally {
        if (_jspx_eval_skin_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          // Restores the enclosing writer even if the body throws, so later output goes to the
          // page.
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_0.release();
  }
}

// check_form blocks submission while the current node is still the virtual root. close_and_refresh
// points the opener at acl.jsp with db and table URL-encoded in gb2312.
out.write("\r\n<script language=\"javascript\">\r\nfunction check_form()\r\n{\r\n\r\n\tif (document.grant_form.role_id.value == 'root')\r\n\t{\r\n\t\talert(\"请选择一个角色。\");\r\n\t\treturn false;\r\n\t}\r\n\r\n\treturn true;\r\n}\r\n\r\nfunction remove_allow()\r\n{\r\n\tdocument.grant_form.read.checked = false;\r\n\tdocument.grant_form.write.checked = false;\r\n}\r\n\r\nfunction remove_deny()\r\n{\r\n\tdocument.grant_form.deny.checked = false;\r\n}\r\n\r\nfunction close_and_refresh()\r\n{\r\n\twindow.opener.location.href = \"acl.jsp?db=");
out.print(java.net.URLEncoder.encode(db, "gb2312"));
out.write("&table=");
out.print(java.net.URLEncoder.encode(table, "gb2312"));
out.write("\";\r\n\twindow.close();\r\n}\r\n</script>\r\n</head>\r\n\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<form name=\"grant_form\" action=\"addaclop.jsp\" method=\"post\" onsubmit=\"return check_form();\">\r\n<input type=\"hidden\" name=\"operation\" value=\"");
// Hidden values are HTML-escaped so quotes in parameters cannot end the value attribute early.
out.print(escapeHtml(operation));
out.write("\">\r\n<input type=\"hidden\" name=\"db\" value=\"");
out.print(escapeHtml(db));
out.write("\">\r\n<input type=\"hidden\" name=\"table\" value=\"");
out.print(escapeHtml(table));
out.write("\">\r\n<input type=\"hidden\" name=\"role_id\" value=\"");
out.print(escapeHtml(role_id));
out.write("\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"20\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n            <td><img src=\"../ebdocument/images/ff_sec.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">数据表授权</td>\r\n            <td width=\"40\" align=\"right\"><a href=\"#\" onclick=\"close_and_refresh();\">");
  { // Skin Element Tag 
  net.prilavex.services.skin.tag.SkinElementTag _jspx_th_skin_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
  _jspx_th_skin_element_1.setPageContext(pageContext);
  _jspx_th_skin_element_1.setParent(null);
  _jspx_th_skin_element_1.setName("net.prilavex.global.skin.close");
  _jspx_th_skin_element_1.setDefault("../ebif/images/win_close.gif");
  try {
    int _jspx_eval_skin_element_1 = _jspx_th_skin_element_1.doStartTag();
    if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_skin_element_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
        }
        _jspx_th_skin_element_1.doInitBody();
        do {

out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
          int evalDoAfterBody = _jspx_th_skin_element_1.doAfterBody();
          if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
            break;
          } while (true);
      } finally {
        if (_jspx_eval_skin_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.popBody();
        }
      }
    }
    if (_jspx_th_skin_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_skin_element_1.release();
  }
}

out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\" >\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\">\r\n                <tr>\r\n                  <td width=\"40%\" height=\"13\">&nbsp;角色树</td>\r\n                  <td width=\"60%\" align=\"left\" valign=\"top\" height=\"13\">选择权限:</td>\r\n                </tr>\r\n                <tr>\r\n                  <td width=\"40%\" height=\"13\">");
  { // Tree Tag 
  net.prilavex.util.tag.TreeTag _jspx_th_tree_0 = new net.prilavex.util.tag.TreeTag();
  _jspx_th_tree_0.setPageContext(pageContext);
  _jspx_th_tree_0.setParent(null);
  // The tree tag receives the current node and the encoding used for the links it writes.
  _jspx_th_tree_0.setNode(_jspx_th_tree_tree_0);
  _jspx_th_tree_0.setEncode("gb2312");
  try {
    int _jspx_eval_tree_0 = _jspx_th_tree_0.doStartTag();
    if (_jspx_eval_tree_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class net.prilavex.util.tag.TreeTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_eval_tree_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      do {
        int evalDoAfterBody = _jspx_th_tree_0.doAfterBody();
        if (evalDoAfterBody != javax.servlet.jsp.tagext.IterationTag.EVAL_BODY_AGAIN)
          break;
        } while (true);
    }
    if (_jspx_th_tree_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
  } finally {
    _jspx_th_tree_0.release();
  }
}

out.write(" \r\n                  </td>\r\n                  <td width=\"60%\" align=\"left\" valign=\"top\" height=\"13\"> \r\n                    <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n                      <tr>\r\n                        <td height=\"30\"> \r\n                          <p> \r\n                            <input type=\"checkbox\" name=\"read\" value=\"1\" checked>\r\n                            浏览权限 \r\n                            <input type=\"checkbox\" name=\"write\" value=\"1\">\r\n                            修改权限 </p>\r\n                          <p>\r\n                            <input type=\"radio\" name=\"allow\" value=\"1\" checked>\r\n                            允许 \r\n                            <input type=\"radio\" name=\"allow\" value=\"0\">\r\n                            禁止 </p>\r\n\t\t\t\t\t\t  </td>\r\n                      </tr>\r\n                      <tr>\r\n                        <td height=\"45\">\r\n                          <input type=\"submit\" name=\"submit\" value=\"授 权\" class=\"ts\">\r\n                          <input type=\"button\" name=\"close\" value=\"关 闭\" onclick=\"close_and_refresh();\" class=\"ts\">\r\n                        </td>\r\n                      </tr>\r\n                    </table>\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n             </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n");
// After a close request, the page runs close_and_refresh on load, refreshing the opener and
// closing the popup.
if (close) {
out.write("\r\n<script language=\"javascript\">\r\nclose_and_refresh();\r\n</script>\r\n");
}
out.write("\r\n</body>\r\n</html>\r\n\r\n");
out.write("\r\n");
  } catch (Throwable t) {
    // Goes back to the page writer, because out may still point at a pushed body.
    out = _jspx_out;
    // Discards buffered but unsent output, so the error handling does not mix with a half-written
    // page.
    if (out != null && out.getBufferSize() != 0)
      out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(t);
  } finally {
    // Always runs, so the page context is returned to the factory on both success and failure.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
