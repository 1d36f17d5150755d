/*
 * Holds the module's display name as an EBString built from ISO-8859-1 character codes;
 * GalleryService.getDisplayName returns it.
 */
package net.prilavex.services.picture;

import net.prilavex.util.EBString;

public class LangConst
{
   private static final String enc = "iso-8859-1";
   
   public static final EBString MODULE_NAME  = new EBString("\u00cd\u00bc\u00bf\u00e2\u00b7\u00fe\u00ce\u00f1", enc); //图库服务
}
