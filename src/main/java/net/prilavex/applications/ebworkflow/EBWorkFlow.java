/*
 * Runs the workflow application: it publishes documents with their approval chains, moves a
 * document through approval or decline, and builds searches over documents and templates. It is
 * both its own home and its own object. The static ado and seq fields are shared state, and
 * FlowDocument, FlowNode and FlowDocumentResults read them directly. For that reason initialize
 * (or, in debug mode, the static setters) must run before any document or node is created, loaded
 * or searched. Approval works on the current node of a stored document, and the next node is
 * worked out from the stored node order.
 */
package net.prilavex.applications.ebworkflow;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.oprtlog.LoggingService;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBWorkFlow implements EBObjectHome, EBObject {

    /**
     * Sequence key names passed to seq.getValue. DOC_PK is used by the FlowDocument constructor
     * and NODE_PK by the FlowNode constructor, so documents and nodes each draw IDs from their own
     * sequence.
     */
    public final static String DOC_PK = "net.prilavex.applications.ebworkflow.docpk";
    public final static String NODE_PK = "net.prilavex.applications.ebworkflow.nodepk";
    public final static String MAN_PK = "net.prilavex.applications.ebworkflow.manpk";

    private static boolean debug = false;

    private static DataSource datasrc = null;

    protected static LoggingService oprtlog = null;
    protected static AccountService account = null;

    /**
     * Static and shared by every instance, and read directly through EBWorkFlow.ado by the other
     * workflow classes. It must be assigned before any store access.
     */
    public static ADO ado = null;

    protected static Sequence seq = null;

    private Logger log = Logger.getLogger(EBWorkFlow.class);

    private static final String FLOWDOCUMENT_NOT_EXIST = "Flow Document Not Exist :";

    private static final String STATUS_EXCEPTION = "The document has approved !";
    /**
     * Used for both rejection cases in approveDocument and declineDocument: the document is not
     * pending, or the user is not among the current node's approvers.
     */
    private static final String MAN_APPROVE_EXCEPTION = "Not ring you approving !";

    /**
     * Also hands the source to the current ADO, so ado must already be assigned when this is
     * called.
     */
    public static void setDataSource(DataSource src) {
        datasrc = src;
        ado.setDataSource(datasrc);
    }

    /**
     * Needed in debug mode, where initialize does not look up the sequence service, so that new
     * documents and nodes can still draw IDs.
     */
    public static void setSequence(Sequence src) {
        seq = src;
    }

    public static void setDebug(boolean flag) {
        debug = flag;
    }

    /**
     * Writes the document row first. Then, for each node added with appendNode on this same
     * instance and in append order, it writes the node row and then that node's approver list
     * under the node's ID.
     */
    public void publishDocument(FlowDocument doc) {
        //新しいFlow_Documentを挿入
        ado.insertDoc(doc);

        //Flow_Nodeに挿入
        List appendList = doc.getAppendedNodes();
        for (int i = 0; i < appendList.size(); i++) {
            FlowNode node = (FlowNode) appendList.get(i);
            ado.insertFlow(node);
            String[] users = node.getApproveUsers();
            ado.insertMen(node.getID(), users);
        }
    }

    /**
     * ある文書を承認する
     */
    public void approveDocument(String docId, String userId, EBString comment)
            throws FlowDocumentNotExistException, IllegalStateException{
        // Throws FlowDocumentNotExistException from getCurrentFlowNode when the loaded document
        // has no current node ID.
        FlowDocument doc = getFlowDocumentByID(docId);
        FlowNode curNode = doc.getCurrentFlowNode();
        String flowID = curNode.getID();
        String[] users = curNode.getApproveUsers();

        //指定のユーザが承認すべきかどうかのチェック
        if (doc.getStatus() != FlowDocument.STATUS_PENDING ||
                !Arrays.asList(users).contains(userId)) {
            throw new IllegalStateException(MAN_APPROVE_EXCEPTION);
        }

        // The node is marked approved by this user before the successor is looked up. The
        // successor comes from the stored node list, not the in-memory append list.
        ado.updateFlowNode(flowID, userId, FlowDocument.STATUS_APPROVED, comment);
        String nextFlowID = doc.getNextFlowNodeID();
        //次承認すべき人がいないと、終了する
        int status = (nextFlowID == null) ? FlowDocument.STATUS_APPROVED : FlowDocument.STATUS_PENDING;
        // Example: with stored nodes A, B, C and B current, the next ID is C, so the document
        // stays pending with C current. With C current the next ID is null, so the document
        // becomes approved with no current node.
        ado.updateFlowDoc(docId, nextFlowID, status);
    }

    /**
     * ある文書を辞退する
     */
    public void declineDocument(String docId, String userId, EBString comment)
            throws FlowDocumentNotExistException {
        FlowDocument doc = getFlowDocumentByID(docId);
        FlowNode curNode = doc.getCurrentFlowNode();
        String flowID = curNode.getID();
        String[] users = curNode.getApproveUsers();

        //指定のユーザが承認すべきかどうかのチェック　
        if (doc.getStatus() != FlowDocument.STATUS_PENDING ||
                !Arrays.asList(users).contains(userId)) {
            throw new IllegalStateException(MAN_APPROVE_EXCEPTION);
        }

        // Unlike approval, a decline does not advance. The declined node stays current and the
        // document moves straight to STATUS_DECLINED, so later approve or decline calls fail the
        // pending check.
        ado.updateFlowNode(flowID, userId, FlowDocument.STATUS_DECLINED, comment);
        ado.updateFlowDoc(docId, flowID, FlowDocument.STATUS_DECLINED);
    }

    public DocumentResultManager getDocumentResultManager(String userId) {
        return new DocumentResultManager(userId);
    }

    //*****************************************************************
    //Document Methods
    //*****************************************************************
    public FlowDocumentResults searchFlowDocument(String userId, int type,
            EBString title, EBString desc, Date startDateFrom, Date startDateTo,
            Date endDateFrom, Date endDateTo) {
        // The constructor runs the count query immediately; the documents themselves are fetched
        // page by page later through getPageObjects.
        return new FlowDocumentResults(userId, type, title, desc, startDateFrom,
                startDateTo, endDateFrom, endDateTo);
    }

    public FlowDocumentResults searchFlowDocument(String userId, int type,
            EBString title, EBString desc) {
        // Passes null for all four date bounds.
        return new FlowDocumentResults(userId, type, title, desc, null, null, null, null);
    }

    //*****************************************************************
    //Template Related Methods
    //*****************************************************************
    public FlowTemplateResults getDocTemplates(EBString keyword) {
        // The ALL_TEMPLATE and PUBLIC_TEMPLATE lookups pass a boolean flag to FlowTemplateResults
        // (true here, false in getTemplates). The keyword-free overloads delegate with a null
        // keyword.
        return new FlowTemplateResults(FlowTemplate.ALL_TEMPLATE, keyword, true);
    }

    public FlowTemplateResults getDocTemplates() {
        return getDocTemplates(null);
    }

    public FlowTemplateResults getDocTemplates(String owner, EBString keyword) {
        return new FlowTemplateResults(owner, FlowTemplate.ALL_TEMPLATE, keyword, true);
    }

    public FlowTemplateResults getTemplates(EBString keyword) {
        return new FlowTemplateResults(FlowTemplate.ALL_TEMPLATE, keyword, false);
    }

    public FlowTemplateResults getTemplates() {
        return getTemplates(null);
    }

    public FlowTemplateResults getTemplates(String owner, EBString keyword) {
        return new FlowTemplateResults(owner, FlowTemplate.ALL_TEMPLATE, keyword, false);
    }

    public FlowTemplateResults getPublicTemplates(EBString keyword) {
        return new FlowTemplateResults(FlowTemplate.PUBLIC_TEMPLATE, keyword, true);
    }

    public FlowTemplateResults getPublicTemplates() {
        return getPublicTemplates(null);
    }

    public FlowTemplateResults getPrivateTemplates(String userId, EBString keyword) {
        // Uses the three-argument FlowTemplateResults constructor, with the user as owner and no
        // flag.
        return new FlowTemplateResults(userId, FlowTemplate.PRIVATE_TEMPLATE, keyword);
    }

    public FlowTemplateResults getPrivateTemplates(String userId) {
        return getPrivateTemplates(userId, null);
    }

    public void saveFlowTemplate(FlowTemplate temp) {
        // Templates go through the same insert path as ordinary documents because FlowTemplate
        // extends FlowDocument, so the template row and its appended nodes are written together.
        publishDocument(temp);
    }

    //*****************************************************************
    //Single Object Methods
    //*****************************************************************
    public FlowDocument getFlowDocumentByID(String id)
            throws FlowDocumentNotExistException {
        return ado.selectDoc(id);
    }

    public FlowTemplate getTemplateByID(String id)
            throws FlowDocumentNotExistException {
        // No cast is needed here, so ado.selectDoc's declared return type is FlowTemplate or a
        // subtype. getFlowDocumentByID returns the same kind of object typed as FlowDocument.
        return ado.selectDoc(id);
    }

    /**
     * Does nothing; all dependencies come from initialize or the static setters.
     */
    public void setInitialParameter(Properties initial_parameters) {
    }

    public void initialize() throws EBInitialException {
        // Outside debug mode, each dependency is fetched by service name through EBObjectLocator,
        // the ADO comes from ADOFactory, and the portlet and notifier are registered. In debug
        // mode only a MySQLADO is created, and datasrc, seq and the other services keep whatever
        // the static setters stored.
        if (!debug) {
            EBObjectHome home = EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc");
            datasrc = (DataSource) home.getEBObject();

            home = EBObjectLocator.getEBObjectHome("net.prilavex.services.oprtlog");
            oprtlog = (LoggingService) home.getEBObject();

            home = EBObjectLocator.getEBObjectHome("net.prilavex.services.account");
            account = (AccountService) home.getEBObject();

            home = EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen");
            seq = (Sequence) home.getEBObject();

            ado = ADOFactory.getInstance("net.prilavex.applications.ebworkflow");

            //IFService登録
            home = EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif");
            EBIF ebif = (EBIF) home.getEBObject();
            home = EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet");

            PortletService portlet = (PortletService) home.getEBObject();
            portlet.registerPortlet(new WorkflowPortlet());
            ebif.registerNotifylet(new WorkflowNotify());
        } else {
            //Debug用ADO設定
            ado = new MySQLADO();
        }
        // Runs in both modes after ado is assigned, so the ADO always receives the data source
        // chosen above.
        ado.setDataSource(datasrc);

        // The ACL operation and the context help are registered in both modes.
        EBObjectHome home = EBObjectLocator.getEBObjectHome("net.prilavex.services.acl");
        ACLService acls = (ACLService) home.getEBObject();
        acls.registerStaticOperation("net.prilavex.applications.ebworkflow.templatetype",
                LangConst.PUBLIC_TEMPLATE_MAN);

        CtxHelp.registerContextHelp();
    }

    public boolean isService() {
        return false;
    }

    public String getName() {
        return "net.prilavex.applications.ebworkflow";
    }

    public Properties getProperties() {
        // A new Properties object is built on every call. The name comes from the localized
        // LangConst.MODULE_NAME.
        Properties props = new Properties();
        props.setProperty("application.name", LangConst.MODULE_NAME.disp());
        props.setProperty("application.url", "/prilavex/ebworkflow/");
        props.setProperty("application.icon", "/prilavex/ebworkflow/images/icon/ebworkflow_18.gif");
        props.setProperty("application.quicklink", "true");
        return props;
    }

    public Properties getRuntimeProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * The class serves as both its own home and its own object, so this accessor and
     * getEBObjectHome both return this.
     */
    public EBObject getEBObject() {
        return this;
    }

    public String getManagementURL() {
        throw new UnsupportedOperationException();
    }

    public EBInstaller getInstaller() {
        throw new UnsupportedOperationException();
    }

    public Version getVersion() {
        try {
            // Loads the version class by name at run time. Any failure to load or instantiate it
            // yields null instead of an exception.
            return (Version) Class.forName("net.prilavex.applications.ebworkflow.VersionImpl").newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public EBObjectHome getEBObjectHome() {
        return this;
    }

    public EBString getDisplayName() {
        return LangConst.MODULE_NAME;
    }
}
