/*
 * Holds one user application record, with its login credentials, owning account, application id,
 * display name and type. It implements PageObject so that paged listings can read its fields by
 * column name through getColumn. Only the login pair is set by the constructor; the id, account,
 * application, name and type fields are package-private and have to be filled by other code in
 * this package.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class UserApplication implements PageObject {
    /**
     * Public and set only by the constructor; toString and getColumn both read these two values
     * directly.
     */
    public String loginUser, loginPass;
    String userapp_id, account_id, application_id;
    EBString app_name;
    String app_type;

    public UserApplication(String login_user, String login_pass) {
        this.loginUser = login_user;
        this.loginPass = login_pass;
    }

    public String getID() { return userapp_id; }
    public String getAccount() { return account_id; }
    public String getApplicationID() { return application_id; }
    public EBString getAppName() { return app_name; }
    public String getAppType() { return app_type; }

    public String toString() {
        return "[id:" + userapp_id
            + "][account_id:" + account_id
            + "][app_id:" + application_id
            + "][login_user:" + loginUser
            + "][login_pass:" + loginPass + "]";
    }

    /**
     * Matches the name exactly and case-sensitively against each column key in turn; an unknown
     * name returns null. The app_name column is rendered through EBString.disp rather than
     * returned as the object itself.
     */
    public String getColumn(String name) {
        if (name.compareTo("login_user") == 0) return loginUser;
        if (name.compareTo("login_pass") == 0) return loginPass;
        if (name.compareTo("userapp_id") == 0) return userapp_id;
        if (name.compareTo("account_id") == 0) return account_id;
        if (name.compareTo("application_id") == 0) return application_id;
        if (name.compareTo("app_name") == 0) return app_name.disp();
        if (name.compareTo("app_type") == 0) return app_type;
        return null;
    }
}
