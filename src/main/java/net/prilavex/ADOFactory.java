/*
 * Creates a data-access object by class name, choosing the class from a system property that
 * EBObjectLocator sets from its configuration.
 */
package net.prilavex;

import net.prilavex.util.Logger;

public class ADOFactory {

	private static Logger	log	= Logger.getLogger(ADOFactory.class);

	/**
	 * Loads ado_package + "." + the active ado value + "ADO" (for example package p and value X
	 * give p.XADO) and calls its public no-argument constructor. If the property is unset, the
	 * name becomes p.nullADO. Any failure is logged and rethrown as the unchecked EBFatalError.
	 */
	public static Object getInstance(String ado_package) {
		String adotype = System.getProperty(EBDefine.PROP_ADO);
		try {
			return Class.forName(
				ado_package + "." + adotype + "ADO").newInstance();
		} catch (Exception e) {
			log.error("Can't create ado instance.", e);
			throw new EBFatalError(e);
		}
	}
}
