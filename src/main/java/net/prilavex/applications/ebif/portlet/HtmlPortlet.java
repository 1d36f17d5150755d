/*
 * Portlet that shows an external HTML page named by the htmlportlet_url parameter. An http or
 * https URL is fetched in the charset found by GalvivikPortlet.charsetOf, and the reader and URL
 * are passed to HTMLRewriter.convertURLs, whose output is returned. Any other value returns an
 * error message with the value escaped by escapeHtml.
 */
package net.prilavex.applications.ebif.portlet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

import net.prilavex.applications.ebif.LangConst;
import net.prilavex.applications.ebif.util.HTMLRewriter;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * 显示外部HTML。
 */
public class HtmlPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(HtmlPortlet.class);

    public HtmlPortlet() {
        super.title = LangConst.HTMLPORTLET_TITLE;
        super.description = LangConst.HTMLPORTLET_DESC;
        super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
            new ParameterImpl("htmlportlet_url", "http://", ParameterMetaData.TYPE_STRING, LangConst.HTMLPORTLET_URL, LangConst.HTMLPORTLET_URLDESC,  255, null),
        });
    }

    public boolean supportsType(MimeType type) {
        if (type.compareTo(MimeType.HTML) == 0)
            return true;
        else
            return false;
    }

    public String getHTMLContent()
        throws UnsupportedMIMETypeException, PortletException
    {
        try {
            // The rewriter is created anew on every call, with all eight constructor flags set to
            // true.
            HTMLRewriter rewriter = new HTMLRewriter(true, true, true, true, true, true, true, true);

            // Defaults to an empty string, so a missing parameter fails the prefix check below.
            String url = super.context.getParameters().getProperty("htmlportlet_url", "");
            if (! url.startsWith("http://") && ! url.startsWith("https://")) {
                // The rejected value is escaped before it is echoed into the page.
                return "<p>" + LangConst.HTMLPORTLET_INVALURL.disp() + escapeHtml(url) + "</p>";
            } else {
                Reader htmlReader = getReader(url);
                return rewriter.convertURLs(htmlReader, url);
            }
        } catch (Exception e) {
            log.error("portlet [HtmlPortlet]", e);
            throw new PortletException();
        }
    }

    private Reader getReader(String url)
        throws IOException
    {
        URL pageUrl = new URL(url);
        URLConnection pageConn = pageUrl.openConnection();
        String encoding = GalvivikPortlet.charsetOf(pageConn.getContentType());
        // A missing or empty charset falls back to the net.prilavex.global.encoding property.
        if (encoding == null || encoding.length() == 0)
            encoding = System.getProperty("net.prilavex.global.encoding");

        return new InputStreamReader(pageConn.getInputStream(), encoding);
    }

    /**
     * Replaces "&" first, so the entities made by the later replacements are not escaped a second
     * time. For example, "<a>" becomes "&lt;a&gt;". ImagePortlet also uses this method.
     */
    static String escapeHtml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
