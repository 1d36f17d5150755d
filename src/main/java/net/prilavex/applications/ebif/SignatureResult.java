/*
 * SignatureResult is a paginated list of one account's signatures. It counts them once when
 * created, then fetches each page from the ADO by offset and size.
 */
package net.prilavex.applications.ebif;

import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class SignatureResult extends PaginationResult {
	ADO ado;
	String account_id;

	SignatureResult(ADO ado, String account_id) {
		this.ado = ado;
		this.account_id = account_id;
 		// The total is fixed at construction. Signatures added or removed afterwards are not
 		// reflected in count.
 		super.count = ado.getSignaturesCount(account_id);
	}

	public PageObject[] getPageObjects() {
		// Example: page 1 at 5 per page requests up to 5 signatures starting at offset 5.
		return ado.getSignatures(account_id, super.page*super.countPerPage, super.countPerPage);
	}
}
