/*
 * Renders a portal block listing the viewing user's newest notes as HTML links. getHTMLContent
 * reads the note_number setting and gets the note manager from the EBSchedule object found through
 * the locator. It sets the order and page size on the search result, then builds one popup link
 * per note followed by a link to the full note page. Only the HTML MIME type is supported.
 */
package net.prilavex.applications.ebschedule.portlet;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.LangConst;
import net.prilavex.applications.ebschedule.Note;
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.applications.ebschedule.NoteResults;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * 電子記事簿效能模組類別
 *
 * 功能說明：
 * 1.提供顯示使用者記事簿內最新項目的入口網站效能模組。
 *
 * @see Note
 * @see NoteManager
 *
 */
public class NotePortlet extends AbstractPortlet
{
    private Logger log=Logger.getLogger(NotePortlet.class);

    /**
     * 建構式
     */
    public NotePortlet()
    {
        super();
        super.title=LangConst.NOTEPORTLET_TITLE;
        super.description=LangConst.NOTEPORTLET_DESCRIPTION;
        // Declares the single setting note_number with default 5; getHTMLContent reads the same
        // key with the same default.
        super.configurator=new PortletConfiguratorImpl(new ParameterImpl[]{
                                                       new ParameterImpl("note_number","5",ParameterMetaData.TYPE_INT,LangConst.NOTEPORTLET_DISP,LangConst.NOTEPORTLET_DESC,2,null)
                                                       });
    }

    /**
     * 是否支援指定的 MIME 類型
     */
    public boolean supportsType(MimeType parm)
    {
        // Any MIME type other than HTML returns false.
        if(parm.compareTo(MimeType.HTML)==0)
        {
            return true;
        }
        return false;
    }

    /**
     * 取得 HTML 內容
     */
    public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException
    {
        String noteNumber=super.context.getParameters().getProperty("note_number","5");
        EBSchedule schedule=(EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        NoteManager noteManager=schedule.getNoteManager();
        // Notes are looked up by the viewing user's ID from the portlet context.
        NoteResults listResult=noteManager.searchNote(super.context.getUserID(),null);
        // Newest first by paste_time, one page of note_number entries; both are set on the result
        // before getPageObjects is asked for the page.
        listResult.order=" paste_time desc ";
        // parseInt throws NumberFormatException if the stored setting is not an integer.
        listResult.countPerPage=Integer.parseInt(noteNumber);
        Note[] list=(Note[])listResult.getPageObjects();

        String htmlContent="";
        for(int i=0;i<list.length;i++)
        {
            // Each entry opens the note in a popup window named after the note ID, so opening the
            // same note again reuses its window.
            htmlContent+="<a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebschedule/note_view.jsp?id="+list[i].getID()+"','portlet_view_note"+list[i].getID()+"', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\"><img src=\"/prilavex/ebschedule/images/my_notepad_view.gif\" width=\"18\" height=\"18\" border=\"0\">";
            // The subject column is escaped before insertion; String.valueOf turns a null column
            // into the text null.
            htmlContent+=escapeHtml(String.valueOf(list[i].getColumn("subject")));
            htmlContent+="</a><br>";
        }
        // The closing link opens the full application on the note page, however many notes were
        // listed.
        htmlContent+="<p align=\"right\"><a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebschedule/index.jsp?target=note.jsp','net_prilavex_applications_ebschedule','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\">"+LangConst.NOTEPORTLET_MORE.disp()+"</a></p>";
        return htmlContent;
    }

    /**
     * Escapes the five characters that can break HTML text or a quoted attribute and maps null to
     * empty text; for example Tom's <b> becomes Tom&#39;s &lt;b&gt;.
     */
    private static String escapeHtml(String s)
    {
        if(s==null)
        {
            return "";
        }
        StringBuffer sb=new StringBuffer(s.length());
        for(int i=0;i<s.length();i++)
        {
            char c=s.charAt(i);
            switch(c)
            {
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
}
