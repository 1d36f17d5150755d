/*
 * Pages through a fixed array of search hits, wrapping each hit on the current page in POSearch.
 * The constructor sets count from the array length.
 */
package net.prilavex.applications.ebif.servlet;

import java.util.ArrayList;

import net.prilavex.services.index.SearchResult;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;
import net.prilavex.util.PaginationResult;

public class PRSearch
	extends PaginationResult {
	private Logger log = Logger.getLogger(PRSearch.class);
	
	SearchResult[] sr;
	
	public PRSearch(SearchResult[] sr){
		this.sr = sr;
		super.count = sr.length;
	}

	public PageObject[] getPageObjects(){
		ArrayList result = new ArrayList();
		// The page starts at page * countPerPage; reading past the end throws, the catch stops the
		// loop, and a short last page results.
		int i = super.page * super.countPerPage;

		try {
			for( int count=0; count<super.countPerPage; count++ ){
				SearchResult a_sr = sr[i++];
				result.add( new POSearch(a_sr) );
			}
		} catch(ArrayIndexOutOfBoundsException e){}

		return (POSearch[])result.toArray(new POSearch[0]);
	}

}
