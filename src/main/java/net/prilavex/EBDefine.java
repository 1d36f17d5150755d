/*
 * Shared constants: system property keys for global settings, directory and file names under the
 * home directory, and the product name.
 */
package net.prilavex;

public class EBDefine {
	
	/**
	 * EBObjectLocator reads the home directory from this key, so it must be set before that class
	 * loads.
	 */
	public static final String PROP_HOMEPATH	= "net.prilavex.global.home";
	public static final String PROP_WWWPATH		= "net.prilavex.global.wwwroot";
	public static final String PROP_TMPPATH		= "net.prilavex.global.tmp";
	public static final String PROP_ENCODING	= "net.prilavex.global.encoding";
	public static final String PROP_HOST		= "net.prilavex.global.host";
	public static final String PROP_LOGLEVEL	= "net.prilavex.global.loglevel";
	/**
	 * Set by EBObjectLocator from the ado/active element and read by ADOFactory to build class
	 * names.
	 */
	public static final String PROP_ADO			= "net.prilavex.global.ado";
	
	/**
	 * Joined with FILENAME_CONFIG and FILENAME_LOGCONFIG as paths relative to the home directory.
	 */
	public static final String PATH_CONFIG		= "conf";
	public static final String PATH_PROP		= "prop";
	public static final String PATH_LOG			= "log";
	public static final String PATH_TMP			= "tmp";
	
	public static final String FILENAME_CONFIG	= "prilavex.xml";
	public static final String FILENAME_LOGCONFIG	= "log.conf";
	
	public static final String PRODUCT_NAME		= "PrilaVex Enterprise Platform";
}
