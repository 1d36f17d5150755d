/*
 * Represents one approval step of a document, holding its position, approver list, result comment
 * and approving user. A new node takes its ID from the NODE_PK sequence and starts unpublished.
 * Nodes loaded through the protected constructor have no approver array until getApproveUsers
 * fetches and caches it.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FlowNode {

    private Logger log = Logger.getLogger(FlowNode.class);

    private String id;
    private String docID; //ドキュメントのID
    private int index; //ドキュメント内の順番
    private EBString comment;
    private int status = FlowDocument.STATUS_NOT_PUBLISHED;
    private String[] users;
    private String approvedUser;

    public FlowNode() {
        //シーケンスを割り当てる
        id = EBWorkFlow.seq.getValue(EBWorkFlow.NODE_PK);
    }

    protected FlowNode(String id, String docID, int index, EBString comment,
            int status, String approvedUser) {
        this.id = id;
        this.docID = docID;
        this.index = index;
        this.comment = comment;
        this.status = status;
        this.approvedUser = approvedUser;
    }

    protected static FlowNode getFlowNodeByID(String id) throws FlowDocumentNotExistException {
        return EBWorkFlow.ado.getFlowNode(id);
    }

    public String getID() {
        return id;
    }

    protected void setDocID(String docid) {
        docID = docid;
    }

    public String getDocID() {
        return docID;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public void setApproveUsers(String[] user) {
        users = user;
    }

    public String[] getApproveUsers() {
        // The store is queried only while users is null. An array set with setApproveUsers, which
        // publishDocument reads for new nodes, is returned without a query.
        if (users == null) {
            users = EBWorkFlow.ado.selectFlowUsers(id);
        }

        return users;
    }

    public void setComment(EBString com) {
        comment = com;
    }

    public EBString getComment() {
        return comment;
    }

    public void setApprovedUser(String user) {
        approvedUser = user;
    }

    public String getApprovedUser() {
        return approvedUser;
    }

    //FlowNodeに対してIndexを更新
    public void updateIndex(int newIndex) {
        // Writes the new index to the store only; the index field of this object is not changed.
        EBWorkFlow.ado.updateIndex_id(newIndex, Integer.parseInt(getID()));
    }

    //FlowNodeを削除
    public void remove() {
        // Deletes the stored node row by its numeric ID; this object itself is unchanged.
        EBWorkFlow.ado.deleteCurrFlow(Integer.parseInt(getID()));
    }
}
