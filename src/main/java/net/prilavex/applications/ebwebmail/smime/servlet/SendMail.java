/*
 * Handles the submission of a composed mail that may be S/MIME signed or encrypted, reading every
 * field from a multipart upload parsed before this command runs. validateForm rejects the request
 * when the session context is gone, the parsed upload request is missing, or the to, cc and bcc
 * fields are all blank. execute repeats the session check and builds an EBMail from the form. It
 * picks the sender from a POP3 account owned by the user or from the user's account record, and
 * collects attachments from an earlier mail, from uploaded files and from the document store. It
 * then lets SMIMEMailSender build and send the mail. Each failure puts codes into an error map
 * stored as "EBWEBMAIL_EXCEPTION" and routes to the error page, and mails that fail S/MIME checks
 * or delivery are still filed in "outbox" with EBMAIL_SENT_FAIL.
 */
package net.prilavex.applications.ebwebmail.smime.servlet;

import com.jspsmart.upload.Request;
import com.jspsmart.upload.SmartUpload;
import com.jspsmart.upload.SmartUploadException;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBFatalError;
import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.applications.ebdocument.servlet.ACL;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.EBIFContextNotExistException;
import net.prilavex.applications.ebwebmail.EBAttachment;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailBox;
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.EBWebMail;
import net.prilavex.applications.ebwebmail.EBWebMailException;
import net.prilavex.applications.ebwebmail.FileAdapter;
import net.prilavex.applications.ebwebmail.POP3Account;
import net.prilavex.applications.ebwebmail.SendMailFailedException;
import net.prilavex.applications.ebwebmail.smime.SMIMEMailSender;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.webstore.FileEncryptedException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SendMail 
       implements Command 
{
    private Logger log = Logger.getLogger(SaveMail.class);
    /**
     * Bare page name; every error route prefixes it with the context path and "/ebwebmail/", so a
     * context path of "/app" gives "/app/ebwebmail/smime_error.jsp".
     */
    private static String ERROR_PAGE = "smime_error.jsp";    
        
    /**
     * Returns false only after it has already stored the error map and the error page in
     * commandResult, so a caller that gets false needs to do nothing more; true lets execute run.
     */
    public boolean validateForm( ServletConfig config, 
                                 HttpServletRequest request,
                                 HttpServletResponse response, 
                                 CommandResult commandResult )
    throws ServletException,
           IOException
    {
        Map errorInfo = new HashMap();

        String userID = null;
        try {
            // The lookup serves as the session check: a missing EBIFContext is reported as
            // ERROR_SESSION_TIMEOUT with an empty detail string.
            userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
        } catch ( EBIFContextNotExistException e ) {
            errorInfo.put( "ERROR_SESSION_TIMEOUT", "" );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
            return false;
        }                
        
        // The parsed upload must already be stored in commandResult under "_smart_up_load_",
        // because multipart fields cannot be read through the plain servlet request.
        SmartUpload smartUpload = (SmartUpload)commandResult.getAttribute("_smart_up_load_");        
        Request smartRequest = smartUpload.getRequest();        
        
        if ( smartRequest == null ) {
            errorInfo.put( "ERROR_REQUEST_FAIL", "request not avaliable" );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
            
            return false;
        }
        
        String strTo  = null;
        String strCc  = null;
        String strBcc = null;
        strTo = smartRequest.getParameter( "to");
        strCc = smartRequest.getParameter( "cc");
        strBcc = smartRequest.getParameter( "bcc");
            
        // A field counts as present when it is non-null and non-empty, so to="" with cc missing
        // and bcc="a@x" passes, and a value of only spaces also passes.
        if ( (strTo == null || strTo.length() == 0 )
           && (strCc == null || strCc.length()== 0 )
           && (strBcc == null || strBcc.length() == 0 ) ) {
            errorInfo.put( "ERROR_BLANK_RCIPIENT", "no valid recipients" );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
            return false;                                                           
        }
        
        return true;        
    }    
    
    
    /**
     * Builds and sends the mail in a fixed order: sender and headers, then attachments, then
     * buildMail, then the S/MIME checks, then sendMail. The recipient check is not repeated here.
     */
    public void execute( ServletConfig config, 
                         HttpServletRequest request, 
                         HttpServletResponse response, 
                         CommandResult commandResult ) 
    throws ServletException,
           IOException 
    {
        Map errorInfo = new HashMap();

        String userID = null;
        try {
            userID = EBIFContext.getEBIFContext(request).getLoginAccountID();
        } catch ( EBIFContextNotExistException e ) {
            errorInfo.put( "ERROR_SESSION_TIMEOUT", "" );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
            return;
        }
        
        //message parameter
        SmartUpload smartUpload = (SmartUpload)commandResult.getAttribute("_smart_up_load_");
        Request smartRequest = smartUpload.getRequest();
        // Missing to, cc or bcc fields stay null. Subject and message default to empty EBStrings,
        // and priority defaults to "3".
        EBString to=null, cc=null, bcc=null;
        if (smartRequest.getParameter( "to") != null )
            to = new EBString( smartRequest.getParameter( "to"));
        if (smartRequest.getParameter( "cc") != null )
            cc = new EBString( smartRequest.getParameter( "cc"));
        if (smartRequest.getParameter( "bcc") != null )
            bcc = new EBString( smartRequest.getParameter( "bcc"));
        EBString subject = smartRequest.getParameter( "subject") == null ? new EBString("") : new EBString( smartRequest.getParameter( "subject") );
        EBString message = smartRequest.getParameter( "message") == null ? new EBString("") : new EBString( smartRequest.getParameter( "message"));
        String priority = smartRequest.getParameter( "priority") == null ? "3" : smartRequest.getParameter( "priority");
        
        // The webmail service is looked up by its package-name key. The mailbox is fetched here
        // because the original mail for forwarded attachments is read from it.
        EBWebMail webmail = (EBWebMail)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebwebmail").getEBObject();
        EBMailBox mailbox = webmail.getMailBox( userID );
        
        EBMail mail = new EBMail( userID );
        // The flag starts as EBMAIL_SENT. The sign and encrypt flags appended next are subtracted
        // again further down when the sender lacks a key or a recipient lacks a certificate.
        mail.setMailFlag( EBMail.EBMAIL_SENT );
        
        String smimeSign = smartRequest.getParameter( "smime_sign");
        String smimeEncrypt = smartRequest.getParameter( "smime_encrypt");
        // Only the exact value "1" turns on signing; any other value, or a missing field, leaves
        // the mail unsigned. The same rule applies to encryption below.
        if ( smimeSign != null && smimeSign.equals( "1" ) ) {
            mail.appendMailFlag( EBMail.EBMAIL_SIGNED );
            log.debug( new StringBuffer().append("is a smime sign mail ...........").append(mail.getMailFlag() ).toString() );
        }
        
        if ( smimeEncrypt != null && smimeEncrypt.equals( "1" ) )  {
            mail.appendMailFlag( EBMail.EBMAIL_ENCRYPTED );
            log.debug( new StringBuffer().append("is a smime encryty mail ...........").append(mail.getMailFlag() ).toString() );
        }        
        
        String pop3ID = null;
        pop3ID = smartRequest.getParameter("pop3_id");
        
        log.debug( new StringBuffer().append("pop3_id is ").append( pop3ID ).toString() );
        // A pop3_id that is null, empty or "0" selects the user's own account as sender, so "0"
        // gives pa == null.
        POP3Account pa = (pop3ID == null) || (pop3ID.length() <= 0) || pop3ID.equals("0") ? null : webmail.getPOP3Account( pop3ID );
        // An account owned by another user is dropped, and pop3ID is cleared so the sender lookup
        // further down does not use that account either.
        if ( pa != null && !userID.equals( pa.getUserID() ) ) { pa = null; pop3ID = null; }
        if ( pa == null ) {
            AccountService as = (AccountService)EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
            Account senderAccount = null;
            try {
                senderAccount = as.getAccountByID( userID );
                // The sender is written as a quoted display name followed by the address in angle
                // brackets, for example "Ann" <ann@host>. If the account record is missing this is
                // only logged, and the sender stays unset.
                mail.setSender( new EBString(new StringBuffer().append("\"").append(senderAccount.username.sys()).append("\" <").append(senderAccount.email.sys()).append(">").toString() ) );
            } catch ( AccountNotExistException anee ) {
                log.warn( anee );
            }            
        } else {
            mail.setSender( new EBString( new StringBuffer().append("\"").append( pa.getDispName().sys()).append("\" <").append( pa.getAddress() ).append(">").toString() ) );            
        }        
        
        // Each address field is split on commas. cc and bcc are only appended when the field was
        // present.
        mail.appendToAddr( EBMailUtil.split( to, "," ) );
        if ( cc != null ) mail.appendCCAddr( EBMailUtil.split( cc, "," ) );        
        if ( bcc != null ) mail.appendBCCAddr( EBMailUtil.split( bcc, "," ) );                
        // The recipient is forced to a non-null empty value so the mail can be stored even when no
        // recipient was set.
        if ( mail.getRecipient() == null ) mail.setRecipient( new EBString("") );
        mail.setSubject( subject );
        mail.setMessage( message );
        mail.setPriority( priority );  
        // The message body is always marked as HTML, whatever the form sent.
        mail.asHtml( true );      
        
        String mailID = smartRequest.getParameter("mail_id");
        EBMail originMail = null;
        // mail_id names an existing mail in the user's mailbox. Each origin_atta value is parsed
        // as an integer attachment index into that mail, and indexes that return null are skipped.
        if ( mailID != null && mailID.length() > 0 ) {
            try {
                originMail = mailbox.getMail( mailID );
                String [] originAttas = smartRequest.getParameterValues("origin_atta"); 
                if ( originAttas != null && originAttas.length > 0 ) {
                        for( int i=0; i<originAttas.length; i++ ) {
                            EBAttachment atta = originMail.getAttachment( Integer.parseInt( originAttas[i] ) );
                            if ( atta != null ) {
                                mail.appendAttachment( atta );
                            }
                        }
                }
            } catch ( EBWebMailException ebae ) {
                log.warn( "Append OriginMail's Attachemnt ", ebae );
            }
        }
                
        FileAdapter fileAdapter = null;
        try {
            // Upload entries of size zero, such as file inputs left empty, are skipped. A missing
            // content type falls back to application/octet-stream.
            int n = smartUpload.getFiles().getCount();
            for (int i=0; i<n; i++) {
                fileAdapter = new FileAdapter( smartUpload.getFiles().getFile(i) );
                if ( fileAdapter.getSize() > 0 ) {
                    EBString fileName = new EBString(fileAdapter.getFileName());
                    String contentType = fileAdapter.getContentType() == null ? "application/octet-stream" : fileAdapter.getContentType();
                    EBAttachment atta = new EBAttachment( fileName, contentType, fileAdapter.getSize(), fileAdapter.getInputStream() );                    
                    mail.appendAttachment( atta );
                }
            }

        } catch ( java.io.IOException ioe ) {
            log.warn( new StringBuffer().append( "occur io exception while upload file " ).append( ioe ).toString() );
            throw new net.prilavex.EBFatalError( ioe.getMessage(), ioe );
        } catch ( SmartUploadException sue ) {
            log.warn( new StringBuffer().append( "occur smartupload exception while save upload file " ).append( sue ).toString() );
            throw new net.prilavex.EBFatalError( sue.getMessage(), sue );
        }
        
        //Appen attachemnt from EBDocument
        String [] ebDocuments = smartRequest.getParameterValues("ebdocument");
        if ( ebDocuments != null ) {
            EBDocument ebDocObject = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument").getEBObject();
            EBAttachment ebDocAtta = null;
            WebFile wf = null;
            String contentType = null;
            for( int i=0; i<ebDocuments.length; i++ ) {
                try {                    
                    ACL.checkPermission( ACL.CHECK_FILE, userID, ebDocuments[i], ACL.FILE_READ );
                    wf = ebDocObject.getFileByID( ebDocuments[i] );
                    contentType = config.getServletContext().getMimeType( wf.getName().sys() );
                    contentType = ( contentType == null || contentType.length() == 0 ) ? "application/octet-stream" : contentType;
                    ebDocAtta = new EBAttachment( wf.getName(), 
                                                  contentType, 
                                                  wf.getCurrentVersion().getSize(),
                                                  wf.getCurrentVersion().getInputStream() );           
                } catch ( NotPermittedException npe ) {
                    log.warn( new StringBuffer().append("ebdocument not has permitted to read by id: ").append( ebDocuments[i] ).toString(), npe );
                    errorInfo.put( "ERROR_EBDOCUMENT_NOTPERMITTED", npe.getMessage() );
                    //go next ebdoc
                    continue;
                } catch ( FileNotExistException fnee2 ) {
                    log.warn( "occur Exception While Do EBDocument Attachment", fnee2 );
                    errorInfo.put( "ERROR_EBDOCUMENT_NOTEXIST", fnee2.getMessage() );
                    continue;
                } catch ( FileEncryptedException fee ) {
                    log.warn( new StringBuffer().append("occur Exception While Do EBDocument Attachment [name:").append(wf.getName()).append("]").toString(), fee );
                    errorInfo.put( "ERROR_EBDOCUMENT_ENCRYPTED", fee.getMessage() );
                    continue;
                }  
                
                mail.appendAttachment( ebDocAtta );
            }
            
            // Up to this point only the document loop can have filled errorInfo. Any entry stops
            // the send before any mail is built.
            if ( !errorInfo.isEmpty() ) {
                commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
                commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                               .append( "/ebwebmail/" )
                                                               .append( ERROR_PAGE )
                                                               .toString() );
                return;
            }
        }
        
        // The sender object holds state: buildMail must run before getInvalidSender,
        // getInvalidRecipients and sendMail, which read the results of that build.
        SMIMEMailSender sender = (SMIMEMailSender)webmail.getSMIMEMailSender(pop3ID);
        try {
            log.debug("start build mail ...........");
            // buildMail returns the mail that will be stored, and it replaces the local one. Any
            // exception routes to the error page, and nothing is stored.
            mail = sender.buildMail( mail );        
        } catch ( Exception e ) {
            log.warn( new StringBuffer().append("build mail failed ").append( e ).toString() );
            errorInfo.put( "ERROR_BUILD_FAILEd", "build mail failed" );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                            .append( "/ebwebmail/" )
                                                            .append( ERROR_PAGE )
                                                            .toString() );            
            return;
        }        
        
        // A non-null invalid sender means no private key was found for signing. The sign flag is
        // removed by subtracting it from the flag value.
        if ( sender.getInvalidSender() != null ) {
            log.debug( new StringBuffer().append("sender ").append( sender.getInvalidSender() ).append(" have no privatekey").toString() );
            mail.setMailFlag( mail.getMailFlag() - EBMail.EBMAIL_SIGNED );
            errorInfo.put( "ERROR_SMIME_PRIVATEKEY_NOT_FOUND", new StringBuffer().append("[").append( sender.getInvalidSender() ).append("]").toString() );
        }
        
        // Recipients without certificates are listed through join, so two addresses x@y and z@w
        // appear as "[x@y, z@w]".
        if ( sender.getInvalidRecipients().length > 0 ) {
            log.debug( new StringBuffer().append("recipients ").append( join( sender.getInvalidRecipients() ) ).append(" have no certificate").toString() );
            mail.setMailFlag( mail.getMailFlag() - EBMail.EBMAIL_ENCRYPTED );
            errorInfo.put( "ERROR_SMIME_CERTIFICATE_NOT_FOUND", join( sender.getInvalidRecipients() ) );
        }
               
        log.debug("check smime error ........................");
        
        // Both S/MIME checks run before this test, so the error page can report a missing key and
        // missing certificates together. The mail is filed in the outbox as failed and is not
        // sent.
        if ( sender.getInvalidSender() != null || sender.getInvalidRecipients().length > 0 ) {
            mail.appendMailFlag( EBMail.EBMAIL_SENT_FAIL );
            webmail.getMailBox(userID).getFolder( "outbox" ).appendMail( mail );            
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
            return;            
        }         
        
        log.debug("smime check ok ........................");
        try {
            log.debug("send mail ................................");
            // sendMail takes no arguments and sends what buildMail prepared. The mail is filed in
            // the outbox only after the send returns.
            sender.sendMail();
            webmail.getMailBox(userID).getFolder("outbox").appendMail( mail );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/send_mail_ok.jsp" )
                                                           .toString() );
        } catch ( SendMailFailedException smfe ) {
            //deliver fail. save mail to outbox folder marked as failed
            log.warn( "send mail fail ", smfe );
            
            // The failure is classified by substrings of the exception message, and the first
            // match wins. "No recipient addresses" and "Invalid Addresses" both map to
            // ERROR_INVALID_ADDRESS, and any other text maps to ERROR_SENT_MAIL_FAIL.
            if ( smfe.getMessage().indexOf("Could not connect to SMTP host") != -1 ) {
                errorInfo.put( "ERROR_SMTP_SERVER_NOT_READY", smfe.getMessage() );
            } else if ( smfe.getMessage().indexOf("No recipient addresses") != -1  ) {
                errorInfo.put( "ERROR_INVALID_ADDRESS", smfe.getMessage() );
            } else if ( smfe.getMessage().indexOf("Invalid Addresses") != -1  ) {
                errorInfo.put( "ERROR_INVALID_ADDRESS", smfe.getMessage() );
            } else {
                errorInfo.put( "ERROR_SENT_MAIL_FAIL", smfe.getMessage() );
            }            
            // The built mail replaced the one whose recipient was set earlier, so the recipient is
            // made non-null again before filing.
            if ( mail.getRecipient() == null ) mail.setRecipient( new EBString("") ); 
            mail.appendMailFlag( EBMail.EBMAIL_SENT_FAIL );
            webmail.getMailBox(userID).getFolder("outbox").appendMail( mail );
            commandResult.setAttribute("EBWEBMAIL_EXCEPTION", errorInfo );
            commandResult.setResultPage( new StringBuffer().append( request.getContextPath() )
                                                           .append( "/ebwebmail/" )
                                                           .append( ERROR_PAGE )
                                                           .toString() );
        }
        
    }
    
    /**
     * Returns "" for null or empty input, and otherwise the bracketed, comma-separated form from
     * List.toString.
     */
    private String join( String [] arr ) {
        if ( arr == null || arr.length == 0 ) return "";
        return Arrays.asList( arr ).toString();
    } 
    
    
}
