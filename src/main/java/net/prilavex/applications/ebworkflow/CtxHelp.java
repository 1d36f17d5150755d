/*
 * Registers a fixed table of context-help entries with the help service. registerContextHelp looks
 * up the ContextHelp object through EBObjectLocator. It then walks ctxhelps in order, splitting
 * each entry on '|' into a namespace, a label and a URL. Each label is wrapped in an EBString
 * together with the enc encoding name before the three parts are passed to register. One try block
 * covers both the lookup and the loop, so any failure stops registration there and only logs a
 * warning.
 */
package net.prilavex.applications.ebworkflow;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 *  Context help for ebworkflow
 */
class CtxHelp {
	/**
	 * This encoding name goes with every label into the EBString constructor, so all labels in
	 * ctxhelps are read under the same encoding.
	 */
	private final static String enc = "iso-8859-1";
    /**
     * This is the only output of a failed registration; nothing is rethrown to the caller.
     */
    private static Logger log = Logger.getLogger(CtxHelp.class);

    /**
     * Each entry must hold exactly three '|'-separated, non-empty fields: namespace, label and
     * help URL. The id query value repeats the namespace suffix after "ebworkflow." (for example
     * ".publishdoc.new1" gives id=publishdoc.new1). The root namespace uses id=null. A label or
     * URL must not contain '|', or the fields after it shift.
     */
    private static final String[] ctxhelps = new String[] {
        "net.prilavex.applications.ebworkflow|\u00b9\u00ab\u00ce\u00c4\u00c9\u00f3\u00c5\u00fa|ebworkflow/help.jsp?id=null",
        "net.prilavex.applications.ebworkflow.publishdoc|\u00b7\u00a2\u00d0\u00d0\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=publishdoc",
        "net.prilavex.applications.ebworkflow.publishdoc.select|\u00d1\u00a1\u00d4\u00f1\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=publishdoc.select",
        "net.prilavex.applications.ebworkflow.publishdoc.new1|\u00b7\u00a2\u00d0\u00d0\u00b9\u00ab\u00ce\u00c4\u00b5\u00da\u00d2\u00bb\u00b2\u00bd|ebworkflow/help.jsp?id=publishdoc.new1",
        "net.prilavex.applications.ebworkflow.publishdoc.new2|\u00b7\u00a2\u00d0\u00d0\u00b9\u00ab\u00ce\u00c4\u00b5\u00da\u00b6\u00fe\u00b2\u00bd|ebworkflow/help.jsp?id=publishdoc.new2",
        "net.prilavex.applications.ebworkflow.publishdoc.new3|\u00b7\u00a2\u00d0\u00d0\u00b9\u00ab\u00ce\u00c4\u00b5\u00da\u00c8\u00fd\u00b2\u00bd|ebworkflow/help.jsp?id=publishdoc.new3",
        "net.prilavex.applications.ebworkflow.publishdoc.new4|\u00b7\u00a2\u00d0\u00d0\u00b9\u00ab\u00ce\u00c4\u00b5\u00da\u00cb\u00c4\u00b2\u00bd|ebworkflow/help.jsp?id=publishdoc.new4",
        "net.prilavex.applications.ebworkflow.workflow|\u00d0\u00c2\u00bd\u00a8\u00c1\u00f7\u00b3\u00cc|ebworkflow/help.jsp?id=workflow",
        "net.prilavex.applications.ebworkflow.workflow.select|\u00d1\u00a1\u00d4\u00f1\u00c1\u00f7\u00b3\u00cc\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=workflow.select",
        "net.prilavex.applications.ebworkflow.workflow.new1|\u00d0\u00c2\u00bd\u00a8\u00c1\u00f7\u00b3\u00cc\u00b5\u00da\u00d2\u00bb\u00b2\u00bd|ebworkflow/help.jsp?id=workflow.new1",
        "net.prilavex.applications.ebworkflow.workflow.new2|\u00d0\u00c2\u00bd\u00a8\u00c1\u00f7\u00b3\u00cc\u00b5\u00da\u00b6\u00fe\u00b2\u00bd|ebworkflow/help.jsp?id=workflow.new2",
        "net.prilavex.applications.ebworkflow.docmanage|\u00b9\u00ab\u00ce\u00c4\u00b9\u00dc\u00c0\u00ed|ebworkflow/help.jsp?id=docmanage",
        "net.prilavex.applications.ebworkflow.docmanage.apprivecurrent|\u00b4\u00fd\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=docmanage.apprivecurrent",
        "net.prilavex.applications.ebworkflow.docmanage.apprivepreview|\u00b9\u00ab\u00ce\u00c4\u00d4\u00a4\u00c0\u00c0|ebworkflow/help.jsp?id=docmanage.apprivepreview",
        "net.prilavex.applications.ebworkflow.docmanage.apprivebefinished|\u00c9\u00f3\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=docmanage.apprivebefinished",
        "net.prilavex.applications.ebworkflow.docmanage.sendflow|\u00b7\u00a2\u00b3\u00f6\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=docmanage.sendflow",
        "net.prilavex.applications.ebworkflow.docmanage.finishflow|\u00d2\u00d1\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=docmanage.finishflow",
        "net.prilavex.applications.ebworkflow.docmanage.nopassedflow|\u00b1\u00bb\u00cd\u00cb\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=docmanage.nopassedflow",
        "net.prilavex.applications.ebworkflow.viewworkflow|\u00b2\u00e9\u00bf\u00b4\u00c9\u00f3\u00c5\u00fa\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=viewworkflow",
        "net.prilavex.applications.ebworkflow.search|\u00cb\u00d1\u00cb\u00f7\u00b9\u00ab\u00ce\u00c4|ebworkflow/help.jsp?id=search",
        "net.prilavex.applications.ebworkflow.searchresult|\u00cb\u00d1\u00cb\u00f7\u00bd\u00e1\u00b9\u00fb|ebworkflow/help.jsp?id=searchresult",
        "net.prilavex.applications.ebworkflow.hsearch|\u00b8\u00df\u00bc\u00b6\u00cb\u00d1\u00cb\u00f7|ebworkflow/help.jsp?id=hsearch",
        "net.prilavex.applications.ebworkflow.stylemanage|\u00c4\u00a3\u00b0\u00e5\u00b9\u00dc\u00c0\u00ed|ebworkflow/help.jsp?id=stylemanage",
        "net.prilavex.applications.ebworkflow.flowtemplate|\u00c1\u00f7\u00b3\u00cc\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=flowtemplate",
        "net.prilavex.applications.ebworkflow.flowtemplate.new1|\u00d0\u00c2\u00bd\u00a8\u00c1\u00f7\u00b3\u00cc\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00d2\u00bb\u00b2\u00bd|ebworkflow/help.jsp?id=flowtemplate.new1",
        "net.prilavex.applications.ebworkflow.flowtemplate.new2|\u00d0\u00c2\u00bd\u00a8\u00c1\u00f7\u00b3\u00cc\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00b6\u00fe\u00b2\u00bd|ebworkflow/help.jsp?id=flowtemplate.new2",
        "net.prilavex.applications.ebworkflow.flowtemplate.edit|\u00d0\u00de\u00b8\u00c4\u00c1\u00f7\u00b3\u00cc\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=flowtemplate.edit",
        "net.prilavex.applications.ebworkflow.docflowtemplate|\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=docflowtemplate",
        "net.prilavex.applications.ebworkflow.docflowtemplate.new1|\u00d0\u00c2\u00bd\u00a8\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00d2\u00bb\u00b2\u00bd|ebworkflow/help.jsp?id=docflowtemplate.new1",
        "net.prilavex.applications.ebworkflow.docflowtemplate.new2|\u00d0\u00c2\u00bd\u00a8\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00b6\u00fe\u00b2\u00bd|ebworkflow/help.jsp?id=docflowtemplate.new2",
        "net.prilavex.applications.ebworkflow.docflowtemplate.new3|\u00d0\u00c2\u00bd\u00a8\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00c8\u00fd\u00b2\u00bd|ebworkflow/help.jsp?id=docflowtemplate.new3",
        "net.prilavex.applications.ebworkflow.docflowtemplate.new4|\u00d0\u00c2\u00bd\u00a8\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5\u00b5\u00da\u00cb\u00c4\u00b2\u00bd|ebworkflow/help.jsp?id=docflowtemplate.new4",
        "net.prilavex.applications.ebworkflow.docflowtemplate.edit|\u00d0\u00de\u00b8\u00c4\u00b9\u00ab\u00ce\u00c4\u00c4\u00a3\u00b0\u00e5|ebworkflow/help.jsp?id=docflowtemplate.edit",
        "net.prilavex.applications.ebworkflow.addnode|\u00cc\u00ed\u00bc\u00d3\u00bd\u00da\u00b5\u00e3|ebworkflow/help.jsp?id=addnode",
        "net.prilavex.applications.ebworkflow.setup|\u00b8\u00f6\u00c8\u00cb\u00c9\u00e8\u00d6\u00c3|ebworkflow/help.jsp?id=setup"
    };

