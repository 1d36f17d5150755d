/*
 * Signature is a named signature text owned by an account, shown as one row in a paginated table
 * through getColumn.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class Signature implements PageObject {

	public EBString name;
  public EBString content;
	/**
	 * Only read by the "default" column. Like account_id and signature_id, it is not set by the
	 * constructor, so it stays false until package code sets it.
	 */
	boolean default_sign;

	String account_id;
 	String signature_id;

  public Signature(EBString name, EBString content) {
		this.name = name;
    this.content = content;
  }

	public String getID() { return signature_id; }
	public String getAccountID() { return account_id; }
  public String toString() {
    return "[id:"+ signature_id +"][account_id" + account_id + "][name:" + name +
		"][content:" + content + "]";
  }

  /**
   * The parameter shadows the name field, so the field is reached through this.name. Unknown
   * column names return null.
   */
  public String getColumn(String name) {
  	// For the default signature, this returns a ready-made HTML img tag for a 16×16 icon, so the
  	// table shows a mark instead of text. Otherwise it returns an empty string.
  	if (name.compareTo("default") == 0)
  		if (default_sign) return "<img src=\"images/ok0.gif\" width=\"16\" height=\"16\">";
  		else return "";
  	else if (name.compareTo("account_id") == 0) return account_id;
  	else if (name.compareTo("signature_id") == 0) return signature_id;
  	else if (name.compareTo("name") == 0) return this.name.disp();
		else if (name.compareTo("content") == 0) return content.disp();
    else return null;
  }
}
