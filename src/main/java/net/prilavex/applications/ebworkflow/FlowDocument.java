/*
 * Holds one document in an approval chain and moves its state between memory and the store behind
 * EBWorkFlow.ado. A new document takes its ID from the shared sequence and starts unpublished.
 * Nodes added with appendNode are numbered and kept in memory until EBWorkFlow.publishDocument
 * writes them. Documents rebuilt from the store use the protected constructors, load their current
 * node lazily and cache it, and read the full node list from the store whenever the next node is
 * needed.
 */
package net.prilavex.applications.ebworkflow;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FlowDocument {

    /**
     * Status values shared with FlowNode. approveDocument and declineDocument accept only
     * STATUS_PENDING and move a document to STATUS_APPROVED or STATUS_DECLINED.
     */
    public static final int STATUS_NOT_PUBLISHED = -1; //ドラフト 未公開
    public static final int STATUS_PENDING = 0; //公開されて、承認中
    public static final int STATUS_APPROVED = 1; //承認された後
    public static final int STATUS_DECLINED = 2; //辞退した後

    private static final String NULL_FLOW_NODE = "FlowNode object not found in db.";

    private Logger log = Logger.getLogger(FlowDocument.class);

    private static Sequence seq = null;

    private String id;
    private EBString title;
    private EBString desc;
    private String owner;
    private String filename;
    private Date startDate;
    private Date endDate;
    private int status;
    private String flowID; //現在処理中のノードID
    private FlowNode curNode;   //現在のflow_node
    private String realname;
    private ArrayList nodes = new ArrayList();

    //新規Document用constructor
    public FlowDocument(EBString title, EBString desc, String owner, String filename, String realname,
            Date startDate, Date endDate) {
        // Requires EBWorkFlow.seq to be set; the ID comes from the DOC_PK sequence. flowID stays
        // null until the first node is appended.
        this.id = EBWorkFlow.seq.getValue(EBWorkFlow.DOC_PK);

        this.title = title;
        this.desc = desc;
        this.owner = owner;
        this.filename = filename;
        this.realname = realname;

        this.startDate = startDate;
        this.endDate = endDate;

        this.status = STATUS_NOT_PUBLISHED;
    }

    //既存Document用constructor
    protected FlowDocument(String id, EBString title, EBString desc, int status,
            String flowID, String owner, String filename, String realname,
            Date startDate, Date endDate) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.owner = owner;
        this.flowID = flowID;
        this.filename = filename;
        this.realname = realname;

        this.startDate = startDate;
        this.endDate = endDate;
        
        this.status = status;
    }

    /**
     * Sets only the ID. Status keeps its int default of 0, which equals STATUS_PENDING, and every
     * other field is null.
     */
    protected FlowDocument(String id) {
        this.id = id;
    }

    public String getID() {
        return id;
    }

    public EBString getTitle() {
        return title;
    }

    public void setTitle(EBString title) {
        this.title = title;
    }

    public EBString getDescription() {
        return desc;
    }

    public void setDescription(EBString desc) {
        this.desc = desc;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getFileName() {
        return filename;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public String getRealName() {
        return realname;
    }

    public void setRealName(String realname) {
        this.realname = realname;
    }

    public InputStream getFileInputStream() throws IOException {
        return new FileInputStream(filename);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getStatus() {
        return status;
    }

    //ドキュメントに全てのSignNodeを取得
    public FlowNode[] getFlowNodes() {
        // Queries the store on each call and parses the ID as an int, so document IDs must be
        // decimal strings. The order returned here is the order getNextFlowNodeID walks.
        return EBWorkFlow.ado.getNodes(Integer.parseInt(getID()));
    }

    public FlowNode getCurrentFlowNode() throws FlowDocumentNotExistException {
        // A document with no current node ID, such as a new one with no nodes yet, throws here.
        if (flowID == null) {
            throw new FlowDocumentNotExistException(NULL_FLOW_NODE);
        }

        // The node is loaded once and cached. It is reloaded when the flow ID changes.
        if (curNode == null || !flowID.equals(curNode.getID())) {
            curNode = FlowNode.getFlowNodeByID(flowID);
        }

        return curNode;
    }

    public String getCurrentFlowNodeID() {
        return flowID;
    }

    public String getNextFlowNodeID() {
        String nextFlowID = null;
        FlowNode[] nodes = getFlowNodes();
        int i = 0;
        //現在のノードを検索
        for (i = 0; i < nodes.length; i++) {
            FlowNode node = nodes[i];
            if (node.getID().equals(flowID)) {
                break;
            }
        }
        // After the loop, i is the current node's position, or nodes.length when it is absent, so
        // stepping one past it selects the successor. Example: with three nodes and the current
        // one at position 1, i becomes 2 and nodes[2] is returned. At position 2, i becomes 3 and
        // null is returned; an unmatched or null flowID also gives null.
        i++;
        if (i < nodes.length) {
            nextFlowID = nodes[i].getID();
        }
        return nextFlowID;
    }

    protected void setCurrentFlowNodeID(String flowID) {
        this.flowID = flowID;
    }

    //ドキュメントを削除
    public void remove() throws FlowDocumentNotExistException {
        //Flow_Manを削除
        if (flowID != null) {
            // Approver rows are deleted only for the current node ID, and only when one is set.
            // Node rows and then the document row are deleted after it.
            EBWorkFlow.ado.deleteFlowMan(Integer.parseInt(flowID));
        }
        //Flow_Nodeを削除
        EBWorkFlow.ado.deleteCurrentAllFlow(Integer.parseInt(id));
        //Documentを削除
        EBWorkFlow.ado.deleteCurrentDoc(Integer.parseInt(id));

        // The in-memory node list is emptied and the status reset to draft; flowID is left
        // unchanged.
        nodes.clear();
        status = STATUS_NOT_PUBLISHED;
    }

    //新しいノードを追加
    public void appendNode(FlowNode node) {
        //最初追加するノードの場合
        if (nodes.size() == 0) {
            // The first appended node becomes the current one, which is where approval starts once
            // the document is published.
            setCurrentFlowNodeID(node.getID());
        }
        node.setDocID(id);
        // Indexes are 1-based in append order, so the third node appended gets index 3. Nothing is
        // written to the store here.
        node.setIndex(nodes.size() + 1);

        nodes.add(node);
    }

    protected List getAppendedNodes() {
        // Returns the internal list itself, not a copy, so changes made through it change what
        // publishDocument writes.
        return nodes;
    }
}
