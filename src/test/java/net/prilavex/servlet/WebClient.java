package net.prilavex.servlet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFAccountManager;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.services.portlet.PortletService;

import org.apache.catalina.Context;
import org.apache.catalina.Session;
import org.apache.catalina.startup.Tomcat;

/**
 * Test helper: starts the program once, as the README does (the web application at /prilavex in
 * embedded Tomcat, the real home folder and database), and drives it over HTTP with one session.
 * Forms are posted as a gb2312 browser posts them.
 */
public class WebClient {

	private static Tomcat	tomcat;
	private static int		port;
	private String			cookie;

	/** The status, the Location header and the body (decoded as gb2312) of one response. */
	public static class Response {
		public int		status;
		public String	location;
		public String	body;
		public byte[]	bytes;
	}

	public static synchronized void start() throws Exception {
		if (tomcat != null)
			return;
		ServerSocket socket = new ServerSocket(0);
		port = socket.getLocalPort();
		socket.close();
		tomcat = Launcher.start(port);
	}

	/** A client whose session holds nothing, as a new visitor's. */
	public static WebClient anonymous() throws Exception {
		start();
		WebClient client = new WebClient();
		Context ctx = (Context)tomcat.getHost().findChild("/prilavex");
		Session session = ctx.getManager().createSession(null);
		client.cookie = "JSESSIONID=" + session.getIdInternal();
		return client;
	}

	/**
	 * A client logged in as the account, behind the licence check: its session gets the
	 * EBIFContext that the login command builds once the check has passed.
	 */
	public static WebClient login(String account_id) throws Exception {
		WebClient client = anonymous();
		AccountService as = (AccountService)EBObjectLocator
				.getEBObjectHome("net.prilavex.services.account").getEBObject();
		Account account = as.getAccountByID(account_id);
		EBIFContext ebifcontext = new EBIFContext();
		ebifcontext.setObject("ebif.account_id", account.getID());
		ebifcontext.setObject("ebif.account_name", account.username);
		PortletService ps = (PortletService)EBObjectLocator
				.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
		EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
		PortletController pc = ps.getPortletController(new StringReader(
				((EBIFAccountManager)ebif).getPortalXML(account_id)));
		PortletController apc = ps.getPortletController(new StringReader(
				((EBIFAccountManager)ebif).getPortalXML("-1")));
		pc.insertPortletFrame(apc.getPortletFrame(0), 0);
		pc.setUserID(account_id);
		apc.setUserID(account_id);
		ebifcontext.setObject("ebif.portal", pc);
		ebifcontext.setObject("ebif.skin_id", ((EBIFAccountManager)ebif).getActiveSkin(account_id));
		client.session().setAttribute(EBIFContext.EBIF_SESSION_NAME, ebifcontext);
		return client;
	}

	/** The servlet session of this client, to read what the program left in it. */
	public javax.servlet.http.HttpSession session() throws Exception {
		Context ctx = (Context)tomcat.getHost().findChild("/prilavex");
		return ctx.getManager().findSession(cookie.substring(11)).getSession();
	}

	public Response get(String path) throws Exception {
		return send("GET", path, null, null);
	}

	/** Posts name/value pairs, each value sent as gb2312 bytes. */
	public Response post(String path, String... pairs) throws Exception {
		StringBuffer form = new StringBuffer();
		for (int i = 0; i < pairs.length; i += 2) {
			if (i > 0)
				form.append('&');
			form.append(URLEncoder.encode(pairs[i], "GBK")).append('=')
				.append(URLEncoder.encode(pairs[i + 1], "GBK"));
		}
		return send("POST", path, "application/x-www-form-urlencoded", form.toString().getBytes("ISO-8859-1"));
	}

	/**
	 * Posts a multipart form: name/value pairs, then one file under field_name. A value is
	 * sent as gb2312 bytes.
	 */
	public Response upload(String path, String field_name, String file_name, byte[] content,
			String... pairs) throws Exception {
		String boundary = "----prilavexTestBoundary";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (int i = 0; i < pairs.length; i += 2) {
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pairs[i]
					+ "\"\r\n\r\n").getBytes("GBK"));
			body.write(pairs[i + 1].getBytes("GBK"));
			body.write("\r\n".getBytes());
		}
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field_name
				+ "\"; filename=\"" + file_name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
				.getBytes("GBK"));
		body.write(content);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes());
		return send("POST", path, "multipart/form-data; boundary=" + boundary, body.toByteArray());
	}

	private Response send(String method, String path, String type, byte[] body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection)new URL("http://127.0.0.1:" + port + path)
				.openConnection();
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod(method);
		conn.setRequestProperty("Cookie", cookie);
		if (body != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		}
		Response r = new Response();
		r.status = conn.getResponseCode();
		r.location = conn.getHeaderField("Location");
		InputStream in = r.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			in.close();
		}
		r.bytes = bytes.toByteArray();
		r.body = new String(r.bytes, "GBK");
		return r;
	}
}
