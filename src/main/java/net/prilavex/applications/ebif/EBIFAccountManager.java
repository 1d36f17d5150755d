/*
 * Acts as the account-service hook that keeps this application's per-account record in step with
 * account creation, rollback and removal. It also exposes per-account getters and setters for
 * portal XML, active skin and default signature through the ADO. On creation it seeds the
 * account's portal layout from a default file, but a failure there is only logged and never blocks
 * the account.
 */
package net.prilavex.applications.ebif;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import net.prilavex.ObjectNotExistException;
import net.prilavex.services.account.AccountException;
import net.prilavex.services.account.AccountHook;
import net.prilavex.services.account.AccountNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.Parameter;

public class EBIFAccountManager
	implements AccountHook {
	private ADO ado;
	private Logger log = Logger.getLogger(EBIFAccountManager.class);
	/**
	 * Package-private; the ADO is supplied by the subclass, which passes its shared static
	 * instance.
	 */
	EBIFAccountManager(ADO ado) {
		this.ado = ado;
	}
	public EBString getTitle() {
		return LangConst.ACCOUNTHOOK_NAME;
	}
	public Parameter[] getParameters(String account_id) throws AccountNotExistException {
		// Contributes no account parameters, so callers get an empty array and not null.
		return new Parameter[0];
	}
	/**
	 * Account changes need no action here.
	 */
	public void modifyEvent(String account_id, Map params)
		throws AccountException {
	}
	public void createEvent(String account_id, Map params)
		throws AccountException {
		// The record is added first so that the setPortalXML call below has an account to write
		// to.
		ado.addEBIFAccount(account_id);
		// Resolves to <net.prilavex.global.home>/conf/portal.xml. If the property is unset, the
		// null parent makes this conf/portal.xml relative to the working directory.
		File portal_file = new File(
			System.getProperty("net.prilavex.global.home")
			,new File("conf","portal.xml").getPath()
		);
		try (FileInputStream fs = new FileInputStream(portal_file)) {
			// The buffer is sized from available() and filled by one read call; new String then
			// decodes the bytes with the platform default charset.
			byte[] data = new byte[fs.available()];
			fs.read(data);
			EBString xmlstr = new EBString(new String(data));
			ado.setPortalXML(account_id, EBString.idb(xmlstr));
		} catch (Exception e) {
			log.warn("Can't set default portal data.", e);
		}
	}
	/**
	 * Rolls back createEvent by removing the same record, the same step removeEvent performs.
	 */
	public void undoCreate(String account_id, Map params) {
		ado.removeEBIFAccount(account_id);
	}
	public void removeEvent(String account_id)
		throws AccountException {
		ado.removeEBIFAccount(account_id);
	}

	public void setPortalXML(String account_id, String portal_xml) throws ObjectNotExistException {
		ado.setPortalXML(account_id, portal_xml);
	}
	public String getPortalXML(String account_id) throws ObjectNotExistException {
		return ado.getPortalXML(account_id);
	}
	public void setActiveSkin(String account_id, String active_skin) throws ObjectNotExistException {
		ado.setActiveSkin(account_id, active_skin);
	}
	public String getActiveSkin(String account_id) throws ObjectNotExistException {
		return ado.getActiveSkin(account_id);
	}
	public void setDefaultSign(String account_id, String default_sign) throws ObjectNotExistException {
		ado.setDefaultSign(account_id, default_sign);
	}
	public String getDefaultSign(String account_id) throws ObjectNotExistException {
		return ado.getDefaultSign(account_id);
	}
}
