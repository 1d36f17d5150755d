/*
 * Checks document-manager permissions on files and folders against the ACL service, which is
 * looked up by name on each call. Operation names are the ebdocument prefix plus ".file." or
 * ".dir." and the document ID. Methods that take a response do not throw when access is denied;
 * they redirect to the deny page if the response is not yet committed, so callers must test
 * resp.isCommitted() afterwards and stop. The throwing variants report denial as
 * NotPermittedException, and also map role and circular-reference errors to it.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.account.CircularReferenceException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.acl.RoleNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.util.Logger;

/**
 * permission check for Document Manager
 */
public class ACL{
    private static Logger log = Logger.getLogger(ACL.class);

    /**
     * Bit flags that can be ORed, so FILE_READ | FILE_WRITE is 3; checkPermission tests the write
     * bit with a mask.
     */
    public static final int FILE_WRITE = 2;
    public static final int FILE_READ = 1;

    public static final int CHECK_FILE = 1;
    public static final int CHECK_DIR = 2;

    /**
     * Same mapping and ACL call as checkCreatePermission, without the negative-ID guard of
     * checkPermission.
     */
    public static void pdAclx(int item, String owner, String docID, int type)
            throws NotPermittedException {

        // For example, item CHECK_FILE with docID "42" gives operation
        // "net.prilavex.applications.ebdocument.file.42"; any other item value maps to ".dir.".
        String operation = null;
        if (item == CHECK_FILE)
            operation = "net.prilavex.applications.ebdocument.file." + docID;
        else
            operation = "net.prilavex.applications.ebdocument.dir." + docID;

        // The return value of hasPermission is not inspected here, so only exceptions from it
        // signal denial.
        ACLService aclservice = (ACLService) EBObjectLocator.getEBObjectHome(
                "net.prilavex.services.acl").getEBObject();
        try {
            aclservice.hasPermission(owner, operation, type);
            return;
        } catch (RoleNotExistException ex) {
            throw new NotPermittedException(ex.getMessage());
        } catch (CircularReferenceException ex) {
            throw new NotPermittedException(ex.getMessage());
        }
    }
	/**
	 * Passes only when the directory's owner equals owner. Any failure, such as a non-numeric
	 * docID, a missing directory or a null owner, counts as denied and triggers the redirect.
	 */
	public static void checkDirGrantPermission(String owner, String docID, HttpServletResponse resp) {
		boolean pass = false;
		try{
			WebDirectory webDir=(WebDirectory)WebDirectory.getObjectByID(Integer.parseInt(docID));
			String ownerByID=webDir.getOwner();
			if(owner.equals(ownerByID))
			{
				pass=true;	
			}
		}catch(Exception ex){
			pass=false;
		}
		if(!pass){
			try {
				if (!resp.isCommitted())
					resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
			} catch (IOException ex1) {}
		}
	}
	/**
	 * Same owner test as checkDirGrantPermission, applied to a WebFile.
	 */
	public static void checkFileGrantPermission(String owner, String docID, HttpServletResponse resp) {
		boolean pass = false;
		try{
			WebFile webFile=(WebFile)WebFile.getObjectByID(Integer.parseInt(docID));
			String ownerByID=webFile.getOwner();
			if(owner.equals(ownerByID))
			{
				pass=true;	
			}
		}catch(Exception ex){
			pass=false;
		}
		if(!pass){
			try {
				if (!resp.isCommitted())
					resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
			} catch (IOException ex1) {}
		}
	}
    public static void checkFilePermission(String owner, String docID, int type,
            HttpServletResponse resp) {
        EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome(
                "net.prilavex.applications.ebdocument").getEBObject();
        // usr stays 0 when owner is not numeric, so the lock check below still runs for such
        // owners; only a negative numeric owner skips it.
        int usr=0;
        try{
        	usr=Integer.parseInt(owner);
        }catch(Exception ex){}
        // a file locked by another user can't be written
        if( type == ACL.FILE_WRITE && usr>=0)
        {
	        String locker=null;
	        try{
		        WebFile webfile=doc.getFileByID( docID );
		        locker=webfile.getLocker();
	        }catch(Exception ex){}
	        
	        // If looking up the file or its locker fails, locker stays null and the lock test
	        // passes. A redirect here does not return early: checkPermission still runs, and its
	        // own redirect is skipped because sendRedirect has committed the response.
	        if(locker!=null && owner!=null && !locker.equals(owner)){
	            try {
	                if (!resp.isCommitted())
	                    resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
	            } catch (IOException ex1) {}
	        }
        }
        try {
            checkPermission(ACL.CHECK_FILE, owner, docID, type);
            return;
        } catch (NotPermittedException ex) {
            try {
                if (!resp.isCommitted())
                    resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
            } catch (IOException ex1) {}
        }
    }

