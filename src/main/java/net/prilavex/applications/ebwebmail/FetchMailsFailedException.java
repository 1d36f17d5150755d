/*
 * Signals that fetching mail failed, with an optional message.
 */
package net.prilavex.applications.ebwebmail;

public class FetchMailsFailedException extends EBWebMailException
{

    public FetchMailsFailedException()
    {
        super();
    }

    public FetchMailsFailedException(String msg)
    {
        super(msg);
    }
}
