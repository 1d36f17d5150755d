/*
 * Holds the chat module's display strings as EBString constants built from ISO-8859-1 text. EBChat
 * uses them for its display name, application properties and ACL operation label.
 */
package net.prilavex.applications.ebchat;

import net.prilavex.util.EBString;

public class LangConst{
    private static final String enc = "iso-8859-1";
    public static final EBString EBCHAT_MODULE_NAME = new EBString("\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9", enc);
    public static final EBString EBCHAT_NAME = new EBString("\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9", enc);
    /**
     * Icon and entry-page paths are returned by EBChat.getProperties as application properties.
     */
    public static final EBString EBCHAT_ICON = new EBString("/prilavex/ebchat/images/icon.gif", enc);
    public static final EBString EBCHAT_URL = new EBString("/prilavex/ebchat/index.jsp", enc);
    public static final EBString EBCHAT_MANAGE = new EBString("\u00b9\u00dc\u00c0\u00ed\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9\u00ca\u00d2", enc);
    public static final EBString EBCHAT_MANAGE_DESC = new EBString("\u00c9\u00e8\u00d6\u00c3\u00b5\u00e7\u00d7\u00d3\u00bb\u00e1\u00d2\u00e9\u00ca\u00d2\u00b5\u00c4\u00d7\u00ee\u00b4\u00f3\u00ca\u00fd\u00c4\u00bf\u00a1\u00a3", enc);
}
