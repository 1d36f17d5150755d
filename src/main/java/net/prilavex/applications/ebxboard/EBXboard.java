/*
 * Acts as both the registry home and the object for the board application. initialize locates the
 * platform services it needs unless setters already injected them, and registers the board's ACL
 * operation, context help, search indexlet and portlets. It also connects the ADO to the data
 * source and derives the attachment directories. After that, the instance methods look up forums,
 * threads, messages and files through the shared static ADO. checkACLAuthorization decides access
 * by trying the requested operation, then the owning forum for threads, then board management.
 */
package net.prilavex.applications.ebxboard;

import java.util.Map;
import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.Version;
import net.prilavex.applications.ebxboard.portlet.EBXboardPortlet;
import net.prilavex.applications.ebxboard.portlet.ForumPortlet;
import net.prilavex.applications.ebxboard.portlet.SubForumPortlet;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.index.Index;
import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <p>Title: ebx 帖子论坛组件</p>
 * @version 1.0
 */

public class EBXboard implements EBObjectHome, EBObject
{
	private static Logger log = Logger.getLogger(EBXboard.class);
	public static boolean debug = false;
    //文章附件存放的路径
    public static String webFilePath;
    public static String forumAttachmentPath;
    public static String tmpPath;

    /**
     * Created once when the class loads; it has no data source until initialize calls
     * setDataSource on it.
     */
    static ADO ado = (ADO) ADOFactory.getInstance("net.prilavex.applications.ebxboard");
    /**
     * These service fields are static, so setters called before initialize take effect, and
     * initialize only fills the ones still null.
     */
    static DataSource datasrc;
    public static Sequence sequence;
    public static LoggingService logservice;
    public static ACLService aclService;
    public static AccountService accountService;
    public static Index ebxboardIndex = null;


/** 同时上传文件个数定义 */
    public final static int MAXATTACHMENTS = 5;

/** 单一文件允许上传最大值 */
    public final static long MAXATTACHMENTSSIZE = 1 * 1024 * 1024L;




/** 模块初始化错误公告*/
    public final static String EXCEPTION_INIT = "Fail to initialize ebxboard service !";

/** 操作未授权提示*/
    public final static String EXCEPTION_NOTPERMITTED = "user [?] has no permission to control [?]";

    /**
     * ACL operation names are a prefix plus '.' and an id, for example FORUM_OPERATION_PREFIX +
     * ".12" for forum 12; checkACLAuthorization splits the id back off.
     */
    public final static String EBXBOARD_MANAGE_OPERATION_PREFIX = "net.prilavex.applications.ebxboard.manage";
    public final static String FORUM_OPERATION_PREFIX = "net.prilavex.applications.ebxboard.forum";
    public final static String THREAD_OPERATION_PREFIX = "net.prilavex.applications.ebxboard.thread";

/**权限定义......  */
    public final static int NOPERMISSION = 0;

//针对EBX的帖子论坛管理权限....
    public final static int PERMISSION_EBXBOARD_MANAGE = 0;

//针对EBX的版块权限....
/** 论坛版块查看权限  */
    public final static int PERMISSION_FORUM_READ = 1;
/** 论坛版块灌入权限   */
    public final static int PERMISSION_FORUM_WRITE = 2;
/** 论坛版块管理权限   */
    public final static int PERMISSION_FORUM_MANAGE = 4;



//针对EBX的帖子论坛管理权限....
/** 帖子论坛查看权限  */
    public final static int PERMISSION_THREAD_READ = 1;
/** 帖子论坛灌入权限   */
    public final static int PERMISSION_THREAD_WRITE = 2;
/** 帖子论坛管理权限   */
    public final static int PERMISSION_THREAD_MANAGE = 4;


    public final static String EBXBOARD_INDEXLET_NAME =
            "net.prilavex.applications.ebxboard.EBXboardIndexlet";
    /**
     * Ids for the top forum and its parent; createForum's documentation gives "-1" as the root
     * parentId.
     */
    public final static String ROOT_FORUM_ID = "-2";
    public final static String ROOT_FORUM_PARENTID = "-1";

	public EBXboard()
	{

	}

	public static void setDebug(boolean debugValue)
	{
		debug = debugValue;
	}

    public static void setLoggingService(LoggingService ls) {
        logservice = ls;
    }

    public static void setDataSource(DataSource ds) {
        datasrc = ds;
    }

