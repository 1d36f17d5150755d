/*
 * Performs user application lookups, listing, changes and removal for one account by handing each
 * call to the ADO. Every call except addUserApplication passes along the account id stored at
 * construction.
 */
package net.prilavex.applications.ebif;

import net.prilavex.ObjectNotExistException;

public class UserApplicationManager {
    private ADO ado;
    private String account_id;

    public UserApplicationManager(String account_id, ADO ado) {
        this.account_id = account_id;
        this.ado = ado;
    }

    public UserApplication getUserApplicationByID(String user_application_id) throws ObjectNotExistException {
        return ado.getUserApplicationByID(user_application_id, account_id);
    }

    public UserApplicationResult getUserApplications() {
        return new UserApplicationResult(ado, account_id);
    }

    /**
     * Uses the account id passed as an argument, not the one this manager stores.
     */
    public void addUserApplication(UserApplication userApplication, String account_id, String application_id) {
        ado.addUserApplication(userApplication, account_id, application_id);
    }

    public void modifyUserApplication(String user_application_id, UserApplication user_application) throws ObjectNotExistException {
        ado.modifyUserApplication(user_application_id, user_application, account_id);
    }

    public void removeUserApplication(String user_application_id) throws ObjectNotExistException {
        ado.removeUserApplication(user_application_id, account_id);
    }
}
