/*
 * Appends markup for tables, rows, cells, a title and an empty-portal notice to a caller-supplied
 * StringBuffer, using paired _b and _e calls, so each style supplies its own wrapper around
 * portlets.
 */
package net.prilavex.services.portlet;

/** Portal style interface. 
 * Supply wrapper around main portal presentation. 
 */
public interface PortalStyle
{
	void table_b(StringBuffer sb, int width, int border); 
	void table_e(StringBuffer sb); 
	void portlet_table_b(StringBuffer sb); 
	void portlet_table_e(StringBuffer sb); 
	void title(StringBuffer sb, String title); 
	void tr_b(StringBuffer sb); 
	void tr_e(StringBuffer sb); 
	void td_b(StringBuffer sb, String attr); 
	void td_e(StringBuffer sb); 
	void portlet_tr_b(StringBuffer sb); 
	void portlet_tr_e(StringBuffer sb); 
	void portlet_td_b(StringBuffer sb); 
	void portlet_td_e(StringBuffer sb); 

	/** No portlets available. */
	void portlet_no(StringBuffer sb); 
}
