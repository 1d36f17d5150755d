/*
 * Holds the module's display name, built from a fixed string and the iso-8859-1 encoding name.
 */
package net.prilavex.services.help;

import net.prilavex.util.EBString;

/** 
 * このクラスは言語依存文字列を定義し、その参照を与えるクラスです。
 */
public class LangConst
{
  private static final String enc = "iso-8859-1";

  /*モジュールの表示用の名前*/
  public static final EBString MODULE_NAME = new EBString("\u00b0\u00ef\u00d6\u00fa\u00b7\u00fe\u00ce\u00f1", enc);
}
