/*
 * Records user operations: log() stores a row through the ADO obtained from ADOFactory at class
 * load, and at the high level it also saves the supplied stream to a file whose name goes into the
 * row. initialize() must run before log(). It sets the copy directory and the level from system
 * properties, looks up the data-source and sequence services unless debug is on, and hands the
 * data source to the shared ADO. The ADO, data source, sequence and debug flag are static, so
 * every instance shares them. The class acts as its own home object and service object.
 */
package net.prilavex.services.oprtlog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Properties;

import net.prilavex.ADOFactory;
import net.prilavex.EBInitialException;
import net.prilavex.EBInstaller;
import net.prilavex.EBObject;
import net.prilavex.EBObjectHome;
import net.prilavex.EBObjectLocator;
import net.prilavex.Version;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.seqgen.Sequence;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class LoggingService implements EBObjectHome,EBObject
{
    /**
     * 记录所有操作日志,包括数据拷贝
     */
    public static final int LOGLEVEL_HIGH=10;
    
    /**
     * 记录所有操作日志,但是不拷贝数据
     */
    public static final int LOGLEVEL_NORMAL=5;
    
    /**
     * 不记录日志
     */
    public static final int LOGLEVEL_NONE=0;
    
	private Logger log=Logger.getLogger(LoggingService.class);
    /**
     * Static, so every LoggingService instance writes through the same ADO, data source and
     * sequence; calling initialize() on one instance rewires them for all.
     */
    private static ADO dao;
    private static DataSource datasrc=null;
    private static Sequence seq;
    //just for test
    private static boolean debug=false;

    /**
     * Directory for data copies; it stays null until initialize() runs.
     */
    private String BASE_DIR;
    
    /**
     * Starts at 0 (LOGLEVEL_NONE), so log() returns at once if it is called before initialize().
     */
    private int loglevel;

    /**
     * Runs once at class load; the ADO has no data source until initialize() calls setDataSource.
     */
    static
    {
        dao = (ADO) ADOFactory.getInstance("net.prilavex.services.oprtlog");
    }

    //Just for test
    public static void setDataSource(DataSource src)
    {
        datasrc=src;
    }
    
    //Just for test
    public static void setSequence(Sequence src)
    {
        seq=src;
    }
    
    //Just for test
    public static void setDebug(boolean flag)
    {
        debug=flag;
    }

    /**
     * Starts from the current millisecond and counts upward until a new file of that name can be
     * created in BASE_DIR. If name N is taken, N+1 is tried next.
     */
    private String getFileName()
    {
        long name = System.currentTimeMillis();
        while (true)
        {
            String filename = BASE_DIR + System.getProperty("file.separator") + String.valueOf(name);
            //check to see if filename exists
            try
            {
                // createNewFile both checks and reserves the name, so log() later writes into that
                // existing empty file; an IOException ends the loop and returns the current name
                // without creating the file.
                if ((new File(filename)).createNewFile())
                {
                    return String.valueOf(name);
                }
            }
            catch (IOException e)
            {
                return String.valueOf(name);
            }
            name++;
        }
    }
    
    public int getLogLevel()
    {
        return loglevel;
    }
    
    /**
     * Example at loglevel 10: the id comes from the sequence, the stream is copied to
     * BASE_DIR/<name>, and the row stores only <name>, not the full path. At level 5 the stream is
     * ignored and the row's data_copy is null.
     */
    public void log(EBString type,EBString operation,String user_id,InputStream data_copy)
    {
        //log only when the following testing meets
        if(loglevel<LOGLEVEL_NORMAL)
            return;
        
        // This is parsed before the try block, so a non-numeric sequence value throws
        // NumberFormatException to the caller instead of being logged as a warning.
        int id = Integer.parseInt(seq.getValue("net.prilavex.services.oprtlog"));
        
        //if configured not to copy data, set data_copy to null
        if(loglevel<LOGLEVEL_HIGH)
            data_copy=null;
            
        Date util_date = new Date();
        try
        {
            if(data_copy!=null)
            {
                String filename = getFileName();
                String fullpath = BASE_DIR + System.getProperty("file.separator") + filename;
                //存储数据至文件中
                try
                {
                    BufferedOutputStream f = new BufferedOutputStream(new FileOutputStream(
                            fullpath));
                    try
                    {
                        // Copies in 4096-byte chunks until read returns -1; the stream is read
                        // here but not closed.
                        byte[] buf=new byte[4096];
                        int len=-1;
                        while((len=data_copy.read(buf, 0,4096))!=-1)
                        {
                            f.write(buf,0,len);
                        }
                    }
                    finally
                    {
                        f.close();
                    }
                }
                catch (IOException ex)
                {
                	log.warn("Fail to save log data copy.",ex);
                }
                // Reached even after a failed write, because the IOException above is only logged;
                // the row then names whatever file getFileName reserved.
                dao.insertLog(id,util_date, user_id, EBString.idb(type), EBString.idb(operation), filename);
            }
            else
            {
                dao.insertLog(id,util_date, user_id, EBString.idb(type), EBString.idb(operation), null);
            }
        }
        catch (Exception e)
        {
        	// Exceptions raised in the try block are logged here and not rethrown, so a failed
        	// insert does not interrupt the caller.
        	log.warn("Fail to log operation.",e);
        }
    }

    /**
     * @see net.prilavex.EBObjectHome#setInitialParameter(Properties)
     */
    public void setInitialParameter(Properties initial_parameters)
    {
    }

    /**
     * @see net.prilavex.EBObjectHome#initialize()
     */
    public void initialize() throws EBInitialException
    {
        // Copies go under <home>/data/oprtlog, where home is the net.prilavex.global.home
        // property.
        BASE_DIR = System.getProperty("net.prilavex.global.home") + "/data/oprtlog";
        String loglevel_str=System.getProperty("net.prilavex.global.loglevel");
        // Matching ignores case, so "HIGH", "high" and "High" all select LOGLEVEL_HIGH; a missing
        // or unknown value selects LOGLEVEL_NONE and turns logging off.
        if(loglevel_str!=null && loglevel_str.compareToIgnoreCase("high")==0)
            loglevel=LOGLEVEL_HIGH;
        else if(loglevel_str!=null && loglevel_str.compareToIgnoreCase("normal")==0)
            loglevel=LOGLEVEL_NORMAL;
        else
            loglevel=LOGLEVEL_NONE;
        
        // With debug set, the data source and sequence given through the static setters are kept
        // instead of being looked up.
        if(!debug)
        {
            datasrc=(DataSource)EBObjectLocator.getEBObjectHome("net.prilavex.services.datasrc").getEBObject();
            seq=(Sequence)EBObjectLocator.getEBObjectHome("net.prilavex.services.seqgen").getEBObject();
        }
        // Must come after the lookup so the shared ADO has the chosen data source before any
        // insert.
        dao.setDataSource(datasrc);
    }
    
	/**
	 * @see net.prilavex.EBObjectHome#isService()
	 */
	public boolean isService()
	{
		return true;
	}

	/**
	 * @see net.prilavex.EBObjectHome#getName()
	 */
	public String getName()
	{
		return "net.prilavex.services.oprtlog";
	}

	/**
	 * @see net.prilavex.EBObjectHome#getProperties()
	 */
	public Properties getProperties()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see net.prilavex.EBObjectHome#getRuntimeProperties()
	 */
	public Properties getRuntimeProperties()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see net.prilavex.EBObjectHome#getEBObject()
	 */
	public EBObject getEBObject()
	{
		return this;
	}

	/**
	 * @see net.prilavex.EBObjectHome#getManagementURL()
	 */
	public String getManagementURL()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see net.prilavex.EBObjectHome#getInstaller()
	 */
	public EBInstaller getInstaller()
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * @see net.prilavex.EBObjectHome#getVersion()
	 */
	public Version getVersion()
	{
		try
		{
			// Loads VersionImpl by name; any failure to load or instantiate it yields null.
			return (Version)Class.forName("net.prilavex.services.oprtlog.VersionImpl").newInstance();
		}
		catch(Exception e)
		{
			return null;
		}
	}

	/**
	 * @see net.prilavex.EBObjectHome#getDisplayName()
	 */
	public EBString getDisplayName()
	{
		return LangConst.MODULE_NAME;
	}

	/**
	 * @see net.prilavex.EBObject#getEBObjectHome()
	 */
	public EBObjectHome getEBObjectHome()
	{
		return this;
	}
}
