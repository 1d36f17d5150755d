/*
 * Acts as both the home and the object of the webmail application: initialize reads the SMTP host
 * and the S/MIME flag from the init parameters, gives the shared data source to the data-access
 * objects, and registers an account hook, a portlet, a notifylet, an indexlet and context help
 * with other services. The static fields hold state shared by every instance and by
 * EBWebMailAccountHook, so setInitialParameter must run before initialize, and initialize before
 * any sender or POP3 method that uses smtpProps, datasrc or seq. POP3 passwords are encrypted on
 * the way into the store and decrypted on the way out, using a key built from the account's own
 * fields. Mail senders wrap JavaMail sessions, either for the default SMTP host or for a POP3
 * account's own SMTP host with optional login.
 */
package net.prilavex.applications.ebwebmail;

import java.util.Collections;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.mail.Authenticator;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.applications.ebif.EBIF;
import net.prilavex.applications.ebwebmail.notifylet.EBWebMailNotifylet;
import net.prilavex.applications.ebwebmail.portlet.EBWebMailPortlet;
import net.prilavex.applications.ebwebmail.smime.ADOSmime;
import net.prilavex.applications.ebwebmail.smime.SMIMEMailSender;
import net.prilavex.applications.ebwebmail.smime.SMIMEManager;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.HookDuplicateException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.index.Index;
import net.prilavex.services.portlet.PortletService;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.Crypto;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * This is the main implementation of ebwebmail.
 */
public class EBWebMail implements EBObjectHome, EBObject {

    /**
     * Wrapped with Collections.synchronizedSet so single add and remove calls from concurrent
     * requests are synchronized; iterating over it still needs a lock on the set itself.
     */
    public static Set POP3_SESSION = Collections.synchronizedSet(new HashSet());

    public static final String DEFAULT_CHARSET = "iso-8859-1";
    public static final String EBWEBMAIL_ID = "net.prilavex.applications.ebwebmail";
    public static int MAX_ATTACHMENT_SIZE = 8192;

    private static Logger log = Logger.getLogger(EBWebMail.class);
    /**
     * Created once at class load and shared with EBWebMailAccountHook, which reads these
     * package-private fields directly; neither can reach the database until a data source is set.
     */
    static ADO ado = ADOFactory.getInstance();
    static ADOJames adoJames = ADOFactory.getJamesInstance();
    /**
     * Filled by initialize with mail.smtp.host; the account hook copies the host from here when
     * constructed, so the hook must be created after this is set, as initialize does.
     */
    static Properties smtpProps = new Properties();
    /**
     * When true, initialize skips the service lookup for the data source and sequence, so
     * setDataSource and setSequence must be called first; it also turns on JavaMail session
     * tracing.
     */
    private static boolean debug = false;
    public static boolean smimeSupported = false;
    private static DataSource datasrc;
    private static Sequence seq;
    private Properties initProp = new Properties();
    private static Properties appProps = new Properties();

    static {
        appProps.put("application.name", LangConst.APP_NAME.disp()); // EB WebMail application name (multiple-lingual)
        appProps.put("application.icon", "/prilavex/ebwebmail/images/icon.gif"); // EB WebMail application icon
        appProps.put("application.url", "/prilavex/ebwebmail/"); // EB WebMail application URL
        appProps.put("application.quicklink", "true"); // application quick link enabled
    }

    public static void setDebug(boolean flag) {
        debug = flag;
    }

    /**
     * Pushes the source into ado at once; adoJames only receives it in initialize.
     */
    public static void setDataSource(DataSource src) {
        datasrc = src;
        ado.setDataSource(datasrc);
    }

    public static void setSequence(Sequence src) {
        seq = src;
    }

//	EBObjectHome

    public EBObjectHome getEBObjectHome() {
        return this;
    }

    public void setInitialParameter(Properties initial_parameters) {
        this.initProp = initial_parameters;
    }

