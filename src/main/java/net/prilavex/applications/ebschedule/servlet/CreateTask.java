/*
 * Builds and stores a scheduled task from the task-creation form. execute reads the creator from
 * the EBIFContext and validates the title, content, actors and start and end date-times. It checks
 * that each comma-separated actor principal names an existing account, then fills a Task with
 * frequency, priority and repeat factor. When task_clash is set, it asks
 * TaskManager.checkTaskClash about every actor, and about the creator if joining; on a clash it
 * shows task_clash.jsp with the clashing IDs and the form values from setFormValue. Otherwise it
 * calls createTask and attaches a TaskActor per participant.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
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
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 根据客户端传来的参数创建一个任务。
 */
public class CreateTask implements Command {

    private Logger log = Logger.getLogger(CreateTask.class);
    /**
     * The form's date and time parameters are joined with a space and parsed with this pattern, so
     * a year/month/day date and an HH:mm time are expected.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
	/**
	 * Reduces a full date-time to its time of day by formatting and reparsing, so two times can be
	 * compared without regard to their dates.
	 */
	private SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");

    public boolean validateForm(ServletConfig config, HttpServletRequest req,
            HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {
        return true;
    }//end validateForm

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {
        String taskID = "";
        EBString title = null;
        EBString content = null;
        Date startTime = null;
        Date endTime  = null;
        EBString type = null;
        int priority = 0;
        int frequency = 0;
        String creator = "";
        Date lastModTime = null;
        
        String actors = "";
        boolean creatorJoin = false;
        int freqFactor = 0;
        String taskClash = "";
    
        HashMap hashMap = new HashMap();
    
        AccountService accountService = new AccountService();
        Account account = null;
    
        try{
            EBIFContext ctx = EBIFContext.getEBIFContext(req);
            creator = ctx.getLoginAccountID();
        }catch(Exception e){
            log.error("[servlet CreateTask EBIFContext]",e);
        } 
        title = EBString.jspr(req.getParameter("title"));
        content = EBString.jspr(req.getParameter("content"));
        actors = req.getParameter("actors");
        taskClash = req.getParameter("task_clash");
        // Normalises the flag: missing, empty or "false" become "false" and any other value
        // becomes "true", so later code only compares against "false".
        taskClash = (taskClash == null || taskClash.equals("") || taskClash.equals("false")) ? "false":"true";
        
        // Codes 0, 1 and 2 report a missing title, content and actor list; title and content are
        // tested after jspr conversion.
        if ( title == null ) {
            result.setAttribute("ERROR_INFO","0");
            result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
            return;
        }
       
        if ( content == null ) {
            result.setAttribute("ERROR_INFO","1");
            result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
            return;
        }

        if(actors == null){
            result.setAttribute("ERROR_INFO","2");
            result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
            return;
        }
        
        String dateTemp = req.getParameter("start_date");
        String timeTemp = req.getParameter("start_time");
        // A missing parameter puts "null" into this string, which the pattern cannot parse, so the
        // catch reports code 3 (code 4 for the end time below).
        String parseDate = dateTemp + " " +timeTemp;
        try{
           startTime = df.parse(parseDate);
        }catch(Exception e){
           log.error("[servlet CreateTask foramteDate]",e);
           result.setAttribute("ERROR_INFO","3");
           result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
           return; 
        }
        dateTemp = req.getParameter("end_date");
        timeTemp = req.getParameter("end_time");
        parseDate = dateTemp + " " + timeTemp;
        try {
           endTime = df.parse(parseDate);
        }catch(Exception e){
           log.error("[servlet CreateTask foramteDate2]",e);
           result.setAttribute("ERROR_INFO","4");
           result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
           return;  
        }
        // The end must be strictly later than the start; equal times also give code 6.
        if(!startTime.before(endTime)){
          	result.setAttribute("ERROR_INFO","6");
			result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
			return;
        }
        else
        {
			// The time of day alone must not run backwards either. For example, a start of 22:00
			// and an end of 08:00 the next day pass the check above, but 22:00 is after 08:00
			// here, so code 6 is returned.
			try{
				Date startTimeValue = df2.parse(df2.format(startTime));
				Date endTimeValue = df2.parse(df2.format(endTime));
				if ( startTimeValue.after(endTimeValue))
				{
					result.setAttribute("ERROR_INFO","6");
					result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
					return;
				}

			} catch(Exception e){
			  	log.error("[servlet CreateTask foramteDate]",e);
				result.setAttribute("ERROR_INFO","4");
				result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
				return;
			} 
		}
		
		// Each principal is looked up only to prove it exists, and the first unknown one stops the
		// request with code 5 before anything is stored. StringTokenizer treats repeated commas as
		// one, so "a,,b" checks only a and b.
		try{
			StringTokenizer st = new StringTokenizer(actors,",");
			while(st.hasMoreTokens()){
				String oneActor = st.nextToken();
				account = accountService.getAccountByPrincipal(EBString.jspr(oneActor));
			}
		}catch(AccountNotExistException ae){
			log.error("[servlet CreateTask]",ae);
			result.setAttribute("ERROR_INFO","5");
			result.setResultPage( req.getContextPath() + "/ebschedule/task_create.jsp");
			return; 
		}
        
        type = EBString.jspr(req.getParameter("type"));
        frequency = Integer.parseInt( req.getParameter("frequency") ); 
        priority = Integer.parseInt( req.getParameter("priority") ); 
        // creatorJoin is true when the ijoin parameter is missing or empty, and false for any
        // non-empty value.
        creatorJoin = ((req.getParameter("ijoin")==null) || (req.getParameter("ijoin").equals("") ) ) ? true : false ; 
        // When freq_factor is missing or not a number, a default is picked by comparing the
        // frequency parameter with the Task frequency constants; if none matches, freqFactor keeps
        // 0.
        try{
             freqFactor = Integer.parseInt(req.getParameter("freq_factor"));
        }catch(Exception e){
            if ( frequency == net.prilavex.applications.ebschedule.Task.FREQ_DAY )
                freqFactor = 0;
            else if ( frequency == net.prilavex.applications.ebschedule.Task.FREQ_MONTH )
                freqFactor = 1;
            else if ( frequency == net.prilavex.applications.ebschedule.Task.FREQ_WEEK )
                freqFactor = 1;
            else if ( frequency == net.prilavex.applications.ebschedule.Task.FREQ_YEAR )
                freqFactor = 65;
        }

        net.prilavex.applications.ebschedule.Task task = new net.prilavex.applications.ebschedule.Task();
        task.setTitle( title );
        task.setContent( content );
        task.setStartTime( startTime  );
        task.setEndTime( endTime );
        task.setType( type );
        task.setFreqFactor(freqFactor);
        // Form codes 0 to 4 map to once, daily, weekly, monthly and yearly; any other number is
        // treated as once.
        switch(frequency){
            case 0:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_ONCE); break;
            case 1:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_DAY); break;
            case 2:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_WEEK); break;
            case 3:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_MONTH); break;
            case 4:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_YEAR); break;
            default:
                task.setFrequency(net.prilavex.applications.ebschedule.Task.FREQ_ONCE); break;
        }
       
        // Form codes 0 to 2 map to low, normal and high; any other number is treated as low.
        switch(priority){
            case 0:
                task.setPriority(net.prilavex.applications.ebschedule.Task.PRIORITY_LOW); break;
            case 1:
                task.setPriority(net.prilavex.applications.ebschedule.Task.PRIORITY_NORMAL); break;
            case 2:
                task.setPriority(net.prilavex.applications.ebschedule.Task.PRIORITY_HIGH); break;
            default:
                task.setPriority(net.prilavex.applications.ebschedule.Task.PRIORITY_LOW); break;
        }
        

        EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        TaskManager taskManager = schedule.getTaskManager();
        TaskActor actor = null;
        
        // This tokenizer is used up by the clash check, so the creation step below builds a fresh
        // one, because a StringTokenizer cannot be rewound.
        StringTokenizer st = new StringTokenizer( actors,",");
        
        //clash nothing
        if ( taskClash.equals("false") ){
        }else{
            try{
                boolean clash = false;
				ArrayList clashArray = new ArrayList();
				
                // Every clashing actor is collected rather than stopping at the first one, so the
                // clash page receives all of their IDs.
                while ( st.hasMoreTokens() ){
                    actor = new TaskActor(TaskActor.STATUS_WAITING, 0 ,new EBString("")); 
                    String oneActor = st.nextToken();
                    account = accountService.getAccountByPrincipal(EBString.jspr(oneActor));
                    String actorID = account.getID();
                    if ( taskManager.checkTaskClash( actorID, task ) ) {
						clash = true;
						clashArray.add(actorID);
					}
                }
                // The creator is checked only when joining the task, and a clash is added to the
                // same list.
                if ( creatorJoin && taskManager.checkTaskClash( creator, task ) ) {
					clash = true;
					clashArray.add(creator);
				}
                // On a clash nothing is created: INFO holds the clashing account IDs and FORMVALUE
                // holds the submitted form values for task_clash.jsp.
                if ( clash ) {
                    result.setAttribute("INFO",clashArray);
					hashMap = setFormValue( config, req, resp, result );
					result.setAttribute("FORMVALUE",hashMap);
					result.setResultPage( req.getContextPath() + "/ebschedule/task_clash.jsp");
					return;
                }
            }catch(AccountNotExistException ae){
                
			}
        }   //end else
       
        //there aren't clash
		try{

            // The task is created first; actors are then attached to the same Task object in the
            // loop below.
            taskManager.createTask( creator, new Date(), task);
			
            st = new StringTokenizer( actors,",");
        	while ( st.hasMoreTokens() ){
            	actor = new TaskActor(TaskActor.STATUS_WAITING, 0 ,new EBString(""));
            	String oneActor = st.nextToken();
				account = accountService.getAccountByPrincipal(EBString.jspr(oneActor));
                String actorID = account.getID();
				// A listed actor whose account is the creator starts in progress; every other
				// listed actor starts waiting.
				if (( actorID != null ) && ( actorID.equals(creator)))
					actor.setStatus(TaskActor.STATUS_INPROGRESS);
                task.addActor( actorID, actor);
        	}
        
        	// A joining creator gets its own in-progress actor, added after the listed actors
        	// under the creator's ID.
        	if ( creatorJoin ){
            	actor = new TaskActor(TaskActor.STATUS_INPROGRESS, 0 ,new EBString("")); 
            	task.addActor( creator, actor );
        	}
        }catch(AccountNotExistException ae){
        }catch(Exception e){
            log.error("[servlet CreateTask]",e);
            result.setAttribute("ERROR_INFO","5");
            result.setResultPage( req.getContextPath() + "/ebschedule/error.jsp");
            return;
        }	
		result.setResultPage(req.getContextPath() + "/ebschedule/task_list_my.jsp");
    }//end execute
    
	/**
	 * Copies the form parameters into a map under their field names, passing title, content, type
	 * and actors through jspr, and adds a _clsid_ entry naming this command class.
	 */
	private HashMap setFormValue(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
		throws ServletException, IOException
	{
		
		HashMap hashMap = new HashMap();
	
		hashMap.put("_clsid_","net.prilavex.applications.ebschedule.servlet.CreateTask"); 
        hashMap.put("title",EBString.jspr(req.getParameter("title")));
        hashMap.put("content",EBString.jspr(req.getParameter("content")));
		hashMap.put("start_time",req.getParameter("start_time"));
		hashMap.put("end_time",req.getParameter("end_time"));
		hashMap.put("start_date",req.getParameter("start_date"));
		hashMap.put("end_date",req.getParameter("end_date"));
		hashMap.put("frequency",req.getParameter("frequency"));
		hashMap.put("freq_factor",req.getParameter("freq_factor"));
		hashMap.put("type",EBString.jspr(req.getParameter("type")));
		hashMap.put("priority",req.getParameter("priority"));
        hashMap.put("ijoin",req.getParameter("ijoin"));

        hashMap.put("actors",EBString.jspr(req.getParameter("actors")));
        return hashMap;
	}//end setFormValue

}//end CreateTask
