/*
 * Opens a writer on a new file under data/ebworkflow in the directory named by the
 * net.prilavex.global.home property. The file is named after the current time in milliseconds.
 * getName and getSavePath return empty strings until getFileWriter runs, and then reflect its
 * latest call.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.prilavex.util.Logger;

public class getFileName
{
	//組成儲存的路徑
	private String datapath = new StringBuffer().append(System.getProperty("net.prilavex.global.home"))
											.append("/data/ebworkflow").toString();	
	private String savepath = "";
	private String phiname = "";

	private static Logger log = Logger.getLogger(getFileName.class);

	//取得找到可寫入的FileWriter f
	public FileWriter getFileWriter()
	{
		// The name is stored so that getName reports the file just chosen.
		phiname = getFileName();
		savepath = new StringBuffer().append(datapath).append("/")
								.append(phiname).toString();

		FileWriter f = null;
		try
		{
			f = new FileWriter(savepath);
		}
		catch (IOException e){log.error("[getFileName.getFileWriter]", e);}

		// Null when the file could not be opened; the error is logged, and callers must check for
		// null.
		return f;
	}

	//取得儲存檔名phiname
	public String getName()
	{
		return phiname;
	}

	//取得儲存路徑savepath
	public String getSavePath()
	{
		return savepath;
	}

	//取得尚不存在的時間戳記檔名
	private String getFileName()
	{
		// Counts upward from the current time until no file has that name. If 1000 and 1001 exist
		// and the clock reads 1000, the result is "1002".
		long name = System.currentTimeMillis();
		String filename = "";
		while(true)
		{
			filename = new StringBuffer().append(datapath)				
										 .append("/").append(String.valueOf(name)).toString();
			File file = new File(filename);
			if(!file.exists())
				return String.valueOf(name);
			else
				name++;
		}
	}

}
