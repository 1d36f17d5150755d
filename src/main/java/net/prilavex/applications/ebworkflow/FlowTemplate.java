/*
 * A flow document that also carries a template type. The type is set from the creator's argument
 * for new templates or from the stored row for loaded ones.
 */
package net.prilavex.applications.ebworkflow;

import java.util.Date;

import net.prilavex.util.EBString;

public class FlowTemplate extends FlowDocument {

    /**
     * Type codes. EBWorkFlow passes ALL_TEMPLATE, PUBLIC_TEMPLATE and PRIVATE_TEMPLATE as search
     * filters.
     */
    public static final int NOT_TEMPLATE = 0;
    public static final int PUBLIC_TEMPLATE = 1;
    public static final int PRIVATE_TEMPLATE = 2;
    public static final int ALL_TEMPLATE = 3;
    public static final int INVALID_TEMPLATE = 4;

    /**
     * Only the type lives in this class; both constructors pass every other field to FlowDocument.
     */
    private int type;

    public FlowTemplate(EBString title, EBString desc, String owner, String filename, String realname,
            Date startDate, Date endDate, int type) {
        super(title, desc, owner, filename, realname, startDate, endDate);
        this.type = type;
    }

    //既存Document用constructor
    protected FlowTemplate(String id, EBString title, EBString desc, int status,
            String flowID, String owner, String filename, String realname,
            Date startDate, Date endDate, int type) {
        super(id, title, desc, status, flowID, owner, filename, realname, startDate, endDate);
        this.type = type;
    }

    public int getTemplateType() {
        return this.type;
    }
}
