/*
 * Signals that no EBIFContext is stored in the HTTP session; the constructors pass their arguments
 * straight to EBApplicationException.
 */
package net.prilavex.applications.ebif;

import net.prilavex.EBApplicationException;

public class EBIFContextNotExistException
	extends EBApplicationException {
	public EBIFContextNotExistException() {
		super();
	}
	public EBIFContextNotExistException(String pn) {
		super(pn);
	}
	public EBIFContextNotExistException(String pn, String var) {
		super(pn, var);
	}
	public EBIFContextNotExistException(String pn, String[] vars) {
		super(pn, vars);
	}
}
