package net.prilavex.services.portlet;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import net.prilavex.util.Logger;

/**
 * PortletLayout holds the columns of a PortletFrame
 * and controls all positions of portlets inside via a portlet table. 
 */
public class PortletLayout 
{
  /**
   * Contains layout information: the width of each column. 
   */
  private List layout = new ArrayList(); 

  /**
   * The portlets used within current layout.
   */
  private Map portlets = new Hashtable();

  /**
   * The position of each portlet within current layout.
   */
  private Map posMap = new Hashtable();
   
  /**
   * The number of columns within current layout.
   */
  private int cols = 0;

  /**
   * Maximum rows within the current layout.
   */
  private int rows = 0;

  private Logger log = Logger.getLogger(PortletLayout.class);

  /**
   * PortletLayout constructor.
   *
   * @param desc The layout description.
   * @exception NumberFormatException if any width information is invalid.
   */
  public PortletLayout(String desc) throws NumberFormatException
  {
    // desc is a comma-separated list of integer column widths; for example, "30,70" gives two
    // columns. Tokens are trimmed, empty tokens between commas are skipped, and an empty desc
    // gives no columns.
    StringTokenizer st = new StringTokenizer(desc,",");
    while (st.hasMoreTokens())
    {
      String s = st.nextToken();
      int i = Integer.parseInt(s.trim());
      layout.add(new Integer(i));
      cols++;
    }
  }

  /**
   * Add a portlet to current portlet layout. If the position given in the
   * portlet does not fit the current layout, a valid position will be
   * used instead.
   * 
   * @param portlet The new portlet to be added.
   */
  public void addLayoutPortlet(Portlet portlet)
  {
    PortletPosition pos = portlet.getPosition();
    int x = pos.getX();
    int y = pos.getY();
    // rows grows to the largest y seen, even when that position is rejected below.
    if (y > rows)
      rows = y;
    String name = portlet.getName();
    // A position that does not fit is replaced in place on the portlet's own PortletPosition.
    if (x < 1 || y < 1 || x > cols)
    {
      Integer key = getFreeKey();
      if (key == null)
        return;
      pos.setPosition(key.intValue()/100,key.intValue()%100);
      if (pos.getY() > rows)
        rows = pos.getY();
      portlets.put(name,portlet);
      posMap.put(key,name);
    }else{
      // Cells are keyed x*100+y; for example, column 2, row 5 gives 205. Decoding with /100 and
      // %100 holds because y is capped at 50. A later portlet at the same cell replaces the
      // earlier name in posMap.
      int index = x*100 + y;
      portlets.put(name,portlet);
      posMap.put(new Integer(index),name);
    }
  }   
  
  /**
   * Get the content of this PortletLayout.
   */
  public String getLayoutContent()
  {
    PortalStyle ps = PortletService.getPortalStyle();
    StringBuffer buf = new StringBuffer();

    ps.table_b(buf, 3, 0);
    ps.tr_b(buf);
    // One outer row holds a cell per column with its width from the layout. Inside each cell,
    // portlets stack by row and empty rows get a non-breaking space.
    for(int x=1; x<=cols; x++)
    {
      ps.td_b(buf, layout.get(x-1).toString());
      for(int y=1; y<=rows; y++)
      {
        Integer key = new Integer(x*100+y);
        if(posMap.containsKey(key))
        {
          String name = (String)posMap.get(key);
          Portlet portlet = (Portlet)portlets.get(name);
          ps.table_b(buf, 3, 0);
          ps.tr_b(buf);
          ps.td_b(buf, "100");
          ps.portlet_table_b(buf);
          ps.portlet_tr_b(buf);
          ps.title(buf, portlet.getTitle().disp());
          ps.portlet_tr_e(buf);
          ps.portlet_tr_b(buf);
          ps.portlet_td_b(buf);
          // A failing portlet is logged and replaced by the style's placeholder, so the rest of
          // the page still renders.
          try{
            buf.append(portlet.getContent(MimeType.HTML));
          }catch(Exception e){
            log.error("Fail to get content of portlet.",e);
            ps.portlet_no(buf);
          }
          ps.portlet_td_e(buf);
          ps.portlet_tr_e(buf);
          ps.portlet_table_e(buf);
          ps.td_e(buf);
          ps.tr_e(buf);
          ps.table_e(buf);
        }else{
          buf.append("&nbsp;");
        }
      }
      ps.td_e(buf);
    }
    ps.tr_e(buf);
    ps.table_e(buf);
    return buf.toString();
  }

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    for (int i=0; i<layout.size(); i++)
    {
      if (i>0)
        buf.append(",");
      // Gives the widths back in the constructor's format so save and load round-trip; for
      // example, " 30, 70" becomes "30,70".
      buf.append(layout.get(i));
    }
    return buf.toString();
  }
  
  protected Object[] getPortlets()
  {
    return portlets.values().toArray();
  }

  /**
   * Get a free position key for the new portlet, searching row by row.
   */
  private Integer getFreeKey()
  {
    // Scans row by row, left to right; with two columns and 101 and 201 taken, the result is 102.
    // Returns null after 50 full rows or when there are no columns.
    Integer result = null;
Loop1:
    for(int y=1; y<=50; y++)
    {
      for(int x=1; x<=cols; x++)
      {
        result = new Integer(x*100+y);
        if (posMap.containsKey(result) == false)
          break Loop1;
        result = null;
      }
    }

    if(result == null)
    {
      log.error("No free key available, no space for new portlet.");
    }
    return result;
  }
  
  public Vector[] getLayoutPortlets()
  {
    // One Vector per column, each ordered by row from top to bottom.
    Vector[] result = new Vector[this.cols];
    for(int i=0; i<this.cols; i++)
    {
      result[i] = new Vector();
    }

    for(int x=1; x<=this.cols; x++)
    {
      for(int y=1; y<=this.rows; y++)
      {
        Integer key = new Integer(x*100+y);
        if(posMap.containsKey(key))
        {
          String name = (String)posMap.get(key);
          Portlet portlet = (Portlet)portlets.get(name);
          result[x-1].add(portlet);
        }
      }
    }

    return result;
  }
}
