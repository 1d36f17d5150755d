/*
 * SignatureManager binds one account id to an ADO and passes that id on every signature read,
 * list, add, modify and remove, so each operation applies only to that account's signatures. It
 * keeps no other state; missing signatures surface as ObjectNotExistException from the ADO calls
 * it declares.
 */
package net.prilavex.applications.ebif;

import net.prilavex.ObjectNotExistException;

public class SignatureManager {

	private ADO ado;
  private String account_id;

	/**
	 * The account id is fixed for the manager's lifetime. A manager for a different account needs
	 * a new instance.
	 */
	public SignatureManager(String account_id, ADO ado) {
    this.account_id = account_id;
    this.ado = ado;
  }

	public Signature getSignatureByID(String signature_id) throws ObjectNotExistException {
		return ado.getSignatureByID(signature_id, account_id);
	}

  /**
   * A new result is built on each call, and it counts the account's signatures at that moment.
   */
  public SignatureResult getSignatures() {
		return new SignatureResult(ado, account_id);
  }

  public void addSignature(Signature signature) {
  	// The signature's own account_id field is not used here; ownership comes from this manager's
  	// account_id.
  	ado.addSignature(signature, account_id);
  }

  public void modifySignature(String signature_id, Signature signature) throws ObjectNotExistException {
    ado.modifySignature(signature_id, signature, account_id);
  }

  public void removeSignature(String signature_id) throws ObjectNotExistException {
  	ado.removeSignature(signature_id, account_id);
  }
}
