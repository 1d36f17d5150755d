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
 * it deletes a article info in the db.<p>
 *
 */
public class DeleteThreadService implements Command {

  //logger
  private Logger log = Logger.getLogger(DeleteThreadService.class);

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

    String thread_id = req.getParameter("thread_id");
    String forum_id = null;

    boolean manageflag = false;

    try{
      EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      net.prilavex.applications.ebxboard.Thread thread = ebxboard.getThreadByID(thread_id);

      forum_id = thread.getForumId();

      String author = thread.getMessages()[0].getAuthor();
      if(author.equals(user_id))
        manageflag = true;
      else
      {
        try{
          ctx.hasPermission("net.prilavex.applications.ebxboard.manage", EBXboard.PERMISSION_EBXBOARD_MANAGE);
          manageflag = true;
        }
        catch(Exception ne)
        {
          try
          {
            ebxboard.checkACLAuthorization(user_id, "net.prilavex.applications.ebxboard.thread." + thread_id, EBXboard.PERMISSION_THREAD_MANAGE);
            manageflag = true;
          }
          catch(NotPermittedException ne2)
          {
            result.setResultPage(req.getContextPath() + "/no_perm.jsp");
          }
        }
      }

      if(manageflag)
      {
        Message message = ebxboard.getMessageByID(thread.getRootMessageId());

        thread.delete();

        //del acl info
        ACLService aclService = EBXboard.aclService;
        ACLManager am = aclService.getACLManager();
        String operation = "net.prilavex.applications.ebxboard.thread." + thread.getId();
        ACLNode acln[] = am.getACLNodes(operation);
        if(acln != null)
          for(int i = 0; i < acln.length; i++)
          {
            am.removeACL(acln[i].getID());
          }

        //write log.
        EBString logString[] = {message.getSubject(), new EBString(thread_id)};
        String backupString = "subject:[" + EBString.idb(message.getSubject()) + "]\n" +
                              "body:[" + EBString.idb(message.getBody()) + "]";
        DocLogUtil.log(DocLogUtil.THREAD_DELETE, user_id, logString, backupString);

        result.setResultPage(req.getContextPath() + "/ebxboard/view_article.jsp?forum_id=" + forum_id);
      }
    }
    catch(Exception eb){
      result.setAttribute("msg_id", "ERROR_DELETE_THREAD");
      result.setAttribute("exception", eb);
      result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
      return;
    }
  }
}
