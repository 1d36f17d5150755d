/*
 * Stores and reads EBIF account settings, ebif_yahoo entries, applications with their
 * type-specific detail rows, per-account user applications with encrypted passwords, signatures
 * and operation logs in SQL tables through JDBC. Each public method takes its own connection from
 * the injected DataSource, runs prepared statements on it, and closes the statement and connection
 * in a finally block that ignores close errors. New row ids come from the injected Sequence under
 * a separate name per entity, so setDataSource and setSequence must both be called before the data
 * methods. A lookup that finds no row raises ObjectNotExistException, which is passed through
 * unchanged; every other failure is logged under the method name and rethrown as EBFatalError.
 * Some readers call other public methods of this class, such as signatures consulting
 * getDefaultSign and user applications consulting getApplicationByID, and each of those calls
 * opens a further connection.
 */
package net.prilavex.applications.ebif;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import net.prilavex.EBFatalError;
import net.prilavex.ObjectNotExistException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.Crypto;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Keeps no per-call state in fields; the only fields are the two collaborators set after
 * construction and the logger, and every method works with local connections and statements.
 */
public class MySQLADO implements ADO {

	/**
	 * Source of every connection used here; each method closes the connection it obtains. If this
	 * is still null, the getConnection call fails inside the try and reaches the caller as
	 * EBFatalError.
	 */
	private DataSource datasource;
	/**
	 * Supplies new ids for ebif_yahoo, ebif_application, ebif_user_application and ebif_signature
	 * rows; only the add methods draw from it, each under its own sequence name.
	 */
	private Sequence sequence;
	private Logger log = Logger.getLogger(MySQLADO.class);
	
	/**
	 * Leaves both collaborators null; they stay null until setDataSource and setSequence are
	 * called.
	 */
	public MySQLADO() {
	}
	
		/***********  Data Source ***********************/
	
		public void setDataSource(DataSource datasrc) {
			this.datasource = datasrc;
		}
		
		public void setSequence(Sequence seq) {
			this.sequence = seq;
		}
	
		/*********** EBIF account ***********************/
		
