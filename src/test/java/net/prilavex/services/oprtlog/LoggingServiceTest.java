package net.prilavex.services.oprtlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.AccountServiceTest;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.servlet.WebClient;
import net.prilavex.util.EBString;

import org.junit.Test;

/**
 * The audit log of the started program (level high in conf/prilavex.xml): a row for each logged
 * operation, with a copy of its data kept under data/oprtlog.
 */
public class LoggingServiceTest {

	/** The data_copy column of each row whose description holds the text, joined. */
	private static String copies(String text) throws Exception {
		DataSource ds = (DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
		Connection con = ds.getConnection();
		try {
			PreparedStatement ps = con.prepareStatement(
					"select data_copy from log_operation where user_id = ? and description like ?");
			ps.setString(1, "-100");
			ps.setString(2, "%" + text + "%");
			ResultSet rs = ps.executeQuery();
			StringBuffer copies = new StringBuffer();
			while (rs.next())
				copies.append(rs.getString(1)).append(';');
			return copies.toString();
		} finally {
			con.close();
		}
	}

	@Test
	public void operationsAreLoggedWithACopyOfTheirData() throws Exception {
		WebClient admin = WebClient.login("-100");
		String n = String.valueOf(System.nanoTime());
		// the portal logs the ACL it adds, without data
		AccountServiceTest.run(admin, "acl_add", "operation", "log.test." + n, "role_id", "-2", "permit", "allow");
		assertEquals("null;", copies("log.test." + n));

		LoggingService log = (LoggingService)EBObjectLocator.getEBObjectHome("net.prilavex.services.oprtlog")
				.getEBObject();
		log.log(new EBString("test"), new EBString("copy " + n), "-100", new ByteArrayInputStream("data".getBytes()));
		String copy = copies("copy " + n);
		assertEquals("data", new String(Files.readAllBytes(new File(System.getProperty("net.prilavex.global.home")
				+ "/data/oprtlog", copy.substring(0, copy.length() - 1)).toPath())));
		log.log(new EBString("test"), new EBString("none " + n), "-100", null);
		assertEquals("null;", copies("none " + n));
	}
}
