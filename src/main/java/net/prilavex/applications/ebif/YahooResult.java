/*
 * Pages through every Yahoo entry, reading the total count from the ADO once at construction.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class YahooResult extends PaginationResult {
    ADO ado;

    YahooResult(ADO ado) {
        this.ado = ado;
        super.count = ado.getYahoosCount();
    }

    public PageObject[] getPageObjects() {
        // The zero-based page times the page size gives the row offset, so page 0 starts at row 0.
        return ado.getYahoos(super.page * super.countPerPage, super.countPerPage);
    }
}
