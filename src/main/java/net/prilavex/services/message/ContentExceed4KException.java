/*
 * Signals message content of 4096 bytes or more; Message's constructors and setContent throw it,
 * passing a message key to the base service exception.
 */
package net.prilavex.services.message;

import net.prilavex.EBServiceException;

/**
 * Thrown when message content exceeds 4KB.
 *
 */
public class ContentExceed4KException extends EBServiceException
{
	public ContentExceed4KException() {
		super();
	}

	public ContentExceed4KException(String key) {
		super(key);
	}

	public ContentExceed4KException(String key, String param) {
		super(key, param);
	}

	public ContentExceed4KException(String key, String[] params) {
		super(key, params);
	}
}
