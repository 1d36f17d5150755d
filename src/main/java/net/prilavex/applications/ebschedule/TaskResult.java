/*
 * Builds paged task search results in three modes, chosen by which constructor is used and
 * recorded in todayFlag and searchFlag. Each constructor stores its criteria, takes the data
 * access object from EBSchedule and sets the inherited count right away. getPageObjects then reads
 * the inherited page, countPerPage and order fields to fetch the items. The creator-based mode
 * pages inside the database query, and the single-date mode returns one day's tasks whole. The
 * search mode walks the range day by day, filters by keyword in memory, can drop repeated task
 * IDs, and slices the page from the list itself.
 */
package net.prilavex.applications.ebschedule;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

/**
 * 代辦事項搜尋結果類別
 *
 * 功能說明：
 * 1.提供指定日期、指定區間的搜尋查詢功能。
 *
 * @see EBSchedule
 * @see Task
 * @see TaskActor
 * @see TaskManager
 *
 */
public class TaskResult extends PaginationResult
{
    /**
     * Shared by all instances; SimpleDateFormat is not thread-safe, so otherSearch formats with it
     * only inside a block synchronized on it, and only for debug log text.
     */
    private static SimpleDateFormat pf2= new SimpleDateFormat("yyyy-MM-dd");
    private Date startTime;
    private Date endTime;
    private int state;
    private EBString keyword;
    private String creatorID;
    private String actorID;
    private ADO dao;
    /**
     * todayFlag is set only by the (userID, date) constructor and wins in getPageObjects;
     * searchFlag is set only by the day-by-day constructor; with neither set the paged DAO query
     * is used.
     */
    private boolean todayFlag;
    private boolean searchFlag;
    /**
     * When true, otherSearch keeps only the first task with each ID, so a task returned on several
     * days is listed once.
     */
    private boolean searchUniqueResult;
    private Logger log=Logger.getLogger(TaskResult.class);

    /**
     * 建構式(以創建者為搜尋依據)
     *
     * @param creatorID 創建者識別碼
     * @param actorID 行為者識別碼
     * @param status 待辦事項狀態
     * @param startTime 搜尋區段起始時間
     * @param endTime 搜尋區段結束時間
     * @param keyword 搜尋關鍵字
     */
    TaskResult(String creatorID, String actorID, int status, Date startTime, Date endTime, EBString keyword)
    {
        super();
        this.creatorID=creatorID;
        this.actorID=actorID;
        this.startTime=startTime;
        this.endTime=endTime;
        this.state=status;
        this.keyword=keyword;
        this.dao=EBSchedule.getADO();
        // The total comes from a separate count query over the same criteria that the paged select
        // in getPageObjects uses.
        super.count=dao.getTaskResultCount(this.creatorID, this.actorID, this.state, this.startTime, this.endTime, this.keyword);
    }

    /**
     * 建構式(取得特定日期之使用者代辦事項數量)
     *
     * @param userID 使用者識別碼
     * @param today 指定日期
     */
    TaskResult(String userID, Date today)
    {
        super();
        // Only the creator ID and one date are kept; actorID, endTime and keyword stay null in
        // this mode.
        this.todayFlag=true;
        this.creatorID=userID;
        this.startTime=today;
        this.dao=EBSchedule.getADO();
        super.count=dao.getTaskResultCount(this.creatorID, this.startTime);
    }

    /**
     * 建構式(取得搜尋結果總筆數)
     *
     * @param actorID 行為者識別碼
     * @param state 待辦事項狀態
     * @param startTime 搜尋區段起始時間
     * @param endTime 搜尋區段結束時間
     * @param keyword 搜尋關鍵字
     * @param searchUniqueResult 取得唯一所需結果
     */
    TaskResult(String actorID, int state, Date startTime, Date endTime, EBString keyword, boolean searchUniqueResult)
    {
        super();
        this.dao=EBSchedule.getADO();
        this.searchFlag=true;
        this.actorID=actorID;
        this.startTime=startTime;
        this.endTime=endTime;
        this.state=state;
        this.keyword=keyword;
        this.searchUniqueResult=searchUniqueResult;
        // The count needs the full day-by-day scan, so the constructor runs otherSearch once and
        // getPageObjects runs it again.
        super.count=this.getCount();
    }

