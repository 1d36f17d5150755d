/*
 * Holds a portlet layout as columns, with each column kept as a Vector ordered top to bottom. The
 * layout string is split on commas into column widths. A portlet is addressed by column x and row
 * y, and the move methods swap it with a neighbour or append it to the neighbouring column.
 * getMaxRows gives the number of rows a renderer needs.
 */
package net.prilavex.applications.ebif.servlet;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import net.prilavex.services.portlet.Portlet;

public class PortletFrameSetup
{
	/**
	 * Width tokens are kept as strings in layout order.
	 */
	public Vector colwidths = new Vector();
	public Vector cols[];
	public Properties props = new Properties();
	public String layout;

	/**
	 * The column count here comes from the given array, not from the number of width tokens.
	 */
	public PortletFrameSetup(String layout, Vector portlets[])
	{
		StringTokenizer stk = new StringTokenizer(layout, ",");
		while(stk.hasMoreTokens())
		{
			colwidths.add(stk.nextToken());
		}
		this.cols = portlets;
		this.layout = layout;
	}

	/**
	 * One empty column is created per width token; "30%,70%", for example, gives two empty
	 * columns.
	 */
	public PortletFrameSetup(String layout)
	{
		int c = 0;
		StringTokenizer stk = new StringTokenizer(layout, ",");
		while(stk.hasMoreTokens())
		{
			colwidths.add(stk.nextToken());
			c++;
		}

		cols = new Vector[c];
		for(int i=0; i<c; i++)
			cols[i] = new Vector();

		this.layout = layout;
	}

	public int getMaxRows()
	{
		int max = 0;
		for(int i=0; i<cols.length; i++)
		{
			if(cols[i].size() > max)
				max = cols[i].size();
		}
		return max;
	}

	/**
	 * New portlets go to the shortest column. The strict < means ties go to the leftmost, so
	 * columns of sizes 2,1,1 place it in column 1.
	 */
	public void addPortlet(Portlet portlet)
	{
		int min = Integer.MAX_VALUE;
		int col_index = 0;
		for(int i=0; i<cols.length; i++)
		{
			if(cols[i].size() < min)
			{
				min = cols[i].size();
				col_index = i;
			}
		}
		cols[col_index].add(portlet);
	}

	public void deletePortlet(int x, int y)
	{
		cols[x].remove(y);
	}

	public void upPortlet(int x, int y)
	{
		// Row 0 has nothing above it, so the call does nothing there.
		if(y > 0)
		{
			Object o1, o2;
			o1 = cols[x].get(y);
			o2 = cols[x].get(y-1);

			cols[x].set(y, o2);
			cols[x].set(y-1, o1);
		}
	}

	public void downPortlet(int x, int y)
	{
		// The bottom row has nothing below it, so the call does nothing there.
		if(y < cols[x].size()-1)
		{
			Object o1, o2;
			o1 = cols[x].get(y);
			o2 = cols[x].get(y+1);

			cols[x].set(y, o2);
			cols[x].set(y+1, o1);
		}
	}

	public void leftPortlet(int x, int y)
	{
		// If the left column has a row y, the two portlets swap. Otherwise the portlet goes to the
		// end of the left column and leaves its own column, so the portlets below it move up by
		// one row.
		if(x > 0)
		{
			Object o1 = cols[x].get(y);
			Object o2 = (y < cols[x-1].size()) ? cols[x-1].get(y) : null;

			if(o2 != null)	// slot ok, exchange objects
			{
				cols[x].set(y, o2);
				cols[x-1].set(y, o1);
			}
			else	// no slot, append to the neighbour column
			{
				cols[x-1].add(o1);
				cols[x].remove(y);
			}
		}
	}

	public void rightPortlet(int x, int y)
	{
		// Mirrors leftPortlet: the call does nothing in the last column, and otherwise the portlet
		// swaps at row y or is appended to the right column.
		if(x < cols.length-1)
		{
			Object o1 = cols[x].get(y);
			Object o2 = (y < cols[x+1].size()) ? cols[x+1].get(y) : null;

			if(o2 != null)	// slot ok, exchange objects
			{
				cols[x].set(y, o2);
				cols[x+1].set(y, o1);
			}
			else	// no slot, append to the neighbour column
			{
				cols[x+1].add(o1);
				cols[x].remove(y);
			}
		}
	}
}
