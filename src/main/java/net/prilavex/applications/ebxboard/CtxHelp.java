/*
 * Registers the board's context-help entries with the help service found through EBObjectLocator.
 * Each entry of a fixed table is split on '|' into a namespace, a display label and a help page
 * URL. The label is wrapped as an EBString with a fixed encoding, and the three values are passed
 * to ContextHelp.register. EBXboard.initialize calls this once during startup.
 */
package net.prilavex.applications.ebxboard;

import java.util.StringTokenizer;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.help.ContextHelp;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 论坛帮助的注册
 */
class CtxHelp
{

    /**
     * Encoding name given to the EBString constructor for every label taken from ctxhelps.
     */
    private final static String enc = "iso-8859-1";


    private static Logger log = Logger.getLogger(CtxHelp.class);
    /**
     * Each entry needs exactly three non-empty '|'-separated fields in the order namespace, label,
     * URL; StringTokenizer drops empty fields, so an empty label would move the URL into the
     * label's place.
     */
    private final static String ctxhelps[] =
    {
			"net.prilavex.applications.ebxboard|\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc|ebxboard/help.jsp?id=null",
			"net.prilavex.applications.ebxboard.boardmanage|\u00d0\u00c5\u00cf\u00a2\u00b7\u00a2\u00b2\u00bc\u00b9\u00dc\u00c0\u00ed|ebxboard/help.jsp?id=boardmanage",

			"net.prilavex.applications.ebxboard.forum|\u00d0\u00c5\u00cf\u00a2\u00b0\u00e6\u00b9\u00dc\u00c0\u00ed|ebxboard/help.jsp?id=forum",
     
			"net.prilavex.applications.ebxboard.forum.add|\u00d4\u00f6\u00bc\u00d3\u00b0\u00e6\u00c3\u00e6|ebxboard/help.jsp?id=forum.add",
			
			"net.prilavex.applications.ebxboard.forum.edit|\u00b0\u00e6\u00c3\u00e6\u00d0\u00de\u00b8\u00c4|ebxboard/help.jsp?id=forum.edit",

			"net.prilavex.applications.ebxboard.forum.acl|\u00b0\u00e6\u00c3\u00e6\u00ca\u00da\u00c8\u00a8|ebxboard/help.jsp?id=forum.acl",

			"net.prilavex.applications.ebxboard.search|\u00ce\u00c4\u00d5\u00c2\u00cb\u00d1\u00cb\u00f7|ebxboard/help.jsp?id=search",

			"net.prilavex.applications.ebxboard.hsearch|\u00b8\u00df\u00bc\u00b6\u00cb\u00d1\u00cb\u00f7|ebxboard/help.jsp?id=hsearch",

			"net.prilavex.applications.ebxboard.searchresult|\u00cb\u00d1\u00cb\u00f7\u00bd\u00e1\u00b9\u00fb|ebxboard/help.jsp?id=searchresult",

			"net.prilavex.applications.ebxboard.articallist|\u00ce\u00c4\u00d5\u00c2\u00c1\u00d0\u00b1\u00ed|ebxboard/help.jsp?id=articallist",

			"net.prilavex.applications.ebxboard.newartical|\u00b7\u00a2\u00b1\u00ed\u00ce\u00c4\u00d5\u00c2|ebxboard/help.jsp?id=newartical",

			"net.prilavex.applications.ebxboard.uploadfile|\u00c9\u00cf\u00b4\u00ab\u00b8\u00bd\u00bc\u00fe|ebxboard/help.jsp?id=uploadfile",

			"net.prilavex.applications.ebxboard.articaldetail|\u00d4\u00c4\u00b6\u00c1\u00ce\u00c4\u00d5\u00c2|ebxboard/help.jsp?id=articaldetail",

			"net.prilavex.applications.ebxboard.threadacl|\u00ce\u00c4\u00d5\u00c2\u00ca\u00da\u00c8\u00a8|ebxboard/help.jsp?id=threadacl"
    };



    public static void registerContextHelp()
    {
        try{
            ContextHelp ch = (ContextHelp) EBObjectLocator.getEBObjectHome
            ("net.prilavex.services.help").getEBObject();
            for(int i=0;i<ctxhelps.length;i++)
            {
                // A missing third field makes nextToken throw NoSuchElementException, which ends
                // the loop; entries registered before it stay registered.
                StringTokenizer stk =  new StringTokenizer(ctxhelps[i],"|");
                String namespace = stk.nextToken();
                EBString label = new EBString(stk.nextToken(),enc);
                String url = stk.nextToken();
                ch.register(namespace, label ,  url);
            }
        }catch(Exception e){
            // The failure is only logged, so initialize carries on without the remaining help
            // entries.
            log.warn("Fail to register context help for [EBIF].",e);
        }
    }

}
