/*
 * Renders a portal box that lists up to a configured number of workflow documents for the current
 * user as HTML table rows. The constructor registers two settings, a document type option and an
 * integer count. getHTMLContent reads them, using the defaults when either is missing, and picks
 * one of three lists from the user's DocumentResultManager. It then emits one row per item,
 * holding a popup link, the owner and the status, followed by a "more" link and the closing table
 * tag. escapeHtml is public and is also used when building approval mail text.
 */
package net.prilavex.applications.ebworkflow;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.portlet.AbstractPortlet;
import net.prilavex.services.portlet.MimeType;
import net.prilavex.services.portlet.PortletConfiguratorImpl;
import net.prilavex.services.portlet.PortletException;
import net.prilavex.services.portlet.UnsupportedMIMETypeException;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;
import net.prilavex.util.ParameterImpl;
import net.prilavex.util.ParameterMetaData;

public class WorkflowPortlet extends AbstractPortlet {
	private Logger log = Logger.getLogger(WorkflowPortlet.class);

	public static final String PARAM_DOCUMENT_TYPE = "type";

	public static final String PARAM_DOCUMENT_COUNT = "count";

	/**
	 * "1." starts with neither "2" nor "3", so the default selects the preview list.
	 */
	public static final String PARAM_DEFAULT_DOCUMENT_TYPE = "1.";

	public static final String PARAM_DEFAULT_DOCUMENT_COUNT = "5";

	/**
	 * Passed into the count parameter's definition in the same argument position where the type
	 * option passes 0.
	 */
	public static final int PARAM_DEFAULT_COUNT_LENGTH = 2;

	public WorkflowPortlet() {

		super.title = LangConst.PORTLET_TITLE;
		super.description = LangConst.PORTLET_DESC;

		// The type option's choices come from the displayed PORTLET_OPTION text; the count field
		// has no choice list.
		super.configurator = new PortletConfiguratorImpl(new ParameterImpl[] {
				new ParameterImpl(PARAM_DOCUMENT_TYPE, PARAM_DEFAULT_DOCUMENT_TYPE, ParameterMetaData.TYPE_OPTION, LangConst.PORTLET_FIELD1_TITLE,
						LangConst.PORTLET_FIELD1_DESC, 0, LangConst.PORTLET_OPTION.disp()),

				new ParameterImpl(PARAM_DOCUMENT_COUNT, PARAM_DEFAULT_DOCUMENT_COUNT, ParameterMetaData.TYPE_INT, LangConst.PORTLET_FIELD2_TITLE,
						LangConst.PORTLET_FIELD2_DESC, PARAM_DEFAULT_COUNT_LENGTH, null)

		});
	}

