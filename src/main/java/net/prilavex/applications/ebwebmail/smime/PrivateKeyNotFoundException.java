/*
 * Signals that no private key was found, and keeps the single address given to the constructor for
 * getInvalidAddress.
 */
package net.prilavex.applications.ebwebmail.smime;

import net.prilavex.applications.ebwebmail.EBWebMailException;

public class PrivateKeyNotFoundException extends EBWebMailException{

	String invalidAddress = null;
	
	public PrivateKeyNotFoundException(String address) {
		super();
		invalidAddress = address;
	}
	
	public String getInvalidAddress(){
		return invalidAddress;
	}
}
