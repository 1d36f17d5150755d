/*
 * Stand-in for the GSM gateway (an SMS modem behind an HTTP CGI) that the message service's
 * GSMMessageTransfer calls; no part of the program. It listens on 127.0.0.1 at the port and path
 * of the configured URL (sysprop key net.prilavex.services.message.GSMMessageTransfer.cgi), takes
 * each GET's "mobile" and URL-encoded gb2312 "content" as one short message, keeps it in the order
 * received and answers OK. No phone is reached; tests start it and read what it took.
 */
package gsmgateway;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class GSMGateway implements HttpHandler {

	private HttpServer	server;
	/** Each message taken, as { mobile, text }. */
	private List		messages	= new ArrayList();

	/** Starts a gateway at the host port and path of the cgi URL. */
	public static GSMGateway start(String cgi) throws IOException {
		URL url = new URL(cgi);
		GSMGateway gateway = new GSMGateway();
		gateway.server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
		gateway.server.createContext(url.getPath(), gateway);
		gateway.server.start();
		return gateway;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized List messages() {
		return new ArrayList(messages);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String mobile = null, text = null;
		String query = exchange.getRequestURI().getRawQuery();
		String[] pairs = query == null ? new String[0] : query.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
			String value = eq < 0 ? "" : URLDecoder.decode(pairs[i].substring(eq + 1), "GBK");
			if (name.equals("mobile"))
				mobile = value;
			else if (name.equals("content"))
				text = value;
		}
		byte[] answer;
		if (mobile == null || text == null) {
			answer = "ERROR: mobile and content are required".getBytes();
			exchange.sendResponseHeaders(400, answer.length);
		} else {
			synchronized (this) {
				messages.add(new String[] { mobile, text });
			}
			answer = "OK".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
		}
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}
}
