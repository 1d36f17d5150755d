/*
 * Webmail application exception carrying either a message, a message key with arguments, or a
 * message plus a chained exception exposed by getNextException.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.EBApplicationException;

public class EBWebMailException extends EBApplicationException
{
    /**
     * Set only by the (String, Exception) constructor; null otherwise.
     */
    Exception exception;

    public EBWebMailException()
    {
        super();
    }

    public EBWebMailException(String msg)
    {
        super(msg);
    }

    public EBWebMailException(String key, String arg)
    {
        super(key, arg);
    }

    public EBWebMailException(String key, String[] args)
    {
        super(key, args);
    }

	public EBWebMailException( String msg, Exception e) {
		super(msg);
		exception = e;
	}

	public Exception getNextException(){
	   	return exception;
	}

}
