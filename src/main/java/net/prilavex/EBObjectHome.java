/*
 * Module home contract: EBObjectLocator builds one with a no-argument constructor, then calls
 * setInitialParameter, then initialize.
 */
package net.prilavex;

import java.util.Properties;

import net.prilavex.util.EBString;

public interface EBObjectHome {
	
	void setInitialParameter(Properties parameter);
	void initialize() throws EBInitialException;
	boolean isService();
	String getName();
	EBString getDisplayName();
	Properties getProperties();
	Properties getRuntimeProperties();
	EBObject getEBObject();
	String getManagementURL();
	EBInstaller getInstaller();
	/**
	 * EBObjectLocator tolerates UnsupportedOperationException here and logs the version as
	 * unknown.
	 */
	Version getVersion();
}
