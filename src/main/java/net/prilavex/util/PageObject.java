package net.prilavex.util;

/**
 * A row of a PaginationResult; PaginationRowTag puts each $name$ of its body as getColumn(name).
 */
public interface PageObject
{
	public String getColumn(String name);
}
