package net.prilavex.services.sysprop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocIconUtil;
import net.prilavex.servlet.WebClient;

import org.junit.Test;

/**
 * The settings of prop/*.properties in the started program.
 */
public class SystemPropertyTest {

	@Test
	public void everyPropertiesFileOfTheHomeIsRead() throws Exception {
		WebClient.start();
		SystemProperty sp = (SystemProperty)EBObjectLocator.getEBObjectHome("net.prilavex.services.sysprop")
				.getEBObject();
		// a key of ebdocument.properties, as the documents read it, and one of message.properties
		String icon = sp.getProperty(DocIconUtil.PROP_PREFIX + "default");
		assertNotNull(icon);
		assertEquals(icon, DocIconUtil.getFileIcon("no-such-extension"));
		assertNotNull(sp.getProperty("net.prilavex.services.message.GSMMessageTransfer.cgi"));
		assertNull(sp.getProperty("no.such.key"));
	}
}
