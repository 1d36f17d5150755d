/*
 * Links index entries to the webmail viewer: an entry ID becomes the mail_id value of the
 * single-mail page URL, and every summary is empty.
 */
package net.prilavex.applications.ebwebmail.indexlet;

import net.prilavex.applications.ebwebmail.LangConst;
import net.prilavex.services.index.Indexlet;
import net.prilavex.util.EBString;

/**
 * <b>EB webmail index provider</b><br>
 *
 */
public class EBWebMailIndexlet implements Indexlet{

  /**
   * Holds this class's own fully qualified name.
   */
  public static final String INDEX_CLASS_NAME = "net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet";

  public EBString getSummaryFromID(String ID){
    return new EBString("");
  }

  public EBString getTypeDescription(){
    return LangConst.INDEXLET_DESC;
  }

  public String getURLFromID(String ID){
    String url = "/prilavex/ebwebmail/view_mail_single.jsp?mail_id=";
    return url + ID;
  }

}
