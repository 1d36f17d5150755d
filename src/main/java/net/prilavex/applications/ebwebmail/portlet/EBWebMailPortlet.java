/*
 * Renders a portlet listing links to the user's new inbox mails. The constructor sets the title,
 * the description and one configurable display count; getHTMLContent reads that count from the
 * context's parameters, looks up the webmail object, takes the inbox's new mails and writes one
 * popup link per mail with its subject escaped by escapeHTML, followed by a link that opens the
 * full webmail page.
 */
package net.prilavex.applications.ebwebmail.portlet;

import java.util.Properties;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.LangConst;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

/**
 * <b>EBWebMail portlet</b><br>
 *
 */
public class EBWebMailPortlet extends AbstractPortlet{

  private Logger log = Logger.getLogger(EBWebMailPortlet.class);

  private static String PARAM_NAME = "display_count";

  public EBWebMailPortlet(){

    super.title = LangConst.PORTLET_TITLE;
    super.description = LangConst.PORTLET_DESC;

    // The one parameter, display_count, defaults to 5, the same value getHTMLContent falls back to
    // when the setting is missing or not a number.
    super.configurator = new PortletConfiguratorImpl(
      new ParameterImpl[] {
        new ParameterImpl(
          PARAM_NAME                                //  name
          , "5"                                     //  value
          , ParameterMetaData.TYPE_INT              //  type
          , LangConst.PORTLET_PARAM_NAME            //  display name
          , LangConst.PORTLET_PARAM_DESC            //  description
          , 2                                       //  length
          , null                                    //  parameter option
        )
      }
    );
  }

  public boolean supportsType(MimeType mimetype){
    // Only a MIME type comparing equal to HTML is accepted; every other type returns false.
    if(mimetype.compareTo(MimeType.HTML) == 0)
      return true;
    else
      return false;
  }

  public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException{
    StringBuffer content = new StringBuffer();
    try{
      Properties params = super.context.getParameters();
      int displayCount = 5;
      try{
        // A missing value uses the default "5" and a non-numeric one is caught below, so
        // displayCount is 5 in both cases.
        displayCount = Integer.parseInt(params.getProperty(PARAM_NAME, "5"));
      }catch(NumberFormatException e){
        displayCount = 5;
      }
      String userID = super.context.getUserID();

      EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();

      EBMail[] mails = webmail.getMailBox(userID).getFolder("inbox").getNewMails(null);
      EBMail mail = null;

      // Loops displayCount times whatever the number of mails; with displayCount 5 and 3 new
      // mails, indexes 3 and 4 throw and are skipped, giving 3 links. A zero or negative count
      // writes no mail links.
      for(int i = 0;i < displayCount; i++){
        try{
          mail = mails[i];
          // The mail ID appears both in the view URL and in the window name, so each mail opens in
          // its own popup window.
          content.append("<a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebwebmail/view_mail_single.jsp?mail_id=")
                 .append(mail.getID())
                 .append("','portlet_view_mail").append(mail.getID())
                 .append("', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\">")
                 .append("<img src=\"/prilavex/ebwebmail/images/new_mail.gif\" width=\"18\" height=\"18\" border=\"0\">")
                 .append(escapeHTML(String.valueOf(mail.getSubject().cvt("iso-8859-1")))).append("</a><br>");
        }catch(ArrayIndexOutOfBoundsException aiobe){}
      }
      // The closing link is always added, even when no mail links were written.
      content.append("<p align=\"right\"><a href=\"javascript:;\"")
             .append(" onclick=\"window.open('/prilavex/ebwebmail/','net_prilavex_applications_ebwebmail'")
             .append(",'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\">").append(LangConst.PORTLET_MORE)
             .append("</a></p>");

      return new EBString(content.toString(), "iso-8859-1").disp();
    }
    catch(Exception e){
      // Any exception inside the try is logged here and replaced by a PortletException that
      // carries no message or cause.
      log.error("portlet [EBWebMailPortlet].", e);
      throw new PortletException();
    }

  }

  /**
   * Replaces the five HTML-special characters so subject text cannot end the link markup. For
   * example, a<b & "c" gives a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHTML(String text){
    // Sized to the input length, since the output is never shorter than the input.
    StringBuffer result = new StringBuffer(text.length());
    for(int i = 0; i < text.length(); i++){
      char c = text.charAt(i);
      switch(c){
        case '&': result.append("&amp;"); break;
        case '<': result.append("&lt;"); break;
        case '>': result.append("&gt;"); break;
        case '"': result.append("&quot;"); break;
        case '\'': result.append("&#39;"); break;
        default: result.append(c);
      }
    }
    return result.toString();
  }

}
