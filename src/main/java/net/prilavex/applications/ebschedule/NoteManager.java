/*
 * Adds, removes, edits, reads and searches notes for one user at a time, checking that the user
 * owns the note before acting. It calls the static ADO set through setADO, which
 * EBSchedule.getNoteManager supplies, and takes new note IDs from EBSchedule's sequence.
 */
package net.prilavex.applications.ebschedule;

import java.util.Date;

import net.prilavex.ObjectNotExistException;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class NoteManager
{
	private static ADO noteADO;
	private Logger log = Logger.getLogger(TaskManager.class);

	public NoteManager(){
		// nothing to do
	}

	public static void setADO(ADO dao){
		NoteManager.noteADO = dao;
	}
	
	public String addNote(String userID, EBString content, Date modiDate, String colorID){

		Note note = new Note(content, modiDate);
		// The ID is drawn before the insert so that it is stored with the note and can be returned
		// to the caller.
		note.noteID = EBSchedule.getSequenceValue(EBSchedule.EBSCHEDULE_ID + ".note");
		note.userID = userID;
		note.colorID = colorID;
		noteADO.insertNote(note);

		return note.noteID;
	}

	public void removeNote(String noteID, String userID) throws ObjectNotExistException{

		Note note = noteADO.selectNoteByID(noteID);
		// A missing note and one owned by another user raise the same exception, so callers cannot
		// tell the two apart.
		if(note != null && note.userID.equals(userID)) {
			noteADO.deleteNote(noteID);
		} else {
			throw new ObjectNotExistException("note not exist");	
		}
	}

	public void modifyNote(String userID, Note note)throws ObjectNotExistException{

		// Ownership is checked on the passed note's own userID, not on the stored record.
		if(note.userID.equals(userID)) {
			noteADO.updateNote(userID, note);
		} else {
			throw new ObjectNotExistException("can not modify!");	
		}
	}

	public Note getNoteByID(String noteID, String userID) throws ObjectNotExistException
	{
		Note note = noteADO.selectNoteByID(noteID);
		if(note != null && note.userID.equals(userID)) {
			return note;
		}
		throw new ObjectNotExistException("not found note");
	}
	
	public NoteResults searchNote(String userID, EBString keyword) {

		return new NoteResults(userID, keyword);
	}
}
