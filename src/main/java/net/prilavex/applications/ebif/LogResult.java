/*
 * LogResult is a paginated view of log entries filtered by user, type, time range and a condition
 * flag, all kept exactly as given for later page fetches. The total is counted once, at
 * construction, and each page is then fetched from the same ADO using the stored filters.
 */
package net.prilavex.applications.ebif;

import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class LogResult extends PaginationResult {
	ADO ado;
	String userId;
	EBString LogType;
	Date f_time;
	Date l_time;
	boolean cond;

	LogResult(ADO ado, String userId, EBString LogType, Date f_time, Date l_time, boolean cond) {
		this.ado = ado;
		this.userId = userId;
		this.LogType = LogType;
		this.f_time = f_time;
		this.l_time = l_time;
		this.cond = cond;
 		// The count is taken only here, so entries added later change the pages fetched but not
 		// this total.
 		super.count = ado.getLogsCount(userId, LogType, f_time, l_time, cond);
	}

	public PageObject[] getPageObjects() {
		// The offset is page times countPerPage. For example, page 2 at 10 per page asks for up to
		// 10 rows starting at offset 20, and page 0 starts at 0.
		return ado.getLogs(userId, LogType, f_time, l_time, cond, super.page*super.countPerPage, super.countPerPage);
	}
}
