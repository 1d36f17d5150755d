/*
 * Stores and reads a user's own keystore entries (private key bytes with email address, subject,
 * issuer and expiry), the certificate bytes linked to them, and other parties' certificates,
 * across three MySQL tables behind the ADOSmime interface. Each public method borrows a connection
 * from the injected DataSource and runs one prepared statement or SQLUtil helper on it. The same
 * method then closes that connection in its finally block. The data source is the only state the
 * methods share, so no two calls share a transaction. Checked SQL and service failures are logged
 * and rethrown as the unchecked EBFatalError. Paged list queries add a checked ORDER BY clause and
 * a MySQL LIMIT offset, count.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.applications.ebwebmail.SQLUtil;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * One instance can serve many calls because each call opens and releases its own connection;
 * setDataSource must be called first.
 */
public class MySQLADOSmime implements ADOSmime {

    /**
     * Source of every connection; until it is set, each method fails with a NullPointerException
     * from the getConnection call, which is not wrapped.
     */
    private DataSource datasource;

    private Logger log = Logger.getLogger(MySQLADOSmime.class);

    /**
     * Certificate rows carry their own cert_data_id besides cert_id, so one keystore's cert_id can
     * own several rows with different levels.
     */
    private static String INSERT_PERSONAL_CERTIFICATE
                                = " INSERT INTO ebwebmail_personal_cert (cert_data_id, cert_id, cert_data, level)"
                                + " VALUES (?, ?, ?, ?) ";
    /**
     * The private key bytes sit in the keystore table, next to the same lookup columns that the
     * other-certificate table uses.
     */
    private static String INSERT_KEYSTORE
                                = " INSERT INTO ebwebmail_personal_keystore (cert_id, user_id, email_addr,"
                                + " issue_to, issue_by, expiration_date, prvtkey_data)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?) ";
    /**
     * Same column layout as the keystore insert, except that the last column holds certificate
     * bytes instead of private key bytes.
     */
    private static String INSERT_OTHER_CERTIFICATE
                                = " INSERT INTO ebwebmail_other_cert"
                                + " (cert_id, user_id, email_addr, issue_to, issue_by, expiration_date, cert_data)"
                                + " VALUES (?, ?, ?, ?, ?, ?, ?) ";
    /**
     * Lookup by numeric cert_id only, with no user_id filter.
     */
    private static String SELECT_PRIVATEKEY_DATA
                                = "SELECT prvtkey_data FROM ebwebmail_personal_keystore WHERE cert_id = ? ";

    private static String SELECT_OTHER_CERT_DATA
                                = " SELECT cert_data FROM ebwebmail_other_cert WHERE cert_id = ? ";

    /**
     * count(*) always yields one row, so the count methods read the first column of that row.
     */
    private static String SELECT_OTHER_CERT_COUNT
                                = " SELECT count(*) FROM ebwebmail_other_cert WHERE user_id = ? ";
    private static String SELECT_KEYSTORE_COUNT
                                = " SELECT count(*) FROM ebwebmail_personal_keystore WHERE user_id = ? ";

    /**
     * Kept without ORDER BY or LIMIT, which the paging methods append after checking the order
     * text.
     */
    private static String SELECT_OTHER_CERTINFO
                                = " SELECT cert_id, email_addr, issue_to, issue_by, expiration_date"
                                + " FROM ebwebmail_other_cert WHERE user_id = ? ";

    private static String SELECT_PERSONAL_CERTINFO
                                = " SELECT cert_id, email_addr, issue_to, issue_by, expiration_date"
                                + " FROM ebwebmail_personal_keystore WHERE user_id = ? ";

