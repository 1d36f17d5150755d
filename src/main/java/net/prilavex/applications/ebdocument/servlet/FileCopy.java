/*
 * Copies one or more stored files into a destination folder for the requesting role. It reads the
 * role and the required fields, then checks create rights on the destination and read rights on
 * every source before any copy starts, so one denial stops the whole request. Each copy takes the
 * source's current version as version 1 of a new file, grants the role an ACL entry on it and
 * writes a copy log entry. Failures reach the page through the session attribute
 * "ebdocument_error", and the request ends on close.jsp unless a check has already committed the
 * response.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.InputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.acl.ACLManager;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.webstore.FileEncryptedException;
import net.prilavex.services.webstore.FileNotExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FileCopy implements Command {

  private static Logger log = Logger.getLogger(FileCopy.class);
    
  public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) {

    return true;

  }
  
  public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException {

    String roleId = ValidateUtil.getRoleId(req, resp);
    // ValidateUtil and ACL reject a request by committing the response, so each of their calls is
    // followed by this test and an early return.
    if ( resp.isCommitted() ) return;
    String[] fields = {"path_id", "file_id"};
    String[] results = ValidateUtil.checkValue(fields, req, resp);
    if ( resp.isCommitted() ) return;
    
    // file_id may repeat in the request, one value per file to copy, while results[0] holds the
    // single path_id value used as the destination.
    String[] files = req.getParameterValues("file_id");
    String destDirId = results[0];
    // Only the parameter's presence counts: any value, even an empty one, turns overwrite on.
    boolean overwrite = req.getParameter("overwrite") != null;

    EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument" ).getEBObject();
    
    HttpSession session = req.getSession();

    //check if user has permisisons to create files in the destination directory
    ACL.checkDirCreatePermission(roleId, destDirId, ACL.FILE_WRITE, resp);
    if (resp.isCommitted()) return;

    //check if the user has read permissions on the files to copy
    for ( int i = 0; i < files.length; i++ )
    {
      ACL.checkFilePermission(roleId, files[i], ACL.FILE_READ, resp);
      if (resp.isCommitted()) return;
    }

    //copy files
    try {

      for ( int i = 0; i < files.length; i++ )
      {
        WebFile wfSrc = doc.getFileByID(files[i]);

        EBString filename = wfSrc.getName();
        String srcDirId = String.valueOf(wfSrc.getDirId());
        // Ids are compared as strings; a source already in the destination ends the loop, so it
        // and every later file stay uncopied while earlier copies remain.
        if(srcDirId.equals(destDirId))
        {
        	log.warn("copy file to the same src directory? abort");
        	break;
        }
        WebDirectory wdDest = doc.getDirectoryByID(destDirId);
        
        // in the case that there is a file in the destination directory with the 
        // same name, we need to delete it first
        if ( overwrite ) {
          try {
            WebFile wf = wdDest.getFile(filename);
            String targetId = String.valueOf(wf.getID());
            // An existing target is removed only if the role may write it; a missing target is
            // logged at debug level and the plain create below follows.
            ACL.checkFilePermission(roleId, targetId, ACL.FILE_WRITE, resp);
            if (resp.isCommitted()) return;
            wf.remove();
          }
          catch (FileNotExistException e) {
            log.debug("FileCopy overwrite target not found.");
          }
        }
        
        
        InputStream in = wfSrc.getCurrentVersion().getInputStream();

        WebFile wfDest;
        try {
          wfDest = wdDest.createFile(filename, roleId);

          wfDest.addVersion(in, 1);
        }
        finally {
          // The source stream is closed whether creating the file or writing its version succeeded
          // or threw.
          in.close();
        }

        String newFileId = String.valueOf(wfDest.getID());

	ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl"  ).getEBObject();
	ACLManager am = as.getACLManager();
  

        // The copying role gets its own ACL entry on the new file, keyed by the new file's id.
        am.addACL(roleId, "net.prilavex.applications.ebdocument.file."+ newFileId, true, 3);

        EBString srcFolder = doc.getDirectoryByID(srcDirId).getName();
        EBString destFolder = wdDest.getName();

        //leave log here
        EBString[] params = {filename, srcFolder, destFolder};
        DocLogUtil.log(DocLogUtil.FILE_COPY, roleId, params, null);
      }
    }
    catch (FileEncryptedException ex){
      log.warn("[servlet FileCopy]" , ex);
      session.setAttribute("ebdocument_error", LangConst.VIEW_ENCRYPT_FILE_ERROR.disp());
    }
    catch (Exception ex){
      // Any other failure, including one partway through the loop, keeps the copies already made
      // and shows the generic copy error.
      log.warn("[servlet FileCopy]" , ex);
      session.setAttribute("ebdocument_error", LangConst.COPY_UNEXPECTED_ERROR.disp());
    }
    result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
  }

}
