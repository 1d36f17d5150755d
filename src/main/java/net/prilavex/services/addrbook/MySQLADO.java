/*
 * Stores and reads contact entries and per-account address-book links through JDBC, using two
 * tables: address_entry holds the thirty text fields of a contact keyed by entry_id, and
 * address_book links an account_id to an entry through ref_id with a type column. Every method
 * borrows a connection from the DataSource given to setDataSource, runs one prepared statement,
 * and closes the statement and connection in a finally block, so setDataSource must be called
 * before any other method. SQL and service failures are logged and rethrown as EBFatalError, while
 * lookups that find no row throw EntryNotExistException. Keyword searches wrap the escaped keyword
 * in % and choose among three statement variants: no condition, the three name columns, or all
 * thirty text columns. The per-account variants join address_book to address_entry and page the
 * rows with MySQL-style LIMIT offset, count.
 */
package net.prilavex.services.addrbook;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.prilavex.EBFatalError;
import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.StringUtil;

/**
 * The only instance state is the data source and the logger, and each call opens and closes its
 * own connection, so calls on one instance share no statements or result sets.
 */
public class MySQLADO implements ADO {

    /**
     * Holds 31 placeholders in column order: entry_id first, then the thirty text columns from
     * lastname to memo. insertEntry binds indexes 1 to 31 in the same order, so a column added
     * here needs a matching bind there. The entry_id comes from the caller and is not generated by
     * this statement.
     */
    private static final String INSERT_NORMAL_ENTRY =
        "INSERT INTO address_entry " +
        "(entry_id, lastname, firstname, " +
        "       displayname, nickname, email, email2, email3, home_street, home_city, " +
        "       home_province, home_country, home_postcode, home_phone, mobile, home_fax, " +
        "       personalweb, company, department, office, jobtitle, " +
        "       business_street, business_city, business_province, " +
        "       business_country, business_postcode, business_phone, business_fax, " +
        "       business_web, lable, memo) " +
        "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
   
    
    /**
     * Lists the same 31 columns as the insert; selectNormalEntry reads them by name, so the names
     * must match the getString calls even if the order changes.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_ID =
        "SELECT entry_id, lastname, firstname, " +
        "       displayname, nickname,email, email2, email3, home_street, home_city, " +
        "       home_province, home_country, home_postcode, home_phone, mobile, home_fax, " +
        "       personalweb, company, department, office, jobtitle, " +
        "       business_street, business_city, business_province, " +
        "       business_country, business_postcode, business_phone, business_fax, " +
        "       business_web, lable, memo " +
        "  FROM address_entry " +
        " WHERE entry_id = ?";
    
    /**
     * Binds the thirty text columns as parameters 1 to 30 and entry_id as parameter 31 at the end,
     * the reverse of the insert where the id comes first.
     */
    private static final String UPDATE_NORMAL_ENTRY_BY_ID = 
        "UPDATE address_entry " +    
        "   SET lastname=?, firstname=?, displayname=?, " +
        "       nickname=?, email=?, email2=?, email3=?, home_street=?, home_city=?, home_province=?, " +
        "       home_country=?, home_postcode=?, home_phone=?, mobile=?, home_fax=?, " +
        "       personalweb=?, company=?, department=?, office=?, jobtitle=?, " +
        "       business_street=?, business_city=?, business_province=?, " +
        "       business_country=?, business_postcode=?, business_phone=?, business_fax=?, " +
        "       business_web=?, lable=?, memo=? " +       
        " WHERE entry_id = ?";
    
