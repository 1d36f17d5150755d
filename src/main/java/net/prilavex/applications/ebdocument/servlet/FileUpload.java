/*
 * Stores an uploaded file in a folder, either as a new file or as a new version of an existing
 * file with the same name. The multipart request arrives already parsed as a SmartUpload under the
 * "_smart_up_load_" attribute; its first file is saved to a reserved temp path, copied into the
 * store, indexed for some name endings, and the temp file is deleted. A new file gets an ACL entry
 * for the uploading role, while an existing file first needs write permission. Errors set
 * "ebdocument_error", and both paths end on close.jsp.
 */
package net.prilavex.applications.ebdocument.servlet;

import com.jspsmart.upload.File;
import com.jspsmart.upload.SmartUpload;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.index.Index;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FileUpload implements Command {

  private static Logger log = Logger.getLogger(FileUpload.class);
  
  /**
   * Temp directory read once from the system property when the class loads.
   */
  private static String uploadpath = System.getProperty("net.prilavex.global.tmp"); 
  
  public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException, IOException {
    
    return true;
    
  }
  
  public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result)
    throws ServletException, IOException {
    
    SmartUpload smart = (SmartUpload)result.getAttribute("_smart_up_load_");
    
    HttpSession session = req.getSession();
    
    String roleId = ValidateUtil.getRoleId(req, resp);
    String dirId = smart.getRequest().getParameter("dir_id");
    String filename = smart.getRequest().getParameter("rename");
    
    //check permisiions. user needs WRITE permissions on the directory where the file will be upload
    ACL.checkDirCreatePermission(roleId, dirId, ACL.FILE_WRITE, resp);
    // Stops when a check has committed the response or no target folder was given.
    if ( resp.isCommitted() || ( dirId == null ) )  return;
    
    EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument" ).getEBObject();
    
    // Reserves a unique temp name; the empty file created for it is overwritten by saveAs below.
    String physicalName = getFileName();
    
    String fullpath = uploadpath + System.getProperty("file.separator") + physicalName;
    
    resp.getWriter();
    com.jspsmart.upload.File myFile = null;
                                    
    myFile = smart.getFiles().getFile(0);
    // An absent or empty rename field falls back to the uploaded file's own name.
    if ( filename == null || filename.equals("") ) filename = myFile.getFileName();
    
    EBString newName = new EBString(filename);
    
    String fileId = null;
    boolean createFile = false;
    try {
        
        WebDirectory baseDir = doc.getDirectoryByID(dirId);
        WebFile webFile = null;
        
        // Version number for a new file; an existing file gets one past its current version, e.g.
        // current 3 gives 4.
        int verId = 1;
        
        try {
            webFile = baseDir.getFile(newName);
            fileId = String.valueOf(webFile.getID());
            //re-check to make sure user has enough permissions to update the file
            ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);
            // The reserved temp file is removed before leaving, since the update is refused.
            if ( resp.isCommitted() ) { new java.io.File(fullpath).delete(); return; }
            try {
                // If the current version cannot be read, verId stays 1.
                verId = webFile.getCurrentVersion().getVersion() + 1;
            } catch ( Exception verEx ) {
                // no current version: keep the first version number
            }
        } catch (FileNotExistException ex) {
            
            createFile = true;
            // A name not found in the folder leads to a new file, and createFile makes indexing
            // below add rather than update.
            webFile = baseDir.createFile(newName, roleId);
            fileId = String.valueOf(webFile.getID());
            //set permissions for the user uploading the file
            ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl"  ).getEBObject();
            ACLManager am = as.getACLManager();
            am.addACL(roleId, "net.prilavex.applications.ebdocument.file."+ fileId, true, 3);
        
        }
        // The upload is written to disk only after the target file is known.
        myFile.saveAs(fullpath);
        
        InputStream in = new FileInputStream(fullpath);
        
        try {
            webFile.addVersion(in, verId);
        } finally {
            in.close();
        }
        
    } catch (Exception ex){
      
        log.warn("[servlet FileUpload]", ex);
        // On any failure the temp file is removed and indexing is skipped by returning here.
        new java.io.File(fullpath).delete();
        session.setAttribute("ebdocument_error", LangConst.UPLOAD_UNEXPECTED_ERROR.disp());
        result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
        return;

    }
    
    //index the file if needed
    if ( filename.endsWith(".txt") || filename.endsWith(".htm") || filename.endsWith("html") ) {
      Index index = (Index)EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
      // createFile chooses between adding a new index entry and updating the existing file's
      // entry.
      if ( createFile ) index.doIndex(fileId, "net.prilavex.applications.ebdocument.EBDocIndexlet", newName, new java.util.Date(), readFile(fullpath), roleId, false);
      else index.updateIndex(fileId, "net.prilavex.applications.ebdocument.EBDocIndexlet", newName, new java.util.Date(), readFile(fullpath), roleId);
    }
    
    //now do cleanup: remove the temp file
    java.io.File file = new java.io.File(fullpath);

    file.delete();
    
    result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
    
  }
 
  /**
   * Returns a temp name built from the current millis, counting up until a file with that name
   * can be newly created, e.g. if 1000 is taken it tries 1001.
   */
  private String getFileName() {

    long millis = System.currentTimeMillis();
    while (true)
    {
      String filename = uploadpath + "/" + String.valueOf(millis);
      java.io.File tmpFile = new java.io.File(filename);

      try {
        // createNewFile returns false when the name is taken, so the loop moves on to the next
        // millisecond value.
        if (tmpFile.createNewFile())
          return String.valueOf(millis);
      } catch (IOException ex) {
        // An I/O error ends the search with the current value although no file was created for it.
        return String.valueOf(millis);
      }
      millis++;
    }

  }
  
  /**
   * Reads the whole file into memory and decodes it as ISO-8859-1, one character per byte; if
   * reading fails it logs and returns null.
   */
  private EBString readFile(String filename) {

    EBString content = null;

    byte[] buf = new byte[4096];
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    try
    {
      BufferedInputStream in = new BufferedInputStream(new FileInputStream(filename));

      int len = -1;
      while ((len = in.read(buf, 0, 4096)) != -1)
        out.write(buf, 0, len);

      in.close();

      content = new EBString(new String(out.toByteArray(), "iso-8859-1"), "iso-8859-1");
    }
    catch (Exception ex)
    {
      log.warn(ex);
    }

    return content;
  }
  
}