		public void addEBIFAccount(String account_id) {		
			// Both references start as null so the finally block can run even when getConnection
			// or prepareStatement throws; closing a null reference then throws, and the empty
			// catch absorbs it. Every method below uses the same pattern.
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The new account row gets the given id plus fixed initial values for its other
				// three columns; a duplicate id is rejected by the database and surfaces as
				// EBFatalError.
				pstmt = con.prepareStatement("insert into ebif_account values(?,'','','0')");
				pstmt.setString(1, account_id);
				pstmt.executeUpdate();
			} catch (Exception e) {
				this.log.error("addEBIFAccount()", e);
				throw new EBFatalError(e);
	
			} finally {
				try {
					// Each close has its own try, so a failing statement close still lets the
					// connection close afterwards.
					pstmt.close();
				} catch (Exception e) {
				}
	
				try {
					con.close();
				} catch (Exception e) {
				}
			}
		}
	
		public void removeEBIFAccount(String account_id) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Deleting an id that has no row changes nothing and raises no error; only
				// ebif_account is touched, not the other tables keyed by account_id.
				pstmt = con.prepareStatement("delete from ebif_account where account_id = ?");
				pstmt.setString(1, account_id);
				pstmt.executeUpdate();
			} catch (Exception e) {
				this.log.error("removeEBIFAccount()", e);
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
	
		public void setPortalXML(String account_id, String portal_xml) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Setters do not check that the account exists; an id with no row makes the update
				// affect zero rows and return normally.
				pstmt = con
						.prepareStatement("update ebif_account set portal_xml = ? where account_id = ?");
				pstmt.setString(1, portal_xml);
				pstmt.setString(2, account_id);
				pstmt.executeUpdate();
				
			} catch (Exception e) {
				this.log.error("setPortalXML()", e);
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
	
		public String getPortalXML(String account_id)
				throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				pstmt = con
						.prepareStatement("select portal_xml from ebif_account where account_id = ?");
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				// An account with no row raises ObjectNotExistException, while a row whose
				// portal_xml column is null simply returns null.
				if (!rs.next())
					throw new ObjectNotExistException();
				return rs.getString(1);
	
			} catch (Exception e) {
				// The catch for Exception also catches the ObjectNotExistException thrown just
				// above, so it is rethrown unchanged here rather than being logged and wrapped as
				// EBFatalError.
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("getPortalXML()", e);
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

		public void setActiveSkin(String account_id, String active_skin) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Overwrites the active_skin column of the single row with this account_id; a
				// missing account changes nothing and raises no error.
				pstmt = con
						.prepareStatement("update ebif_account set active_skin = ? where account_id = ?");
				pstmt.setString(1, active_skin);
				pstmt.setString(2, account_id);
				pstmt.executeUpdate();
				
			} catch (Exception e) {
				this.log.error("setActiveSkin()", e);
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
	
		public String getActiveSkin(String account_id)
				throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				pstmt = con
						.prepareStatement("select active_skin from ebif_account where account_id = ?");
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				// Same lookup shape as getPortalXML: no row means ObjectNotExistException, a null
				// column value is returned as null.
				if (!rs.next())
					throw new ObjectNotExistException();
				return rs.getString(1);
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("getActiveSkin()", e);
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

		public void setDefaultSign(String account_id, String default_sign) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Stores the signature id that getSignatureByID and getSignatures compare against
				// to set each Signature's default_sign flag.
				pstmt = con
						.prepareStatement("update ebif_account set default_sign = ? where account_id = ?");
				pstmt.setString(1, default_sign);
				pstmt.setString(2, account_id);
				pstmt.executeUpdate();
				
			} catch (Exception e) {
				this.log.error("setDefaultSign()", e);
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
	
		public String getDefaultSign(String account_id)
				throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The value returned here is compared with compareTo in the signature readers, so
				// those callers need the column to hold a non-null id.
				pstmt = con
						.prepareStatement("select default_sign from ebif_account where account_id = ?");
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				return rs.getString(1);
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("getDefaultSign()", e);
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
	
		/*********** Integral Yahoo ***********************/
	
		public Yahoo getYahooByID(String yahoo_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Looks the row up by its key and rebuilds a Yahoo object from the url, name and
				// use_flag columns.
				pstmt = con.prepareStatement("select * from ebif_yahoo where yahoo_id = ?");
				pstmt.setString(1, yahoo_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();

				String url = rs.getString("url");
				EBString name = EBString.odb(rs.getString("name"));
				// use_flag is an integer column; only 1 reads as true, so 0 or any other value
				// reads as false. addYahoo and modifyYahoo write only 1 or 0.
				boolean useFlag = (rs.getInt("use_flag") == 1);

				// The constructor takes no id, so the key queried above is set on the field
				// afterwards.
				Yahoo yahoo = new Yahoo(url, name, useFlag);
				yahoo.yahoo_id = yahoo_id;
				return yahoo;
			
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("getYahooByID()", e);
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
	
		public int getYahoosCount() {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				pstmt = con.prepareStatement("select count(*) from ebif_yahoo");
				ResultSet rs = pstmt.executeQuery();
				// count(*) without grouping always yields exactly one row, so the unchecked next()
				// always lands on the count.
				rs.next();
				return rs.getInt(1);
	
			} catch (Exception e) {
				this.log.error("getYahoosCount()", e);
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
	
		public Yahoo[] getYahoos(int startpos, int count) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				ArrayList list = new ArrayList();
				con = this.datasource.getConnection();
				// startpos and count are ints, so the LIMIT text built here holds only digits and
				// a sign; for example startpos 20 and count 10 give "limit 20,10", skipping 20
				// rows and returning up to 10. A negative value forms invalid SQL and ends as
				// EBFatalError.
				pstmt = con.prepareStatement(
						new StringBuffer()
						.append("select * from ebif_yahoo limit ")
						.append(startpos).append(",").append(count)
						.toString());
				ResultSet rs = pstmt.executeQuery();
				while (rs.next()) {
					String yahoo_id = rs.getString("yahoo_id");
					String url = rs.getString("url");
					EBString name = EBString.odb(rs.getString("name"));
					boolean useFlag = (rs.getInt("use_flag") == 1);
	
					Yahoo yahoo = new Yahoo(url, name, useFlag);
					yahoo.yahoo_id = yahoo_id;
					list.add(yahoo);
				}
				// A page with no rows gives a zero-length array, never null.
				return (Yahoo[]) list.toArray(new Yahoo[0]);
				
			} catch (Exception e) {
				this.log.error("getYahoos()", e);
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

		public void addYahoo(Yahoo yahoo) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				// The id is drawn before the connection opens, and yahoo.yahoo_id is assigned only
				// after the insert succeeds, so on failure the caller's object keeps its previous
				// id.
				String yahoo_id = this.sequence
						.getValue("net.prilavex.applications.ebif.yahoo");
				con = this.datasource.getConnection();
				// Positional insert: the values must follow the table's column order of id, url,
				// name and use_flag, matching the column names the readers use.
				pstmt = con.prepareStatement("insert into ebif_yahoo values(?,?,?,?)");
				pstmt.setString(1, yahoo_id);
				pstmt.setString(2, yahoo.url);
				// name goes through EBString.idb on write and EBString.odb on read, so the two
				// conversions must stay paired for the stored text to round-trip.
				pstmt.setString(3, EBString.idb(yahoo.name));
				pstmt.setInt(4, (yahoo.useFlag ? 1 : 0));
				pstmt.executeUpdate();
				yahoo.yahoo_id = yahoo_id;
	
			} catch (Exception e) {
				this.log.error("addYahoo()", e);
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
	
		public void modifyYahoo(String yahoo_id, Yahoo yahoo) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The existence check comes first because the update alone would affect zero rows
				// without any error; here a missing id raises ObjectNotExistException.
				pstmt = con.prepareStatement("select yahoo_id from ebif_yahoo where yahoo_id = ?");
				pstmt.setString(1, yahoo_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				// The first statement is closed before pstmt is reassigned; the finally block only
				// sees the last statement held in pstmt.
				pstmt.close();
				
				// The row chosen by the yahoo_id argument is overwritten; the passed object's own
				// yahoo_id field is not read.
				pstmt = con.prepareStatement(
						"update ebif_yahoo set url = ?, name = ?, use_flag = ? where yahoo_id = ?");
				pstmt.setString(1, yahoo.url);
				pstmt.setString(2, EBString.idb(yahoo.name));
				pstmt.setInt(3, (yahoo.useFlag ? 1 : 0));
				pstmt.setString(4, yahoo_id);
				pstmt.executeUpdate();
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("modifyYahoo()", e);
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
	
		public void removeYahoo(String yahoo_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Same check-then-act order as modifyYahoo, so deleting an unknown id raises
				// ObjectNotExistException instead of silently deleting nothing.
				pstmt = con.prepareStatement("select yahoo_id from ebif_yahoo where yahoo_id = ?");
				pstmt.setString(1, yahoo_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				pstmt.close();
				
				pstmt = con.prepareStatement("delete from ebif_yahoo where yahoo_id = ?");
				pstmt.setString(1, yahoo_id);
				pstmt.executeUpdate();
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("removeYahoo()", e);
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
	
		/*********** Integral Application ***********************/
	
		public Application getApplicationByID(String application_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Reads the main row, then one detail row from the table chosen by its type code,
				// and combines both into an Application.
				pstmt = con.prepareStatement("select * from ebif_application where application_id = ?");
				pstmt.setString(1, application_id);
				ResultSet rs = pstmt.executeQuery();
				
				if (!rs.next()) throw new ObjectNotExistException();

				EBString name = EBString.odb(rs.getString("name"));
				EBString description = EBString.odb(rs.getString("description"));
				// The type column selects the detail table: 1 means ebif_app_smart, 2
				// ebif_app_notes, and any other value ebif_app_tsc. addApplication writes 1, 2 or
				// 3.
				int typeValue = rs.getInt("type");
				boolean status = rs.getBoolean("status");
				Date install_date = rs.getDate("install_date");
				String icon_url = rs.getString("icon_url");

				ApplicationType type = null;
				if (typeValue == 1) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_smart where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					// A main row without its matching detail row is reported as
					// ObjectNotExistException, just like a missing main row.
					if (!rrs.next()) throw new ObjectNotExistException();
					// Detail strings pass through odbText, so null columns stay null and other
					// values go through EBString.odb; http_method is read as a plain int.
					String http_url = odbText(rrs.getString("http_url"));
					int http_method = rrs.getInt("http_method");
					String user_field = odbText(rrs.getString("user_field"));
					String pass_field = odbText(rrs.getString("pass_field"));
					String extra_param = odbText(rrs.getString("extra_param"));
					type = new ApplicationTypeSmart(http_url, http_method, user_field, pass_field, extra_param);
					pstmt2.close();
					
				} else if (typeValue == 2) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_notes where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					String server = odbText(rrs.getString("server"));
					String login_page = odbText(rrs.getString("login_page"));
					String dest_page = odbText(rrs.getString("dest_page"));
					type = new ApplicationTypeNotes(server, login_page, dest_page);
					pstmt2.close();
					
				} else {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_tsc where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					String server = odbText(rrs.getString("server"));
					String domain = odbText(rrs.getString("domain"));
					String program = odbText(rrs.getString("program"));
					String workdir = odbText(rrs.getString("workdir"));
					type = new ApplicationTypeTSC(server, domain, program, workdir);
					pstmt2.close();
				}
				
				// The constructor takes no id; the key used for the lookup is set on the object
				// afterwards, as in the other readers.
				Application application = new Application(name, description, type, status, install_date, icon_url);
				application.application_id = application_id;
				return application;
			
			} catch (Exception e) {
	            if ( e instanceof ObjectNotExistException )
	                throw (ObjectNotExistException)e;
            
	            this.log.error("getApplicationByID()", e);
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
	
		public int getApplicationsCount() {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// count(*) on the whole table, independent of type codes or detail rows;
				// getApplications can still fail on a row this counts.
				pstmt = con.prepareStatement("select count(*) from ebif_application");
				ResultSet rs = pstmt.executeQuery();
				rs.next();
				return rs.getInt(1);
	
			} catch (Exception e) {
				this.log.error("getApplicationsCount()", e);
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
	
		public Application[] getApplications(int startpos, int count) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				ArrayList list = new ArrayList();
				con = this.datasource.getConnection();
				// Same string-built LIMIT offset,count as getYahoos; for example startpos 0 and
				// count 25 read the first 25 rows.
				pstmt = con.prepareStatement(
						new StringBuffer()
						.append("select * from ebif_application limit ")
						.append(startpos).append(",").append(count)
						.toString());
				ResultSet rs = pstmt.executeQuery();
				
				// Each main row triggers one detail query on the same connection, so a page of 10
				// applications runs 11 queries.
				while (rs.next()) {
					String application_id = rs.getString("application_id");
					EBString name = EBString.odb(rs.getString("name"));
					EBString description = EBString.odb(rs.getString("description"));
					int typeValue = rs.getInt("type");
					boolean status = rs.getBoolean("status");
					Date install_date = rs.getDate("install_date");
					String icon_url = rs.getString("icon_url");

					ApplicationType type = null;
					if (typeValue == 1) {
						PreparedStatement pstmt2 = con.prepareStatement(
								"select * from ebif_app_smart where application_id = ?");
						pstmt2.setString(1, application_id);
						ResultSet rrs = pstmt2.executeQuery();
						// Unlike getApplicationByID, a missing detail row here falls to the outer
						// catch, which does not pass ObjectNotExistException through, so the whole
						// page ends as EBFatalError.
						if (!rrs.next()) throw new ObjectNotExistException();
						String http_url = odbText(rrs.getString("http_url"));
						int http_method = rrs.getInt("http_method");
						String user_field = odbText(rrs.getString("user_field"));
						String pass_field = odbText(rrs.getString("pass_field"));
						String extra_param = odbText(rrs.getString("extra_param"));
						type = new ApplicationTypeSmart(http_url, http_method, user_field, pass_field, extra_param);
						pstmt2.close();
						
					} else if (typeValue == 2) {
						PreparedStatement pstmt2 = con.prepareStatement(
								"select * from ebif_app_notes where application_id = ?");
						pstmt2.setString(1, application_id);
						ResultSet rrs = pstmt2.executeQuery();
						if (!rrs.next()) throw new ObjectNotExistException();
						String server = odbText(rrs.getString("server"));
						String login_page = odbText(rrs.getString("login_page"));
						String dest_page = odbText(rrs.getString("dest_page"));
						type = new ApplicationTypeNotes(server, login_page, dest_page);
						pstmt2.close();
						
					} else {
						PreparedStatement pstmt2 = con.prepareStatement(
								"select * from ebif_app_tsc where application_id = ?");
						pstmt2.setString(1, application_id);
						ResultSet rrs = pstmt2.executeQuery();
						if (!rrs.next()) throw new ObjectNotExistException();
						String server = odbText(rrs.getString("server"));
						String domain = odbText(rrs.getString("domain"));
						String program = odbText(rrs.getString("program"));
						String workdir = odbText(rrs.getString("workdir"));
						type = new ApplicationTypeTSC(server, domain, program, workdir);
						pstmt2.close();
					}
					
					Application application = new Application(name, description, type, status, install_date, icon_url);
					application.application_id = application_id;
					list.add(application);
				}
				return (Application[]) list.toArray(new Application[0]);
			
			} catch (Exception e) {
				this.log.error("getApplications()", e);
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

		public void addApplication(Application application) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				// The id is drawn before any insert and used for both the main row and the detail
				// row.
				String application_id = this.sequence
						.getValue("net.prilavex.applications.ebif.application");
				con = this.datasource.getConnection();
				// Seven positional values in the order id, name, description, type code, status,
				// install date and icon URL.
				pstmt = con.prepareStatement("insert into ebif_application values(?,?,?,?,?,?,?)");
				pstmt.setString(1, application_id);
				pstmt.setString(2, EBString.idb(application.name));
				pstmt.setString(3, EBString.idb(application.description));
				// Maps the type's class to the stored code: ApplicationTypeSmart 1,
				// ApplicationTypeNotes 2, anything else 3; getApplicationByID reads 3 through its
				// else branch as ApplicationTypeTSC.
				int inTypeValue = 0;
				if (application.type instanceof ApplicationTypeSmart ) inTypeValue = 1;
				else if (application.type instanceof ApplicationTypeNotes ) inTypeValue = 2;
				else inTypeValue = 3;
				pstmt.setInt(4, inTypeValue);
	
				// status is written as 1 or 0; the readers use getBoolean, which JDBC maps to
				// false for 0 and true for other numbers.
				pstmt.setInt(5, (application.status ? 1 : 0));
				// installDate must be non-null; the millisecond value is passed on as
				// java.sql.Date. A null here throws before the insert and ends as EBFatalError.
				pstmt.setDate(6, new java.sql.Date(application.installDate
						.getTime()));
				pstmt.setString(7, application.iconURL);
	
				pstmt.executeUpdate();

				// The detail row is inserted after the main row, on the same connection and under
				// the same id, into the table matching the type code just written.
				if (application.type instanceof ApplicationTypeSmart ) {
					ApplicationTypeSmart smart = (ApplicationTypeSmart)application.type;
					PreparedStatement pstmt2 = con.prepareStatement("insert into ebif_app_smart values(?,?,?,?,?,?)");
					pstmt2.setString(1, application_id);
					pstmt2.setString(2, smart.httpURL);
					pstmt2.setInt(3, smart.httpMethod);
					pstmt2.setString(4, smart.userField);
					pstmt2.setString(5, smart.passField);
					pstmt2.setString(6, smart.extraParam);
					pstmt2.executeUpdate();
					pstmt2.close();
					
				} else if (application.type instanceof ApplicationTypeNotes) {
					ApplicationTypeNotes notes = (ApplicationTypeNotes)application.type;
					PreparedStatement pstmt2 = con.prepareStatement("insert into ebif_app_notes values(?,?,?,?)");
					pstmt2.setString(1, application_id);
					pstmt2.setString(2, notes.server);
					pstmt2.setString(3, notes.loginPage);
					pstmt2.setString(4, notes.destPage);
					pstmt2.executeUpdate();
					pstmt2.close();
					
				} else {
					// The else branch casts to ApplicationTypeTSC, so a type of any other class
					// fails at the cast and a null type fails at the first field access; both
					// happen after the main row was inserted and end as EBFatalError.
					ApplicationTypeTSC TSC = (ApplicationTypeTSC)application.type;
					PreparedStatement pstmt2 = con.prepareStatement("insert into ebif_app_tsc values(?,?,?,?,?)");
					pstmt2.setString(1, application_id);
					pstmt2.setString(2, TSC.server);
					pstmt2.setString(3, TSC.domain);
					pstmt2.setString(4, TSC.program);
					pstmt2.setString(5, TSC.workdir);
					pstmt2.executeUpdate();
					pstmt2.close();
				}
					
				// The id is set on the caller's object only after both inserts succeed.
				application.application_id = application_id;
	
			} catch (Exception e) {
				this.log.error("addApplication()", e);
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
	
		public void modifyApplication(String application_id, Application application) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// A missing main row raises ObjectNotExistException before anything is written.
				pstmt = con.prepareStatement("select application_id from ebif_application where application_id=?");
				pstmt.setString(1, application_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next()) throw new ObjectNotExistException();
				pstmt.close();
	
				// The type column is not part of this update, so the stored type code stays as it
				// was; the branch below picks a detail table by the passed object's class, and
				// that table must already hold a row for this id.
				pstmt = con.prepareStatement(
						"update ebif_application set name=?,description=?,status=?,install_date=?,icon_url=? where application_id=?");
				pstmt.setString(1, EBString.idb(application.name));
				pstmt.setString(2, EBString.idb(application.description));
				pstmt.setInt(3, (application.status ? 1 : 0));
				pstmt.setDate(4, new java.sql.Date(application.installDate.getTime()));
				pstmt.setString(5, application.iconURL);
				pstmt.setString(6, application_id);
				pstmt.executeUpdate();
	
				if (application.type instanceof ApplicationTypeSmart ) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select application_id from ebif_app_smart where application_id=?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					// A missing detail row raises ObjectNotExistException; by this point the main
					// row has already been updated.
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt2.close();
					
					ApplicationTypeSmart smart = (ApplicationTypeSmart)application.type;
					pstmt2 = con.prepareStatement(
							"update ebif_app_smart set http_url=?,http_method=?,user_field=?,pass_field=?,extra_param=? where application_id=?");
					pstmt2.setString(1, smart.httpURL);
					pstmt2.setInt(2,smart.httpMethod);
					pstmt2.setString(3, smart.userField);
					pstmt2.setString(4, smart.passField);
					pstmt2.setString(5, smart.extraParam);
					pstmt2.setString(6,application_id);
					pstmt2.executeUpdate();
					pstmt2.close();
					
				} else if (application.type instanceof ApplicationTypeNotes) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select application_id from ebif_app_notes where application_id=?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt2.close();
					
					ApplicationTypeNotes notes = (ApplicationTypeNotes)application.type;
					pstmt2 = con.prepareStatement(
							"update ebif_app_notes set server=?,login_page=?,dest_page=? where application_id=?");
					pstmt2.setString(1, notes.server);
					pstmt2.setString(2,notes.loginPage);
					pstmt2.setString(3, notes.destPage);
					pstmt2.setString(4,application_id);
					pstmt2.executeUpdate();
					pstmt2.close();
					
				} else {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select application_id from ebif_app_tsc where application_id=?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt2.close();
					
					ApplicationTypeTSC TSC = (ApplicationTypeTSC)application.type;
					pstmt2 = con.prepareStatement(
							"update ebif_app_tsc set server=?,domain=?,program=?,workdir=? where application_id=?");
					pstmt2.setString(1, TSC.server);
					pstmt2.setString(2,TSC.domain);
					pstmt2.setString(3, TSC.program);
					pstmt2.setString(4, TSC.workdir);
					pstmt2.setString(5,application_id);
					pstmt2.executeUpdate();
					pstmt2.close();
				}
					
				// The argument id is copied into the object so the caller's Application carries
				// the id of the row that was written.
				application.application_id = application_id;
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("modifyApplication()", e);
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
	
		public void removeApplication(String application_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				
				con = this.datasource.getConnection();
				// The whole row is read, and the detail row rebuilt, to learn which detail table
				// holds this application's row before anything is deleted.
				pstmt = con.prepareStatement("select * from ebif_application where application_id = ?");
				pstmt.setString(1, application_id);
				ResultSet rs = pstmt.executeQuery();
				
				if (!rs.next()) throw new ObjectNotExistException();

				EBString name = EBString.odb(rs.getString("name"));
				EBString description = EBString.odb(rs.getString("description"));
				int typeValue = rs.getInt("type");
				boolean status = rs.getBoolean("status");
				// Unlike the other readers, install_date is copied into a java.util.Date here; a
				// null column value makes getTime throw, which ends as EBFatalError.
				Date install_date = new Date(rs.getDate("install_date").getTime());
				
				String icon_url = rs.getString("icon_url");

				ApplicationType type = null;
				if (typeValue == 1) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_smart where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					String http_url = odbText(rrs.getString("http_url"));
					int http_method = rrs.getInt("http_method");
					String user_field = odbText(rrs.getString("user_field"));
					String pass_field = odbText(rrs.getString("pass_field"));
					String extra_param = odbText(rrs.getString("extra_param"));
					type = new ApplicationTypeSmart(http_url, http_method, user_field, pass_field, extra_param);
					pstmt2.close();
					
				} else if (typeValue == 2) {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_notes where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					String server = odbText(rrs.getString("server"));
					String login_page = odbText(rrs.getString("login_page"));
					String dest_page = odbText(rrs.getString("dest_page"));
					type = new ApplicationTypeNotes(server, login_page, dest_page);
					pstmt2.close();
					
				} else {
					PreparedStatement pstmt2 = con.prepareStatement(
							"select * from ebif_app_tsc where application_id = ?");
					pstmt2.setString(1, application_id);
					ResultSet rrs = pstmt2.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					String server = odbText(rrs.getString("server"));
					String domain = odbText(rrs.getString("domain"));
					String program = odbText(rrs.getString("program"));
					String workdir = odbText(rrs.getString("workdir"));
					type = new ApplicationTypeTSC(server, domain, program, workdir);
					pstmt2.close();
				}
				
				Application application = new Application(name, description, type, status, install_date, icon_url);
				application.application_id = application_id;
				
				// The detail row is checked and deleted first, then the main row; a missing detail
				// row raises ObjectNotExistException before any delete runs.
				if (application.type instanceof ApplicationTypeSmart ) {
					PreparedStatement pstmt3 = con.prepareStatement(
							"select application_id from ebif_app_smart where application_id=?");
					pstmt3.setString(1, application_id);
					ResultSet rrs = pstmt3.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt3.close();

					pstmt3 = con.prepareStatement("delete from ebif_app_smart where application_id=?");
					pstmt3.setString(1, application_id);
					pstmt3.executeUpdate();
					pstmt3.close();
					
				} else if (application.type instanceof ApplicationTypeNotes) {
					PreparedStatement pstmt3 = con.prepareStatement(
							"select application_id from ebif_app_notes where application_id=?");
					pstmt3.setString(1, application_id);
					ResultSet rrs = pstmt3.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt3.close();

					pstmt3 = con.prepareStatement("delete from ebif_app_notes where application_id=?");
					pstmt3.setString(1, application_id);
					pstmt3.executeUpdate();
					pstmt3.close();
					
				} else {
					PreparedStatement pstmt3 = con.prepareStatement(
							"select application_id from ebif_app_tsc where application_id=?");
					pstmt3.setString(1, application_id);
					ResultSet rrs = pstmt3.executeQuery();
					if (!rrs.next()) throw new ObjectNotExistException();
					pstmt3.close();

					pstmt3 = con.prepareStatement("delete from ebif_app_tsc where application_id=?");
					pstmt3.setString(1, application_id);
					pstmt3.executeUpdate();
					pstmt3.close();
				}
				
				// Closes the select statement of the main row before pstmt is reused for the
				// delete, which the finally block then closes.
				pstmt.close();
				pstmt = con.prepareStatement("delete from ebif_application where application_id=?");
				pstmt.setString(1,application_id);
				pstmt.executeUpdate();
				
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("removeApplication()", e);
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
	
		/**
		 * An application parameter, login name or password, stored like name and description as
		 * the request's text, read back for the pages; null stays null.
		 */
		private static String odbText(String s) {
			return s == null ? null : EBString.odb(s).disp();
		}

		/*********** Integral User Application ***********************/
	
		private String encrypt_user_app(String userapp_id, String account_id, String application_id, String clear_login_pass) {
			
			// The key is the digest of the three ids joined with no separator; for example "12",
			// "a", "7" give "12a7", the same as "1", "2a", "7". The identical three ids must be
			// passed to decrypt_user_app to recover the password.
			String key = Crypto.digestString(
					new StringBuffer().append(userapp_id).append(account_id).append(application_id).toString() );
			return Crypto.encryptString(clear_login_pass, key);
		}
	
		private String decrypt_user_app(String userapp_id, String account_id, String application_id, String hash_login_pass) {
			
			// Mirrors encrypt_user_app: it rebuilds the same key from the same three ids, so it
			// only recovers the text if the ids match those used at encryption.
			String key = Crypto.digestString(
					new StringBuffer().append(userapp_id).append(account_id).append(application_id).toString() );
			return Crypto.decryptString(hash_login_pass, key);
		}
	
		public UserApplication getUserApplicationByID(String userapp_id, String account_id)
				throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// Filters on both ids, so a userapp_id belonging to another account reads as
				// missing and raises ObjectNotExistException.
				pstmt = con.prepareStatement(
						"select * from ebif_user_application where userapp_id = ? and account_id = ?");
				pstmt.setString(1, userapp_id);
				pstmt.setString(2, account_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				
				String loginUser = odbText(rs.getString("login_user"));
				String loginPass = rs.getString("login_pass");
				String application_id = rs.getString("application_id");

				// The stored login_pass is decrypted with the ids of this row first, and only the
				// decrypted text goes through odbText.
				loginPass = odbText(decrypt_user_app(userapp_id, account_id, application_id, loginPass));
				
				UserApplication userApplication = new UserApplication(loginUser, loginPass);
				userApplication.userapp_id = userapp_id;
				userApplication.account_id = account_id;
				userApplication.application_id = application_id;
				// The application lookup opens a second connection while this one is still open; a
				// missing application raises ObjectNotExistException, which is passed through.
				Application app = this.getApplicationByID(application_id);
				userApplication.app_name = app.name;
				// app_type holds the toString of the detail type object, not the numeric type
				// code.
				userApplication.app_type = app.type.toString();
				
				return userApplication;
			
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException ) 
					throw (ObjectNotExistException)e;
				
				this.log.error("getUserApplicationByID()", e);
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
	
		public int getUserApplicationsCount(String account_id) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				pstmt = con.prepareStatement(
						"select count(*) from ebif_user_application where account_id = ?");
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				rs.next();
				return rs.getInt(1);
	
			} catch (Exception e) {
				this.log.error("getUserApplicationsCount()", e);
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
	
		public UserApplication[] getUserApplications(String account_id,
				int startpos, int count) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				ArrayList list = new ArrayList();
				con = this.datasource.getConnection();
				// Only account_id is a placeholder; the LIMIT numbers are appended as text after
				// it, so parameter 1 stays the account.
				pstmt = con.prepareStatement(
						new StringBuffer()
						.append(
								"select * from ebif_user_application where account_id = ? limit ")
						.append(startpos).append(",").append(count)
						.toString());

				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				while (rs.next()) {
					String userapp_id = rs.getString("userapp_id");
					String application_id = rs.getString("application_id");
					String login_user = odbText(rs.getString("login_user"));
					String login_pass = rs.getString("login_pass");
					
					login_pass = odbText(decrypt_user_app(userapp_id, account_id, application_id, login_pass));

					UserApplication userApplication = new UserApplication(login_user, login_pass);
					userApplication.userapp_id = userapp_id;
					userApplication.account_id = account_id;
					userApplication.application_id = application_id;
					// A failing application lookup skips only this row, so the returned array can
					// hold fewer than count entries even when more rows exist, while
					// getUserApplicationsCount still counts such rows.
					try {
						Application app = this.getApplicationByID(application_id);
						userApplication.app_name = app.name;
						userApplication.app_type = app.type.toString();
					} catch (Exception e) {
						continue;
					}

					list.add(userApplication);
				}
				return (UserApplication[]) list
						.toArray(new UserApplication[0]);
			
			} catch (Exception e) {
				this.log.error("getUserApplications()", e);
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

		public void addUserApplication(UserApplication userApplication, String account_id, String application_id) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				// The id is drawn before encryption because the encryption key is derived from it
				// together with account_id and application_id.
				String userapp_id = this.sequence.getValue("net.prilavex.applications.ebif.userApplication");
				String hash_pass = encrypt_user_app(userapp_id, account_id, application_id, userApplication.loginPass);
				con = this.datasource.getConnection();
				
				// Five positional values: id, account, application, login user and the encrypted
				// password.
				pstmt = con.prepareStatement("insert into ebif_user_application values(?,?,?,?,?)");
				pstmt.setString(1, userapp_id);
				pstmt.setString(2, account_id);
				pstmt.setString(3, application_id);
				pstmt.setString(4, userApplication.loginUser);
				pstmt.setString(5, hash_pass);
				pstmt.executeUpdate();

				userApplication.userapp_id = userapp_id;
				userApplication.account_id = account_id;
				userApplication.application_id = application_id;
	
			} catch (Exception e) {
				this.log.error("addUserApplication()", e);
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
	
		public void modifyUserApplication(String user_application_id,
				UserApplication userApplication, String account_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The row is found by id alone; its stored application_id is read because the
				// encryption key needs it.
				pstmt = con.prepareStatement(
						"select application_id from ebif_user_application where userapp_id = ?");
				pstmt.setString(1, user_application_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				
				String application_id = rs.getString("application_id");
				pstmt.close();

				// The new password is encrypted under the key from the stored ids, so it decrypts
				// in getUserApplicationByID with the same ids.
				String hash_pass = encrypt_user_app(user_application_id, account_id, application_id, userApplication.loginPass);
				
				pstmt = con
						.prepareStatement("update ebif_user_application set login_user = ?, login_pass = ?  where userapp_id = ? and account_id = ?");
				pstmt.setString(1, userApplication.loginUser);
				pstmt.setString(2, hash_pass);
				pstmt.setString(3, user_application_id);
				pstmt.setString(4, account_id);
				pstmt.executeUpdate();
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("modifyUserApplication()", e);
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
	
		public void removeUserApplication(String user_application_id, String account_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The existence check matches on the id alone, and the delete below also requires
				// account_id, in the same way as modifyUserApplication.
				pstmt = con.prepareStatement(
						"select userapp_id from ebif_user_application where userapp_id = ?");
				pstmt.setString(1, user_application_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next())
					throw new ObjectNotExistException();
				pstmt.close();
				
				pstmt = con
						.prepareStatement("delete from ebif_user_application where userapp_id = ? and account_id = ?");
				pstmt.setString(1, user_application_id);
				pstmt.setString(2, account_id);
				pstmt.executeUpdate();
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("removeUserApplication()", e);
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
	
		/*********** Integral Signature ***********************/
	
		public Signature getSignatureByID(String signature_id, String account_id)
				throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
			
			try {
				con = this.datasource.getConnection();
				// Looks up the signature by both its id and its account, so another account's
				// signature id reads as missing.
				pstmt = con.prepareStatement(
						"select * from ebif_signature where signature_id = ? and account_id = ?");
				pstmt.setString(1, signature_id);
				pstmt.setString(2, account_id);
				ResultSet rs = pstmt.executeQuery();
				
				if (!rs.next())
					throw new ObjectNotExistException();
				
				// name and content were written through EBString.idb, so they are read back
				// through EBString.odb.
				EBString name = EBString.odb(rs.getString("name"));
				EBString content = EBString.odb(rs.getString("content"));

				Signature signature = new Signature(name, content);
				signature.signature_id = signature_id;
				signature.account_id = account_id;
				
				// The flag is set by comparing the account's stored default sign id with this id;
				// a stored "5" against id "5" gives true, and against "15" gives false. A missing
				// account row raises ObjectNotExistException, which is passed through.
				signature.default_sign = (this.getDefaultSign(account_id).compareTo(signature_id) == 0);
				
				return signature;
			
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("getSignatureByID()", e);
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
	
		/**
		 * Counts only this account's signatures, matching the filter getSignatures pages over.
		 */
		public int getSignaturesCount(String account_id) {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				pstmt = con.prepareStatement(
						"select count(*) from ebif_signature where account_id = ?");
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				rs.next();
				return rs.getInt(1);
	
			} catch (Exception e) {
				this.log.error("getSignaturesCount()", e);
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
	
		public Signature[] getSignatures(String account_id, int startpos, int count) {
			Connection con = null;
			PreparedStatement pstmt = null;

			try {
				ArrayList list = new ArrayList();
				con = this.datasource.getConnection();
				// account_id is the only placeholder; the LIMIT numbers are appended as text, as
				// in the other paged readers.
				pstmt = con.prepareStatement(
						new StringBuffer()
						.append("select * from ebif_signature where account_id = ? limit ")
						.append(startpos).append(",").append(count)
						.toString());
				pstmt.setString(1, account_id);
				ResultSet rs = pstmt.executeQuery();
				while (rs.next()) {
					String signature_id = rs.getString("signature_id");
					EBString name = EBString.odb(rs.getString("name"));
					EBString content = EBString.odb(rs.getString("content"));

					Signature signature = new Signature(name, content);
					signature.signature_id = signature_id;
					signature.account_id = account_id;
					
					// getDefaultSign is called once per row, each time on a new connection; any
					// exception it raises, including ObjectNotExistException, ends the page as
					// EBFatalError here.
					signature.default_sign = (this.getDefaultSign(account_id).compareTo(signature_id) == 0);

					list.add(signature);
				}
				return (Signature[]) list
						.toArray(new Signature[0]);
			
			} catch (Exception e) {
				this.log.error("getSignatures()", e);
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

		public void addSignature(Signature signature, String account_id) {
			Connection con = null;
			PreparedStatement pstmt = null;

			try {
				// The id is drawn first and set on the object, with account_id, only after the
				// insert succeeds.
				String signature_id = this.sequence.getValue(
						"net.prilavex.applications.ebif.signature");
				con = this.datasource.getConnection();
				pstmt = con.prepareStatement("insert into ebif_signature values(?,?,?,?)");
				pstmt.setString(1, signature_id);
				pstmt.setString(2, account_id);
				pstmt.setString(3, EBString.idb(signature.name));
				pstmt.setString(4, EBString.idb(signature.content));
				pstmt.executeUpdate();

				signature.signature_id = signature_id;
				signature.account_id = account_id;
	
			} catch (Exception e) {
				this.log.error("addSignature()", e);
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
	
		public void modifySignature(String signature_id, Signature signature, String account_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;
	
			try {
				con = this.datasource.getConnection();
				// The existence check matches on signature_id alone, and the update also filters
				// on account_id.
				pstmt = con.prepareStatement("select signature_id from ebif_signature where signature_id = ?");
				pstmt.setString(1, signature_id);
				ResultSet rs = pstmt.executeQuery();
				if (!rs.next()) throw new ObjectNotExistException();
				pstmt.close();
	
				pstmt = con.prepareStatement(
						"update ebif_signature set name = ?, content = ? where signature_id = ? and account_id = ?");
	
				pstmt.setString(1, EBString.idb(signature.name));
				pstmt.setString(2, EBString.idb(signature.content));
				pstmt.setString(3, signature_id);
				pstmt.setString(4, account_id);
				pstmt.executeUpdate();
			
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("modifySignature()", e);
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
	
		public void removeSignature(String signature_id, String account_id) throws ObjectNotExistException {
			Connection con = null;
			PreparedStatement pstmt = null;

			try {
				
				con = this.datasource.getConnection();
				// Same check-then-delete order as modifySignature; the delete requires both ids.
				pstmt = con
						.prepareStatement("select signature_id from ebif_signature where signature_id = ?");
				pstmt.setString(1, signature_id);
				ResultSet rs = pstmt.executeQuery();
				if ( !rs.next() ) throw new ObjectNotExistException();
				pstmt.close();
				
				pstmt = con.prepareStatement(
					"delete from ebif_signature where signature_id = ? and account_id = ?");
				pstmt.setString(1, signature_id);
				pstmt.setString(2, account_id);
				pstmt.executeUpdate();
	
			} catch (Exception e) {
				if ( e instanceof ObjectNotExistException )
					throw (ObjectNotExistException)e;
				
				this.log.error("removeSignature()", e);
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
		
		 /**
		  * With cond false every row is counted and all other arguments are ignored; with cond
		  * true the date range is always part of the query, and the user and type filters are
		  * added only when those arguments are non-empty.
		  */
		 public int getLogsCount(String userId, EBString LogType, Date f_time,
	                Date l_time, boolean cond) {

	            Connection con = null;
	            PreparedStatement pstmt = null;
	            String SQLStr = "";

	            try {
	                con = this.datasource.getConnection();
	                if (cond == true) {
	                    SQLStr = "select count(*) from log_operation where oprt_date>=? and oprt_date<=? ";
	                    // userId must be non-null whenever cond is true, since compareTo is called
	                    // on it; a result other than 0 means it is non-empty.
	                    if (userId.compareTo("") != 0)
	                        SQLStr += " and user_id=? ";

	                    if (LogType.compareTo(EBString.EMPTY_EBSTRING) != 0)
	                        SQLStr += " and type=? ";

	                } else {
	                    SQLStr = "select count(*) from log_operation";
	                }
	                pstmt = con.prepareStatement(SQLStr);
	                // Each date is bound only when non-null, while the query text contains both
	                // date placeholders whenever cond is true.
	                if (cond == true && f_time != null)
	                    pstmt.setTimestamp(1, new Timestamp(f_time.getTime()));
	                if (cond == true && l_time != null)
	                    pstmt.setTimestamp(2, new Timestamp(l_time.getTime()));

	                // optional filters follow the two date parameters
	                if (cond == true) {
	                    // Filter parameters start at index 3, after the two dates. For example,
	                    // user "u1" with a non-empty type binds the user at 3 and the type at 4;
	                    // an empty user with a non-empty type binds the type at 3. The conditions
	                    // here must match those that built the query text.
	                    int paramIndex = 3;
	                    if (userId.compareTo("") != 0)
	                        pstmt.setString(paramIndex++, userId);
	                    if (LogType.compareTo(EBString.EMPTY_EBSTRING) != 0)
	                        pstmt.setString(paramIndex++, EBString.idb(LogType));
	                }

	                ResultSet rs = pstmt.executeQuery();
	                // count(*) always returns one row, so next() needs no check.
	                rs.next();
	                return rs.getInt(1);

	            } catch (Exception e) {
	                this.log.error("getLogsCount()", e);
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

	        public Log[] getLogs(String userId, EBString LogType, Date f_time,
	                Date l_time, boolean cond, int startpos, int count) {
	            Connection con = null;
	            PreparedStatement pstmt = null;
	            String SQLStr = "";

	            try {

	                ArrayList list = new ArrayList();

	                if (cond == true) {
	                    // Builds the same filtered query as getLogsCount but selects full rows, so
	                    // a count and a page match for the same arguments.
	                    SQLStr = "select * from log_operation where oprt_date>=? and oprt_date<=? ";
	                    if (userId.compareTo("") != 0)
	                        SQLStr += " and user_id=? ";

	                    if (LogType.compareTo(EBString.EMPTY_EBSTRING) != 0)
	                        SQLStr += " and type=? ";

	                } else {
	                    SQLStr = "select * from log_operation";
	                }

	                con = this.datasource.getConnection();

	                // The LIMIT goes after any filters; with cond false and startpos 0, count 50
	                // the text is "select * from log_operation limit 0,50".
	                pstmt = con.prepareStatement(SQLStr + " limit " + startpos + ","
	                        + count);

	                if (cond == true && f_time != null)
	                    pstmt.setTimestamp(1, new Timestamp(f_time.getTime()));
	                if (cond == true && l_time != null)
	                    pstmt.setTimestamp(2, new Timestamp(l_time.getTime()));

	                // optional filters follow the two date parameters
	                if (cond == true) {
	                    // The same index rule as getLogsCount: the user filter, then the type
	                    // filter, from index 3 on, each only when present in the query text.
	                    int paramIndex = 3;
	                    if (userId.compareTo("") != 0)
	                        pstmt.setString(paramIndex++, userId);
	                    if (LogType.compareTo(EBString.EMPTY_EBSTRING) != 0)
	                        pstmt.setString(paramIndex++, EBString.idb(LogType));
	                }

	                ResultSet rs = pstmt.executeQuery();
	                while (rs.next()) {
	                    String log_id = rs.getString("id");
	                    // oprt_date is read as a Timestamp so the time of day is kept; a null
	                    // column value makes getTime throw, which ends as EBFatalError.
	                    Date oprt_date = new Date(rs.getTimestamp("oprt_date").getTime());
	                    String user_id = rs.getString("user_id");
	                    EBString type = EBString.odb(rs.getString("type"));
	                    EBString description = EBString.odb(rs.getString("description"));
	                    // type and description go through EBString.odb, while data_copy is kept as
	                    // the raw column string.
	                    String data_copy = rs.getString("data_copy");
	                    // The local variable named log hides the logger field inside this loop;
	                    // the catch block uses this.log, which still refers to the logger.
	                    Log log = new Log(oprt_date, user_id, type, description,
	                            data_copy);
	                    log.log_id = log_id;
	                    list.add(log);
	                }
	                return (Log[]) list.toArray(new Log[0]);

	            } catch (Exception e) {
	                this.log.error("getLogs()", e);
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
