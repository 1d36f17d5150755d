/*
 * Supplies a notification entry that links to the workflow pages and shows how many documents
 * await the logged-in user's approval. setEBIFContext must run before toString, because toString
 * queries with the stored uid. A count above zero is wrapped in red font markup; zero is shown
 * plain.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebif.Notifylet;

public class WorkflowNotify implements Notifylet {

	private String uid;

	public String getIcon() {
		return "/prilavex/ebworkflow/images/waiting_file.gif";
	}

	public String getURL() {
		return "/prilavex/ebworkflow/";
	}

	public void setEBIFContext(EBIFContext ctx) {
		uid = ctx.getLoginAccountID();
	}

	public String toString() {

		FlowDocumentResults results = new DocumentResultManager(uid).getApproveCurrent();

		int count = results.getCount();

		String str = "";

		if (count > 0) {
			str += LangConst.NOTIFY_CONTENT.disp();
			str += "(<font color=red>";
			str += count;
			str += "</font>)";
			return str;
		} else {
			str += LangConst.NOTIFY_CONTENT.disp();
			str += "(";
			str += count;
			str += ")";
			return str;
		}
	}
}
