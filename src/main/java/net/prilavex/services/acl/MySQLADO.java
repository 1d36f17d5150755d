/*
 * JDBC implementation of ADO over a single acl table. It gets connections from the data source and
 * new entry ids from the sequence, so both setters must be called before any other method. Every
 * method opens its own connection and runs prepared statements; its finally block closes the
 * statement and connection and ignores errors from closing. The row columns acl_id, role_id,
 * oper_flag and permission map onto ACLNode. NoSuchACLNodeException is rethrown unchanged, and
 * every other failure is logged and wrapped in EBFatalError.
 */
package net.prilavex.services.acl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import net.prilavex.EBFatalError;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.Logger;

public class MySQLADO implements ADO {
    private DataSource datasource;
    private Sequence sequence;

    private Logger log = Logger.getLogger(MySQLADO.class);

    public void setDataSource(DataSource datasrc) {
        this.datasource = datasrc;
    }

    public void setSequence(Sequence seq) {
        this.sequence = seq;
    }

    /**
     * Returns an empty array, not null, when no entry names the operation; rows come back in
     * whatever order the query returns them.
     */
    public ACLNode[] getACLNodes(String oprt_id) {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            ArrayList list = new ArrayList();

            con = datasource.getConnection();
            pstmt = con.prepareStatement("select * from acl where operation = ?");
            pstmt.setString(1, oprt_id);

            ResultSet rs = pstmt.executeQuery();

            while (rs.next()) {
                String id = rs.getString("acl_id");
                String role_id = rs.getString("role_id");
                int flag = rs.getInt("oper_flag");
                // Only 1 means allow; any other value, including 0 or a SQL NULL that getInt reads
                // as 0, gives a denying entry.
                boolean permission = rs.getInt("permission") == 1;

                list.add(new ACLNode(id, role_id, flag, permission));
            }

            // Passing a zero-length array lets toArray allocate a new array of the right size and
            // element type.
            return (ACLNode[]) list.toArray(new ACLNode[0]);
        } catch (Exception e) {
            log.error("getACLNodes()", e);
            throw new EBFatalError(e);
        } finally {
            try {
                // If getConnection failed, pstmt is still null here; the empty catch absorbs the
                // resulting exception so the connection close below still runs.
                pstmt.close();
            } catch (Exception e) {
            }

            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }

    public ACLNode getACLNodeByID(String acl_id)
        throws NoSuchACLNodeException {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement("select * from acl where acl_id = ?");
            pstmt.setString(1, acl_id);

            ResultSet rs = pstmt.executeQuery();

            // Only the first matching row is read.
            if (rs.next()) {
                String id = rs.getString("acl_id");
                String role_id = rs.getString("role_id");
                int flag = rs.getInt("oper_flag");
                boolean permission = rs.getInt("permission") == 1;

                return new ACLNode(id, role_id, flag, permission);
            } else {
                throw new NoSuchACLNodeException();
            }
        } catch (Exception e) {
            // The not-found exception is thrown inside the try, so it lands in this catch and must
            // be rethrown before the generic wrapping below.
            if (e instanceof NoSuchACLNodeException) {
                throw (NoSuchACLNodeException) e;
            }

            log.error("getACLNodeByID()", e);
            throw new EBFatalError(e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }

            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }

    public void addACL(String role_id, String oprt_id, boolean permission, int oprtFlag) {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            // The new entry id comes from the sequence, keyed by the service name.
            String acl_id = sequence.getValue("net.prilavex.services.acl");

            con = datasource.getConnection();
            // Values are bound by column position, so the table's columns must be in the order id,
            // role, operation, permission, flag.
            pstmt = con.prepareStatement("insert into acl values(?,?,?,?,?)");

            pstmt.setString(1, acl_id);
            pstmt.setString(2, role_id);
            pstmt.setString(3, oprt_id);
            // Stored as 1 for allow and 0 for deny, matching the read side, which treats only 1 as
            // allow.
            pstmt.setInt(4, (permission == true) ? 1 : 0);
            pstmt.setInt(5, oprtFlag);

            pstmt.executeUpdate();
        } catch (Exception e) {
            log.error("addACL()", e);
            throw new EBFatalError(e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }

            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }

    public void setACL(String acl_id, boolean permission, int oprtFlag)
        throws NoSuchACLNodeException {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();

            // The id is checked first because an update alone would affect no rows for an unknown
            // id and report nothing.
            pstmt = con.prepareStatement("select acl_id from acl where acl_id = ?");
            pstmt.setString(1, acl_id);
            ResultSet rs = pstmt.executeQuery();

            if (rs.next() == true) {
            } else {
                throw new NoSuchACLNodeException();
            }

            // Closing the select before reusing the variable keeps only one statement open; the
            // finally block then closes the update statement.
            pstmt.close();
            pstmt = con.prepareStatement(
                "update acl set permission = ?, oper_flag = ? where acl_id = ?");

            pstmt.setInt(1, (permission == true) ? 1 : 0);
            pstmt.setInt(2, oprtFlag);
            pstmt.setString(3, acl_id);

            pstmt.executeUpdate();
        } catch (Exception e) {
            if (e instanceof NoSuchACLNodeException) {
                throw (NoSuchACLNodeException) e;
            }

            log.error("setACL()", e);
            throw new EBFatalError(e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }

            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }

    public void removeACL(String acl_id)
        throws NoSuchACLNodeException {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();

            // Same check-then-act pattern as setACL, so deleting an unknown id raises
            // NoSuchACLNodeException instead of doing nothing.
            pstmt = con.prepareStatement("select acl_id from acl where acl_id = ?");
            pstmt.setString(1, acl_id);
            ResultSet rs = pstmt.executeQuery();

            if (rs.next() == true) {
            } else {
                throw new NoSuchACLNodeException();
            }

            pstmt.close();
            pstmt = con.prepareStatement("delete from acl where acl_id = ?");
            pstmt.setString(1, acl_id);

            pstmt.executeUpdate();
        } catch (Exception e) {
            if (e instanceof NoSuchACLNodeException) {
                throw (NoSuchACLNodeException) e;
            }

            log.error("removeACL()", e);
            throw new EBFatalError(e);
        } finally {
            try {
                pstmt.close();
            } catch (Exception e) {
            }

            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }
}
