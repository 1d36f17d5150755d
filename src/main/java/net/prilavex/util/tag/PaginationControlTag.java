/*
 * Tag that takes a PaginationResult from its result attribute, applies the page size, order and
 * requested page to it, and keeps the rows it returns so nested tags can read them through
 * getPageObjects. The page attribute counts from 1 in the page but is stored counting from 0. The
 * enclosing tag's doStartTag must run before child tags such as the row and info tags read the
 * result or the rows. The body is included without buffering.
 */
package net.prilavex.util.tag;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class PaginationControlTag
  extends BodyTagSupport {
  //依赖attribute
  //获得attribute值，必需setter, getter
  private Object result = null;
  public Object getResult() {
    return result;
  }

  public void setResult(Object
                        result) {
    this.result = result;
  }
  private String order = null;
  public void setOrder(String e) {
    order = e;
  }

  private int page = 0;
  public void setPage(String e) {
    try {
      page = Integer.parseInt(e);
      // Converts the 1-based page number to 0-based, so "3" becomes 2.
      --page;
    }
    catch (NumberFormatException ex) {
      // A page value that is not a number falls back to the first page.
      page = 0;

    }

  }
  private int countPerPage = 20;
  public void setCountPerPage(String e) {
    // Unlike setPage, a non-numeric value here throws NumberFormatException.
    countPerPage = Integer.parseInt(e);
  }

  //子Tag需要使用的东西
  //必需是public method
  private PageObject[] pageObjects;
  public PageObject[] getPageObjects() {
    return pageObjects;
  }

  public int doStartTag() throws JspTagException {
    if (result == null) {
      throw new JspTagException("PaginationControlTag: Result Attribute Not Set");
    }
    if (! (result instanceof
           PaginationResult)) {
      throw new JspTagException("PaginationControlTag: Result must instanceof PaginationResult.");
    }
    PaginationResult paginationresult = (PaginationResult) result;
    // Page size and order are written onto the result before setPage is called and the rows are
    // fetched.
    paginationresult.countPerPage = countPerPage;
    paginationresult.order = order;
    paginationresult.setPage(page);
    pageObjects = paginationresult.getPageObjects();
    return EVAL_BODY_INCLUDE;
  }

  /**
   * Resets result, page and count between uses; order and pageObjects keep their old values.
   */
  public void release() {
    result = null;
    page = 0;
    countPerPage = 0;
  }

}
