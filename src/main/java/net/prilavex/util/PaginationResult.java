package net.prilavex.util;

/**
 * A result read a page at a time. A subclass sets count and returns the rows of the current page,
 * countPerPage rows sorted by order, from getPageObjects(). Pages count from 0.
 */
public abstract class PaginationResult
{
	public int count;
	public int page;
	/**
	 * The workflow pages read the page count before their PaginationControlTag sets its 15 rows a
	 * page.
	 */
	public int countPerPage = 15;
	public String order;

	public abstract PageObject[] getPageObjects();

	public int getPage()
	{
		return page;
	}

	public void setPage(int page)
	{
		this.page = page;
	}

	public void nextPage()
	{
		page++;
	}

	public int getResultCount()
	{
		return count;
	}

	/**
	 * 0 for no rows; counted without count + countPerPage, which overflows when a page shows all.
	 */
	public int getPageCount()
	{
		return count / countPerPage + (count % countPerPage == 0 ? 0 : 1);
	}
}
