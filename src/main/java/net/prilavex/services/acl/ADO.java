/*
 * Storage contract for ACL entries. An implementation receives a data source and a sequence
 * through the two setters before any other call, then reads, adds, updates and deletes entries by
 * entry id or by operation id.
 */
package net.prilavex.services.acl;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;

public interface ADO {
    public void setDataSource(DataSource datasrc);

    public void setSequence(Sequence seq);

    public ACLNode[] getACLNodes(String oprt_id);

    public ACLNode getACLNodeByID(String acl_id)
        throws NoSuchACLNodeException;

    public void addACL(String role_id, String oprt_id, boolean permission, int oprtFlag);

    public void setACL(String acl_id, boolean permission, int oprtFlag)
        throws NoSuchACLNodeException;

    public void removeACL(String acl_id)
        throws NoSuchACLNodeException;
}
