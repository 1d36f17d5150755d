package net.prilavex.services.portlet;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * The PortletController manages the list of PortletFrame objects of a portal,
 * and loads or saves the portal definition in XML.
 * 
 * @see PortletFrame 
 */
public class PortletController
{
  /**
   * UserID of the current user.
   */
  private String userId;

  /**
   * PortletFrame list managed by the PortletController.
   */
  private Vector frameList = new Vector();

  private Logger log = Logger.getLogger(PortletController.class);

  /**
   * The unique sequence number used for generating name of portlet instances
   */
  private int sequence = 0;

  /**
   * PortletController protected constructor
   */
  protected PortletController()
  {
  }

  /**
   * Set the current userID.
   *
   * @param id The userID of user.
   */
  public void setUserID(String id)
  {
    this.userId = id;
  }

  /**
   * Get the current user's id.
   *
   * @return The userID of user.
   */
  public String getUserID()
  {
    return this.userId;
  }

  /**
   * Get a string which can be used as an unique portlet name.
   */
  private String getUniquePortletName()
  {
    // Names run portlet0, portlet1 and so on per controller; the counter is never reset, so
    // loading again on the same controller keeps counting.
    return "portlet" + (sequence++);
  }
  
  /**
   * Convert the params to a Properties object which contains odb values. 
   */
  private Properties odb_params(Properties params)
  {
    // Keys are copied unchanged and each value goes through EBString.odb(...).disp();
    // propertyNames also returns keys held only in defaults.
    Properties odbp = new Properties();
    for (Enumeration names = params.propertyNames(); names.hasMoreElements(); )
    {
      String name = (String)names.nextElement();
      String value = params.getProperty(name);
      odbp.setProperty(name, EBString.odb(value).disp());
    }
    
    return odbp;
  }

  /**
   * Convert the params to a Properties object which contains idb values. 
   */
  private Properties idb_params(Properties params)
  {
    // Used by save; each value is read as a disp_enc EBString and passed through EBString.idb,
    // keys unchanged.
    Properties idbp = new Properties();
    for (Enumeration names = params.propertyNames(); names.hasMoreElements(); )
    {
      String name = (String)names.nextElement();
      String value = params.getProperty(name);
      idbp.setProperty(name, EBString.idb(new EBString(value, EBString.disp_enc)));
    }
    
    return idbp;
  }
  
  /**
   * Load portal settings from a Reader which contains portal definition in XML.
   *
   * @param xml The XML definition of the portal.
   * @exception PortletException if failed to load portal.
   */
  public void load(Reader xml) throws PortletException
  {
    // A null result from the reader is the only failure reported as PortletException; a portlet
    // that fails to load is logged and dropped.
    DOMReader reader = new DOMReader();
    List frames = reader.read(xml);
    if (frames == null)
      throw new PortletException();
    
    // The old list is discarded before any frame is built, so an unchecked exception from a later
    // frame, such as a NumberFormatException from a bad layout, leaves only the frames built so
    // far.
    frameList = new Vector();
    for (int i=0; i<frames.size(); i++)
    {
      FrameTag frame = (FrameTag)frames.get(i);
      PortletFrame aFrame = new PortletFrame(i,EBString.odb(frame.name));
      PortletLayout aLayout = new PortletLayout(frame.layout); 
      aFrame.setLayout(aLayout);
      
      // add all portlets from the frame tag to layout; frames without portlets are added empty
      if (frame == null || frame.portlets == null) { frameList.add(aFrame); continue; }
      for (int j=0; j<frame.portlets.size(); j++)
      {
        PortletTag portletTag = (PortletTag)frame.portlets.get(j);
        try{
          // The class needs an accessible no-argument constructor; a missing class or failed
          // instantiation drops only this portlet.
          Portlet aPortlet = (Portlet)Class.forName(portletTag.className).newInstance();
          PortletPosition pos = new PortletPosition(portletTag.x,portletTag.y);

          // set unique portlet name
          String name = aPortlet.getName();
          // The name must be set before the portlet is added, because the layout keys portlets by
          // name; two portlets with the same name share one entry there.
          if (name == null || name.compareTo("") == 0)
          {
            name = getUniquePortletName();
            aPortlet.setName(name);
          }
          // set portlet configuration parameters from params
          Properties disp_params = odb_params(portletTag.params);
          aPortlet.getPortletConfigurator().updateAllParameterValues(disp_params);
          PortletContext ctx = new PortletContext(this, disp_params);
          aPortlet.setContext(ctx);
          aPortlet.initialize();

          // set positions of portlet within layout
          aPortlet.setPosition(pos);
          // The position must be set before this call, because addPortlet reads it and may move
          // the portlet to the first free cell.
          aFrame.addPortlet(aPortlet);
        }catch(ClassNotFoundException e){
          log.error(e);
        }catch(InstantiationException e){
          log.error(e);
        }catch(InitialPortletException e){
          log.error(e);
        }catch(IllegalAccessException e){
          log.error(e);
        }

      }// end of portlet loop
      frameList.add(aFrame);
    } // end of frame loop
  }

  /**
   * Save portal settings to a Writer in the XML format.
   *
   * @param out The Writer to save portal information to.
   * @exception PortletException if failed to save portal.
   */
  public void save(Writer out) throws PortletException
  {
    // An empty BitSet excludes nothing, so every frame is saved.
    save(out,new BitSet(frameList.size()));
  }
  
