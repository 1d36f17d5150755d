package net.prilavex.applications.ebdocument;

import net.prilavex.util.Parameter;
import net.prilavex.util.ParameterMetaData;

/**
 * EBDocument parameters.
 *
 */
class EBDocParam implements Parameter
{
    /**
     * These codes also select the metadata in EBDocMetaData, so a new code needs a case in both
     * switches.
     */
    public static final int PARAM_DIR_ID = 1;
    public static final int PARAM_ITEM_COUNT = 2;

    protected String name;
    protected String value;
    private ParameterMetaData data;

    protected EBDocParam(int type)
    {
        switch (type)
        {
            case PARAM_DIR_ID:
                name = "dir_id";
                // No default: EBDocPortlet lists the system root when dir_id is missing.
                value = null;
                break;
            case PARAM_ITEM_COUNT:
                name = "item_count";
                // The default item count is 5.
                value = String.valueOf(EBDocPortlet.DEFAULT_ITEM_COUNT);
                break;
            default:
                throw new IllegalArgumentException("Illegal param type");
        }
        // Metadata is built from the same code, which has already been checked by the switch
        // above.
        data = new EBDocMetaData(type);
    }

    /**
     * Get parameter name
     * @return Parameter name
     */
    public String getName()
    {
        return name;
    }
    /**
     * Get value of this parameter.
     * @return Parameter value
     */
    public String getValue()
    {
        return value;
    }
    /**
     * Get Metadata of the parameter
     * @return ParameterMetaData
     */
    public ParameterMetaData getMetaData()
    {
        return data;
    }
}