    /**
     * Has one LIKE placeholder per text column, thirty in all, with no account filter;
     * findNormalEntries binds the same pattern to indexes 1 to 30, so adding a column means
     * raising that loop bound too.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_LONG_CONDITION =
        "SELECT entry_id, lastname, firstname, " +
        "       displayname, nickname, email, email2, email3, home_street, home_city, " +
        "       home_province, home_country, home_postcode, home_phone, mobile, home_fax, " +
        "       personalweb, company, department, office, jobtitle, " +
        "       business_street, business_city, business_province, " +
        "       business_country, business_postcode, business_phone, business_fax, " +
        "       business_web, lable, memo " +
        "  FROM address_entry " +
        " WHERE lastname LIKE ? OR firstname LIKE ? OR displayname LIKE ? OR " +
        "       nickname LIKE ? OR email LIKE ? OR email2 LIKE ? OR email3 LIKE ? OR home_street LIKE ? OR home_city LIKE ? OR " +
        "       home_province LIKE ? OR home_country LIKE ? OR home_postcode LIKE ? OR " +
        "       home_phone LIKE ? OR mobile LIKE ? OR home_fax LIKE ? OR " +
        "       personalweb LIKE ? OR company LIKE ? OR department LIKE ? OR " +
        "       office LIKE ? OR jobtitle LIKE ? OR business_street LIKE ? " +
        "       OR business_city LIKE ? OR business_province LIKE ? OR " +
        "       business_country LIKE ? OR business_postcode LIKE ? OR business_phone LIKE ? OR " +
        "       business_fax LIKE ? OR business_web LIKE ? OR lable LIKE ? " +
        "       OR memo LIKE ? ";
        
    /**
     * Matches only lastname, firstname and displayname, bound as parameters 1 to 3.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_SHORT_CONDITION =
        "SELECT entry_id, lastname, firstname, " +
        "       displayname, nickname, email, email2, email3, home_street, home_city, " +
        "       home_province, home_country, home_postcode, home_phone, mobile, home_fax, " +
        "       personalweb, company, department, office, jobtitle, " +
        "       business_street, business_city, business_province, " +
        "       business_country, business_postcode, business_phone, business_fax, " +
        "       business_web, lable, memo " +
        "  FROM address_entry " +
        " WHERE lastname LIKE ? OR firstname LIKE ? OR displayname LIKE ? "; 
        
    /**
     * Has no WHERE clause and returns every row of address_entry; findNormalEntries narrows the
     * result to one account row by row afterwards.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_NO_CONDITION =
        "SELECT entry_id, lastname, firstname, " +
        "       displayname, nickname, email, email2, email3, home_street, home_city, " +
        "       home_province, home_country, home_postcode, home_phone, mobile, home_fax, " +
        "       personalweb, company, department, office, jobtitle, " +
        "       business_street, business_city, business_province, " +
        "       business_country, business_postcode, business_phone, business_fax, " +
        "       business_web, lable, memo " +
        "  FROM address_entry ";
        
    /**
     * Joins address_book a to address_entry b on a.ref_id = b.entry_id and keeps only links with
     * a.type = 0 for one account. Parameter 1 is the account id, parameters 2 to 31 are the thirty
     * LIKE patterns, and parameters 32 and 33 are the LIMIT offset and row count.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_UID_AND_LONG_CONDITION =
        "SELECT b.entry_id, b.lastname, b.firstname, " +
        "       b.displayname, b.nickname, b.email, b.email2, b.email3, b.home_street, b.home_city, " +
        "       b.home_province, b.home_country, b.home_postcode, b.home_phone, b.mobile, b.home_fax, " +
        "       b.personalweb, b.company, b.department, b.office, b.jobtitle, " +
        "       b.business_street, b.business_city, b.business_province, " +
        "       b.business_country, b.business_postcode, b.business_phone, b.business_fax, " +
        "       b.business_web, b.lable, b.memo " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ? AND (" +
        "       b.lastname LIKE ? OR b.firstname LIKE ? OR b.displayname LIKE ? OR " +
        "       b.nickname LIKE ? OR b.email LIKE ? OR b.email2 LIKE ? OR b.email3 LIKE ? OR b.home_street LIKE ? OR b.home_city LIKE ? OR " +
        "       b.home_province LIKE ? OR b.home_country LIKE ? OR b.home_postcode LIKE ? OR " +
        "       b.home_phone LIKE ? OR b.mobile LIKE ? OR b.home_fax LIKE ? OR " +
        "       b.personalweb LIKE ? OR b.company LIKE ? OR b.department LIKE ? OR " +
        "       b.office LIKE ? OR b.jobtitle LIKE ? OR b.business_street LIKE ? " +
        "       OR business_city LIKE ? OR b.business_province LIKE ? OR " +
        "       b.business_country LIKE ? OR b.business_postcode LIKE ? OR b.business_phone LIKE ? OR " +
        "       b.business_fax LIKE ? OR b.business_web LIKE ? OR b.lable LIKE ? " +
        "       OR b.memo LIKE ? ) " +
        " LIMIT ?, ?";
        
    /**
     * Parameter 1 is the account id, 2 to 4 are the name patterns, and 5 and 6 are the LIMIT
     * offset and row count.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_UID_AND_SHORT_CONDITION =
        "SELECT b.entry_id, b.lastname, b.firstname, " +
        "       b.displayname, b.nickname, b.email, b.email2, b.email3, b.home_street, b.home_city, " +
        "       b.home_province, b.home_country, b.home_postcode, b.home_phone, b.mobile, b.home_fax, " +
        "       b.personalweb, b.company, b.department, b.office, b.jobtitle, " +
        "       b.business_street, b.business_city, b.business_province, " +
        "       b.business_country, b.business_postcode, b.business_phone, b.business_fax, " +
        "       b.business_web, b.lable, b.memo " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ? AND (" +
        "       b.lastname LIKE ? OR b.firstname LIKE ? OR b.displayname LIKE ?)" + 
        " LIMIT ?, ?";
    
    /**
     * Parameter 1 is the account id, and 2 and 3 are the LIMIT offset and row count.
     */
    private static final String SELECT_NORMAL_ENTRY_BY_UID_AND_NO_CONDITION =
        "SELECT b.entry_id, b.lastname, b.firstname, " +
        "       b.displayname, b.nickname, b.email, b.email2, b.email3, b.home_street, b.home_city, " +
        "       b.home_province, b.home_country, b.home_postcode, b.home_phone, b.mobile, b.home_fax, " +
        "       b.personalweb, b.company, b.department, b.office, b.jobtitle, " +
        "       b.business_street, b.business_city, b.business_province, " +
        "       b.business_country, b.business_postcode, b.business_phone, b.business_fax, " +
        "       b.business_web, b.lable, b.memo " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ? " +
        " LIMIT ?, ?";
        
