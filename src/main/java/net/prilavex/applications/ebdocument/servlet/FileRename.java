/*
 * Renames either a stored file or a folder, chosen by the isfile field, after checking write
 * permission on that item for the requesting role. The new name goes through EBString.jspr before
 * use, and the old and new names are written to the file or folder rename log. A name clash is
 * shown through the session attribute "ebdocument_error"; any other failure is only logged, and
 * the request ends on close.jsp.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.webstore.FileAlreadyExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FileRename implements Command {

  private static Logger log = Logger.getLogger(FileRename.class);
    
  public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException, IOException {

    return true;

  }
  
  public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException, IOException {
    
    HttpSession session = req.getSession();
    String roleId = ValidateUtil.getRoleId(req, resp);
    String[] fields = {"new_name", "doc_id", "isfile"};
    String[] results = ValidateUtil.checkValue(fields, req, resp);
    if ( resp.isCommitted() ) return;

    EBString filename = EBString.jspr(results[0]);
    String docId = results[1];
    // Only the exact string "true" selects a file; any other value, such as "TRUE" or "1", treats
    // docId as a folder id.
    boolean isFile = results[2].equals("true") ? true : false;
    
    //check permssions
    if ( isFile )
      ACL.checkFilePermission(roleId, docId, ACL.FILE_WRITE, resp);
    else
      ACL.checkDirPermission(roleId, docId, ACL.FILE_WRITE, resp);
    if ( resp.isCommitted() ) return;

    EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument" ).getEBObject();
    try {
      
      if ( isFile ) {
        
        WebFile webfile = doc.getFileByID(docId);
        
        // The old name is read before the rename so the log entry can record both names.
        EBString oldname = webfile.getName();
        
        webfile.rename(filename);
        
        EBString[] params = {oldname, filename};
        
        DocLogUtil.log(DocLogUtil.FILE_RENAME, roleId, params, null);
        
      } else {
      
        WebDirectory webDir = doc.getDirectoryByID(docId);

        EBString oldname = webDir.getName();
        
        webDir.rename(filename);
        
        EBString[] params = {oldname, filename};
        
        DocLogUtil.log(DocLogUtil.FOLDER_RENAME, roleId, params, null);
        
      }
      
    } catch (FileAlreadyExistException faee){
        // Either rename can raise this when the new name is taken; the log call after the rename
        // is then skipped.
        session.setAttribute("ebdocument_error", LangConst.RENAME_FILE_EXISTS.disp());
    } catch (Exception e){
        log.warn("[servlet FileRename]" , e);
    }
    result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");

  }

}
