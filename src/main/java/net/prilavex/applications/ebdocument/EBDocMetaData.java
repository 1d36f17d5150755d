/*
 * Supplies the display name, description, input type, length and dialog page for one of the two
 * EBDocument portlet parameters, chosen by the EBDocParam code passed to the constructor.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.util.EBString;
import net.prilavex.util.ParameterMetaData;

/**
 * EBDocument parameter configuration support.
 *
 */
class EBDocMetaData implements ParameterMetaData
{
    private EBString displayName;
    private EBString desc;
    private int type;
    private int len;

    /**
     * Any code other than PARAM_DIR_ID or PARAM_ITEM_COUNT raises IllegalArgumentException, so
     * every instance has all four fields set.
     */
    protected EBDocMetaData(int type)
    {
        switch (type)
        {
            case EBDocParam.PARAM_DIR_ID:
                displayName = LangConst.DIR_ID_DISPLAY_NAME;
                desc = LangConst.DIR_ID_DESC;
                this.type = TYPE_DIALOG;
                // The directory id is picked through a dialog rather than typed in, so it has no
                // input length.
                this.len = 0;
                break;
            case EBDocParam.PARAM_ITEM_COUNT:
                displayName = LangConst.ITEM_COUNT_DISPLAY_NAME;
                desc = LangConst.ITEM_COUNT_DESC;
                this.type = TYPE_INT;
                // Item count uses TYPE_INT with length 2, unlike the directory id.
                this.len = 2;
                break;
            default:
                throw new IllegalArgumentException("Illegal param type");
        }
    }

    public EBString getDisplayName()
    {
        return displayName;
    }
    public EBString getDescription()
    {
        return desc;
    }
    public int getType()
    {
        return type;
    }
    public int getLength()
    {
        return this.len;
    }
    public String getExtraInfo()
    {
        //the directory parameter is chosen from the directory tree page
        if (this.type == TYPE_DIALOG)
        {
            return "/prilavex/ebdocument/dirtree.jsp";
        }
        else
        {
            return null;
        }
    }
}
