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
import net.prilavex.applications.ebxboard.Message;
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
 * it deletes expired-thread in the forum.<p>
 *
 */
public class DeleteExpiredThreadService implements Command {

  //logger
  private Logger log = Logger.getLogger(DeleteExpiredThreadService.class);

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

        for(int i = 0; i < forumIDs.length; i++){
          ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);

          Forum forum = ebxboard.getForumByID(forumIDs[i]);
          net.prilavex.applications.ebxboard.Thread[] expiredThread = forum.getExpiredThread();
          if(expiredThread != null)
          {
            for(int j = 0; j < expiredThread.length; j++){
              Message message = ebxboard.getMessageByID(expiredThread[j].getRootMessageId());

              //clean all messages of the thread.
              expiredThread[j].delete();

              //del acl info
              ACLService aclService = EBXboard.aclService;
              ACLManager am = aclService.getACLManager();
              String operation = "net.prilavex.applications.ebxboard.thread." + expiredThread[j].getId();
              ACLNode acln[] = am.getACLNodes(operation);
              if(acln != null)
                for(int k = 0; k < acln.length; k++)
                {
                  am.removeACL(acln[k].getID());
                }

              EBString logString[] = {message.getSubject(), new EBString(expiredThread[j].getId())};
              String backupString = "subject:[" + message.getSubject().disp() + "]\n" +
                                    "body:[" + message.getBody().disp() + "]";
              DocLogUtil.log(DocLogUtil.THREAD_DELETE, user_id, logString, backupString);
            }
          }
        }

        result.setResultPage(req.getContextPath() + "/ebxboard/board_manager.jsp?forum_id=" + forum_id);
        return;
      }
      catch(NotPermittedException ne){
        result.setResultPage(req.getContextPath() + "/no_perm.jsp");
        return;
      }
      catch(Exception eb){
        result.setAttribute("msg_id", "ERROR_DELETE_EXPIRED_THREAD");
        result.setAttribute("exception", eb);
        result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
        return;
      }
    }
  }
}
