/*
 * Keeps a tree of context help entries keyed by dotted namespaces, and also acts as its own
 * service home and object. register splits the namespace on dots and walks down from an unnamed
 * root. It creates placeholder nodes for missing segments and attaches the registered HelpNode at
 * the last segment. get, getURI and getChildNodes walk the same path without changing the tree.
 * HelpNode.getChilds calls back into getChildNodes with the node's own full name.
 */
package net.prilavex.services.help;

import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.Version;
import net.prilavex.util.EBString;

/**
 * コンテキストヘルプを管理するクラスです。
 */
public class ContextHelp implements EBObjectHome, EBObject
{
  /* ツリーの頂点 */
  private internalNode helpTreeRoot = new internalNode(null);
  /**
   * 内部で使用されるノード
   */
  class internalNode
  {
	/** ノードの名前 */
	public String name;
	/** 子ノード */
	public java.util.Vector childs = new Vector();
	/** 実際にノードが格納されている場所 */
	public HelpNode thisNode;
    

/**
 * Only the root is built with a null name, and it is never a child, so findNodeByName never
 * compares against a null name.
 */
public internalNode(String name){
      this.name = name;
    }

    /* 指定した名前に該当する子ノードを返す */
	/* 該当する子ノードが存在しない場合はnull */
	public internalNode findNodeByName(String name)
	{
	  for (int i = 0; i < childs.size();i++)
	  {
		internalNode in = (internalNode)childs.get(i);
		// compareTo returns 0 only for equal strings, so this is an exact, case-sensitive match;
		// the scan is linear and returns the first matching child.
		if (in.name.compareTo(name)==0)return in;
		}
	  return null;
      }
    }

  /**
   * コンテキストヘルプを登録します。
   * 引数のnameSpaceはツリー構造のコンポーネントを表現すべきです。
   * 例えばobject.home.storeという文字列はツリー構造を表します。
   * @param nameSpace コンテキストヘルプの名前空間を指定します。
   * @param label ラベルとなる文字列を指定します。
   * @param uri コンテキストヘルプのURIを指定します。
   */
  public synchronized void register(String nameSpace,EBString label, String uri)
  {
	// 登録されるノードの作成
	HelpNode helpNode = new HelpNode(this);
	helpNode.setName(nameSpace);
	helpNode.setLabel(label);
	helpNode.setURI(uri);

	//ネームスペースを要素ごとに分解する
	String[] nse = parseNameSpace(nameSpace);
	//ツリーをたどって登録する
	internalNode pn = helpTreeRoot;
	// Example: registering "r.1.2" in an empty tree creates r, r.1 and r.1.2 in turn; r and r.1
	// get placeholder HelpNodes with only a name, so their label and URI stay null.
	for (int i = 0; i < nse.length;i++)
	{
	  //検索．
	  internalNode in = pn.findNodeByName(nse[i]);
	  if (in == null)
	  {
		//対応するものがなければ作成
		in = new internalNode(nse[i]);
		// Placeholders carry the prefix path as their name, so getChilds on them can find their
		// own children.
		in.thisNode = new HelpNode(this);
		in.thisNode.setName( makeNameSpace(nse,i+1) );
		pn.childs.add(in);
		}
	  // At the last segment the registered node replaces any placeholder or earlier registration
	  // while existing children are kept; an empty namespace has no segments, so nothing is
	  // stored.
	  pn = in;
	  //一番最後に役割を付与する
	  if ( i == nse.length-1 )
	    pn.thisNode = helpNode;
	}
  }

  /**
   * 指定したネームスペースに対応したヘルプノードの子ノードを取得します。
   * @param nameSpace 対象のネームスペースを指定します。
   * @return ヘルプノードが返ります。
   */
  public HelpNode[] getChildNodes(String nameSpace)
  {
	  // An unknown path yields an empty array rather than null; an empty namespace lists the
	  // top-level nodes.
	  String[] nse = parseNameSpace(nameSpace);
	  internalNode pn = helpTreeRoot;
	  for (int i = 0; i < nse.length;i++){
	    internalNode in = pn.findNodeByName(nse[i]);
	    if ( in == null )return new HelpNode[0];
		pn = in;
      }
      // Children come back in registration order because register only appends to childs.
      ArrayList al = new ArrayList();
      for (int i = 0; i < pn.childs.size(); i++){
        internalNode in = (internalNode)pn.childs.get(i);
        al.add(in.thisNode);
      }
      return (HelpNode[])al.toArray(new HelpNode[0]);
  }