    private static String SELECT_PERSONAL_CERT_DATA
                                = " SELECT cert_data FROM ebwebmail_personal_cert WHERE cert_id = ? ";
    /**
     * Joins certificate rows to the keystore on cert_id so that rows can be found by owner and
     * email address, which only the keystore table stores.
     */
    private static String SELECT_PERSONAL_CERT_DATA_BYADDR
                                = " SELECT t1.cert_data FROM ebwebmail_personal_cert t1, ebwebmail_personal_keystore t2"
                                + " WHERE "
                                + " t1.cert_id = t2.cert_id AND t2.user_id = ? AND t2.email_addr = ? ";
    /**
     * If a user has several keystores for the same address, the caller gets whichever row comes
     * first.
     */
    private static String SELECT_PRIVATEKEY_DATA_BYADDR
                                = "SELECT prvtkey_data FROM ebwebmail_personal_keystore"
                                + " WHERE user_id = ? AND email_addr = ?";

    private static String SELECT_OTHER_CERT_DATA_BYADDR
                                = " SELECT cert_data FROM ebwebmail_other_cert WHERE user_id = ? AND email_addr = ?";

    /**
     * Accepts one sort term: a column name made of letters, digits, underscores or dots,
     * optionally followed by ASC or DESC in any letter case, with spaces around it allowed.
     */
    private static final Pattern ORDER_TERM
                                = Pattern.compile("\\s*[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?\\s*");

    /**
     * Returns the order text unchanged if every comma-separated term matches ORDER_TERM, otherwise
     * throws SQLException; for example "issue_to asc, expiration_date DESC" passes, while
     * "issue_to; x" or "issue_to," fails.
     */
    private static String orderClause(String order) throws SQLException {
        // String.valueOf turns a null order into the text "null", which matches as a single column
        // name and is passed on.
        String value = String.valueOf(order);
        // The -1 limit keeps trailing empty strings, so a trailing comma yields an empty term that
        // fails the pattern rather than being dropped.
        String[] terms = value.split(",", -1);
        for (int i = 0; i < terms.length; i++) {
            if (!ORDER_TERM.matcher(terms[i]).matches()) {
                throw new SQLException("invalid order by clause : " + value);
            }
        }
        return value;
    }

    /**
     * Replaces the data source for all later calls; calls already running keep the connection they
     * borrowed.
     */
    public void setDataSource(DataSource datasrc) {
        this.datasource = datasrc;
    }

