/*
 * Pages through the threads of one forum. The total count is fetched once, when the object is
 * built; each page fetch then asks the data layer for one slice whose size is the page length,
 * using the current order.
 */
package net.prilavex.applications.ebxboard;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class ThreadsResult extends PaginationResult {
    private String forumId;
    private String order=null;

    public ThreadsResult(String forumId) {
        // The count is taken from the constructor argument while order is still null, so later
        // calls to setForumId or setOrder change only which threads the page fetches return, never
        // count.
        super.count = EBXboard.ado.getThreadCount(null, forumId, null, null, null, null, order);
        this.forumId=forumId;
    }

    public PageObject[] getPageObjects() {
            // The offset is page times countPerPage, for example page 2 with 10 per page starting
            // at 20; the Thread array is returned as is because Thread implements PageObject.
            Thread[] threads = EBXboard.ado.getThread(null, forumId, null, null, null, null, order, super.page*super.countPerPage ,super.countPerPage);
            return threads;
    }

    public String getForumId() {
        return forumId;
    }

    public String getOrder() {
        return order;
    }

    public void setForumId(String forumId) {
        this.forumId=forumId;
    }

    public void setOrder(String order) {
        this.order=order;
    }
}
