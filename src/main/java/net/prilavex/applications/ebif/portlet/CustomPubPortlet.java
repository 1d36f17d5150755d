/*
 * Portlet that shows a stored announcement as HTML. The configured cstmpub_id names a file beneath
 * the data/cstmpub directory of the global home directory. getHTMLContent resolves that name,
 * keeps it only when it lands strictly inside that directory, and returns the file text read by
 * readFile. Any failure yields an empty string rather than an error.
 */
package net.prilavex.applications.ebif.portlet;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import net.prilavex.applications.ebif.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * 显示自定义公告.
 */
public class CustomPubPortlet extends AbstractPortlet {
    private Logger log = Logger.getLogger(CustomPubPortlet.class);

    public static final String CSTMPUB_SAVE_PATH = "/data/cstmpub";

    public CustomPubPortlet() {
        super.title = LangConst.PUBPORTLET_TITLE;
        super.description = LangConst.PUBPORTLET_DESC;
        // A single dialog-type parameter, edited through cstmpub.jsp, selects which stored file to
        // show.
        super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
            new ParameterImpl("cstmpub_id", "(null)", ParameterMetaData.TYPE_DIALOG, LangConst.PUBPORTLET_URL, LangConst.PUBPORTLET_URLDESC,  0, "cstmpub.jsp"),
        });
    }

    public boolean supportsType(MimeType type) {
        // HTML is the only content type accepted.
        if (type.compareTo(MimeType.HTML) == 0)
            return true;
        else
            return false;
    }

    public String getHTMLContent()
        throws UnsupportedMIMETypeException, PortletException
    {
        StringBuffer r = new StringBuffer();

        try {
            String path = System.getProperty("net.prilavex.global.home") + CSTMPUB_SAVE_PATH;
            // Both paths are made canonical, so that ".." segments and symbolic links are resolved
            // before they are compared.
            File base = new File(path).getCanonicalFile();
            File target = new File(base, super.context.getParameters().getProperty("cstmpub_id")).getCanonicalFile();
            // Adding the separator to the prefix admits only files strictly inside base. For
            // example, "../x" resolves outside and is skipped, and a sibling directory such as
            // cstmpub2 fails the check too.
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                r.append(readFile(target.getPath()).disp());
            }
        } catch (Exception e) {
            // 忽略不显示
        }

        // Empty when the id is missing, the path falls outside base, or reading fails.
        return r.toString();
    }

    /**
     * Reads the whole file into memory in chunks of 4096 bytes, closes the stream in a finally
     * block, and decodes the bytes with the platform default charset.
     */
    private EBString readFile(String fn) throws Exception {
        byte[] buf = new byte[4096];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(fn));
        int len = -1;

        try {
            while ((len = in.read(buf, 0, 4096)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            in.close();
        }

        return new EBString(new String(out.toByteArray()));
    }
}
