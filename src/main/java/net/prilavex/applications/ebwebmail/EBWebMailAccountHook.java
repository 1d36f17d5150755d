/*
 * Keeps the webmail mail account in step with the portal's account lifecycle. On create it
 * validates the alias from the ebwebmail_james_account parameter, records the alias for the portal
 * ID through ado, creates the mail-server account through adoJames, then sets the portal account's
 * e-mail to alias@host; removal and undo delete both records. It takes the shared data-access
 * objects and SMTP host from EBWebMail's static fields when constructed, so EBWebMail must have
 * set them first.
 */
package net.prilavex.applications.ebwebmail;

import java.util.Map;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountException;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.Parameter;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

public class EBWebMailAccountHook implements AccountHook {

    private static String PARAM_NAME = "ebwebmail_james_account";
    private ADOJames adoJames;
    private ADO ado;
    private String mailHost;
    /**
     * Digest algorithm name stored with the placeholder password of new mail-server accounts.
     */
    private static String alg = "SHA";

    private Logger log =
        Logger.getLogger(EBWebMailAccountHook.class);

    public EBWebMailAccountHook(EBWebMail webmail) {
        adoJames = EBWebMail.adoJames;
        ado = EBWebMail.ado;
        // Read once here, so a later change to the SMTP host does not reach an existing hook.
        mailHost = EBWebMail.smtpProps.getProperty("mail.smtp.host");
    }

    /**
     * Encodes with ISO-8859-1 and rejects any byte with the high bit set, so "jose" passes and
     * "josé" (byte 0xE9) fails; characters outside ISO-8859-1 encode as '?' and pass, and an
     * encoding exception also counts as passing.
     */
    private boolean check7bit(String text) {
        try {
            byte[] bytes = text.getBytes(EBWebMail.DEFAULT_CHARSET);

            for (int i = 0; i < bytes.length; i++) {
                if ((bytes[i] & 0x80) != 0) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    public void createEvent(String aid, Map map) throws AccountException {
        // The parameter value is an array and only its first element is used as the alias.
        String[] params = (String[]) map.get(PARAM_NAME);
        String aliasAccount = params[0];
        if (!check7bit(aliasAccount)) {
            throw new AccountException("parameter 'ebwebmail_james_account' should be 7 bit.", LangConst.ACCOUNTHOOK_7BIT, null);
        }

        if (aliasAccount == null || aliasAccount.length() == 0) {
            throw new AccountException("Missing parameter 'ebwebmail_james_account'.", LangConst.ACCOUNTHOOK_INPUT_EMPTY, null);
        }

        try {
            String account = ado.selectAccountByName(aliasAccount);
            // A stored account equal to the alias means the name is taken; the marker exception is
            // turned into the "already exists" AccountException below.
            if (aliasAccount.equals(account)) {
                throw new AccountAlreadyExistException();
            } else {
                // The mapping row goes in first; if the mail-server insert fails it is deleted
                // again before rethrowing, so neither record stays behind.
                ado.insertAccount(aid, aliasAccount);


                try {
                    // Created with a placeholder password; setLocalPassword in EBWebMail can store
                    // a real SHA digest for this account.
                    adoJames.insertAccount(aliasAccount, "N/A", alg);
                } catch (Exception e) {
                    ado.deleteAccount(aid);
                    throw e;
                }


                AccountService as =
                    (AccountService) EBObjectLocator.getEBObjectHome("net.prilavex.services.account").getEBObject();

                Account acc = as.getAccountByID(aid);
                // Alias "jdoe" with host "localhost" gives jdoe@localhost.
                acc.email = new EBString(aliasAccount + "@" + mailHost);
                as.updateAccount(aid, acc);
            }
        } catch (Exception e) {
            if (e instanceof AccountAlreadyExistException) {
                throw new AccountException("ebwebmail account already exists.", LangConst.ACCOUNTHOOK_ACCOUNT_EXIST,e);
            } else {
                log.error("Fail to create ebwebmail account.", e);
                throw new AccountException("Fail to create ebwebmail account.", LangConst.ACCOUNTHOOK_FAIL, e);
            }
        }
    }

    /**
     * Asks for the alias only when a new account is being added (null aid); existing accounts get
     * no parameters.
     */
    public Parameter[] getParameters(String aid) throws AccountNotExistException {
        if (aid == null) // add new
        {
            return new Parameter[] { new ParameterImpl(PARAM_NAME, null, ParameterMetaData.TYPE_STRING,
                                                       LangConst.ACCOUNTHOOK_PARAM_NAME, LangConst.ACCOUNTHOOK_PARAM_DESC, 64,
                                                       null) };
        } else {
            return new Parameter[0];
        }
    }

    public EBString getTitle() {
        return LangConst.ACCOUNTHOOK_TITLE;
    }

    public void modifyEvent(String aid, Map map) throws AccountException {
    }

    public void removeEvent(String aid) throws AccountException {
        try {

            // The mail-server account is looked up through the mapping row and deleted first,
            // since that lookup needs the row still present.
            adoJames.deleteAccount(ado.selectAccountByUserID(aid));

            ado.deleteAccount(aid);
        } catch (Exception e) {
            log.error("Fail to remove ebwebmail account.",e);
            throw new AccountException("Fail to remove ebwebmail account");
        }
    }

    public void undoCreate(String aid, Map map) {
        // Takes the alias from the create parameters instead of looking it up.
        adoJames.deleteAccount(((String[]) map.get(PARAM_NAME))[0]);
        ado.deleteAccount(aid);
    }
}
