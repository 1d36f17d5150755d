/*
 * Builds a notification hint showing how many new mails the logged-in user's inbox holds, together
 * with an icon and a link. setEBIFContext must be called before toString, which reads the account
 * ID from that context, fetches mail through the user's default adapter and then counts the new
 * inbox mails.
 */
package net.prilavex.applications.ebwebmail.notifylet;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Notifylet;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.LangConst;
import net.prilavex.applications.ebwebmail.MailAdapter;

/**
 * <b>EB webmail notification provider</b><br>
 *
 */
public class EBWebMailNotifylet implements Notifylet{

  private EBIFContext context;

  public EBWebMailNotifylet(){
  }

  public String getIcon(){
    return "/prilavex/ebwebmail/images/new_mail.gif";
  }

  public String getURL(){
    return "/prilavex/ebwebmail/";
  }

  public void setEBIFContext(EBIFContext context){
    this.context = context;
  }

  public String toString(){
    String userID = context.getLoginAccountID();

    String displayStr = "";
    int count = 0;

    EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
    try{
      MailAdapter adapter = webmail.getDefaultMailAdapter(userID);
      MailAdapter[] adapters = new MailAdapter[] { adapter };
      // Fetch errors are swallowed, so the hint still shows the count of mails already in the
      // inbox.
      webmail.fetchMail(adapters);
    }catch(Exception ex){
    }

    EBMail[] mails = webmail.getMailBox(userID).getFolder("inbox").getNewMails(null);

    count = mails.length;

    // Nonzero counts are wrapped in a red font tag.
    if(count > 0){
      displayStr = "<font color=\"red\">" + count + "</font>";
    }
    else{
      displayStr = String.valueOf(count);
    }

    return LangConst.NOTIFYLET_HINT.disp() + "(" + displayStr + ")";
  }

}