    /**
     * 取得各頁面結果集合
     *
     * @return PageObject[] 結果集合
     */
    public PageObject[] getPageObjects()
    {
        if(this.todayFlag)
        {
            PageObject[] pobj=dao.selectTaskResult(this.creatorID,this.startTime);
            // Every task for the date is returned at once, sorted by the elements' natural
            // ordering, with no page slicing.
            Arrays.sort(pobj);
            return pobj;
        }
        else
        {
            if(this.searchFlag)
            {
                return this.otherSearch();
            }
            else
            {
                // The offset is page times countPerPage, so page 2 with 10 per page starts at row
                // 20; the order text is passed to the query as given.
                PageObject[] pobj=dao.selectTaskResult(this.creatorID, this.actorID, this.state, this.startTime, this.endTime, this.keyword,super.page*super.countPerPage,super.countPerPage,super.order);
                // The natural sort is applied only when no explicit order is set, so a
                // caller-supplied order is left intact.
                if(super.order==null||super.order.equals(""))
                {
                    Arrays.sort(pobj);
                }
                return pobj;
            }
        }
    }

    /**
     * 逐日取得行為者的待辦事項，依關鍵字過濾後回傳目前頁面的結果
     */
    private PageObject[] otherSearch()
    {
        ArrayList al=new ArrayList();
        Calendar calStart=Calendar.getInstance();
        Calendar calEnd=Calendar.getInstance();

        // A null bound leaves that Calendar at the current time, so a missing start or end means
        // now.
        if(this.startTime!=null)
            calStart.setTime(this.startTime);

        if(this.endTime!=null)
            calEnd.setTime(this.endTime);

        // Both bounds are inclusive and compared as full instants, one lookup per day: a start and
        // end three days apart at the same time of day give four lookups.
        while(!calStart.after(calEnd))
        {
            PageObject[] pobj=dao.selectTaskResult(this.actorID,calStart.getTime());
            if(pobj!=null&&pobj.length>0)
            {
                for(int j=0;j<pobj.length;j++)
                {
                    Task task= (Task)pobj[j];
                    log.debug("Keyword:"+(this.keyword!=null?this.keyword.disp():null));
                    // Without a keyword every task of the day is kept; with one, a task is kept
                    // when its title or content display text contains the keyword text,
                    // case-sensitively.
                    if(this.keyword!=null&&!this.keyword.equals(""))
                    {
                        String keywordStr=this.keyword.disp();
                        String titleStr=task.getTitle().disp();
                        String contentStr=task.getContent().disp();

                        if(titleStr.indexOf(keywordStr)>=0||contentStr.indexOf(keywordStr)>=0)
                        {
                            log.debug("Add:"+task.getTitle().disp());
                            al.add(pobj[j]);
                        }
                    }
                    else
                    {
                        log.debug("Add:"+task.getTitle().disp());
                        al.add(pobj[j]);
                    }
                }
            }
            synchronized(pf2)
            {
                log.debug("Search:"+pf2.format(calStart.getTime())+"End:"+pf2.format(calEnd.getTime()));
            }
            // Moves one calendar day on while keeping the time of day, which ends the loop once
            // start passes end.
            calStart.add(Calendar.DATE,1);
        }

        PageObject[] resultObject=(PageObject[]) al.toArray(new PageObject[0]);
        ArrayList resultList=new ArrayList();

        // Each task is compared by ID with those already kept, so the first occurrence in day
        // order wins.
        if(this.searchUniqueResult)
        {
            for(int k=0;k<resultObject.length;k++)
            {
                Task task= (Task)resultObject[k];
                boolean uniqueTask=true;
                for(int m=0;m<resultList.size();m++)
                {
                    Task nextTask= (Task)resultList.get(m);
                    if(task.getID().equals(nextTask.getID()))
                    {
                        uniqueTask=false;
                        break;
                    }
                }
                if(uniqueTask)
                {
                    log.debug("unique:"+task.getTitle().disp());
                    resultList.add(resultObject[k]);
                }
            }
            // count is set to the number of matches before slicing, so it is the total across all
            // pages, not the size of this page.
            super.count=resultList.size();
            int pageStart=super.getPage()*super.countPerPage;
            // The slice ends at the page limit or the total, whichever is smaller: with 12
            // matches, page 2 and 5 per page, pageStart is 10 and pageEnd 12, giving the last two
            // tasks.
            int pageEnd=(super.count>(pageStart+super.countPerPage))?(pageStart+super.countPerPage):super.count;
            List pageList=resultList.subList(pageStart,pageEnd);
            log.debug("Unique Task");
            return (PageObject[]) pageList.toArray(new PageObject[0]);
        }
        else
        {
            // Without deduplication a task counts once for each day it was returned.
            super.count=al.size();
            int pageStart=super.getPage()*super.countPerPage;
            int pageEnd=(super.count>(pageStart+super.countPerPage))?(pageStart+super.countPerPage):super.count;
            List pageList=al.subList(pageStart,pageEnd);
            log.debug("All Task");
            return (PageObject[]) pageList.toArray(new PageObject[0]);
        }

    }

    private int getCount()
    {
        // The returned page is discarded; the call is made only for the count it stores.
        this.otherSearch();

        return super.count;
    }
}