    /**
     * Uses the same join and WHERE clause as the long paged select but without LIMIT, so its
     * row_count is the total that getContactEntries pages through for the same account, keyword
     * and allField choice.
     */
    private static final String SELECT_COUNT_ENTRY_BY_UID_AND_LONG_CONDITION =
        "SELECT count(*) as row_count " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ? AND (" +
        "       b.lastname LIKE ? OR b.firstname LIKE ? OR b.displayname LIKE ? OR " +
        "       b.nickname LIKE ? OR b.email LIKE ? OR b.email2 LIKE ? OR b.email3 LIKE ? OR b.home_street LIKE ? OR b.home_city LIKE ? OR " +
        "       b.home_province LIKE ? OR b.home_country LIKE ? OR b.home_postcode LIKE ? OR " +
        "       b.home_phone LIKE ? OR b.mobile LIKE ? OR b.home_fax LIKE ? OR " +
        "       b.personalweb LIKE ? OR b.company LIKE ? OR b.department LIKE ? OR " +
        "       b.office LIKE ? OR b.jobtitle LIKE ? OR b.business_street LIKE ? " +
        "       OR business_city LIKE ? OR b.business_province LIKE ? OR " +
        "       b.business_country LIKE ? OR b.business_postcode LIKE ? OR b.business_phone LIKE ? OR " +
        "       b.business_fax LIKE ? OR b.business_web LIKE ? OR b.lable LIKE ? " +
        "       OR b.memo LIKE ? ) ";
        
    /**
     * Counts the rows that the short paged select would page through: parameter 1 is the account
     * id and 2 to 4 are the name patterns.
     */
    private static final String SELECT_COUNT_ENTRY_BY_UID_AND_SHORT_CONDITION =
        "SELECT count(*) as row_count " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ? AND (" +
        "       b.lastname LIKE ? OR b.firstname LIKE ? OR b.displayname LIKE ?)";
           
    /**
     * Counts every type 0 link of one account; the only parameter is the account id.
     */
    private static final String SELECT_COUNT_ENTRY_BY_UID_AND_NO_CONDITION =
        "SELECT count(*) as row_count " +
        "  FROM address_book as a, address_entry as b " +
        " WHERE a.type = 0 AND a.ref_id = b.entry_id AND a.account_id = ?";         
    
    /**
     * Targets address_entry only; the address_book row that refers to the entry goes through
     * deleteAddress.
     */
    private static final String DELETE_NORMAL_ENTRY = 
        "DELETE FROM address_entry " +
        " WHERE entry_id = ?";
    
    /**
     * Takes four int parameters in column order; address_id is supplied by the caller.
     */
    private static final String INSERT_ADDRESS =
        "INSERT INTO address_book " +
        "(address_id, account_id, type, ref_id) " +
        "VALUES (?, ?, ?, ?)";
    
    /**
     * Deletes by address_id alone, with no account condition.
     */
    private static final String DELETE_ADDRESS =
        "DELETE FROM address_book " +
        " WHERE address_id = ?";
    
    /**
     * Has no account condition, so getAddressType can read the type of any account's address.
     */
    private static final String SELECT_ADDRESS_BY_ID =
        "SELECT address_id, account_id, type, ref_id " +
        "  FROM address_book " +
        " WHERE address_id = ? ";

    
    /**
     * Adds account_id to the condition, so getAddress finds a row only when the address belongs to
     * the given account.
     */
    private static final String SELECT_ADDRESS_BY_ID_USER =
        "SELECT address_id, account_id, type, ref_id " +
        "  FROM address_book " +
        " WHERE address_id = ? AND account_id = ?";

    /**
     * Message carried by every EntryNotExistException thrown here, from selectNormalEntry,
     * getAddress and getAddressType.
     */
    private static final String SELECT_NULL_EXCEPTION  = "Can not find speicified record!";

    /**
     * Stays null until setDataSource runs; every query method calls getConnection on it, which
     * would throw NullPointerException before setDataSource is called.
     */
    private DataSource datasource;
    private Logger log = Logger.getLogger(MySQLADO.class);
     
    /**
     * Replaces the data source used by all later calls; connections already open in running calls
     * keep working against the old one.
     */
    public void setDataSource(DataSource datasrc)
    {
        datasource = datasrc;
    }
    
    /**
     * Binds the four ints in column order and ignores the affected-row count. A failure the
     * database reports, such as a rejected duplicate key, arrives as SQLException and leaves as
     * EBFatalError.
     */
    public void insertAddress(int id, int uid, int type, int refid) {
        Connection con = null;
        PreparedStatement pstmt = null;
        
        try {
            // Getting a connection can fail with EBServiceException, which the second catch turns
            // into EBFatalError just like an SQL error.
            con = datasource.getConnection();
            pstmt = con.prepareStatement(INSERT_ADDRESS);
            pstmt.setInt(1, id);
            pstmt.setInt(2, uid);
            pstmt.setInt(3, type);
            pstmt.setInt(4, refid);
            
            pstmt.executeUpdate();
        
        } catch (SQLException sqlEx) {
            // Both catches log at warn level and throw EBFatalError built from the message text
            // alone; the original exception object is not passed to it.
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            // Closes the statement before its connection. Close failures are ignored so that they
            // cannot replace the exception already thrown or the normal return.
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
    }
    
    /**
     * Deletes nothing and raises no error when no row has that address_id, because the count from
     * executeUpdate is not checked.
     */
    public void deleteAddress(int addrId) {
        Connection con = null;
        PreparedStatement pstmt = null;

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(DELETE_ADDRESS);
            pstmt.setInt(1, addrId);

            pstmt.executeUpdate();

        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
    }
    
    /**
     * Writes a new address_entry row from the entry's fields; the id comes from the entry itself,
     * and text fields go through the null-tolerant idb helper below.
     */
    public void insertEntry(ContactEntry entry) {
        Connection con = null;
        PreparedStatement pstmt = null;
        // Parsed before a connection is taken, so a null or non-numeric entry id throws from
        // Integer.parseInt before any database work and is not wrapped by the catches below.
        int id = Integer.parseInt(entry.getEntryId()); 

        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(INSERT_NORMAL_ENTRY);
            
            pstmt.setInt(1, id);
            // Parameters 2 to 31 follow the column list of INSERT_NORMAL_ENTRY one to one; a null
            // field passes null to setString instead of failing inside idb.
            pstmt.setString(2, idb(entry.getLastname()));
            pstmt.setString(3, idb(entry.getFirstname()));
            pstmt.setString(4, idb(entry.getDisplayname()));
            pstmt.setString(5, idb(entry.getNickname()));
            pstmt.setString(6, idb(entry.getEmail()));
            pstmt.setString(7, idb(entry.getEmail2()));
            pstmt.setString(8, idb(entry.getEmail3()));
            pstmt.setString(9, idb(entry.getHomeStreet()));
            pstmt.setString(10, idb(entry.getHomeCity()));
            pstmt.setString(11, idb(entry.getHomeProvince()));
            pstmt.setString(12, idb(entry.getHomeCountry()));
            pstmt.setString(13, idb(entry.getHomePostcode()));
            pstmt.setString(14, idb(entry.getHomePhone()));
            pstmt.setString(15, idb(entry.getMobile()));
            pstmt.setString(16, idb(entry.getHomeFax()));
            pstmt.setString(17, idb(entry.getPersonalWeb()));
            pstmt.setString(18, idb(entry.getCompany()));
            pstmt.setString(19, idb(entry.getDepartment()));
            pstmt.setString(20, idb(entry.getOffice()));
            pstmt.setString(21, idb(entry.getJobTitle()));
            pstmt.setString(22, idb(entry.getBusinessStreet()));
            pstmt.setString(23, idb(entry.getBusinessCity()));
            pstmt.setString(24, idb(entry.getBusinessProvince()));
            pstmt.setString(25, idb(entry.getBusinessCountry()));
            pstmt.setString(26, idb(entry.getBusinessPostcode()));
            pstmt.setString(27, idb(entry.getBusinessPhone()));
            pstmt.setString(28, idb(entry.getBusinessFax()));
            pstmt.setString(29, idb(entry.getBusinessWeb()));
            pstmt.setString(30, idb(entry.getLable()));
            pstmt.setString(31, idb(entry.getMemo()));

            // The affected-row count is not checked; any database error is reported through the
            // SQLException catch.
            pstmt.executeUpdate();
            
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
    }
    
     
    /**
     * Fills the passed entry in place and returns that same object; the entry id is read from it
     * and left as it was.
     */
    public ContactEntry selectNormalEntry(ContactEntry entry) throws EntryNotExistException
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean found = false;
        // As in insertEntry, a non-numeric id fails here with NumberFormatException before the
        // connection is opened.
        int id = Integer.parseInt(entry.getEntryId());
        
        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_ID);
            pstmt.setInt(1, id);

            rs = pstmt.executeQuery();
            // Reads at most the first row; when there is none, found stays false and all setters
            // are skipped.
            if (rs.next()) {
                found = true;
                
                // Each column value is passed through EBString.odb before it is stored on the
                // entry, the reverse direction of the idb conversion used on writes.
                entry.setLastname(EBString.odb(rs.getString("lastname")));
                entry.setFirstname(EBString.odb(rs.getString("firstname")));
                entry.setDisplayname(EBString.odb(rs.getString("displayname")));
                entry.setNickname(EBString.odb(rs.getString("nickname")));
                entry.setEmail(EBString.odb(rs.getString("email")));
                entry.setEmail2(EBString.odb(rs.getString("email2")));
                entry.setEmail3(EBString.odb(rs.getString("email3")));
                entry.setHomeStreet(EBString.odb(rs.getString("home_street")));
                entry.setHomeCity(EBString.odb(rs.getString("home_city")));
                entry.setHomeProvince(EBString.odb(rs.getString("home_province")));
                entry.setHomeCountry(EBString.odb(rs.getString("home_country")));
                entry.setHomePostcode(EBString.odb(rs.getString("home_postcode")));
                entry.setHomePhone(EBString.odb(rs.getString("home_phone")));
                entry.setMobile(EBString.odb(rs.getString("mobile")));
                entry.setHomeFax(EBString.odb(rs.getString("home_fax")));
                entry.setPersonalWeb(EBString.odb(rs.getString("personalweb")));
                entry.setCompany(EBString.odb(rs.getString("company")));
                entry.setDepartment(EBString.odb(rs.getString("department")));
                entry.setOffice(EBString.odb(rs.getString("office")));
                entry.setJobTitle(EBString.odb(rs.getString("jobtitle")));
                entry.setBusinessStreet(EBString.odb(rs.getString("business_street")));
                entry.setBusinessCity(EBString.odb(rs.getString("business_city")));
                entry.setBusinessProvince(EBString.odb(rs.getString("business_province")));
                entry.setBusinessCountry(EBString.odb(rs.getString("business_country")));
                entry.setBusinessPostcode(EBString.odb(rs.getString("business_postcode")));
                entry.setBusinessPhone(EBString.odb(rs.getString("business_phone")));
                entry.setBusinessFax(EBString.odb(rs.getString("business_fax")));
                entry.setBusinessWeb(EBString.odb(rs.getString("business_web")));
                entry.setLable(EBString.odb(rs.getString("lable")));
                entry.setMemo(EBString.odb(rs.getString("memo")));
            }
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
        
        // Thrown after the finally block, so the statement and connection are already closed and
        // the catch clauses above cannot turn this into EBFatalError.
        if (!found) {
            throw new EntryNotExistException(SELECT_NULL_EXCEPTION);
        }
        
        return entry;
    }
    
    /**
     * Overwrites all thirty text columns of the row with the entry's current fields and returns
     * the same entry. No row count is checked, so an unknown id updates nothing and still returns
     * normally. The body itself never throws IllegalStateException.
     */
    public ContactEntry updateNormalEntry(ContactEntry entry) throws IllegalStateException
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        int entryId = Integer.parseInt(entry.getEntryId()); 
        
        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(UPDATE_NORMAL_ENTRY_BY_ID);
            // Indexes 1 to 30 follow the SET list of UPDATE_NORMAL_ENTRY_BY_ID and the id is bound
            // last at 31, one place off from the numbering in insertEntry.
            pstmt.setString(1, idb(entry.getLastname()));
            pstmt.setString(2, idb(entry.getFirstname()));
            pstmt.setString(3, idb(entry.getDisplayname()));
            pstmt.setString(4, idb(entry.getNickname()));
            pstmt.setString(5, idb(entry.getEmail()));
            pstmt.setString(6, idb(entry.getEmail2()));
            pstmt.setString(7, idb(entry.getEmail3()));
            pstmt.setString(8, idb(entry.getHomeStreet()));
            pstmt.setString(9, idb(entry.getHomeCity()));
            pstmt.setString(10, idb(entry.getHomeProvince()));
            pstmt.setString(11, idb(entry.getHomeCountry()));
            pstmt.setString(12, idb(entry.getHomePostcode()));
            pstmt.setString(13, idb(entry.getHomePhone()));
            pstmt.setString(14, idb(entry.getMobile()));
            pstmt.setString(15, idb(entry.getHomeFax()));
            pstmt.setString(16, idb(entry.getPersonalWeb()));
            pstmt.setString(17, idb(entry.getCompany()));
            pstmt.setString(18, idb(entry.getDepartment()));
            pstmt.setString(19, idb(entry.getOffice()));
            pstmt.setString(20, idb(entry.getJobTitle()));
            pstmt.setString(21, idb(entry.getBusinessStreet()));
            pstmt.setString(22, idb(entry.getBusinessCity()));
            pstmt.setString(23, idb(entry.getBusinessProvince()));
            pstmt.setString(24, idb(entry.getBusinessCountry()));
            pstmt.setString(25, idb(entry.getBusinessPostcode()));
            pstmt.setString(26, idb(entry.getBusinessPhone()));
            pstmt.setString(27, idb(entry.getBusinessFax()));
            pstmt.setString(28, idb(entry.getBusinessWeb()));
            pstmt.setString(29, idb(entry.getLable()));
            pstmt.setString(30, idb(entry.getMemo()));
            pstmt.setInt(31, entryId);
            
            pstmt.executeUpdate();
        
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
        
        return entry;
    }
    
