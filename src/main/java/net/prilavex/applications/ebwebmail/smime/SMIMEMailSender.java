/*
 * Sends a mail message with optional S/MIME signing and per-recipient encryption, on top of the
 * message building inherited from EBMailSender. buildMail records the user and the sign and
 * encrypt flags, buildMailFrom and buildMailRecipients fill the sender and recipient state, and
 * sendMail reads all of it, so those must run before sendMail. Signing wraps the whole message
 * once with the sender's stored private key. Encryption then makes one copy per recipient,
 * encrypts it with that recipient's stored certificates and sends it to that address alone.
 * Addresses lacking keys or certificates are collected for the two getters.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import net.prilavex.EBFatalError;
import net.prilavex.applications.ebwebmail.EBMail;
import net.prilavex.applications.ebwebmail.EBMailSender;
import net.prilavex.applications.ebwebmail.EBMailUtil;
import net.prilavex.applications.ebwebmail.SendMailFailedException;
import net.prilavex.util.Logger;

public class SMIMEMailSender extends EBMailSender {
    private Logger log = Logger.getLogger(SMIMEMailSender.class);
    SMIMEManager sm = SMIMEManager.getInstance();
    private String userID = null;
    /**
     * Both flags are copied from the mail in buildMail; while both stay false, sendMail sends the
     * built message once to all its recipients.
     */
    private boolean isSigned = false;
    private boolean isEncrypted = false;
    /**
     * Holds the address of a signing sender with no personal keystore on record; stays null
     * otherwise and is not reset within this instance.
     */
    private String invalidSender = null;
    /**
     * Holds recipient addresses with no stored certificate for userID, gathered only when the mail
     * is encrypted; an address listed twice is recorded twice.
     */
    private ArrayList invalidRceipients = new ArrayList();
    private String validSender = null;
    /**
     * Maps each recipient address to "to", "cc" or "bcc". Because it is keyed by address, an
     * address listed under several headers keeps the kind put last: one in both To and Bcc ends up
     * as "bcc" and gets a single encrypted copy.
     */
    private Map validRceipients = new HashMap();

    public SMIMEMailSender(Session session) {
        super(session);
    }

    public void sendMail() throws SendMailFailedException {
        try {
            // Signing comes first, so when both flags are set each encrypted copy wraps the
            // already signed message.
            if (isSigned) {
                log.debug("sign mail by address " + validSender);
                msg = sign(msg);
            }
            if (isEncrypted) {
                Iterator iter = validRceipients.keySet().iterator();
                int i = 0;
                String addr;
                MimeMessage emsg;
                while (iter.hasNext()) {
                    // A fresh copy per recipient keeps one recipient's encryption from altering
                    // the message the next iteration copies.
                    emsg = new MimeMessage(msg);
                    addr = (String) iter.next();
                    emsg = encrypt(emsg, addr);
                    // Only Bcc copies get a recipient header set here, holding just that one
                    // address; To and Cc copies go out with the headers the encrypted message
                    // carries.
                    if (validRceipients.get(addr).toString().equals("bcc")) {
                        emsg.setRecipients(Message.RecipientType.BCC, addr);
                    }
                    // The envelope recipient is this address only, so each encrypted copy reaches
                    // just the recipient whose certificate it was encrypted for.
                    sendMessage(emsg, InternetAddress.parse(addr));
                    i++;
                }
            } else {
                // Without encryption, one send covers every To, Cc and Bcc address on the message.
                sendMessage(msg, msg.getAllRecipients());
            }
        } catch (EBSmimeException se) {
            log.debug("occur smime exception " + se);
            throw new SendMailFailedException(se.getMessage());
        } catch (MessagingException me) {
            log.warn("occer MessagingException while send mail ", me);
            // When the exception wraps another, the inner message is passed on in
            // SendMailFailedException; otherwise the outer one is.
            if (me.getNextException() != null) {
                throw new SendMailFailedException(me.getNextException().getMessage());
            } else {
                throw new SendMailFailedException(me.getMessage());
            }
        }
    }

    private void sendMessage(MimeMessage msg, Address[] recipients) throws SendMailFailedException {
        try {
            // The value must equal exactly "true". With auth on, a transport is opened explicitly
            // and closed in finally, so the connection is released even when sending fails;
            // otherwise the static Transport.send opens and closes its own.
            if (session.getProperty("mail.smtp.auth") != null && session.getProperty("mail.smtp.auth").equals("true")) {
                log.debug(" smtp host need auth .........");
                Transport tran = session.getTransport("smtp");
                // connect() with no arguments takes host and credentials from the session.
                tran.connect();
                try {
                    tran.sendMessage(msg, recipients);
                } finally {
                    tran.close();
                }
            } else {
                Transport.send(msg, recipients);
            }
        } catch (MessagingException me) {
            log.warn("occer MessagingException while send mail ", me);
            if (me.getNextException() != null) {
                throw new SendMailFailedException(me.getNextException().getMessage());
            } else {
                throw new SendMailFailedException(me.getMessage());
            }
        }
    }

    public EBMail buildMail(EBMail mail) {
        // Stored before super.buildMail so that any later step reading userID or the flags sees
        // this mail's values.
        userID = mail.getUserID();
        isSigned = mail.isSigned();
        isEncrypted = mail.isEncrypted();
        return super.buildMail(mail);
    }

    public String getInvalidSender() {
        return invalidSender;
    }

    public String[] getInvalidRecipients() {
        // Returns a new array on each call; it is empty when no recipient lacked a certificate.
        return (String[]) invalidRceipients.toArray(new String[0]);
    }

    public void buildMailRecipients(EBMail mail, MimeMessage msg) throws MessagingException, UnsupportedEncodingException {
        InternetAddress[] tos, ccs, bccs;
        try {
            // Non-strict parsing accepts the joined display strings with relaxed syntax; an
            // AddressException is logged and rethrown unchanged.
            tos = InternetAddress.parse(EBMailUtil.join(mail.getToAddrs(), ",").disp(), false);
            for (int i = 0; i < tos.length; i++) {
                if (mail.isEncrypted()) {
                    // The certificate lookup is scoped to userID, so buildMail must have run
                    // first; a missing certificate only records the address and does not stop the
                    // build.
                    if (SMIMEManager.ado.selectOtherCertificateDataByAddr(userID, tos[i].getAddress()) == null) {
                        log.debug("check sender <" + tos[i].getAddress() + ">'s private key ................");
                        invalidRceipients.add(tos[i].getAddress());
                    }
                }
                if (tos[i].getPersonal() != null) {
                    // The display name is re-encoded in the charset. To updates the parsed object
                    // in place, while Cc and Bcc build new ones.
                    tos[i].setPersonal(tos[i].getPersonal(), charset);
                }
                validRceipients.put(tos[i].getAddress(), "to");
            }
            msg.setRecipients(Message.RecipientType.TO, tos);
        } catch (AddressException ae) {
            log.debug(" to header invalid " , ae);
            throw ae;
        }

        // Cc and Bcc headers are set only when the mail has such addresses; To is always parsed
        // and set.
        if (mail.getCCAddrs().length > 0) {
            try {
                ccs = InternetAddress.parse(EBMailUtil.join(mail.getCCAddrs(), ",").disp(), false);
                for (int i = 0; i < ccs.length; i++) {
                    if (mail.isEncrypted()) {
                        if (SMIMEManager.ado.selectOtherCertificateDataByAddr(userID, ccs[i].getAddress()) == null) {
                            log.debug("check sender <" + ccs[i].getAddress() + ">'s private key ................");
                            invalidRceipients.add(ccs[i].getAddress());
                        }
                    }
                    if (ccs[i].getPersonal() != null) {
                        ccs[i] = new InternetAddress(ccs[i].getAddress(), ccs[i].getPersonal(), charset);
                    }
                    validRceipients.put(ccs[i].getAddress(), "cc");
                }
                msg.setRecipients(Message.RecipientType.CC, ccs);
            } catch (AddressException ae) {
                log.debug(" cc header invalid " , ae);
                throw ae;
            }
        }
        if (mail.getBCCAddrs().length > 0) {
            try {
                bccs = InternetAddress.parse(EBMailUtil.join(mail.getBCCAddrs(), ",").disp(), false);
                for (int i = 0; i < bccs.length; i++) {
                    if (mail.isEncrypted()) {
                        if (SMIMEManager.ado.selectOtherCertificateDataByAddr(userID, bccs[i].getAddress()) == null) {
                            log.debug("check sender <" + bccs[i].getAddress() + ">'s private key ................");
                            invalidRceipients.add(bccs[i].getAddress());
                        }
                    }
                    if (bccs[i].getPersonal() != null) {
                        bccs[i] = new InternetAddress(bccs[i].getAddress(), bccs[i].getPersonal(), charset);
                    }
                    validRceipients.put(bccs[i].getAddress(), "bcc");
                }
                msg.setRecipients(Message.RecipientType.BCC, bccs);
            } catch (AddressException ae) {
                log.debug(" bcc header invalid " , ae);
                throw ae;
            }
        }
    }

    public void buildMailFrom(EBMail mail, MimeMessage msg) throws MessagingException {
        InternetAddress from = null;
        try {
            // Only the first parsed address is used as sender; a sender string holding two
            // addresses yields the first.
            from = InternetAddress.parse(mail.getSender().disp())[0];

            // A signer without a personal keystore for the address is recorded in invalidSender
            // rather than failing here.
            if (mail.isSigned()) {
                if (!sm.checkEmailAddressExists(from.getAddress(), "personal")) {
                    log.debug("check sender <" + from.getAddress() + ">'s private key ................");
                    invalidSender = from.getAddress();
                }
            }
            from.setPersonal(from.getPersonal(), charset);
            validSender = from.getAddress();
        } catch (Exception e) {
            log.warn(" sender address wrong ", e);
            if (mail.isSigned())
                throw new MessagingException(" sender address wrong ", e);
        }
        msg.setFrom(from);
    }

    public MimeMessage encrypt(MimeMessage msg, String address) throws MessagingException, EBSmimeException {
        try {
            // These are the certificates stored for this user under the recipient address; with
            // none stored the list is empty.
            Collection certDatas = sm.getOtherCertificateData(userID, address);
            SMIMEKeystore skeystore = new SMIMEKeystore();
            skeystore.setCertificateDate(certDatas);

            log.debug("smime: translate message to byte stream .......");
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            // The message is serialized because the remote utility works on raw MIME bytes, and
            // its result is parsed back into a new message on this session.
            msg.writeTo(bout);
            log.debug("smime: start encrpty message .......");
            byte[] encryptMsgData = sm.getSmimeUtil().encrypt(bout.toByteArray(), skeystore, address);
            return new MimeMessage(session, new ByteArrayInputStream(encryptMsgData));

        } catch (RemoteException re) {
            log.warn("occur remote exception while encrypt message ......", re);
            // EBFatalError is thrown without a throws clause, so it is unchecked and passes
            // straight through the catch blocks in sendMail.
            throw new EBFatalError(re);
        } catch (IOException ioe) {
            log.warn("occur io exception while encrypt message ......", ioe);
            throw new EBFatalError(ioe);
        }
    }

    public MimeMessage sign(MimeMessage msg) throws MessagingException, EBSmimeException {
        try {
            log.debug("smime: sign message with address " + validSender);
            //get private key
            byte[] prvKeyData = SMIMEManager.ado.selectPrivateKeyDataByAddr(userID, validSender);
            // Key and certificate chain are looked up under userID and validSender, so
            // buildMailFrom must have set validSender before sign runs.
            Collection certDatas = SMIMEManager.ado.selectPersonalCertificateDataByAddr(userID, validSender);

            SMIMEKeystore skeystore = new SMIMEKeystore();
            skeystore.setCertificateDate(certDatas);
            skeystore.setPrivateKeyData(prvKeyData);

            log.debug("smime: translate message to byte stream .......");
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            msg.writeTo(bout);
            log.debug("smime: start sign message .......");
            // The signed bytes replace the message as a whole, so any encryption that follows
            // works on the signed form.
            byte[] signedMsgData = sm.getSmimeUtil().sign(bout.toByteArray(), skeystore, validSender, true);
            return new MimeMessage(session, new ByteArrayInputStream(signedMsgData));

        } catch (RemoteException re) {
            log.warn("occur remote exception while encrypt message ......", re);
            throw new EBFatalError(re);
        } catch (IOException ioe) {
            log.warn("occur io exception while encrypt message ......", ioe);
            throw new EBFatalError(ioe);
        }
    }
}
