/*
 * Handles a lock or unlock request for one file. It reads the role id and a validated file_id,
 * checks write permission on that file, then loads it, applies the change and writes a log entry.
 * A failed helper commits the response and the method returns early. Errors after the checks are
 * caught and logged, and the close page is then set.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Locks or unlocks a single file. The role id is recorded as the lock owner.
 */
public class FileLock implements Command {

  private static Logger log = Logger.getLogger(FileLock.class);
    
  public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException, IOException {
    
    return true;
    
  }
  
  public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) 
    throws ServletException, IOException {
    
    EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument" ).getEBObject();
    String roleId = ValidateUtil.getRoleId(req, resp);
    String[] fields = {"file_id"};
    String[] results = ValidateUtil.checkValue(fields, req, resp);
    // flag is optional and is read directly, not through checkValue.
    String flag = req.getParameter("flag");
    // A failed getRoleId is caught only here, after checkValue has already run, so both helpers
    // run before the method stops.
    if ( resp.isCommitted() ) return;
    
    String fileId = results[0];
    
    //check permissions
    ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);
    if ( resp.isCommitted() ) return;
    
    try {
      
      WebFile webfile = doc.getFileByID(fileId);
      EBString filename = webfile.getName();
      
      EBString[] params = {filename};
      // Only the exact value "lock" locks the file. Any other value, or a missing flag, unlocks
      // it.
      if (flag != null && flag.equals("lock")) {
        
        webfile.lock(roleId);
        // The log entry is written only after lock returns, so a lock that throws leaves no log
        // entry.
        DocLogUtil.log(DocLogUtil.FILE_LOCK, roleId, params, null);
      
      } else {
        
        webfile.unlock();
        DocLogUtil.log(DocLogUtil.FILE_UNLOCK, roleId, params, null);
      
      }

    } catch (Exception e){
      // No error message is put in the session, so the close page shows no sign of a failure.
      log.warn("[servlet FileLock]",e);
    }
    
    result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
    
  }
  
}
