/*
 * Saves the first file of a multipart upload under data/ebworkflow in the global home directory,
 * using a new numeric name, then puts that name and the client's file name in the session and
 * sends the browser to close.jsp. execute reads the already parsed SmartUpload object from the
 * CommandResult attribute "_smart_up_load_". validateForm accepts every request.
 */
package net.prilavex.applications.ebworkflow.servlet;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FileUpload
    implements Command
{
    private static Logger log = Logger.getLogger(net.prilavex.applications.ebworkflow.servlet.FileUpload.class);
    String uploadpath;

    public FileUpload()
    {
        // If the system property is unset, StringBuffer.append writes "null", so the folder
        // becomes "null/data/ebworkflow".
        uploadpath = (new StringBuffer()).append(System.getProperty("net.prilavex.global.home")).append("/data/ebworkflow").toString();
    }

    public boolean validateForm(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
        return true;
    }

    public void execute(ServletConfig servletconfig, HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse, CommandResult commandresult)
        throws ServletException, IOException
    {
        String fullpath = "";
        String filename = "";
        EBString realname = null;
        HttpSession session = httpservletrequest.getSession(true);
        String accountId = "";
        try {
          EBIFContext ctx = EBIFContext.getEBIFContext(httpservletrequest);
          accountId = ctx.getLoginAccountID();
        }
        catch (Exception e){
            log.warn("[servlet FileUpload]", e);
        }
        // If the attribute is absent, this is null and the getFiles call below throws
        // NullPointerException, which ends as a ServletException.
        SmartUpload mySmartUpload = (SmartUpload)commandresult.getAttribute("_smart_up_load_");
        try {
            // Only the file at index 0 is saved. Any further uploaded files are ignored.
            File myFile = mySmartUpload.getFiles().getFile(0);
            filename = getFileName();
            realname = new EBString(myFile.getFileName());
            fullpath = (new StringBuffer()).append(uploadpath).append("/").append(filename).toString();
            myFile.saveAs(fullpath);
        }
        catch (Exception e){
            log.warn("[servlet FileUpload]", e);
            throw new ServletException("[servlet FileUpload]", e);
        }
        // These attributes are set only after saveAs succeeds, because any failure above throws
        // before reaching here.
        session.setAttribute("filename", filename);
        session.setAttribute("realname", realname);

        commandresult.setResultPage((new StringBuffer()).append(httpservletrequest.getContextPath()).append("/ebworkflow/close.jsp").toString());
    }
    /**
     * Starts from the current time in milliseconds and counts up until no file of that name exists
     * in the folder. For example, if "5000" and "5001" exist, it returns "5002".
     */
    private String getFileName()
    {
        long name = System.currentTimeMillis();
        do
        {
            String filename = (new StringBuffer()).append(uploadpath).append("/").append(String.valueOf(name)).toString();
            java.io.File file = new java.io.File(filename);
            if(!file.exists())
                return String.valueOf(name);
            name++;
        } while(true);
    }
}
