package net.prilavex.applications.ebworkflow;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

/**
 * <p>Result set for workflow template searching .</p>
 */
public class FlowTemplateResults extends FlowDocumentResults {

  /**
   * Search filters kept so every page query repeats the same criteria used for the count.
   */
  private int type;
  private String owner = null ;
  private EBString keyword;
  private boolean docTemplate ;

  /**
   * Creates a new <code>FlowTemplateResults</code> instance
   */
  public FlowTemplateResults(String owner, int type, EBString keyword) {
    this.owner = owner ;
    this.type = type;
    this.keyword = keyword;
    docTemplate = true ;

    /* Get total count of matching templates */
    count = EBWorkFlow.ado.getTemplateCount(owner, type, keyword, true);

  }

  public FlowTemplateResults(int type, EBString keyword, boolean docTemplate) {
    this.type = type;
    this.keyword = keyword;
    this.docTemplate = docTemplate;

    /* Get total count of matching templates */
    count = EBWorkFlow.ado.getTemplateCount(null, type, keyword, docTemplate);

  }

  public FlowTemplateResults(String owner, int type, EBString keyword, boolean docTemplate) {
    this.owner = owner ;
    this.type = type;
    this.keyword = keyword;
    this.docTemplate = docTemplate;
    /* Get total count of matching templates */
    count = EBWorkFlow.ado.getTemplateCount(owner, type, keyword, docTemplate);

  }

  public String getOwner(){
    return owner ;
  }  

  public FlowTemplateResults(int type, boolean docTemplate) {
    // Delegates with a null keyword.
    this(type, null, docTemplate);
  }

  /**
   * Gets the pageObjects
   * @return an array of PageObjects.
   */
  public PageObject[] getPageObjects() {
    // page is zero-based: page 2 with 10 per page starts at index 20.
    int startIndex = page * countPerPage;
    return EBWorkFlow.ado.getTemplates(owner, type, keyword, docTemplate, startIndex, countPerPage);
  }
}
