/*
 * Stores a new memo note for the logged-in user. execute rejects an oversized or empty request by
 * sending the user back to note_new.jsp with an ERROR_INFO code. Otherwise it passes the content,
 * the current time and the color to the schedule's NoteManager.addNote and shows note.jsp.
 * validateForm accepts every request.
 */
package net.prilavex.applications.ebschedule.servlet;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.prilavex.EBObjectLocator;
import net.prilavex.applications.ebif.EBIFContext;
import net.prilavex.applications.ebschedule.EBSchedule;
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 添加备忘录。
 */
public class AddNote implements Command{

    private Logger log = Logger.getLogger(AddNote.class);
    
    public boolean validateForm(ServletConfig config, HttpServletRequest req,
            HttpServletResponse resp, CommandResult result)
            throws ServletException, IOException {
        return true;
    }

    public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException {
        // Left empty if the context lookup fails; the note is then added under an empty user ID.
        String userID = "";
        try{
            EBIFContext ctx = EBIFContext.getEBIFContext(req);
            userID = ctx.getLoginAccountID();
        }catch(Exception e){
            log.error("[servlet AddNote EBIFContext]",e);
        }


        // The limit covers the whole request body, not just the content field: 1024*4 = 4096
        // bytes. Code "1" means the request is too long. A content length of -1 (unknown) passes
        // this test.
        if ( req.getContentLength() > 1024*4 ){
            result.setAttribute("ERROR_INFO","1");
            result.setResultPage(req.getContextPath() + "/ebschedule/note_new.jsp");
            return; 
        }

        // The raw parameter is tested here because the converted EBString is built only after this
        // check; null or "" gives code "0".
        String strContent = req.getParameter("content");
        if (  strContent ==null || strContent.length() == 0 ){
            result.setAttribute("ERROR_INFO","0");
            result.setResultPage( req.getContextPath() + "/ebschedule/note_new.jsp");
            return;
        }

    
        EBString content = EBString.jspr(req.getParameter("content"));
        String color = req.getParameter("color");

        EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
        NoteManager noteManager = schedule.getNoteManager();

        // On failure the exception is logged and the exception object itself is handed to
        // error.jsp under EXCEPTION.
        try{
            noteManager.addNote(userID,content,new Date(),color);
        }catch(Exception e){
            log.error("[servlet AddNote]",e);
            result.setAttribute("EXCEPTION",e);
            result.setResultPage( req.getContextPath() + "/ebschedule/error.jsp");
            return;
        }

        result.setResultPage(req.getContextPath() + "/ebschedule/note.jsp");
    }//end execute
}