    /**
     * This method is static and keeps no state. Each call looks up the service again and registers
     * the whole table from the first entry.
     */
    public static void registerContextHelp() {
        try {
            // If the located object is not a ContextHelp, the cast throws ClassCastException. The
            // catch below logs it, and no entry is registered.
            ContextHelp ch = (ContextHelp)
            EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();

            // Entries are registered in array order. If entry k throws, entries 0 to k-1 stay
            // registered and the rest are skipped.
            for (int i = 0; i < ctxhelps.length; i++) {
                // StringTokenizer drops empty tokens. So "a||b" yields only two tokens, and the
                // third nextToken throws NoSuchElementException. That exception ends the loop
                // through the catch below.
                StringTokenizer stk = new StringTokenizer(ctxhelps[i], "|");
                String namespace = stk.nextToken();
                // The second field becomes the label. It is passed as an EBString built with enc,
                // not as a plain String.
                EBString label = new EBString(stk.nextToken(), enc);
                String url = stk.nextToken();
                // The namespace string is the key passed to the service, and the URL is passed
                // unchanged, including its id query.
                ch.register(namespace, label, url);
            }
        } catch (Exception e) {
            // Catching Exception here covers the service lookup, the cast, the tokenizing and
            // every register call, so one failure ends the whole method quietly.
            log.warn("Fail to register context help for [EBIF].", e);
        }
    }
}
