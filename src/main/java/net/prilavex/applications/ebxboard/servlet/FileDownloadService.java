package net.prilavex.applications.ebxboard.servlet;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.ForumFile;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * this class implements the Command interface.<p>
 * it sends a forum attachment file to the client.<p>
 *
 */
public class FileDownloadService implements Command {

  //logger
  private Logger log = Logger.getLogger(FileDownloadService.class);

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
    try{
      EBIFContext ctx = EBIFContext.getEBIFContext(req);

      user_id = ctx.getLoginAccountID();
      Integer.parseInt(user_id);
    }
    catch(Exception eb){
      result.setResultPage(req.getContextPath() + "/timeout.jsp");
      return;
    }

    String forumfile_id = req.getParameter("forumfile_id");

    String fullpath = null;

    if(forumfile_id != null){
      try{

        EBXboard ebxboard = (EBXboard)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebxboard").getEBObject();
        ForumFile forumFile = ebxboard.getForumFileByID(forumfile_id);
        EBString real_filename = null;
        String physical_filename = null;

        if(forumFile != null){
          real_filename = forumFile.getName();
          physical_filename =  forumFile.getPhysicalName();
        }

        // the file goes only to a user who may read the forum and the thread of its message,
        // as the page that lists it
        Message message = ebxboard.getMessageByID(forumFile.getMessageId());
        try{
          ebxboard.checkACLAuthorization(user_id, EBXboard.FORUM_OPERATION_PREFIX + "." + message.getForumId(), EBXboard.PERMISSION_FORUM_READ);
          ebxboard.checkACLAuthorization(user_id, EBXboard.THREAD_OPERATION_PREFIX + "." + message.getThreadId(), EBXboard.PERMISSION_THREAD_READ);
        }
        catch(NotPermittedException ne){
          result.setResultPage(req.getContextPath() + "/no_perm.jsp");
          return;
        }

        resp.setContentType("application/x-ms-download");

        resp.setHeader("Content-Disposition", "attachement; filename=\"" + real_filename.iso() + "\"");

        ServletOutputStream os = resp.getOutputStream();

        byte[] buf = new byte[4096];
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(physical_filename));
        try{
          int read = 0;
          while((read = bis.read(buf, 0, 4096)) != -1){
            os.write(buf, 0, read);
          }
        }
        finally{
          bis.close();
        }
        os.flush();
        os.close();

        return;
      }
      catch(Exception eb){
        result.setAttribute("msg_id", "ERROR_DOWNLOAD_ATTACHMENT");
        result.setResultPage(req.getContextPath() + "/ebxboard/errorreport.jsp");
        return;
      }
    }
  }
}