    public static void setSequence(Sequence seq) {
        sequence = seq;
    }

    public static void setIndex(Index index) {
        ebxboardIndex = index;
    }


    public static void setACLService(ACLService aclservice) {
        aclService = aclservice;
    }

    /**
     * Injects the account service used by the two static name and id conversions below.
     */
    public static void setAccoutLService(AccountService accountservice) {
        accountService = accountservice;
    }


    /**
     * Services are resolved first because the later steps call them, and ado gets the data source
     * here. Any exception from a step skips the rest and is turned into EBInitialException.
     */
    public void initialize() throws net.prilavex.EBInitialException
    {
        try {
          	if(datasrc == null){
                datasrc = (DataSource) EBObjectLocator.getEBObjectHome(
		                  "net.prilavex.services.datasrc"
		                  ).getEBObject();

            }

		    if(sequence == null) {
				sequence = (Sequence) EBObjectLocator.getEBObjectHome(
										 "net.prilavex.services.seqgen"
										 ).getEBObject();
        	}

            if(accountService == null){
                accountService = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
            }

            if(aclService == null){
                aclService = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
            }

	        if(logservice == null){
                logservice = (LoggingService) EBObjectLocator.getEBObjectHome(
		                  "net.prilavex.services.oprtlog"
		                  ).getEBObject();

            }

            if(ebxboardIndex == null)
    		{
    	        ebxboardIndex = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
    		}

            // Registers EBXBOARD_MANAGE_OPERATION_PREFIX, the operation checkACLAuthorization
            // falls back to last, under LangConst.ACL_NAME.
            ACLService acls = null;
		    acls = (ACLService) EBObjectLocator.getEBObjectHome(
					"net.prilavex.services.acl"
					).getEBObject();
			acls.registerStaticOperation(EBXBOARD_MANAGE_OPERATION_PREFIX,LangConst.ACL_NAME);

            // Help registration catches its own errors, so it never stops initialize.
            CtxHelp.registerContextHelp();
            // Any exception from getIndexlet is taken to mean the indexlet is not registered yet,
            // so it is registered then; a later start finds it and skips registration.
            try {
                ebxboardIndex.getIndexlet(EBXBOARD_INDEXLET_NAME);
            }
            catch (Exception e1) {
                ebxboardIndex.registerIndexlet(EBXBOARD_INDEXLET_NAME);
            }
            ado.setDataSource(datasrc);
            // System.getProperty returns null for an unset property, and concatenation then writes
            // "null"; with home "/opt/px" and separator "/", the result is
            // "/opt/px/data/webstore".
            EBXboard.webFilePath =
                  System.getProperty("net.prilavex.global.home") +
                  System.getProperty("file.separator")+
                  "data" +
                  System.getProperty("file.separator") +
                  "webstore";

            // Same layout as webFilePath, but ending in "attachment".
            EBXboard.forumAttachmentPath =
                  System.getProperty("net.prilavex.global.home") +
                  System.getProperty("file.separator") +
                  "data" +
                  System.getProperty("file.separator") +
                  "attachment";

            // Null if the net.prilavex.global.tmp property is unset.
            EBXboard.tmpPath = System.getProperty("net.prilavex.global.tmp");

            //portlet注册
                    PortletService ps=(PortletService)EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
                    // Three new portlet instances are registered each time initialize runs.
                    ps.registerPortlet(new EBXboardPortlet());
                    ps.registerPortlet(new ForumPortlet());
                    ps.registerPortlet(new SubForumPortlet());

        } catch (Exception e) {
            // Only the message goes into EBInitialException; the cause is kept in the log.
            // Services resolved before the failure stay set in the static fields.
            log.error(EXCEPTION_INIT,e);
            throw new EBInitialException(EXCEPTION_INIT);
        }
    }

//版块管理方法

/**
 * get the forums under rootId<br>
 * if there is no result, throws ObjectNotExistException
 * @param rootId forum's parent ID
 * @return the forum object[] under the rootId
 */
	public Forum[] getForums(String rootId)
		throws net.prilavex.ObjectNotExistException
	{
		// Null from ado means not found; a non-null array, even an empty one, is returned as is.
		Forum[] forums = ado.getForum(null,null,rootId);
		if (forums == null) {
			throw new ObjectNotExistException();
		}
		return (forums!=null?forums:null);
	}

/**
 * @method create a new forum under rootPID<br>
 * the root version's rootPID is "-1"
 * @param forumName forum's name
 * @param forumDesc forum's description
 * @param parentId forum's parentId,root version is "-1"
 * @return the new forum object
 */
	public Forum createForum(net.prilavex.util.EBString forumName, net.prilavex.util.EBString forumDesc, String parentId)
	{
		// The id comes from the sequence named for forums, and the forum is stored, stamped with
		// the current time, before it is returned.
		String forumId=EBXboard.sequence.getValue("net.prilavex.applications.ebxboard.forum");
		Forum newForum=new Forum(forumId,parentId,forumName,forumDesc,new java.util.Date());
		EBXboard.ado.addForum(newForum);
        return newForum;
	}

/**
 * find out one forum object by it's ID<br>
 * just will return the first record
 * @param forumId forum's ID
 * @return the forum object
 */
	public Forum getForumByID(String forumId)
		throws net.prilavex.ObjectNotExistException
	{
		Forum[] forums = EBXboard.ado.getForum(forumId,null,null);
		if (forums == null) {
			throw new ObjectNotExistException();
		}
		// Only a null array throws ObjectNotExistException; a non-null empty array would make
		// forums[0] throw ArrayIndexOutOfBoundsException, and extra matches are ignored.
		return (forums!=null? forums[0]:null);
	}


//帖子信息管理
/**根据帖子ID获取帖子信息  */
	public Thread getThreadByID(String threadId)
		throws net.prilavex.ObjectNotExistException
	{
		// Begin position 0 and count 1 ask ado for at most the first matching thread.
		Thread[] thread = EBXboard.ado.getThread(threadId,null,null,null,null,null,null,0,1);
		if (thread == null) {
			throw new ObjectNotExistException();
		}
		return (thread!=null? thread[0]:null);
	}

