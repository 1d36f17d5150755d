/*
 * Pages through one user's notes that match a keyword: the total is counted once in the
 * constructor, and each page is fetched on demand from the ADO.
 */
package net.prilavex.applications.ebschedule;

import java.sql.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class NoteResults extends PaginationResult
{
	private String user_id;
	private EBString keyword;
	private Date pasteDate;
	private ADO ado;

	public NoteResults(String userID, EBString keyword)
	{
		this.user_id = userID;
		this.keyword = keyword;
		this.pasteDate = null;//null use to control find all
		ado = EBSchedule.getADO();

		super.count = ado.getNoteResultCount(null, user_id, keyword, pasteDate);
	}

	/**
	 * Returns the page objects.
	 */
	public PageObject[] getPageObjects()
	{
		// The row offset is page times page size, so page 2 at 10 per page starts at row 20.
		return ado.selectNote(null, user_id, keyword, null, super.page * super.countPerPage, super.countPerPage, super.order);
	}
}
