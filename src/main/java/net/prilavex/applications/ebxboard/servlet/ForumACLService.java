package net.prilavex.applications.ebxboard.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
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

/**
 * Serves the <code>acl.jsp</code> to modify the ACL of a specified forum and
 * a specified operation.
 */

public class ForumACLService implements Command
{
  private Logger log = Logger.getLogger(ForumACLService.class);
  
  /**
   * Validate posted form obejcts. return <code>true>/code> if getting the
   * correct posted objects. Otherwise, return <code>false</code>.
   *
   * @param config the <code>ServletConfig</code> object.
   * @param req the posted request object includes the posted form objects.
   * @param resp the posted response object.
   * @param result the ID of the result page.
   * @return The validity of the form, true or false.
   * @exception ServletException.
   * @exception IOException.
   */
  public boolean validateForm(   ServletConfig config,
                                 HttpServletRequest req,
                                 HttpServletResponse resp,
                                 CommandResult result) 
        throws ServletException, IOException
  {
    return true;
  }

  /**
   * To modify the ACL of a specified forum and a specified operation.
   *
   * @param config the <code>ServletConfig</code> object.
   * @param req the posted request object includes the posted form objects.
   * @param resp the posted response object.
   * @param result the ID of the result page.<br>
   * <b>Attibute:</b><br>
   * <I>forum_id(String):</I>the ID of the forum.<br>
   * <I>role_id(String):</I>the ID of the role.<br>
   * <I>operation(String):</I>the operation.<br>
   * <I>read(String):</I>"1" means check read ACL; "0" means not check read ACL.<br>
   * <I>write(String):</I>"1" means check write ACL; "0" means not check write ACL.<br> 
   * <I>manage(String):</I>"1" means check manage ACL; "0" means not check manage ACL.<br>
   *
   * @exception ServletException.
   * @exception IOException.
   */
  public void execute(   ServletConfig config,
                         HttpServletRequest req,
                         HttpServletResponse resp,
                         CommandResult result) 
        throws ServletException, IOException
  {
    EBXboard ebxboard;
    String user_id = null;
    EBIFContext ctx = null;

    // Identify the user
    try
      {
	ctx = EBIFContext.getEBIFContext(req);
	user_id = ctx.getLoginAccountID();
	// The parsed value is discarded. A missing or non-numeric login ID is treated as an expired
	// session.
	Integer.parseInt(user_id);
      } 
    catch(Exception e)
      {
	result.setResultPage(req.getContextPath()+"/timeout.jsp");
	return;
      }

    String operation = req.getParameter("operation");
    String forum_id = req.getParameter("forum_id");
    String role_id = req.getParameter("role_id");
    String read    = req.getParameter("read");
    String write = req.getParameter("write");
    String manage = req.getParameter("manage");
    String forbid = req.getParameter("forbid");

    try
      {
	int flag = 0; //flag is the result of checkbox.
	
	// Without forum_id the command returns without setting any result page.
	if(forum_id == null)
	  return;	

	ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();

	// The returned value is unused. Only an exception from this check stops the change.
	ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);

	// The returned forum is unused. The lookup matters only if it throws, which ends on the error
	// report page.
	ebxboard.getForumByID(forum_id);
	ACLService as = EBXboard.aclService;
	ACLManager am = as.getACLManager();

	// Only the exact value "1" sets a bit: read is 1, write is 2, manage is 4. For example, read
	// and manage checked give 5.
	if(read != null&&read.equals("1"))
	  flag = flag | EBXboard.PERMISSION_FORUM_READ;

	if(write != null&&write.equals("1"))
	  flag = flag | EBXboard.PERMISSION_FORUM_WRITE;

	if(manage != null&&manage.equals("1"))
	  flag = flag | EBXboard.PERMISSION_FORUM_MANAGE;

	boolean isExist = false;
	boolean hasForbid = false;

	// forbid "1" makes the change act on deny entries (permission false) instead of grant entries.
	if(forbid != null&&forbid.equals("1"))
	  hasForbid = true;
	
	ACLNode[] aclNodes = am.getACLNodes(operation);//Get the ACL nodes of an operation.

	String acl_id = null;
	int existFlag = 0;

	int tempHasPerm = 0;
	int tempHasForbid = 0;
	boolean permissionComplete = false;
	boolean forbidComplete     = false;

	// A role can have both a grant node and a deny node, so it can match twice. permissionComplete
	// and forbidComplete record which kind has already been merged, so the other pass does not
	// queue a duplicate entry.
	for(int i = 0; i < aclNodes.length; i++)
	  {
	    if(aclNodes[i].getRole().equals(role_id))//if find a match ACL node to the given role.
	      {
		isExist = true;
		existFlag = aclNodes[i].getFlag();//int
		acl_id = aclNodes[i].getID();
		int tempInt = 0;
		
		if(aclNodes[i].getPermission())//ACL exist.permission:true
		  {

		    if(hasForbid)
		      {
			tempInt = 0;

			if(existFlag >= flag)
			  {
			    tempInt = existFlag - (existFlag & flag);
			  }
			else
			  {
			    // This equals existFlag with flag's bits cleared. For example, existFlag 1 and
			    // flag 2 give (2|1)-2 = 1.
			    tempInt = (flag | existFlag) - flag;
			  }
			if(tempInt == 0)//no flag left, remove the ACL.
			  am.removeACL(acl_id);
			else
			  am.setACL(acl_id, true, tempInt);

			tempHasPerm = 0;

			if(forbidComplete)
			  tempHasForbid = 0;
			else
			  tempHasForbid = flag;
		      }
		    else
		      {
			am.setACL(acl_id, true, flag | existFlag);
			permissionComplete = true;
			tempHasPerm = 0;
		      }
		  }
		else//ACL exist. permission: false.
		  {
		    if(hasForbid)
		      {
			am.setACL(acl_id, false, flag | existFlag);
			forbidComplete = true;
			tempHasForbid = 0;
		      }
		    else
		      {
			// This clears the requested bits from the deny entry. For example, existFlag 6 and
			// flag 2 give 4.
			tempInt = existFlag - (existFlag &  flag);
			
			if(tempInt == 0)//no flag left, remove the ACL.
			  am.removeACL(acl_id);
			else
			  am.setACL(acl_id, false, tempInt);
			
			tempHasForbid = 0;

			if(permissionComplete)
			  tempHasPerm = 0;
			else
			  tempHasPerm = flag;
		      }
		  }
	      }
	  }

	// When the role has no entry yet, one is created with the requested bits, as a deny entry if
	// forbid is set.
	if(!isExist)
	  {	    
	    if(hasForbid)
	      am.addACL(role_id, operation, false, flag);
	    else
	      am.addACL(role_id, operation, true, flag);      
	  }
	else
	  {
	    // A new entry is added only when the role had the opposite kind of entry but not this
	    // kind.
	    if(tempHasForbid != 0)
	    am.addACL(role_id, operation, false, flag);
	    
	    if(tempHasPerm != 0)
	    am.addACL(role_id, operation, true, flag);      
	  }

	result.setResultPage(req.getContextPath()+"/ebxboard/acl.jsp?" + "close='1'&operation=" +operation+"&forum_id=" + forum_id);
      }
    catch(NotPermittedException e)
      {
	result.setResultPage(req.getContextPath()+"/no_perm.jsp");
	return;
      }
    catch(Exception e)
      {
	result.setAttribute("msg_id", "ERROR_MANAGE_FORUM_ACL");
	result.setAttribute("exception", e);
	result.setResultPage(req.getContextPath()+"/ebxboard/errorreport.jsp");
	return;
      }
  }
}
