/*
 * Renders a portal box for one chosen forum: links to its threads, each opening in a popup, then a
 * link to that forum's full view. Two settings are registered: the forum id, picked through a
 * dialog page, and the number of threads to show. initialize replaces the box title with the
 * forum's name. getHTMLContent looks the forum up, takes the threads from one page of its
 * ThreadsResult, and reads each thread's id and root subject through getColumn.
 */
package net.prilavex.applications.ebxboard.portlet;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.LangConst;
import net.prilavex.applications.ebxboard.ThreadsResult;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

public class ForumPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(ForumPortlet.class);
    public static final String PARAM_FORUM_ID = "forum";
    /**
     * Default value of the forum setting; it goes to getForumByID like any other id.
     */
    public static final String PARAM_DEFAULT_FORUM_ID = "(null)";
    public static final String PARAM_COUNT = "thread_count" ;
    public static final String PARAM_DEFAULT_COUNT = "5";
    public static final String THREAD_JSP_URL = "/prilavex/ebxboard/porlet_view.jsp?thread_id=";

    public ForumPortlet() {
        super.title = LangConst.PORTLET_FORUM_TITLE;
        super.description = LangConst.PORTLET_FORUM_DESC;

        super.configurator = new PortletConfiguratorImpl(
            new ParameterImpl[] {
                new ParameterImpl(PARAM_FORUM_ID, PARAM_DEFAULT_FORUM_ID, ParameterMetaData.TYPE_DIALOG,
                    LangConst.PORTLET_FORUM_PARAM_TITLE, LangConst.PORTLET_FORUM_PARAM_DESC, 0, "/prilavex/ebxboard/forumtree.jsp" ),
                new ParameterImpl(PARAM_COUNT, PARAM_DEFAULT_COUNT, ParameterMetaData.TYPE_INT,
                    LangConst.PORTLET_FORUM_COUNTPARAM_TITLE, LangConst.PORTLET_FORUM_COUNTPARAM_DESC, 2, null )
            }
        );
    }

    /**
     * Any failure here, including an unknown forum, is swallowed, which leaves the title set in
     * the constructor.
     */
    public void initialize() {
        try {
            String forumId = super.context.getParameters().getProperty(PARAM_FORUM_ID);

            // With no forum configured, the constructor's title stays.
            if( forumId == null ) return;

            EBXboard xboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
            Forum forum = xboard.getForumByID(forumId);

            super.title = forum.getName();
        }
        catch( Exception e ) {
        }
    }

    public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException {
        String forumId = super.context.getParameters().getProperty(PARAM_FORUM_ID);

        // Starting from the default means a missing or non-numeric count setting, where parseInt
        // throws inside the try, keeps 5.
        int count = Integer.parseInt( PARAM_DEFAULT_COUNT );
        try {
            count   = Integer.parseInt( super.context.getParameters().getProperty(PARAM_COUNT) );
        }
        catch( Exception e ) {
        }

        EBXboard xboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
        Forum forum = null;
        try {
            // Only ObjectNotExistException is caught; the box then holds just the no-forum
            // paragraph and no link to the full view.
            forum = xboard.getForumByID(forumId);
        }
        catch( ObjectNotExistException ex ) {
            return new StringBuffer().append("<p>").append(LangConst.PORTLET_FORUM_CONTENT_NO.disp()).append("</p>").toString();
        }

        // Only the single page that getPageObjects fetches is listed, so the count setting can
        // shorten that page but never show more threads than the page holds.
        ThreadsResult tr = forum.getThreads();
        PageObject[] threads = tr.getPageObjects();

        StringBuffer buf = new StringBuffer();
        if( threads!= null ) {
            for( int i = 0; i < threads.length ; i++ ) {
                // Example: with count 3 and 5 threads fetched, entries 0 to 2 are shown and the
                // loop stops at 3.
                if( i >= count ) break;

                // Each root_msg_subject call looks up the root message again, and it yields the
                // text null when that lookup returns null.
                buf.append(new StringBuffer().append("<a href=\"javascript:;\" onclick=\"window.open('").append(THREAD_JSP_URL).append( threads[i].getColumn("thread_id") ).append("','portlet_view_thread").append( threads[i].getColumn("thread_id") ).append("', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\"><img src=\"/prilavex/ebxboard/images/mail_title.gif\" width=\"18\" height=\"18\" border=\"0\">").append( threads[i].getColumn("root_msg_subject") ).append("</a><br>").toString());
            }
        }
        else buf.append(LangConst.PORTLET_FORUM_CONTENT_NULL.disp());

        // The forum id is URL-encoded for the query string, and a null id turns into the literal
        // text null.
        buf.append( new StringBuffer()
            .append("<p align=\"right\"><a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebxboard/view_article.jsp?forum_id=").append(encodeParam(forumId)).append("','','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=700,height=480');\">")
            .append(LangConst.PORTLET_MORETHREAD.disp())
            .append("</a></p>")
            .toString()
        );
        return buf.toString();
    }

    /**
     * Example: the value a b encodes as a+b, because URLEncoder writes spaces as plus signs.
     */
    private static String encodeParam(String value) {
        if( value == null ) return "null";
        try {
            return URLEncoder.encode(value, "UTF-8");
        }
        catch( UnsupportedEncodingException e ) {
            return "";
        }
    }

    /**
     * Only the HTML type is supported, the same rule EBXboardPortlet applies.
     */
    public boolean supportsType(MimeType type) {
        if( type.compareTo(MimeType.HTML) == 0 ) {
            return true;
        }
        return false;
    }
}
