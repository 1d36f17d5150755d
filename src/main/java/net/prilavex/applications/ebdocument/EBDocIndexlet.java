/*
 * Tells the index service how to describe EBDocument entries and turns an indexed id into the URL
 * of the file viewer page.
 */
package net.prilavex.applications.ebdocument;

import net.prilavex.services.index.Indexlet;
import net.prilavex.util.EBString;

public class EBDocIndexlet implements Indexlet
{
    /**
     * Holds this class's own fully qualified name.
     */
    public static final String INDEX_CLASS_NAME =
        "net.prilavex.applications.ebdocument.EBDocIndexlet";


    public EBDocIndexlet()
    {
    }

    /**
     * @see net.prilavex.services.index.Indexlet
     */
    public EBString getTypeDescription()
    {
        return LangConst.INDEX_DESC;
    }

    /**
     * @see net.prilavex.services.index.Indexlet
     */
    public String getURLFromID(String id)
    {
        // The id is appended as given, with no encoding.
        return "/prilavex/ebdocument/file_view.jsp?id=" + id;
    }

    /**
     * @see net.prilavex.services.index.Indexlet
     */
    public EBString getSummaryFromID(String id)
    {
        // Every entry gets an empty summary.
        return new EBString("");
    }

}