    /**
     * Both ID strings must parse as ints; a non-numeric ID raises NumberFormatException, which
     * escapes unwrapped while the finally block still closes the connection.
     */
    public void insertPersonalCertificate(String certDataID, String certID, byte[] certData, int level) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(INSERT_PERSONAL_CERTIFICATE);
            // The IDs are stored as numbers even though the interface passes them as strings.
            prepStmt.setInt(1, Integer.parseInt(certDataID));
            prepStmt.setInt(2, Integer.parseInt(certID));
            prepStmt.setBytes(3, certData);
            prepStmt.setInt(4, level);
            prepStmt.executeUpdate();

        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            // The connection is closed before the statement. Any exception in this cleanup is
            // swallowed so that it never hides the method's own result or error, including the
            // NullPointerException thrown when getConnection failed and conn is still null.
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    /**
     * The issue-to and issue-by texts are passed through EBString.idb before storing, and the list
     * methods read them back through EBString.odb.
     */
    public void insertPersonalKeyStore(CertificateInfo certInfo, byte[] prvtKeyData) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(INSERT_KEYSTORE);
            prepStmt.setInt(1, Integer.parseInt(certInfo.getCertID()));
            prepStmt.setInt(2, Integer.parseInt(certInfo.getUserID()));
            prepStmt.setString(3, certInfo.getEmailAddress());
            // The same idb step is applied to both name columns here and in
            // insertOtherCertificate, so the list methods can run odb on the rows of either table.
            prepStmt.setString(4, EBString.idb(certInfo.getIssueTo()));
            prepStmt.setString(5, EBString.idb(certInfo.getIssueBy()));
            // Converts the java.util.Date to java.sql.Date through epoch milliseconds; a null
            // expiration date throws NullPointerException before anything is written.
            prepStmt.setDate(6, new java.sql.Date(certInfo.getExpirationDate().getTime()));
            prepStmt.setBytes(7, prvtKeyData);
            prepStmt.executeUpdate();

        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    /**
     * Mirrors insertPersonalKeyStore against the other-certificate table, storing certificate
     * bytes instead of a private key.
     */
    public void insertOtherCertificate(CertificateInfo certInfo, byte[] certData) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(INSERT_OTHER_CERTIFICATE);
            prepStmt.setInt(1, Integer.parseInt(certInfo.getCertID()));
            prepStmt.setInt(2, Integer.parseInt(certInfo.getUserID()));
            prepStmt.setString(3, certInfo.getEmailAddress());
            prepStmt.setString(4, EBString.idb(certInfo.getIssueTo()));
            prepStmt.setString(5, EBString.idb(certInfo.getIssueBy()));
            prepStmt.setDate(6, new java.sql.Date(certInfo.getExpirationDate().getTime()));
            prepStmt.setBytes(7, certData);
            prepStmt.executeUpdate();

        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur ebservice exception ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    /**
     * Deletes every certificate row whose cert_id equals the keystore ID, because one keystore may
     * own several such rows.
     */
    public void deletePersonalCertificate(String keystoreID) {
        Connection conn = null;

        try {
            conn = this.datasource.getConnection();
            SQLUtil.delete(conn, "ebwebmail_personal_cert", "cert_id", keystoreID);

        } catch (SQLException sqle) {
            this.log.warn("delete personal certificate failed by keystore id : " + keystoreID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ses) {
            this.log.warn(ses);
            throw new EBFatalError(ses.getMessage(), ses);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Removes only the keystore row; its certificate rows are removed by
     * deletePersonalCertificate, a separate call on a separate connection.
     */
    public void deletePersonalKeyStore(String keystoreID) {
        Connection conn = null;

        try {
            conn = this.datasource.getConnection();

            SQLUtil.delete(conn, "ebwebmail_personal_keystore", "cert_id", keystoreID);

        } catch (SQLException sqle) {
            this.log.warn("delete personal keystore failed by id : " + keystoreID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ses) {
            this.log.warn(ses);
            throw new EBFatalError(ses.getMessage(), ses);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Removes the other-certificate rows with this cert_id through the shared SQLUtil delete
     * helper.
     */
    public void deleteOtherCertificate(String certID) {
        Connection conn = null;

        try {
            conn = this.datasource.getConnection();

            SQLUtil.delete(conn, "ebwebmail_other_cert", "cert_id", certID);

        } catch (SQLException sqle) {
            this.log.warn("delete other certificate fail by id : " + certID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ses) {
            this.log.warn(ses);
            throw new EBFatalError(ses.getMessage(), ses);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns the private key bytes of the first keystore row with this cert_id, or null when
     * there is none.
     */
    public byte[] selectPrivateKeyDataByID(String certID) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_PRIVATEKEY_DATA);
            // certID must be numeric; otherwise NumberFormatException escapes unwrapped.
            prepStmt.setInt(1, Integer.parseInt(certID));

            ResultSet rs = prepStmt.executeQuery();
            // Only the first row is read; any further matches are ignored.
            if (rs.next()) {
                return rs.getBytes(1);
            } else {
                return null;
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select other certificate by id : "
                        + certID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select other certificate by id : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns the certificate bytes for this cert_id, or null if no row matches, so callers must
     * check for null.
     */
    public byte[] selectOtherCertificateData(String certID) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_OTHER_CERT_DATA);
            prepStmt.setInt(1, Integer.parseInt(certID));

            ResultSet rs = prepStmt.executeQuery();
            if (rs.next()) {
                return rs.getBytes(1);
            } else {
                return null;
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select other certificate by id : "
                        + certID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select other certificate by id : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Counts one user's rows in the other-certificate table, for use with selectOtherCertificates
     * when paging.
     */
    public int selectOtherCertificateCount(String userID) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_OTHER_CERT_COUNT);
            // The user ID is bound as a string here, while the paged list methods parse it to an
            // int first.
            prepStmt.setString(1, userID);

            ResultSet rs = prepStmt.executeQuery();

            // The 0 branch is only a fallback, since count(*) returns a row even when nothing
            // matches.
            if (rs.next()) {
                return rs.getInt(1);
            } else {
                return 0;
            }

        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    public int selectPersonalKeyStoreCount(String userID) {
        Connection conn = null;
        PreparedStatement prepStmt = null;

        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_KEYSTORE_COUNT);
            prepStmt.setString(1, userID);

            ResultSet rs = prepStmt.executeQuery();

            if (rs.next()) {
                return rs.getInt(1);
            } else {
                return 0;
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Returns one page of certificate metadata for the user, without the certificate bytes; an
     * empty page gives an empty array, never null.
     */
    public CertificateInfo[] selectOtherCertificates(String userID, int startIdx, int count, String order) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ArrayList certs = null;
        CertificateInfo cert = null;
        try {
            conn = this.datasource.getConnection();

            // startIdx is the offset and count the row limit in MySQL LIMIT syntax, so startIdx 20
            // with count 10 returns rows 21 to 30 of the sorted result. Both are ints, so the
            // appended text is digits and at most a minus sign; orderClause rejects any other
            // order text before the query is prepared.
            prepStmt = conn.prepareStatement(SELECT_OTHER_CERTINFO + " ORDER BY " + orderClause(order)
                                    + " LIMIT " + startIdx + ", " + count);
            // userID must parse as an int here, unlike the count methods that bind it as a string.
            prepStmt.setInt(1, Integer.parseInt(userID));

            ResultSet rs = prepStmt.executeQuery();
            // The list is created only once a first row exists; the return statement below turns a
            // null list into an empty array.
            if (rs.next()) {
                certs = new ArrayList();

                do {
                    cert = new CertificateInfo(rs.getString("email_addr"),
                                EBString.odb(rs.getString("issue_to")),
                                EBString.odb(rs.getString("issue_by")),
                                new java.util.Date(rs.getDate("expiration_date").getTime()));
                    // cert_id and the caller's userID are set on the fields after construction
                    // because the constructor takes only address, names and expiry. The user ID is
                    // copied from the argument, not read from the row.
                    cert.certID = rs.getString("cert_id");
                    cert.userID = userID;
                    certs.add(cert);
                } while (rs.next());
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
        // Converting through toArray with a typed empty array yields a CertificateInfo[] of
        // exactly the row count.
        return (certs != null) ? (CertificateInfo[]) certs.toArray(new CertificateInfo[0])
                                : new CertificateInfo[0];

    }

    /**
     * Same paging and mapping as selectOtherCertificates, but reads the keystore table; private
     * key bytes are not loaded.
     */
    public CertificateInfo[] selectPersonalKeyStores(String userID, int startIdx, int count, String order) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ArrayList certs = null;
        CertificateInfo cert = null;
        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_PERSONAL_CERTINFO + " ORDER BY " + orderClause(order)
                                    + " LIMIT " + startIdx + ", " + count);
            prepStmt.setInt(1, Integer.parseInt(userID));

            ResultSet rs = prepStmt.executeQuery();
            if (rs.next()) {
                certs = new ArrayList();

                do {
                    cert = new CertificateInfo(rs.getString("email_addr"),
                                EBString.odb(rs.getString("issue_to")),
                                EBString.odb(rs.getString("issue_by")),
                                new java.util.Date(rs.getDate("expiration_date").getTime()));
                    cert.certID = rs.getString("cert_id");
                    cert.userID = userID;
                    certs.add(cert);
                } while (rs.next());
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception ", sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
        return (certs != null) ? (CertificateInfo[]) certs.toArray(new CertificateInfo[0])
                                : new CertificateInfo[0];

    }

    /**
     * Collects the cert_data of every certificate row for this cert_id as byte arrays, in whatever
     * order the database returns them, and returns an empty list when none match.
     */
    public Collection selectPersonalCertificateDataByID(String certID) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ArrayList datas = new ArrayList();
        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_PERSONAL_CERT_DATA);
            prepStmt.setInt(1, Integer.parseInt(certID));

            ResultSet rs = prepStmt.executeQuery();

            // Every matching row is kept, unlike the single-row byte lookups, because one cert_id
            // can own several certificate rows.
            while (rs.next()) {
                datas.add(rs.getBytes(1));
            }
            return datas;
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select other certificate by id : "
                            + certID, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select other certificate by id : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) {}
        }
    }

    /**
     * Looks the address up in the keystore table only and returns "" instead of null when no
     * keystore has this cert_id.
     */
    public String selectEmailAddressByCertID(String certID) {
        Connection conn = null;
        Object[] result = null;
        try {
            conn = this.datasource.getConnection();

            result = SQLUtil.select(conn, "ebwebmail_personal_keystore", "email_addr"
                                                    , "cert_id", certID);
        } catch (SQLException sqle) {
            this.log.warn(sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
        // Only the first value SQLUtil returns is used; it is cast to String because email_addr is
        // a text column.
        return (result.length > 0) ? (String) result[0] : "";
    }

    /**
     * Counts rows with this address across all users in one of the two certificate tables.
     */
    public int selectEmailAddressCount(String emailAddr, String type) {
        // Only the exact text "personal" picks the keystore table; any other value, including
        // null, counts in the other-certificate table.
        String tableName = "personal".equals(type) ? "ebwebmail_personal_keystore" : "ebwebmail_other_cert";
        Connection conn = null;
        Object[] result = null;
        try {
            conn = this.datasource.getConnection();

            result = SQLUtil.select(conn, tableName, "count(*)", "email_addr", emailAddr);
        } catch (SQLException sqle) {
            this.log.warn(sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn(ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
            } catch (Exception ignore) {}
        }
        // The count goes through Number because the JDBC type of count(*) depends on the driver;
        // an empty result counts as 0.
        return (result.length > 0) ? ((Number) result[0]).intValue() : 0;
    }


    /**
     * Returns all certificate byte arrays linked by cert_id to the user's keystores with this
     * email address, or an empty list.
     */
    public Collection selectPersonalCertificateDataByAddr(String userID, String emailAddr) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        ArrayList datas = new ArrayList();
        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_PERSONAL_CERT_DATA_BYADDR);
            prepStmt.setString(1, userID);
            prepStmt.setString(2, emailAddr);

            ResultSet rs = prepStmt.executeQuery();

            while (rs.next()) {
                datas.add(rs.getBytes(1));
            }
            return datas;
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select psersonal certificate by address : "
                            + emailAddr, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select personal certificate by id : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    /**
     * Returns the private key bytes of the user's first keystore with this address, or null; both
     * values are bound as strings.
     */
    public byte[] selectPrivateKeyDataByAddr(String userID, String address) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_PRIVATEKEY_DATA_BYADDR);
            prepStmt.setString(1, userID);
            prepStmt.setString(2, address);

            ResultSet rs = prepStmt.executeQuery();
            if (rs.next()) {
                return rs.getBytes(1);
            } else {
                return null;
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select other certificate by address : "
                        + address, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select other certificate by address : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
    }

    /**
     * Looks up another party's certificate for this user and address and returns its bytes, or
     * null if none is stored.
     */
    public byte[] selectOtherCertificateDataByAddr(String userID, String emailAddr) {
        Connection conn = null;
        PreparedStatement prepStmt = null;
        byte[] data = null;
        try {
            conn = this.datasource.getConnection();

            prepStmt = conn.prepareStatement(SELECT_OTHER_CERT_DATA_BYADDR);
            prepStmt.setString(1, userID);
            prepStmt.setString(2, emailAddr);

            ResultSet rs = prepStmt.executeQuery();
            if (rs.next()) {
                // If more than one row matches, only the first row's bytes are kept.
                data = rs.getBytes(1);
            }
        } catch (SQLException sqle) {
            this.log.warn("occur sql exception while select other certificate by address : "
                        + emailAddr, sqle);
            throw new EBFatalError(sqle.getMessage(), sqle);
        } catch (EBServiceException ebse) {
            this.log.warn("occur sql exception while select other certificate by id : ", ebse);
            throw new EBFatalError(ebse.getMessage(), ebse);
        } finally {
            try {
                if (!conn.isClosed()) {
                    conn.close();
                }
                prepStmt.close();
            } catch (Exception ignore) { }
        }
        // The value is returned after the finally block, so data stays null when no row matched.
        return data;
    }
}