    public void initialize() throws EBInitialException {

        /* setup host info */
        String smtpServer = initProp.getProperty("smtpserver");
        // An unset or empty smtpserver falls back to localhost.
        if (smtpServer == null || smtpServer.length() == 0) {
            smtpServer = "localhost";
        }

        smtpProps.put("mail.smtp.host", smtpServer);

        /* get smime_support - if not given, default as false */
        String smime_sup = initProp.getProperty("smime-support");
        // Only the exact string "true" enables S/MIME, so "TRUE" or " true" leave it off; the flag
        // is never reset to false here.
        if (smime_sup != null && smime_sup.compareTo("true") == 0) {
            smimeSupported = true;
        }

        /* get dataSrc and Sequence */
        if (!debug) {
            // Outside debug mode the data source and sequence come from the object locator,
            // replacing anything set through the static setters.
            datasrc = (DataSource) EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
            seq = (Sequence) EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
        }
        ado.setDataSource(datasrc);
        adoJames.setDataSource(datasrc);

        /* setup SMIME */
        if (smimeSupported) {
            // The S/MIME data-access object reaches SMIMEManager through its static field, so
            // S/MIME features depend on this step having run.
            ADOSmime adoSmime = ADOFactory.getSmimeInstance();
            adoSmime.setDataSource(datasrc);
            SMIMEManager.ado = adoSmime;
        }
        /* register account hook */
        AccountService as = (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();
        try {
            // The hook captures the SMTP host now, so smtpProps must already be filled above; a
            // duplicate registration aborts initialization with EBInitialException.
            as.registerAccountHook(new EBWebMailAccountHook(this));
        } catch (HookDuplicateException hde) {
            log.debug("ebwebmail hook fail ", hde);
            throw new EBInitialException(hde.getMessage());
        }

        PortletService ps = (PortletService) EBObjectLocator.getEBObjectHome("net.prilavex.services.portlet").getEBObject();
        ps.registerPortlet(new EBWebMailPortlet());

        EBIF ebif = (EBIF) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebif").getEBObject();
        ebif.registerNotifylet(new EBWebMailNotifylet());

        /* register EBWebMail Indexlet */
        Index index = (Index) EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
        try {
            // The indexlet is registered by class name; any failure aborts initialization after
            // the hook, portlet and notifylet are already registered.
            index.registerIndexlet("net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet");
        } catch (Exception ide) {
            log.debug("register ebwebmail indexlet fail ", ide);
            throw new EBInitialException(ide.getMessage());
        }

        CtxHelp.registerContextHelp();
    }

//    	 EBObject

    public boolean isService() {
        return false;
    }

    public String getName() {
        return EBWEBMAIL_ID;
    }

    public EBString getDisplayName() {
        return LangConst.MODULE_NAME;
    }

    public Properties getProperties() {
        return appProps;
    }

    public Properties getRuntimeProperties() {
        throw new UnsupportedOperationException();
    }

    public EBObject getEBObject() {
        return this;
    }

    public String getManagementURL() {
        throw new UnsupportedOperationException();
    }

    public EBInstaller getInstaller() {
        throw new UnsupportedOperationException();
    }


    /**
     * Loads VersionImpl reflectively by name and returns null if the class is missing or cannot be
     * instantiated.
     */
    public Version getVersion() {
        try {
            return (Version) Class.forName("net.prilavex.applications.ebwebmail.VersionImpl").newInstance();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Maps the portal user ID to its mail account name through ado, then returns an adapter for
     * that account backed by adoJames.
     */
    public MailAdapter getDefaultMailAdapter(String userID) {

        String account = ado.selectAccountByUserID(userID);
        JamesMailAdapter ma = new JamesMailAdapter(userID, account);
        ma.setADO(adoJames);
        return ma;
    }

    /**
     * Delivers each fetched mail into its owner's inbox; if the body fails to parse, the error is
     * only logged and the mail is still appended without the parsed message.
     */
    private static class EBMailExport implements MailExport {

        public void export(EBMail mail) {
            try {
                EBString mail_body = MailBodyParser.parse(mail.getSourceStream());
                mail.setMessage(mail_body);
            } catch (Exception e) {
                log.debug("parse mail body fail ", e);
            }
            new EBMailBox(mail.getUserID()).getFolder("inbox").appendMail(mail);
        }
    }

    private static MailExport mailExport = new EBMailExport();

    /**
     * Runs the adapters in array order with the shared exporter; an exception from one adapter
     * ends the loop, so the later adapters are not fetched.
     */
    public void fetchMail(MailAdapter[] adapters) throws FetchMailsFailedException {
        for (int i = 0; i < adapters.length; i++) {
            adapters[i].fetchMails(mailExport);
        }
    }

    public EBMailBox getMailBox(String userID) {
        return new EBMailBox(userID);
    }

    /**
     * One POP3 adapter per stored account, built from records whose passwords getUserPOP3Accounts
     * has already decrypted; no accounts gives an empty array.
     */
    public MailAdapter[] getPOP3MailAdapter(String userID) {
        POP3Account[] pas = getUserPOP3Accounts(userID);
        MailAdapter[] adapters = new MailAdapter[pas.length];
        for (int i = 0; i < pas.length; i++) {
            adapters[i] = new POP3MailAdapter(pas[i]);
        }

        return adapters;
    }

    /**
     * Concatenates the decimal hash codes of user ID, account and address, then digests that
     * string; hash codes 12, -5 and 7 give "12-57". Because the key depends on these fields, a
     * stored password only decrypts while they stay unchanged, and a null field throws.
     */
    private static String makePOP3AccountCryptKey(POP3Account pa) {
        String key = String.valueOf(pa.getUserID().hashCode());
        key += String.valueOf(pa.getAccount().hashCode());
        key += String.valueOf(pa.getAddress().hashCode());

        return Crypto.digestString(key);
    }

    /* add an user POP3 account */
    public void addPOP3Account(String userID, POP3Account pa) {
        // userID must be set before the key is made, since the key includes it.
        pa.userID = userID;
        String cryptPassword =
            Crypto.encryptString(pa.getPassword().getBytes(), makePOP3AccountCryptKey(pa));
        // Replaces the password on the caller's object with the ciphertext, so pa no longer holds
        // the plain text afterwards.
        pa.setPassword(cryptPassword);
        // The new record ID comes from the sequence named EBWEBMAIL_ID + ".pop3".
        ado.insertPOP3Account(seq.getValue(EBWEBMAIL_ID + ".pop3"), pa);
    }

    /* modify an user POP3 account */
    public void modifyPOP3Account(String userID, String pop3ID, POP3Account pa) {
        pa.userID = userID;
        // Both IDs are set before encrypting so the key and the stored row match the given user
        // and record.
        pa.pop3ID = pop3ID;
        String cryptPassword =
            Crypto.encryptString(pa.getPassword().getBytes(), makePOP3AccountCryptKey(pa));
        pa.setPassword(cryptPassword);
        ado.updatePOP3Account(pop3ID, pa);

    }

    /* remove an user POP3 account */
    public void removePOP3Account(String pop3ID) {
        ado.deletePOP3Account(pop3ID);
    }

    /**
     * Each returned account has its password decrypted in place, so callers receive plain text.
     */
    public POP3Account[] getUserPOP3Accounts(String userID) {
        POP3Account[] pas = ado.selectUserPOP3Account(userID);
        String cryptPassword = null;
        for (int i = 0; i < pas.length; i++) {
            cryptPassword =
                Crypto.decryptString(pas[i].getPassword(), makePOP3AccountCryptKey(pas[i]));
            pas[i].setPassword(cryptPassword);
        }

        return pas;
    }

    public POP3Account getPOP3Account(String pop3ID) {
        POP3Account pa = ado.selectPOP3Account(pop3ID);
        // A missing record is returned as null without any decryption.
        if (pa != null)
            pa.setPassword(Crypto.decryptString(pa.getPassword(), makePOP3AccountCryptKey(pa)));
        return pa;
    }

    /* get the mail sender */
    public MailSender getMailSender(String pop3ID) {
        Session session = null;
        // A null or empty pop3ID, or an ID with no stored record, selects the default session for
        // the configured SMTP host.
        final POP3Account pa = pop3ID == null || pop3ID.length() == 0 ? null : getPOP3Account(pop3ID);
        if (pa == null) {
            // Session.getDefaultInstance returns one process-wide default session; properties
            // passed after it first exists are ignored.
            session = Session.getDefaultInstance(smtpProps);
        } else {
            Properties newSmtpProps = new Properties();
            newSmtpProps.put("mail.smtp.host", pa.getSMTPHost());
            // mail.smtp.auth is only set when the account asks for it; without it JavaMail does
            // not consult the authenticator.
            if (pa.isAuth()) {
                newSmtpProps.put("mail.smtp.auth", "true");
            }

            // Session.getInstance builds a fresh session each call, and the authenticator supplies
            // the account name and its decrypted password.
            session =
                Session.getInstance(newSmtpProps,
                    new Authenticator() {
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(pa.getAccount(), pa.getPassword());
                }
            });
        }

        // Also applies to the shared default session, changing its tracing for every user of it.
        session.setDebug(debug);
        return new EBMailSender(session);
    }

    /* get the mail sender */
    public EBMailSender getMailSender() {
        Session session = Session.getDefaultInstance(smtpProps);
        session.setDebug(debug);
        return new EBMailSender(session);
    }

    public static ADO getADO() {
        return ado;
    }

    /**
     * Sequences are namespaced under EBWEBMAIL_ID; the overload below with key "pop3" reads the
     * same sequence addPOP3Account uses.
     */
    public static String getSequenceValue() {
        return seq.getValue(EBWEBMAIL_ID);
    }

    public static String getSequenceValue(String key) {
        return seq.getValue(EBWEBMAIL_ID + "." + key);
    }

    /**
     * Returns null when the system property is unset.
     */
    public static String getAttaTmpPath() {
        return System.getProperty("net.prilavex.global.tmp");
    }


    public void setLocalPassword(String userID, String password) {
        String account = ado.selectAccountByUserID(userID);
        // Stores the SHA digest of the password with the algorithm name passed alongside, for the
        // account that ado maps to this user ID.
        adoJames.updateAccountPasssword(account, EBMailUtil.digestString(password, "SHA"), "SHA");
    }

    /* get the SMIME Manager */
    public SMIMEManager getSMIMEManager() {
        return SMIMEManager.getInstance();
    }

    /* get the SMIME mail sender */
    public MailSender getSMIMEMailSender(String pop3ID) {
        // Same session selection as getMailSender(String), but the session is wrapped in an S/MIME
        // sender.
        Session session = null;
        final POP3Account pa = pop3ID == null || pop3ID.length() == 0 ? null : getPOP3Account(pop3ID);
        if (pa == null) {
            session = Session.getDefaultInstance(smtpProps);
        } else {
            Properties newSmtpProps = new Properties();
            newSmtpProps.put("mail.smtp.host", pa.getSMTPHost());
            if (pa.isAuth()) {
                newSmtpProps.put("mail.smtp.auth", "true");
            }

            session =
                Session.getInstance(newSmtpProps,
                    new Authenticator() {
                public PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(pa.getAccount(), pa.getPassword());
                }
            });
        }

        session.setDebug(debug);
        return new SMIMEMailSender(session);
    }

}
