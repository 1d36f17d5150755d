/*
 * Deletes the notes the user selected and then always shows note.jsp. Each value of the
 * multi-valued note_id parameter is passed to NoteManager.removeNote together with the logged-in
 * account ID.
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
import net.prilavex.applications.ebschedule.NoteManager;
import net.prilavex.servlet.Command;
import net.prilavex.servlet.CommandResult;
import net.prilavex.util.Logger;

public class RemoveNote implements Command
{
	private Logger log = Logger.getLogger(RemoveNote.class);

	public RemoveNote()
	{
	}

	public boolean validateForm(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		return true;
	}

	public void execute(ServletConfig config, HttpServletRequest req, HttpServletResponse resp, CommandResult result) throws ServletException, IOException
	{
		String userID = "";

		try
		{
			EBIFContext eb = EBIFContext.getEBIFContext(req);
			// If reading the login fails, userID stays empty and is still passed to removeNote.
			userID = eb.getLoginAccountID();
		}
		catch(Exception e)
		{
			log.error("[servlet RemoveNote EBIFContext]", e);
		}

		String noteID = "";
		// This is null when no note_id was submitted, and then nothing is removed.
		String[] noteArray = req.getParameterValues("note_id");
		
		EBSchedule schedule = (EBSchedule)EBObjectLocator.getEBObjectHome("net.prilavex.applications.ebschedule").getEBObject();
		NoteManager noteManager = schedule.getNoteManager();

		// The first failing removal stops the loop, so later notes in the array are not attempted.
		// Earlier removals stay done, and the exception is logged and handed to the page as
		// "exception".
		try
		{
			if (noteArray != null)
			{
				for (int i=0; i<noteArray.length; i++)
				{
					noteID = noteArray[i];
					noteManager.removeNote(noteID, userID);
				}
			}
		}
		catch(Exception e)
		{
			log.error("[servlet RemoveNote]", e);
			result.setAttribute("exception", e);
		}

		result.setResultPage( req.getContextPath() + "/ebschedule/note.jsp");
	}

}
