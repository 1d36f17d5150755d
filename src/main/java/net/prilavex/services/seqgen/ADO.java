/*
 * Contract for binding a data source, then fetching the next number of a named sequence.
 */
package net.prilavex.services.seqgen;

import net.prilavex.services.datasrc.DataSource;

public interface ADO {
	
	public int getSequence( String seqName );
	
	public void setDataSource( DataSource datasrc );
}
