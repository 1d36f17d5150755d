/*
 * Stand-in for the Apache James 2 mail server that the webmail sends through and reads from; no
 * part of the program. It takes SMTP on 127.0.0.1 at the port of james.smtp.port (25, the port
 * the webmail's smtpserver setting reaches) and stores each message for a local user, one whose
 * name is in the users table of the database at james.db.url and whose domain is one of
 * james.servernames, into the inbox table as James's local delivery does: one row per user, with
 * repository_name the user. It relays nothing: mail for any other address is refused.
 */
package james;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

public class James implements SimpleMessageListener {

	private static int	count;
	private String		url		= System.getProperty("james.db.url",
			"jdbc:mysql://127.0.0.1:3306/james?user=root&characterEncoding=ISO-8859-1&useSSL=false");
	private List		servernames	= Arrays.asList(System.getProperty("james.servernames", "127.0.0.1,localhost")
			.toLowerCase().split(","));

	public static void main(String[] args) throws Exception {
		start(Integer.getInteger("james.smtp.port", 25).intValue());
	}

	public static SMTPServer start(int port) throws IOException {
		SMTPServer server = SMTPServer.port(port).bindAddress(InetAddress.getByName("127.0.0.1"))
				.simpleMessageListener(new James()).build();
		server.start();
		return server;
	}

	/** A local user's address: user@servername with the user in the users table. */
	public boolean accept(String from, String recipient) {
		int at = recipient.lastIndexOf('@');
		if (at < 1 || !servernames.contains(recipient.substring(at + 1).toLowerCase()))
			return false;
		try {
			Connection con = DriverManager.getConnection(url);
			try {
				PreparedStatement ps = con.prepareStatement("SELECT username FROM users WHERE username = ?");
				ps.setString(1, recipient.substring(0, at));
				ResultSet rs = ps.executeQuery();
				return rs.next();
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			return false;
		}
	}

	public void deliver(String from, String recipient, InputStream data) throws IOException {
		try {
			Connection con = DriverManager.getConnection(url);
			try {
				PreparedStatement ps = con.prepareStatement("INSERT INTO inbox (message_name, repository_name,"
						+ " message_state, sender, recipients, remote_host, remote_addr, message_body, last_updated)"
						+ " VALUES (?, ?, 'root', ?, ?, 'localhost', '127.0.0.1', ?, ?)");
				synchronized (James.class) {
					ps.setString(1, "Mail" + System.currentTimeMillis() + "-" + count++);
				}
				ps.setString(2, recipient.substring(0, recipient.lastIndexOf('@')));
				ps.setString(3, from == null || from.length() == 0 ? null : from);
				ps.setString(4, recipient);
				ps.setBinaryStream(5, data);
				ps.setTimestamp(6, new Timestamp(System.currentTimeMillis()));
				ps.executeUpdate();
			} finally {
				con.close();
			}
		} catch (SQLException e) {
			throw new IOException(e.toString());
		}
	}
}
