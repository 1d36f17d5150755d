/*
 * Creates an HTML document in a directory from submitted text. It checks the parameters and create
 * permission on the directory, then rejects reserved filename characters. It then stores the
 * content as the file's first version, indexes it, grants the creator read and write rights and
 * logs the creation. Permission and validation failures redirect and end the command once the
 * response is committed; a name clash leaves an error message in the session and still goes to the
 * close page.
 */
package net.prilavex.applications.ebdocument.servlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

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
import net.prilavex.services.index.Index;
import net.prilavex.services.webstore.FileAlreadyExistException;
import net.prilavex.services.webstore.WebDirectory;
import net.prilavex.services.webstore.WebFile;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * Command to create a new HTML file with the given content.
 */
public class CreateFile implements Command {
    private Logger log = Logger.getLogger(CreateFile.class);

    public boolean validateForm(
        ServletConfig config, HttpServletRequest req, HttpServletResponse resp,
        CommandResult result) throws ServletException, IOException {
        
        return true;
    }

    public void execute(
        ServletConfig config, HttpServletRequest req, HttpServletResponse resp, 
        CommandResult result)
            throws ServletException, IOException {
        
        // session
        HttpSession session = req.getSession();

        EBDocument doc =
            (EBDocument)EBObjectLocator.getEBObjectHome(
                "net.prilavex.applications.ebdocument").getEBObject();

        // check accountId
        String roleId = ValidateUtil.getRoleId( req, resp);
        
//---------check parameter

        String [] fields = {"filename", "dir_id", "content"}; 
        // results holds the parameter values in the order of fields: index 0 is filename, 1 is
        // dir_id and 2 is content.
        String [] results = ValidateUtil.checkValue( fields, req, resp);
        
        String dirId = results[1];
        String filenameStr = results[0];
		// Names without a .html or .htm ending in all-lower or all-upper case get .html appended,
		// so "notes" becomes "notes.html" and "a.Html" becomes "a.Html.html".
		if(!results[0].endsWith(".html") && !results[0].endsWith(".htm") && !results[0].endsWith(".HTML") && !results[0].endsWith(".HTM"))
		{
			filenameStr = filenameStr + ".html";
		}
        EBString filename = EBString.jspr(filenameStr);
        EBString content = EBString.jspr(results[2]);

//--------check parameter

//--------permission check

        ACL.checkDirCreatePermission( roleId, dirId, ACL.FILE_WRITE, resp);

        // Stops if the directory check redirected to the deny page.
        if( resp.isCommitted()) return;

//--------permission check

//--------validate filename
        if ( filenameStr.indexOf( "/" ) != -1 ||
             filenameStr.indexOf( "\\" ) != -1 ||
             filenameStr.indexOf( ":" ) != -1 ||
             filenameStr.indexOf( "*" ) != -1 ||
             filenameStr.indexOf( "?" ) != -1 ||
             filenameStr.indexOf( "\"" ) != -1 ||
             filenameStr.indexOf( "<" ) != -1 ||
             filenameStr.indexOf( ">" ) != -1 ||
             filenameStr.indexOf( "|" ) != -1) {
        	
                // Any of these characters in the name, checked after the suffix is added, sends
                // the user to the invalid-parameters page.
                resp.sendRedirect( "/prilavex/ebdocument/invalid_params.jsp" );
        }
//--------validate filename
        if( resp.isCommitted()) return;

        try{
	        // get directory
	        WebDirectory baseDir = doc.getDirectoryByID(dirId);
	
	        // create web file
	        WebFile file = baseDir.createFile( filename, roleId );
	        
	        // The new file's numeric ID as text, used both as the index key and in the ACL
	        // operation name.
	        String fileId = String.valueOf(file.getID());

            // add content to the file
            InputStream is = new ByteArrayInputStream(content.sys().getBytes());
            
            // add initial version with content
            file.addVersion( is, 1);

			// create index
			addIndex( roleId, fileId, filename, content );

//------permission set

            ACLService as = (ACLService)EBObjectLocator.getEBObjectHome("net.prilavex.services.acl").getEBObject();
            ACLManager am = as.getACLManager();
            // The creator gets read and write, flag 3, on the new file's own operation name, the
            // same name that checkFilePermission later checks.
            am.addACL(roleId, "net.prilavex.applications.ebdocument.file." +fileId, true, ACL.FILE_WRITE | ACL.FILE_READ);

//-----permission set

            EBString [] params = {filename};
            DocLogUtil.log( DocLogUtil.FILE_CREATE,
                            roleId, params, null);

        } catch (FileAlreadyExistException e){
            // A name that already exists in the directory does not fail the request: a message
            // goes into the session and the close page is still shown.
            session.setAttribute("ebdocument_error",
                LangConst.RENAME_FILE_EXISTS.disp());
        } catch (Exception ex){
            // Any other failure is logged and rethrown, so no result page is set.
            log.warn("[servlet CreateFile]", ex);
            throw new ServletException(ex);
        }

//--------output
        result.setResultPage(
            req.getContextPath() + 
            "/ebdocument/close.jsp");
    }

	/**
	 * Indexes the HTML text under the file ID, stamped with the current time, the EBDocIndexlet
	 * class name and the given owner.
	 */
	public static void addIndex(String owner, String fileID, EBString name, EBString html ) 
	{
		Index index = null;

		index = (Index)EBObjectLocator.getEBObjectHome(
		    "net.prilavex.services.index").getEBObject();
        index.doIndex( fileID, 
	              "net.prilavex.applications.ebdocument.EBDocIndexlet",
	              name,
	              new Date(), 
	              html, 
	              owner, false );
	}

}
