/*
 * Declares to the JSP translator that SkinInitTag's CURRENT_SKIN and SKIN_PATH page attributes
 * become scripting variables of types Skin and String after the tag ends.
 */
package net.prilavex.services.skin.tag;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public final class SkinInitTei extends TagExtraInfo {

  public VariableInfo[] getVariableInfo(TagData data) {
    return new VariableInfo[] {
        new VariableInfo(SkinInitTag.SKIN_VAR, "net.prilavex.services.skin.Skin", true, VariableInfo.AT_END),
        new VariableInfo(SkinInitTag.SKIN_PATH_VAR, "java.lang.String", true, VariableInfo.AT_END)
    };
  }
}
