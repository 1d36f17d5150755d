/*
 * Portlet that shows the latest news headlines. The news page is fetched on a separate thread, and
 * the caller waits for it for at most ten seconds. The two threads share one-element arrays
 * guarded by the fetched monitor. The abandoned flag decides which side closes the reader and
 * which side logs a failure. The fetched page is then scanned for up to five fragments between the
 * news markers, and a "more" link to the page is added after them.
 */
package net.prilavex.applications.ebif.portlet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLConnection;

import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;

/**
 * 最新资讯Portlet。
 */
public class GalvivikPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(GalvivikPortlet.class);

    /**
     * Upper bound on how many fragments are extracted.
     */
    public static final int DEFAULT_NEWS_COUNT = 5;
    public static final String DEFAULT_NEWS_URL = "http://www.vendor.example/cn/news/news_index.jsp";
    /**
     * Each headline is the text between one pair of these marker comments.
     */
    public static final String NEWS_B = "<!--news_b-->";
    public static final String NEWS_E = "<!--news_e-->";

    /**
     * The news page: the setting net.prilavex.applications.ebif.portlet.GalvivikPortlet.url (a
     * system property), else DEFAULT_NEWS_URL.
     */
    static String newsURL() {
        return System.getProperty(GalvivikPortlet.class.getName() + ".url", DEFAULT_NEWS_URL);
    }

    public GalvivikPortlet() {
        super.title = LangConst.EXCENONPORTLET_TITLE;
        super.description = LangConst.EXCENONPORTLET_DESC;
        // The configurator has no parameters, because the page URL comes from newsURL instead.
        super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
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
            // One-element arrays let the anonymous Runnable pass results back to this thread, and
            // every access happens while holding the fetched lock.
            final Reader[] fetched = new Reader[1];
            final Exception[] failed = new Exception[1];
            final boolean[] abandoned = new boolean[1];
            Thread get_reader = new Thread(new Runnable() {
                public void run() {
                    try {
                        Reader rdr = getReader(newsURL());
                        synchronized (fetched) {
                            // The reader is published only while the caller is still waiting;
                            // otherwise it is closed below, because nothing else will ever read
                            // it.
                            if (!abandoned[0]) {
                                fetched[0] = rdr;
                                return;
                            }
                        }
                        rdr.close();
                    } catch (Exception e) {
                        // The failure is stored for the caller to rethrow. It is logged here only
                        // when the caller has already stopped waiting and so will never see it.
                        synchronized (fetched) {
                            failed[0] = e;
                            if (!abandoned[0])
                                return;
                        }
                        log.error("portlet [GalvivikPortlet]", e);
                    }
                }
            });

            get_reader.start();
            // Waits up to 10000 ms and then carries on whether or not the fetch has finished.
            get_reader.join(10000);

            Reader htmlReader;
            // Setting abandoned under the same lock settles the race. Either the worker has
            // already published its reader or error, or it will see the flag and clean up after
            // itself.
            synchronized (fetched) {
                abandoned[0] = true;
                htmlReader = fetched[0];
                if (htmlReader == null && failed[0] != null)
                    throw failed[0];
            }

            // No reader and no error means the fetch is still running, so a timeout message is
            // shown.
            if (htmlReader == null)
                return "<p>" + LangConst.EXCENONPORTLET_TIMEOUT.disp() + "</p>";

            char buf[] = new char[ 8192 ];
            int read;
            StringBuffer sb = new StringBuffer();
            StringBuffer out = new StringBuffer();

            try {
                while ( (read = htmlReader.read(buf)) != -1) {
                    sb.append(buf, 0, read);
                }
            } finally {
                htmlReader.close();
            }
            String str = sb.toString();
            // Each pass takes the text between the first begin marker and the first end marker,
            // then cuts str after that end marker. Given
            // "<!--news_b-->A<!--news_e--><!--news_b-->B<!--news_e-->", the output is
            // "A<br>B<br>". The loop stops early when a marker is missing or the end marker comes
            // first.
            for (int i = 0 ; i < DEFAULT_NEWS_COUNT ; i ++) {
                int b = str.indexOf(NEWS_B);
                int e = str.indexOf(NEWS_E);
                if (b == -1 || e == -1 || e < b)
                    break;
                b += NEWS_B.length();
                String news = str.substring(b, e);
                str = str.substring(e + NEWS_E.length());

                out.append(news);
                out.append("<br>");
            }
            out.append("<br><p align=\"right\"><a href=\"" + newsURL() + "\">" + LangConst.MORE.disp() + "</a></p>");

            return out.toString();
        } catch (Exception e) {
            log.error("portlet [GalvivikPortlet]", e);
            throw new PortletException();
        }
    }

    private Reader getReader(String url)
        throws IOException
    {
        URL pageUrl = new URL(url);
        URLConnection pageConn = pageUrl.openConnection();
        // Takes the charset from the Content-Type header, and otherwise falls back to the
        // net.prilavex.global.encoding property.
        String encoding = charsetOf(pageConn.getContentType());
        if (encoding == null)
            encoding = System.getProperty("net.prilavex.global.encoding");

        return new InputStreamReader(pageConn.getInputStream(), encoding);
    }

    /**
     * Skips the first segment, which is the media type, and matches "charset=" in any letter case.
     * Quotes and surrounding blanks are removed, so "text/html; charset=\"UTF-8\"" gives UTF-8.
     * The result is null when the header is null or has no charset.
     */
    static String charsetOf(String contentType) {
        if (contentType == null)
            return null;
        String[] params = contentType.split(";");
        for (int i = 1; i < params.length; i++) {
            String param = params[i].trim();
            if (param.regionMatches(true, 0, "charset=", 0, 8))
                return param.substring(8).replace("\"", "").trim();
        }
        return null;
    }
}
