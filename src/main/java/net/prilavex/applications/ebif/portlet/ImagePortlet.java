/*
 * Portlet that shows an image from the configured imageportlet_url. The value is escaped with
 * HtmlPortlet.escapeHtml and placed in the src attribute of an img tag. When the parameter is
 * missing, the tag has an empty src.
 */
package net.prilavex.applications.ebif.portlet;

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
 * 显示外部图片.
 */
public class ImagePortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(ImagePortlet.class);

    public ImagePortlet() {
        super.title = LangConst.IMAGEPORTLET_TITLE;
        super.description = LangConst.IMAGEPORTLET_DESC;
        super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
            new ParameterImpl("imageportlet_url", "http://", ParameterMetaData.TYPE_STRING, LangConst.IMAGEPORTLET_URL, LangConst.IMAGEPORTLET_URLDESC,  255, null),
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
            String url = super.context.getParameters().getProperty("imageportlet_url", "");
            // Escaping turns any quote into &quot;, so the value cannot close the src attribute.
            url = HtmlPortlet.escapeHtml(url);

            return "<img src=\"" + url + "\">";
        } catch (Exception e) {
            log.error("portlet [HtmlPortlet]", e);
            throw new PortletException();
        }
    }
}