	//文章信息管理
	/**根据回帖ID获取回帖信息  */
	public Message getMessageByID(String messageId) throws net.prilavex.ObjectNotExistException
	{
		Message[] message = EBXboard.ado.getMessage(messageId,null,null,null,null,null);
		if (message == null) {
			throw new ObjectNotExistException();
		}
		return (message!=null? message[0]:null);
	}

	//版块附件文件信息管理
	/**ForumFile信息管理根据ForumFileID获取ForumFile信息  */
	public ForumFile getForumFileByID(String forumFileId)	throws net.prilavex.ObjectNotExistException
	{
		ForumFile[] forumFile = EBXboard.ado.getForumFile(forumFileId,null);
		if (forumFile == null) 	{
			throw new ObjectNotExistException();
		}
        return (forumFile!=null? forumFile[0]:null);
	}

	//ACL管理

/**
 * check acl authorization<br>
 * if roleId has no permission to execute operation,
 * will throw <code>NotPermittedException</code><br>
 * checked operation: EBXboard manage, forum control, thread control
 * @param roleId role's ID
 * @param operation operation key word to find out the operation
 * @param oper_flag bitwise operation validation
 */
	public void checkACLAuthorization(String roleId,String operation,int oper_flag)
		throws net.prilavex.services.acl.NotPermittedException
	{
		// Each check relies on hasPermission throwing when access is refused. For example,
		// "net.prilavex.applications.ebxboard.thread.7" gives threadId "7". If the role lacks the
		// flag on that thread, the thread's forum, say "3", is checked for
		// PERMISSION_THREAD_MANAGE on "...forum.3". If that also fails, board management is
		// checked.
		String forumId = null;
		String threadId = null;
		// The +1 skips the dot after the prefix, so "net.prilavex.applications.ebxboard.forum.12"
		// yields "12". An operation equal to the bare prefix throws
		// StringIndexOutOfBoundsException here.
		if (operation.startsWith(FORUM_OPERATION_PREFIX)) {
			forumId = operation.substring(FORUM_OPERATION_PREFIX.length()+1);
		}
		else if (operation.startsWith(THREAD_OPERATION_PREFIX)) {
			threadId = operation.substring(THREAD_OPERATION_PREFIX.length()+1);
		}
		try {
			aclService.hasPermission(roleId, operation, oper_flag);
		}
		catch (Exception e) {
			//check thread's forum to find out if can manage the forum
            try {
                // Only thread operations get this middle step; a forum operation goes straight
                // from its own check to the board-management check. Errors here, including a
                // missing thread, fall through to that check.
                if (threadId != null) {

                    forumId = getThreadByID(threadId).getForumId();
                    // PERMISSION_THREAD_MANAGE and PERMISSION_FORUM_MANAGE share the value 4, so
                    // this asks for the forum's manage bit.
                    aclService.hasPermission(roleId,FORUM_OPERATION_PREFIX+"."+forumId, PERMISSION_THREAD_MANAGE);
                    return;
                }
            }
            catch (Exception e1) {
            }
			//check EBXboard's permission to execute
			try {
				aclService.hasPermission(roleId,EBXBOARD_MANAGE_OPERATION_PREFIX,PERMISSION_EBXBOARD_MANAGE);
			}
			catch (Exception e2) {
				// Reached only when every check has thrown; the caller gets NotPermittedException
				// without the cause.
				throw new NotPermittedException(EXCEPTION_NOTPERMITTED);
			}
		}
	}


/**
 *
 * @method user id to user name translation
 * @param id user's ID
 * @return userName
 */
	public static EBString userId2userName(String id) {
		// A null id yields "Unknown userId"; a failed lookup or a null username falls back to the
		// id itself, so id "42" with no account returns "42".
		Account account;
		EBString user = null;
		if (id != null) {
			try {
				account = accountService.getAccountByID(id);
				user = account.username;
			}
			catch (Exception ex) {}
		}
		else {
			user = new EBString("Unknown userId");
		}
		if (user == null)
		user = new EBString(id);
		return user;
	}

/**
 * @method user name to id translation
 * @param userName
 * @return userId
 */
	public static String userName2Id(EBString name) {
		// A null name yields "-1", while a name whose lookup throws yields null.
		Account ua;
		String id = null;
		if (name != null) {
			try {
				ua = accountService.getAccountByPrincipal(name);
				id = ua.getID();
			}
			catch (Exception ex) {}
		}
		else {
			id = "-1";
		}
		return id;
	}

/**
 * @method search message info
 * @param forumId 版块id
 * @param subjectFilter 标题关键字
 * @return List
 */
	public static java.util.List searchMessages(String forumId, EBString subjectFilter) {
		// Both searchMessages overloads pass their arguments straight to the matching ado query
		// and return its List.
		return ado.getMessage(forumId, subjectFilter);
    }

/**
 * @method search message info
 * @param author 发言人
 * @param subject 标题名称
 * @param begin 起始发布时间
 * @param end 截至发布时间
 * @return List
 */
	public static java.util.List searchMessages(String author, EBString subject, String order, java.util.Date begin, java.util.Date end) {
		return ado.getMessage(author, subject, order, begin, end);
	}

