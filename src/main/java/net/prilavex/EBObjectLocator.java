/*
 * Builds the module registry once, during class loading. It configures log4j, parses the XML
 * configuration, and copies the encoding, audit level and active ado settings into EBString fields
 * and system properties. It then creates, parameterizes and initializes each configured module
 * home, registering it by name. The two static lookups only read the resulting table.
 */
package net.prilavex;

import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import net.prilavex.util.Crypto;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.XMLUtil;

import org.apache.log4j.PropertyConfigurator;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Registry of module homes, filled once when the class loads from conf/prilavex.xml under the home
 * directory. After that, lookups only read it.
 */
public class EBObjectLocator {

	/**
	 * Keyed by module name; a later module with the same name replaces the earlier one.
	 */
	private static Hashtable	ebobjectTable	= new Hashtable();
	/**
	 * Null until log4j is configured, which is why the outer catch writes to System.err.
	 */
	private static Logger		log;

	static {
		try {
			// If the home property is unset, File treats the parent as absent and the path becomes
			// relative to the working directory.
			File config_file = new File(
				System.getProperty(EBDefine.PROP_HOMEPATH),
				new File(EBDefine.PATH_CONFIG, EBDefine.FILENAME_CONFIG).getPath());

			File logconfig_file = new File(
				System.getProperty(EBDefine.PROP_HOMEPATH),
				new File(EBDefine.PATH_CONFIG, EBDefine.FILENAME_LOGCONFIG).getPath());
			// Configured before the logger is fetched so that every later message uses this
			// configuration.
			PropertyConfigurator.configure(logconfig_file.getPath());
			log = Logger.getLogger(EBObjectLocator.class);

			Crypto.initialize();

			DOMParser config_dom = new DOMParser();
			// The external DTD is not loaded, so parsing does not need the DTD file to exist.
			config_dom.setFeature(
				"http://apache.org/xml/features/nonvalidating/load-external-dtd",
				false);
			config_dom.parse(config_file.getPath());
			Document config_root = config_dom.getDocument();

			//EBString encoding
			Element prilavex_node = XMLUtil.getChildByName(config_root, "prilavex");
			Element encoding_node = XMLUtil.getChildByName(prilavex_node, "encoding");
			// The default encoding is also published as a system property for readers of
			// EBDefine.PROP_ENCODING.
			EBString.disp_enc = XMLUtil.getChildText(encoding_node, "default");
			EBString.jspr_enc = XMLUtil.getChildText(encoding_node, "jsp_request");
			EBString.idb_enc = XMLUtil.getChildText(encoding_node, "db_store");
			EBString.odb_enc = XMLUtil.getChildText(encoding_node, "db_load");
			System.setProperty(EBDefine.PROP_ENCODING, EBString.disp_enc);
			log.info("encoding[default:" + EBString.disp_enc + "]"
					+ "[jspr:" + EBString.jspr_enc + "]"
					+ "[idb:" + EBString.idb_enc + "]"
					+ "[odb:" + EBString.odb_enc + "]");

			//Audit log level
			Element auditlog_node = XMLUtil.getChildByName(prilavex_node, "audit_log");
			System.setProperty(EBDefine.PROP_LOGLEVEL, XMLUtil.getChildText(auditlog_node, "level"));
			log.info("audit log level is ["
						+ System.getProperty(EBDefine.PROP_LOGLEVEL) + "]");

			//ADO type
			Element ado_node = XMLUtil.getChildByName(prilavex_node, "ado");
			// ADOFactory.getInstance depends on this property being set first.
			System.setProperty(EBDefine.PROP_ADO, XMLUtil.getChildText(ado_node, "active"));
			log.info("active ado is ["
						+ System.getProperty(EBDefine.PROP_ADO) + "]");

			//ebObject configuration
			Element modules_node = XMLUtil.getChildByName(prilavex_node, "modules");
			Element[] ebobject_nodes = XMLUtil.getChildrenByName(modules_node, "ebobject");
			for (int i=0; i<ebobject_nodes.length; i++) {
				String name = XMLUtil.getChildText(ebobject_nodes[i], "name");
				String homeclass_name = XMLUtil.getChildText(ebobject_nodes[i], "homeclass");
				EBObjectHome object_home;
				try {
					object_home = (EBObjectHome)Class.forName(homeclass_name).newInstance();
					
					Properties initial_parameter = new Properties();
					Element[] parameter_nodes = XMLUtil.getChildrenByName(ebobject_nodes[i], "parameter");
					for (int j=0; j<parameter_nodes.length; j++) {
						String p_name = XMLUtil.getChildText(parameter_nodes[j], "name");
						String p_value = XMLUtil.getChildText(parameter_nodes[j], "value");
						// If a parameter name repeats, the last value wins.
						initial_parameter.setProperty(p_name, p_value);
					}
					
					object_home.setInitialParameter(initial_parameter);
					object_home.initialize();
					
				} catch (Exception e) {
					log.error("Fail to load module ["
								+ name
								+ "].", e);
					// A module that fails to build or initialize is logged and not registered, and
					// loading continues with the next one.
					continue;
				}
				// A module whose version is unknown is still registered.
				try {
					Version v = object_home.getVersion();
					log.info("prilavex module "
								+ name
								+ "["
								+ homeclass_name
								+ "]@"
								+ versionToString(v)
								+ " loaded.");
				} catch (UnsupportedOperationException e) {
					log.info("prilavex module "
								+ name
								+ "["
								+ homeclass_name
								+ "]@unknown version loaded.");
				}
				
				ebobjectTable.put(name, object_home);
			}
		} catch (Exception e) {
			System.err.println("Fail to initialize "
								+ EBDefine.PRODUCT_NAME);
			e.printStackTrace();
		}
	}

	/**
	 * Returns null for a name that was never registered or failed to load.
	 */
	public static EBObjectHome getEBObjectHome(String module_name) {
		return (EBObjectHome)ebobjectTable.get(module_name);
	}

	/**
	 * The array follows Hashtable iteration order, not configuration order, and is empty if
	 * nothing loaded.
	 */
	public static EBObjectHome[] getEBObjectHomes() {
		ebobjectTable.size();
		return (EBObjectHome[])ebobjectTable.values().toArray(new EBObjectHome[0]);
	}

	/**
	 * Joins major, minor and builds with dots; for example "1", "05" and "0135" give "1.05.0135".
	 */
	private static String versionToString(Version v) {
		return v.getMajorVersion()
				+ "."
				+ v.getMinorVersion()
				+ "."
				+ v.getBuilds();
	}
}
