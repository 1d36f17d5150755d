/*
 * Renders the schedule notification label: text from LangConst followed by how many of today's
 * tasks the logged-in user has not brought to 100% progress. toString does the work, looking up
 * the TaskManager through EBObjectLocator on each call. setEBIFContext must be called first.
 */
package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Notifylet;
import net.prilavex.util.Logger;

public class TaskNotifylet implements Notifylet {

	private Logger log = Logger.getLogger(TaskNotifylet.class);
	private SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd");

	private EBIFContext cxt;

	public void setEBIFContext( EBIFContext parm ) {
		this.cxt = parm;
	}

	public String getIcon() {
		return LangConst.EBSCHEDULE_ICON.disp();
	}

	public String getURL() {
		return "/prilavex/ebschedule/index.jsp";
	}

	public String toString() {

				EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
				TaskManager taskManager = schedule.getTaskManager();
				String today = df.format(new Date());
				String userID = cxt.getLoginAccountID();

				TaskResult taskResult = taskManager.getTodayTask(userID, today);
				Task[] list = (Task[])taskResult.getPageObjects();
				TaskActor actor;
				int k = 0;

				// count today's tasks the user has already completed
				for( int i = 0 ; i < list.length ; i++ ) {
					final Task task = list[i];
					try {
						  actor =task.getActor(task.getID(), userID);
						  if(actor.getProgressRate() == 100){
							  k++;
						  }
                    }
                    catch (Exception e) {
                        // A task whose actor lookup fails is logged and counted as not done.
                        log.error("notifylet [TaskNotifylet].", e);
                    }
				}

				String str = "";
				str += LangConst.TASK_NOTIFYLET_START.disp();
				// With 5 tasks and 2 done, the count reads (3) in red; with all tasks done, it
				// reads (0) in plain text.
				if (list.length - k != 0){
					str += "(<font color=red>"+(list.length- k ) + "</font>)";
				}
				else{
					str = str +"(" + (list.length - k) +")";
				}

		return str;
	}

}
