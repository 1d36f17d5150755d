/*
 * Records the recipient addresses that lack a certificate; the single-address constructor wraps
 * its argument in a one-element array, so getInvalidAddress returns an array either way.
 */
package net.prilavex.applications.ebwebmail.smime;

import net.prilavex.applications.ebwebmail.EBWebMailException;

public class CertificateNotFoundException extends EBWebMailException{

	String[] invalidAddress = null;
	
	public CertificateNotFoundException(String address) {
		super();
		invalidAddress = new String[1];
		invalidAddress[0] = address;
	}
	
	public CertificateNotFoundException(String[] address) {
		super();
		this.invalidAddress = address;
	}
	
	
	public String[] getInvalidAddress(){
		return invalidAddress;
	}
}
