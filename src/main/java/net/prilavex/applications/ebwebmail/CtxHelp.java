/*
 * Registers the web mail module's help topics with the context help service found through
 * EBObjectLocator. Each entry of a static table is split on "|" into a namespace, a subject and a
 * help page path. The subject is wrapped as an EBString in iso-8859-1 and handed to
 * ContextHelp.register. Any failure is logged as a warning and not rethrown, so the caller goes on
 * without help topics.
 */
package net.prilavex.applications.ebwebmail;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

class CtxHelp {

	private static Logger log = //注冊帮助主题时的日志
		Logger.getLogger(CtxHelp.class);

	/**
	 * The charset name handed to EBString for every subject; the subjects below are written as
	 * escape sequences meant to be read in this encoding.
	 */
	private static final String enc = "iso-8859-1"; //编码

	/**
	 * Each entry needs exactly three non-empty fields split by "|": namespace, subject and page
	 * path. StringTokenizer skips empty fields, so an empty subject would shift the path into its
	 * place and make the third nextToken throw. Example: the first entry gives namespace
	 * net.prilavex.applications.ebwebmail and path ebwebmail/help.jsp?id= with an empty id.
	 */
	private static final String[] ctxhelps = { //帮助主题数据
		"net.prilavex.applications.ebwebmail|\u00b5\u00e7\u00d7\u00d3\u00d3\u00ca\u00bc\u00fe|ebwebmail/help.jsp?id=",
		"net.prilavex.applications.ebwebmail.create_mail|\u00d7\u00ab\u00d0\u00b4\u00d0\u00c2\u00d3\u00ca\u00bc\u00fe|ebwebmail/help.jsp?id=create_mail",
		"net.prilavex.applications.ebwebmail.address_book|\u00d1\u00a1\u00d4\u00f1\u00ca\u00d5\u00bc\u00fe\u00c8\u00cb|ebwebmail/help.jsp?id=address_book",
		"net.prilavex.applications.ebwebmail.recv_system_mail|\u00ce\u00b4\u00b6\u00c1\u00d3\u00ca\u00bc\u00fe|ebwebmail/help.jsp?id=recv_system_mail",
		"net.prilavex.applications.ebwebmail.recv_pop3_mail|\u00ca\u00d5\u00c8\u00a1POP\u00d3\u00ca\u00bc\u00fe|ebwebmail/help.jsp?id=recv_pop3_mail",
		"net.prilavex.applications.ebwebmail.view_source|\u00b2\u00e9\u00bf\u00b4\u00d3\u00ca\u00bc\u00fe\u00d4\u00ad\u00ce\u00c4|ebwebmail/help.jsp?id=view_source",
		"net.prilavex.applications.ebwebmail.search_mail|\u00cb\u00d1\u00cb\u00f7\u00d3\u00ca\u00bc\u00fe|ebwebmail/help.jsp?id=search_mail",
		"net.prilavex.applications.ebwebmail.folder|\u00ce\u00c4\u00bc\u00fe\u00bc\u00d0|ebwebmail/help.jsp?id=folder",
		"net.prilavex.applications.ebwebmail.folder.inbox|\u00ca\u00d5\u00bc\u00fe\u00cf\u00e4|ebwebmail/help.jsp?id=folder.inbox",
		"net.prilavex.applications.ebwebmail.folder.outbox|\u00bc\u00c4\u00bc\u00fe\u00cf\u00e4|ebwebmail/help.jsp?id=folder.outbox",
		"net.prilavex.applications.ebwebmail.folder.draft|\u00b2\u00dd\u00b8\u00e5\u00cf\u00e4|ebwebmail/help.jsp?id=folder.draft",
		"net.prilavex.applications.ebwebmail.folder.trash|\u00c0\u00ac\u00bb\u00f8\u00cf\u00e4|ebwebmail/help.jsp?id=folder.trash",
		"net.prilavex.applications.ebwebmail.options|POP3\u00d5\u00ca\u00ba\u00c5\u00b9\u00dc\u00c0\u00ed|ebwebmail/help.jsp?id=options",
		"net.prilavex.applications.ebwebmail.options.pop3_add|\u00cc\u00ed\u00bc\u00d3POP3\u00d5\u00ca\u00ba\u00c5|ebwebmail/help.jsp?id=options.pop3_add",
		"net.prilavex.applications.ebwebmail.options.pop3_mod|\u00d0\u00de\u00b8\u00c4POP3\u00d5\u00ca\u00ba\u00c5|ebwebmail/help.jsp?id=options.pop3_mod",
		"net.prilavex.applications.ebwebmail.options.locale_pswd|\u00b1\u00be\u00b5\u00d8\u00d3\u00ca\u00cf\u00e4\u00c3\u00dc\u00c2\u00eb|ebwebmail/help.jsp?id=options.locale_pswd",
		"net.prilavex.applications.ebwebmail.smime|\u00b0\u00b2\u00c8\u00ab\u00d3\u00ca\u00bc\u00fe|ebwebmail/smime/help_smime.jsp",
	};

	public static void registerContextHelp() {
		//注册帮助主题
		try {
			ContextHelp ch = (ContextHelp)
				EBObjectLocator.getEBObjectHome("net.prilavex.services.help").getEBObject();
			for (int i = 0; i < ctxhelps.length; i++) {
				// Fields after the third are ignored, since only three tokens are read.
				StringTokenizer stk = new StringTokenizer(ctxhelps[i],"|");
				String namespace = stk.nextToken();
				// 帮助主题以iso-8859-1格式存储
				EBString subject = new EBString(stk.nextToken(),CtxHelp.enc);
				String originator = stk.nextToken();
				// An exception here ends the loop: entries already registered stay, and later ones
				// are skipped.
				ch.register(namespace, subject, originator);
			}
			
		} catch (Exception e) {
			log.warn("Fail to register context help for [EBWebMail].", e);
		}
	}

}
