/*
 * Encrypts or decrypts the current version of one stored file with a password from the request.
 * After reading the role and the id, password and flag fields, it requires write permission on the
 * file, then acts on the flag: "encrypt" logs the action with the current content, deletes every
 * other version and encrypts the current one, while "decrypt" logs and decrypts it. Any other flag
 * value changes nothing. A wrong password is shown through the session attribute
 * "ebdocument_error"; other failures are only logged.
 */
package net.prilavex.applications.ebdocument.servlet;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebdocument.DocLogUtil;
import net.prilavex.applications.ebdocument.EBDocument;
import net.prilavex.services.webstore.PasswordException;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.services.webstore.WebFileVersion;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class FileEncrypt implements Command {
    private static Logger log = Logger.getLogger(FileEncrypt.class);
    
    public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) {
        
        return true;
        
    }
    
    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException {
        String roleId = ValidateUtil.getRoleId(req, resp);
        String[] fields = { "id", "password", "flag" };
        String[] results = ValidateUtil.checkValue(fields, req, resp);
        if ( resp.isCommitted() ) return;
        // The file id is the part of the id field before its first dot, e.g. "12.x" gives "12".
        String fileId = results[0].substring(0, results[0].indexOf("."));
        String password = results[1];
        String flag = results[2];
        
        EBDocument doc = (EBDocument)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebdocument" ).getEBObject();
        
        //check if user ahs permissions to perform this action
        ACL.checkFilePermission(roleId, fileId, ACL.FILE_WRITE, resp);
        if ( resp.isCommitted() ) return;
        
        HttpSession session = req.getSession();
        
        try {
            
            WebFile webfile = doc.getFileByID(fileId);
            WebFileVersion curVer = webfile.getCurrentVersion();
            EBString[] params = {webfile.getName() };
            if (flag.equals("encrypt")) {
                
                // The log entry is written before encryption and receives the current version's
                // stream while its content is still plain.
                DocLogUtil.log(DocLogUtil.FILE_ENCRYPT, roleId, params, curVer.getInputStream());
                
                //remove all the versions of the files but the current one
                try {
                    
                    WebFileVersion[] allversions = webfile.getAllVersions();
                    for ( int i = 0; i < allversions.length; i++ ) {
                        // Versions are matched by number, so only the one equal to the current
                        // version survives.
                        if ( allversions[i].getVersion() != curVer.getVersion() ) {
                            allversions[i].remove();
                        }
                    }
                    
                } catch ( Exception e ) {
                    // A failure while removing old versions is logged and encryption of the
                    // current version still goes ahead.
                    log.warn( "[servlet FileEncrypt]", e );
                }
                curVer.encrypt(password);
                
            } else if ( flag.equals("decrypt") ) {
                DocLogUtil.log(DocLogUtil.FILE_DECRYPT, roleId, params, null);
                curVer.decrypt(password);
            }
            
        } catch (PasswordException ex){
            log.warn("[servlet FileEncrypt]" , ex);
            session.setAttribute("ebdocument_error", LangConst.PASSWORD_ERROR.disp());
        } catch (Exception e){
            log.warn("[servlet FileEncrypt]" , e);
        }
        
        // A committed response already carries an answer, so the result page is set only when
        // nothing has been sent.
        if ( !resp.isCommitted() )
            result.setResultPage(req.getContextPath() + "/ebdocument/close.jsp");
        
    }
    
}
