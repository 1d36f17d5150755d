/*
 * Holds a fixed table of help entries, each a namespace, a display label and a help page address,
 * and hands them to the help service. registerContextHelp is the only entry point. It looks up the
 * ContextHelp object through EBObjectLocator, splits each entry on '|', and registers the three
 * parts. The table and the encoding name are constants and are only read. Because one catch
 * surrounds the whole loop, a bad entry ends registration partway through.
 */
package net.prilavex.applications.ebif;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Registers the EBIF context help entries with the help service. registerContextHelp only logs
 * when that fails.
 */
class CtxHelp {
	
	/**
	 * Every label character in the table lies in U+0000 to U+00FF, the range iso-8859-1 covers
	 * with one byte per character. This name is passed with each label into EBString.
	 */
	private final static String enc = "iso-8859-1";
	
	/**
	 * Static because registerContextHelp is static and has no instance to hold a logger. It is
	 * used only to report a failed registration together with its exception.
	 */
	private static Logger log = Logger.getLogger(CtxHelp.class);
  
  /**
   * Each entry is namespace|label|url and must hold exactly three non-empty fields with no '|'
   * inside the label. Entries are registered in array order.
   */
  private static final String[] ctxhelps = 
    new String[] {
      "net.prilavex.applications|PrilaVex 3.0|ebif/help.jsp?id=", // global help
      "net.prilavex.applications.ebif|EBIF\u00bc\u00af\u00b3\u00c9\u00bb\u00b7\u00be\u00b3|ebif/help.jsp?id=",
      "net.prilavex.applications.ebif.app_man|\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=app_man",
      "net.prilavex.applications.ebif.app_man.add|\u00cc\u00ed\u00bc\u00d3\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3|ebif/help.jsp?id=app_man.add",
      "net.prilavex.applications.ebif.app_man.mod|\u00d0\u00de\u00b8\u00c4\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3|ebif/help.jsp?id=app_man.mod",
      "net.prilavex.applications.ebif.app_man.del|\u00c9\u00be\u00b3\u00fd\u00c6\u00f3\u00d2\u00b5\u00d3\u00a6\u00d3\u00c3|ebif/help.jsp?id=app_man.del",
      "net.prilavex.applications.ebif.user_man|\u00c6\u00f3\u00d2\u00b5\u00d5\u00cb\u00ba\u00c5\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=user_man",
      "net.prilavex.applications.ebif.user_man.mod|\u00d0\u00de\u00b8\u00c4\u00d5\u00cb\u00ba\u00c5|ebif/help.jsp?id=user_man.mod",
      "net.prilavex.applications.ebif.user_man.del|\u00c9\u00be\u00b3\u00fd\u00d5\u00cb\u00ba\u00c5|ebif/help.jsp?id=user_man.del",
      "net.prilavex.applications.ebif.user_man.com_add|\u00d4\u00f6\u00bc\u00d3\u00b9\u00ab\u00cb\u00be|ebif/help.jsp?id=user_man.com_add",
      "net.prilavex.applications.ebif.user_man.com_mod|\u00d0\u00de\u00b8\u00c4\u00b9\u00ab\u00cb\u00be\u00d0\u00c5\u00cf\u00a2|ebif/help.jsp?id=user_man.com_mod",
      "net.prilavex.applications.ebif.user_man.dep_add|\u00d4\u00f6\u00bc\u00d3\u00b2\u00bf\u00c3\u00c5|ebif/help.jsp?id=user_man.dep_add",
      "net.prilavex.applications.ebif.user_man.dep_mod|\u00d0\u00de\u00b8\u00c4\u00b2\u00bf\u00c3\u00c5\u00d0\u00c5\u00cf\u00a2|ebif/help.jsp?id=user_man.dep_mod",
      "net.prilavex.applications.ebif.user_man.usr_add|\u00d4\u00f6\u00bc\u00d3\u00d4\u00b1\u00b9\u00a4|ebif/help.jsp?id=user_man.usr_add",
      "net.prilavex.applications.ebif.user_man.ref_add|\u00d4\u00f6\u00bc\u00d3\u00d2\u00fd\u00d3\u00c3|ebif/help.jsp?id=user_man.ref_add",
      "net.prilavex.applications.ebif.user_man.pass_mod|\u00d0\u00de\u00b8\u00c4\u00c3\u00dc\u00c2\u00eb|ebif/help.jsp?id=user_man.pass_mod",
      "net.prilavex.applications.ebif.skin_man|\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=skin_man",
      "net.prilavex.applications.ebif.skin_man.add|\u00b0\u00b2\u00d7\u00b0\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1|ebif/help.jsp?id=skin_man.add",
      "net.prilavex.applications.ebif.skin_man.del|\u00c9\u00be\u00b3\u00fd\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1|ebif/help.jsp?id=skin_man.del",
      "net.prilavex.applications.ebif.acl_man|\u00c8\u00a8\u00cf\u00de\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=acl_man",
      "net.prilavex.applications.ebif.acl_man.mod|\u00ca\u00da\u00c8\u00a8|ebif/help.jsp?id=acl_man.mod",
      "net.prilavex.applications.ebif.acl_man.mod.add|\u00cc\u00ed\u00bc\u00d3\u00bd\u00c7\u00c9\u00ab|ebif/help.jsp?id=acl_man.mod.add",
      "net.prilavex.applications.ebif.yahoo_man|\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=yahoo_man",
      "net.prilavex.applications.ebif.yahoo_man.add|\u00cc\u00ed\u00bc\u00d3\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6|ebif/help.jsp?id=yahoo_man.add",
      "net.prilavex.applications.ebif.yahoo_man.mod|\u00d0\u00de\u00b8\u00c4\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6|ebif/help.jsp?id=yahoo_man.mod",
      "net.prilavex.applications.ebif.yahoo_man.del|\u00c9\u00be\u00b3\u00fd\u00cb\u00d1\u00cb\u00f7\u00d2\u00fd\u00c7\u00e6|ebif/help.jsp?id=yahoo_man.del",
      "net.prilavex.applications.ebif.log_query|\u00c8\u00d5\u00d6\u00be\u00b2\u00e9\u00d1\u00af|ebif/help.jsp?id=log_query",
      "net.prilavex.applications.ebif.log_query.result|\u00c8\u00d5\u00d6\u00be\u00b2\u00e9\u00d1\u00af\u00bd\u00e1\u00b9\u00fb|ebif/help.jsp?id=log_query.result",
      "net.prilavex.applications.ebif.addr|\u00cd\u00a8\u00d1\u00b6\u00c2\u00bc|ebif/help.jsp?id=addr",
      "net.prilavex.applications.ebif.addr.add|\u00cc\u00ed\u00bc\u00d3\u00c1\u00aa\u00cf\u00b5\u00c8\u00cb|ebif/help.jsp?id=addr.add",
      "net.prilavex.applications.ebif.addr.mod|\u00d0\u00de\u00b8\u00c4\u00c1\u00aa\u00cf\u00b5\u00c8\u00cb|ebif/help.jsp?id=addr.mod",
      "net.prilavex.applications.ebif.addr.del|\u00c9\u00be\u00b3\u00fd\u00c1\u00aa\u00cf\u00b5\u00c8\u00cb|ebif/help.jsp?id=addr.del",
      "net.prilavex.applications.ebif.portal|\u00b6\u00a8\u00d6\u00c6\u00d7\u00c0\u00c3\u00e6|ebif/help.jsp?id=portal",
      "net.prilavex.applications.ebif.portal.new|\u00cc\u00ed\u00bc\u00d3\u00d7\u00c0\u00c3\u00e6|ebif/help.jsp?id=portal.new",
      "net.prilavex.applications.ebif.portal.layout|\u00b6\u00a8\u00d6\u00c6\u00d7\u00c0\u00c3\u00e6\u00b2\u00bc\u00be\u00d6|ebif/help.jsp?id=portal.layout",
      "net.prilavex.applications.ebif.portal.portlet|\u00b6\u00a8\u00d6\u00c6\u00d0\u00c5\u00cf\u00a2\u00d7\u00e9\u00bc\u00fe|ebif/help.jsp?id=portal.portlet",
      "net.prilavex.applications.ebif.portal.portlet.list|\u00d0\u00c5\u00cf\u00a2\u00d7\u00e9\u00bc\u00fe\u00c1\u00d0\u00b1\u00ed|ebif/help.jsp?id=portal.portlet.list",
      "net.prilavex.applications.ebif.portal.rename|\u00d0\u00de\u00b8\u00c4\u00d7\u00c0\u00c3\u00e6\u00c3\u00fb\u00b3\u00c6|ebif/help.jsp?id=portal.rename",
      "net.prilavex.applications.ebif.portal.del|\u00c9\u00be\u00b3\u00fd\u00d7\u00c0\u00c3\u00e6|ebif/help.jsp?id=portal.del",
      "net.prilavex.applications.ebif.user_skin|\u00b8\u00f6\u00c8\u00cb\u00d7\u00c0\u00c3\u00e6\u00b7\u00e7\u00b8\u00f1\u00c9\u00e8\u00d6\u00c3|ebif/help.jsp?id=user_skin",
      "net.prilavex.applications.ebif.self|\u00b8\u00f6\u00c8\u00cb\u00c9\u00e8\u00d6\u00c3|ebif/help.jsp?id=self",
      "net.prilavex.applications.ebif.self.info|\u00b8\u00f6\u00c8\u00cb\u00d0\u00c5\u00cf\u00a2\u00d0\u00de\u00b8\u00c4|ebif/help.jsp?id=self.info",
      "net.prilavex.applications.ebif.self.pass|\u00b8\u00f6\u00c8\u00cb\u00c3\u00dc\u00c2\u00eb\u00d0\u00de\u00b8\u00c4|ebif/help.jsp?id=self.pass",
      "net.prilavex.applications.ebif.self.sign|\u00b8\u00f6\u00c8\u00cb\u00c7\u00a9\u00c3\u00fb\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=self.sign",
      "net.prilavex.applications.ebif.self.sign.add|\u00cc\u00ed\u00bc\u00d3\u00b8\u00f6\u00c8\u00cb\u00c7\u00a9\u00c3\u00fb|ebif/help.jsp?id=self.sign.add",
      "net.prilavex.applications.ebif.self.sign.mod|\u00d0\u00de\u00b8\u00c4\u00b8\u00f6\u00c8\u00cb\u00c7\u00a9\u00c3\u00fb|ebif/help.jsp?id=self.sign.mod",
      "net.prilavex.applications.ebif.self.sign.del|\u00c9\u00be\u00b3\u00fd\u00b8\u00f6\u00c8\u00cb\u00c7\u00a9\u00c3\u00fb|ebif/help.jsp?id=self.sign.del",
      "net.prilavex.applications.ebif.self.app|\u00b8\u00f6\u00c8\u00cb\u00d3\u00a6\u00d3\u00c3\u00b9\u00dc\u00c0\u00ed|ebif/help.jsp?id=self.app",
      "net.prilavex.applications.ebif.self.app.add|\u00cc\u00ed\u00bc\u00d3\u00d3\u00c3\u00bb\u00a7\u00d3\u00a6\u00d3\u00c3|ebif/help.jsp?id=self.app.add",
      "net.prilavex.applications.ebif.self.app.mod|\u00d0\u00de\u00b8\u00c4\u00b5\u00c7\u00c2\u00bc\u00d0\u00c5\u00cf\u00a2|ebif/help.jsp?id=self.app.mod",
      "net.prilavex.applications.ebif.self.app.del|\u00c9\u00be\u00b3\u00fd\u00d3\u00c3\u00bb\u00a7\u00d3\u00a6\u00d3\u00c3|ebif/help.jsp?id=self.app.del",
      "net.prilavex.applications.ebif.search|\u00c6\u00f3\u00d2\u00b5\u00d0\u00c5\u00cf\u00a2\u00b2\u00e9\u00d1\u00af|ebif/help.jsp?id=search",
    };
  
