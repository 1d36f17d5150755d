/*
 * Holds per-user state for the current HTTP session as a map of named objects, stored in the
 * session under EBIF_SESSION_NAME. getEBIFContext only retrieves it and throws when none is
 * stored. The typed getters read the well-known attribute names through getObject. hasPermission
 * checks an operation against the logged-in account.
 */
package net.prilavex.applications.ebif;

import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.account.CircularReferenceException;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.acl.NotPermittedException;
import net.prilavex.services.acl.RoleNotExistException;
import net.prilavex.services.portlet.PortletController;
import net.prilavex.util.EBString;

public final class EBIFContext {
	public static final String EBIF_SESSION_NAME = "_ebif_context_";
	/* Attribute Name */
	public static final String PORTAL = "ebif.portal";
	public static final String PORTAL_SETUP = "ebif.portal.setup";
	public static final String LOGIN_ACCOUNT_ID = "ebif.account_id";
	public static final String LOGIN_ACCOUNT_NAME = "ebif.account_name";
	public static final String SKIN_ID = "ebif.skin_id";
	private Hashtable objects = new Hashtable();
	/**
	 * req.getSession() creates a session when none exists, and in that case no context is present
	 * yet, so this throws.
	 */
	public static EBIFContext getEBIFContext(HttpServletRequest req)
		throws EBIFContextNotExistException {
		HttpSession session = req.getSession();
		EBIFContext ctx = (EBIFContext)session.getAttribute(EBIF_SESSION_NAME);
		if (ctx == null) throw new EBIFContextNotExistException();
		return ctx;
	}
	/**
	 * Returns normally when permitted; a denial is reported only by NotPermittedException. With no
	 * login account set, the ACL check receives a null account id.
	 */
	public void hasPermission(String operation, int oprtFlag)
		throws NotPermittedException, RoleNotExistException, CircularReferenceException {
		ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl");
		as.hasPermission(getLoginAccountID(), operation, oprtFlag);
	}
	public Object getObject(String name) {
		return objects.get(name);
	}
	/**
	 * Hashtable rejects null values, so null is treated as removal; getObject then returns null
	 * for that name.
	 */
	public void setObject(String name, Object value) {
		if (value == null)
			objects.remove(name);
		else
			objects.put(name, value);
	}
	/**
	 * Casts whatever is stored under the name, so a non-String value there throws
	 * ClassCastException; the typed getters below behave the same way.
	 */
	public String getString(String name) {
		return (String) getObject(name);
	}
	public PortletController getPortal() {
		return (PortletController) getObject(PORTAL);
	}
	public String getLoginAccountID() {
		return getString(LOGIN_ACCOUNT_ID);
	}
	public EBString getLoginAccountName() {
		return (EBString) getObject(LOGIN_ACCOUNT_NAME);
	}
	public String getSkinID() {
		return getString(SKIN_ID);
	}
}
