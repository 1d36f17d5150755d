/*
 * Loads, removes, flags, moves and searches one user's stored mails through the shared ADO, and
 * each per-mail operation first checks that the mail ID exists for this userID. getMail hands off
 * to getObjectByID, which reads the stored source and, when S/MIME applies, runs doSmime to
 * replace that source with decrypted or unwrapped data. It then parses the result as MIME. To and
 * CC headers become EBString addresses, and the body is chosen by parseAlternativeMultipart,
 * parseMixedMultipart or getMessageBody. Parts marked attachment or inline become EBAttachments.
 * Full-text search uses the index service and keeps only hits that are currently in the named
 * folder.
 */
package net.prilavex.applications.ebwebmail;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.activation.MimeType;
import javax.mail.BodyPart;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.HeaderTokenizer;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebwebmail.smime.EBSmimeException;
import net.prilavex.applications.ebwebmail.smime.SMIMEKeystore;
import net.prilavex.applications.ebwebmail.smime.SMIMEManager;
import net.prilavex.services.index.Index;
import net.prilavex.services.index.QueryParseException;
import net.prilavex.services.index.SearchResult;
import net.prilavex.services.index.Searcher;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBMailBox{

    private String userID = null;
    /**
     * Taken once per instance from EBWebMail; the static parsing methods call EBWebMail.getADO()
     * themselves instead of using this field.
     */
    private ADO ado = EBWebMail.getADO();

    private static Logger log = Logger.getLogger(EBMailBox.class);

    /**
     * Package-private; userID is passed to every ADO lookup, so each instance only sees that
     * user's mails.
     */
    EBMailBox(String userID){

        this.userID = userID;
    }

    public String getUserID(){

        return userID;
    }

    public EBFolder getFolder(String folderName){

        return new EBFolder(folderName, this);
    }

    /**
     *  get new mail count
     */
    public int getNewMailCount(){

        return ado.selectNewMailCount(userID);
    }

    /*
     * get a mail
     */
    public EBMail getMail(String mailID)
	                                throws EBWebMailException{

	// The lookup uses both mailID and userID, so another user's mail is rejected with
	// MailNotExistException exactly as a missing one would be.
	if(!ado.checkMailExists(mailID, userID))
	    throw new MailNotExistException("mail not found");

        return getObjectByID(mailID);
    }

    public void removeMail(String mailID)
	throws MailNotExistException{

	if(!ado.checkMailExists(mailID, userID))
	    throw new MailNotExistException("mail not found");

	// The index entry under the web-mail indexlet is removed before the stored row, so if
	// removeIndex throws, deleteMail is never reached and the mail stays.
	Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
	index.removeIndex(mailID, "net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet");

        ado.deleteMail(mailID);
    }

    public void updateMailFlag(String mailID, int flag)
	throws MailNotExistException{

	if(!ado.checkMailExists(mailID, userID))
	    throw new MailNotExistException("mail not found");

	// The flag value is stored as given; no range or combination check is made here.
	ado.updateMailFlag(mailID, flag);
    }

    public void moveMail(String mailID, String destFolder)
	throws MailNotExistException{

	if(!ado.checkMailExists(mailID, userID))
	    throw new MailNotExistException("mail not found");

	// Only the stored state is rewritten to destFolder; the full-text index is not touched, which
	// is why searchMail filters hits by current folder contents.
	ado.updateMailState(mailID, destFolder);
    }

    /**
     * Always throws UnsupportedOperationException.
     */
    public EBFolder[] getFolders(){

	throw new UnsupportedOperationException("Method: EBFolder.getFolders() not implements !");
    }

    /**
     * get the mails size
     */
    public int getSize(){

        // Always throws UnsupportedOperationException.
        throw new UnsupportedOperationException("Method: EBFolder.getSizs() not implements !");
    }

    /**
     * Without containBody the folder's own search is used and the index is not consulted. With it,
     * index hits are kept only if their ID is in the folder now, in index order. Example: hits a,
     * b, c with the folder holding b and c return the mails for b and c.
     */
    public EBMail[] searchMail(String folderName, EBString keyword, boolean containBody){

        if(!containBody)
            return getFolder(folderName).searhMail(keyword, containBody);

        Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
        SearchResult[] results = null;
        SearchResult result = null;
        EBMail[] blankMails = new EBMail[0];

        Searcher searcher = index.getSearcher();

        try{

            // A bad query is logged and answered with an empty array rather than an exception.
            results = searcher.search(keyword, userID);
        }
        catch(QueryParseException qpe){

            log.warn("occer QueryParseException while search mails ", qpe);
            return blankMails;
        }

        ArrayList mails = new ArrayList();
        EBMail mail = null;
        // the folder a mail is in now (a move changes message_state, not the index title)
        EBFolder folder = getFolder(folderName);
        // Every mail in the folder is loaded (offset 0, count = folder size, no order) just to
        // collect IDs. Each contains() below is a linear scan, so cost grows with hits times
        // folder size.
        EBMail[] inFolder = folder.getMails(0, folder.getMailCount(), null);
        ArrayList folderIDs = new ArrayList();
        for(int i=0; i<inFolder.length; i++)
            folderIDs.add(inFolder[i].getID());

        for(int i=0; i<results.length; i++){

            result = results[i];
            // 该邮件属于该文件夹
            if(folderIDs.contains(result.getID())){

                try{

                    // getMail rechecks existence for this user; any EBWebMailException, including
                    // S/MIME or parse failure, just drops that hit.
                    mail = getMail(results[i].getID());
                }
                catch(EBWebMailException abae){

                    continue;
                }

                if(mail != null)
                    mails.add(mail);
            }
        }

        // Passing the zero-length EBMail array makes toArray return a correctly typed EBMail[],
        // empty when nothing matched.
        return (EBMail[]) mails.toArray(blankMails);
    }

    /**
     * retrieve the mail
     */
    static EBMail getObjectByID(String mailID)
                                    throws EBWebMailException{

        EBMail mail = EBWebMail.getADO().selectMail(mailID);
        Object content = null;
	String mbpContentType = null, charset = null;
        HeaderTokenizer token = null;

        // S/MIME runs only when enabled globally and the mail is received and flagged signed or
        // encrypted. It must come before the MIME parsing below because doSmime swaps in the
        // decrypted or verified source stream.
        if(EBWebMail.smimeSupported && mail.isRcvdMail()
        && (mail.isSigned() || mail.isEncrypted())){

            try{

                doSmime(mail);
            }
            catch(EBSmimeException ebse){

                log.warn(ebse);
                throw new EBWebMailException("occur smime exception", ebse);
            }
            catch(IllegalStateException ise){

                log.warn(ise);
                throw new EBWebMailException("occur smime exception : " + ise.getMessage());
            }
        }

        try{

            // The whole source is parsed as one MimeBodyPart, so message-level headers such as To,
            // CC and Reply-To are read as this part's headers.
            MimeBodyPart mbp = new MimeBodyPart(mail.getSourceStream());

            // A null delimiter makes getHeader return only the first Reply-To value, or null if
            // there is none.
            mail.setReplyTo(mbp.getHeader("Reply-To", null));

            // 取TO地址列表
	    String to = null;

            // To parsing has its own catch, so a malformed To header is only logged. CC below has
            // no such guard; its AddressException is a MessagingException and fails the whole
            // load.
            try{

                to = mbp.getHeader("To", null);

                if(to != null){

                    InternetAddress[] iaddrs = InternetAddress.parse(to);
                    InternetAddress address = null;
                    EBString ebsAddr = null;

                    for(int i=0; i<iaddrs.length; i++){

                        address = iaddrs[i];

                        // Only To entries containing "@" are kept; CC entries are not filtered
                        // this way.
                        if(address.getAddress().indexOf("@") != -1){

                            if(address.getPersonal() != null){
                                
                                // The first token of the address's string form is handed to
                                // EBMailUtil.getCharset, with iso-8859-1 as the fallback, to pick
                                // the charset for the display name.
                                token = new HeaderTokenizer(address.toString());
                                charset = EBMailUtil.getCharset(token.next().getValue(),
                                                                "iso-8859-1");

                                // For "utf8" the personal name is rebuilt from its default-charset
                                // bytes and wrapped without a charset; any other charset is given
                                // to EBString along with the text.
                                if(charset.equalsIgnoreCase("utf8")){

                                    String tmpAddr = new String(address.getPersonal().getBytes());
                                    ebsAddr = new EBString("\"" + tmpAddr +"\" <" +
                                    address.getAddress() + ">");
                                }
                                else
                                    ebsAddr = new EBString("\"" + address.getPersonal() +"\" <" +
                                        address.getAddress() + ">", charset);
                            }
                            else
                                ebsAddr = new EBString(address.getAddress(), "iso-8859-1");

                            mail.appendToAddr(ebsAddr);
                        }
                    }
                }
            }
            catch(javax.mail.internet.AddressException ae){

                log.debug("recipients header not valid : " + to);
            }

            // 取CC地址列表
            String cc = mbp.getHeader("CC", null);

            if(cc != null){

                InternetAddress[] iaddrs = InternetAddress.parse(cc);
                InternetAddress address = null;
                EBString ebsAddr = null;

                for(int i=0; i<iaddrs.length; i++){

                    address = iaddrs[i];

                    if(address.getPersonal() != null){

                        token = new HeaderTokenizer(address.toString());
                        charset = EBMailUtil.getCharset(token.next().getValue(),
                                                                "iso-8859-1");

                        if(charset.equalsIgnoreCase("utf8")){

                            String tmpAddr = new String(address.getPersonal().getBytes());
                            ebsAddr = new EBString("\"" + tmpAddr +"\" <" +
                            address.getAddress() + ">");
                        }
                        else
                            ebsAddr = new EBString("\"" + address.getPersonal() +"\" <" +
                            address.getAddress() + ">", charset);
                    }
                    else
                        ebsAddr = new EBString(address.getAddress(), "iso-8859-1");

                    mail.appendCCAddr(ebsAddr);
                }
            }

            // The raw X-Priority value is stored, or null when the header is absent.
            mail.setPriority(mbp.getHeader("X-Priority", null));

            try{

                // An unrecognised Content-Transfer-Encoding is replaced by 8bit on this in-memory
                // part, so getContent reads the bytes undecoded instead of failing.
                if(mbp.getEncoding() != null){

                    if(!EBMailUtil.isSupportEncoding(mbp.getEncoding()))
                        mbp.setHeader("Content-Transfer-Encoding", "8bit");
                }

                content = mbp.getContent();
            }
            catch(UnsupportedEncodingException uee){

                // An unknown charset is handled by rewriting Content-Type with the charset from
                // EBMailUtil.getContentCharset (default iso-8859-1) and reading again. A second
                // UnsupportedEncodingException is an IOException and ends in the outer catch.
                log.warn("occer java.io.UnsupportedEncodingException : " + uee.getMessage());

                mbpContentType = mbp.getContentType();
    		charset = EBMailUtil.getContentCharset(mbpContentType, "iso-8859-1");
                MimeType mimeType = null;

                try{

                    mimeType = new MimeType(mbpContentType);
                    mimeType.setParameter("charset", charset);
                    log.debug("repair contenttype to " + mimeType.toString());
                }
                catch(Exception ignore){

                    log.warn(ignore);
                }

                // If the Content-Type cannot be parsed, the header is left as it was before the
                // retry.
                if(mimeType != null)
                    mbp.setHeader("Content-Type", mimeType.toString());

                content = mbp.getContent();
            }

            // retrieve the message body
            EBString body = null;

            if(mbp.isMimeType("multipart/alternative"))
                parseAlternativeMultipart((Multipart)content, mail);
            else if(mbp.isMimeType("multipart/*"))
                parseMixedMultipart((Multipart) content, mail);
            else{

                // Single-part mails become the body directly; the HTML flag is set only for
                // text/html, and every other type is read as text.
                mail.asHtml(mbp.isMimeType("text/html"));
                mail.setMessage(getMessageBody(mbp));
            }

            return mail;
        }
        catch(java.io.IOException ioe){

            // Only the message text is carried into EBWebMailException; the original exception is
            // logged, not chained.
            log.warn("getObjectByID", ioe);
            throw new EBWebMailException("occur IOException : " + ioe.getMessage());
        }
        catch(MessagingException me){

            log.warn(me);
            throw new EBWebMailException("occur MessagingException : " + me.getMessage());
        }
    }

    //
    //  multipart/alternative is like this: the first part text/plain, the second text/html
    //  only store the second part
    //
    private static EBMail parseAlternativeMultipart(Multipart amp, EBMail mail)
                                                      throws java.io.IOException, MessagingException{

        // Every text/html part overwrites the message, so the last HTML part wins. If there is
        // none, the message is left untouched, because text/plain parts are never used here.
        int x = 0, y =amp.getCount();

        for(; x<y; x++){
            
            BodyPart ampPart = amp.getBodyPart(x);

            if(ampPart.isMimeType("text/html")){

                mail.asHtml(true);
                mail.setMessage(getMessageBody((MimeBodyPart) ampPart));
            }
        }

        return mail;
    }

    /**
     * Parts are walked in order, and the same mail object is filled in place, including through
     * nested multiparts. With no disposition, the first text part becomes the body while the
     * message is still empty; later text parts become "No Title" attachments. Parts marked
     * attachment or inline become attachments, and any other disposition is skipped.
     */
    private static EBMail parseMixedMultipart(Multipart mp, EBMail mail)
                                                 throws EBWebMailException{

        String disposition=null, attaFilename = null, charset = null;
        EBAttachment atta = null;
        MimeBodyPart part = null;

        try{

            int n = mp.getCount();

            for(int i=0; i<n; i++){

                part = (MimeBodyPart)mp.getBodyPart(i);

                // Same 8bit substitution as in getObjectByID, applied to each part before its
                // content is read.
                if(part.getEncoding() != null){

                    if(!EBMailUtil.isSupportEncoding(part.getEncoding()))
                        part.setHeader("Content-Transfer-Encoding", "8bit");
                }

                disposition = part.getDisposition();

                // Parts without a disposition that are neither multipart nor text/plain or
                // text/html, such as images, are dropped.
                if (disposition == null){

                    if(part.isMimeType("multipart/alternative"))
                        mail = parseAlternativeMultipart((Multipart)part.getContent(), mail);
                    else if(part.isMimeType("multipart/*"))
                        parseMixedMultipart((Multipart)part.getContent(), mail);
                    else if(part.isMimeType("text/html")){

                        // Example: parts text/plain then text/html with no disposition give a
                        // plain body and a "No Title.html" attachment.
                        if(mail.getMessage().toString().length() == 0){

                            mail.asHtml(true);
                            mail.setMessage(getMessageBody(part));
                        }
                        else{
                            atta = new EBAttachment(new EBString("No Title.html"),
                                      part.getContentType(),
                                      part.getSize(), part.getInputStream());

                            mail.appendAttachment(atta);
                        }
                    }
                    else if(part.isMimeType("text/plain")){

                        if(mail.getMessage().toString().length() == 0){

                            mail.asHtml(false);
                            mail.setMessage(getMessageBody(part));
                        }
                        else{
                            atta = new EBAttachment(new EBString("No Title.txt"),
                                      part.getContentType(),
                                      part.getSize(), part.getInputStream());

                            mail.appendAttachment(atta);
                        }
                    }
                }
                else if(disposition.equalsIgnoreCase(Part.ATTACHMENT) || disposition.equalsIgnoreCase(Part.INLINE)){

                    // handle the attachment
                    attaFilename = part.getFileName();
                    // The charset comes from the raw, still-encoded filename, before the null or
                    // empty default below is applied.
                    charset = EBMailUtil.getCharset(attaFilename,
                                                          "iso-8859-1");
                    String contentType = part.getContentType() == null?"application/octet-stream":part.getContentType();

                    if(attaFilename == null || attaFilename.length() == 0)
                        attaFilename = "attachment";

                    // The displayed name is the RFC 2047-decoded filename. The size is whatever
                    // getSize reports, which JavaMail gives as -1 when unknown, and the part's
                    // stream is handed over unread.
                    atta = new EBAttachment(
                            new EBString(MimeUtility.decodeText(attaFilename), charset),
                            contentType, part.getSize(), part.getInputStream());

                    mail.appendAttachment(atta);
                }
            }

            return mail;
        }
        catch(java.io.IOException ioe){

            log.warn(ioe);
            throw new EBWebMailException(ioe.getMessage());
        }
        catch(MessagingException me){

            log.warn(me);
            throw new EBWebMailException(me.getMessage());
        }
    }

    /**
     * Reads the part as a String, with the charset taken from Content-Type and iso-8859-1 as the
     * default. An IOException retries with the charset set explicitly. Non-string content is
     * decoded from its bytes only if it is a ByteArrayInputStream; otherwise the body stays null.
     */
    private static EBString getMessageBody(MimeBodyPart mbp)
                                                  throws MessagingException,
	                                               java.io.IOException{

	String mbpContentType = mbp.getContentType();
	String charset = EBMailUtil.getContentCharset(mbpContentType, "iso-8859-1");
        String body = null;
        Object content = null;

        try{

            content = mbp.getContent();
            body = (String) content;
        }
        catch(java.io.IOException ioe){

            MimeType mimeType = null;

            try{

                mimeType = new MimeType(mbpContentType);
                mimeType.setParameter("charset", charset);
            }
            catch(Exception ignore){

                log.warn(ignore);
            }

            if(mimeType != null)
                mbp.setHeader("Content-Type", mimeType.toString());
            body = (String) mbp.getContent();
        }
        catch(ClassCastException cce){

            // Any other non-string content leaves body null, and it is wrapped as-is below.
            if(content instanceof ByteArrayInputStream){

                BufferedInputStream bin = new BufferedInputStream((ByteArrayInputStream) content);

                try{

                    byte[] byteContent = EBMailUtil.dumpStream(bin);
                    body = new String(byteContent, charset);
                }
                catch(IOException ioe){

                    log.warn("occer io exception while get message body : "+ ioe);
                }
            }
        }

	// iso-8859-1 bodies are returned undecoded. Other charsets pass through MimeUtility.decodeText
	// to resolve encoded-words, and the undecoded text is kept if that charset is unsupported.
	if(charset.equalsIgnoreCase("iso-8859-1"))
            return new EBString(body, charset);
        else{

            try{

        	body = MimeUtility.decodeText(body);
            }
            catch(UnsupportedEncodingException uee){

        	log.warn(uee);
            }

            return new EBString(body, charset);
        }
    }

    /**
     *  处理信息的安全。
     *  包括加密和数字签名。
     */
    private static void doSmime(EBMail mail)
                            throws EBSmimeException{

        // Decryption runs before verification so that a signed-then-encrypted mail can be verified
        // in the same call. Each step replaces the mail's source stream.
        SMIMEManager sm = SMIMEManager.getInstance();
        
        try{

            // The recipient's bare address selects which of the user's stored private keys and
            // personal certificates are loaded for decryption.
            String address = new InternetAddress(mail.getRecipient().disp()).getAddress();

            if(mail.isEncrypted()){

                byte[] prvKeyData = SMIMEManager.ado.selectPrivateKeyDataByAddr(mail.getUserID(),
                                                                                            address);
                Collection certDatas = SMIMEManager.ado.selectPersonalCertificateDataByAddr(
                                                                            mail.getUserID(),
                                                                            address);

                SMIMEKeystore skeystore = new SMIMEKeystore();

                skeystore.setCertificateDate(certDatas);
                skeystore.setPrivateKeyData(prvKeyData);

                log.debug("smime: start decrypt message .......");

                byte[] decryptedData = sm.getSmimeUtil().decrypt(mail.getSource(), skeystore, address);
                mail.setSourceStream(new ByteArrayInputStream(decryptedData));
                // the signature of a mail signed, then encrypted, shows only now
                if (EBMailUtil.isSigned(new MimeMessage(null, mail.getSourceStream())))
                    mail.appendMailFlag(EBMail.EBMAIL_SIGNED);
            }

            if(mail.isSigned()){

                // 先创建验证用keystore
                SMIMEKeystore skeystore = new SMIMEKeystore();
                // The verification keystore holds every certificate in
                // SMIMEManager.trustedCertificate, added in DER-encoded form.
                Iterator tcIter = SMIMEManager.trustedCertificate.iterator();

                while(tcIter.hasNext())
                    skeystore.addCertificateData(((X509Certificate) tcIter.next()).getEncoded());

                log.debug("smime: start verify message .......");

                Collection verifiedDatas = sm.getSmimeUtil().verify(mail.getSource(), skeystore);
                // Only the first element of the verify result becomes the new source; an empty
                // result would make next() throw NoSuchElementException.
                mail.setSourceStream(new ByteArrayInputStream((byte[]) verifiedDatas.iterator().next()));
            }
        }
        catch(javax.mail.internet.AddressException ae){

            // Address, message and certificate errors are rethrown as IllegalStateException, which
            // getObjectByID wraps; remote and IO failures raise EBFatalError instead.
            log.warn("occur address exception while process smime message ......", ae);
            throw new IllegalStateException("invalid recipient address : " + ae.getMessage());
        }
        catch(MessagingException me){

            log.warn("occur messaging exception while process smime message ......", me);
            throw new IllegalStateException("invalid decrypted message : " + me.getMessage());
        }
        catch(java.security.cert.CertificateEncodingException cee){

            log.warn("occur certificate encoding exception while process smime message ......", cee);
            throw new IllegalStateException("invalid certificate encoding : " + cee.getMessage());
        }
        catch(java.rmi.RemoteException re){

            log.warn("occur remote exception while encrypt message ......", re);
            throw new net.prilavex.EBFatalError(re);
        }
        catch(java.io.IOException ioe){

            log.warn("occur io exception while encrypt message ......", ioe);
            throw new net.prilavex.EBFatalError(ioe);

        }
    }
}
