/*
 * Turns one search hit into cell text for a results table, with the column chosen by name. Names
 * that match no check give null.
 */
package net.prilavex.applications.ebif.servlet;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;

import net.prilavex.services.index.SearchResult;
import net.prilavex.util.PageObject;

public class POSearch implements PageObject {

	SearchResult sr;
	
	public POSearch(SearchResult sr){ this.sr = sr; }
	
	public String getColumn(String name){
		// A new formatter is built on each call and gives text such as year.month.day with dots.
		if(name.compareTo("date") == 0) 		return (new SimpleDateFormat("yyyy.MM.dd")).format(sr.getDate());
		if(name.compareTo("id") == 0)			return sr.getID();
		if(name.compareTo("index_let") == 0)	return sr.getIndexlet();
		// The key is the literal string "getOwner".
		if(name.compareTo("getOwner") == 0)		return sr.getOwner();
		// The score goes through the default-locale percent format, so 0.85 becomes about "85%".
		if(name.compareTo("score") == 0)		return NumberFormat.getPercentInstance().format(sr.getScore());
		if(name.compareTo("summary") == 0)		return sr.getSummary().disp();
		if(name.compareTo("title") == 0) {
			String r = sr.getTitle().disp();
			// An empty title is shown as "(untitled)" so the cell is never blank.
			if(r.compareTo("") == 0)
				r = "(untitled)";
			return r;
		}
		if(name.compareTo("type_desc") == 0)	return sr.getTypeDescription().disp();
		if(name.compareTo("url") == 0)			return sr.getURL();

		return null;
	}

}