  /**
   * 指定したネームスペースに対応したヘルプノードを取得します。
   * 存在しないネームスペースが指定された場合null参照が返ります。
   * @param nameSpace 対象のネームスペースを指定します。
   * @return ヘルプノードが返ります。
   */
  public HelpNode get(String nameSpace)
  {
    // An empty namespace stops at the root, whose thisNode is null.
    String[] nse = parseNameSpace(nameSpace);
    internalNode pn = helpTreeRoot;
    for (int i = 0; i < nse.length; i++)
    {
      internalNode in = pn.findNodeByName(nse[i]);
      if (in == null)
      {
        return null;
      }
      pn = in;
    }
    return pn.thisNode;
  }

  /**
   * 指定したネームスペースに対応したヘルプノードのURIを取得します。
   * @param nameSpace 対象のネームスペースを指定します。
   * @return URIが返ります。ノードが存在しない場合はnullが返ります。
   */
  public String getURI(String nameSpace)
  {
	  // get returns null for unknown paths, so the dereference throws and the handler turns that
	  // into null; placeholder nodes also give null because their URI was never set.
	  try {
		  return get(nameSpace).getURI();
    }
    catch (NullPointerException npe){
	  return null;
      }
  }

  /**
   * ネームスペースを"."で区切り、要素ごとの配列に分解します。
   * @param nameSpace 分解するネームスペース
   * @return 要素ごとの配列
   */
  private String[] parseNameSpace(String nameSpace)
  {
    // StringTokenizer drops empty tokens, so "a..b" and ".a.b." both split to {a, b}, and
    // makeNameSpace later rebuilds names without the extra dots.
    StringTokenizer st = new StringTokenizer(nameSpace,".");
	String[] r = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens())
    {
        r[i++] = st.nextToken();
    }
    return r;
  }

  /* 先頭からparts個の要素を"."で連結したネームスペースを作成する */
  private String makeNameSpace(String[] names,int parts)
  {
    String r = "";
    // Example: names {r, 1, 2} with parts 2 gives "r.1"; parts 0 gives the empty string.
    for (int i = 0; i < parts; i++)
    {
      r += names[i];
      if (i != parts - 1)
      {
        r += ".";
      }
    }

    return r;
  }

  /* パラメータの設定 */
  public void setInitialParameter(Properties initial_parameters)
  {
	//　特になにもない
  }
  /* 初期化 */
  public void initialize() throws EBInitialException
  {
	//　特になにもない
  }
  /* EBObjectHomeインターフェイス**/
  /*　サービスであるか否か */
  public boolean isService()
  {
    return true;
  }
  /* オブジェクトの名前空間取得 */
  public String getName()
  {
    return "net.prilavex.services.help";
  }
  /* オブジェクトの表示名 */
  public EBString getDisplayName()
  {
    return LangConst.MODULE_NAME;
  }
  /*　このオブジェクトの独自プロパティ取得 */
  public java.util.Properties getProperties()
  {
    // Properties, runtime properties, the management URL and the installer are not provided;
    // callers get UnsupportedOperationException.
    throw new java.lang.UnsupportedOperationException();
  }
  /*　このオブジェクトの独自ランタイムプロパティ取得 */
  public java.util.Properties getRuntimeProperties()
  {
    throw new java.lang.UnsupportedOperationException();
  }
  /*　インスタンスオブジェクト参照取得 */
  public EBObject getEBObject()
  {
    return this;
  }
  /* 管理用のURL文字列を取得 */
  public String getManagementURL()
  {
    throw new java.lang.UnsupportedOperationException();
  }
  /* 自身のインストーラオブジェクト取得 */
  public EBInstaller getInstaller()
  {
    throw new java.lang.UnsupportedOperationException();
  }
  /* 版数情報取得 */
  public Version getVersion()
  {
	try{
	  // The version object is loaded by class name, and any failure to load or instantiate it
	  // gives null.
	  return (Version)Class.forName("net.prilavex.services.help.VersionImpl").newInstance();
    }
    catch(Exception e){
	  return null;
      }
  }

  /* EBObjectインターフェイス*/
  /* オーナーホーム参照取得*/
  public EBObjectHome getEBObjectHome()
  {
    // Home and object are the same instance, matching getEBObject.
    return this;
  }
}
