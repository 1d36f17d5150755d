/*
 * Renders portal layout as HTML by appending fragments to a caller-supplied StringBuffer. Each
 * method ending in _b opens an element and its _e partner closes it, so callers must pair them and
 * nest them correctly. Values such as widths and titles are appended as given, without HTML
 * escaping.
 */
package net.prilavex.applications.ebif;

import net.prilavex.services.portlet.PortalStyle;

public class EBIFPortalStyle
	implements PortalStyle {
	public void table_b(StringBuffer out, int cellspacing, int cellpadding) {
		out.append("<table width=\"100%\" border=\"0\" cellspacing=\"")
			.append(cellspacing)
			.append("\" cellpadding=\"")
			.append(cellpadding)
			.append("\">\n");
	}
	public void table_e(StringBuffer out) {
		out.append("</table>\n");
	}
	public void portlet_table_b(StringBuffer out) {
		out.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n");
	}
	public void portlet_table_e(StringBuffer out) {
		out.append("</table>\n");
	}
	/**
	 * Emits two cells but no row, so the caller must wrap it in a row, such as one from
	 * portlet_tr_b.
	 */
	public void title(StringBuffer out, String title) {
		out.append("<td height=\"18\" width=\"91%\" class=\"bborder\">&nbsp;").append(title).append("</td>\n");
		out.append("<td height=\"18\" width=\"9%\" align=\"right\"><img src=\"icons/font_win.gif\" width=\"16\" height=\"16\" hspace=\"3\"></td>\n");
	}
	public void tr_b(StringBuffer out) {
		out.append("<tr>\n");
	}
	public void tr_e(StringBuffer out) {
		out.append("</tr>\n");
	}
	/**
	 * The width gets a percent sign appended, so "50" yields width="50%".
	 */
	public void td_b(StringBuffer out, String width) {
		out.append("<td valign=\"top\" align=\"center\" width=\"").append(width).append("%\">\n");
	}
	public void td_e(StringBuffer out) {
		out.append("</td>\n");
	}
	public void portlet_tr_b(StringBuffer out) {
		out.append("<tr class=\"bborder\">\n");
	}
	public void portlet_tr_e(StringBuffer out) {
		out.append("</tr>\n");
	}
	/**
	 * Opens a cell spanning both title cells plus a nested table, row and cell; portlet_td_e
	 * closes these four in reverse order.
	 */
	public void portlet_td_b(StringBuffer out) {
		out.append("<td colspan=\"2\">\n");
		out.append("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"3\" class=\"btd\"><tr><td>\n");
	}
	public void portlet_td_e(StringBuffer out) {
		out.append("</td></tr></table>\n");
		out.append("</td>\n");
	}
	/**
	 * Appends the localized text shown when a portal contains no portlets.
	 */
	public void portlet_no(StringBuffer out) {
		out.append(LangConst.NO_PORTLET.disp());
	}
}
