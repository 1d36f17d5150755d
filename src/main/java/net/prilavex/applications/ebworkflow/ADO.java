package net.prilavex.applications.ebworkflow;

import java.util.Date;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

public abstract interface ADO {
    /**
     * Set the data source for this ADO
     * @param dataSource
     */
    public void setDataSource(DataSource dataSource);

    /**
     * Store the information of the flow document.
     *
     * @param doc
     */
    public void insertDoc(FlowDocument doc);

    /**
     * Select the users in the specified flow
     *
     * @param flowid
     * @return array of user IDs
     */
    public String[] selectFlowUsers(String flowid);

    /*
     * Translate the input field into the the document id, flow id , etc...
     */
    public FlowNode getFlowNode(String docFieldId);

    /**
     * Update the status of the specified flow document.
     *
     * @param docId
     * @param flowId
     * @param status
     */
    public void updateFlowDoc(String docId, String flowId, int status);

    /**
     * Save the information for the flow
     *
     * @param node
     */
    public void insertFlow(FlowNode node);

    /**
     * Update the status for the flow node
     *
     * @param flowId
     * @param userId
     * @param status
     * @param remark
     */
    public void updateFlowNode(String flowId, String userId, int status, EBString remark);

    /**
     * Select the flow template of the specified document.
     *
     * @param docId
     * @return FlowTemplate
     */
    public FlowTemplate selectDoc(String docId) throws FlowDocumentNotExistException;

    /**
     * Insert the flow persons for the specified flow.
     *
     * @param flowId
     * @param userIds
     */
    public void insertMen(String flowId, String[] userIds);

    /**
     * Delete the specified flow from database.
     *
     * @param flowid
     */
    public void deleteCurrFlow(int flowid);

    /**
     * Update the index value for specified flow.
     *
     * @param index
     * @param flowid
     */
    public void updateIndex_id(int index, int flowid);

    /**
     * Select the nodes info for specified flow
     *
     * @param docId The document ID
     * @return Nodes array of the flow
     */
    public FlowNode[] getNodes(int docId);

    /**
     * Delete the specified flow man from db.
     *
     * @param flowid
     */
    public void deleteFlowMan(int flowid);

    /**
     * To delete all the current flow nodes of the specified document Id.
     *
     * @param docid
     */
    public void deleteCurrentAllFlow(int docid);

    /**
     * To delete the current document from the databse according to DocID
     *
     * @param docId
     */
    public void deleteCurrentDoc(int docId);

    public FlowItem[] getApproveFlowItems(String userId, int offset, int count, int resultType);

    public int getApproveFlowItemCount(String userId, int resultType);

    public FlowItem[] getUserFlowItems(String userId, int offset, int count, int resultType);

    public int getUserFlowItemCount(String userId, int resultType);

    public FlowItem[] getTemplates(String userId, int type, EBString title, boolean docTemplate, int from, int count);

    public int getTemplateCount(String userId, int type, EBString title, boolean docTemplate);

    public FlowItem[] searchDocs(String userId, int type, EBString title, EBString content, Date initDateFrom, Date initDateTo, Date finishDateFrom, Date finishDateTo, int from, int count);

    public int searchDocCount(String userId, int type, EBString title, EBString content, Date initDateFrom, Date initDateTo, Date finishDateFrom, Date finishDateTo);

    public UserPreferences selectPrefs(String userId);

    public void savePrefs(String userId, boolean showImages, boolean emailNotification);
}
