/*
 * Serializable holder pairing one private key, PKCS#8-encrypted with the email address by
 * parseKeyStore, with a list of encoded certificates.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SMIMEKeystore implements Serializable{	

	private byte[]				privateKeyData;
	private Collection 			certificateData;
	
	public SMIMEKeystore(){
		certificateData	   = new ArrayList();
	}

	public byte[] getPrivateKeyData(){
		return privateKeyData;
	}

	public void setPrivateKeyData(byte[] data){
		this.privateKeyData = data;
	}
	
	public Collection getCertificateData(){
		return certificateData;
	}

	/**
	 * Appends the given items to the existing list instead of replacing it; the constructor's
	 * empty list means the list is never null.
	 */
	public void setCertificateDate(Collection datas){
		certificateData.addAll(datas);
	}
	
	public void addCertificateData(byte[] data){
		certificateData.add(data);
	}
	
}