	public String getHTMLContent() throws UnsupportedMIMETypeException, PortletException {

		String countStr = getPortletConfigurator().getParameterValue(PARAM_DOCUMENT_COUNT);
		String docType = getPortletConfigurator().getParameterValue(PARAM_DOCUMENT_TYPE);

		if (countStr == null)
			countStr = PARAM_DEFAULT_DOCUMENT_COUNT;

		if (docType == null)
			docType = PARAM_DEFAULT_DOCUMENT_TYPE;

		// A non-numeric stored count makes parseInt throw NumberFormatException, which leaves this
		// method unchecked; a count of 0 or less produces no document rows.
		int count = Integer.parseInt(countStr);

		EBWorkFlow wf = (EBWorkFlow) EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebworkflow").getEBObject();

		String uid = context.getUserID();
		DocumentResultManager drm = wf.getDocumentResultManager(uid);

		// type "2" lists current approvals, "3" published documents, anything else previews
		FlowDocumentResults fd = null;
		String img = null;
		String cgi_url = null;
		if (docType.startsWith("2")) {
			fd = drm.getApproveCurrent();
			img = "<img src=\"/prilavex/ebworkflow/images/waiting_file.gif\" width=\"18\" height=\"18\" border=\"0\">";
			cgi_url = "/prilavex/ebworkflow/view_workflow.jsp?doc_id=";
		} else if (docType.startsWith("3")) {
			fd = drm.getPublished();
			img = "<img src=\"/prilavex/ebworkflow/images/sent_file.gif\" width=\"18\" height=\"18\" border=\"0\">";
			cgi_url = "/prilavex/ebworkflow/view_workflow2.jsp?doc_id=";
		} else {
			fd = drm.getApprovePreview();
			img = "<img src=\"/prilavex/ebworkflow/images/view_file.gif\" width=\"18\" height=\"18\" border=\"0\">";
			cgi_url = "/prilavex/ebworkflow/view_workflow2.jsp?doc_id=";
		}

		PageObject[] items = fd.getPageObjects();

		/** 以下为输出Portlet */
		StringBuffer buf = new StringBuffer();
		// Leading markup comes from the localized PORTLET_HTML_CONTENT1 text, and the rows and the
		// closing table tag are appended after it.
		buf.append(LangConst.PORTLET_HTML_CONTENT1.disp());

		// Stops at whichever of the list length and the count is smaller; e.g. 12 items with a
		// count of 5 gives 5 rows.
		for (int i = 0; i < items.length && i < count; i++) {

			buf.append("<tr>");
	
			buf.append("<td width=\"50%\" align=\"left\">&nbsp;<a href=\"javascript:;\" onclick=\"window.open('");
			buf.append(cgi_url);
			// The id is first JS-escaped because it sits in a single-quoted string inside onclick,
			// then HTML-escaped because that script sits in a double-quoted attribute; e.g. O'x
			// becomes O\'x and then O\&#39;x, which the browser decodes back to O\'x.
			buf.append(escapeHtml(escapeJs(items[i].getColumn("doc_id"))));
			buf.append("','portlet_view_doc");
			// Appending the id to the window name gives each document its own popup window,
			// instead of every document reusing one.
			buf.append(escapeHtml(escapeJs(items[i].getColumn("doc_id"))));
			buf.append("', 'toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=640,height=480');\">");
			buf.append(img + escapeHtml(items[i].getColumn("title")));
			buf.append("</a></td>");

			buf.append("<td width=\"25%\" align=\"center\">&nbsp;");
			buf.append(escapeHtml(items[i].getColumn("owner")));
			buf.append("</td>");

			buf.append("<td width=\"25%\" align=\"right\">&nbsp;");
			buf.append(items[i].getColumn("status"));
			buf.append("</td>");

			buf.append("</tr>");
		}

		buf.append("<tr>");
		buf.append("<td width=\"50%\" align=\"left\">&nbsp;</td>");
		buf.append("<td width=\"25%\" align=\"center\">&nbsp;</td>");
		buf.append("<td width=\"25%\" align=\"right\">"
				+ "<a href=\"javascript:;\" onclick=\"window.open('/prilavex/ebworkflow/','net_prilavex_applications_ebworkflow','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=1,resizable=1,width=800,height=600');\">"
				+ LangConst.PORTLET_MORE.disp() + "</a></td>");
		buf.append("</tr>");

		buf.append("</table>");

		return buf.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities; String.valueOf turns a null
	 * argument into the text "null" rather than failing.
	 */
	public static String escapeHtml(Object value) {
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Escapes the backslash, both quote characters, CR and LF so the value can sit inside a
	 * JavaScript string literal; each char is handled once, so the order of cases does not matter.
	 */
	private static String escapeJs(Object value) {
		String s = String.valueOf(value);
		StringBuffer out = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': out.append("\\\\"); break;
			case '\'': out.append("\\'"); break;
			case '"': out.append("\\\""); break;
			case '\n': out.append("\\n"); break;
			case '\r': out.append("\\r"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	/**
	 * Only the HTML type is supported; compareTo returning 0 means the types match.
	 */
	public boolean supportsType(MimeType type) {
		if (type.compareTo(MimeType.HTML) == 0) {
			return true;
		} else {
			return false;
		}
	}
}
