/*
 * Renders a portal block of today's unfinished tasks for the viewing user or for a user named in
 * the task_username setting. getHTMLContent resolves accounts through AccountService and asks the
 * TaskManager for today's TaskResult. It walks the sorted list up to the task_number limit,
 * skipping tasks whose actor progress is 100 and extending the limit for each one skipped. Account
 * or progress lookup failures become a PortletException, while an unknown configured user yields
 * only a message. Only HTML is supported.
 */
package net.prilavex.applications.ebschedule.portlet;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.LangConst;
import net.prilavex.applications.ebschedule.Task;
import net.prilavex.applications.ebschedule.TaskActor;
import net.prilavex.applications.ebschedule.TaskManager;
import net.prilavex.applications.ebschedule.TaskResult;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * 待辦事項效能模組類別
 *
 * 功能說明：
 * 1.提供顯示使用者今日待辦事項的入口網站效能模組。
 *
 * @see Task
 * @see TaskActor
 * @see TaskManager
 *
 */
public class TaskPortlet extends AbstractPortlet
{
    private Logger log=Logger.getLogger(TaskPortlet.class);
    /**
     * Formats today's date as the yyyy-MM-dd text that getTodayTask takes.
     */
    private SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 建構式
     */
    public TaskPortlet()
    {
        super();
        super.title=LangConst.TASKPORTLET_TITLE;
        super.description=LangConst.TASKPORTLET_DESCRIPTION;
        // An empty task_username, the default, means the viewing user; task_number defaults to 5.
        super.configurator=new PortletConfiguratorImpl(new ParameterImpl[]{
                                                       new ParameterImpl("task_username","",ParameterMetaData.TYPE_STRING,LangConst.TASKPORTLET_DISP,LangConst.TASKPORTLET_DESC,32,null),
                                                       new ParameterImpl("task_number", "5", ParameterMetaData.TYPE_INT, LangConst.TASKPORTLET_NUMBER_DISP, LangConst.TASKPORTLET_NUMBER_DESC, 2, null)
        });
    }

    /**
     * 是否支援指定的 MIME 類型
     */
    public boolean supportsType(MimeType parm)
    {
        if(parm.compareTo(MimeType.HTML)==0)
        {
            return true;
        }
        return false;
    }

    /**
     * 取得 HTML 內容
     */
    public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException
    {
        AccountService accountService=new AccountService();
        Account account=null, defaultAccount=null;

        try
        {
            // The viewing user's account is needed both as the fallback target and later to choose
            // the link page; any lookup failure is logged and turned into a PortletException.
            defaultAccount=accountService.getAccountByID(super.context.getUserID());
        }
        catch(Exception e)
        {
            log.error("portlet [TaskPortlet].",e);
            throw new PortletException();
        }

        String username=super.context.getParameters().getProperty("task_username","");
        // parseInt throws NumberFormatException if the stored setting is not an integer.
        int taskNumber=Integer.parseInt(super.context.getParameters().getProperty("task_number","5"));
        String userID="";
        String htmlContent="";

        // An empty setting targets the viewing user.
        if(username.compareTo("")==0)
        {
            userID=defaultAccount.getID();
        }
        else
        {
            try
            {
                // The configured name is resolved as a principal; an unknown name returns only a
                // localized message, with no task list and no closing link.
                account=accountService.getAccountByPrincipal(new EBString(username,EBString.disp_enc));
                userID=account.getID();
            }
            catch(AccountNotExistException ae)
            {
                htmlContent=LangConst.AccountNotExist.disp();
                return htmlContent;
            }
        }

        EBSchedule schedule=(EBSchedule) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        TaskManager taskManager=schedule.getTaskManager();

        String today=df.format(new Date());
        // Today's tasks for the target user, returned whole and sorted rather than paged.
        TaskResult taskResult = taskManager.getTodayTask(userID,today);
        Task[] list=(Task[])taskResult.getPageObjects();

        // At most taskNumber entries are shown, fewer if the list is shorter.
        int listLength=(list.length>taskNumber)?taskNumber:list.length;

        for(int i=0;i<listLength;i++)
        {
            Task task=list[i];
            try
            {
                // Progress is read from the target user's actor record on the task; any failure
                // here aborts the whole render as a PortletException.
                TaskActor actor=task.getActor(task.getID(),userID);
                // Each completed task raises the limit by one, capped at the list length: with 7
                // tasks and a limit of 5, a completed second task makes taskNumber and listLength
                // 6, so the loop reaches index 5; once the limit equals the list length it stops
                // growing.
                if(actor.getProgressRate()==100)
                {
                    // 已完成的事項不顯示，改為多顯示一筆
                    listLength=(list.length>taskNumber)?++taskNumber:list.length;
                    continue;
                }
            }
            catch(Exception e)
            {
                log.error("portlet [TaskPortlet].",e);
                throw new PortletException();
            }

            // The viewing user's own tasks link to the report page, while tasks of another
            // configured user link to the detail page.
            if(userID.equals(defaultAccount.getID()))
            {
                htmlContent+="<a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebschedule/task_report.jsp?task_id="+task.getID()+"','portlet_view_task"+task.getID()+"', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\">";
            }
            else
            {
                htmlContent+="<a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebschedule/task_detail.jsp?task_id="+task.getID()+"','portlet_view_task"+task.getID()+"', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\">";
            }

            htmlContent+="<img src=\"/prilavex/ebschedule/images/my_task.gif\" width=\"18\" height=\"18\" border=\"0\">";

            // The title is escaped so task text cannot add markup to the block.
            htmlContent+=escapeHtml(task.getTitle().disp());

            htmlContent+="</a><br>";
        }
        // The closing link passes the target user's ID, so the full list opens on that user's
        // tasks.
        htmlContent+="<p align=\"right\"><a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebschedule/index.jsp?target=task_list_user.jsp&user_id="+userID+"','net_prilavex_applications_ebschedule','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\">"+LangConst.TASKPORTLET_MORE.disp()+"</a></p>";
        return htmlContent;
    }

    /**
     * Replaces <, >, &, double and single quotes with entities and maps null to empty text.
     */
    private static String escapeHtml(String s)
    {
        if(s==null)
        {
            return "";
        }
        StringBuffer sb=new StringBuffer(s.length());
        for(int i=0;i<s.length();i++)
        {
            char c=s.charAt(i);
            switch(c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
