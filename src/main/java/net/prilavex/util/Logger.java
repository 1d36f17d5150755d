package net.prilavex.util;

/**
 * The program's logger: each call is handed on to the log4j logger of the same name, which
 * conf/log.conf configures.
 */
public class Logger
{
	private org.apache.log4j.Logger log;

	private Logger(org.apache.log4j.Logger log)
	{
		this.log = log;
	}

	public static Logger getLogger(Class c)
	{
		return new Logger(org.apache.log4j.Logger.getLogger(c));
	}

	public static Logger getLogger(String name)
	{
		return new Logger(org.apache.log4j.Logger.getLogger(name));
	}

	public void debug(Object message)
	{
		log.debug(message);
	}

	public void debug(Object message, Throwable t)
	{
		log.debug(message, t);
	}

	public void info(Object message)
	{
		log.info(message);
	}

	public void warn(Object message)
	{
		log.warn(message);
	}

	public void warn(Object message, Throwable t)
	{
		log.warn(message, t);
	}

	public void error(Object message)
	{
		log.error(message);
	}

	public void error(Object message, Throwable t)
	{
		log.error(message, t);
	}
}
