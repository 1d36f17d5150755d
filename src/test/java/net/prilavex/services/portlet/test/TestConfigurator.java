/*
 * Test double for a portlet configurator that answers value lookups from a Properties set handed
 * in by its owner, while parameter descriptors come back null and update calls are ignored.
 */
package net.prilavex.services.portlet.test;

import java.util.Properties;

import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.util.Parameter;

public class TestConfigurator implements PortletConfigurator {
  private Properties props;

  protected void setProperties( Properties init ){
    props = init;
  }

  public Parameter[] getAllParameters() {
    return null;
  }

  public Parameter getParameter( String name ) {
    return null;
  }

  public Properties getAllParameterValues() {
    return props;
  }

  public String getParameterValue( String name ) {
    // Throws NullPointerException if called before setProperties; a name missing from the set
    // gives null.
    return props.getProperty( name );
  }

  public void updateAllParameterValues( Properties props ) {
  }

  public void updateParameterValue( String name, String value ) {
  }
}
