/*
 * Remote interface for S/MIME work on raw message bytes: converting key store bytes to and from
 * SMIMEKeystore, and signing, encrypting, decrypting and verifying. Arguments and results cross
 * RMI by serialization, which SMIMEKeystore supports.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

public interface EBSmimeUtil extends Remote {

	/**
	 * The same address given here must be given again to sign, decrypt and makeKeyStore for the
	 * resulting SMIMEKeystore.
	 */
	public SMIMEKeystore parseKeyStore(byte[] rawData, char[] password , String address)
	   throws RemoteException,EBSmimeException ;

	public byte[] makeKeyStore(SMIMEKeystore sks, char[] password, String address)
						   throws RemoteException,EBSmimeException ;
	
	public byte[] sign(byte[] msg, SMIMEKeystore keystore, String address, boolean opaque) 
	 throws RemoteException,EBSmimeException ;
	
	public byte[] encrypt(byte[] msg, SMIMEKeystore keystore , String address) 
				    throws RemoteException,EBSmimeException ;
	
	public byte[] decrypt(byte[] msg, SMIMEKeystore keystore, String adress) 
	                throws RemoteException,EBSmimeException ;
	
	public Collection verify(byte[] msg, SMIMEKeystore keystore) 
	               throws RemoteException,EBSmimeException ;	
}
