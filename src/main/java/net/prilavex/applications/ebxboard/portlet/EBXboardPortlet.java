/*
 * Renders a portal box listing the latest board threads as links that each open a thread in a
 * popup window, then a link that opens the whole board. The constructor registers one integer
 * setting for how many threads to show. At render time getHTMLContent reads that setting from the
 * portlet context, asks the board object for that many latest threads, and builds HTML from the
 * returned map of thread id to subject. Only the HTML MIME type is accepted.
 */
package net.prilavex.applications.ebxboard.portlet;

import java.util.Iterator;
import java.util.Map;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

public class EBXboardPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(EBXboardPortlet.class);
    public static final String PARAM_THREAD_COUNT = "count";
    public static final String PARAM_DEFAULT_THREAD_COUNT = "5";
    public static final int PARAM_DEFAULT_COUNT_LENGTH = 2;
    /**
     * The thread id is appended straight after this prefix, so the prefix must end with the query
     * key and its equals sign.
     */
    public static final String THREAD_JSP_URL = "/prilavex/ebxboard/porlet_view.jsp?thread_id=";

    public EBXboardPortlet() {
        super.title       = LangConst.PORTLET_TITLE;
        super.description = LangConst.PORTLET_DESC;

        super.configurator = new PortletConfiguratorImpl(
            new ParameterImpl[] {
                new ParameterImpl(PARAM_THREAD_COUNT, PARAM_DEFAULT_THREAD_COUNT, ParameterMetaData.TYPE_INT,
                    LangConst.PORTLET_COUNT_TITLE, LangConst.PORTLET_COUNT_DESC, PARAM_DEFAULT_COUNT_LENGTH, null )
            }
        );
    }


    public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException {
        // The setting is read on every render, so a changed count takes effect the next time the
        // box is drawn.
        String countStr = super.context.getParameters().getProperty(PARAM_THREAD_COUNT);
        if( countStr == null ) countStr = PARAM_DEFAULT_THREAD_COUNT;

        // A missing setting falls back to 5, but a stored value that is not an integer makes
        // parseInt throw NumberFormatException out of this method.
        int count = Integer.parseInt(countStr);

        EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();

        // The entries are cast below to Integer keys and EBString values, so the map must hold
        // those types; links appear in the map's key-set iteration order.
        Map threads = ebxboard.getLatestThreads(count);
        StringBuffer buf = new StringBuffer();

        Iterator keys = threads.keySet().iterator();
        while( keys.hasNext() ) {
            Integer id = (Integer)keys.next();
            EBString subject = (EBString)threads.get(id);

            // The id is used in the URL and also in the window name, so each thread gets its own
            // popup and clicking the same thread again reuses that window.
            buf.append(new StringBuffer().append("<a href=\"javascript:;\" onclick=\"window.open('").append(THREAD_JSP_URL).append(id.intValue()).append("','portlet_view_thread").append(id.intValue()).append("', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\"><img src=\"/prilavex/ebxboard/images/mail_title.gif\" width=\"18\" height=\"18\" border=\"0\">").append(subject.disp()).append("</a><br>").toString());
        }

        // The link to the full board is added even when the map is empty.
        buf.append( new StringBuffer()
            .append("<p align=\"right\"><a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebxboard/index.jsp','net_prilavex_applications_ebxboard','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\">")
            .append(LangConst.PORTLET_MORETHREAD.disp())
            .append("</a></p>")
            .toString()
        );

        return buf.toString();
    }


    /**
     * A compareTo result of zero means the same type; any other type is refused.
     */
    public boolean supportsType(MimeType type) {
        if( type.compareTo(MimeType.HTML) == 0 ) {
            return true;
        }
        return false;
    }


}
