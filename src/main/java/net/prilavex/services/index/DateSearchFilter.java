package net.prilavex.services.index;

import java.util.Date;

import org.apache.lucene.document.Document;

/**
 * 对搜索结果按日期进行过滤的过滤器。
 * <p>
 * 该过滤器按照文档索引的时间对搜索结果进行过滤 <br>
 * 未设置的日期范围使用默认值：起始日期为 new Date(0)，结束日期为 new Date(Long.MAX_VALUE)。<br>
 *
 */
public final class DateSearchFilter implements SearchFilter {

    /** 过滤器起始日期 */
    private Date startDate=new Date(0);
    /** 过滤器结束日期 */
    private Date endDate=new Date(Long.MAX_VALUE);
    /**
     * 判断检索结果是否在指定日期范围内。
     * 
     * @param document 需要判定的文档项
     * @return true 表示接受该指定的文档项 false 表示放弃该文档项
     */
    public boolean accept( Document document ) {
        // The "date" field holds epoch milliseconds as a decimal string, as Index.doIndex stores
        // it; a missing field makes parseLong throw NumberFormatException.
        long docdate = Long.parseLong(document.get("date"));

        // Both bounds are inclusive, so a document dated exactly at startDate or endDate is kept.
        if ( docdate < startDate.getTime() || docdate > endDate.getTime() ) return false;

        return true;
    }

    /**
     * 设置日期过滤器的起始日期
     * @param date 过滤器起始日期
     * @return 设置之前的过滤器起始日期
     */
    public Date setStartDate( Date date ) {
        // Passing null makes every later accept call throw NullPointerException.
        Date prev=startDate; startDate=date; return prev;
    }

    /**
     * 获取当前的时间过滤器起始日期
     * @return 当前的时间过滤器起始日期
     */
    public Date getStartDate() { return startDate; }

    /**
     * 设置日期过滤器的结束日期
     * @param date 过滤器结束日期
     * @return 设置之前的过滤器结束日期
     */
    public Date setEndDate( Date date ) {
        Date prev=endDate; endDate=date; return prev;
    }

    /**
     * 获取当前的时间过滤器结束日期
     * @return 当前的时间过滤器结束日期
     */
    public Date getEndDate() { return endDate; }

}