  /**
   * Save portal settings to a Writer in the XML format. Some frames may
   * be excluded if the corresponding index in the bitset is TRUE.
   *
   * @param out The Writer to save portal information to.
   * @param exclude The indexes of frames not to be saved.
   * @exception PortletException if failed to save portal.
   */
  public void save(Writer out, BitSet exclude) throws PortletException
  {
    int count = frameList.size();
    // With no frames nothing is written to out and no exception is thrown.
    if (count == 0)
    {
      log.warn("Save null PortletController(no frames) object.");
      return;
    }
    
    List frameTags = new ArrayList(count);
    for (int i=0; i<count; i++)
    {
      // Kept frames stay in list order; for example, excluding bit 1 of three frames writes frames
      // 0 and 2.
      if (exclude.get(i) == true) continue;
      FrameTag frameTag = new FrameTag();
      frameTags.add(frameTag);
      PortletFrame curFrame = (PortletFrame)frameList.get(i);
      frameTag.name = EBString.idb(curFrame.getName()); 
      frameTag.layout = curFrame.getLayout().toString();
      // getPortlets comes from a Hashtable, so portlet order in the output is unspecified; x and y
      // carry the layout position.
      Object[] curPortlets = curFrame.getLayout().getPortlets();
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

          portletTag.params = idb_params(curPortlet.getContext().getParameters());
          portletTag.x = curPortlet.getPosition().getX();
          portletTag.y = curPortlet.getPosition().getY();
        }//end of portlets loop
      }
    }// end of frames loop

    DOMWriter writer = new DOMWriter();
    try{
      writer.write(frameTags,out); 
    }catch(IOException ex){
      log.warn(ex);
      // The thrown PortletException carries no message or cause; the IOException is only logged.
      throw new PortletException();
    }
  }

  /**
   * Move the portlet frame at the specific index to the new index position.
   */
  public void movePortletFrame(int index, int newIndex) throws IndexOutOfBoundsException
  {
    if(index < 0 || index >=frameList.size() ||
       newIndex < 0 || newIndex >=frameList.size())
      throw new IndexOutOfBoundsException();
    
    Object aFrame = frameList.get(index);
    frameList.remove(index);
    
    // After the removal the list is one shorter, so a newIndex equal to the new size means append.
    // For example, moving 0 to 2 in [a,b,c] gives [b,c,a].
    if(newIndex == frameList.size())
    {
      frameList.add(aFrame);
    }
    else
    {
      frameList.add(newIndex, aFrame);
    }

    updateFrameIndex();
  }

  /**
   * Remove the specific portlet frame from the controller at the specific index position.
   */
  public void removePortletFrame(int index) throws IndexOutOfBoundsException
  {
    // A bad index makes Vector.remove throw ArrayIndexOutOfBoundsException, a subclass of the
    // declared exception, before any index is touched.
    frameList.remove(index);
    updateFrameIndex();
  }

  /**
   * Insert the specific portlet frame to the controller at the specific index position.
   * A negative index appends the frame at the end.
   */
  public void insertPortletFrame(PortletFrame frame, int index) throws IndexOutOfBoundsException
  {
    int len = frameList.size();
    // Any negative index appends, and so does the current size; an index above the size makes
    // insertElementAt throw.
    if(index <0 || index == len)
    {
      frameList.add(frame);
    }
    else
    {
      frameList.insertElementAt(frame,index);
    }
    updateFrameIndex();
  }

  /**
   * Add a PortletFrame object to the frame list at the end.
   *
   * @param frame The PortletFrame object to be added.
   * @see #getPortletFrame 
   * @see #insertPortletFrame
   */
  public void insertPortletFrame(PortletFrame frame)
  {
    insertPortletFrame(frame,-1);
  }

  /**
   * Get a PortletFrame object from the frame list at the specific index position.
   *
   * @param index The index of PortletFrame to be returned.
   * @return The PortletFrame object at the specific index position.
   * @exception IndexOutOfBoundsException If the specific index is out of range.
   * @see #getPortletFrames
   * @see #insertPortletFrame
   */
  public PortletFrame getPortletFrame(int index) throws IndexOutOfBoundsException
  {
    if (index < 0 || index >= frameList.size())
      throw new IndexOutOfBoundsException();
    return (PortletFrame)frameList.get(index);
  }

  /**
   * Set a PortletFrame object to the frame list at the specific index position, the original
   * PortletFrame object at the position will be replaced.
   *
   * @param index The index of PortletFrame to be set.
   * @param frame The new PortletFrame object. 
   * @exception IndexOutOfBoundsException If the specific index is out of range.
   * @see #insertPortletFrame
   */
  public void setPortletFrame(int index, PortletFrame frame) throws IndexOutOfBoundsException
  {
    if (index < 0 || index >= frameList.size())
      throw new IndexOutOfBoundsException();
    // The new frame's own index is not updated here.
    frameList.set(index, frame);
  }

  /**
   * Get PortletFrames of this PortletController.
   * 
   * @return PortletFrame array for further usage.
   */
  public PortletFrame[] getPortletFrames()
  {
    // An empty list means no frames have been loaded or inserted yet.
    if (frameList == null || frameList.size() == 0)
      return new PortletFrame[0]; 
    int len = frameList.size();
    PortletFrame[] results = new PortletFrame[len];
    results = (PortletFrame[])frameList.toArray(results);
    return results;
  }

  /**
   * Update index value of all frames within list.
   */
  private void updateFrameIndex()
  {
    for (int i=0; i<frameList.size(); i++)
    {
      PortletFrame curFrame = (PortletFrame)frameList.get(i);
      curFrame.setIndex(i);
    }
  }
}
