package net.prilavex.services.portlet;

import net.prilavex.util.Logger;

/**
 * The PortletPosition represents a portlet position within a portlet frame.
 * The max position is (50,50) and the min position is (0,0)
 */
public class PortletPosition
{
  private int x;
  private int y;

  private Logger log = Logger.getLogger(PortletPosition.class);

  /**
   * PortletPosition constructor.
   */
  public PortletPosition(int x, int y)
  {
    // Invalid input is logged and becomes (0,0) instead of throwing; addLayoutPortlet later moves
    // such a portlet to a free cell.
    if (x <= 50 && x >= 0 && y <= 50 && y >= 0)
    {
      this.x = x;
      this.y = y;
    }else{
      this.y = 0;
      this.x = 0;
      log.error(new StringBuffer()
        .append("Invalid PortletPosition, reset to 0. (x,y): ")
        .append(x).append(",").append(y).toString());
    }
  }

  /**
   * Get the x value of the portlet position.
   */ 
  public int getX()
  {
    return this.x;
  }

  /**
   * Get the y value of the portlet position.
   */ 
  public int getY()
  {
    return this.y;
  }

  /**
   * Set the position of current PortletPosition.
   */
  protected void setPosition(int x, int y)
  {
    // Stricter than the constructor: 0 is rejected here and an IllegalArgumentException is thrown.
    if (x <= 50 && x >= 1 && y <= 50 && y >= 1)
    {
      this.x = x;
      this.y = y;
    }else{
      log.error(new StringBuffer()
        .append("Invalid setPosition parameters (x,y): ")
        .append(x).append(",").append(y).toString());
      throw new IllegalArgumentException();
    }
  }
}
