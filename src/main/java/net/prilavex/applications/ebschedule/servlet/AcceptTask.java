/*
 * Marks the logged-in user's part in a task as in progress. execute reads the account ID from the
 * EBIFContext and looks up the task named by the task_id parameter through the schedule's
 * TaskManager. It then fetches that user's TaskActor, sets its status and saves it back with
 * modifyTaskActor. validateForm accepts every request.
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
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

/**
 * 接受一个任务。
 */
public class AcceptTask implements Command {
    private Logger log = Logger.getLogger(AcceptTask.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req,
            HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {
        return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req,
            HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {
        // Stays empty when the context lookup fails, so the actor lookup then runs with an empty
        // user ID.
        String userID = "";
        String taskID = "";
        try{
            EBIFContext ctx = EBIFContext.getEBIFContext(req);
            userID = ctx.getLoginAccountID();
        }catch(Exception e){
            log.error("[servlet AcceptTask EBIFContext]",e);
        }
        EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        TaskManager taskManager = schedule.getTaskManager();
        taskID = req.getParameter("task_id");
      
        
		// An exception from the lookup, the status change or the save sends the user to error.jsp
		// with ERROR_INFO "1" instead of the unconfirmed-task list.
		try{
            Task task = taskManager.getTaskByID(taskID);
			TaskActor actor = task.getActor(taskID,userID);
			System.out.println("TaskActor" + actor);
            actor.setStatus(TaskActor.STATUS_INPROGRESS);
			System.out.println("Status:" + actor.getStatus());
            taskManager.modifyTaskActor(actor);
        }catch(Exception e){
			result.setAttribute("ERROR_INFO","1");
			result.setResultPage( req.getContextPath() + "/ebschedule/error.jsp");
			return;
	    }

		// Reached only after the actor has been saved.
		result.setResultPage(req.getContextPath()+"/ebschedule/task_list_noconfirm.jsp");
    }//end execute

}
