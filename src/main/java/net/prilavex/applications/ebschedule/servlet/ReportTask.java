/*
 * Records a progress report on a task for the logged-in account, made of a completion rate and a
 * memo. validateForm checks the rate parameter. If the rate is bad, it sends the user back to the
 * report page for the same task with ERROR_INFO "0". execute parses the same parameters again,
 * loads the task and this account's actor on it, stores the rate and memo, and saves the actor
 * through the task manager. A failure while loading or saving leads to the error page with
 * ERROR_INFO "1". Success returns to the task's report page.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ReportTask implements Command {

  private Logger log = Logger.getLogger(ReportTask.class);

  public boolean validateForm(ServletConfig conf,
                              HttpServletRequest req,
                              HttpServletResponse res,
                              CommandResult result)
                        throws ServletException, IOException {

  // Used only to build the return URL when validation fails.
  String taskID =req.getParameter("task_id");
  // get parameters
  EBString.jspr(req.getParameter("task_memo"));

  try {
    // get parameters
    String rateTemp =req.getParameter("rate");
    // The rate may carry a percent sign. For "75%" the first token is "75", which parses to 75. A
    // null rate makes the tokenizer constructor throw, and a non-numeric token makes parseInt
    // throw, so both reach the catch just like an out-of-range value.
    StringTokenizer rateTokenizer = new StringTokenizer(rateTemp,"%");
    // An empty rate, or one made only of percent signs, gives no token, so the range check is
    // skipped and validation passes.
    if(rateTokenizer.hasMoreTokens()) {
      String rateToken = rateTokenizer.nextToken();
      int rate = Integer.parseInt( rateToken );

      // The bounds are inclusive: 0 and 100 pass, while -1 and 101 fail.
      if(rate>100 || rate < 0) {
        throw new Exception("rate out of range !(0-100)");
      }
    }
  }catch(Exception e) {
    // "0" marks a rate problem for the report page. The load or save failure in execute uses "1".
    result.setAttribute("ERROR_INFO","0");
    result.setResultPage(req.getContextPath()+
                        "/ebschedule/task_report.jsp?task_id="+taskID
                           );

      return false;
  }

    return true;
  }

  public void execute(ServletConfig conf,
                      HttpServletRequest req,
                      HttpServletResponse res,
                      CommandResult result)
               throws ServletException, IOException {

    String userID = "";
    String taskID ="";
    // get parameters
    int    rate = 0;
    EBString taskMemo = new EBString("");

    taskID =req.getParameter("task_id");
    // get parameters
    taskMemo = EBString.jspr(req.getParameter("task_memo"));

    // Repeats the validateForm check so execute never stores an unparsed or out-of-range rate.
    // When there is no token, rate keeps its initial 0.
    try {
      // get parameters
      String rateTemp =req.getParameter("rate");
      StringTokenizer rateTokenizer = new StringTokenizer(rateTemp,"%");
      if(rateTokenizer.hasMoreTokens()) {
        String rateToken = rateTokenizer.nextToken();
        rate = Integer.parseInt( rateToken );

        if(rate>100 || rate < 0) {
          throw new Exception("rate out of range !(0-100)");
        }
      }
    }catch(Exception e) {
      result.setAttribute("ERROR_INFO","0");
      result.setResultPage(req.getContextPath()+
                          "/ebschedule/task_report.jsp?task_id="+taskID
                           );

      return;
    }

    // get context
    try {
      // If this fails, userID stays empty and the actor lookup below runs with it.
      EBIFContext ctx = EBIFContext.getEBIFContext(req);
      userID = ctx.getLoginAccountID();
    }catch(Exception e) {
      log.error("[servlet ReportTask EBIFContext]",e);
    }

    // access task manager
    EBSchedule schedule = (EBSchedule)
                           EBObjectLocator.getEBObjectHome(
                             "net.prilavex.applications.ebschedule"
                             ).getEBObject();

    TaskManager taskManager = schedule.getTaskManager();

    try {

      // Any exception in this block, including a NullPointerException from a null task or actor,
      // goes to the error page instead of the report page.
      Task  task  = taskManager.getTaskByID(taskID);
      TaskActor actor = task.getActor(taskID,userID);

      // Only the actor record is changed and saved. The Task object itself is not modified here.
      actor.setProgressRate(rate);
      actor.setProgressMemo(taskMemo);

      taskManager.modifyTaskActor(actor);

    }catch(Exception e) {
        result.setAttribute("ERROR_INFO","1");
        result.setResultPage(req.getContextPath()+"/ebschedule/error.jsp"
                             );
      return;
    }

    result.setResultPage(req.getContextPath()+
                        "/ebschedule/task_report.jsp?task_id="+taskID
                           );
  }
}
