/*
 * Runs a search chosen by the "type" parameter. "lucene" and "lucene_adv" query the index service
 * with the logged-in account ID, store a PRSearch wrapper of the results in the context under
 * _SR_IN_SESSION_ and show search.jsp. Any other type names an external web search, and the
 * response goes to that engine's URL with the keyword filled in. The advanced search may first add
 * a date range filter and a type filter to the searcher. An empty keyword clears the stored result
 * instead of searching, and any exception ends on ebif_result.jsp.
 */
package net.prilavex.applications.ebif.servlet;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Yahoo;
import net.prilavex.applications.ebif.YahooManager;
import net.prilavex.services.index.DateSearchFilter;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.SearchResult;
import net.prilavex.services.index.Searcher;
import net.prilavex.services.index.TypeSearchFilter;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

public class search implements Command {

    private Logger log = Logger.getLogger(search.class);
    public static final String _SR_IN_SESSION_ = "_search_result_";

    public search() {
    }

    /**
     * Builds a Date from the "<prefix>_year", "<prefix>_month" and "<prefix>_day" parameters using
     * the deprecated java.util.Date constructor, which counts years from 1900 and months from 0,
     * so month "1" becomes 0 (January); a missing or non-numeric part throws
     * NumberFormatException.
     */
    public Date getDateFromRequest(HttpServletRequest req, String prefix) {
	int year = Integer.parseInt(req.getParameter(prefix + "_year")) - 1900;
	int month = Integer.parseInt(req.getParameter(prefix + "_month")) - 1;
	int day = Integer.parseInt(req.getParameter(prefix + "_day"));

	return new Date(year, month, day);
    }

    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {

	return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
	throws ServletException, IOException {
	try {
	    EBIFContext ctx = EBIFContext.getEBIFContext(req);

	    // A missing type makes the compareTo below throw a NullPointerException, which ends in the
	    // outer catch.
	    String type = req.getParameter("type");
	    String keyword = req.getParameter("keyword");
	    //for lucene search
	    if (type.compareTo("lucene") == 0) {
		EBString ebkeyword = EBString.jspr(keyword);
		//if keyword is empty
		if (ebkeyword.compareTo(EBString.EMPTY_EBSTRING) == 0) {
		    ctx.setObject(_SR_IN_SESSION_, null);
		    result.setResultPage(req.getContextPath() + "/ebif/search.jsp");
		    return;
		}
		Index index_service = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index");
		Searcher searcher = index_service.getSearcher();
		SearchResult[] sr = searcher.search(ebkeyword, ctx.getLoginAccountID());
		PRSearch prsch = new PRSearch(sr);
		// The new PRSearch replaces whatever result the context held under this key.
		ctx.setObject(_SR_IN_SESSION_, prsch);
		result.setResultPage(req.getContextPath() + "/ebif/search.jsp");
	    }
	    //for lucene advanced search
	    else if (type.compareTo("lucene_adv") == 0) {
		EBString ebkeyword = EBString.jspr(keyword);
		//if keyword is empty
		if (ebkeyword.compareTo(EBString.EMPTY_EBSTRING) == 0) {
		    ctx.setObject(_SR_IN_SESSION_, null);
		    result.setResultPage(req.getContextPath() + "/ebif/search.jsp");
		    return;
		}

		Index index_service = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index");
		Searcher searcher = index_service.getSearcher();

		Date begin = null, end = null;
		// A missing or malformed date part is swallowed here; begin is parsed first, so a bad end
		// date leaves begin set but end null, and the check below then skips the date filter.
		try {
		    begin = getDateFromRequest(req, "begin");
		    end = getDateFromRequest(req, "end");
		} catch (Exception e) {

		}
		//keep the filter intact: add filter only when both "begin" and "end" is not null
		//if begin or end is null, assume that no DateSearchFilter is applied
		if (begin != null && end != null) {
		    DateSearchFilter dsf = new DateSearchFilter();
		    dsf.setStartDate(begin);
		    dsf.setEndDate(end);
		    searcher.addFilter(dsf);
		}

		// Without the all_type flag, every value of the "type" parameter goes into one
		// TypeSearchFilter, which is added even when it holds no types.
		if (req.getParameter("all_type") == null) {
		    //each search filter can have multiple type
		    TypeSearchFilter tsf = new TypeSearchFilter();

		    String[] types = req.getParameterValues("type");
		    if (types != null) {
			for (int i = 0; i < types.length; i++)
			    tsf.addType(types[i]);
		    }
		    searcher.addFilter(tsf);
		}
		SearchResult[] sr = searcher.search(ebkeyword, ctx.getLoginAccountID());
		PRSearch prsch = new PRSearch(sr);
		ctx.setObject(_SR_IN_SESSION_, prsch);
		result.setResultPage(req.getContextPath() + "/ebif/search.jsp");
	    }
	    //for www search
	    else {
		// The text after '|' is the engine ID, e.g. "www|7" gives "7"; with no '|', indexOf
		// returns -1 and the whole type string is used.
		String yahoo_id = type.substring(type.indexOf('|') + 1);
		EBIF ebif = (EBIF)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
		YahooManager ym = ebif.getYahooManager();
		Yahoo yahoo = ym.getYahooByID(yahoo_id);

		String url = yahoo.url;
		// the keyword goes into the URL as the GB bytes it was posted in
		url = StringUtil.strReplace(url, "$key$", URLEncoder.encode(keyword, "ISO-8859-1"));
		// The result page is the external URL itself, so no local page is shown for this branch.
		result.setResultPage(url);
		return;
	    }
	} catch (Exception e) {
	    log.error("[servlet search]", e);
	    result.setAttribute("exception", e);
	    result.setResultPage(req.getContextPath() + "/ebif/ebif_result.jsp");
	}
    }
}
