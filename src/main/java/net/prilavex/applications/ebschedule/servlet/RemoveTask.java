/*
 * Servlet command that deletes every task whose ID arrives in the request's task_id parameters,
 * acting for the logged-in account, then sends the user to their task list page. Validation always
 * passes. execute resolves the account ID, finds the schedule's task manager through the object
 * locator, and removes the tasks one at a time.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class RemoveTask implements Command {

  private Logger log = Logger.getLogger(RemoveTask.class);

  public boolean validateForm(ServletConfig conf,
                              HttpServletRequest req,
                              HttpServletResponse res,
                              CommandResult result)
                        throws ServletException, IOException {
    return true;
  }

  public void execute(ServletConfig conf,
                      HttpServletRequest req,
                      HttpServletResponse res,
                      CommandResult result)
               throws ServletException, IOException {

    // Stays empty if the context lookup fails, and removal still goes ahead with the empty account
    // ID.
    String userID = "";

    // get context
    try {
      EBIFContext ctx = EBIFContext.getEBIFContext(req);
      userID = ctx.getLoginAccountID();
    }catch(Exception e) {
      log.error("[servlet RemoveTask EBIFContext]",e);
    }

    // get parameters
    String [] taskArray = req.getParameterValues("task_id");

    // access task manager
    EBSchedule schedule = (EBSchedule)
                           EBObjectLocator.getEBObjectHome(
                             "net.prilavex.applications.ebschedule"
                             ).getEBObject();

    TaskManager taskManager = schedule.getTaskManager();

    // A single try wraps the whole loop, so a failure on one task stops every later ID from being
    // removed. Removals that already succeeded are not undone here.
    try {
      // With no task_id parameters nothing is removed, but the result page is still set.
      if(taskArray!=null) {
        for(int i=0;i<taskArray.length;i++) {

          String taskID = taskArray[i];
          taskManager.removeTask(userID,taskID);
        }
      }
    }catch(Exception e) {
      log.error("[servlet RemoveTask]",e);
      // The exception is handed to the result page as the attribute exception. The destination
      // page does not change.
      result.setAttribute("exception",e);
    }

    // Reached on success and on failure alike.
    result.setResultPage(req.getContextPath()+"/ebschedule/task_list_my.jsp");

  }
}
