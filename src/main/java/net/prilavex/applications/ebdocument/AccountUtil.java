package net.prilavex.applications.ebdocument;

import net.prilavex.EBObjectLocator;
import net.prilavex.ObjectNotExistException;
import net.prilavex.services.account.AccountException;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebStorageNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class AccountUtil {

	//~ Static variables/initializers //////////////////////////////////////////
	
	private static Logger log = Logger.getLogger(AccountUtil.class);
    

	//~ Methods ////////////////////////////////////////////////////////////////
	
	/**
	 * 
	 * create user's home directory for new user account
	 * 
	 * 1. create user's home directory named after his username under the
	 * UserPublicHome.
	 * 2. create UserTemplate Dir under the user's home directory
	 * 3. set acl for user
	 * 4. add the folder infomation to ebdocument schema
	 * 
	 * @param userID
	 * @param username
	 * @throws AccountException
	 */
    public static void createUserHome(String userID , EBString username) throws AccountException{
        // The steps run in order: home folder, then the template folder inside it, then ACLs on
        // both, then the DAO record. Any exception along the way is logged and wrapped in
        // AccountException. Folders already created are not removed here.
        try{
            
            //create new WebDirectory with input user's username
            int user = Integer.parseInt(userID);
            int rootID = getUserPublicHome();
            WebDirectory rootFolder = (WebDirectory) WebDirectory.getObjectByID(rootID);
            // The folder is named after the username. The numeric user ID is the second argument
            // to both createSubDirectory calls.
            WebDirectory homeFolder = rootFolder.createSubDirectory(username,String.valueOf(user));  
            WebDirectory templateFolder = homeFolder.createSubDirectory(LangConst.USER_HOME_TEMPLATE_NAME,String.valueOf(user));
	    	//set acl for user
            ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
            ACLManager am = as.getACLManager();
            String newID = String.valueOf(homeFolder.getID());
            // An ACL resource name is this prefix plus the directory ID. For example, directory 42
            // gives "net.prilavex.applications.ebdocument.dir.42". Both folders get the same ACL
            // arguments.
            String res = "net.prilavex.applications.ebdocument.dir."+ newID;
            am.addACL(userID,res,true,3);
            newID = String.valueOf(templateFolder.getID());
            res = "net.prilavex.applications.ebdocument.dir."+ newID;
            am.addACL(userID,res,true,3);
            
            //record the user's home directory
            EBDocument.dao.inserUserHome(user,homeFolder.getID());
        }catch (Exception e){
            log.error("Can't create user's home directory.", e);
            throw new AccountException("Can't create user's home directory.",
                    LangConst.ACCOUNTHOOK_MSG, e);
        }
    }
    
    /**
     * 
     * delete user's home directory in EBdocument
     * 
     * @param userID
     * @throws AccountException
     */
    public static void deleteUserHome(String userID ) throws AccountException{
        // The DAO record is deleted before the directory tree. If deleteDirectory fails partway,
        // the mapping is already gone while some files may remain.
        try {
            int user = Integer.parseInt(userID);
            int homeID = EBDocument.dao.selectUserHome(user);
            EBDocument.dao.deleteUserHome(user);
            deleteDirectory(homeID);
        }catch (ObjectNotExistException ex){ 
        	throw new AccountException("user "+userID+"home dir not found");
        }catch (Exception e){
            log.error("Can't remove user's home directory.", e);
            throw new AccountException("Can't remove user's home directory.");
        }

    }
    
    /**
     * This resolves the USER_HOME_DIR_NAME folder directly under this module's webstore root. New
     * user homes are created there.
     */
    protected static int getUserPublicHome() throws WebStorageNotExistException,FileNotExistException {
        int rootID=EBDocument.webStore.getRoot("net.prilavex.applications.ebdocument").getID();
        WebDirectory rootFolder = (WebDirectory) WebDirectory.getObjectByID(rootID);
        WebDirectory publicfolder = rootFolder.getSubDirectory(LangConst.USER_HOME_DIR_NAME);
        return publicfolder.getID();
    }
    
    /**
     * The walk is depth-first: files, then each subdirectory recursively, then the directory
     * itself. A directory is removed only after its contents. The first failure stops the walk and
     * leaves the rest in place.
     */
    protected static void deleteDirectory(int dirID) throws Exception{
        WebDirectory currdirectory = (WebDirectory) WebDirectory.getObjectByID(dirID);
        
        WebFile webfiles[] = currdirectory.getFiles(null);
        for(int i=0;i<webfiles.length;i++){
             webfiles[i].remove();
        }
        WebDirectory subdirectory[] = currdirectory.getSubDirectorys(null);
        if(subdirectory.length!=0){
            for(int j=0;j<subdirectory.length;j++){
                deleteDirectory(subdirectory[j].getID());            
            }
        }
        currdirectory.remove();
    }
    
}
