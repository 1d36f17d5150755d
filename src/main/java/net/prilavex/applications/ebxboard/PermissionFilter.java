/*
 * Search filter that stores a role, an operation and a flag, yet accepts every document.
 */
package net.prilavex.applications.ebxboard;

import net.prilavex.services.index.SearchFilter;

import org.apache.lucene.document.Document;

public class PermissionFilter implements SearchFilter {
	private String role_id = null;
	private String operation = null;
	private int oper_flag = 0;

	public PermissionFilter(String role_id, String operation, int oper_flag) {
		this.role_id = role_id;
		this.operation = operation;
		this.oper_flag = oper_flag;
	}

	public boolean accept(Document document) {
		return true;
	}
}
