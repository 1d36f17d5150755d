/*
 * Pulls new mail for one account from a James-backed store through an ADOJames object and passes
 * each message to a MailExport callback, after filling in its owner, dates, flags and parsed
 * headers. fetchMails drives the loop: it asks the ADO for a count, fetches that many messages,
 * runs each through buildMail, exports it, and only then removes it by UID. buildMail reads the
 * raw source stream twice: once as a MimeMessage in checkSmime to add S/MIME flags, and once as a
 * MimeBodyPart for Subject, From, To, CC and the attachment flag. setADO must be called before
 * fetchMails, because jmdao starts out null.
 */
package net.prilavex.applications.ebwebmail;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.HeaderTokenizer;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import net.prilavex.EBFatalError;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class JamesMailAdapter implements MailAdapter {

  /**
   * Owner ID that buildMail copies onto every mail as userID.
   */
  private String uid;

  /**
   * Account name passed to every ADO call in fetchMails.
   */
  private String account;

  private DataSource datasource;

  private ADOJames jmdao = null;

  private Logger log = Logger.getLogger(JamesMailAdapter.class);

  JamesMailAdapter( String uid, String account ) {
    this.uid = uid;
    this.account = account;
  }

  /**
   * Package-private, and the only way to set jmdao.
   */
  void setADO( ADOJames jmdao ) {
    this.jmdao = jmdao;
  }

  public void fetchMails( MailExport export ) {
    // The count is read once, and fetchNewMail is then called exactly that many times.
    int count = jmdao.checkNewMail( account );
    log.debug( " found " + count + " new mail" );
    for( int i = 0; i < count; i++ ) {
      EBMail mail = jmdao.fetchNewMail( account );
      // A null fetch still uses up one of the counted iterations, and it is neither exported nor
      // removed.
      if( mail != null ) {
        export.export( buildMail( mail ) );
        // Removal comes after export, so if buildMail throws EBFatalError the loop stops and the
        // current mail stays in the store.
        jmdao.removeMail( mail.getMailUID() );
      }
      log.debug( "fetch mail No." + ( i + 1 ) );
    }
  }

  /**
   * Always throws, so callers cannot set a capacity limit through this adapter.
   */
  public void setCapacityLimited( int capacity ) {
    throw new UnsupportedOperationException();
  }

  private EBMail buildMail( EBMail mail ) {

    // This used to temporarily store the HeaderTokenizer instance.
    HeaderTokenizer token = null;

    // This will used to temporarily store the charset
    String charset = null;

    // Every built mail gets this adapter's uid and the current time as its received date, and
    // starts flagged received and unread; checkSmime may then add the SIGNED or ENCRYPTED bits.
    mail.userID = uid;

    mail.setRcvdDate( new java.util.Date() );

    mail.setMailFlag( EBMail.EBMAIL_RECEIVED | EBMail.EBMAIL_NOT_READ );

    try {
      checkSmime( mail );

      MimeBodyPart mbp = new MimeBodyPart( mail.getSourceStream() );

      // setting subject
      String ss = mbp.getHeader( "Subject", null );
      // The subject's charset, with iso-8859-1 as the fallback, picks one of three ways to store
      // it: the raw header as iso-8859-1, the decoded text with no charset for "utf8", or the
      // decoded text tagged with the charset found.
      charset = EBMailUtil.getCharset( ss, "iso-8859-1" );
      if( charset.equals( "iso-8859-1" ) )
        mail.setSubject( new EBString( ss, "iso-8859-1" ) );
      else if( charset.equalsIgnoreCase( "utf8" ) )
        mail.setSubject( new EBString( MimeUtility.decodeText( ss ) ) );
      else
        mail.setSubject( new EBString( MimeUtility.decodeText( ss ), charset ) );

      // set sender
      ss = mbp.getHeader( "From", null );
      if( ss != null ) {
        // Only the first address in the From header is used.
        InternetAddress addr = InternetAddress.parse( ss )[0];
        // The sender is set only when the address has a display name, so a bare From address
        // leaves the sender as it was.
        if( addr.getPersonal() != null ) {
          // The charset is taken from the first token of the raw header, such as an encoded word
          // at the start of the display name.
          token = new HeaderTokenizer( ss );
          charset =
              EBMailUtil.getCharset( token.next().getValue(), "iso-8859-1" );
          if( charset.equalsIgnoreCase( "utf8" ) ) {
            String tmpFrom = new String( addr.getPersonal().getBytes() );
            mail.setSender( new EBString( "\"" + tmpFrom + "\" <" +
                addr.getAddress() + ">" ) );
          }
          else {
            // For example, From: X <x@h> becomes "\"X\" <x@h>", tagged with the charset found.
            mail.setSender( new EBString( "\"" + addr.getPersonal() + "\" <" +
                addr.getAddress() + ">", charset ) );
          }
        }
      }

      // set recipient
      ss = mbp.getHeader( "To", null );
      if( ss != null )
      {
          // A header with no "@", such as "undisclosed-recipients:;", is only logged.
          if (ss.indexOf("@") != -1) {
            Address[] tos = InternetAddress.parse(ss);
            InternetAddress addr = null;
            token = new HeaderTokenizer(ss);
            charset = EBMailUtil.getCharset( token.next().getValue(), "iso-8859-1" );

            // The recipient comes pre-filled from the store, and only the To entry whose address
            // equals it is rewritten to add the display name.
            String originAddress = mail.getRecipient().toString();
            for (int j = 0; j < tos.length; j++) {
                addr = (InternetAddress) tos[j];
                String strAddress = addr.getAddress();
                EBString ebsAddr = null;
                // If several entries match, the last one wins; if none match, the recipient stays
                // unchanged.
                if (originAddress.equals(strAddress)) {
                    if (addr.getPersonal() != null) {
                        if (charset.equalsIgnoreCase("utf8")) {
                            String tmpAddr = new String(addr.getPersonal().getBytes());
                            ebsAddr = new EBString( "\"" + tmpAddr +
                                   "\" <" + addr.getAddress() + ">" );
                         } else {
                          ebsAddr = new EBString( "\"" + addr.getPersonal() + "\" <" +
                              addr.getAddress() + ">", charset );
                        }
                     } else {
                       // With no display name, the bare address is kept and tagged iso-8859-1.
                       ebsAddr = new EBString( strAddress, "iso-8859-1" );
                     }
                    mail.setRecipient( ebsAddr );
                 }
            }
         } else {
          log.debug("to header not validto");
         }
      }

      // set cc
      ss = mbp.getHeader("CC", null);
      // CC is handled like To and runs after it, so a matching CC entry overwrites any recipient
      // set from To.
      if( ss != null )
      {
          if (ss.indexOf("@") != -1)
          {
            Address[] ccs = InternetAddress.parse( ss );
            token = new HeaderTokenizer( ss );
            charset = EBMailUtil.getCharset( token.next().getValue(), "iso-8859-1" );
            InternetAddress addr = null;
            String originAddress = mail.getRecipient().toString();
            for( int j = 0; j < ccs.length; j++ )
            {
                addr = (InternetAddress)ccs[j];
                String strAddress = addr.getAddress();
                EBString ebsAddr = null;
                if (originAddress.equals(strAddress))
                {
                  if( addr.getPersonal() != null )
                  {
                    if( charset.equalsIgnoreCase( "utf8" ) )
                    {
                      String tmpAddr = new String( addr.getPersonal().getBytes() );
                      ebsAddr = new EBString( "\"" + tmpAddr +
                             "\" <" + addr.getAddress() + ">" );
                    }
                    else
                    {
                      ebsAddr = new EBString( "\"" + addr.getPersonal() + "\" <" +
                          addr.getAddress() + ">", charset );
                    }
                  }
                  else
                  {
                    // Unlike the To branch, the bare address here gets no charset tag.
                    ebsAddr = new EBString( strAddress );
                  }
                  mail.setRecipient( ebsAddr );
                }
            }
          } else {
            log.debug("cc header not valid : " + ss);
          }
      }

      // check whether exists attachment
      mail.asAttachment( mbp.isMimeType( "multipart/mixed" ) );

    }
    catch( IOException ioe ) {
      // Both kinds of parse failure are logged and rethrown as EBFatalError, which this method
      // throws without a throws clause; that ends the fetchMails loop.
      log.warn( ioe );
      throw new EBFatalError( ioe.getMessage(), ioe );
    }
    catch( javax.mail.MessagingException me ) {
      log.warn( me );
      throw new EBFatalError( me.getMessage(), me );
    }
    return mail;
  }

  /*
   * Check the MimeMessage is a signed or encrypted S/MIME message
   */
  private static void checkSmime( EBMail mail ) throws
      javax.mail.MessagingException {
    // create an MimeMessage instance with a blank session
    MimeMessage msg = new MimeMessage( getBlankSession(),
        mail.getSourceStream() );
    // just check whether this MimeMessage is a S/MIME signature message
    if( EBMailUtil.isSigned( msg ) )
      mail.appendMailFlag( EBMail.EBMAIL_SIGNED );
    // just check whether this MimeMessage is a S/MIME encrypt message
    if( EBMailUtil.isEncrypted( msg ) )
      mail.appendMailFlag( EBMail.EBMAIL_ENCRYPTED );
  }

  /**
   * Creates a new Session with empty properties on each call, used only so checkSmime can parse
   * the stream into a MimeMessage.
   */
  private static Session getBlankSession() {
    Properties props = new Properties();
    return Session.getInstance( props );
  }
}
