/*
 * Wraps one workflow document as a PageObject row for paged listings. getColumn maps a column name
 * to the display string for that field. It resolves the owner ID through the account service and
 * formats the create time with one shared formatter. It also turns the template type and status
 * codes into LangConst labels. The static helpers id2user and getStatusStr do the same owner and
 * status conversions for callers that have no FlowItem.
 */
package net.prilavex.applications.ebworkflow;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class FlowItem implements PageObject{

    /**
     * Listing type codes, numbered consecutively from 1001 to 1007; no method in this class reads
     * them.
     */
    public static final int TYPE_APPROVE_PREVIEW = 1001;
    public static final int TYPE_APPROVE_CURRENT = 1002;
    public static final int TYPE_APPROVE_PROCESSED = 1003;
    public static final int TYPE_USER_PUBLISHED = 1004;
    public static final int TYPE_USER_ACCEPTED = 1005;
    public static final int TYPE_USER_DECLINED = 1006;
    public static final int TYPE_ANY = 1007;

    private String docID;
    private EBString title;
    private String owner;
    private int status;
    private EBString desc;
    private Date createTime;
    private int templateType;

    /**
     * One SimpleDateFormat is shared by every item, and that class is not thread-safe, so every
     * use must lock on it as the create_time branch does.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Leaves description and create time null and template type 0. Only doc_id, title, owner and
     * status are usable for such items, and template_type reads as not a template.
     */
    protected FlowItem(String id, EBString title, String owner, int status) {
        docID = id;
        this.title = title;
        this.owner = owner;
        this.status = status;
    }

    /**
     * Fills every field, so every column of getColumn, including description and create_time, can
     * be rendered.
     */
    protected FlowItem(String id, EBString title, EBString desc, String owner,
        Date createTime, int status, int templateType) {
        docID = id;
        this.title = title;
        this.owner = owner;
        this.desc = desc;
        this.createTime = createTime;
        this.templateType = templateType;
        this.status = status;
    }

    /**
     * Column names match without regard to case; an unknown name gives an empty string.
     */
    public String getColumn(String name) {
        if (name.equalsIgnoreCase("doc_id")) {
            return docID;
        }
        else if (name.equalsIgnoreCase("title")) {
            return title.disp();
        }
        else if (name.equalsIgnoreCase("owner")) {
            // Going through id2user means an owner with no account shows as the raw owner ID
            // rather than throwing.
            return id2user(owner).disp();
        }
        else if (name.equalsIgnoreCase("description")) {
            return desc.disp();
        }
        else if (name.equalsIgnoreCase("create_time")) {
            // The lock stops concurrent getColumn calls on different items from interleaving
            // inside the shared formatter and producing mixed-up output.
            synchronized (formatter) {
                return formatter.format(createTime);
            }
        }
        else if (name.equalsIgnoreCase("template_type")) {
            EBString result;
            // templateType defaults to 0, which equals NOT_TEMPLATE.
            if (templateType == FlowTemplate.PUBLIC_TEMPLATE) {
                result = LangConst.PUBLIC_TEMPLATE;
            }
            else if (templateType == FlowTemplate.PRIVATE_TEMPLATE) {
                result = LangConst.PRIVATE_TEMPLATE;
            }
            else {
                result = LangConst.NOT_TEMPLATE;
            }

            return result.disp();
        }
        else if (name.equalsIgnoreCase("status")) {
            // This mapping is the same as getStatusStr, so a new status code must be added to both
            // places or the two will disagree.
            EBString result;
            if (status == FlowDocument.STATUS_PENDING) {
                result = LangConst.STATUS_PENDING;
            }
            else if (status == FlowDocument.STATUS_APPROVED) {
                result = LangConst.STATUS_APPROVED;
            }
            else if (status == FlowDocument.STATUS_DECLINED) {
                result = LangConst.STATUS_DECLINED;
            }
            else {
                result = LangConst.STATUS_INVALID;
            }

            return result.disp();
        }
        else {
            return "";
        }
    }

    /**
     * Falls back to the raw ID when the account does not exist or has no username.
     * EBWorkFlow.account must be set for a non-null ID.
     */
    public static EBString id2user(String id) {
        EBString user = null;

        // A null ID skips the lookup entirely, so the fallback below wraps null in an EBString.
        if (id != null) {
            try {
                // AccountNotExistException is swallowed by the empty catch, so user stays null and
                // the fallback applies.
                Account account = EBWorkFlow.account.getAccountByID(id);
                user = account.username;
            } catch (AccountNotExistException ex) {
            }
        }

        // For example, an ID "u42" with no matching account returns an EBString holding "u42".
        if (user == null) {
            user = new EBString(id);
        }

        return user;
    }

    /**
     * Same mapping as the status column. A draft (-1) shows as invalid.
     */
    public static String getStatusStr(int status) {
        // Each branch only picks a LangConst label, and disp() is called once at the end to render
        // it.
        EBString result;

        if (status == FlowDocument.STATUS_PENDING) {
            result = LangConst.STATUS_PENDING;
        }
        else if (status == FlowDocument.STATUS_APPROVED) {
            result = LangConst.STATUS_APPROVED;
        }
        else if (status == FlowDocument.STATUS_DECLINED) {
            result = LangConst.STATUS_DECLINED;
        }
        else {
            result = LangConst.STATUS_INVALID;
        }

        return result.disp();
    }
}
