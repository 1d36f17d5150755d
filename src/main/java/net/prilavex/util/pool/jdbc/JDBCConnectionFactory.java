package net.prilavex.util.pool.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import net.prilavex.EBServiceException;
import net.prilavex.util.pool.ObjectPool;

/**
 * Makes the connections of an ObjectPool. Each is a ConnectionWrapper over a DriverManager
 * connection: its close() closes the statements made on it and hands it back to the pool, or
 * drops it when a call on it threw. A second close() before the pool hands it out again does
 * nothing.
 */
public class JDBCConnectionFactory
{
	/**
	 * Seconds an idle connection has to answer before it is dropped.
	 */
	private static final int VALID_TIMEOUT = 5;

	private String connectURL;
	private String user;
	private String password;

	public void setConnectURL(String connectURL)
	{
		this.connectURL = connectURL;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public Object createObject(ObjectPool pool) throws EBServiceException
	{
		try {
			Connection con = DriverManager.getConnection(connectURL, user, password);
			return Proxy.newProxyInstance(ConnectionWrapper.class.getClassLoader(),
					new Class[] {ConnectionWrapper.class}, new Wrapper(pool, con));
		} catch (SQLException e) {
			throw new EBServiceException("Can't connect to " + connectURL + ": " + e.getMessage());
		}
	}

	/**
	 * Whether a connection from the pool still answers; one that does not is closed.
	 */
	public boolean validateObject(Object object)
	{
		Connection con = ((Wrapper) Proxy.getInvocationHandler(object)).con;
		try {
			if (con.isValid(VALID_TIMEOUT))
				return true;
		} catch (SQLException e) {
		}
		drop(con);
		return false;
	}

	private static void drop(Connection con)
	{
		try {
			con.close();
		} catch (SQLException e) {
		}
	}

	private static class Wrapper implements InvocationHandler
	{
		private ObjectPool pool;
		private Connection con;
		private ArrayList statements = new ArrayList();
		private SQLException error;
		/**
		 * When the pool last handed it out; 0 while it is in the pool.
		 */
		private long lastUsed;

		Wrapper(ObjectPool pool, Connection con)
		{
			this.pool = pool;
			this.con = con;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
		{
			String name = method.getName();
			if (name.equals("close")) {
				close(proxy);
				return null;
			}
			if (name.equals("setLastUsed")) {
				lastUsed = System.currentTimeMillis();
				return null;
			}
			if (name.equals("setError")) {
				error = (SQLException) args[0];
				return null;
			}
			if (name.equals("statementClosed")) {
				statements.remove(args[0]);
				return null;
			}
			if (name.equals("equals"))
				return Boolean.valueOf(proxy == args[0]);
			try {
				Object result = method.invoke(con, args);
				if (result instanceof Statement)
					statements.add(result);
				return result;
			} catch (InvocationTargetException e) {
				if (e.getTargetException() instanceof SQLException)
					error = (SQLException) e.getTargetException();
				throw e.getTargetException();
			}
		}

		private void close(Object proxy)
		{
			if (lastUsed == 0)
				return;
			lastUsed = 0;
			for (int i = 0; i < statements.size(); i++) {
				try {
					((Statement) statements.get(i)).close();
				} catch (SQLException e) {
				}
			}
			statements.clear();
			boolean broken = error != null;
			if (broken)
				drop(con);
			pool.returnObject(proxy, broken);
		}
	}
}
