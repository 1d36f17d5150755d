/*
 * Serves a page that lists the access-control entries of one document file or folder and deletes
 * the ones the user selects. Each request runs the skin init tag, sets no-cache headers, and
 * resolves the target from doc_id or from the file_id and folder_id parameters. It then builds the
 * ACL object id and the addacl.jsp link, and runs a grant-permission check for the login account;
 * if that check committed the response, the page stops. When the del parameter is present, each
 * submitted acl_id that belongs to the object is removed along with its share entry, and a
 * redirect back to this page is sent. The page then renders one row per ACL node with two
 * permission columns, escaping the request values it writes into the HTML.
 */
package org.apache.jsp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.ShareManager;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebdocument.servlet.ValidateUtil;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.skin.Skin;

/**
 * Jasper's HttpJspBase routes each request to _jspService; one instance serves all requests, so
 * per-request data is kept in locals rather than fields.
 */
public class acl$jsp extends org.apache.jasper.runtime.HttpJspBase {
	String FILE_NOT_EXIST_ERROR = "文件已经不存在！";

	/**
	 * The whole body runs inside one try block. Any Throwable clears buffered output and goes to
	 * handlePageException, and the finally block always returns the page context to the factory.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)throws java.io.IOException, javax.servlet.ServletException {
		JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		HttpSession session = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		JspWriter out = null;
		Object page = this;
		javax.servlet.jsp.PageContext _jspx_page_context = null;
		try {
		// Double-checked flag so _jspx_init runs once. Its body is empty, so the flag only records
		// that the call happened.
		if (!_jspx_inited) {
			synchronized (this) {
			if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			}
		}
		_jspxFactory = JspFactory.getDefaultFactory();
		// The content type is set before the page context and its writer are created, so the
		// gb2312 charset applies to everything written.
		response.setContentType("text/html; charset=gb2312");
		// No error page URL, session required, an 8192-byte buffer and autoflush on. The buffer is
		// what lets the catch block discard partial output, and what lets the later redirect
		// happen while little has been flushed.
		pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
		application = pageContext.getServletContext();
		config = pageContext.getServletConfig();
		session = pageContext.getSession();
		out = pageContext.getOut();
		_jspx_page_context = pageContext;
		out.write("\r\n\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n");
		out.write("\r\n\r\n");
		out.write("\r\n\r\n");
      // The skin tag is named by the skin id from the request's context. After it ends,
      // CURRENT_SKIN and SKIN_PATH are looked up with findAttribute, which searches page, request,
      // session and application scope in that order and yields null when the attribute is absent.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_skin_init_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_skin_init_0.setPageContext(_jspx_page_context);
      _jspx_th_skin_init_0.setParent(null);
      _jspx_th_skin_init_0.setName((net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID()));
      try {
        int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
        // SkinInitTag is a plain Tag, so a body-buffering return is rejected. Otherwise
        // doAfterBody is just repeated while it asks for another pass, with nothing written
        // between passes.
        if (_jspx_eval_skin_init_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_skin_init_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          while (_jspx_th_skin_init_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          }
        }
        // SKIP_PAGE ends the request here with nothing more rendered; release still runs in the
        // finally block.
        if (_jspx_th_skin_init_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_skin_init_0.release();
      }
      Skin CURRENT_SKIN = (Skin) _jspx_page_context.findAttribute("CURRENT_SKIN");
      java.lang.String SKIN_PATH = (java.lang.String) _jspx_page_context.findAttribute("SKIN_PATH");
out.write("\r\n\r\n");
			
				// These headers stop the browser from caching the list, so it is fetched again
				// after entries are added or deleted.
				response.setHeader("Pragma", "No-cache");  
				response.setHeader("Cache-Control", "no-cache");  
				response.setHeader("Expires", "0"); 

				// 得到当前用户ID
				String loginID = EBIFContext.getEBIFContext(request).getLoginAccountID();
				
				EBDocument dt = (EBDocument) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();	
				
				// 得到跟目录ID
				String root_id = (String) session.getAttribute("root_id"); // 如果没有指定dir_id，使用root_id
				// The root id is computed on the first request of a session and cached there, so
				// later requests skip the getSysRootDir call.
				if (root_id == null) {
					root_id = String.valueOf(dt.getSysRootDir());
					session.setAttribute("root_id", root_id);
				}				
				
				String dir_id = (String) session.getAttribute("dir_id");
				if (dir_id == null || dir_id.equals("")) {
					dir_id = root_id;
				}
			
out.write("\r\n");
out.write("\r\n");

	String file_id = null;
	String folder_id = null;
	String objectType;
	int aclType = 0;

    // One ACL service instance supplies both the manager, used for reading and removing nodes, and
    // the role lookup used when rendering rows.
    ACLService aclService  = (ACLService) EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
    ACLManager aclManager  = aclService.getACLManager();
    
    String temp_file_id = request.getParameter("doc_id");

    // With doc_id, getRealDocId maps the raw value, and the raw value's ending decides its kind:
    // ending in "true" makes it a file id, anything else a folder id, and the other id stays null.
    // Without doc_id, both ids come straight from their own parameters.
    if (temp_file_id != null) { 
          String realDocId = ValidateUtil.getRealDocId(temp_file_id, response);
          if (temp_file_id.endsWith("true")){
             file_id = realDocId;
          }
          else{
             folder_id = realDocId;
          }
     }
    else{
         file_id = request.getParameter("file_id");
	     folder_id = request.getParameter("folder_id");
	}	 
	     
    String url;
    String objectId;
	// A non-empty file_id takes precedence over folder_id. For example, file_id "42" gives the
	// object id "net.prilavex.applications.ebdocument.file.42" and aclType 1, while a folder gives
	// the ".dir." prefix and aclType 2.
	if (file_id!=null && !file_id.equals("")) {
		url = new StringBuffer("addacl.jsp?file_id=").append(file_id).toString();
		objectId = new StringBuffer("net.prilavex.applications.ebdocument.file.").append(file_id).toString();	
		// objectType keeps the bare id; together with aclType (1 for a file, 2 for a folder) it
		// identifies the share entries removed on delete.
		objectType = file_id;
		aclType = 1;
	} else {
		// 否则为目录ACL操作
		url = new StringBuffer("addacl.jsp?folder_id=").append(folder_id).toString();
		objectId = new StringBuffer("net.prilavex.applications.ebdocument.dir.").append(folder_id).toString();
		objectType = folder_id;
		aclType = 2;
	}
	
	// The same file-first test picks which grant check runs. The id not in use is set to an empty
	// string: in the file branch only when folder_id is null or empty, in the folder branch
	// always.
	if (file_id!=null && !file_id.equals("")) 
	{
		if (folder_id == null || folder_id.equals("")) {
			folder_id = "";
		}
		// The check receives the response and reports refusal through it, which is why isCommitted
		// is tested right after.
		ACL.checkFileGrantPermission(loginID, file_id, response);   // 需要授权许可权限
	} else {
		file_id="";
		ACL.checkDirGrantPermission(loginID, folder_id, response);        // 需要授权许可权限
	}

	// If either check committed the response, the method returns before any node is removed or any
	// HTML is written.
	if (response.isCommitted()) {
		return;
	}
	
	// del is the name of the delete submit button, so its presence in the query means the form was
	// sent for deletion.
	String delFlag = request.getParameter("del");
	if (delFlag != null) {
		String[] acl_id = request.getParameterValues("acl_id");
		// The object's nodes are fetched once, and every submitted id is checked against them, so
		// ids of other objects are skipped. For example, with nodes 7 and 9 and acl_id values 7
		// and 12, only node 7 is removed.
		ACLNode[] objectNodes = aclManager.getACLNodes(objectId);
		for (int i = 0; acl_id != null && i < acl_id.length; i++) {
			if (!containsACLNode(objectNodes, acl_id[i])) {
				continue;
			}
    		// The role is looked up before removeACL runs, then passed with objectType and aclType
    		// to deleteShare so the matching share entry goes too.
    		String roleID = aclManager.getACLNodeByID(acl_id[i]).getRole();
   			aclManager.removeACL(acl_id[i]);	
   			ShareManager.deleteShare(objectType, aclType, roleID);
   		} 							
		// The redirect returns to this page with the same ids and without del, so a reload shows
		// the updated list and does not repeat the delete.
		response.sendRedirect(new StringBuffer("acl.jsp?file_id=").append(file_id).append("&folder_id=").append(folder_id).toString());
	}

out.write("\r\n<html>\r\n<head>\r\n<title>授权操作</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Each SkinElementTag is named by a skin key and given a default image or stylesheet path.
      // Its body holds fallback markup that refers to the same default path.
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_0.setPageContext(_jspx_page_context);
      _jspx_th_element_0.setParent(null);
      _jspx_th_element_0.setName("net.prilavex.global.skin.css");
      _jspx_th_element_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_element_0 = _jspx_th_element_0.doStartTag();
        if (_jspx_eval_element_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // When the tag asks for a buffered body, out is swapped for a pushed BodyContent, so
              // the body markup goes to the tag instead of the page.
              out = _jspx_page_context.pushBody();
              _jspx_th_element_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_0.doInitBody();
            do {
              out.write("\r\n<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">\r\n");
              int evalDoAfterBody = _jspx_th_element_0.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // popBody in the finally block restores the page writer even if writing the body
            // fails; without it, later output would go into the tag's buffer.
            if (_jspx_eval_element_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_0.release();
      }
// The hidden file_id and folder_id fields carry the current object into the delete submission.
// check_form blocks submission unless at least one acl_id checkbox is ticked and the user
// confirms.
out.write("\r\n<script language=\"javascript\" src=\"ebdocument.js\"></script>\r\n<script>\r\n\tfunction check_form()\r\n\t{\r\n\t\tvar count = get_checked_count(document.aclform.acl_id);\r\n\t\tif (count == 0)\r\n\t\t{\r\n\t\t\talert('请选择一条授权记录。');\r\n\t\t\treturn false;\r\n\t\t}\r\n\r\n\t\tif (!confirm(\"确认删除此授权记录？\"))\r\n\t\t\treturn false;\r\n\r\n\t\treturn true;\r\n\t}\r\n\r\n\tfunction get_checked_count(checkbox) {\r\n\t\tvar count = 0;\r\n\t\tif (checkbox == null)\r\n\t\t\treturn 0;\r\n\t\telse if (checkbox.length == null) {\r\n\t\t\treturn checkbox.checked ? 1 : 0;\r\n\t\t} else {\r\n\t  \t\tfor (i = 0; i < checkbox.length; i++) {\r\n\t\t  \t\tif (checkbox[i].checked)\r\n\t\t\t  \t\tcount++;\r\n\t\t}\r\n\r\n\t\treturn count;\r\n\t}\r\n}\r\n\r\n</script>\r\n</head>\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<form action=\"acl.jsp\" method=\"get\" name=\"aclform\" onsubmit=\"return check_form()\">\r\n<input type=\"hidden\" name=\"file_id\" value=\"");
				// Escaped because the value comes from the request and is placed inside a
				// double-quoted attribute.
				out.print(escapeHtml(file_id));
out.write("\">\r\n<input type=\"hidden\" name=\"folder_id\" value=\"");
				out.print(escapeHtml(folder_id));
out.write("\">\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"1\">\r\n  <tr>\r\n    <td valign=\"top\" height=\"20\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n        <tr>\r\n            <td><img src=\"images/ff_sec.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">文件/文件夹权限列表</td>\r\n          <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\">\r\n          ");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_1.setPageContext(_jspx_page_context);
      _jspx_th_element_1.setParent(null);
      _jspx_th_element_1.setName("net.prilavex.global.skin.close");
      _jspx_th_element_1.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_element_1 = _jspx_th_element_1.doStartTag();
        if (_jspx_eval_element_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_1.doInitBody();
            do {
              out.write("\r\n          <img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_element_1.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_1.release();
      }
out.write("</a>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_2.setPageContext(_jspx_page_context);
      _jspx_th_element_2.setParent(null);
      _jspx_th_element_2.setName("net.prilavex.global.skin.help");
      _jspx_th_element_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_element_2 = _jspx_th_element_2.doStartTag();
        if (_jspx_eval_element_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_2.doInitBody();
            do {
              out.write("<a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebdocument.acl');\"><img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\"></a>");
              int evalDoAfterBody = _jspx_th_element_2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_2.release();
      }
out.write("</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td class=\"bborder\" valign=\"top\" height=\"454\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\" class=\"btd\">\r\n        <tr>\r\n          <td valign=\"top\">\r\n            <table width=\"100%\" border=\"0\" cellpadding=\"5\" cellspacing=\"0\">\r\n              <tr>\r\n                <td height=\"22\">角色</td>\r\n                  <td>读权限</td>\r\n                  <td>写权限</td>\r\n              </tr>\r\n");

	// The nodes are read again here so that a deletion made earlier in this request is reflected
	// in the rows.
	ACLNode aclNodes [] = aclManager.getACLNodes(objectId);
	for (int i = 0; aclNodes != null && i < aclNodes.length; i++) {
		// Bit 1 of flag drives the first permission column and bit 2 the second. permission picks
		// the ok icon when true and the no icon when false, and an unset bit leaves the cell
		// empty. For example, flag 3 with permission false shows the no icon in both columns.
		int flag = aclNodes[i].getFlag();
		boolean permission = aclNodes[i].getPermission();
		String name = new StringBuffer("{").append(aclNodes[i].getRole()).append("}").toString();
		// The displayed role name comes from the role object found by the node's role id, through
		// disp() on its name.
		String role_name = aclService.getRoleFromID(aclNodes[i].getRole()).getRoleName().disp();

out.write("\r\n\r\n              <tr>\r\n                <td height=\"22\">\r\n                <input type=\"checkbox\" name=\"acl_id\" value=\"");
// The checkbox value is the node id; on delete, containsACLNode compares it against
// String.valueOf(getID()) of the object's nodes.
out.print(aclNodes[i].getID());
out.write("\">");
out.print(role_name);
out.write("</td>\r\n\r\n");
	if ((flag & 1) == 1 && permission == true) { 
out.write("\r\n                <td>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_3 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_3.setPageContext(_jspx_page_context);
      _jspx_th_element_3.setParent(null);
      _jspx_th_element_3.setName("net.prilavex.global.skin.ok");
      _jspx_th_element_3.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_element_3 = _jspx_th_element_3.doStartTag();
        if (_jspx_eval_element_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_3.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_element_3.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_3.release();
      }
out.write("</td>\r\n");
 	} else if ((flag & 1) == 1 && permission == false){
out.write("\r\n\t\t\t\t<td>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_4 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_4.setPageContext(_jspx_page_context);
      _jspx_th_element_4.setParent(null);
      _jspx_th_element_4.setName("net.prilavex.modules.ebif.no");
      _jspx_th_element_4.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_element_4 = _jspx_th_element_4.doStartTag();
        if (_jspx_eval_element_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_4.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_element_4.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_4.release();
      }
out.write("</td>\r\n");
	} else {        	
out.write("\r\n\t\t\t\t<td></td>\r\n");
        }
	// Same three-way choice as the first column, but it tests bit 2 of flag.
	if ((flag & 2) == 2 && permission == true) { 
out.write("\r\n                <td>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_5 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_5.setPageContext(_jspx_page_context);
      _jspx_th_element_5.setParent(null);
      _jspx_th_element_5.setName("net.prilavex.global.skin.ok");
      _jspx_th_element_5.setDefault("../ebif/images/ok0.gif");
      try {
        int _jspx_eval_element_5 = _jspx_th_element_5.doStartTag();
        if (_jspx_eval_element_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_5.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/ok0.gif\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_element_5.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_5.release();
      }
out.write("</td>\r\n");
 	} else if ((flag & 2) == 2 && permission == false){
out.write("\r\n                <td>");
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_element_6 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_element_6.setPageContext(_jspx_page_context);
      _jspx_th_element_6.setParent(null);
      _jspx_th_element_6.setName("net.prilavex.modules.ebif.no");
      _jspx_th_element_6.setDefault("../ebif/images/error0.gif");
      try {
        int _jspx_eval_element_6 = _jspx_th_element_6.doStartTag();
        if (_jspx_eval_element_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = _jspx_page_context.pushBody();
              _jspx_th_element_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_element_6.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/error0.gif\" width=\"16\" height=\"16\">");
              int evalDoAfterBody = _jspx_th_element_6.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_element_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = _jspx_page_context.popBody();
          }
        }
        if (_jspx_th_element_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) return;
      } finally {
        _jspx_th_element_6.release();
      }
out.write("</td>\r\n");
    } else {
out.write("\r\n                <td></td>\r\n");
 }
out.write("\r\n              </tr>\r\n");
 } 
out.write("\r\n              <tr align=\"center\">\r\n                <td height=\"35\" colspan=\"3\">\r\n                  <input type=\"submit\" name=\"Submit22\" value=\"添 加\" class=\"ts\"\r\n                  \tonClick=\"window.open('");
				// The URL is JavaScript-escaped first and HTML-escaped second because the browser
				// decodes the attribute's entities before the script runs. For example, a'b
				// becomes a\'b and then a\&#39;b, which the script reads back as the string a'b.
				out.print(escapeHtml(escapeJs(url)));
// Submitting through the del button is what triggers the deletion branch. The add button's onClick
// returns false, so it opens the popup without submitting the form.
out.write("','addacl','toolbar=no,directories=no,menubar=no,location=no, scrollbars=1,resizable=yes,status=no,width=450,height=300');return false;\">\r\n                  <input type=\"submit\" name=\"del\" value=\"删 除\" class=\"ts\">\r\n                    <input type=\"button\" name=\"Submit32\" value=\"关 闭\" onClick=\"window.close();\" class=\"ts\">\r\n                </td>\r\n              </tr>\r\n            </table>\r\n          </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n</form>\r\n</body>\r\n</html>\r\n");
		} catch (Throwable t) {
			// Partial HTML is discarded only when output is buffered, so the exception handling
			// does not write after a half-built page.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// Runs on every path, including the early returns, so the page context is always
			// released.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}

  // Escapes text for output inside an HTML attribute value.
  private static String escapeHtml(String text) {
    // Null passes through as null.
    if (text == null) {
      return null;
    }
    // Only these five characters are replaced; for example, a<b becomes a&lt;b. The buffer starts
    // at the input length and grows as entities are added.
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Every character is examined once, so an & coming from the input becomes &amp; exactly once
      // and the entities produced here are not escaped again.
      switch (c) {
      case '&': buf.append("&amp;"); break;
      case '<': buf.append("&lt;"); break;
      case '>': buf.append("&gt;"); break;
      case '"': buf.append("&quot;"); break;
      // The apostrophe uses a numeric entity; the other four characters use named ones.
      case '\'': buf.append("&#39;"); break;
      default: buf.append(c);
      }
    }
    return buf.toString();
  }

  // Tells whether the given ACL id is one of the given nodes.
  private static boolean containsACLNode(ACLNode[] nodes, String id) {
    // With no nodes or no id the answer is false, so a delete request then removes nothing.
    if (nodes == null || id == null) {
      return false;
    }
    for (int i = 0; i < nodes.length; i++) {
      // Ids are compared as strings, so a submitted "07" does not match node 7. Null entries in
      // the array are skipped.
      if (nodes[i] != null && id.equals(String.valueOf(nodes[i].getID()))) {
        return true;
      }
    }
    return false;
  }

  // Escapes text for use inside a single-quoted JavaScript string.
  private static String escapeJs(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // Backslash is escaped along with the single quote, so a trailing backslash cannot swallow
      // the closing quote; for example, a\b becomes a\\b. Every other character passes through
      // unchanged.
      if (c == '\\' || c == '\'') {
        buf.append('\\');
      }
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * Static, so the flag is shared by all instances of the page class.
   */
  private static boolean _jspx_inited = false;

  /**
   * The init hook has an empty body; it exists only so _jspService has something to call once.
   */
  public final void _jspx_init() throws org.apache.jasper.runtime.JspException {
  }

}