    public static void checkDirPermission(String owner, String docID, int type,
            HttpServletResponse resp) {
        EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome(
                "net.prilavex.applications.ebdocument").getEBObject();

		try {
	    	checkPermission(ACL.CHECK_DIR, owner, docID, type);
			return;
		} catch(NotPermittedException ex){
		    try {
		        if (!resp.isCommitted())
		            resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
		    } catch (IOException ex1){}
		}
    }

    /**
     * Negative document IDs mark system items. Any type containing the write bit is refused on
     * them before the ACL service is asked, so type 3 on ID -1 fails while type 1 goes on to the
     * service. A non-numeric docID throws NumberFormatException rather than NotPermittedException.
     */
    public static void checkPermission(int item, String owner, String docID, int type)
        throws NotPermittedException {
        String operation = null;

        // can't delete system file
        if( Integer.parseInt(docID) < 0 && (type & ACL.FILE_WRITE)==ACL.FILE_WRITE )
        {
            throw new NotPermittedException("can not delete system dir!");
        }
		if (item == CHECK_FILE) {
			operation = "net.prilavex.applications.ebdocument.file." + docID;
		} else {
			operation = "net.prilavex.applications.ebdocument.dir." + docID;
		}

        ACLService aclservice = (ACLService) EBObjectLocator.getEBObjectHome(
                "net.prilavex.services.acl").getEBObject();
        try {
            aclservice.hasPermission(owner, operation, type);
            return;
        } catch (RoleNotExistException ex) {
            throw new NotPermittedException(ex.getMessage());
        } catch (CircularReferenceException ex) {
            throw new NotPermittedException(ex.getMessage());
        }
    }

    /**
     * Uses checkCreatePermission, so, unlike checkDirPermission, a write check on a negative
     * directory ID still goes to the ACL service.
     */
    public static void checkDirCreatePermission(String owner, String docID, int type,
            HttpServletResponse resp) {
        EBDocument doc = (EBDocument) EBObjectLocator.getEBObjectHome(
                "net.prilavex.applications.ebdocument").getEBObject();

		try {
	    	checkCreatePermission(ACL.CHECK_DIR, owner, docID, type);
			return;
		} catch(NotPermittedException ex){
		    try {
		        if (!resp.isCommitted())
		            resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
		    } catch (IOException ex1){}
		}
    }

    /**
     * permission check without system file case.
     */
    public static void checkCreatePermission(int item, String owner, String docID, int type)
        throws NotPermittedException {
        String operation = null;

		if (item == CHECK_FILE) {
			operation = "net.prilavex.applications.ebdocument.file." + docID;
		} else {
			operation = "net.prilavex.applications.ebdocument.dir." + docID;
		}

        ACLService aclservice = (ACLService) EBObjectLocator.getEBObjectHome(
                "net.prilavex.services.acl").getEBObject();
        try {
            aclservice.hasPermission(owner, operation, type);
            return;
        } catch (RoleNotExistException ex) {
            throw new NotPermittedException(ex.getMessage());
        } catch (CircularReferenceException ex) {
            throw new NotPermittedException(ex.getMessage());
        }
    }
}
