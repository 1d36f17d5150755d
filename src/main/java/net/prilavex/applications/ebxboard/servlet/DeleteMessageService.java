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
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * this class implements the Command interface.<p>
 * it deletes a message info in the db.<p>
 *
 */
public class DeleteMessageService implements Command {

  //logger
  private Logger log = Logger.getLogger(DeleteMessageService.class);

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
    EBIFContext ctx   = null;
    try{
      ctx = EBIFContext.getEBIFContext(req);
      user_id = ctx.getLoginAccountID();

      Integer.parseInt(user_id);
    }
    catch(Exception eb){
      result.setResultPage(req.getContextPath() + "/timeout.jsp");
      return;
    }

    String message_id = req.getParameter("message_id");
    String thread_id = null;

    String forum_id = null;

    try{
      EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
      Message message = ebxboard.getMessageByID(message_id);
      thread_id = message.getThreadId();

      forum_id = message.getForumId();

      boolean manageflag = false;

      String author = message.getAuthor();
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

      //the user may delete the message.
      if(manageflag)
      {
        message.delete();

        //del the index info.
        String thread_id_length = "0";
        if(thread_id.length() >= 10)
          thread_id_length = String.valueOf(thread_id.length());
        else
          thread_id_length = "0" + String.valueOf(thread_id.length());
        EBXboard.ebxboardIndex.removeIndex(thread_id_length + thread_id + message.getId(), "net.prilavex.applications.ebxboard.EBXboardIndexlet");

        //write log.
        EBString logString[] = {message.getSubject(), new EBString(message_id)};
        String backupString = "subject:[" + message.getSubject().disp() + "]\n" +
                              "body:[" + message.getBody().disp() + "]";
        DocLogUtil.log(DocLogUtil.MESSAGE_DELETE, user_id, logString, backupString);

        result.setResultPage(req.getContextPath() + "/ebxboard/view_article_detail.jsp?thread_id=" + thread_id);
      }
    }
    catch(Exception eb){
      result.setAttribute("msg_id", "ERROR_DELETE_MESSAGE");
      result.setAttribute("exception", eb);
      result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
      return;
    }
  }

}
