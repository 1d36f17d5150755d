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
import net.prilavex.applications.ebxboard.ForumNotEmptyException;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLNode;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * this class implements the Command interface.<p>
 * it deletes a forum info in the db.<p>
 *
 */
public class DeleteForumService implements Command {

  //logger
  private Logger log = Logger.getLogger(DeleteForumService.class);

  /**
   * validate the form params passed from HttpServletRequest.<p>
   *
   * @param config the ServletConfig object.
   * @param req the HttpServletRequest for decode parameters.
   * @param resp the HttpServletResponse for output.
   * @param result CommandResult for caching the data in the process and set the forward of action's statud.
   *
   * @return true for valid , false for invalid.
   *
   *
   * @throws ServletException
   * @throws IOException
   */
  public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException{
    return true;
  }

  /**
   * execute the business logic codes.<p>
   *
   * @param config the ServletConfig object.
   * @param req the HttpServletRequest for decode parameters.
   * @param resp the HttpServletResponse for output.
   * @param result CommandResult for caching the data in the process and set the forward of action's statud.
   *
   * @throws ServletException
   * @throws IOException
   */
  public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException{

    String user_id = null;
    EBIFContext ctx = null;
    try{
      ctx = EBIFContext.getEBIFContext(req);

      user_id = ctx.getLoginAccountID();
      Integer.parseInt(user_id);
    }
    catch(Exception eb){
      result.setResultPage(req.getContextPath() + "/timeout.jsp");
      return;
    }

    String forum_id = req.getParameter("forum_id");
    String forumIDs[] = req.getParameterValues("forumIDs");

    if(forumIDs != null){

      try{
        EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
        ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);

        for(int k = 0; k < forumIDs.length; k++){
          Forum checked = ebxboard.getForumByID(forumIDs[k]);
          if(checked.getChildForum() != null || checked.getThreadCount() > 0)
            throw new ForumNotEmptyException();
        }

        for(int i = 0; i < forumIDs.length; i++){

          Forum forum = ebxboard.getForumByID(forumIDs[i]);

          if(forum.getChildForum() != null)
            throw new ForumNotEmptyException();

          forum.delete();

          EBString logString[] = {forum.getName()};
          DocLogUtil.log(DocLogUtil.FORUM_DELETE, user_id, logString, null);

          //del acl info
          ACLService aclService = EBXboard.aclService;
          ACLManager am = aclService.getACLManager();
          String operation = "net.prilavex.applications.ebxboard.forum." + forumIDs[i];
          ACLNode acln[] = am.getACLNodes(operation);
          if(acln != null)
            for(int j = 0; j < acln.length; j++)
            {
              am.removeACL(acln[j].getID());
            }
        }

        result.setResultPage(req.getContextPath() + "/ebxboard/board_manager.jsp?refresh_left=1&forum_id=" + forum_id);
        return;
      }
      catch(NotPermittedException ne){
        result.setResultPage(req.getContextPath() + "/no_perm.jsp");
        return;
      }
      catch(ForumNotEmptyException fne){
        result.setAttribute("msg_id", "ERROR_FORUM_NOT_EMPTY");
        result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
        return;
      }
      catch(Exception eb){
        result.setAttribute("msg_id", "ERROR_DELETE_FORUM");
        result.setAttribute("exception", eb);
        result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
        return;
      }
    }
  }
}
