/*
 * Pages through flow documents that match a user, a type, text fields and date ranges. The total
 * is counted once in the constructor, and each page is queried on demand with the same filters.
 */
package net.prilavex.applications.ebworkflow;

import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class FlowDocumentResults extends PaginationResult {

    private String userId;
    private int type;
    private EBString title;
    private EBString desc;
    private Date startDateFrom;
    private Date startDateTo;
    private Date endDateFrom;
    private Date endDateTo;

    protected FlowDocumentResults() {
    }

    public FlowDocumentResults(String userId, int type, EBString title, EBString desc,
            Date startDateFrom, Date startDateTo, Date endDateFrom, Date endDateTo){
        this.userId = userId;
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.startDateFrom = startDateFrom;
        this.startDateTo = startDateTo;
        this.endDateFrom = endDateFrom;
        this.endDateTo = endDateTo;

        super.count = EBWorkFlow.ado.searchDocCount(userId, type, title, desc,
                startDateFrom, startDateTo, endDateFrom, endDateTo);
    }

    public PageObject[] getPageObjects() {
        // Pages are counted from zero: page 2 with 10 per page gives offset 20.
        int offset = super.page * super.countPerPage;
        return EBWorkFlow.ado.searchDocs(userId, type, title, desc, startDateFrom,
                startDateTo, endDateFrom, endDateTo, offset, super.countPerPage);
    }

    public int getPageCount() {
        // An empty result still reports one page, so page navigation never sees a count of zero.
        if (super.count == 0) {
            return 1;
        }
        else {
            return super.getPageCount();
        }
    }

    public int getCount() {
        return super.count;
    }
}
