package net.prilavex.servlet;

import java.io.File;

import net.prilavex.EBDefine;

import org.apache.catalina.Context;
import org.apache.catalina.Lifecycle;
import org.apache.catalina.Wrapper;
import org.apache.catalina.startup.Tomcat;

/**
 * Runs the web application folder (net.prilavex.global.wwwroot) at /prilavex in an embedded
 * Tomcat, on the port of net.prilavex.port (8080). The code needs -Dfile.encoding=ISO-8859-1 on
 * the java command line.
 */
public class Launcher {

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("net.prilavex.port", 8080).intValue()).getServer().await();
	}

	/**
	 * Unset properties default to ./prilavex (home), ./web/prilavex (wwwroot), the system
	 * temporary folder (tmp) and localhost:port (host). Query strings are read as ISO-8859-1, like
	 * form bodies.
	 */
	public static Tomcat start(int port) throws Exception {
		setDefault(EBDefine.PROP_HOMEPATH, new File("prilavex").getAbsolutePath());
		setDefault(EBDefine.PROP_WWWPATH, new File("web/prilavex").getAbsolutePath());
		setDefault(EBDefine.PROP_TMPPATH, System.getProperty("java.io.tmpdir"));
		setDefault(EBDefine.PROP_HOST, "localhost:" + port);
		// The modules write under these folders of the home and create none of them.
		String[] folders = { "certs", "data/webstore", "data/attachment", "data/ebworkflow",
				"data/oprtlog", "data/cstmpub" };
		for (int i = 0; i < folders.length; i++)
			new File(System.getProperty(EBDefine.PROP_HOMEPATH), folders[i]).mkdirs();
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir(new File(System.getProperty(EBDefine.PROP_TMPPATH), "tomcat." + port).getPath());
		tomcat.setPort(port);
		tomcat.getConnector().setURIEncoding("ISO-8859-1");
		// Contact ids (id|type|ext) go raw into the address book's links.
		tomcat.getConnector().setProperty("relaxedQueryChars", "|");
		Context context = tomcat.addWebapp("/prilavex", System.getProperty(EBDefine.PROP_WWWPATH));
		// Jasper's development mode wraps a view's exception once more, out of reach of the
		// error pages of web.xml.
		context.addLifecycleListener(event -> {
			if (Lifecycle.CONFIGURE_START_EVENT.equals(event.getType()))
				((Wrapper) context.findChild("jsp")).addInitParameter("development", "false");
		});
		tomcat.start();
		return tomcat;
	}

	private static void setDefault(String name, String value) {
		if (System.getProperty(name) == null)
			System.setProperty(name, value);
	}
}
