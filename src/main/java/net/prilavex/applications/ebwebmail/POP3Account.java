/*
 * Holds one user's mail account settings (display name, address, SMTP and POP3 hosts, login,
 * password and the keep and auth flags), filled by the constructor and read through getters.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.util.EBString;

public class POP3Account {

	/**
	 * Package-visible and not set by the constructor, so both stay null unless same-package code
	 * assigns them; POP3MailAdapter copies userID into every mail it builds.
	 */
	String pop3ID = null;
	String userID = null;
	private String account;
	private boolean keepFlag = false;
	private String password = null;
	private String address;
	private String smtpHost;
	private String pop3Host;
	private EBString dispName;
	private boolean authFlag = false;
	
	public POP3Account(EBString dispName, String address,String smtpHost, String pop3Host, String account, String password, boolean keepFlag,boolean authFlag)
	{
		this.dispName     = dispName;
		this.address      = address;
		this.smtpHost     = smtpHost;
		this.pop3Host     = pop3Host;
		this.account      = account;
		this.password     = password;
		this.keepFlag     = keepFlag;
		this.authFlag     = authFlag;
	}
	
	public String  getPOP3ID() { return pop3ID; }
	public String  getUserID() { return userID; }
	public String  getPOP3Host() { return pop3Host; }
	public String  getSMTPHost() { return smtpHost; }
	public EBString getDispName(){ return dispName; }
	public String getAddress(){ return address; }
	public String  getAccount() { return account; }
	public String  getPassword() { return password; }
	/**
	 * Package-private, so only code in this package can change the password.
	 */
	void           setPassword(String password) { this.password = password; }
	/**
	 * When true, POP3MailAdapter opens the inbox read-only and does not mark fetched messages
	 * deleted.
	 */
	public boolean isKeep(){ return keepFlag; }
	public boolean isAuth(){ return authFlag; }

}
