/*
 * Registers the schedule application with the platform and holds the state its other classes
 * share: one ADO obtained from ADOFactory at class load, the DataSource it is bound to, and the
 * Sequence used for new IDs. initialize looks these services up through EBObjectLocator, binds the
 * ADO, and registers the note and task portlets, the task notifylet and context help. Test code
 * instead calls setDebug(true), setDataSource and setSequence before initialize, because with
 * debug set initialize reuses whatever those setters stored. getNoteManager and getTaskManager
 * push the shared ADO into the managers on every call.
 */
package net.prilavex.applications.ebschedule;

import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebschedule.portlet.NotePortlet;
import net.prilavex.applications.ebschedule.portlet.TaskPortlet;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBSchedule implements EBObject, EBObjectHome {

	private static DataSource datasrc;
	/**
	 * Created when the class loads, so it exists before initialize; its queries can only work once
	 * setDataSource has been called on it.
	 */
	private static ADO dao = (ADO) ADOFactory.getInstance("net.prilavex.applications.ebschedule");
	private static Logger log = Logger.getLogger(EBSchedule.class);
	private static Sequence seq;
	private static boolean debug = false;

	private static final TaskManager taskManager = new TaskManager(); 
	private static final NoteManager noteManager = new NoteManager();

	public static String EBSCHEDULE_ID = "net.prilavex.applications.ebschedule";

	public EBSchedule() {
		// nothing to do
	}

	//=================================== for EBObject =====================================
	public EBObjectHome getEBObjectHome() {
		return this;
	}

	public EBString getDisplayName() {
		return LangConst.EBSCHEDULE_NAME;
	}
	
	public String getName() {
		return EBSCHEDULE_ID;
	}
	public Properties getRuntimeProperties() {
		throw new UnsupportedOperationException();
	}
	public boolean isService() {
		return false;
	}

	public Properties getProperties() {
		Properties p = new Properties();
		p.setProperty("application.name", LangConst.EBSCHEDULE_NAME.disp());
		p.setProperty("application.icon", LangConst.EBSCHEDULE_ICON.disp());
		p.setProperty("application.url", LangConst.EBSCHEDULE_URL.disp());
		p.setProperty("application.quicklink", "true");
	
		return p;
	}

	//=================================== for EBObjectHome =====================================
	public EBObject getEBObject() {
		return this;
	}
	public String getManagementURL() {
		throw new UnsupportedOperationException();
	}
	public EBInstaller getInstaller() {
		throw new UnsupportedOperationException();
	}
	/**
	 * Loads the version class by name; any failure, including a missing class, yields null rather
	 * than an exception.
	 */
	public Version getVersion() {
		try {
			return (Version) Class.forName("net.prilavex.applications.ebschedule.VersionImpl").newInstance();
		} catch (Exception e) {
			return null;	
		}
	}

	public void setInitialParameter(Properties properties) {//nop
	}

	//=================================== for ServiceObject =====================================
	public void initialize() {
		// With debug set the service lookups are skipped, and datasrc and seq keep the values from
		// the static setters, which may still be null.
		if(!debug) {
			datasrc = (DataSource) EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			seq  = (Sequence) EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
		}

		dao.setDataSource(datasrc);
        //--------- register portlet 
        PortletService ps = (PortletService) EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
		ps.registerPortlet(new NotePortlet());
		ps.registerPortlet(new TaskPortlet());

		//--------- register notifylet
		EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
		ebif.registerNotifylet(new TaskNotifylet());
		//---------register context help
		CtxHelp.registerContextHelp();
	}


	//=================================== for test =====================================
	public static void setDebug(boolean flag) {
		debug = flag;
	}

	public static void setDataSource(DataSource src) {
		datasrc = src;
		dao.setDataSource(src);
	}

	public static void setSequence(Sequence src) {
		seq = src;
	}

	public static ADO getADO() {
		return dao;
	}

	//===================================================================================
	public static String getSequenceValue(String key)
	{
		// Throws NullPointerException if neither initialize nor setSequence has supplied a
		// sequence.
		return seq.getValue(key);
	}

	public NoteManager getNoteManager()
	{
		// Set on each call because NoteManager keeps its ADO in a static field that only setADO
		// assigns.
		NoteManager.setADO(dao);
		return noteManager;
	}

	public TaskManager getTaskManager()
	{
		TaskManager.setADO(dao);
		return taskManager;
	}
}
