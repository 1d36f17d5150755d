/*
 * Acts as both home and object of the document application, since getEBObject and getEBObjectHome
 * each return this. Service references and the DAO are static and shared by every instance. Unless
 * debug is set, initialize fills them from EBObjectLocator and registers the portlet, context
 * help, indexlet and account hook. In both modes it then hands the data source to the DAO. The
 * other methods parse string ids to ints and delegate to DocItemList, SharedItemList, the DAO or
 * web storage, or they build DirTree views of the directory hierarchy.
 */
package net.prilavex.applications.ebdocument;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBFatalError;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.Version;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.HookDuplicateException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.IndexletDuplicateException;
import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.sysprop.SystemProperty;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebStorage;
import net.prilavex.services.webstore.WebStorageNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBDocument implements EBObjectHome, EBObject{

	public static final String rootPackage = "net.prilavex.applications.ebdocument";
	
	/**
	 * When true, initialize skips the service lookups and registrations, leaving setDataSource and
	 * setWebStorageService to supply what is needed.
	 */
	private static boolean debug = false;
	
	private static DataSource datasrc = null;

	protected static SystemProperty sysProps;
	
	protected static Index index;
	
	protected static LoggingService oprtlog;
	
	protected static WebStorage webStore;

	protected static AccountService account;
	
	/**
	 * Created once when the class loads; setDataSource and initialize both pass it the current
	 * data source.
	 */
	protected static DAO dao = (DAO)ADOFactory.getInstance(rootPackage);

	private Logger log = Logger.getLogger(EBDocument.class);
	
	public static void setDataSource(DataSource src) {
		datasrc = src;
		dao.setDataSource(datasrc);
	}

	/**
	 * Instance method that writes a static field, so the change applies to every instance.
	 */
	public void setWebStorageService(WebStorage webStore) {
		EBDocument.webStore = webStore;
	}
	
	public static void setDebug(boolean flag) {
		debug = flag;
	}
	
	public DocItemList getDocItemList(String dirId, int sortType, boolean asc) throws FileNotExistException {
		int id = Integer.parseInt(dirId);
		return new DocItemList(id, sortType, asc);
	}
	
	public DocItemList getDocItemList(String dirId) throws FileNotExistException {
		// The default listing is sorted by name in ascending order.
		return getDocItemList(dirId, DocItemList.SORT_BY_NAME, true);
	}
	
	/**
	 * Returns the user's home directory id, or the root id when the DAO throws
	 * ObjectNotExistException for that user.
	 */
	public String getUserRootDir(String user) throws WebStorageNotExistException {
		int uid = Integer.parseInt(user);
		String result = null;
		
		try {
			int homeDir = dao.selectUserHome(uid);
			result = String.valueOf(homeDir);
		} catch (ObjectNotExistException ex) {
			result = getSysRootDir();
		}
		
		return result;
	}
	
	public String getSysRootDir() throws WebStorageNotExistException {
		// The root is looked up in web storage under this application's package name.
		int rootId = webStore.getRoot(rootPackage).getID();
		
		return String.valueOf(rootId);
	}
	
	public DocItemList getSharedItemList(String uid, int sortType, boolean asc) {
		int userId = Integer.parseInt(uid);
		return new SharedItemList(userId, sortType, asc);
	}
	
	public DocItemList getSharedItemList(String uid) {
		return getSharedItemList(uid, DocItemList.SORT_BY_NAME, true);
	}
	
	public WebFile getFileByID(String id) throws FileNotExistException {
		int fileId = Integer.parseInt(id);

		return (WebFile)WebFile.getObjectByID(fileId);
	}
	
	public WebDirectory getDirectoryByID(String id) throws FileNotExistException {
		int dirId = Integer.parseInt(id);

		return (WebDirectory)WebDirectory.getObjectByID(dirId);
	}
	
	public DirTree getDirTree(String rootId) throws FileNotExistException {
		int id = Integer.parseInt(rootId);		
		return getDirTree(id, null, null);
	}
	
	public DirTree getDirTree(String rootId, String hiddenId) throws FileNotExistException {
		int id = Integer.parseInt(rootId);		
		return getDirTree(id, null, hiddenId);
	}
	
	/**
	 * Builds the tree around dirId. It climbs to the top to form the full path, recursively builds
	 * each ancestor so that level carries its siblings, and attaches dirId's direct subdirectories
	 * as leaves. child is the node built one level down, and it is reused in place of a fresh
	 * node.
	 */
	private DirTree getDirTree(int dirId, DirTree child , String hiddenDirId) throws FileNotExistException {
		
		int hiddenId = 0 ;
		boolean needHidden = false ;
		
		if (hiddenDirId != null) { 
			hiddenId = Integer.parseInt(hiddenDirId);
			needHidden = true ;		
		}				
		
		WebDirectory webDir = (WebDirectory)WebDirectory.getObjectByID(dirId);
		EBString name = webDir.getName();
		
		List dirs = new ArrayList();
		dirs.add(name);
		
		WebDirectory parentDir = webDir;
		int parentId = parentDir.getParentId();
		
		// A parent id of 0 marks the top. Names are collected from dirId upward, so the loop below
		// walks the list backwards to put the topmost name first, joining the rest with
		// PATH_DELIMITER.
		while(parentId != 0) {
			parentDir = (WebDirectory)WebDirectory.getObjectByID(parentId);
			EBString curName = parentDir.getName();
			dirs.add(curName);
			
			parentId = parentDir.getParentId();
		}
		
		EBString fullpath = new EBString("");
		for(int i = dirs.size()-1; i >= 0; i--) {
			if(i == dirs.size()-1) fullpath.append((EBString)dirs.get(i));
			else fullpath = fullpath.append(DirTree.PATH_DELIMITER).append((EBString)dirs.get(i));
		}
		
		DirTree tree = new DirTree(dirId, name, fullpath, hiddenDirId);
		// Each recursive call moves one level up and stops at a directory whose parent id is 0;
		// the current tree is passed as child so that the parent's children array holds this same
		// node.
		if(webDir.getParentId() != 0) {
			tree.setParent(this.getDirTree(webDir.getParentId(), tree, hiddenDirId));
		}
		
		DocItemList items = new DocItemList(dirId, DocItemList.SORT_NONE, true);
		
		// the hidden directory gets no children
		if (needHidden &&  hiddenId == dirId)  return tree ;

		// Only subdirectories become children; each gets the path fullpath + delimiter + its name
		// and has no children of its own.
		DocItem[] dirItems = items.getDirArray();
		DirTree[] trees = new DirTree[dirItems.length];				

		tree.setChildren(trees);
		for(int i = 0; i < dirItems.length; i++) {
			EBString path = new EBString("");
			path.append(fullpath).append(DirTree.PATH_DELIMITER).append(dirItems[i].name);
			
			// Matching by id puts the lower-level node into its parent's children, so the upward
			// and downward links meet the same objects.
			if(child != null && child.id() == dirItems[i].id)
				trees[i] = child;
			else {
				trees[i] = new DirTree(dirItems[i].id, dirItems[i].name, path, hiddenDirId);
				trees[i].setParent(tree);
			}
		}		
			
		return tree;
	}
	
	
	/**
	 * Builds the whole subtree under dirId depth-first, giving every node the path parentPath +
	 * delimiter + its name. A subdirectory that cannot be loaded is logged and left as a null slot
	 * in its parent's children.
	 */
	private DirTree getDirTree(int dirId, EBString parentPath, DirTree parent, boolean reserved) throws FileNotExistException {
		WebDirectory webDir = (WebDirectory)WebDirectory.getObjectByID(dirId);
		EBString name = webDir.getName();
		EBString basePath = new EBString("");
		if(parentPath != null) basePath = basePath.append(parentPath);
		basePath = basePath.append(DirTree.PATH_DELIMITER).append(name);
		
		DirTree tree = new DirTree(dirId, name, basePath, null);
		if(parent != null)
			tree.setParent(parent);
		
		DocItemList items = new DocItemList(dirId, DocItemList.SORT_NONE, true);
		DocItem[] dirs = items.getDirArray();
		
		DirTree[] trees = new DirTree[dirs.length];
		tree.setChildren(trees);
		for(int i = 0; i < dirs.length; i++) {
			try {
				trees[i] = getDirTree(dirs[i].id, basePath, tree, false);
			} catch (FileNotExistException ex) {log.warn(ex);}
		}
		
		return tree;
	}

	public void setInitialParameter(Properties initial_parameters) {
	}

	public void initialize() throws EBInitialException {
		if(!debug) {
			datasrc = 
				(DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
			sysProps = (SystemProperty)EBObjectLocator.getEBObjectHome("net.prilavex.services.sysprop")
					.getEBObject();
			index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
			webStore = (WebStorage)EBObjectLocator.getEBObjectHome("net.prilavex.services.webstore").getEBObject();
			oprtlog = (LoggingService)EBObjectLocator.getEBObjectHome("net.prilavex.services.oprtlog").getEBObject();
			account = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();	
			PortletService portlet = (PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet")
					.getEBObject();
			// A new portlet instance is registered; it looks up this object again by package name
			// in its own initialize.
			portlet.registerPortlet(new EBDocPortlet());
			
			CtxHelp.registerContextHelp();
			
			try {
				// The indexlet is registered by class name; a duplicate registration or a missing
				// class stops startup with EBFatalError.
				index.registerIndexlet("net.prilavex.applications.ebdocument.EBDocIndexlet");
			} catch (IndexletDuplicateException ex) {
				throw new EBFatalError(ex.getMessage());
			} catch(ClassNotFoundException ex) {
				throw new EBFatalError(ex.getMessage());
			}
			
			try {
				// A duplicate account hook is likewise turned into EBFatalError.
				account.registerAccountHook(new AccountManager());
			} catch (HookDuplicateException ex) {
				throw new EBFatalError(ex.getMessage());
			}
		}
		
		// Runs in both modes, so in debug mode the data source given to setDataSource is applied
		// again; if none was given, null is passed.
		dao.setDataSource(datasrc);
	}

	public boolean isService() {
		return false;
	}

	public String getName() {
		return rootPackage;
	}

	/**
	 * Describes the application entry: display name, start URL, icon and a quicklink flag.
	 */
	public Properties getProperties() {
		Properties props = new Properties();

		props.setProperty("application.name", LangConst.MODULE_NAME.disp());
		props.setProperty("application.url", "/prilavex/ebdocument/");
		props.setProperty("application.icon", "/prilavex/ebdocument/images/icon.gif");
		props.setProperty("application.quicklink", "true");

		return props;
	}

	public Properties getRuntimeProperties() {
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject() {
		return this;
	}

	public String getManagementURL() {
		throw new UnsupportedOperationException();
	}

	public EBInstaller getInstaller() {
		throw new UnsupportedOperationException();
	}

	public Version getVersion() {
		try {
			// VersionImpl is loaded from this package by reflection; any failure returns null.
			return (Version)Class.forName(rootPackage + ".VersionImpl").newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public EBObjectHome getEBObjectHome() {
		return this;
	}
	
	public EBString getDisplayName() {
		return LangConst.MODULE_NAME;
	}
}
