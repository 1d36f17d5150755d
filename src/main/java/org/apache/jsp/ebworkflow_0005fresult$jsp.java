/*
 * Renders the HTML result page of a user action: it picks a message key, shows a success or error
 * icon with the looked-up text, and ends with a button that closes the window, goes back in
 * history or opens another page. The key comes from the request's command result attribute msg_id,
 * or else from the numeric flag parameter. The button's target comes from the session attribute
 * backto, which is cleared once used. Skin tags set up the stylesheet and title icon before the
 * body is written, and each request runs through _jspService, which obtains the page context and
 * finally releases it.
 */
package org.apache.jsp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Servlet class whose only request entry point is _jspService; it keeps a static init flag and a
 * static message table shared by all requests.
 */
public class ebworkflow_0005fresult$jsp extends HttpJspBase {

    /**
     * Set once, on the first request, by the double-checked block at the top of _jspService, so
     * that _jspx_init runs only on that first pass.
     */
    private static boolean _jspx_inited = false;

    /**
     * Message table keyed by the ids msg_id can take; it is filled once in the static block and
     * afterwards only read by the page, so all requests share it.
     */
    static java.util.HashMap msgs = new java.util.HashMap();
    static {
        // default_ok is the only key shown with the information icon and label; the flag switch
        // below never yields it, so it appears only when the command result supplies it.
        msgs.put("default_ok", "操作成功！");
        msgs.put("default_err", "操作失败！");
        msgs.put("select_err", "请选择ID号！");
        msgs.put("email_err", "文档已经成功发布，但邮件发送失败！");
        msgs.put("im_err", "文档已经成功发布，但短消息发送失败！");
        msgs.put("noselectflow", "你没有选择流程操作类型，系统将中断你的操作!");
        msgs.put("noselectflowfile", "你选择了从流程模板中选择流程,但是你没有选择流程模板文件!");
        msgs.put("nocreateflow", "你选择了新建流程模板，但是你没有新建一个流程!");
        msgs.put("noselectdoc", "你选择了文档模板，但是你没有选择一个文档!");
        msgs.put("nouploaddoc", "你选择了上传文档，但是你没有上传一个文档!");
        msgs.put("nocreatedoc", "你选择了新建文档，但是你的文档内容为空!");
        msgs.put("dateformat", "输入无效的日期格式!");
        msgs.put("filenotfind", "没有找到指定文档，如有不明，请咨询系统管理员!");
        msgs.put("notsupport", "不支持编辑此类文件!");
        msgs.put("nopopedom", "你没有权限查看此资料!");
    }

