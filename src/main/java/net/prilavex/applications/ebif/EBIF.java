/*
 * Acts as the application module object for the whole module: it is its own home, object, Yahoo
 * manager and application manager, and it is also the account hook through its superclass. A
 * single static ADO from ADOFactory is shared with the superclass and with every result and
 * manager object created here. setInitialParameter must run before initialize, which reads the
 * "portlets" parameter and then wires services, portlets, the portal style, the account hook, ACL
 * operations and context help. Most manager methods delegate straight to the ADO or wrap it in a
 * new result object.
 */
package net.prilavex.applications.ebif;

import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.Version;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBIF
	extends EBIFAccountManager
	implements EBObjectHome, EBObject, YahooManager, ApplicationManager {
	private Properties params;
	private Logger log = Logger.getLogger(EBIF.class);
	/**
	 * Shared by all instances; the static initializer runs at class load, before any constructor,
	 * so super(ado) receives the factory's instance.
	 */
	private static ADO ado;
	static {
		ado = (ADO)ADOFactory.getInstance("net.prilavex.applications.ebif");
	}
	private DataSource datasrc;
	private Sequence seqgen;
	/**
	 * Holds registered notifylets in registration order; Vector's methods are synchronized, and
	 * its iterator is fail-fast if the vector changes during iteration.
	 */
	private Vector notifylets = new Vector();
	/**
	 * Parallel to soDescs: entry i here is registered with description i there, so both arrays
	 * must keep the same order and length.
	 */
	public static String[] soNames = {
		"net.prilavex.applications.ebif.manage_app",
		"net.prilavex.applications.ebif.manage_account",
		"net.prilavex.applications.ebif.manage_acl",
		"net.prilavex.applications.ebif.manage_portal",
		"net.prilavex.applications.ebif.manage_skin",
		"net.prilavex.applications.ebif.manage_yahoo",
		"net.prilavex.applications.ebif.query_log",
		"net.prilavex.applications.ebif.address_book"
	};
	public static EBString[] soDescs = {
		LangConst.OPRT_MANAGE_APP,
		LangConst.OPRT_MANAGE_ACCOUNT,
		LangConst.OPRT_MANAGE_ACL,
		LangConst.OPRT_MANAGE_PORTAL,
		LangConst.OPRT_MANAGE_SKIN,
		LangConst.OPRT_MANAGE_YAHOO,
		LangConst.OPRT_QUERY_LOG,
		LangConst.OPRT_ADDRESS_BOOK
	};
	public EBIF() {
		super(ado);
	}
	/**
	 * Services are looked up first so the ADO has its data source and sequence before anything
	 * else can use it.
	 */
	public void initialize() throws EBInitialException {
		try {
			datasrc = (DataSource) EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			seqgen = (Sequence) EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
			ado.setDataSource(datasrc);
			ado.setSequence(seqgen);

			PortletService ps = (PortletService) EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
			// If setInitialParameter was never called, params is null and this throws; the catch
			// below turns that into EBInitialException.
			String portlets = params.getProperty("portlets");
			if (portlets != null) {
				// Commas and whitespace both separate names, and runs of delimiters yield no empty
				// tokens, so "a.P1, b.P2" gives "a.P1" and "b.P2".
				StringTokenizer stk = new StringTokenizer(portlets, ", \t\n\r\f");
				while (stk.hasMoreTokens()) {
					String portlet_class = stk.nextToken();
					// A failing portlet is only logged and the loop continues. A missing class, a
					// class without a public no-argument constructor, or one that is not a Portlet
					// is skipped this way.
					try {
						Portlet ptlt = (Portlet) Class.forName(portlet_class).newInstance();
						ps.registerPortlet(ptlt);
						log.info("Portlet [" + portlet_class + "] loaded.");
					} catch (Exception e) {
						log.warn("Fail to load portlet [" + portlet_class + "]", e);
					}
				}
			} else {
				log.warn("<portlet> parameter not found in 'prilavex.xml'.");
			}
			ps.setPortalStyle(new EBIFPortalStyle());
			AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
			as.registerAccountHook(this);
			ACLService acls = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			// Indexes soDescs with the same i, so a name without a matching description throws
			// ArrayIndexOutOfBoundsException and aborts initialization.
			for (int i=0; i<soNames.length; i++) {
				acls.registerStaticOperation(soNames[i], soDescs[i]);
			}
			CtxHelp.registerContextHelp();
		} catch (Exception e) {
			log.error("Fail to initialize " + "EBIF" + " application.", e);
			throw new EBInitialException();
		}
	}
	// Service
	public boolean isService() { return false; }
	public void     setInitialParameter(Properties initial_parameters) { params = initial_parameters; }
	// EBObjectHomeObject
	public String   getName() { return "net.prilavex.applications.ebif"; }
	public EBString getDisplayName() { return LangConst.MODULE_NAME; }
	public Properties getProperties() { throw new UnsupportedOperationException(); }
	public Properties getRuntimeProperties() { throw new UnsupportedOperationException(); }
	public EBObject getEBObject() { return this; }
	// EBObjectManager
	public String getManagementURL() { throw new UnsupportedOperationException(); }
	public EBInstaller getInstaller() { throw new UnsupportedOperationException(); }
	// VersionProvider
	public Version getVersion() {
		// Loaded by reflection; any failure is swallowed and null is returned, so callers must
		// handle a null version.
		try { return (Version)Class.forName("net.prilavex.applications.ebif.VersionImpl").newInstance(); }
		catch(Exception e) { }
		return null;
	}
	// EBObjectHome
	public EBObjectHome getEBObjectHome() { return this; }
	// EBIFManager Implementation
	public void registerNotifylet(Notifylet notifylet) { notifylets.add(notifylet); }
	public Iterator NotifyletIterator() { return notifylets.iterator(); }
	public YahooManager getYahooManager() { return this; }
	public ApplicationManager getApplicationManager() { return this; }
	/**
	 * A new manager is built on each call and nothing is cached; each one shares the static ADO.
	 */
	public UserApplicationManager getUserApplicationManager(String user_id) {	return new UserApplicationManager(user_id, ado); }
	public SignatureManager getSignatureManager(String user_id) { return new SignatureManager(user_id, ado); }

	// Log
	public LogResult getLogResult(String userId, EBString LogType, Date f_time, Date l_time, boolean cond) { return new LogResult(ado, userId, LogType, f_time, l_time, cond);	}
	// YahooManager
	public Yahoo getYahooByID(String yahoo_id) throws ObjectNotExistException { return ado.getYahooByID(yahoo_id); }
	public YahooResult getYahoos() { return new YahooResult(ado);	}
	public void addYahoo(Yahoo yahoo) { ado.addYahoo(yahoo); }
	public void modifyYahoo(String yahoo_id, Yahoo yahoo) throws ObjectNotExistException { ado.modifyYahoo(yahoo_id, yahoo); }
	public void removeYahoo(String yahoo_id) throws ObjectNotExistException {	ado.removeYahoo(yahoo_id); }
	// ApplicationInnerManager
	public Application getApplicationByID(String application_id) throws ObjectNotExistException { return ado.getApplicationByID(application_id); }
	public ApplicationResult getApplications() { return new ApplicationResult(ado);	}
	public void addApplication(Application application) { ado.addApplication(application); }
	public void modifyApplication(String application_id, Application application) throws ObjectNotExistException { ado.modifyApplication(application_id, application); }
	public void removeApplication(String application_id) throws ObjectNotExistException { ado.removeApplication(application_id); }
}
