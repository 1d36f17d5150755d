package net.prilavex.util.pool;

import java.util.LinkedList;

import net.prilavex.EBServiceException;
import net.prilavex.util.Logger;
import net.prilavex.util.pool.cache.ObjectCache;
import net.prilavex.util.pool.jdbc.ConnectionWrapper;
import net.prilavex.util.pool.jdbc.JDBCConnectionFactory;

/**
 * A named pool of JDBC connections. getObject() hands out an idle connection or makes a new one,
 * waiting while maxSize of them are out; closing a connection hands it back through
 * returnObject().
 */
public class ObjectPool
{
	/**
	 * Logs each checkout and return when set.
	 */
	public boolean verboseTrace = false;

	private JDBCConnectionFactory factory;
	private String name;
	private int minSize = 0;
	private int maxSize = ObjectCache.UNLIMITED_SIZE;
	private LinkedList idle = new LinkedList();
	/**
	 * Connections made and not yet dropped, out or idle.
	 */
	private int size = 0;
	private Logger log = Logger.getLogger(ObjectPool.class);

	public ObjectPool(JDBCConnectionFactory factory, String name)
	{
		this.factory = factory;
		this.name = name;
	}

	public void setMinSize(int minSize)
	{
		this.minSize = minSize;
	}

	public void setMaxSize(int maxSize)
	{
		this.maxSize = maxSize;
	}

	/**
	 * Opens minSize connections.
	 */
	public synchronized void initialize() throws EBServiceException
	{
		while (size < minSize) {
			idle.add(factory.createObject(this));
			size++;
		}
	}

	/**
	 * An idle connection that no longer answers (the server timed it out, a statement on it found
	 * it broken) is dropped and the next one tried.
	 */
	public synchronized Object getObject() throws EBServiceException
	{
		Object object;
		while (true) {
			while (idle.isEmpty() && maxSize != ObjectCache.UNLIMITED_SIZE && size >= maxSize) {
				try {
					wait();
				} catch (InterruptedException e) {
					throw new EBServiceException("Interrupted waiting for pool '" + name + "'.");
				}
			}
			if (idle.isEmpty()) {
				object = factory.createObject(this);
				size++;
				break;
			}
			object = idle.removeFirst();
			if (factory.validateObject(object))
				break;
			size--;
			trace("dropped");
		}
		((ConnectionWrapper) object).setLastUsed();
		trace("checked out");
		return object;
	}

	/**
	 * Takes back a connection that getObject() handed out. A broken one, already closed, is
	 * dropped, so a later getObject() makes a new one.
	 */
	public synchronized void returnObject(Object object, boolean broken)
	{
		if (broken)
			size--;
		else
			idle.addFirst(object);
		trace(broken ? "dropped" : "returned");
		notify();
	}

	private void trace(String event)
	{
		if (verboseTrace)
			log.info("pool " + name + ": connection " + event + ", " + size + " open, "
					+ idle.size() + " idle.");
	}
}
