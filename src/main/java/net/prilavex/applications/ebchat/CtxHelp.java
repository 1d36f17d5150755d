/*
 * Registers the chat module's context-help entries with the platform help service during
 * EBChat.initialize. Each table entry holds a namespace, a label and a help page URL separated by
 * '|'. registerContextHelp splits each entry and passes the parts to ContextHelp.register. Any
 * exception is logged as a warning and skips the remaining entries, so initialization goes on.
 */
package net.prilavex.applications.ebchat;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class CtxHelp {
    private static final String enc = "iso-8859-1";
    private static Logger log = Logger.getLogger(CtxHelp.class);
    /**
     * Labels are ISO-8859-1 text and are wrapped in EBString with that encoding.
     */
    private static final String[] ctxhelps = {
        "net.prilavex.applications.ebchat|\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9|ebchat/help.jsp?id=",
        "net.prilavex.applications.ebchat.chat_list|\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9\u00c1\u00d0\u00b1\u00ed|ebchat/help.jsp?id=chat_list",
        "net.prilavex.applications.ebchat.chat_add|\u00d0\u00c2\u00bd\u00a8\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9|ebchat/help.jsp?id=chat_add",
        "net.prilavex.applications.ebchat.chat_man|\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9\u00b9\u00dc\u00c0\u00ed|ebchat/help.jsp?id=chat_man",
        "net.prilavex.applications.ebchat.chat_message|\u00bb\u00e1\u00d2\u00e9\u00bc\u00c7\u00c2\u00bc|ebchat/help.jsp?id=chat_message"};
    public static void registerContextHelp() {
        try {
            ContextHelp ch = (ContextHelp)EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
            for (int i = 0; i < ctxhelps.length; i++) {
                // Each entry is "namespace|label|url".
                StringTokenizer stk = new StringTokenizer(ctxhelps[i], "|");
                String namespace = stk.nextToken();
                // No field may contain '|' or be empty: StringTokenizer would split the entry or
                // skip the empty token and shift the parts.
                EBString label = new EBString(stk.nextToken(), enc);
                String url = stk.nextToken();
                ch.register(namespace, label, url);
            }
        }
        catch (Exception e) {
            log.warn("Fail to register context help for [EBCHAT].", e);
        }
    }
}
