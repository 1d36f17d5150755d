package net.prilavex.applications.ebworkflow;

/**
 * Creates the document result lists for a user.
 *
 */
public class DocumentResultManager {
	// Result for getting the Approved Flows Type
	protected static final int RESULT_APPROVE_PREVIEW = 1;
    protected static final int RESULT_APPROVE_CURRENT = 2;
    protected static final int RESULT_APPROVE_PROCESSED = 3;

    String userId = null;

    public DocumentResultManager(String uid) {
        userId = uid;
    }
	/**
	 * Get Preview Approved Document Result
	 *
	 * @return Approved Document Result
	 */
	public FlowDocumentResults getApprovePreview() {
		return new ApproveRoleResults(userId, RESULT_APPROVE_PREVIEW);
	}

	/**
	 * Get Current Approved Document Result
	 *
	 * @return Approved Document Result
	 */
	public FlowDocumentResults getApproveCurrent() {
		return new ApproveRoleResults(userId, RESULT_APPROVE_CURRENT);
	}

	/**
	 * Get Processed Approved Document Result
	 *
	 * @return Approved Document Result
	 */
	public FlowDocumentResults getApproveProcessed() {
		return new ApproveRoleResults(userId, RESULT_APPROVE_PROCESSED);
	}

	/**
	 * Get Published documents
	 *
	 * @return All Published Documents
	 */
	public FlowDocumentResults getPublished() {
		return new UserRoleResults(userId, FlowDocument.STATUS_PENDING);
	}

	/**
	 * Get Accepted Documents
	 *
	 * @return Accepted Documents
	 */
	public FlowDocumentResults getAccepted() {
		return new UserRoleResults(userId, FlowDocument.STATUS_APPROVED);
	}

	/**
	 * Get Declined Documents
	 *
	 * @return Declined Documents
	 */
	public FlowDocumentResults getDeclined() {
		return new UserRoleResults(userId, FlowDocument.STATUS_DECLINED);
	}

    public String getUserId() {
        return userId;
    }
}