    /**
	 * 返回一个 Map，其中的Key是最新帖子id（根据更新时间排列），value是group name.
	 * @param count 帖子数量
	 * @return 返回一个 Map，其中的Key是最新帖子id（根据更新时间排列），value是group name.
	 */

    public Map getLatestThreads(int count) {
        return ado.getLatestThreads(count);
    }


//	------------------------------------------------------------------

	public EBObjectHome getEBObjectHome()
	{
		// The same object serves as its own home and its own EBObject.
		return this;
	}

	public boolean isService()
	{
		return false;
	}

	public void setInitialParameter(java.util.Properties initial_parameters)
	{
	}


	public String getName()
	{
		return "net.prilavex.applications.ebxboard";
	}

/** 返回这个资源Resource 的显示名称EBString */
	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
	}

	public Properties getProperties()
	{
		// Values come from LangConst display strings; quicklink is always "true".
		Properties props = new Properties();
    props.setProperty ("application.name", LangConst.MODULE_NAME.disp());
    props.setProperty ("application.url", LangConst.EBXBOARD_URL.disp());
    props.setProperty ("application.icon", LangConst.EBXBOARD_ICON.disp());
    props.setProperty ("application.quicklink","true");

		return props;
	}

	public Properties getRuntimeProperties()
	{
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject()
	{
		return this;
	}


	/** 返回管理URL，从根目录开始 */
	public String getManagementURL()
	{
		return "/prilavex/ebxboard/board_manager.jsp";
	}

	public EBInstaller getInstaller()
	{
		throw new UnsupportedOperationException();
	}

	public Version getVersion()
	{
		try
        {
			// Loaded by name through reflection, so any failure to find or create the class
			// returns null instead of throwing.
			return (Version)Class.forName("net.prilavex.applications.ebxboard.VersionImpl").newInstance();
        } catch( Exception e)
        {
            return null;
        }
     }


}
