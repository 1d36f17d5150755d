/*
 * Checked exception for a failed gallery install; its constructors only pass the message and
 * detail up to the parent service exception.
 */
package net.prilavex.services.picture;

import net.prilavex.EBServiceException;

public class InstallGalleryException extends EBServiceException
{
    public InstallGalleryException()
	{
	}
    public InstallGalleryException(String message)
	{
		super(message);
	}
    public InstallGalleryException(String message, String detail)
	{
		super(message, detail);
	}
}
