/*
 * Locale-dependent constants; MODULE_NAME is the display name returned by Index.getDisplayName,
 * built from the literal with the iso-8859-1 encoding.
 */
package net.prilavex.services.index;

import net.prilavex.util.EBString;

/**
 * 当前语系常量
 */
public class LangConst {
    private static final String enc="iso-8859-1";

    /** 索引服务模块名称 */		
    public static final EBString MODULE_NAME=new EBString("\u00c8\u00ab\u00ce\u00c4\u00cb\u00f7\u00d2\u00fd\u00b7\u00fe\u00ce\u00f1",enc);
}
