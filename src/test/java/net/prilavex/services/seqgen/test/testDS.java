/*
 * Test DataSource that opens a new JDBC connection through DriverManager on every request, without
 * pooling.
 */
package net.prilavex.services.seqgen.test;

import java.sql.Connection;
import java.sql.DriverManager;

import net.prilavex.EBServiceException;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.pool.ObjectPool;

public class testDS implements DataSource {

	private String driver = "org.gjt.mm.mysql.Driver";
	private String url = "jdbc:mysql://localhost/prilavex";
	private String dbname = "root";
	private String dbpass = "";
 
	public testDS() {
		
	}
	
	public Connection getConnection() throws EBServiceException {
		return this.getConnection( "default" );
	}

	/**
	 * The name argument is ignored; each call loads the driver class by name and connects with the
	 * fixed url and credentials, printing any failure and wrapping it in EBServiceException.
	 */
	public Connection getConnection( String name ) throws EBServiceException {
		try {
			Class.forName( this.driver );
			return DriverManager.getConnection( this.url , this.dbname , this.dbpass );
		} catch (Exception e) {
			e.printStackTrace();
			throw new EBServiceException();
		}
	}

	/**
	 * No pool is provided; both pool accessors return null.
	 */
	public ObjectPool getObjectPool() throws EBServiceException {
		return null;
	}

	public ObjectPool getObjectPool( String name ) throws EBServiceException {
		return null;
	}

}
