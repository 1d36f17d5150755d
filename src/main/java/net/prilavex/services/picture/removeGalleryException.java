/*
 * Checked exception that GalleryService.removeGallery throws when the gallery is not in its table;
 * the constructors pass the message and detail to the parent.
 */
package net.prilavex.services.picture;

import net.prilavex.EBServiceException;

public class removeGalleryException extends EBServiceException
{
    public removeGalleryException()
	{
	}
    public removeGalleryException(String message)
	{
		super(message);
	}
    public removeGalleryException(String message, String detail)
	{
		super(message, detail);
	}
}
