package net.prilavex.applications.ebworkflow;

import net.prilavex.util.PageObject;

/**
 * <p>Result set for a user's workflow items.</p>
 */
public class UserRoleResults extends FlowDocumentResults {

  /**
   * Passed unchanged to both the count query and the page query, so both use the same filter.
   */
  private int status;
  private String user;
  /**
   * Creates a new <code>UserRoleResults</code> instance
   */
  public UserRoleResults(String user, int status) {
    this.user = user ;
    this.status = status;

    /* Get total count of the user's flow items */
    count = EBWorkFlow.ado.getUserFlowItemCount(user, status);

  }

  /**
   * Gets the pageObjects
   * @return an array of PageObjects.
   */
  public PageObject[] getPageObjects() {
    // page is zero-based: page 3 with 20 per page starts at index 60.
    int startIndex = page * countPerPage;
    return EBWorkFlow.ado.getUserFlowItems(user, startIndex, countPerPage, status);
  }

}
