/*
 * Builds one JavaMail MimeMessage from an EBMail and sends it over the Session given to the
 * constructor. buildMail fills in sender, recipients, subject, body and an X-Priority header, then
 * writes the finished message to memory so the EBMail gets its size and raw bytes. sendMail
 * transmits the same message field, so buildMail has to run first. Names, subject, file names and
 * text are encoded with one charset taken from a system property. Building failures surface as
 * EBFatalError and sending failures as SendMailFailedException.
 */
package net.prilavex.applications.ebwebmail;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.mail.util.ByteArrayDataSource;

import net.prilavex.EBFatalError;
import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class EBMailSender implements MailSender {

    /**
     * The one message this sender builds and sends; it is created in the constructor, so every
     * buildMail call on an instance works on the same object.
     */
    protected MimeMessage msg;

    protected Session session;

    /**
     * Read once per instance from the system property, falling back to iso-8859-1.
     */
    protected String charset = System.getProperty("net.prilavex.global.encoding", "iso-8859-1");
    private Logger log = Logger.getLogger(EBMailSender.class);

    public EBMailSender(Session session) {
        this.session = session;
        this.msg = new MimeMessage(this.session);
    }

    public void sendMail() throws SendMailFailedException {
        try {
            // Only when mail.smtp.auth is exactly "true" is an smtp Transport connected and closed
            // here, with the finally closing it even if sending fails; otherwise the static
            // Transport.send opens and closes its own connection.
            if (session.getProperty("mail.smtp.auth") != null
                    && session.getProperty("mail.smtp.auth").equals("true")) {
                log.debug(" smtp host need auth .........");
                Transport tran = session.getTransport("smtp");
                tran.connect();
                try {
                    tran.sendMessage(msg, msg.getAllRecipients());
                } finally {
                    tran.close();
                }
            } else {
                Transport.send(msg);
            }
        } catch (MessagingException me) {
            log.warn("occer MessagingException while send mail ", me);
            // A nested exception's message is used in place of the outer one whenever there is
            // one.
            if (me.getNextException() != null) {
                throw new SendMailFailedException(me.getNextException().getMessage());
            } else
                throw new SendMailFailedException(me.getMessage());
        }

    }

    /**
     * The build steps must run before saveChanges, and saveChanges before writeTo, so the
     * serialized bytes carry the final headers; the returned object is the same EBMail passed in,
     * now also holding sender date, size and source stream.
     */
    public EBMail buildMail(EBMail mail) {

        try {
            this.buildMailFrom(mail, msg);

            this.buildMailRecipients(mail, msg);

            this.buildMailSubject(mail, msg);

            this.buildMailContent(mail, msg);
            msg.addHeader("X-Priority", mail.getPriority());

            this.msg.saveChanges();

            // The sent date may be null here, and it is copied as is.
            mail.setSendDate(msg.getSentDate());

            // The whole message is held in memory; its byte count becomes the size, and a new
            // stream over a copy of the same bytes becomes the source stream.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(baos);
            this.msg.writeTo(out);
            out.flush();

            mail.setSize(baos.size());

            mail.setSourceStream(new ByteArrayInputStream(baos.toByteArray()));

        } catch (UnsupportedEncodingException uee) {
            log.warn(uee);
            throw new EBFatalError(uee.getMessage(), uee);
        } catch (IOException ioe) {
            throw new EBFatalError(ioe.getMessage(), ioe);
        } catch (MessagingException me) {
            log.debug(" build mail before send it ", me);
            if (me.getNextException() != null) {
                throw new EBFatalError(me.getNextException().getMessage(), me);
            } else
                throw new EBFatalError(me.getMessage(), me);
        }

        return mail;
    }

    protected void buildMailRecipients(EBMail mail, MimeMessage msg)
            throws MessagingException, UnsupportedEncodingException {
        try {
            // TO addresses are joined with commas and parsed non-strictly; an AddressException is
            // only logged, leaving the TO header unset while the build continues.
            InternetAddress[] tos = InternetAddress.parse(EBMailUtil.join(mail
                    .getToAddrs(), ",").disp(), false);
            // Setting each display name again with charset re-encodes any non-ASCII name, for
            // example a name with an accented letter becomes an encoded word in that charset.
            for (int i = 0; i < tos.length; i++) {
                if (tos[i].getPersonal() != null)
                    tos[i].setPersonal(tos[i].getPersonal(), charset);

            }
            msg.setRecipients(Message.RecipientType.TO, tos);
        } catch (AddressException ae) {
            log.debug(" to header invalid ", ae);
        }

        // CC and BCC are only set when their arrays are non-empty, whereas TO is always attempted.
        if (mail.getCCAddrs().length > 0) {
            try {
                InternetAddress[] ccs = InternetAddress.parse(EBMailUtil.join(mail
                        .getCCAddrs(), ",").disp(), false);
                for (int i = 0; i < ccs.length; i++) {
                    if (ccs[i].getPersonal() != null)
                        ccs[i].setPersonal(ccs[i].getPersonal(), charset);
                }
                msg.setRecipients(Message.RecipientType.CC, ccs);
            } catch (AddressException ae) {
                log.debug(" cc header invalid ", ae);
            }
        }

        if (mail.getBCCAddrs().length > 0) {
            try {
                InternetAddress[] bccs = InternetAddress.parse(EBMailUtil.join(mail
                        .getBCCAddrs(), ",").disp(), false);
                for (int i = 0; i < bccs.length; i++) {
                    // BCC names are rebuilt with the two-argument constructor, which encodes the
                    // name with the default charset rather than charset.
                    if (bccs[i].getPersonal() != null)
                        bccs[i] = new InternetAddress(bccs[i].getAddress(),
                                bccs[i].getPersonal());
                }
                msg.setRecipients(Message.RecipientType.BCC, bccs);
            } catch (AddressException ae) {
                log.debug(" bcc header invalid ", ae);
            }
        }

    }

    protected void buildMailFrom(EBMail mail, MimeMessage msg)
            throws MessagingException {
        InternetAddress from = null;
        // Without a sender, the account for the mail's user ID supplies the From address and name,
        // and a quoted name plus address string is stored back on the mail; any failure is only
        // logged, leaving from null for setFrom.
        if (mail.getSender() == null) {
            try {
                AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
                Account senderAccount = as.getAccountByID(mail.getUserID());

                from = new InternetAddress(senderAccount.email.disp());
                from.setPersonal(senderAccount.username.disp(), charset);

                mail.setSender(new EBString("\"" + senderAccount.username.disp() + "\" "
                        + senderAccount.email.disp()));

            } catch (Exception ee) {
                log.warn(" set mail sender ", ee);
            }
        } else {
            try {
                log.debug("mail sender is " + mail.getSender().disp());
                // Only the first address parsed from the sender string is used, and its name is
                // re-encoded with charset.
                from = InternetAddress.parse(mail.getSender().disp())[0];
                from.setPersonal(from.getPersonal(), charset);
            } catch (Exception e) {
                log.warn(" sender address wrong ", e);
            }
        }
        msg.setFrom(from);
    }

    protected void buildMailSubject(EBMail mail, MimeMessage msg)
            throws MessagingException {
        // A null subject leaves the Subject header unset.
        if (mail.getSubject() != null) {
            msg.setSubject(mail.getSubject().disp(), charset);
        }
    }

    protected void buildMailContent(EBMail mail, MimeMessage msg)
            throws IOException, UnsupportedEncodingException,
            MessagingException {
        // With attachments, each one becomes a part whose data is read through a
        // ByteArrayDataSource and whose file name is B-encoded in charset, and the text part is
        // added after all of them.
        if (mail.hasAttachment()) {
            Multipart mp = new MimeMultipart();
            EBAttachment[] attas = mail.getAttachments();
            MimeBodyPart mbp2 = null;
            DataSource fds = null;
            for (int i = 0, n = attas.length; i < n; i++) { // attachment
                mbp2 = new MimeBodyPart();
                fds = new ByteArrayDataSource(
                        attas[i].getInputStream(), attas[i].getContentType());
                mbp2.setDataHandler(new DataHandler(fds));
                mbp2.setFileName(MimeUtility.encodeText(attas[i].getFileName()
                        .disp(), charset, "B"));
                mp.addBodyPart(mbp2);
            }

            // create the message part
            MimeBodyPart mbp = new MimeBodyPart();

            // fill message
            if (mail.getMessage() != null) {
                // HTML bodies get an explicit text/html content type with the charset; plain
                // bodies use setText with the charset, and a null message yields an empty text
                // part.
                if (mail.isHtml()) {
                    mbp.setContent(mail.getMessage().disp(), "text/html;charset="
                            + charset);
                } else {
                    mbp.setText(mail.getMessage().disp(), charset);
                }
            } else
                mbp.setText("");
            mp.addBodyPart(mbp);

            // add the Multipart to the message
            msg.setContent(mp);
        } else {
            // Without attachments the body goes straight onto the message using the same HTML,
            // plain and null rules as the attachment case.
            if (mail.getMessage() != null) {
                if (mail.isHtml()) {
                    msg.setContent(mail.getMessage().disp(), "text/html;charset="
                            + charset);
                } else {
                    msg.setText(mail.getMessage().disp(), charset);
                }
            } else
                msg.setText("");
        }
    }

}
