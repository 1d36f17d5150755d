package org.apache.jsp.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The installer page: the licence loader checks the serial number and refuses it, so nothing is
 * written and no database is touched.
 */
public class InstallTest {

	@Test
	public void theInstallerRefusesTheSerialNumber() throws Exception {
		WebClient client = WebClient.anonymous();
		File target = new File(System.getProperty("java.io.tmpdir"), "install" + System.nanoTime());
		WebClient.Response r = client.post("/prilavex/install/do_install.jsp", "install_path", target.getPath() + "/",
				"_ip_host", "localhost", "_ip_sn_1", "1234", "_ip_sn_2", "5678", "_ip_sn_3", "9012", "_ip_sn_4", "3456",
				"_ip_sn_5", "7890");
		assertEquals(302, r.status);
		assertTrue(r.location.endsWith("finish.jsp"));
		assertNotNull(client.session().getAttribute("inst_error"));
		assertTrue(client.get("/prilavex/install/finish.jsp").body.contains("安装失败"));
		assertFalse(target.exists());
		// the installed database is still there
		assertEquals("admin", ((AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account")
				.getEBObject()).getAccountByID("-100").username.disp());
	}
}
