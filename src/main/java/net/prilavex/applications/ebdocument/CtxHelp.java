/*
 * Registers the ebdocument module's context help entries with the help service.
 * registerContextHelp looks up the help object once, then walks the static ctxhelps table in
 * order, splitting each entry and passing namespace, label and URL to register. The only state is
 * the constant table, the charset name and the logger. The help service has to be reachable
 * through EBObjectLocator when the method runs, since nothing retries a failed lookup.
 */
package net.prilavex.applications.ebdocument;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Registers this module's context help entries with the help service.
 */
class CtxHelp {
	private static Logger log = Logger.getLogger(CtxHelp.class);

    private final static String enc = "iso-8859-1";

        /**
         * Each entry has the form "namespace|label|url" and is split on '|'. No field may contain
         * '|' or be empty: StringTokenizer skips empty tokens, which would shift the fields.
         * Namespaces sit under this module's package, and the URLs all point to
         * ebdocument/help.jsp with an id parameter.
         */
        private static final String[] ctxhelps = {
                "net.prilavex.applications.ebdocument|\u00b5\u00e7\u00d7\u00d3\u00ce\u00c4\u00b5\u00b5|ebdocument/help.jsp?id=",
                "net.prilavex.applications.ebdocument.main|\u00ce\u00c4\u00b5\u00b5\u00e4\u00af\u00c0\u00c0|ebdocument/help.jsp?id=main",
                "net.prilavex.applications.ebdocument.file_create_folder|\u00d0\u00c2\u00bd\u00a8\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0|ebdocument/help.jsp?id=file_create_folder",
                "net.prilavex.applications.ebdocument.file_create|\u00d0\u00c2\u00bd\u00a8\u00ce\u00c4\u00bc\u00fe|ebdocument/help.jsp?id=file_create",
                "net.prilavex.applications.ebdocument.file_search|\u00cb\u00d1\u00cb\u00f7\u00ce\u00c4\u00bc\u00fe|ebdocument/help.jsp?id=file_search",
                "net.prilavex.applications.ebdocument.file_search_result|\u00cb\u00d1\u00cb\u00f7\u00bd\u00e1\u00b9\u00fb|ebdocument/help.jsp?id=file_search_result",
                "net.prilavex.applications.ebdocument.file_remove|\u00c9\u00be\u00b3\u00fd\u00ce\u00c4\u00bc\u00fe\u00a3\u00a8\u00bc\u00d0\u00a3\u00a9|ebdocument/help.jsp?id=file_remove",
                "net.prilavex.applications.ebdocument.file_rename|\u00ce\u00c4\u00bc\u00fe\u00a3\u00a8\u00bc\u00d0\u00a3\u00a9\u00b8\u00c4\u00c3\u00fb|ebdocument/help.jsp?id=file_rename",
                "net.prilavex.applications.ebdocument.acl|\u00ca\u00da\u00c8\u00a8\u00c1\u00d0\u00b1\u00ed|ebdocument/help.jsp?id=acl",
                "net.prilavex.applications.ebdocument.add_acl|\u00cc\u00ed\u00bc\u00d3\u00ca\u00da\u00c8\u00a8|ebdocument/help.jsp?id=add_acl",

                "net.prilavex.applications.ebdocument.file_move|\u00ce\u00c4\u00bc\u00fe\u00a3\u00a8\u00bc\u00d0\u00a3\u00a9\u00d2\u00c6\u00b6\u00af|ebdocument/help.jsp?id=file_move",
                "net.prilavex.applications.ebdocument.file_copy|\u00ce\u00c4\u00bc\u00fe\u00b8\u00b4\u00d6\u00c6|ebdocument/help.jsp?id=file_copy",
                "net.prilavex.applications.ebdocument.file_view|\u00ce\u00c4\u00bc\u00fe\u00b2\u00e9\u00bf\u00b4|ebdocument/help.jsp?id=file_view",
                "net.prilavex.applications.ebdocument.file_edit|\u00ce\u00c4\u00bc\u00fe\u00b1\u00e0\u00bc\u00ad|ebdocument/help.jsp?id=file_edit",
                "net.prilavex.applications.ebdocument.file_upload|\u00ce\u00c4\u00bc\u00fe\u00c9\u00cf\u00b4\u00ab|ebdocument/help.jsp?id=file_upload",
                "net.prilavex.applications.ebdocument.file_download|\u00ce\u00c4\u00bc\u00fe\u00cf\u00c2\u00d4\u00d8|ebdocument/help.jsp?id=file_download",
                "net.prilavex.applications.ebdocument.file_ver|\u00ce\u00c4\u00bc\u00fe\u00b0\u00e6\u00b1\u00be|ebdocument/help.jsp?id=file_ver",
                "net.prilavex.applications.ebdocument.file_convert|\u00ce\u00c4\u00b5\u00b5\u00d7\u00aa\u00bb\u00bb|ebdocument/help.jsp?id=file_convert",
                "net.prilavex.applications.ebdocument.file_encrypt|\u00bc\u00d3\u00c3\u00dc\u00bd\u00e2\u00c3\u00dc|ebdocument/help.jsp?id=file_encrypt",
                "net.prilavex.applications.ebdocument.file_lock|\u00bc\u00d3\u00cb\u00f8\u00bd\u00e2\u00cb\u00f8|ebdocument/help.jsp?id=file_lock",
                "net.prilavex.applications.ebdocument.file_send|\u00ce\u00c4\u00bc\u00fe\u00b7\u00a2\u00cb\u00cd|ebdocument/help.jsp?id=file_send",
                "net.prilavex.applications.ebdocument.dirtree|\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0\u00c1\u00d0\u00b1\u00ed|ebdocument/help.jsp?id=dirtree",
                "net.prilavex.applications.ebdocument.file_deny|\u00be\u00dc\u00be\u00f8\u00b7\u00c3\u00ce\u00ca|ebdocument/help.jsp?id=file_deny",
                "net.prilavex.applications.ebdocument.filelist|\u00ce\u00c4\u00bc\u00fe\u00d1\u00a1\u00d4\u00f1|ebdocument/help.jsp?id=filelist"
                // add more help here
        };

