/*
 * Writes posted text over a file named by the fullpath parameter, but only when that path resolves
 * to somewhere beneath the workflow data folder. Success forwards to closewebedit.jsp, while a
 * rejected path or a write error is only logged and no result page is set.
 */
package net.prilavex.applications.ebworkflow.servlet;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class SaveFile
    implements Command
{

    private static Logger log = Logger.getLogger(SaveFile.class);

    public SaveFile()
    {
    }

    public boolean validateForm(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
        String content = httpservletrequest.getParameter("content");
        // Missing or empty content fails validation.
        if(content == null || content.equals(""))
            return false;
        return true;
    }

    public void execute(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
        String fullpath = httpservletrequest.getParameter("fullpath");
        String content = EBString.jspr(httpservletrequest.getParameter("content")).sys();
        try{
            if(!isInsideDataFolder(fullpath))
                throw new IOException("path outside workflow data folder: " + fullpath);
            FileWriter f = new FileWriter(fullpath);
            try{
                // Characters are written one at a time through the FileWriter, which encodes them
                // with the platform default charset.
                char charbuffer[] = new char[content.length()];
                content.getChars(0, content.length(), charbuffer, 0);
                for(int i = 0; i < charbuffer.length; i++)
                    f.write(charbuffer[i]);
            }
            finally{
                // The writer is closed even when a write throws.
                f.close();
            }
            commandresult.setResultPage((new StringBuffer()).append(httpservletrequest.getContextPath()).append("/ebworkflow/closewebedit.jsp").toString());
        }
        catch(Exception ex){
        	log.error("[servlet SaveFile]", ex);
        }
    }

    /**
     * Both paths are made canonical, resolving .. and symbolic links, before the prefix test.
     * Appending the separator means /h/data/ebworkflow2/x and the folder itself are rejected, and
     * /h/data/ebworkflow/../x resolves outside the folder and is rejected too.
     */
    private static boolean isInsideDataFolder(String path)
        throws IOException
    {
        // A null path counts as outside, so a missing fullpath parameter ends in the logged
        // IOException.
        if(path == null)
            return false;
        String base = (new StringBuffer()).append(System.getProperty("net.prilavex.global.home")).append("/data/ebworkflow").toString();
        String basePath = new File(base).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }
}
