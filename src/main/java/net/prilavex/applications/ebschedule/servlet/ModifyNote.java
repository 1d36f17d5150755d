/*
 * Updates the text and color of one of the logged-in user's memo notes. execute reads the account
 * ID, then rejects an oversized or empty request by returning to note_modify.jsp for the same
 * note_id with an ERROR_INFO code. Otherwise it loads the note with getNoteByID, changes it and
 * saves it with modifyNote. validateForm accepts every request.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.Note;
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 修改备忘录。
 */
public class ModifyNote implements Command {

    private Logger log = Logger.getLogger(ModifyNote.class);

    public boolean validateForm(ServletConfig config, HttpServletRequest req,
            HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {
        return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {
        // Stays empty when the context lookup fails; the note is then fetched and saved under an
        // empty user ID.
        String userID = "";
        try{
            EBIFContext ctx = EBIFContext.getEBIFContext(req);
            userID = ctx.getLoginAccountID();
        }catch(Exception e){
            log.error("[servlet ModifyNote EBIFContext]",e);
        }

        EBString content = EBString.jspr(req.getParameter("content"));
        String color = req.getParameter("color");
        String noteID = req.getParameter("note_id");

        // The limit applies to the whole request body, 4096 bytes. Code "1" means the request is
        // too long, and an unknown length of -1 passes.
        if ( req.getContentLength() > 1024*4 ){
            result.setAttribute("ERROR_INFO","1");
            // The note_id is appended so the edit page reopens the same note.
            result.setResultPage(req.getContextPath() + "/ebschedule/note_modify.jsp?note_id=" + noteID );
            return; 
        }

        // Checked on the raw parameter, separately from the content converted above; null or ""
        // gives code "0".
        String strContent = req.getParameter("content");
        if (  strContent ==null || strContent.length() == 0 ){
            result.setAttribute("ERROR_INFO","0");
            result.setResultPage( req.getContextPath() + "/ebschedule/note_modify.jsp?note_id=" + noteID );
            return;
        }


        EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        NoteManager noteManager = schedule.getNoteManager();
        
        try{
            // The note is looked up by both the note ID and the user ID.
            Note note = noteManager.getNoteByID(noteID,userID);
            note.setContent(content);
            note.setColor(color);
            noteManager.modifyNote(userID,note);
        }catch(Exception e){
            log.error("[servlet ModifyNote]",e);
            result.setAttribute("exception",e);
            result.setResultPage( req.getContextPath() + "/ebschedule/note.jsp");
            return;
        }

        result.setResultPage(req.getContextPath() + "/ebschedule/note.jsp");
    }//end execute

}
