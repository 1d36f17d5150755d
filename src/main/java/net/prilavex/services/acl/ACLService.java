/*
 * Access-control service that plugs into the platform's object registry as both its own home and
 * its own object. initialize() looks up the data source and sequence services, hands them to the
 * shared static ADO, and wraps that ADO in an ACLManager; hasPermission and getACLManager need
 * that to have run first. Permission checks combine the ACL entries stored for an operation with
 * the role hierarchy. The built-in users and anonymous roles are resolved locally, and every other
 * role-in-role question goes to the account service. Operations can also be registered in memory
 * so they can be listed.
 */
package net.prilavex.services.acl;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.account.Account;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.services.account.AccountService;
import net.prilavex.services.account.CircularReferenceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class ACLService implements EBObjectHome, EBObject {

    private Logger log = Logger.getLogger(ACLService.class);

    /**
     * Shared by all instances and created when the class loads; ADOFactory chooses the
     * implementation from the package name.
     */
    static ADO ado = (ADO) ADOFactory.getInstance("net.prilavex.services.acl");

    private static DataSource datasrc = null;
    private static Sequence seq;

    /**
     * In-memory list of StaticOperation entries, filled only by registerStaticOperation and never
     * persisted.
     */
    private Vector operations = new Vector();

    private ACLManager aclManager;

    public void setInitialParameter(Properties initial_parameters) {
    }

    /**
     * Any failure in the lookups or setup is logged and turned into a bare EBInitialException,
     * which leaves aclManager null.
     */
    public void initialize()
        throws EBInitialException {
        try {
            datasrc = (DataSource)
                EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc")
                .getEBObject();

            seq = (Sequence)
                EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen")
                .getEBObject();

            ado.setDataSource(datasrc);
            ado.setSequence(seq);

            aclManager = new ACLManager(ado);
        } catch (Exception e) {
            log.error("Fail to initialize acl service.", e);
            throw new EBInitialException();
        }
    }

    public boolean isService() {
        return true;
    }

    public String getName() {
        return "net.prilavex.services.acl";
    }

    public EBString getDisplayName() {
        return LangConst.MODULE_NAME;
    }

    public java.util.Properties getRuntimeProperties() {
        throw new UnsupportedOperationException();
    }


    public EBObject getEBObject() {
        return this;
    }

    public java.util.Properties getProperties() {
        throw new UnsupportedOperationException();
    }

    public String getManagementURL() {
        throw new UnsupportedOperationException();
    }

    public EBInstaller getInstaller() {
        throw new UnsupportedOperationException();
    }

    /**
     * Loads VersionImpl by name; if loading or instantiation fails, the method returns null
     * instead of throwing.
     */
    public Version getVersion() {
        try {
            return (Version) Class.forName("net.prilavex.services.acl.VersionImpl")
                .newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public EBObjectHome getEBObjectHome() {
        return this;
    }

    /**
     * Returns normally when permitted and refuses only by throwing NotPermittedException. Every
     * entry for the operation is checked, so one matching deny entry wins whatever the order. For
     * example, a request for flags 0b011 with an allow entry of 0b111 and a deny entry of 0b100
     * passes, but a deny entry of 0b010 throws. If no allow entry covers all requested bits, the
     * final check throws.
     */
    public void hasPermission(String role_id, String oprt_id, int oprtFlag)
        throws NotPermittedException, RoleNotExistException,
               CircularReferenceException {
        boolean permitted = false;

        // administrator has all of permission.
        if (roleInRole(role_id, Role.ROLE_ID_ADMINISTRATOR)) {
            return;
        }

        ACLNode[] acls = aclManager.getACLNodes(oprt_id);
        for (int i = 0; i < acls.length; i++) {
            if (true == roleInRole(role_id, acls[i].getRole())) {
                if (true == acls[i].getPermission()) {
                    // an allowing entry must cover every requested flag bit
                    if ((oprtFlag & acls[i].getFlag()) == oprtFlag) {
                        permitted = true;
                    }
                } else {
                    // a denying entry applies if it shares any requested bit,
                    // or if no bits are requested at all
                    if ( (oprtFlag & acls[i].getFlag()) != 0 ||
                              oprtFlag == 0) {
                        throw new NotPermittedException();
                    }
                }
            }
        }

        // Reached with permitted still false when no allow entry covered the whole mask, which
        // includes the case of an operation with no entries.
        if (false == permitted)
            throw new NotPermittedException();
    }

    /**
     * Get roles from specify role ID
     *
     * @param role_id String
     * @return Role
     * @throws RoleNotExistException
     */
    public Role getRoleFromID(String role_id) throws RoleNotExistException {
        // No existence check happens here; the id is wrapped as given, and Role looks up the
        // account only when a query needs it.
        return new Role(role_id);
    }

    /**
     * Get root roles of service.
     *
     * @return Role[]
     */
    public Role[] getRootRoles() {
        AccountService as =
            (AccountService)
            EBObjectLocator.getEBObjectHome(
            "net.prilavex.services.account")
            .getEBObject();
        Account[] accounts =
            as.getRootAccounts();
        // Two extra slots after the root accounts hold the built-in users and anonymous roles, so
        // the array is never empty; for example, three root accounts give five roles.
        Role[] roles = new Role[accounts.length + 2];

        int i = 0;
        for (; i < accounts.length; i++) {
            roles[i] = new Role(accounts[i].getID());
            // Setting the account now means Role does not have to look it up through the account
            // service later.
            roles[i].mapAccount = accounts[i];
        }

        roles[i] = new Role(Role.ROLE_ID_USERS);
        roles[i + 1] = new Role(Role.ROLE_ID_ANONYMOUS);

        return roles;
    }

    /**
     * Is child role in parent role ?
     *
     * @param child_id String
     * @param parent_id String
     * @return boolean true is in, otherwise false
     * @throws RoleNotExistException
     * @throws CircularReferenceException
     */
    public boolean roleInRole(String child_id, String parent_id)
        throws
        RoleNotExistException, CircularReferenceException {
        // The checks run in a fixed order. Identity comes first, so the anonymous role is inside
        // itself and users is inside users before the special cases below apply.
        if (0 == child_id.compareTo(parent_id)) // the same role
            return true;

        // Every role, including users, counts as inside anonymous.
        if (0 == parent_id.compareTo(Role.ROLE_ID_ANONYMOUS))
            return true;

        // Every role except anonymous counts as inside users, even an id the account service would
        // not recognise.
        if (0 == parent_id.compareTo(Role.ROLE_ID_USERS)) {
            if (0 == child_id.compareTo(Role.ROLE_ID_ANONYMOUS))
            return false;
            else // other
            return true;
        }

        // users and anonymous roles are in no other role
        if (0 == child_id.compareTo(Role.ROLE_ID_ANONYMOUS) || 0 == child_id.compareTo(Role.ROLE_ID_USERS))
            return false;

        AccountService as =
            (AccountService)
            EBObjectLocator.getEBObjectHome("net.prilavex.services.account")
            .getEBObject();

        try {
            // Only ids that are neither built-in role reach the account service. A missing account
            // becomes RoleNotExistException, while CircularReferenceException passes through.
            return as.accountInAccount(child_id, parent_id);
        } catch (AccountNotExistException e) {
            throw new RoleNotExistException();
        }
    }

    public void registerStaticOperation(String operation, EBString operDesc) {
        operations.add(new StaticOperation(operation, operDesc));
    }

    public Iterator getStaticOperations() {
        return operations.iterator();

    }

    public ACLManager getACLManager() {
        return aclManager;
    }
}
