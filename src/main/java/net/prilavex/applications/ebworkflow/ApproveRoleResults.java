/*
 * Wraps one approval list for a user: the total is fetched once at construction, and each page is
 * fetched on demand from the inherited page and countPerPage.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.util.PageObject;

public class ApproveRoleResults extends FlowDocumentResults {

    private String user;
    private int resultType;

    public ApproveRoleResults(String userId, int resultType) {
        this.user = userId;
        this.resultType = resultType;

        count = EBWorkFlow.ado.getApproveFlowItemCount(user, resultType);
    }

    @Override
    public PageObject[] getPageObjects() {
        // This is the offset of the first row: for example, page 2 with countPerPage 10 gives
        // startAt 20.
        int startAt = page * countPerPage;
        return EBWorkFlow.ado.getApproveFlowItems(user, startAt, countPerPage, resultType);
    }

}
