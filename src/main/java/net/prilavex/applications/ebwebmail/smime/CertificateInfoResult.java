/*
 * Pages through one user's certificates of a single type, other or personal: the constructor reads
 * the total count once, and getPageObjects fetches the rows for the current page.
 */
package net.prilavex.applications.ebwebmail.smime;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class CertificateInfoResult extends PaginationResult{

	private String userID = null;
	private String type   = null;
	
	public CertificateInfoResult(String userID,String type) {
		super();
		
		this.userID = userID;
		this.type   = type;

		// type must be non-null; a value matching neither constant leaves count at its inherited
		// value.
		if(type.equals(CertificateInfo.CERTIFICATE_OTHER)){
			super.count = SMIMEManager.ado.selectOtherCertificateCount(userID);
		}
		else if(type.equals(CertificateInfo.CERTIFICATE_PERSONAL)){
			super.count = SMIMEManager.ado.selectPersonalKeyStoreCount(userID);
		}

	}

	public PageObject[] getPageObjects() {
		
		if(super.order == null){
			super.order = "issue_to";
		}
		
		PageObject[] poa = null;
		if(type.equals(CertificateInfo.CERTIFICATE_OTHER)){
			// The start index is page times countPerPage, so page 2 with 10 per page asks for 10
			// rows from index 20; a type matching neither constant returns null.
			poa = SMIMEManager.ado.selectOtherCertificates(userID,super.page * super.countPerPage, super.countPerPage, super.order);
		}
		else if(type.equals(CertificateInfo.CERTIFICATE_PERSONAL)){
			poa = SMIMEManager.ado.selectPersonalKeyStores(userID,super.page * super.countPerPage, super.countPerPage, super.order);
		}
		
		return poa;
	}

}
