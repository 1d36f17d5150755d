/*
 * Registers the sequence service with the surrounding framework and hands out sequence numbers as
 * strings. initialize looks up the data source service, obtains an ADO from ADOFactory and binds
 * the two, so it must run before getValue. getValue serializes calls per sequence name through a
 * lock object kept in locks, then delegates to the ADO and converts its int result to a String.
 */
package net.prilavex.services.seqgen;

import java.util.HashMap;
import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class Sequence implements EBObjectHome , EBObject {
	
	private Logger log = Logger.getLogger( Sequence.class );
		
	private ADO ado;
	
	private HashMap locks = new HashMap();
	
	public Sequence() {
		
	}
	
	public void setInitialParameter( Properties initial_parameters ) {
		// nothing to do for this service
	}
	
	public void initialize() throws EBInitialException {
		try {
			DataSource datasrc = ( DataSource ) EBObjectLocator.getEBObjectHome( "net.prilavex.services.datasrc" ).getEBObject();
			this.ado = ( ADO ) ADOFactory.getInstance( "net.prilavex.services.seqgen" );
			this.ado.setDataSource( datasrc );
		} catch (Exception e) {
			log.error( "Fail to initialize sequence generation service." , e );
			throw new EBInitialException();
		}
	}
	
	public boolean isService() {
		return true;
	}
	
	public String getName() {
		return "net.prilavex.services.seqgen";
	}
	
	public EBString getDisplayName() {
		return LangConst.MODULE_NAME;
	}

	public Properties getProperties() {
		throw new UnsupportedOperationException();
	}
	
	public Properties getRuntimeProperties() {
		throw new UnsupportedOperationException();
	}

	public EBObject getEBObject() {
		return this;
	}

	public String getManagementURL() {
		throw new UnsupportedOperationException();
	}

	public EBInstaller getInstaller() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns null when VersionImpl cannot be loaded or instantiated.
	 */
	public Version getVersion() {
		try {
			return ( Version ) Class.forName( "net.prilavex.services.seqgen.VersionImpl" ).newInstance();
		} catch (Exception e) {
			return null;
		}
	}

	public EBObjectHome getEBObjectHome() {
		return this;
	}
	
	public String getValue( String seqName ) {
		Object lock = null;
		// The map is guarded so that two threads asking for the same new name receive one shared
		// lock object; entries are never removed.
		synchronized ( this.locks ) {
			lock = this.locks.get( seqName );
			if ( lock == null ) {
				lock = new Object();
				this.locks.put( seqName , lock );
			}
		}
		// Calls for different names can run at the same time, while calls for one name run one
		// after another within this instance.
		synchronized ( lock ) {
			return String.valueOf( this.ado.getSequence( seqName ) );
		}
	}
}
