/*
 * Changes the ACL entries of one role on a thread. After the same numeric login check, the caller
 * must be the author of the thread's first message, hold board-wide manage permission, or have
 * thread-manage rights in the thread ACL. The read, write and manage parameters build a bit flag.
 * The existing allow and forbid nodes for the role then have those bits added or removed, and
 * missing nodes are added last. The user is sent back to the ACL page on success, to the
 * no-permission page on refusal, and to the error report page on any exception.
 */
package net.prilavex.applications.ebxboard.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class ThreadACLService implements Command {
    
    private Logger log = Logger.getLogger(ThreadACLService.class);
    
    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse res, CommandResult result) throws ServletException, IOException {
    	return true;
    }
    
    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse res, CommandResult result) throws ServletException, IOException {
        
        EBXboard ebxboard = null;
        String user_id = null;
        EBIFContext ctx = null;
    	try{
    		ctx = EBIFContext.getEBIFContext(req);
    		user_id = ctx.getLoginAccountID();
    		// As in the login check elsewhere, parseInt only rejects a null or non-numeric account
    		// ID.
    		Integer.parseInt(user_id);
    	} catch (Exception ex) {
    		result.setResultPage(req.getContextPath() + "/timeout.jsp");
    		return;
    	}

    	String operation=req.getParameter("operation");
    	String thread_id=req.getParameter("thread_id");
    	String role_id=req.getParameter("role_id");
    	String read=req.getParameter("read");
    	String write=req.getParameter("write");
    	String manage=req.getParameter("manage");

    	String forbid=req.getParameter("forbid");
    	boolean manageflag = false;
        try {
        	int flag = 0;

        	// With no thread ID the method returns without setting any result page.
        	if(thread_id==null) return;
            ebxboard = (EBXboard) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
            
            net.prilavex.applications.ebxboard.Thread thread=ebxboard.getThreadByID(thread_id);
            String forum_id=thread.getForumId();
            String author=thread.getMessages()[0].getAuthor();
            if(author.equals(user_id)){ 
            	manageflag = true;
            }else{
            	try{
            		// hasPermission signals denial by throwing, so any exception here moves on to
            		// the thread-level ACL check.
            		ctx.hasPermission("net.prilavex.applications.ebxboard.manage",EBXboard.PERMISSION_EBXBOARD_MANAGE);
            		manageflag = true;
            	}catch(Exception ex2){
            		try{
						ebxboard.checkACLAuthorization(user_id,"net.prilavex.applications.ebxboard.thread." + thread_id,EBXboard.PERMISSION_THREAD_MANAGE);
						manageflag = true;
            		}catch(NotPermittedException ex1){
                		// manageflag stays false here, so the ACL update below is skipped and only
                		// this page is set.
                		result.setResultPage(req.getContextPath() + "/no_perm.jsp");
            		}
            	}
            }
            if(manageflag){
				// 取出thread的第一个Message
				ebxboard.getMessageByID(thread.getRootMessageId());
				// 得到aclManager
				ACLService as = ebxboard.aclService;
				ACLManager am = as.getACLManager();

            	// Each parameter equal to "1" adds its bit, so read=1 and manage=1 give
            	// READ|MANAGE; with none set the flag stays 0.
            	if(read!=null && read.equals("1")) flag|=EBXboard.PERMISSION_THREAD_READ;
            	if(write!=null && write.equals("1")) flag|=EBXboard.PERMISSION_THREAD_WRITE;
            	if(manage!=null && manage.equals("1")) flag|=EBXboard.PERMISSION_THREAD_MANAGE;
				// 更新权限
				boolean isExist = false;
				boolean hasForbid = ((forbid!=null && forbid.equals("1"))?true:false);
				// The edited resource must be this thread's ACL, so the manage check above is tied
				// to what is changed.
				if(!("net.prilavex.applications.ebxboard.thread." + thread_id).equals(operation)){
					result.setResultPage(req.getContextPath() + "/no_perm.jsp");
					return;
				}
				ACLNode[] aclNodes = am.getACLNodes(operation);
				String acl_id = null;
				int existFlag = 0;
				int tempHasPerm = 0;
				int tempHasForbid = 0;
				boolean permissionComplete = false, forbidComplete = false;
				
				for(int i=0 ; i < aclNodes.length ; i++){
					if(aclNodes[i].getRole().equals(role_id)){
						isExist = true;
						existFlag = aclNodes[i].getFlag();
						acl_id = aclNodes[i].getID();
						int tempInt = 0;
						if(aclNodes[i].getPermission()){
							if(hasForbid){
								// remove this flag
								tempInt = existFlag - (existFlag & flag);
								if(tempInt == 0){
									am.removeACL(acl_id);
								}else{
									am.setACL(acl_id, true, tempInt);
								}
								tempHasPerm = 0;
								tempHasForbid = forbidComplete ? 0 : flag ;
							}else{
								// add this flag
								am.setACL(acl_id, true, flag | existFlag);
								permissionComplete = true;
								tempHasPerm = 0;
							}
						}else{
							if(hasForbid){
								// add this flag
								am.setACL(acl_id, false, flag | existFlag);
								forbidComplete = true;
								tempHasForbid = 0;
							}else{
								// remove this flag
								tempInt = existFlag - (existFlag & flag);
								if(tempInt == 0){
									am.removeACL(acl_id);
								}else{
									am.setACL(acl_id, false, tempInt);
								}
								tempHasForbid = 0;
								tempHasPerm = permissionComplete ? 0 : flag;
							}
						}
					}
				}
				// A role with no node gets a single new entry of the requested kind, even when the
				// flag is 0.
				if(!isExist){
					// no exist
					if(hasForbid){
						// add forbid
						am.addACL(role_id, operation, false, flag);
					}else{
						// add permission
						am.addACL(role_id, operation, true, flag);
					}
				}else{
					// already exist
					// tempHasForbid & tempHasPerm has been setup!
					if(tempHasForbid != 0) am.addACL(role_id, operation, false, flag);
					// Example: an allow node with READ|WRITE and forbid=1 with WRITE leaves the
					// allow node at READ and adds a new forbid node with WRITE.
					if(tempHasPerm != 0) am.addACL(role_id, operation, true, flag);
				}
        
				result.setResultPage(req.getContextPath() + "/ebxboard/acl.jsp?close='1'&operation=" + operation + "&thread_id=" + thread_id);
            }            
        }catch(Exception ex) {
        	result.setAttribute("msg_id", "ERROR_MANAGE_THREAD_ACL");
        	result.setAttribute("exception", ex);
			result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
        }
    }
}
