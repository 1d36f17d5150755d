/*
 * Grants or denies read and write rights on one file or folder to a role. When access is allowed
 * to a role other than the requester's, it also records a share for that role. The requester must
 * own the item, and the operation parameter must name exactly that item; if either check fails,
 * the request is redirected to the deny page, and later steps stop once the response is committed.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.ShareManager;
import net.prilavex.applications.ebdocument.SharedItemList;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class AclAdd implements Command {
	private Logger log = Logger.getLogger(AclAdd.class);
	/**
	 * Prefix for operation names; it matches the strings ACL builds, for example prefix +
	 * ".file.12".
	 */
	public static final String OPERATION_PREFIX = "net.prilavex.applications.ebdocument";

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {
		// check parameter
		String [] fields = {"operation", "role_id", "allow"};
		ValidateUtil.checkValue(fields, req, resp);
		String [] tempFields = {"file_id", "folder_id"};
		ValidateUtil.checkOptionalValue(tempFields, req, resp);
		tempFields = new String[]{"read", "write"};
		ValidateUtil.checkOptionalValue(tempFields, req, resp);
		// check role_id
		String userId = ValidateUtil.getRoleId(req, resp);
		String operation = req.getParameter("operation");
		String grantTo = req.getParameter("role_id");
		String docId = null;
		int shareType = 0;
		String file_id = req.getParameter("file_id");
		String folder_id = req.getParameter("folder_id");
		// An empty or absent file_id selects the folder path. When both IDs are present, neither
		// branch runs, docId stays null and shareType stays 0, so expectedOperation is null and
		// the request is denied.
		if(file_id==null||file_id.equals("")){
			file_id = "";
			ACL.checkDirGrantPermission(userId,folder_id,resp);
			docId = folder_id;
			shareType = SharedItemList.SHARE_FOLDER;
		}else{
			if(folder_id==null||folder_id.equals("")){
				folder_id = "";
				ACL.checkFileGrantPermission(userId,file_id,resp);
				docId = file_id;
				shareType = SharedItemList.SHARE_FILE;
			}
		}
		// the granted operation must refer to the checked file or folder
		String expectedOperation = null;
		if (shareType == SharedItemList.SHARE_FOLDER) {
			expectedOperation = OPERATION_PREFIX + ".dir." + docId;
		} else if (shareType == SharedItemList.SHARE_FILE) {
			expectedOperation = OPERATION_PREFIX + ".file." + docId;
		}
		// The operation parameter must name the item whose ownership was checked, e.g. folder_id 7
		// requires "net.prilavex.applications.ebdocument.dir.7".
		if (!resp.isCommitted() && (expectedOperation == null || !expectedOperation.equals(operation))) {
			resp.sendRedirect("/prilavex/ebdocument/acl_deny.jsp");
		}
		// Stops here if an ownership or operation check has already redirected.
		if( resp.isCommitted()) return;

		try{
			int flag = 0;
			
			// A checkbox counts as set when it is present at all, whatever its value. Read and
			// write together give flag 3, one of them gives 1 or 2, and neither gives 0.
			boolean read = req.getParameter("read")!=null;
			boolean write = req.getParameter("write")!=null;
			// Only the exact value "1" means allow; any other value records a deny entry.
			boolean allow = req.getParameter("allow").equals("1");

			if(read) flag = flag | ACL.FILE_READ;
			if(write) flag = flag | ACL.FILE_WRITE;

			ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
			ACLManager am = as.getACLManager();
			am.addACL(grantTo, operation, allow, flag);			

			// A share is created only for allow entries to another role, so granting rights to
			// oneself adds no share.
			if(allow && !userId.equals(grantTo)){
				ShareManager.createShare(docId,shareType,grantTo);
			}

		}catch(Exception e){
			log.error("[servlet ebdocument AclAdd]", e);
			result.setAttribute("exception", e);
		}
		if( !resp.isCommitted() ) {
	        result.setResultPage(
	            req.getContextPath() + 
	            "/ebdocument/addacl.jsp?close=1&operation=" + operation +
				"&file_id="+file_id+"&folder_id="+folder_id);
        }
	}

}
