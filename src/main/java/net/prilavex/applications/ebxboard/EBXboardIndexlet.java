/*
 * Maps search-index entries back to board pages: it gives the module's label as the entry type,
 * turns an encoded id into an article-detail link, and always returns an empty summary.
 */
package net.prilavex.applications.ebxboard;

import net.prilavex.services.index.Indexlet;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBXboardIndexlet implements Indexlet {
	private Logger log = Logger.getLogger(EBXboardIndexlet.class);

    public EBString getTypeDescription(){
        return LangConst.MODULE_NAME;
    }

    public String getURLFromID(String id){
    	// ID layout: two-digit length of the thread id, the thread id, then the message id
    	String url = "/prilavex/ebxboard/view_article_detail.jsp";

    	int len = id.length();
    	if (len < 3)
    		return url;

    	// For example, "03123m7" gives n=3, thread "123" and message "m7", so the result is
    	// view_article_detail.jsp?thread_id=123#m7; a non-digit prefix throws
    	// NumberFormatException.
    	int n = Integer.parseInt(id.substring(0,2));
    	if (len < n+2)
      		return url;

    	String thread_id = id.substring(2,2+n);

    	String message_id = id.substring(2+n);

    	return url + "?thread_id=" + thread_id + "#" + message_id;
    }

    public EBString getSummaryFromID(String id){
        return new EBString("");
    }
}
