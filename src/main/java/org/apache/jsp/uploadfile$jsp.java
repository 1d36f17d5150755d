/*
 * Serves the attachment pop-up page. It keeps a per-session Vector of String[3] entries {size,
 * physical path, display name}, applies an optional add or remove request to that list, and
 * renders an HTML form that lists the entries and their summed size. _jspService updates the list
 * first, through addFile (guarded by isFileExist) or removeFile, then writes the page and calls
 * skin tag handlers for the stylesheet link and the close and help icons. The form posts uploads
 * to /prilavex/controller2, while removal posts back to this page with operator=removefile in the
 * query string. The page's script copies the final list into the opener window's attach field.
 */
package org.apache.jsp;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import com.eldaro.eldaRoUtil;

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
import net.prilavex.util.EBString;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class uploadfile$jsp extends HttpJspBase {


  /**
   * Handles one request in two phases: session state is updated from the request parameters before
   * any markup is written, so the option list and total rendered below already reflect the current
   * add or remove.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;


    try {
      // Double-checked initialisation on the static flag, so _jspx_init runs at most once before
      // the flag is set. The inner test stops a second thread that was waiting on the lock from
      // running it again.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
            _jspx_init();
            _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context and writer are obtained, so the gb2312
      // charset applies to everything written below.
      response.setContentType("text/html;charset=gb2312");
      // Gets a session-enabled page context with an 8192-byte buffer and autoflush. The buffer is
      // what lets the catch block discard partial output on an error.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("\r\n\r\n");
      out.write("\r\n\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

EBIFContext ebifContext0 = EBIFContext.getEBIFContext(request);


String physical_filename = null;
String real_filename = null;
String filesize = null;

// May be null when the session holds no list yet. A request without operator leaves it null, and
// the option loop below then renders an empty list.
Vector attachments = (Vector)session.getAttribute("attachments");

// The three parameters are read unconditionally but only used when operator is "addfile" or
// "removefile". Null parameters reach the helpers as they are.
physical_filename = request.getParameter("physical_filename");
real_filename = request.getParameter("real_filename");
filesize = request.getParameter("filesize");



String operator = request.getParameter("operator");
if(operator != null)
{

	// The list is created lazily, only when an operation is requested, so an add on a fresh
	// session starts from an empty Vector.
	if(attachments == null)
		attachments = new Vector();
	

	if(operator.equals("addfile"))
	{
		// The display name passes through EBString.jspr(...).disp() before being stored. Duplicate
		// checks and later removals compare against this processed form, not the raw parameter.
		attachments = addFile(attachments, filesize, physical_filename,EBString.jspr(real_filename).disp());
	}
	else if(operator.equals("removefile"))
	{
			// removeFile matches entries on the processed display name only, so physical_filename
			// from the request takes no part in the match.
			attachments = removeFile(attachments, physical_filename,EBString.jspr(real_filename).disp());
	}

	// Writes the list back to the session after any operator, including an unknown one. The
	// session then holds a list even when nothing changed.
	session.setAttribute("attachments", attachments);
}


// Running byte total of the listed attachments. It is filled while the options are rendered and
// printed after the select element closes.
int totalsize = 0;


      out.write("\r\n<html>\r\n\r\n<head>\r\n<title>添加附件</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<style type=\"text/css\">\r\n<!--\r\n.ww {  width: 200px; font-size: 12px}\r\n-->\r\n</style>\r\n");
      //  net.prilavex.services.skin.tag.SkinInitTag
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_net_prilavex_services_skin_SkinInitTag_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setParent(null);
      // The skin name comes from a fresh EBIFContext lookup, not from the ebifContext0 variable
      // above.
      _jspx_th_net_prilavex_services_skin_SkinInitTag_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinInitTag_0 = _jspx_th_net_prilavex_services_skin_SkinInitTag_0.doStartTag();
        // A non-body tag handler may not ask for buffered body evaluation. Such a return value is
        // treated as an error instead of being ignored.
        if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_0 == BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_eval_net_prilavex_services_skin_SkinInitTag_0 != Tag.SKIP_BODY) {
          // the tag has no body; let it iterate until it stops
          while (_jspx_th_net_prilavex_services_skin_SkinInitTag_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {}
        }
        // A SKIP_PAGE result ends the service method at once. The finally blocks still release the
        // tag and the page context.
        if (_jspx_th_net_prilavex_services_skin_SkinInitTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinInitTag_0.release();
      }
      Skin g_objSkin = null;
      // Read after the init tag has run. findAttribute searches page, request, session and
      // application scope in that order and yields null when no scope has the name.
      g_objSkin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
      String skin_path = null;
      skin_path = (String)pageContext.findAttribute("SKIN_PATH");
      out.write("\r\n");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_SkinElementTag_0 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_SkinElementTag_0.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinElementTag_0.setParent(null);
      // The element name is the skin key. setDefault supplies the path the tag can fall back on,
      // and the same path is hard-coded in the body below.
      _jspx_th_net_prilavex_services_skin_SkinElementTag_0.setName("net.prilavex.global.skin.css");
      _jspx_th_net_prilavex_services_skin_SkinElementTag_0.setDefault("../ebif/images/mm.css");
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinElementTag_0 = _jspx_th_net_prilavex_services_skin_SkinElementTag_0.doStartTag();
        // The body is processed only when doStartTag asks for it. With SKIP_BODY nothing from the
        // body reaches the response.
        if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_0 != Tag.SKIP_BODY) {
          try {
            // Any start result other than EVAL_BODY_INCLUDE means buffered evaluation. Output is
            // then redirected into a BodyContent that the tag receives and can rewrite or drop.
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_SkinElementTag_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_SkinElementTag_0.doInitBody();
            do {
              // The body is written once and repeated for as long as doAfterBody keeps returning
              // EVAL_BODY_TAG.
              out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
              int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_SkinElementTag_0.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            // Restores the enclosing writer whenever a body buffer was pushed. Without this pop,
            // the rest of the page would be written into the tag's buffer instead of the response.
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_SkinElementTag_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinElementTag_0.release();
      }
      // The inline script defines three functions. checkAtt and close_and_reload rebuild the
      // opener's attach list, using the option text as the label and "text|value" as the value.
      // removeAtt posts the selected option back to this page, sending its value as
      // physical_filename and its text as real_filename.
      out.write("\r\n\r\n<script src=\"ebxboard.js\" language=\"javascript\"></script>\r\n\r\n<script language=javascript>\r\n\r\nfunction checkAtt()\r\n{\r\n\tvar frm1 = document.form1;\r\n\tvar attachs = frm1.attach.options;\r\n\r\n\tif(attachs.length != window.opener.form1.attach.options.length)\r\n\t{\r\n\t\tself.opener.window.clearOptions(self.opener.window.form1.attach);\r\n\t\tif(attachs.length > 0)\r\n\t\t{\r\n\t\t\tfor (var i=0;i<attachs.length;i++)\r\n\t\t\t{\r\n\t\t\t\tself.opener.window.appendOption(self.opener.window.form1.attach,attachs[i].text,attachs[i].text+\"|\"+attachs[i].value);\r\n\t\t\t}\r\n\t\t}\r\n\t}\r\n}\r\n\r\n\r\nfunction removeAtt(){\r\n\twith(document.forms[0])\r\n\t{\r\n\t\t//alert(attach.options.selectedIndex);\r\n\t\tif(attach.options.selectedIndex == -1)\r\n\t\t\treturn ;\r\n\t\taction = \"uploadfile.jsp?operator=removefile&physical_filename=\"\r\n\t\t\t+attach.options[attach.options.selectedIndex].value+\"&real_filename=\"\r\n\t\t\t+attach.options[attach.options.selectedIndex].text;\r\n\t\tsubmit();\r\n\t}\r\n}\r\n\r\nfunction close_and_reload(){\r\n\r\n\tvar frm1 = document.form1;\r\n\tvar attachs = frm1.attach.options;\r\n\r\n\tself.opener.window.clearOptions(self.opener.document.form1.attach);\r\n\tif(attachs.length > 0)\r\n\t{\r\n\t\tfor (var i=0;i<attachs.length;i++)\r\n\t\t{\r\n\t\t\tself.opener.window.appendOption(self.opener.document.form1.attach,attachs[i].text,attachs[i].text+\"|\"+attachs[i].value);\r\n\t\t}\r\n\t}\r\n\twindow.close();\r\n}\r\n\r\n</script>\r\n</head>\r\n\r\n<body bgcolor=\"#FFFFFF\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >\r\n\r\n<form name=\"form1\" method=\"post\" action=\"/prilavex/controller2\" ENCTYPE=\"multipart/form-data\">\r\n  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\" height=\"100%\">\r\n    <tr>\r\n      <td height=\"22\" class=\"bborder\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\">\r\n          <tr> \r\n            <td><img src=\"images/upload.gif\" width=\"18\" height=\"18\" hspace=\"3\" align=\"absmiddle\">上传附件\r\n            </td>\r\n            <td width=\"50\" align=\"right\"><a href=\"#\" onClick=\"self.close();\"> \r\n              ");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_SkinElementTag_1 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_SkinElementTag_1.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinElementTag_1.setParent(null);
      // Same buffered-body pattern as the stylesheet tag above, this time for the close icon.
      _jspx_th_net_prilavex_services_skin_SkinElementTag_1.setName("net.prilavex.global.skin.close");
      _jspx_th_net_prilavex_services_skin_SkinElementTag_1.setDefault("../ebif/images/win_close.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinElementTag_1 = _jspx_th_net_prilavex_services_skin_SkinElementTag_1.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_SkinElementTag_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_SkinElementTag_1.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/win_close.gif\" width=\"16\" height=\"16\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_SkinElementTag_1.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_SkinElementTag_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinElementTag_1.release();
      }
      out.write("</a><a href=\"#\" onClick=\"show_help('net.prilavex.applications.ebxboard.uploadfile');\">");
      //  net.prilavex.services.skin.tag.SkinElementTag
      net.prilavex.services.skin.tag.SkinElementTag _jspx_th_net_prilavex_services_skin_SkinElementTag_2 = new net.prilavex.services.skin.tag.SkinElementTag();
      _jspx_th_net_prilavex_services_skin_SkinElementTag_2.setPageContext(pageContext);
      _jspx_th_net_prilavex_services_skin_SkinElementTag_2.setParent(null);
      // Same pattern again for the help icon inside the show_help link.
      _jspx_th_net_prilavex_services_skin_SkinElementTag_2.setName("net.prilavex.global.skin.help");
      _jspx_th_net_prilavex_services_skin_SkinElementTag_2.setDefault("../ebif/images/help_img0.gif");
      try {
        int _jspx_eval_net_prilavex_services_skin_SkinElementTag_2 = _jspx_th_net_prilavex_services_skin_SkinElementTag_2.doStartTag();
        if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_net_prilavex_services_skin_SkinElementTag_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_net_prilavex_services_skin_SkinElementTag_2.doInitBody();
            do {
              out.write("<img src=\"../ebif/images/help_img0.gif\" width=\"16\" height=\"16\" hspace=\"3\" border=\"0\">");
              int evalDoAfterBody = _jspx_th_net_prilavex_services_skin_SkinElementTag_2.doAfterBody();
              if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
                break;
            } while (true);
          } finally {
            if (_jspx_eval_net_prilavex_services_skin_SkinElementTag_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_net_prilavex_services_skin_SkinElementTag_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_net_prilavex_services_skin_SkinElementTag_2.release();
      }
      out.write("</a></td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td valign=\"top\"  class=\"bborder\"> \r\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td valign=\"top\" class=\"btd\" align=\"center\" > \r\n              <table border=\"0\" cellpadding=\"3\" cellspacing=\"1\" style=\"border-collapse: collapse\" width=\"85%\">\r\n                <tr> \r\n                  <td colspan=\"2\" height=\"25\">1. 点击“浏览”按钮，找到您所要粘贴的附件文件：</td>\r\n                </tr>\r\n                <tr> \r\n                  <td colspan=\"2\"> \r\n                    <input type=\"file\" name=\"filename\" size=\"20\" class=\"ts\">\r\n                    <input type=\"hidden\" name=\"_clsid_\" value=\"net.prilavex.applications.ebxboard.servlet.FileUploadService\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\">2. 选定一个文件后，点“粘贴”按钮，将该文件上传。</td>\r\n                  <td width=\"33%\" align=\"left\"> \r\n                    <input type=\"submit\" value=\" 粘 贴 \" name=\"B1\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\" height=\"25\">3. 如有多个附件文件要粘贴，重复1、2步骤。</td>\r\n                  <td width=\"33%\" align=\"left\">　</td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\">4. 所有的附件粘贴完毕后，点“完成”按钮返回。</td>\r\n                  <td width=\"33%\" align=\"left\"> \r\n                    <input type=\"button\" value=\" 完 成 \" name=\"B2\" onClick=\"close_and_reload();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td width=\"67%\"> \r\n                    <select size=\"5\" name=\"attach\" class=\"ww\">\r\n                      ");
       
                      // Guards the case where no operator was ever sent, so the session list was
                      // never created.
                      if(attachments != null)
                      {
                      	for(int i = 0; i < attachments.size(); i++)
                      	{
                      		String[] tmp = (String[])attachments.get(i);
                      		// Sizes that are not integers are skipped rather than failing the
                      		// page. For example, entries sized "100", "abc" and "250" give a total
                      		// of 350. A null size also throws NumberFormatException and is
                      		// skipped.
                      		try { totalsize += Integer.parseInt(tmp[0]); } catch(NumberFormatException e) {}
                      
                      
      out.write("\r\n                      <option value=\"");
      // The physical path becomes the option value and the display name the option text. Both pass
      // through eldaRoUtil.htmlSpecialChars before being written into the markup.
      out.print(eldaRoUtil.htmlSpecialChars(tmp[1]));
      out.write("\">");
      out.print(eldaRoUtil.htmlSpecialChars(tmp[2]));
      out.write("</option>\r\n                      ");
      
                      	}
                      }
                      
                      
      out.write("\r\n                    </select>\r\n                  </td>\r\n                  <td width=\"33%\" align=\"left\"> \r\n                    <input type=\"button\" value=\" 删 除 \" name=\"B3\" onClick=\"removeAtt()\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n                <tr> \r\n                  <td colspan=\"2\">现在附件文件总量为：<font color=\"#FF3333\">");
      out.print(String.valueOf(totalsize));
      out.write("</font>&nbsp;字节</td>\r\n                </tr>\r\n                <tr> \r\n                  <td colspan=\"2\" bgcolor=\"#FFFFFF\"></td>\r\n                </tr>\r\n                <tr align=\"center\"> \r\n                  <td colspan=\"2\"> \r\n                    <input type=\"button\" name=\"close\" value=\" 关闭窗口 \" onClick=\"window.close();\" class=\"ts\">\r\n                  </td>\r\n                </tr>\r\n              </table>\r\n            </td>\r\n          </tr>\r\n        </table>\r\n      </td>\r\n    </tr>\r\n  </table>\r\n</form>\r\n\r\n</body>\r\n\r\n</html>\r\n");
    } catch (Throwable t) {
		// Partial output still in the buffer is discarded so the error handling starts from a
		// clean response. The getBufferSize check skips this step for an unbuffered writer.
		if (out != null && out.getBufferSize() != 0)
          	out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Always hands the page context back to the factory. The null check covers a failure before
      // the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

/**
 * Shared by every instance of the class, because the field is static.
 */
private static boolean _jspx_inited = false;
public final void _jspx_init() throws JspException {
}


/**
 * Appends a new {size, physical path, display name} entry only when isFileExist finds no entry
 * with that display name. On a duplicate the Vector is returned unchanged, and in both cases it is
 * the same object that was passed in.
 */
private Vector addFile(Vector v, String size, String physical_filename,
			String real_filename)
{
	if(isFileExist(v, real_filename))
	{
		String[] info = new String[3];
		info[0] = size;
		info[1] = physical_filename;
		info[2] = real_filename;
		v.addElement(info);
	}

	return v;
}

/**
 * Returns true when no entry's display name equals filename and false as soon as one matches, so
 * true means the name is free to add. A null filename throws NullPointerException unless the list
 * is empty.
 */
private boolean isFileExist(Vector v, String filename)
{
	for(int i = 0; i < v.size(); i++)
	{
		String[] info = (String[])v.get(i);
		// Only index 2, the display name, is compared. Two uploads with the same name but
		// different paths count as duplicates.
		if(filename.equals(info[2]))
			return false;
	}

	return true;
}



/**
 * Scans the list for entries whose display name equals real_filename. For each match it deletes
 * the file at the stored physical path, if one exists, and removes the entry. The same Vector is
 * returned.
 */
private Vector removeFile(Vector v, String physical_filename, String real_filename)
{
	for(int i = 0; i < v.size(); i++)
	{
		String[] info = (String[])v.get(i);
		if(real_filename.equals(info[2]))
		{
			try
			{
				// The stored path, not the request parameter, decides which file is deleted. Any
				// exception from the check or the delete is swallowed, so the entry is still
				// removed from the list.
				File f = new File(info[1]);
				if(f.exists())  f.delete();
			}
			catch(Exception e)
			{

			}
			// Removing at i shifts the later entries down by one before the loop index advances.
			v.remove(i);
		}
	}
	return v;
}
}
