/*
 * Pages through all applications. The total count is read once at construction, and each page
 * requests offset page * countPerPage.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class ApplicationResult extends PaginationResult {
  
  ADO ado;
  
  ApplicationResult(ADO ado) {
    this.ado = ado;
    this.count = ado.getApplicationsCount();
  }
  
  public PageObject[] getPageObjects() {
    return ado.getApplications(page * countPerPage, countPerPage);
  }
  
}
