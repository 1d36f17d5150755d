package net.prilavex.services.portlet;

import java.io.Reader;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * The PortletService class is a wrapper used for EBHomeObject management of
 * PrilaVex framework. It doesn't emphasize on service abstraction.
 */
public class PortletService implements EBObjectHome, EBObject
{
  private Logger log = Logger.getLogger(PortletService.class);
  
  private static boolean debug = false;
  
  /**
  * A Vector contains all portlets registered in this module. 
  */
  private Vector portlets = new Vector();

  /** 
   * Global portal style object 
   */
  private static PortalStyle portalStyle = new SimplePortalStyle();

  /** 
   * Set the debugging mode on / off. 
   */
  public static void setDebug(boolean flag)
  {
    debug = flag;
  }

  /** 
   * Get the default portal style object, which can be used to 
   * create portal styles. 
   */
  static PortalStyle getPortalStyle()
  {
    return portalStyle;
  }

  /** 
   * Set new portalStyle one to the given portal style object. 
   */
  public void setPortalStyle(PortalStyle ps)
  {
    // The style is static, so calling this on any instance changes rendering for every layout.
    portalStyle = ps;
  }

  /** 
   * Create a new default PortletController and 
   * call pc.load(portal_xml) with it. 
   */
  public PortletController getPortletController(Reader portal_xml) throws PortletException
  {
    // Each call gives a fresh controller with its own name sequence starting at portlet0.
    PortletController pc = new PortletController();
    pc.load(portal_xml);
    return pc;
  }

  /**
   * Register a Portlet object within this service.
   * 
   * @param portlet The Portlet object to be registered.
   */
  public void registerPortlet(Portlet portlet)
  {
    // Duplicates are not checked, so a portlet registered twice appears twice in the iterator.
    portlets.addElement(portlet);    
  }

  /**
   * Returns a Iterator over the Portlets
   */ 
  public Iterator PortletIterator() 
  {
    return portlets.iterator();
  }

  // implementations of EBObject interface
  public void setInitialParameter(Properties initial_parameters)
  {
  }
  public void initialize() throws EBInitialException
  {
  }
  public boolean isService() 
  { 
    return true; 
  }
  public String getName()
  {
    // Fixed to the package name, independent of any registered portlet.
    return "net.prilavex.services.portlet"; 
  }
  public EBString getDisplayName()
  {
    return LangConst.MODULE_NAME;
  }
  public Properties getProperties()
  {
    // These EBObject operations always throw UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }
  public Properties getRuntimeProperties()
  {
    throw new UnsupportedOperationException();
  }
  public EBObject getEBObject()
  {
    return this; 
  }
  public String getManagementURL()
  {
    throw new UnsupportedOperationException();
  }
  public EBInstaller getInstaller()
  {
    throw new UnsupportedOperationException();
  }
  public Version getVersion()
  {
    try{
      // Loaded by class name; any failure, including a missing class, returns null.
      return (Version)Class.forName("net.prilavex.services.portlet.VersionImpl").newInstance();
    }catch (Exception e){
      return null;
    }
  }
  public EBObjectHome getEBObjectHome()
  {
    return this; 
  }
} // PortletService
