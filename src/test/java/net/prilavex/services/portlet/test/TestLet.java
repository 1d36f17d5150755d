/*
 * Minimal portlet used in tests: it keeps name, title, description, context and position as plain
 * fields, reports support for every MIME type and returns fixed HTML content. Setting the context
 * also passes the context's parameters into its own configurator, so configuration lookups read
 * those values.
 */
package net.prilavex.services.portlet.test;

import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.Portlet;
import net.prilavex.services.portlet.PortletConfigurator;
import net.prilavex.services.portlet.PortletContext;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.PortletPosition;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.services.portlet.UnsupportedStateException;
import net.prilavex.util.EBString;

public class TestLet implements Portlet {
  private String name = "TestLet";
  private EBString title = new EBString( "Portlet demo" );
  private EBString desc = new EBString( "This is a demo!" );
  private PortletContext ctx;
  private PortletPosition pos;
  /**
   * Created with the portlet so getPortletConfigurator never returns null, though its properties
   * stay unset until setContext runs.
   */
  private TestConfigurator config = new TestConfigurator();

  public void setName( String name ) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setContext( PortletContext ctx ) {
    this.ctx = ctx;
    // A null context throws NullPointerException here; the configurator then reads from the
    // Properties object the context returned.
    config.setProperties( ctx.getParameters() );
  }

  public PortletContext getContext() {
    return ctx;
  }

  public void setTitle( EBString title ) {
    this.title = title;
  }

  public EBString getTitle() {
    return title;
  }

  public void setDescription( EBString desc ) {
    this.desc = desc;
  }

  public EBString getDescription() {
    return desc;
  }

  public void setPosition( PortletPosition pos ) {
    this.pos = pos;
  }

  public PortletPosition getPosition() {
    return pos;
  }

  public void initialize() {
  }

  public PortletConfigurator getPortletConfigurator() {
    return config;
  }

  public boolean supportsType( MimeType type ) {
    // Accepts any type, so getContent is never refused on MIME grounds.
    return true;
  }

  public String getContent( MimeType type ) throws
    UnsupportedMIMETypeException,
    PortletException {
    // Same string for every type; neither declared exception is thrown.
    return "TestLet<br> Hello, world!";
  }

  public int setState( int state ) throws
    UnsupportedStateException {
    // The requested state is ignored and 0 is returned, matching getState.
    return 0;
  }

  public int getState() {
    return 0;
  }
}
