/*
 * Registers the schedule module's context-help pages with the help service. A static table of
 * pipe-separated entries is walked in order, and each entry becomes one register call carrying a
 * namespace, an EBString label and a relative URL. registerContextHelp is static and keeps no
 * state beyond the table and the logger, so it can run whenever the help service can be found
 * through EBObjectLocator. A failed lookup or a malformed entry is logged rather than thrown.
 */
package net.prilavex.applications.ebschedule;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Registers the schedule's help pages with the help service.
 */
public class CtxHelp {
	
	/**
	 * Shared by every label in the table, so it has to match the charset the escapes in ctxhelps
	 * were written for.
	 */
	private static final String enc = "iso-8859-1";
	/**
	 * Static, because the only method is static and has no instance to hold a logger.
	 */
	private static Logger log = Logger.getLogger(CtxHelp.class);

	//namespace|label|URL
	private static final String[] ctxhelps = {
	"net.prilavex.applications.ebschedule|\u00b5\u00e7\u00d7\u00d3\u00c8\u00d5\u00c0\u00fa|ebschedule/help.jsp?id="
	, "net.prilavex.applications.ebschedule.today|\u00bd\u00f1\u00cc\u00ec\u00b5\u00c4\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=today"
	, "net.prilavex.applications.ebschedule.today.report|\u00cf\u00ea\u00cf\u00b8\u00c4\u00da\u00c8\u00dd|ebschedule/help.jsp?id=today.report"
	, "net.prilavex.applications.ebschedule.today.memo|\u00b1\u00b8\u00d7\u00a2\u00d0\u00c5\u00cf\u00a2|ebschedule/help.jsp?id=today.memo"
	, "net.prilavex.applications.ebschedule.confirm|\u00b5\u00c8\u00b4\u00fd\u00c8\u00b7\u00c8\u00cf\u00b5\u00c4\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=confirm"
	, "net.prilavex.applications.ebschedule.noconfirm|\u00b2\u00e9\u00bf\u00b4\u00b5\u00c8\u00b4\u00fd\u00c8\u00b7\u00c8\u00cf\u00b5\u00c4\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=noconfirm"
	, "net.prilavex.applications.ebschedule.noconfirm.refuse|\u00be\u00dc\u00be\u00f8\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=noconfirm.refuse"
	, "net.prilavex.applications.ebschedule.mytask|\u00ce\u00d2\u00b0\u00b2\u00c5\u00c5\u00b5\u00c4\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=mytask"
	, "net.prilavex.applications.ebschedule.mytask.view|\u00b2\u00e9\u00bf\u00b4\u00ce\u00d2\u00b0\u00b2\u00c5\u00c5\u00b5\u00c4\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=mytask.view"
	, "net.prilavex.applications.ebschedule.mytask.create|\u00d0\u00c2\u00bd\u00a8\u00c8\u00ce\u00ce\u00f1|ebschedule/help.jsp?id=mytask.create"
	, "net.prilavex.applications.ebschedule.mytask.create.freq|\u00c9\u00e8\u00d6\u00c3\u00d6\u00d8\u00b8\u00b4\u00d6\u00dc\u00c6\u00da|ebschedule/help.jsp?id=mytask.create.freq"
	, "net.prilavex.applications.ebschedule.mytask.create.clash|\u00c8\u00d5\u00b3\u00cc\u00b3\u00e5\u00cd\u00bb|ebschedule/help.jsp?id=mytask.create.clash"
	, "net.prilavex.applications.ebschedule.search|\u00b8\u00f6\u00c8\u00cb\u00c8\u00d5\u00b3\u00cc\u00cb\u00d1\u00cb\u00f7|ebschedule/help.jsp?id=search"
	, "net.prilavex.applications.ebschedule.search_o|\u00cb\u00fb\u00c8\u00cb\u00b3\u00cc\u00cb\u00d1\u00cb\u00f7|ebschedule/help.jsp?id=search_o"
	, "net.prilavex.applications.ebschedule.task_view|\u00c8\u00ce\u00ce\u00f1\u00cf\u00ea\u00cf\u00b8\u00d0\u00c5\u00cf\u00a2|ebschedule/help.jsp?id=task_view"
	, "net.prilavex.applications.ebschedule.notes|\u00bc\u00c7\u00ca\u00c2\u00cc\u00f9|ebschedule/help.jsp?id=notes"
	, "net.prilavex.applications.ebschedule.notes.list|\u00bc\u00c7\u00ca\u00c2\u00cc\u00f9\u00e4\u00af\u00c0\u00c0|ebschedule/help.jsp?id=notes.list"
	, "net.prilavex.applications.ebschedule.notes.new|\u00d0\u00c2\u00bd\u00a8\u00bc\u00c7\u00ca\u00c2\u00cc\u00f9|ebschedule/help.jsp?id=notes.new"
	, "net.prilavex.applications.ebschedule.notes.view|\u00b2\u00e9\u00bf\u00b4\u00bc\u00c7\u00ca\u00c2\u00cc\u00f9|ebschedule/help.jsp?id=notes.view"
	, "net.prilavex.applications.ebschedule.notes.edit|\u00b1\u00e0\u00bc\u00ad\u00bc\u00c7\u00ca\u00c2\u00cc\u00f9|ebschedule/help.jsp?id=notes.edit"
	};

	/**
	 * Each entry is split on "|" into namespace, label and URL, in that order, so labels and URLs
	 * must not contain "|". An entry with fewer than three fields makes nextToken throw
	 * NoSuchElementException, and the catch below then skips every later entry.
	 */
	public static void registerContextHelp() {
		// One try wraps both the lookup and the whole loop, so entries registered before a failure
		// stay registered and only the rest are skipped.
		try {
		// The home is fetched by the help service's name and its object is cast to ContextHelp; a
		// failed cast lands in the catch below, before any entry is registered.
		ContextHelp ch = (ContextHelp) EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
		for (int i = 0; i < ctxhelps.length; i++) {
			// StringTokenizer treats consecutive "|" as one separator and never returns empty
			// fields, so an empty label would move the URL into the label slot and leave nothing
			// for the third nextToken.
			StringTokenizer stk = new StringTokenizer(ctxhelps[i], "|");
			// The first entry is the module's root: its URL ends in "id=" with nothing after it,
			// while each sub-page repeats its namespace suffix as the id, so ".today.report" gives
			// "id=today.report".
			String namespace = stk.nextToken();
			// Labels are ISO-8859-1 escapes read through enc.
			EBString label = new EBString(stk.nextToken(), enc);
			String url = stk.nextToken();
			// Entries are registered in table order, one call per entry.
			ch.register(namespace, label, url);
		}
		}
		catch (Exception e) {
			// Any failure, including the service lookup, is only logged, so EBSchedule.initialize
			// carries on without help pages.
			log.warn("Fail to register context help for [EBSCHEDULE].", e);
		}

	}

}
