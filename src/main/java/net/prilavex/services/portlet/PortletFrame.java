package net.prilavex.services.portlet;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Represent a single frame object within the PortletController.
 */
public class PortletFrame
{
  /**
   * The name of this PortletFrame.
   */
  private EBString name = null;

  /**
   * The layout setting for this PortletFrame.
   */
  private PortletLayout layout = null;

  /**
   * The index of this PortletFrame within PortletController's frame list.
   */
  private int index;

  private Logger log = Logger.getLogger(PortletFrame.class);
  
  /**
   * Public constructor.
   */
  public PortletFrame()
  {
  }
  
  /**
   * Protected constructor.
   */
  protected PortletFrame(int index, EBString name)
  {
    // Used by PortletController.load, which passes the frame's position in the XML as the index.
    this.index = index;
    this.name = name;
  }
  
  /**
   * Get the content of current portlet layout.
   *
   * @return The content of selected layout.
   * @exception PortletException If failed to get layout content
   */
  public String getContent() throws PortletException
  {
    // A layout must be set first; load always sets one right after construction.
    return layout.getLayoutContent();
  }

  /**
   * Set the PortletLayout for this PortletFrame.
   */
  public void setLayout(PortletLayout layout)
  {
    this.layout = layout;
  }

  /**
   * Get the PortletLayout for this PortletFrame.
   */
  public PortletLayout getLayout()
  {
    return this.layout;
  }

  /**
   * Set the name of this PortletFrame.
   * 
   * @param name The name of an PortletFrame.
   */
  public void setName(EBString name)
  {
    this.name = name;
  }

  /**
   * Get the name of this PortletFrame.
   * 
   * @return The name of current PortletFrame.
   */
  public EBString getName()
  {
    return this.name;
  }

  /**
   * Add a specific Portlet to a free position of current PortletFrame.
   *
   * @param portlet The portlet to be added.
   */
  public void addPortlet(Portlet portlet)
  {
    // The layout may move the portlet to a free cell if its position does not fit.
    layout.addLayoutPortlet(portlet);
  }

  /**
   * Writes this single frame. Unlike PortletController.save, the name goes through iso() and the
   * parameters come from the configurator, not the context. An IOException is only logged, so the
   * caller sees no failure.
   */
  public void save(Writer out)
  {
    FrameTag frameTag = new FrameTag();
    frameTag.name = name.iso(); 
    frameTag.layout = layout.toString();
    Object[] curPortlets = layout.getPortlets();
    if(curPortlets.length > 0)
    {
      List portletTags = new ArrayList(curPortlets.length);
      frameTag.portlets = portletTags;
      for(int j=0; j<curPortlets.length; j++)
      {
        PortletTag portletTag = new PortletTag();
        portletTags.add(j, portletTag);
        Portlet curPortlet = (Portlet) curPortlets[j];
        portletTag.className = curPortlet.getClass().getName(); 

        portletTag.params = curPortlet.getPortletConfigurator().getAllParameterValues();
        portletTag.x = curPortlet.getPosition().getX();
        portletTag.y = curPortlet.getPosition().getY();
      }//end of portlets loop
    }

    DOMWriter writer = new DOMWriter();
    try{
      writer.writeFrame(frameTag,out); 
    }catch(IOException ex){
      log.warn(ex);
    }
  }

  /**
   * Get the index of this PortletFrame within PortletController's frame list.
   * @return The index of current PortletFrame.
   */
  protected int getIndex()
  {
    return this.index;
  }

  /**
   * Set the index of this PortletFrame within PortletController's frame list.
   * @param newIndex The new index value of current PortletFrame.
   */
  protected void setIndex(int newIndex)
  {
    // PortletController calls this after every move, insert and remove so the index matches the
    // list position.
    this.index = newIndex;
  }
}