        /**
         * Registration is best-effort. Any failure, such as a missing help service or a malformed
         * entry, is logged as a warning. Entries after the failing one are then not registered.
         */
        public static void registerContextHelp() {
                // The try holds both the lookup and the loop, so one bad entry stops the rest.
                // Nothing here undoes the entries already passed to register before it.
                try {
                        // The service is found by its package name and its object is cast to
                        // ContextHelp. A different type there throws ClassCastException, which the
                        // catch below logs like any other failure.
                        ContextHelp ch = (ContextHelp) EBObjectLocator
                                        .getEBObjectHome("net.prilavex.services.help").getEBObject();
                        // register is called once per entry, in table order. The package-level
                        // entry, whose URL has an empty id value, therefore goes first.
                        for (int i = 0; i < ctxhelps.length; i++) {
                                // Only '|' is a delimiter here. For example, the first entry
                                // yields the namespace net.prilavex.applications.ebdocument, its
                                // label, and the URL ebdocument/help.jsp?id= as one token.
                                StringTokenizer stk = new StringTokenizer(ctxhelps[i],
                                                "|");
                                // Exactly three tokens are read per entry. Extra fields are
                                // ignored, and fewer than three throws NoSuchElementException,
                                // which ends the loop.
                                String namespace = stk.nextToken();
                                // The second token is passed on as an EBString with its charset,
                                // not as a plain String.
                                EBString label = new EBString(stk.nextToken(), enc);
                                // The '?' and '=' in the URL are not delimiters, so the whole
                                // query stays inside this token.
                                String url = stk.nextToken();
                                ch.register(namespace, label, url);
                        }
                } catch (Exception e) {
                        // The method returns normally after this warning, so a caller cannot tell
                        // from it whether any entry was registered.
                        log.warn(
                                        "Fail to register context help for [ebdocument].", e);
                }
        }
}
