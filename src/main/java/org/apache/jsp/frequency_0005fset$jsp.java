/*
 * Serves a popup page where the user picks how often a task repeats (once, daily, weekly, monthly
 * or yearly) and a start and end date. The single service method sets the response type and
 * no-cache headers, then runs a skin-initialisation tag and four skin-element tags, each of which
 * wraps a fixed stylesheet link or image. It then writes the form, preselecting the weekday, day
 * of month and month that match the server's current date. The embedded script checks the date
 * span against the chosen period, copies the result into form frm1 of the opening window and
 * closes the popup. Failures clear the buffer and go to the page context, and the finally block
 * hands the page context back to the factory.
 */
package org.apache.jsp;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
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

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * HttpJspBase routes each request to _jspService. The only state here is the static init flag, so
 * concurrent requests share nothing else.
 */
public class frequency_0005fset$jsp extends HttpJspBase {

    public frequency_0005fset$jsp( ) {
    }

    /**
     * Shared by all instances. _jspx_init has an empty body, so the flag only records that the
     * first call has happened.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty hook that _jspService calls before the first request is served, guarded by
     * _jspx_inited.
     */
    public final void _jspx_init()
        throws JspException {
    }

    /**
     * Builds the whole response in one pass, writing through the JspWriter held in `out`. Tags
     * with a body may swap `out` for a nested body buffer and restore it afterwards, so `out` is
     * reassigned inside the method and is not a fixed writer.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // These start as null so that the catch and finally blocks can tell whether each one was
        // obtained before a failure.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;


        try {
            // The outer test avoids taking the lock on every later request. The inner test stops a
            // second thread that passed the outer test at the same time from running init again.
            if (!_jspx_inited) {
                synchronized (this) {
                    if (!_jspx_inited) {
                        _jspx_init();
                        _jspx_inited = true;
                    }
                }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type is set before getPageContext creates the writer, because the
            // writer's character encoding is fixed when it is created. gb2312 matches the meta tag
            // and the Chinese literal text written below.
            response.setContentType("text/html;charset=gb2312");
            // The arguments mean: no error page URL, a session is needed, an 8192-byte buffer and
            // automatic flushing when the buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            // The return values of these three calls are not kept.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            pageContext.getSession();
            out = pageContext.getOut();

            // These bare line breaks are written before the page markup and end up in the response
            // ahead of the headers' HTML.
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n");
            out.write("\r\n\r\n");
            // The headers can still be set after the writes above because that output is still
            // inside the 8192-byte buffer and the response is not yet committed. Disabling caching
            // makes the date-based preselection be recomputed each time the popup opens.
            response.setHeader("Pragma", "No-cache"); 
            response.setHeader("Cache-Control", "no-cache"); 
            response.setHeader("Expires", "0");  
            // Starts the head: title, meta charset and the calendar widget script that defines
            // PrilaVexCalendarBox, which the form uses further down.
            out.write("\r\n\r\n<html>\r\n\r\n<head>\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>重复周期设定</title>\r\n<script language=\"Javascript\" src=\"cal/PrilaVexCal.js\"></script>\r\n");
            // The skin name comes from the skin ID of the request's EBIFContext. The CURRENT_SKIN
            // and SKIN_PATH attributes are looked up only after this tag has run.
            SkinInitTag _jspx_th_skin_init_0 = new SkinInitTag();
            _jspx_th_skin_init_0.setPageContext(pageContext);
            _jspx_th_skin_init_0.setParent(null);
            _jspx_th_skin_init_0.setName(EBIFContext.getEBIFContext(request).getSkinID());
            try {
                int _jspx_eval_skin_init_0 = _jspx_th_skin_init_0.doStartTag();
                // A handler that is not a BodyTag may not ask for a buffered body, so that return
                // value is turned into a JspTagException that the outer catch reports.
                if (_jspx_eval_skin_init_0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class net.prilavex.services.skin.tag.SkinInitTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // This tag has no body text, so the doAfterBody loop writes nothing. It only
                // repeats while the handler keeps returning EVAL_BODY_TAG.
                if (_jspx_eval_skin_init_0 != Tag.SKIP_BODY) {
                    while (_jspx_th_skin_init_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                    }
                }
                // SKIP_PAGE ends the response here. The return still passes through the finally
                // that releases this tag and the outer finally that releases the page context.
                if (_jspx_th_skin_init_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                // Runs whether the tag completed, returned early or threw.
                _jspx_th_skin_init_0.release();
            }
            // findAttribute searches the page, request, session and application scopes in that
            // order and yields null if none holds the name. A value of another type would make the
            // cast throw ClassCastException, which the outer catch handles.
            Skin skin = null;
            skin = (Skin)pageContext.findAttribute("CURRENT_SKIN");
            String SKIN_PATH = null;
            SKIN_PATH = (String)pageContext.findAttribute("SKIN_PATH");
            out.write("\r\n");
            // Looks up the skin entry by name, with the given path as default. Its body is a fixed
            // link to that same default stylesheet. The doStartTag result chooses among three
            // paths: SKIP_BODY drops the body, EVAL_BODY_INCLUDE writes it straight to the current
            // `out`, and any other value collects it in a pushed body buffer the tag can read.
            SkinElementTag _jspx_th_skin_css_0 = new SkinElementTag();
            _jspx_th_skin_css_0.setPageContext(pageContext);
            _jspx_th_skin_css_0.setParent(null);
            _jspx_th_skin_css_0.setName("net.prilavex.global.skin.css_cal");
            _jspx_th_skin_css_0.setDefault("../ebif/images/mm_cal.css");
            try {
                int _jspx_eval_skin_css_0 = _jspx_th_skin_css_0.doStartTag();
                if (_jspx_eval_skin_css_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE) {
                            // From here until popBody, every write goes into the nested
                            // BodyContent, not to the page writer.
                            out = pageContext.pushBody();
                            _jspx_th_skin_css_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_css_0.doInitBody();


                        // The body is written once per pass and repeats only while doAfterBody
                        // returns EVAL_BODY_TAG. Any other value ends the loop after one copy.
                        do {
                            out.write("<link rel=\"stylesheet\" href=\"../ebif/images/mm_cal.css\" type=\"text/css\">");
                            int evalDoAfterBody = _jspx_th_skin_css_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG) {
                                break;
                            }
                        } while (true);
                    } finally {
                        // The pop sits in finally so that `out` returns to the enclosing writer
                        // even if the body throws. Its condition mirrors the push condition so
                        // that pushes and pops pair up: after EVAL_BODY_INCLUDE nothing was
                        // pushed, so nothing is popped.
                        if (_jspx_eval_skin_css_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                // Same early-exit rule as for the init tag.
                if (_jspx_th_skin_css_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_css_0.release();
            }
            // The inline script drives the popup. show_layer hides every DIV whose id contains
            // "freq" and shows the one named "freq_" plus the type. set_frequency reads the
            // checked "freq" radio and builds a factor and a label. If "always" is checked, it
            // fills end_date with today plus 100 years. Otherwise it sets offset_day to the whole
            // days between the dates plus 1 and rejects spans under 7, 30 or 365 for weekly,
            // monthly or yearly: dates six days apart give 7, which weekly accepts. The yearly
            // factor joins the month and day strings, so "03" and "15" give "0315".
            out.write("\r\n<script>\r\n\r\nfunction hide_all_layer() {\r\n\tvar lyrs;\r\n\tif (document.all) {\r\n\t\tlyrs = document.all.tags(\"DIV\");\r\n\t}\r\n\telse if (document.getElementById) {\r\n\t\tlyrs = document.getElementsByTagName(\"DIV\");\r\n\t}\r\n\tfor (var i=0;i < lyrs.length ; i++) {\r\n\t\tif (lyrs[i].id.indexOf(\"freq\") != -1)\r\n\t\t\tlyrs[i].style.display = \"none\";\r\n\t}\r\n\r\n}\r\n\r\nfunction show_layer(type) {\r\n\thide_all_layer();\r\n\tvar lyr;\r\n\tif (document.all)\r\n\t\tlyr = eval(\"document.all.\" + \"freq_\" + type);\r\n\telse if (document.getElementById)\r\n\t\tlyr = document.getElementById(\"freq_\" + type);\r\n\t\r\n\tlyr.style.display = \"block\";\r\n}\r\n\r\nfunction set_freq_always(cbox) {\r\n\tdocument.forms[0].end_date.disabled = cbox.checked;\r\n\tdocument.forms[0].end_date.value = \"\";\r\n}\r\n\r\nfunction get_checked_id(frm_radio) {\r\n\tfor(i= 0; i < frm_radio.length; i++) {\r\n\t\tif (frm_radio[i].checked)\r\n\t\t\treturn frm_radio[i].value;\r\n\t}\r\n\treturn 0;\r\n}\r\n\r\nfunction set_frequency(frm) {\r\n\tvar freq_factor=0;//重复因子\r\n\tvar freq_value_text=\"\";\r\n\tvar freq_factor_text=\"\";\r\n\t\r\n\tvar freq_value = get_checked_id(frm.freq);\r\n\t\r\n\t//设置重复标志，重复因子\r\n\tswitch(freq_value) {\r\n\t\tcase \"0\":\r\n\t\t\tfreq_value_text=\"仅一次\";\r\n\t\t\tfreq_factor_text=\"\";\r\n\t\t\tbreak;\t\t\t\r\n\t\tcase \"1\":\r\n\t\t\tfreq_factor=0;\r\n\t\t\tfreq_value_text=\"每天\";\r\n\t\t\tfreq_factor_text=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"2\":\r\n\t\t\tfreq_factor=get_checked_id(frm.week_freq_factor);\r\n\t\t\tfreq_value_text=\"每周\";\r\n\t\t\tswitch(freq_factor) {\r\n\t\t\t\tcase \"1\":\r\n\t\t\t\t\tfreq_factor_text=\"星期日\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"2\":\r\n\t\t\t\t\tfreq_factor_text=\"星期一\";\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"3\":\r\n\t\t\t\t\tfreq_factor_text=\"星期二\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"4\":\r\n\t\t\t\t\tfreq_factor_text=\"星期三\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"5\":\r\n\t\t\t\t\tfreq_factor_text=\"星期四\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"6\":\r\n\t\t\t\t\tfreq_factor_text=\"星期五\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\r\n\t\t\t\tcase \"7\":\r\n\t\t\t\t\tfreq_factor_text=\"星期六\";\t\t\t\t\t\r\n\t\t\t\t\tbreak;\t\t\t\r\n\t\t\t}\r\n\t\t\tfreq_factor_text+=\"重复\";\r\n\t\t\tbreak;\r\n\t\tcase \"3\":\r\n\t\t\tfreq_factor=frm.month_freq_factor.value;\r\n\t\t\tfreq_value_text=\"每月\";\r\n\t\t\tfreq_factor_text=\"第\"+freq_factor+\"天\";\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tcase \"4\":\r\n\t\t\tfreq_factor=(frm.year_freq_factor_month.value)+(frm.year_freq_factor_day.value);\r\n\t\t\tfreq_value_text=\"每年 \";\r\n\t\t\tfreq_factor_text=(frm.year_freq_factor_month.value)+\"月\"+(frm.year_freq_factor_day.value)+\"日\";\r\n\t\t\tfreq_factor_text+=\"重复\";\t\t\t\r\n\t\t\tbreak;\r\n\t\tdefault :\r\n\t\t\tfreq_factor=0;\r\n\t\t\tbreak;\t\t\r\n\t}\r\n\tif(frm.freq_always.checked) {\r\n\t\tvar today=new Date();\r\n\t\tvar today_year=today.getFullYear();\r\n\t\tvar today_month=today.getMonth()+1;\r\n\t\tvar today_day=today.getDate();\r\n\t\tfrm.end_date.value=today_year+100;\r\n\t\tfrm.end_date.value+=\"/\";\r\n\t\tfrm.end_date.value+=(today_month<10)?(\"0\"+today_month):(today_month);\r\n\t\tfrm.end_date.value+=\"/\";\r\n\t\tfrm.end_date.value+=(today_day<10)?(\"0\"+today_day):(today_day);\r\n\t\topener.document.frm1.task_clash.value=\"false\";\r\n\t} else {\r\n\t//检测输入是否有效\r\n\t\tvar s1=parse_date(frm.start_date.value);\r\n\t\tvar s2=parse_date(frm.end_date.value);\r\n\t\tvar offset_day=(s2-s1)/(3600*24*1000)+1;\r\n\t\tswitch(freq_value) {\r\n\t\t\tcase \"0\"://一次\r\n\t\t\t\tif(offset_day<0) {\r\n\t\t\t\t\talert(\"任务开始时间，结束时间设置错误。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\tcase \"1\"://每天\r\n\t\t\t\tif(offset_day<0) {\r\n\t\t\t\t\talert(\"任务开始时间，结束时间设置错误。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\tcase \"2\" ://每周\r\n\t\t\t\tif(offset_day<7) {\r\n\t\t\t\t\talert(\"每周重复的任务间隔时间必须大于或等于7天。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\tcase \"3\" ://每月\r\n\t\t\t\tif(offset_day<30) {\r\n\t\t\t\t\talert(\"每月重复的任务间隔时间必须大于或等于30天。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\tcase \"4\"://每年\r\n\t\t\t\tif(offset_day<365) {\r\n\t\t\t\t\talert(\"每年重复的任务间隔时间必须大于或等于365天。\");\r\n\t\t\t\t\treturn false;\r\n\t\t\t\t}\r\n\t\t\t\tbreak;\r\n\t\t\tdefault :\r\n\t\t\t\tbreak;\t\t\t\r\n\t\t}\r\n\t\t\r\n\t}\r\n\t\r\n\topener.document.frm1.start_date.value=frm.start_date.value;\r\n\topener.document.frm1.end_date.value=frm.end_date.value;\r\n\topener.document.frm1.freq_factor.value=freq_factor;\r\n\topener.document.frm1.frequency.value=freq_value;\r\n\t\r\n\topener.document.frm1.frequency_text.value=\"从\"+frm.start_date.value+\"到\"+frm.end_date.value+\"\";\r\n\topener.document.frm1.frequency_text.value+=\" \"+freq_value_text;\r\n\topener.document.frm1.frequency_text.value+=\" \"+freq_factor_text;\r\n\tclose();\r\n}\r\nfunction parse_date(date_str) {\r\n\tvar year=date_str.substring(0,4);2001/05/05\r\n\tvar month=date_str.substring(5,7);\r\n\tvar day=date_str.substring(8,10);\r\n\tvar new_date=new Date(year,month-1,day);\r\n\treturn new_date;\r\n}\r\n</script>\r\n<script language=\"javascript\" src=\"ebschedule.js\"></script>\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" height=\"100%\">\r\n  <tr>\r\n    <td height=\"22\" class=\"bborder\">\r\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\r\n        <tr> \r\n          <td width=\"171\">");
            // Same body-tag pattern: the window icon shown before the title text.
            SkinElementTag _jspx_th_skin_font_win_0 = new SkinElementTag();
            _jspx_th_skin_font_win_0.setPageContext(pageContext);
            _jspx_th_skin_font_win_0.setParent(null);
            _jspx_th_skin_font_win_0.setName("net.prilavex.modules.ebif.font_win");
            _jspx_th_skin_font_win_0.setDefault("../ebif/images/font_win.gif");
            try {
                int _jspx_eval_skin_font_win_0 = _jspx_th_skin_font_win_0.doStartTag();
                if (_jspx_eval_skin_font_win_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_font_win_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_font_win_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_font_win_0.doInitBody();


                        do {
                            out.write("<img src=\"../ebif/images/font_win.gif\" width=\"16\" height=\"16\" hspace=\"5\" align=\"absmiddle\">");
                            int evalDoAfterBody = _jspx_th_skin_font_win_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG) {
                                break;
                            }
                        } while (true);
                    } finally {
                        if (_jspx_eval_skin_font_win_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_skin_font_win_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_font_win_0.release();
            }
            out.write("重复周期设定</td>\r\n          <td align=\"center\" width=\"289\">&nbsp; </td>\r\n          <td align=\"right\" width=\"305\"><a href=\"#\" onClick=\"self.close();\">");
            // Same pattern for the close icon, placed inside a link whose onClick closes the
            // popup.
            SkinElementTag _jspx_th_skin_close_0 = new SkinElementTag();
            _jspx_th_skin_close_0.setPageContext(pageContext);
            _jspx_th_skin_close_0.setParent(null);
            _jspx_th_skin_close_0.setName("net.prilavex.global.skin.close");
            _jspx_th_skin_close_0.setDefault("../ebif/images/win_close.gif");
            try {
                int _jspx_eval_skin_close_0 = _jspx_th_skin_close_0.doStartTag();
                if (_jspx_eval_skin_close_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_close_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_close_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_close_0.doInitBody();


                        do {
                            out.write("<img src=\"../ebif/images/win_close.gif\" hspace=\"0\" border=\"0\" width=\"16\" height=\"16\">");
                            int evalDoAfterBody = _jspx_th_skin_close_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG) {
                                break;
                            }
                        } while (true);
                    } finally {
                        if (_jspx_eval_skin_close_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_skin_close_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_close_0.release();
            }
            // Same pattern for the help icon. The surrounding link passes a fixed help key to
            // show_help.
            out.write("</a><a href=\"#\" onclick=\"show_help('net.prilavex.applications.ebschedule.mytask.create.freq');\">");
            SkinElementTag _jspx_th_skin_help_0 = new SkinElementTag();
            _jspx_th_skin_help_0.setPageContext(pageContext);
            _jspx_th_skin_help_0.setParent(null);
            _jspx_th_skin_help_0.setName("net.prilavex.global.skin.help");
            _jspx_th_skin_help_0.setDefault("../ebif/images/help_img0.gif");
            try {
                int _jspx_eval_skin_help_0 = _jspx_th_skin_help_0.doStartTag();
                if (_jspx_eval_skin_help_0 != Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_skin_help_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_skin_help_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_skin_help_0.doInitBody();


                        do {
                            out.write("<img src=\"../ebif/images/help_img0.gif\" hspace=\"2\" border=\"0\">");
                            int evalDoAfterBody = _jspx_th_skin_help_0.doAfterBody();
                            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG) {
                                break;
                            }
                        } while (true);
                    } finally {
                        if (_jspx_eval_skin_help_0 != Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_skin_help_0.doEndTag() == Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_skin_help_0.release();
            }
            out.write("</a></td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n  <tr>\r\n    <td valign=\"top\" class=\"bborder\">\r\n");


    // Uses the server's default time zone and locale. A browser in another zone can therefore see
    // a different day preselected than its own calendar shows. The date only decides which options
    // are marked; it is not sent anywhere.
    Calendar today = Calendar.getInstance();
    today.setTime(new Date());

            // The "freq" radio values 0 to 4 are the case labels set_frequency switches on, and
            // each show_layer argument names one freq_ div. The weekly radios use values 1 to 7,
            // the same numbers as Calendar.SUNDAY to Calendar.SATURDAY.
            out.write("\r\n<form name=\"frequence_set\">\r\n        <table border=\"0\" cellpadding=\"0\" cellspacing=\"1\" style=\"border-collapse: collapse\" width=\"100%\" height=\"100%\">\r\n          <tr>\r\n      <td width=\"21%\" height=\"213\" rowspan=\"2\" class=\"btd\">\r\n       <p align=\"center\">\r\n                <input type=\"radio\" value=\"0\" checked name=\"freq\" onClick=\"show_layer('once');\"> \r\n      仅一次</p><p align=\"center\">\r\n                <input type=\"radio\" value=\"1\" name=\"freq\" onClick=\"show_layer('day');\">\r\n                每&nbsp;&nbsp;天</p>\r\n      <p align=\"center\">\r\n      <input type=\"radio\" value=\"2\" name=\"freq\" onClick=\"show_layer('week');\">\r\n                每&nbsp;&nbsp;周</p>\r\n      <p align=\"center\">\r\n      <input type=\"radio\" value=\"3\" name=\"freq\" onClick=\"show_layer('month');\">\r\n                每&nbsp;&nbsp;月</p>\r\n      <p align=\"center\">\r\n      <input type=\"radio\" value=\"4\" name=\"freq\" onClick=\"show_layer('year');\">\r\n                每&nbsp;&nbsp;年</p>\r\n      </td>\r\n      <td width=\"79%\" height=\"115\" class=\"btd\">\r\n\t  <div id=\"freq_once\" style=\"position:relative; dispaly: block;\">\r\n        <table width=\"100%\" border=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td>仅一次</td>\r\n          </tr>\r\n        </table>\r\n      </div>\r\n      <div id=\"freq_day\" style=\"position:relative; display: none;\">\r\n        <table width=\"100%\" border=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td>每一天</td>\r\n          </tr>\r\n        </table>\r\n      </div>\r\n      <div id=\"freq_week\" style=\"position:relative; display: none;\">\r\n        <table width=\"100%\" border=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td>\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"1\" ");
               // DAY_OF_WEEK matches exactly one of the seven constants, so exactly one weekday
               // radio is checked. On a Wednesday it is 4, which marks the radio with value "4".
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)?"checked":"");
            out.write(">星期日\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"2\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)?"checked":"");
            out.write(">星期一\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"3\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY)?"checked":"");
            out.write(">星期二\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"4\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY)?"checked":"");
            out.write(">星期三\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"5\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY)?"checked":"");
            out.write(">星期四\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"6\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY)?"checked":"");
            out.write(">星期五<br>\r\n\t\t\t<input type=\"radio\" name=\"week_freq_factor\" value=\"7\" ");
               out.print((today.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)?"checked":"");
            // The monthly select lists days 1 to 31 with unpadded values. set_frequency puts its
            // value into the text "第n天".
            out.write(">星期六\r\n\t\t\t</td>\r\n          </tr>\r\n        </table>\r\n      </div>\r\n      <div id=\"freq_month\" style=\"position:relative; display: none;\">\r\n        <table width=\"100%\" border=\"0\" height=\"100%\">\r\n          <tr>\r\n              <td> 每月的第 \r\n                <select name=\"month_freq_factor\">\r\n                  <option value=\"1\" ");
               // DAY_OF_MONTH counts from 1, so it is compared directly with each option number
               // and exactly one option is marked selected.
               out.print((today.get(Calendar.DAY_OF_MONTH) == 1)?"selected":"");
            out.write(">1</option>\r\n                  <option value=\"2\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 2)?"selected":"");
            out.write(">2</option>\r\n                  <option value=\"3\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 3)?"selected":"");
            out.write(">3</option>\r\n                  <option value=\"4\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 4)?"selected":"");
            out.write(">4</option>\r\n                  <option value=\"5\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 5)?"selected":"");
            out.write(">5</option>\r\n                  <option value=\"6\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 6)?"selected":"");
            out.write(">6</option>\r\n                  <option value=\"7\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 7)?"selected":"");
            out.write(">7</option>\r\n                  <option value=\"8\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 8)?"selected":"");
            out.write(">8</option>\r\n                  <option value=\"9\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 9)?"selected":"");
            out.write(">9</option>\r\n                  <option value=\"10\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 10)?"selected":"");
            out.write(">10</option>\r\n                  <option value=\"11\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 11)?"selected":"");
            out.write(">11</option>\r\n                  <option value=\"12\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 12)?"selected":"");
            out.write(">12</option>\r\n                  <option value=\"13\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 13)?"selected":"");
            out.write(">13</option>\r\n                  <option value=\"14\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 14)?"selected":"");
            out.write(">14</option>\r\n                  <option value=\"15\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 15)?"selected":"");
            out.write(">15</option>\r\n                  <option value=\"16\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 16)?"selected":"");
            out.write(">16</option>\r\n                  <option value=\"17\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 17)?"selected":"");
            out.write(">17</option>\r\n                  <option value=\"18\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 18)?"selected":"");
            out.write(">18</option>\r\n                  <option value=\"19\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 19)?"selected":"");
            out.write(">19</option>\r\n                  <option value=\"20\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 20)?"selected":"");
            out.write(">20</option>\r\n                  <option value=\"21\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 21)?"selected":"");
            out.write(">21</option>\r\n                  <option value=\"22\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 22)?"selected":"");
            out.write(">22</option>\r\n                  <option value=\"23\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 23)?"selected":"");
            out.write(">23</option>\r\n                  <option value=\"24\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 24)?"selected":"");
            out.write(">24</option>\r\n                  <option value=\"25\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 25)?"selected":"");
            out.write(">25</option>\r\n                  <option value=\"26\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 26)?"selected":"");
            out.write(">26</option>\r\n                  <option value=\"27\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 27)?"selected":"");
            out.write(">27</option>\r\n                  <option value=\"28\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 28)?"selected":"");
            out.write(">28</option>\r\n                  <option value=\"29\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 29)?"selected":"");
            out.write(">29</option>\r\n                  <option value=\"30\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 30)?"selected":"");
            out.write(">30</option>\r\n                  <option value=\"31\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH) == 31)?"selected":"");
            // The yearly month select uses zero-padded values "01" to "12", so the month part of
            // the yearly factor is always two characters.
            out.write(">31</option>                \r\n                </select>\r\n                天 </td>\r\n          </tr>\r\n        </table>\r\n      </div>\r\n      <div id=\"freq_year\" style=\"position:relative; display: none;\">\r\n        <table width=\"100%\" border=\"0\" height=\"100%\">\r\n          <tr>\r\n            <td>\r\n\t\t\t每年第\r\n\t\t\t<select name=\"year_freq_factor_month\" class=\"ts\">\r\n\t\t\t\t<option value=\"01\" ");
               // Calendar.MONTH counts from 0, so it is compared with 0 to 11 while the option
               // values run "01" to "12". For example, MONTH 2 selects "03".
               out.print((today.get(Calendar.MONTH)==0)?"selected":"");
            out.write(">1月</option>\r\n\t\t\t\t<option value=\"02\" ");
               out.print((today.get(Calendar.MONTH)==1)?"selected":"");
            out.write(">2月</option>\r\n\t\t\t\t<option value=\"03\" ");
               out.print((today.get(Calendar.MONTH)==2)?"selected":"");
            out.write(">3月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"04\" ");
               out.print((today.get(Calendar.MONTH)==3)?"selected":"");
            out.write(">4月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"05\" ");
               out.print((today.get(Calendar.MONTH)==4)?"selected":"");
            out.write(">5月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"06\" ");
               out.print((today.get(Calendar.MONTH)==5)?"selected":"");
            out.write(">6月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"07\" ");
               out.print((today.get(Calendar.MONTH)==6)?"selected":"");
            out.write(">7月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"08\" ");
               out.print((today.get(Calendar.MONTH)==7)?"selected":"");
            out.write(">8月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"09\" ");
               out.print((today.get(Calendar.MONTH)==8)?"selected":"");
            out.write(">9月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"10\" ");
               out.print((today.get(Calendar.MONTH)==9)?"selected":"");
            out.write(">10月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"11\" ");
               out.print((today.get(Calendar.MONTH)==10)?"selected":"");
            out.write(">11月</option>\t\t\t\t\r\n\t\t\t\t<option value=\"12\" ");
               out.print((today.get(Calendar.MONTH)==11)?"selected":"");
            // The yearly day select also pads to two digits, unlike the monthly select. With both
            // padded, the joined factor is always four characters, such as "0105" for the first
            // month's fifth day.
            out.write(">12月</option>\t\t\t\t\r\n\t\t\t</select>\r\n\t\t\t的第 \r\n                <select name=\"year_freq_factor_day\" class=\"ts\">\r\n                  <option value=\"01\" ");
               // Same 1-based DAY_OF_MONTH comparison as in the monthly select, so the yearly
               // default is today's month and day.
               out.print((today.get(Calendar.DAY_OF_MONTH)==1)?"selected":"");
            out.write(">1</option>\r\n                  <option value=\"02\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==2)?"selected":"");
            out.write(">2</option>\r\n                  <option value=\"03\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==3)?"selected":"");
            out.write(">3</option>\r\n                  <option value=\"04\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==4)?"selected":"");
            out.write(">4</option>\r\n                  <option value=\"05\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==5)?"selected":"");
            out.write(">5</option>\r\n                  <option value=\"06\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==6)?"selected":"");
            out.write(">6</option>\r\n                  <option value=\"07\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==7)?"selected":"");
            out.write(">7</option>\r\n                  <option value=\"08\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==8)?"selected":"");
            out.write(">8</option>\r\n                  <option value=\"09\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==9)?"selected":"");
            out.write(">9</option>\r\n                  <option value=\"10\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==10)?"selected":"");
            out.write(">10</option>\r\n                  <option value=\"11\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==11)?"selected":"");
            out.write(">11</option>\r\n                  <option value=\"12\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==12)?"selected":"");
            out.write(">12</option>\r\n                  <option value=\"13\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==13)?"selected":"");
            out.write(">13</option>\r\n                  <option value=\"14\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==14)?"selected":"");
            out.write(">14</option>\r\n                  <option value=\"15\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==15)?"selected":"");
            out.write(">15</option>\r\n                  <option value=\"16\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==16)?"selected":"");
            out.write(">16</option>\r\n                  <option value=\"17\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==17)?"selected":"");
            out.write(">17</option>\r\n                  <option value=\"18\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==18)?"selected":"");
            out.write(">18</option>\r\n                  <option value=\"19\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==19)?"selected":"");
            out.write(">19</option>\r\n                  <option value=\"20\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==20)?"selected":"");
            out.write(">20</option>\r\n                  <option value=\"21\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==21)?"selected":"");
            out.write(">21</option>\r\n                  <option value=\"22\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==22)?"selected":"");
            out.write(">22</option>\r\n                  <option value=\"23\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==23)?"selected":"");
            out.write(">23</option>\r\n                  <option value=\"24\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==24)?"selected":"");
            out.write(">24</option>\r\n                  <option value=\"25\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==25)?"selected":"");
            out.write(">25</option>\r\n                  <option value=\"26\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==26)?"selected":"");
            out.write(">26</option>\r\n                  <option value=\"27\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==27)?"selected":"");
            out.write(">27</option>\r\n                  <option value=\"28\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==28)?"selected":"");
            out.write(">28</option>\r\n                  <option value=\"29\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==29)?"selected":"");
            out.write(">29</option>\r\n                  <option value=\"30\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==30)?"selected":"");
            out.write(">30</option>\r\n                  <option value=\"31\" ");
               out.print((today.get(Calendar.DAY_OF_MONTH)==31)?"selected":"");
            // Finishes the form. Two calendar boxes are bound to the start_date and end_date
            // fields of form frequence_set, each rendering into an ebcalendar div written after
            // the form. The "always" checkbox disables and clears end_date. The OK button calls
            // set_frequency, and the reset button restores the server-chosen defaults.
            out.write(">31</option>                \r\n                </select>\t\t\t\r\n\t\t\t 天\r\n\r\n\t\t\t</td>\r\n          </tr>\r\n        </table>\r\n      </div>\r\n      </td>\r\n    </tr>\r\n    <tr>\r\n      <td width=\"79%\" height=\"98\"  class=\"btd\">&nbsp;起始日期： \r\n      <script language=\"JavaScript\">\r\n\t\tvar ebcal1 = new PrilaVexCalendarBox(\"ebcalendar1\",\"ebcal1\", \"frequence_set\", \"start_date\",\"btnDate1\",\"\",2);\r\n\t\tebcal1.writeControl();\t\t\r\n      </script>\r\n      <input type=\"checkbox\" name=\"freq_always\" value=\"1\" onClick=\"set_freq_always(this);\">  总是重复 \r\n      <br>\r\n      <br>\r\n\t\t&nbsp;结束日期： \r\n      <script language=\"JavaScript\">\r\n\t\tvar ebcal2 = new PrilaVexCalendarBox(\"ebcalendar2\",\"ebcal2\", \"frequence_set\", \"end_date\",\"btnDate2\",\"\",2);\r\n\t\tebcal2.writeControl();\r\n      </script>\r\n\t\r\n\t</td>\r\n    </tr>\r\n    <tr align=\"center\"> \r\n      <td width=\"100%\" height=\"135\" colspan=\"2\"  class=\"btd\">&nbsp; \r\n              <input type=\"button\" value=\"确 定\" onClick=\"set_frequency(document.frequence_set)\" class=\"ts\"> \r\n              <input type=\"reset\" value=\"重 置\" name=\"重置\" class=\"ts\">\r\n              <input type=\"button\" name=\"Submit\" value=\"取 消\" onClick=\"window.close()\" class=\"ts\"> \r\n      </td>      \r\n    </tr>\r\n  </table>\r\n</form>\r\n\r\n\r\n<div id=\"ebcalendar1\" class=\"ebcalendar\"></div>\r\n<div id=\"ebcalendar2\" class=\"ebcalendar\"></div>\r\n</td>\r\n  </tr>\r\n</table>\r\n</body></html>\r\n");
        } catch (Throwable t) {
            // Each tag's finally pops its body buffer before an exception reaches here, so `out`
            // is again the page writer. Clearing it drops the partial page that has not been sent.
            // A writer with buffer size 0 is unbuffered and has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // The failure is handed to the page context to report. This only happens if the page
            // context was created before the failure.
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Hands the page context back to the factory whether the page finished, stopped early
            // on SKIP_PAGE or failed.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
