package net.prilavex.applications.ebxboard.servlet;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * This class defines a command used to upload the attachment to
 * temporary folder on the server.
 */
public class FileUploadService implements Command
{
  /**
   * The logger is not written to in this class.
   */
  private Logger log = Logger.getLogger(FileUploadService.class);

  /**
   * @param   config
   *      The servlet config.
   * @param   req
   *      servlet request object that performs the operation of uploading
   *      the attachment to the temporary folder on the server.
   * @param   resp
   *      servlet response object.
   * @param   result
   *      indicates the web page that the result should transfer to.
   * @return  <code>true</code> if the input form is valid; <code>false</code>
   *       if it is not valid.
   * @exception ServletException
   * @exception IOException
   */
  public boolean validateForm(   ServletConfig config,
                                 HttpServletRequest req,
                                 HttpServletResponse resp,
                                 CommandResult result) 
        throws ServletException, IOException
  {
    return true;
  }

  /**
   * Executes the uploading attachment to temporary folder.
   * @param   config
   *      The servlet config.
   * @param   req
   *      servlet request object that performs the operation of uploading
   *      the attachment to the temporary folder on the server.
   * @param   resp
   *      servlet response object.
   * @param   result
   *      indicates the web page that the result should transfer to.
   * @exception ServletException
   * @exception IOException
   */
  public void execute(   ServletConfig config,
                         HttpServletRequest req,
                         HttpServletResponse resp,
                         CommandResult result) 
        throws ServletException, IOException
  {
    String user_id = null;
    String physical_filename;
    EBString real_filename;
    SmartUpload mySmartUpload;
    String fullpath;
    int filesize;

    // Identify the user
    try
    {
      EBIFContext ctx = EBIFContext.getEBIFContext(req);
      user_id = ctx.getLoginAccountID();
      // The parsed value is discarded. A missing or non-numeric login ID throws here, and that is
      // treated as an expired session.
      Integer.parseInt(user_id);
      physical_filename = null;
      real_filename     = null;
      mySmartUpload     = null;
      fullpath          = null;
      filesize          = 0;
    } 
    catch(Exception e)
    {
      result.setResultPage(req.getContextPath()+"/timeout.jsp");
      return;
    }

    // Aquires smart upload
    try
    {
      // The multipart request is read from the command result under "_smart_up_load_", not from
      // the servlet request. Any failure from here on ends on the error report page.
      mySmartUpload = (SmartUpload)(result.getAttribute("_smart_up_load_"));
      // The file is stored under a generated numeric name. The client's file name is only passed
      // on as real_filename.
      physical_filename = getExclusiveFileName();
      // Only the first uploaded file (index 0) is handled; any others are ignored.
      File myFile    = mySmartUpload.getFiles().getFile(0);
      real_filename  = new EBString(myFile.getFileName());
      // For example, tmpPath "/tmp/ebx" and name "1700000000000" give "/tmp/ebx/1700000000000".
      fullpath       = EBXboard.tmpPath + System.getProperty("file.separator") +physical_filename;
      filesize       = myFile.getSize();

      myFile.saveAs(fullpath);

      // uploadfile.jsp receives the full server path, the client name in iso() form and the size
      // in bytes as query parameters.
      result.setResultPage(   req.getContextPath() + 
                              "/ebxboard/uploadfile.jsp?" +
                              "operator=addfile&physical_filename=" + fullpath +
                              "&real_filename=" + URLEncoder.encode(real_filename.iso(), "ISO-8859-1") +
                              "&filesize=" + String.valueOf(filesize)
                          );
    }
    catch(Exception e)
    {
      result.setAttribute("msg_id", "ERROR_UPLOAD_ATTACHMENT");
      result.setResultPage(req.getContextPath()+"/ebxboard/errorreport.jsp");
      return;
    }
  }

  // Reserves a timestamp-based file name by creating it as an empty file in the temporary folder.
  private String getExclusiveFileName()
  {
    // The search starts at the current time in milliseconds and steps up by one until a new file
    // with that name can be created. Only the bare number is returned; the caller adds the folder again.
    long name = System.currentTimeMillis();
    String filename;

    while (true)
    {
      filename = EBXboard.tmpPath + System.getProperty("file.separator") +String.valueOf(name);
      try
      {
        if (new java.io.File(filename).createNewFile()) break;
      }
      catch (IOException e)
      {
        throw new IllegalStateException(e.getMessage());
      }
      name++;
    }

    return String.valueOf(name);
  }
}
