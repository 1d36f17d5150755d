/*
 * Portlet that shows one line, picked at random, from the randportlet_text parameter. The text is
 * split on carriage returns and line feeds, the current time in milliseconds modulo the line count
 * chooses an index, and that line is returned inside a paragraph. With no lines, it returns a
 * non-breaking space.
 */
package net.prilavex.applications.ebif.portlet;

import java.util.Properties;
import java.util.StringTokenizer;

import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * 随机显示句子。
 */
public class RandomTextPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(RandomTextPortlet.class);

    public RandomTextPortlet() {
        super.title = LangConst.RANDPORTLET_TITLE;
        super.description = LangConst.RANDPORTLET_DESC;
        super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
            new ParameterImpl("randportlet_text", "", ParameterMetaData.TYPE_STRING, LangConst.RANDPORTLET_TEXT, LangConst.RANDPORTLET_TEXTDESC, 0, null),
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
            Properties params = super.context.getParameters();
            String random_texts = params.getProperty("randportlet_text", "");
            // Each CR and each LF counts as a delimiter, so blank lines produce no token and are
            // never chosen.
            StringTokenizer stk = new StringTokenizer(random_texts, "\r\n");
            int c = stk.countTokens();
            if (c == 0)
                return "&nbsp;";
            // The index lies between 0 and c minus 1. For example, with c = 3 and a time ending in
            // 7, the index is 7 % 3 = 1.
            int i = (int)(System.currentTimeMillis() % c);

            String str = "";
            try {
                // The do-while reads i + 1 tokens and keeps the last one. With i = 1, it reads
                // token 0 and then token 1, so the second line is shown.
                do {
                    str = stk.nextToken();
                } while (--i >= 0);
            } catch (Exception e) {
                // ignore;
            }

            // The chosen line is inserted into the paragraph as it is, without escaping.
            return "<p>" + str + "</p>";
        } catch (Exception e) {
            log.error("portlet [RandomTextPortlet].", e);
            throw new PortletException();
        }
    }
}
