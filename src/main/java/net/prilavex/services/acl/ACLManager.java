/*
 * Thin facade over the ADO it is built with. Each public method forwards its arguments straight to
 * the matching ADO call and returns or rethrows that call's result unchanged, so all storage and
 * lookup behaviour lives in the ADO implementation.
 */
package net.prilavex.services.acl;

public class ACLManager {
    private ADO ado;

    ACLManager(ADO ado) {
        this.ado = ado;
    }

    public ACLNode[] getACLNodes(String oprt_id) {
        return ado.getACLNodes(oprt_id);
    }

    public ACLNode getACLNodeByID(String acl_id)
        throws NoSuchACLNodeException {
        return ado.getACLNodeByID(acl_id);
    }

    public void addACL(String role_id, String oprt_id, boolean permission, int oprtFlag) {
        ado.addACL(role_id, oprt_id, permission, oprtFlag);
    }

    public void setACL(String acl_id, boolean permission, int oprtFlag)
        throws NoSuchACLNodeException {
        ado.setACL(acl_id, permission, oprtFlag);
    }

    public void removeACL(String acl_id)
        throws NoSuchACLNodeException {
        ado.removeACL(acl_id);
    }
}
