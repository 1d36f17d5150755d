/*
 * Supplies pages of one account's user applications to PaginationResult, taking the total count
 * from the ADO once, at construction.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class UserApplicationResult extends PaginationResult {
    ADO ado;
    String account_id;

    UserApplicationResult(ADO ado, String account_id) {
        this.ado = ado;
        this.account_id = account_id;
        super.count = ado.getUserApplicationsCount(account_id);
    }

    public PageObject[] getPageObjects() {
        // The offset is page times countPerPage, so page 2 with 10 per page asks the ADO for rows
        // 20 to 29.
        return ado.getUserApplications(account_id, super.page * super.countPerPage, super.countPerPage);
    }
}