    /**
     * Empty, so the first-request block does nothing beyond setting the flag.
     */
    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws java.io.IOException, ServletException {
        
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;

        try {
            // Checked outside and again inside the lock so that concurrent first requests call
            // _jspx_init once, while later requests skip the lock.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and its writer are created, so the output uses the same
            // GB2312 charset that the meta tag declares.
            response.setContentType("text/html;charset=gb2312");
            // No error page, a session is required, and an 8192-character buffer with auto flush
            // is used; because a session is required, session below is not null.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");

	//设置cache
	response.setHeader("Pragma","No-cache");
	response.setHeader("Cache-Control","no-cache");
	response.setHeader("Expires","0");

	out.write("\r\n\r\n");

	out.write("\r\n\r\n");

	//流程操作类型
	String sflag=request.getParameter("flag");
	// The flag defaults to 0 when absent, which reaches the default case; a non-numeric value
	// makes parseInt throw, and the catch at the end passes that to the page exception handler.
	int flag=0;
	if(sflag!=null)
		flag=Integer.parseInt(sflag);

	// May be null, in which case msg_id is chosen from the flag alone.
	net.prilavex.servlet.CommandResult result =
										net.prilavex.servlet.CommandResult.getResult(request);

	//信息参数
	String msg_id = null;
	if(result!=null)
		msg_id = (String)result.getAttribute("msg_id");
	// An empty msg_id counts as missing, which matters because the page resets it to empty after
	// display. Example: with no result and flag=3 the key is noselectflowfile; with flag=12 or no
	// flag it is default_err.
	if(msg_id==null || msg_id.equals("")){
		switch(flag){
			case 1: //选择ID号
				msg_id = "select_err";
				break;
			case 2:	//无流程
				msg_id = "noselectflow";
				break;
			case 3: //无选择模板
				msg_id = "noselectflowfile";
				break;
			case 4: //无新建流程
				msg_id = "nocreateflow";
				break;
			case 5: //无选择文档
				msg_id = "noselectdoc";
				break;
			case 6: //无上传文档
				msg_id = "nouploaddoc";
				break;
			case 7: //无新建文档
				msg_id = "nocreatedoc";
				break;
			case 8://无效的日期格式。
				msg_id = "dateformat";
				break;
			case 9: //文档未找到或不存在
				msg_id = "filenotfind";
				break;
			case 10: //文档不支持此类操作
				msg_id = "notsupport";
				break;
			case 11: //无浏览权限
				msg_id = "nopopedom";
				break;
			default:
				msg_id = "default_err";
				break;
		}
	}

	// Names the page the return button leads to; it is read once here and cleared in each branch
	// that uses it.
	String backto=(String)session.getAttribute("backto");

	out.write("\r\n<html>\r\n<head>\r\n<title>信息</title>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n");
      // Skin init tag, run through the full start, body, end and release cycle; its name comes
      // from the skin id in the request's context.
      net.prilavex.services.skin.tag.SkinInitTag _jspx_th_SkinInit_name_0 = new net.prilavex.services.skin.tag.SkinInitTag();
      _jspx_th_SkinInit_name_0.setPageContext(pageContext);
      _jspx_th_SkinInit_name_0.setParent(null);
      _jspx_th_SkinInit_name_0.setName(net.prilavex.applications.ebif.EBIFContext.getEBIFContext(request).getSkinID());
      try {
        int _jspx_eval_SkinInit_name_0 = _jspx_th_SkinInit_name_0.doStartTag();
        // The tag is not a body tag, so a request for a buffered body is raised as an error
        // instead of being honoured.
        if (_jspx_eval_SkinInit_name_0 == BodyTag.EVAL_BODY_BUFFERED) {
          throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_eval_SkinInit_name_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          do {
          } while (_jspx_th_SkinInit_name_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        }
        // SKIP_PAGE ends the request here; release in the finally block runs whether or not the
        // tag finishes normally.
        if (_jspx_th_SkinInit_name_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_SkinInit_name_0.release();
      }
	// findAttribute searches page, request, session and application scope in that order and
	// returns null when nothing is found.
	net.prilavex.services.skin.Skin skin = (net.prilavex.services.skin.Skin)pageContext.findAttribute("CURRENT_SKIN");
	String skin_path=(String) pageContext.findAttribute("SKIN_PATH");

	out.write("\r\n");
          // Stylesheet element: the static link written below is the tag's body, and the default
          // path matches it.
          net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SkinElement_default_1 = new net.prilavex.services.skin.tag.SkinElementTag();
          _jspx_th_SkinElement_default_1.setPageContext(pageContext);
          _jspx_th_SkinElement_default_1.setParent(null);
          _jspx_th_SkinElement_default_1.setName("net.prilavex.global.skin.css");
          _jspx_th_SkinElement_default_1.setDefault("../ebif/images/mm.css");
          try {
            int _jspx_eval_SkinElement_default_1 = _jspx_th_SkinElement_default_1.doStartTag();
            if (_jspx_eval_SkinElement_default_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                // For a buffered body, writes are redirected into a BodyContent handed to the tag,
                // so the tag decides what reaches the page.
                if (_jspx_eval_SkinElement_default_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_SkinElement_default_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_SkinElement_default_1.doInitBody();
                do {
                  // Written once per pass; the loop repeats only while doAfterBody returns
                  // EVAL_BODY_AGAIN.
                  out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm.css\" type=\"text/css\">");
                } while (_jspx_th_SkinElement_default_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              } finally {
                if (_jspx_eval_SkinElement_default_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  // Restores the enclosing writer even if the body throws, so later output goes to
                  // the page again.
                  out = pageContext.popBody();
                }
              }
            }
            if (_jspx_th_SkinElement_default_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
            }
          } finally {
            _jspx_th_SkinElement_default_1.release();
          }
          out.write("</head>\r\n\r\n<script src=\"ebworkflow.js\" language=\"javascript\"></script>\r\n\r\n<body bgcolor=\"#FFFFFF\" text=\"#000000\" leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n\r\n<table width=\"100%\" border=\"0\" height=\"100%\" cellspacing=\"0\" cellpadding=\"10\">\r\n  <tr>\r\n    <td valign=\"top\" align=\"center\">\r\n\t  <table width=\"85%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\r\n        <tr> \r\n    <td height=\"22\" class=\"bborder\"> \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\r\n        <tr> \r\n          <td >");
          //  SkinElement:default
          net.prilavex.services.skin.tag.SkinElementTag _jspx_th_SkinElement_default_2 = new net.prilavex.services.skin.tag.SkinElementTag();
          // Title icon element, handled with the same push, body, pop and release sequence as the
          // stylesheet element.
          _jspx_th_SkinElement_default_2.setPageContext(pageContext);
          _jspx_th_SkinElement_default_2.setParent(null);
          _jspx_th_SkinElement_default_2.setName("net.prilavex.modules.ebif.font_win");
          _jspx_th_SkinElement_default_2.setDefault("../ebif/images/font_win.gif");
          try {
            int _jspx_eval_SkinElement_default_2 = _jspx_th_SkinElement_default_2.doStartTag();
            if (_jspx_eval_SkinElement_default_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_SkinElement_default_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  _jspx_th_SkinElement_default_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                }
                _jspx_th_SkinElement_default_2.doInitBody();
                do {
                  out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\" align=\"absmiddle\">");
                } while (_jspx_th_SkinElement_default_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
              } finally {
                if (_jspx_eval_SkinElement_default_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
                }
              }
            }
            if (_jspx_th_SkinElement_default_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
            }
          } finally {
            _jspx_th_SkinElement_default_2.release();
          }
          out.write("信息提示</td>\r\n          <td width=\"20\" align=\"right\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr> \r\n    <td class=\"bborder\" valign=\"top\" > \r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n        <tr> \r\n                <td class=\"btd\" align=\"center\" valign=\"top\"> \r\n                  <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"8\">\r\n                    <tr> \r\n                      <td rowspan=\"3\" align=\"right\" width=\"42%\" valign=\"top\"> \r\n\t\t\t\t\t ");
	// Only default_ok selects the information icon; every other key, including default_err, shows
	// the error icon.
	if(msg_id.compareTo("default_ok") == 0){
                        
	out.write("\r\n\t\t\t\t\t\t<img src=\"../ebif/icons/alert_info.gif\" width=\"42\" height=\"42\" hspace=\"12\" vspace=\"3\"> \r\n                        ");

                        }
						else{
                        
	out.write("\r\n                        <img src=\"../ebif/icons/error_info.gif\" width=\"42\" height=\"42\" hspace=\"12\" vspace=\"3\"> \r\n                        ");
 
                        }
                        
	out.write("\r\n                      </td>\r\n                      <td width=\"58%\" height=\"50\"> \r\n                        ");
	 // Same test as above, here choosing between the information and error labels.
	 if(msg_id.compareTo("default_ok") == 0){ 
                        
	out.write("\r\n                        信息： \r\n                        ");
                          }else{
                        
	out.write("\r\n                        操作错误： \r\n                        ");
                          }
                        
	out.write("\r\n                        ");
  
			if(msg_id != null){
	// The message text is looked up by key in the static table.
	out.print(msgs.get(msg_id));
 // Resets the id to empty so that a later read of this same result falls through to the flag
 // switch instead of repeating the message.
 if(result!=null) result.setAttribute("msg_id","");
                        }
                        
	out.write("\r\n                      </td>\r\n              </tr>\r\n              <tr> \r\n                      <td width=\"58%\" height=\"35\"> \r\n");
 // Flag 10 shows only a close button and returns at once, leaving backto in the session untouched.
 if(flag==10) {
	out.write("\r\n\t\t\t<input type=\"button\" name=\"close\" value=\"关 闭\" onclick=\"self.close();\" class=\"ts\">\r\n");
	return;
  }
else if(backto==null){
 // Without backto, flags 9 and 11 close the window and all other flags go back one history step.
 if(flag==9 || flag ==11){
					
	out.write("\r\n\r\n                        <input type=\"button\" name=\"close\" value=\"关 闭\" onclick=\"self.close();\" class=\"ts\">\r\n");
  }else{ 
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" onclick=\"self.history.back();\" class=\"ts\">\r\n\r\n");
		}  
	}
else{  
	// Each known backto value sends the button to a fixed page and then removes the attribute, so
	// a later result page without a fresh backto falls back to closing or going back.
	if(backto.equals("toanother_noback")){ 
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='flow_temple_man.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	  session.setAttribute("backto",null);  
	}else if(backto.equals("tocurrent")){ 
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='main.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	  session.setAttribute("backto",null);  
	}else if(backto.equals("new_docworkflow") && (flag ==5 ||flag ==6 ||flag ==7)){ 
	out.write("\t\t\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='new_docworkflow.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	 session.setAttribute("backto",null);  
	}else if(backto.equals("new_docworkflow1")){ 
	out.write("\t\t\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='new_docworkflow1.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	 session.setAttribute("backto",null);  
	}else if(backto.equals("send_flow")){ 
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='send_flow.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	  session.setAttribute("backto",null);  
	}else if(backto.equals("new_workflow")){
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='new_workflow.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	 session.setAttribute("backto",null);  
	}else if(backto.equals("new_workflow1")){
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='new_workflow1.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	 session.setAttribute("backto",null);  
	}else if(backto.equals("doc_flow_temple")){ 
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='doc_flow_temple.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	  session.setAttribute("backto",null);   
	}
	else if(backto.equals("new_flow_temple_man")){ 
	// new_flow_temple_man leads to the same page as the final branch.
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='doc_flow_temple_man.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	  session.setAttribute("backto",null);   
	}	else 
	{  
	
	// Any unmatched backto value also leads to doc_flow_temple_man.jsp and is cleared like the
	// others.
	out.write("\r\n                        <input type=\"button\" name=\"close\" value=\"返 回\" \r\n\t\t\t\t\t\tonclick=\"self.location='doc_flow_temple_man.jsp'\r\n\t\t\t\t\t\t\" class=\"ts\">\r\n");
	 session.setAttribute("backto",null);
	}
	} 
	
	// Closes the tables and the document on every path except flag 10.
	out.write("\r\n\t\t\t\t  </td>\r\n              </tr>\r\n            </table>\r\n                </td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table></td>\r\n  </tr>\r\n</table>\r\n</body>\r\n</html>\r\n");
    } catch (Throwable t) {
        // Discards any unflushed page output before handing the exception to the page context's
        // error handling.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on every exit once the factory is obtained, including the early returns after
        // SKIP_PAGE and for flag 10, so the page context is released each time.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
