package net.prilavex.services.datasrc;

import java.sql.Connection;

import net.prilavex.EBServiceException;
import net.prilavex.util.pool.ObjectPool;

/**
 * The definition of data source service provider.
 */
public interface DataSource
{
	/**
	 * Checkout a JDBC connection from default pool.
	 */
	public Connection getConnection ()
	  throws
		EBServiceException;

	/**
	 * Checkout a JDBC connection from pool with specific name.
	 *
	 * @param pool_name The name of the connection pool from which a checkout 
	 * connection is desired.
	 */
	public Connection getConnection (String pool_name)
	  throws
	  	EBServiceException;

	/**
	 * Get default JDBC connection pool.
	 */
	public ObjectPool getObjectPool ()
	  throws
		EBServiceException;

	/**
	 * Get JDBC connection pool with specific name.
	 *
	 * @param pool_name The name of the connection pool from which a checkout 
	 * connection is desired.
	 */
	public ObjectPool getObjectPool (String pool_name)
	  throws
	  	EBServiceException;
}
