/*
 * Loads every .properties file in the prop folder under the directory named by system property
 * net.prilavex.global.home into one Properties table, then answers lookups from it. The class is
 * both its own home and its own object, since getEBObject and getEBObjectHome return this.
 * initialize must run before getProperty finds anything, because the constructor leaves the table
 * empty.
 */
package net.prilavex.services.sysprop;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.Version;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SystemProperty
  implements EBObjectHome, EBObject {
	
  /**
   * Filled by initialize. When two files set the same key, the file loaded later wins, and
   * listFiles gives no fixed order.
   */
  private Properties properties;
  private Logger log;
  
  public SystemProperty() {
	  properties = new Properties();
	  log = Logger.getLogger( SystemProperty.class );
  }

  /**
   * @see net.prilavex.EBObjectHome#setInitialParameter(java.util.Properties)
   */
  public void setInitialParameter(Properties initial_parameters) {
    // Not used.
  }

  /**
   * @throws EBInitialException 
   * @see net.prilavex.EBObjectHome#initialize()
   */
  public void initialize() throws EBInitialException {
	  try {
		  // If the system property is unset, the parent is null and "prop" resolves against the
		  // working directory.
		  File prop_dir = new File( System.getProperty( "net.prilavex.global.home" ), "prop" );
		  // listFiles returns null when the folder is missing, so the length check below throws
		  // and ends in EBInitialException.
		  File[] prop_files = prop_dir.listFiles( new PropertiesFileFilter() );
		  for( int i = 0; i < prop_files.length; i++ ) {
			  FileInputStream in = new FileInputStream( prop_files[i] );
			  try {
				  properties.load( in );
			  } finally {
				  // Closes each stream even when load throws partway through.
				  in.close();
			  }
		  }
		  
	  } catch( Exception e ) {
		  log.error( "Fail to initialize system properties service.", e );
		  throw new EBInitialException();
	  }
  }

  /**
   * @see net.prilavex.EBObjectHome#isService()
   */
  public boolean isService() {
    return true;
  }

  /**
   * @see net.prilavex.EBObjectHome#getName()
   */
  public String getName() {
    return "net.prilavex.services.sysprop";
  }

  /**
   * @see net.prilavex.EBObjectHome#getDisplayName()
   */
  public EBString getDisplayName() {
	  return LangConst.MODULE_NAME;
  }

  /**
   * @see net.prilavex.EBObjectHome#getRuntimeProperties()
   */
  public Properties getRuntimeProperties() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * @see net.prilavex.EBObjectHome#getEBObject()
   */
  public EBObject getEBObject() {
    return this;
  }
  
  /**
   * @see net.prilavex.EBObjectHome#getManagementURL()
   */
  public String getManagementURL() {
    throw new UnsupportedOperationException();
  }

  /**
   * @see net.prilavex.EBObjectHome#getInstaller()
   */
  public EBInstaller getInstaller() {
    throw new UnsupportedOperationException();
  }

  /**
   * @see net.prilavex.EBObject#getVersion()
   */
  public Version getVersion() {
    // Creates VersionImpl by reflection, and any failure returns null instead of throwing.
    try {
      return (Version)Class.forName(
        "net.prilavex.services.sysprop.VersionImpl").newInstance();
    } catch(Exception e) {
      return null;
    }
  }

  /**
   * @see net.prilavex.EBObject#getEBObjectHome()
   */
  public EBObjectHome getEBObjectHome() {
    return this;
  }
  
  public String getProperty( String name ) {
	  return properties.getProperty( name );
  }
  
  public Properties getProperties() {
	  // Returns the live table itself, so a caller's changes show in later getProperty results.
	  return properties;
  }
}
