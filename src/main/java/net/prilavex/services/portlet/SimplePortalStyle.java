/*
 * Builds the HTML for PortletLayout.getLayoutContent by appending fixed tag text to the caller's
 * StringBuffer. Each _b method opens an element and its matching _e method closes it, so callers
 * must call them in nested pairs; getLayoutContent wraps each placed portlet in an inner table
 * with a title row and a content row.
 */
package net.prilavex.services.portlet;

/**
 * The SimplePortalStyle is an simple implementation of PortalStyle interface.
 */
public class SimplePortalStyle implements PortalStyle
{

  public void table_b(StringBuffer out, int cellspacing, int cellpadding)
  {
    out.append("<table border=\"1\" width=\"100%\">\n");
  }

  public void table_e(StringBuffer out)
  {
    out.append("</table>\n");
  }
  
  public void portlet_table_b(StringBuffer out)
  {
    out.append("<table border=\"1\" width=\"100%\">\n");
  }
  
  public void portlet_table_e(StringBuffer out)
  {
    out.append("</table>\n");
  }
  
  public void title(StringBuffer out, String title)
  {
    out.append("<td>" + title + "</td>\n");
  }
  
  public void tr_b(StringBuffer out)
  {
    out.append("<tr>\n");
  }
  
  public void tr_e(StringBuffer out)
  {
    out.append("</tr>\n");
  }
  
  /**
   * The width is taken as a percentage, so a column width of 30 from the layout description
   * becomes width="30%", and portlet wrappers pass 100.
   */
  public void td_b(StringBuffer out, String width)
  {
    out.append("<td width=\"" + width + "%\">");
  }
  
  public void td_e(StringBuffer out)
  {
    out.append("</td>\n");
  }
  
  public void portlet_tr_b(StringBuffer out)
  {
    out.append("<tr>\n");
  }
  
  public void portlet_tr_e(StringBuffer out)
  {
    out.append("</tr>\n");
  }
  
  public void portlet_td_b(StringBuffer out)
  {
    out.append("<td>");
  }
  
  public void portlet_td_e(StringBuffer out)
  {
    out.append("</td>\n");
  }
  
  public void portlet_no(StringBuffer out)
  {
    out.append("Can't display content of portlet.");
  }
    
} // class SimplePortalStyle
