package net.prilavex.applications.ebxboard.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.DocLogUtil;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * This class defines a command used to modify the specified forum.
 */
public class ModifyForumService implements Command
{
  private Logger log = Logger.getLogger(ModifyForumService.class);
  
  /**
    * @param   config
    *          the servlet config.
    * @param   req
    *          the posted request object includes the posted form objects.
    * @param   resp
    *          the posted response object.
    * @param   result
    *          the ID of the result page.
    * @return   The validity of the form, true or false.
    * @exception ServletException
    * @exception IOException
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
    * Updating a forum.
    * @param   config
    *          the servlet config.
    * @param   req
    *          the posted request object includes the posted form objects.
    * @param   resp
    *          the posted response object.
    * @param   result
    *          the ID of the result page.
    * @exception ServletException
    * @exception IOException
    */
  public void execute(   ServletConfig config,
                         HttpServletRequest req,
                         HttpServletResponse resp,
                         CommandResult result) 
        throws ServletException, IOException
  {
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

    //Gets forum id.
    String forumId = req.getParameter("forum_id");
    //Gets the new forum name.
    EBString newForumName = EBString.jspr(req.getParameter("forum_name"));
    //Gets the new forum description.
    EBString newForumDescription = EBString.jspr(req.getParameter("forum_description"));
    String parentForumId = null;
    
    try
    {
      EBXboard ebxboard =
          (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      
      ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);
      Forum forum = ebxboard.getForumByID(forumId);
      // The parent lookup runs before the rename, so an exception from it leaves the forum
      // unchanged.
      parentForumId = ebxboard.getForumByID( forum.getParentId() ).getId();

      // The old name must be read before rename so the log can record both names.
      EBString oldForumName = forum.getName();
      forum.rename(newForumName, newForumDescription);
      
      // The log array order is old name first, then new name.
      EBString[] logString = new EBString[2];
      logString[0] = oldForumName;
      logString[1] = newForumName;
      
      DocLogUtil.log(DocLogUtil.FORUM_RENAME, user_id, logString, null);

      // The result page is set only after both the rename and the log succeed.
      result.setResultPage(req.getContextPath()+"/ebxboard/close_refresh2.jsp");
    }
    catch(NotPermittedException e)
    {
      result.setResultPage(req.getContextPath()+"/no_perm.jsp");
    }
    catch (Exception e)
    {
      result.setAttribute("msg_id", "ERROR_MODIFY_FORUM");
      result.setAttribute("exception", e);
      result.setResultPage(req.getContextPath()+"/ebxboard/errorreport.jsp");
    }
  }
}
