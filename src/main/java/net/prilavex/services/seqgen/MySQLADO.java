/*
 * Produces the next integer for a named sequence kept as name and value rows in a database table.
 * getSequence tries to insert the name with value 0, then reads the stored value, adds one, writes
 * it back and returns the sum. setDataSource must be called first, since each call opens its
 * connection from that source and closes it in the finally block.
 */
package net.prilavex.services.seqgen;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.prilavex.EBFatalError;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.Logger;

public class MySQLADO implements ADO {
	
	private DataSource datasource;
	
	private Logger log = Logger.getLogger( MySQLADO.class );
	
	public int getSequence( String seqName ) {
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = this.datasource.getConnection();
			// When the row already exists the insert fails and the failure is ignored, so a new
			// name starts at 0 and its first result is 1.
			try {
				pstmt = con.prepareStatement( "insert into sequence values( ? , ? )" );
				pstmt.setString( 1 , seqName );
				pstmt.setInt( 2 , 0 );
				pstmt.execute();
			} catch (SQLException e) {
				/* sequence row already exists */
			}
			try {
				pstmt.close();
			} catch (Exception ignore) {
			}
			pstmt = con.prepareStatement( "select seq_value from sequence where seq_name = ?" );
			pstmt.setString( 1 , seqName );
			ResultSet rs = pstmt.executeQuery();
			rs.next();
			int seqValue = rs.getInt( "seq_value" ) + 1;
			try {
				rs.close();
				pstmt.close();
			} catch (Exception ignore) {
			}
			pstmt = con.prepareStatement( "update sequence set seq_value = ? where seq_name = ?" );
			pstmt.setInt( 1 , seqValue );
			pstmt.setString( 2 , seqName );
			pstmt.execute();
			return seqValue;
		} catch (Exception e) {
			log.error( "Failed to get sequence id of '" + seqName + "'." , e );
			throw new EBFatalError( e );
		} finally {
			try {
				pstmt.close();
			} catch (Exception ignore) {
			}
			try {
				con.close();
			} catch (Exception ignore) {
			}
		}
	}

	public void setDataSource( DataSource datasrc ) {
		this.datasource = datasrc;
	}
	
}
