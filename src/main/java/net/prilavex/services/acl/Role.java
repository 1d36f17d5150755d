/*
 * Role view over an account id. Three reserved ids stand for administrator, all registered users
 * and anonymous visitors, and any other id names an account in the account service. Users and
 * anonymous are answered locally from constants. Other queries fetch the matching account on first
 * need and cache it through getMapAccount. When no account is found, each query falls back to a
 * default such as null, an empty description or leaf status instead of throwing.
 */
package net.prilavex.services.acl;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class Role {
    public static final String ROLE_ID_ADMINISTRATOR = "-1";
    public static final String ROLE_ID_USERS = "-2";
    public static final String ROLE_ID_ANONYMOUS = "-3";

    public final static Role AdministratorsRole = new Role(ROLE_ID_ADMINISTRATOR);
    public final static Role UsersRole = new Role(ROLE_ID_USERS);
    public final static Role AnonymousRole = new Role(ROLE_ID_ANONYMOUS);

    private Logger log = Logger.getLogger(Role.class);

    String role_id;
    /**
     * Cached account for this role. Package code that already holds the account can set it
     * directly, which skips the lookup.
     */
    Account mapAccount;

    Role(String role_id) {
        this.role_id = role_id;
    }

    /**
     * Fetches at most once when the lookup succeeds. A failed lookup is logged and leaves the
     * field null, so the next call tries again.
     */
    private void getMapAccount() {
        if (mapAccount != null) {
            return;
        }

        try {
            AccountService as =
                (AccountService)
                EBObjectLocator.getEBObjectHome(
                "net.prilavex.services.account")
                .getEBObject();
            mapAccount = as.getAccountByID(role_id);
        } catch (Exception e) {
            log.error("Can't map role from account.", e);
        }
    }

    /**
     * Get all subtree roles.
     *
     * @return Role[]
     */
    public Role[] getSubRoles() {
        // Users and anonymous have no children. Administrator is not handled specially here and
        // goes through the account lookup.
        if (0 == role_id.compareTo(ROLE_ID_USERS) || 0 == role_id.compareTo(ROLE_ID_ANONYMOUS))
            return null;

        getMapAccount();
        if (mapAccount == null) {
            return null;
        }

        Account[] accounts =
            mapAccount.getChilds();

        // Each child role gets its account set now, so walking the subtree needs no further
        // lookups for those roles.
        Role[] roles = new Role[accounts.length];

        for (int i = 0; i < accounts.length; i++) {
            roles[i] = new Role(accounts[i].getID());
            roles[i].mapAccount = accounts[i];
        }

        return roles;
    }

    /**
     * Get parent role, or null if there is none.
     *
     * @return Role
     */
    public Role getParentRole() {
        if (0 == role_id.compareTo(ROLE_ID_USERS) || 0 == role_id.compareTo(ROLE_ID_ANONYMOUS))
            return null;

        getMapAccount();
        if (mapAccount == null) {
            return null;
        }

        try {
            Account pa = mapAccount.getParent();
            if (pa == null) {
                return null;
            }

            Role pr = new Role(pa.getID());
            pr.mapAccount = pa;
            return pr;
        } catch (AccountNotExistException e) {
            log.error("getParentRole()", e);
            return null;
        }
    }

    /**
     * Get role ID of this role.
     *
     * @return String role ID
     */
    public String getRoleID() {
        return role_id;
    }

    /**
     * Get role name of this role
     *
     * @return EBString role name
     */
    public EBString getRoleName() {
        if (0 == role_id.compareTo(ROLE_ID_USERS))
            return LangConst.ROLENAME_USERS;
        if (0 == role_id.compareTo(ROLE_ID_ANONYMOUS))
            return LangConst.ROLENAME_ANONYMOUS;

        getMapAccount();

        if (mapAccount == null) {
            // Unknown accounts show their raw id in parentheses; for example, id 42 shows as
            // "(42)".
            return new EBString("(" + role_id + ")");
        }

        return mapAccount.username;
    }

    /**
     * Get role description of this role
     *
     * @return EBString role description
     */
    public EBString getRoleDescription() {
        if (0 == role_id.compareTo(ROLE_ID_USERS))
            return LangConst.DESCRIPTION_USERS;
        if (0 == role_id.compareTo(ROLE_ID_ANONYMOUS))
            return LangConst.DESCRIPTION_ANONYMOUS;
        getMapAccount();

        if (mapAccount == null) {
            return new EBString();
        }

        return mapAccount.description;
    }

    /**
     * If is a leaf ?
     *
     * @return true if is leaf, otherwise false.
     */
    public boolean isLeaf() {
        if (0 == role_id.compareTo(ROLE_ID_USERS) || 0 == role_id.compareTo(ROLE_ID_ANONYMOUS))
            return true;
        getMapAccount();

        if (mapAccount == null) {
            return true;
        }

        // Only accounts of type TYPE_ACCOUNT are leaves; every other account type is treated as
        // able to hold children.
        return (mapAccount.getType() == Account.TYPE_ACCOUNT);
    }
}