	/**
	 * Register the context help mapping.
	 */
	public static void registerContextHelp() {
    // One try spans the whole loop. A failed service lookup, a failed cast or a malformed entry
    // stops all remaining entries, while those already registered stay registered.
    try {
      // The service is looked up once per call, not once per entry, so every entry in the table
      // goes to the same service object.
      ContextHelp ch = (ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
      // Parent namespaces such as ebif.app_man come before their children such as ebif.app_man.add
      // in this table, but the loop itself does not depend on or enforce that order.
      for (int i=0; i<ctxhelps.length; i++) {
        // StringTokenizer merges adjacent '|' and skips empty fields. An empty field therefore
        // shifts the later ones, and the third nextToken throws NoSuchElementException.
        StringTokenizer stk = new StringTokenizer(ctxhelps[i], "|");
        // Only '|' is a delimiter, so the dots in the namespace survive. For example,
        // "net.prilavex.applications.ebif.app_man.add|...|ebif/help.jsp?id=app_man.add" yields
        // "net.prilavex.applications.ebif.app_man.add".
        String namespace = stk.nextToken();
        // Only the label is wrapped in EBString. The namespace and the address stay plain Strings,
        // which is the form register takes for them.
        EBString label = new EBString(stk.nextToken(), enc);
        // '?' and '=' are not delimiters, so the query string stays whole. The first two entries
        // end in "id=" with nothing after it, but the field is still non-empty, so the third
        // nextToken succeeds for them.
        String url = stk.nextToken();
        // Tokens after the third are ignored.
        ch.register(namespace, label, url);
      }
    }
    catch (Exception e) {
      // Logged only; the caller gets no exception.
      log.warn("Fail to register context help for [EBIF].", e);
    }
	}
}
