package net.prilavex.applications.ebworkflow;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class ApproveRoleResults extends FlowDocumentResults {

    private String user;
    private int resultType;

    public ApproveRoleResults(String userId, int resultType) {
        this.user = userId;
        this.resultType = resultType;

        ((PaginationResult) this).count = EBWorkFlow.ado.getApproveFlowItemCount(user, resultType);
    }

    @Override
    public PageObject[] getPageObjects() {
        int startAt = ((PaginationResult) this).page * ((PaginationResult) this).countPerPage;
        return EBWorkFlow.ado.getApproveFlowItems(user, startAt, ((PaginationResult) this).countPerPage, resultType);
    }

}
