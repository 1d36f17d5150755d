/*
 * Holds one help entry's dotted name, label and URI, which only code in this package can set,
 * together with its owning ContextHelp.
 */
package net.prilavex.services.help;

import net.prilavex.util.EBString;

/**
 * ヘルプノードを表すクラスです。
 */
public class HelpNode
{
  ContextHelp contexthelp;

  public HelpNode(ContextHelp ch)
  {
    contexthelp = ch;
  }

  /** ヘルプの名前 */
  private String name;
  public String getName()
  {
    return name;
  };
  void setName(String name)
  {
    this.name = name;
  };

  /** ヘルプのラベル */
  private EBString label;
  public EBString getLabel()
  {
    return label;
  };
  void setLabel(EBString label)
  {
    this.label = label;
  };

  /** ヘルプのURI */
  private String uri;
  public String getURI()
  {
    return uri;
  };
  void setURI(String uri)
  {
    this.uri = uri;
  };

  public HelpNode[] getChilds()
  {
    // Children are looked up again by full name on each call, so entries registered later show up.
    return contexthelp.getChildNodes(name);
  }
}