    /**
     * Takes the numeric id directly, unlike insertEntry and updateNormalEntry, which parse it from
     * the entry; no error arises when no row matches.
     */
    public void deleteNormalEntry(int entryId)
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        
        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(DELETE_NORMAL_ENTRY);
            pstmt.setInt(1, entryId);

            pstmt.executeUpdate();
        
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
    }
    
    /**
     * Returns the address_book row only when both the address id and the account id match;
     * otherwise it throws EntryNotExistException after the resources are closed.
     */
    public AddressBookPersistent getAddress(int addrId, int account_id) throws EntryNotExistException {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean found = false;
        int type = 0;
        AddressBookPersistent addr = null;
        
        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_ADDRESS_BY_ID_USER);
            pstmt.setInt(1, addrId);
            pstmt.setInt(2, account_id);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                found = true;

                // Fills the public fields directly; addrId is taken from the argument rather than
                // the column, which is equal to it because of the WHERE clause.
                addr = new AddressBookPersistent();
                addr.addrId = addrId;
                addr.accountId = rs.getInt("account_id");
                addr.type = rs.getInt("type");
                addr.refId = rs.getInt("ref_id");
            }
        } catch (Exception ex) {
            // This single catch covers SQLException, EBServiceException and any runtime exception
            // from the try, logs at error level and rethrows as EBFatalError.
            log.error("getAddress()", ex);
            throw new EBFatalError(ex.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
        
        // Thrown outside the try, so the catch-all above does not convert it into EBFatalError.
        if (!found) {
            throw new EntryNotExistException(SELECT_NULL_EXCEPTION);
        }
        
        return addr;
    }
    
    /**
     * Looks up the address by id alone, with no account check, and returns its type column. A
     * missing address throws instead of returning 0, so a 0 result always comes from a stored row.
     */
    public int getAddressType(int addrId) throws EntryNotExistException
    {
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean found = false;
        int type = 0;
        
        try {
            con = datasource.getConnection();
            pstmt = con.prepareStatement(SELECT_ADDRESS_BY_ID);
            pstmt.setInt(1, addrId);

            rs = pstmt.executeQuery();
            if (rs.next()) {
                found = true;
                
                type = rs.getInt("type");
            }
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
        
        if (!found) {
            throw new EntryNotExistException(SELECT_NULL_EXCEPTION);
        }
        
        return type;
    }

    /**
     * Counts the type 0 entries linked to the account that match the search. A null keyword counts
     * all of them; otherwise allField chooses the thirty-column or the three-name-column
     * condition, mirroring how getContactEntries selects rows.
     */
    public int getContactEntryRowCount(int uid, EBString keyword, boolean allField)
    {
        int rowCount = 0;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
            
        try {
            con = datasource.getConnection();
            if (keyword == null) {
                pstmt = con.prepareStatement(SELECT_COUNT_ENTRY_BY_UID_AND_NO_CONDITION);
                pstmt.setInt(1, uid);
            } else {
                
            	// The keyword is converted with EBString.idb and passed through
            	// StringUtil.escapeLike, then wrapped in % on both sides for a substring match; if
            	// the escaped text is ann, the pattern is %ann% and matches Joanna in any bound
            	// column.
            	String pattern = new StringBuffer().append("%").append(StringUtil.escapeLike(EBString.idb(keyword))).append("%").toString();
                if (allField) {
                    pstmt = con.prepareStatement(SELECT_COUNT_ENTRY_BY_UID_AND_LONG_CONDITION);
                    
                    pstmt.setInt(1, uid);
                    // Index 1 already holds the account id, so the thirty patterns take indexes 2
                    // to 31, one per LIKE placeholder.
                    for (int i = 2; i <= 31; i++) {
                        pstmt.setString(i, pattern);
                    }
                } else {
                    pstmt = con.prepareStatement(SELECT_COUNT_ENTRY_BY_UID_AND_SHORT_CONDITION);
                    
                    pstmt.setInt(1, uid);
                    pstmt.setString(2, pattern);
                    pstmt.setString(3, pattern);
                    pstmt.setString(4, pattern);
                }
            }
            
            rs = pstmt.executeQuery();
            // count(*) always yields one row; rowCount keeps its starting 0 only if no row comes
            // back.
            if (rs.next()) {
                rowCount = rs.getInt("row_count");
            }
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }

        return rowCount;
    }
    
    /**
     * Returns one page of type 0 entries linked to the account, chosen the same way as
     * getContactEntryRowCount. startPos is the zero-based row offset and count the largest number
     * of rows; with 20 rows per page, the third page uses startPos 40 and count 20 and gives rows
     * 41 to 60.
     */
    public ContactEntry[] getContactEntries(int uid, EBString keyword, boolean allField,
                                            int startPos, int count)
    {
        List entries = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;        
        
        try {
            con = datasource.getConnection();
            if (keyword == null) {
                pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_UID_AND_NO_CONDITION);
                pstmt.setInt(1, uid);
                pstmt.setInt(2, startPos);
                pstmt.setInt(3, count);
            } else {
                // Same pattern construction as in getContactEntryRowCount, so counting and paging
                // match the same rows.
                String pattern = new StringBuffer().append("%").append(StringUtil.escapeLike(EBString.idb(keyword))).append("%").toString();
                if (allField) {
                    pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_UID_AND_LONG_CONDITION);
                    
                    pstmt.setInt(1, uid);
                    // Patterns fill indexes 2 to 31 after the account id, which pushes the LIMIT
                    // offset and count to 32 and 33.
                    for (int i = 2; i <= 31; i++) {
                        pstmt.setString(i, pattern);
                    }	
                    pstmt.setInt(32, startPos);
                    pstmt.setInt(33, count);
                } else {
                    pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_UID_AND_SHORT_CONDITION);
                    
                    pstmt.setInt(1, uid);
                    pstmt.setString(2, pattern);	
                    pstmt.setString(3, pattern);
                    pstmt.setString(4, pattern);
                    
                    // Without a keyword condition the short query only has three name patterns, so
                    // the LIMIT values move to 5 and 6.
                    pstmt.setInt(5, startPos);
                    pstmt.setInt(6, count);
                }
            }

            rs = pstmt.executeQuery();
            // An empty page leaves the list empty, which becomes a zero-length array rather than
            // null.
            while (rs.next()) {
                NormalContactEntry entry;
            
                entry = new NormalContactEntry(null);
        
                // The id comes from an int column and is stored as its decimal string, so
                // Integer.parseInt in the other methods reads it back without error.
                entry.setEntryId(String.valueOf(rs.getInt("entry_id")));
                entry.setLastname(EBString.odb(rs.getString("lastname")));
                entry.setFirstname(EBString.odb(rs.getString("firstname")));
                entry.setDisplayname(EBString.odb(rs.getString("displayname")));
                entry.setNickname(EBString.odb(rs.getString("nickname")));
                entry.setEmail(EBString.odb(rs.getString("email")));
                entry.setEmail2(EBString.odb(rs.getString("email2")));
                entry.setEmail3(EBString.odb(rs.getString("email3")));
                entry.setHomeStreet(EBString.odb(rs.getString("home_street")));
                entry.setHomeCity(EBString.odb(rs.getString("home_city")));
                entry.setHomeProvince(EBString.odb(rs.getString("home_province")));
                entry.setHomeCountry(EBString.odb(rs.getString("home_country")));
                entry.setHomePostcode(EBString.odb(rs.getString("home_postcode")));
                entry.setHomePhone(EBString.odb(rs.getString("home_phone")));
                entry.setMobile(EBString.odb(rs.getString("mobile")));
                entry.setHomeFax(EBString.odb(rs.getString("home_fax")));
                entry.setPersonalWeb(EBString.odb(rs.getString("personalweb")));
                entry.setCompany(EBString.odb(rs.getString("company")));
                entry.setDepartment(EBString.odb(rs.getString("department")));
                entry.setOffice(EBString.odb(rs.getString("office")));
                entry.setJobTitle(EBString.odb(rs.getString("jobtitle")));
                entry.setBusinessStreet(EBString.odb(rs.getString("business_street")));
                entry.setBusinessCity(EBString.odb(rs.getString("business_city")));
                entry.setBusinessProvince(EBString.odb(rs.getString("business_province")));
                entry.setBusinessCountry(EBString.odb(rs.getString("business_country")));
                entry.setBusinessPostcode(EBString.odb(rs.getString("business_postcode")));
                entry.setBusinessPhone(EBString.odb(rs.getString("business_phone")));
                entry.setBusinessFax(EBString.odb(rs.getString("business_fax")));
                entry.setBusinessWeb(EBString.odb(rs.getString("business_web")));
                entry.setLable(EBString.odb(rs.getString("lable")));
                entry.setMemo(EBString.odb(rs.getString("memo")));
                
                // Entries from this method get loadFlag but no addrId, unlike findNormalEntries,
                // which also sets the address id.
                entry.loadFlag = true;
             
                entries.add(entry);
            }
        } catch (SQLException sqlEx) {
            log.warn(sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
            log.warn(serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
        
        int len = entries.size();
        ContactEntry[] entryArray = new ContactEntry[len];
        
        // toArray fills the presized ContactEntry array, so the cast is to the array's real type
        // and cannot fail.
        entryArray = (ContactEntry[]) entries.toArray(entryArray);
        return entryArray;
    }

    /**
     * Reads all of address_entry with the chosen keyword condition and no account filter or
     * paging, then for each row runs a second query on the same connection to keep only entries
     * linked to this account with type 0. Kept entries get their address id and loadFlag set; rows
     * without such a link are dropped.
     */
    public ContactEntry[] findNormalEntries(int uid, EBString keyword, boolean allField)
    {
        List entries = new ArrayList();
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
            
        try {
            con = datasource.getConnection();
            if (keyword == null) {
                pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_NO_CONDITION);
            } else {
                // Same pattern as in the paged methods; with no account parameter here, the
                // patterns start at index 1.
                String pattern = new StringBuffer().append("%").append(StringUtil.escapeLike(EBString.idb(keyword))).append("%").toString();
                if (allField) {
                    pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_LONG_CONDITION);
                    
                    // Binds indexes 1 to 30, one per LIKE placeholder in
                    // SELECT_NORMAL_ENTRY_BY_LONG_CONDITION.
                    for (int i = 1; i <= 30; i++) {
                        pstmt.setString(i, pattern);
                    }
                } else {
                    pstmt = con.prepareStatement(SELECT_NORMAL_ENTRY_BY_SHORT_CONDITION);
                    
                    pstmt.setString(1, pattern);
                    pstmt.setString(2, pattern);
                    pstmt.setString(3, pattern);
                }
            }
            
            rs = pstmt.executeQuery();
            while (rs.next()) {
                NormalContactEntry entry;
            
                entry = new NormalContactEntry(null);
        
                entry.setEntryId(String.valueOf(rs.getInt("entry_id")));
                entry.setLastname(EBString.odb(rs.getString("lastname")));
                entry.setFirstname(EBString.odb(rs.getString("firstname")));
                entry.setDisplayname(EBString.odb(rs.getString("displayname")));
                entry.setNickname(EBString.odb(rs.getString("nickname")));
                entry.setEmail(EBString.odb(rs.getString("email")));
                entry.setEmail2(EBString.odb(rs.getString("email2")));
                entry.setEmail3(EBString.odb(rs.getString("email3")));
                entry.setHomeStreet(EBString.odb(rs.getString("home_street")));
                entry.setHomeCity(EBString.odb(rs.getString("home_city")));
                entry.setHomeProvince(EBString.odb(rs.getString("home_province")));
                entry.setHomeCountry(EBString.odb(rs.getString("home_country")));
                entry.setHomePostcode(EBString.odb(rs.getString("home_postcode")));
                entry.setHomePhone(EBString.odb(rs.getString("home_phone")));
                entry.setMobile(EBString.odb(rs.getString("mobile")));
                entry.setHomeFax(EBString.odb(rs.getString("home_fax")));
                entry.setPersonalWeb(EBString.odb(rs.getString("personalweb")));
                entry.setCompany(EBString.odb(rs.getString("company")));
                entry.setDepartment(EBString.odb(rs.getString("department")));
                entry.setOffice(EBString.odb(rs.getString("office")));
                entry.setJobTitle(EBString.odb(rs.getString("jobtitle")));
                entry.setBusinessStreet(EBString.odb(rs.getString("business_street")));
                entry.setBusinessCity(EBString.odb(rs.getString("business_city")));
                entry.setBusinessProvince(EBString.odb(rs.getString("business_province")));
                entry.setBusinessCountry(EBString.odb(rs.getString("business_country")));
                entry.setBusinessPostcode(EBString.odb(rs.getString("business_postcode")));
                entry.setBusinessPhone(EBString.odb(rs.getString("business_phone")));
                entry.setBusinessFax(EBString.odb(rs.getString("business_fax")));
                entry.setBusinessWeb(EBString.odb(rs.getString("business_web")));
                entry.setLable(EBString.odb(rs.getString("lable")));
                entry.setMemo(EBString.odb(rs.getString("memo")));
                
                // keep only entries that belong to this account's address book
                Statement stmt = con.createStatement();
                try {
                    // The query text is rebuilt for each row from the row's entry id, which comes
                    // from an int column, and the int uid; both are written into the SQL as quoted
                    // literals.
                    ResultSet addrRs = stmt.executeQuery("select address_id from address_book where type = '0'" +
                    										" AND ref_id = '" + entry.getEntryId() + "'" +
                    										" AND account_id = '" + uid + "'");
                    // Only the first matching link is used, so an entry linked more than once is
                    // added once, with the first address_id returned.
                    if (addrRs.next()) {
                    	entry.setAddrId(addrRs.getString(1));
                    	entry.loadFlag = true;
                    	entries.add(entry);
                    }
                    addrRs.close();
                } finally {
                    // Closes the per-row statement even when the query throws; the exception then
                    // reaches the outer catch and becomes EBFatalError.
                    stmt.close();
                }
            }
        } catch (SQLException sqlEx) {
        	// Unlike the other methods, the log call names the method along with the exception.
        	log.warn("findNormalEntries()", sqlEx);
            throw new EBFatalError(sqlEx.getMessage());
        } catch (EBServiceException serviceEx) {
        	log.warn("findNormalEntries()", serviceEx);
            throw new EBFatalError(serviceEx.getMessage());
        } finally {
            try {
                if (pstmt != null) {
                    pstmt.close();
                }
                if (con != null) {
                    con.close();
                }
            } catch (SQLException ignore) {
            }
        }
                
        // Holds only the entries that passed the account check, so the array can be shorter than
        // the number of rows the first query returned.
        int count = entries.size();
        ContactEntry[] entryArray = new ContactEntry[count];
        
        entryArray = (ContactEntry[]) entries.toArray(entryArray);
        return entryArray;
    }
     
    /**
     * Null-tolerant wrapper around EBString.idb: a null field gives null, which is then passed to
     * setString, and anything else is converted by EBString.idb.
     */
    private String idb(EBString src)
    {
        String result = null;
        
        if (src != null) {
            result = EBString.idb(src);
        }
        
        return result;	
    }	

}
