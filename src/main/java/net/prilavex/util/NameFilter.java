package net.prilavex.util;

/**
 * Chooses the names a directory listing keeps.
 */
public interface NameFilter
{
	public boolean accept(EBString name);
}
