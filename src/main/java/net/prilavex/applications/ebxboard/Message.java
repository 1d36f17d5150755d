package net.prilavex.applications.ebxboard;

import java.io.File;
import java.util.Date;

import net.prilavex.util.EBString;

public class Message {
  private String id;
  private String threadId;
  private String forumId;
  private String parentId;
  private String author;
  private EBString subject, body;
  private java.util.Date creationDate;
  private ForumFile[] refFiles;

  /*
   * A message object constructor
   * @param id the Id of the message
   * @param threadId - the id of thread
   * @param parentId - the id of parent for the message
   * @param author - the author of the message
   * @subject - the subject for the message
   * @body - the body for the message
   * @creationDate - the publishing date of the message
   */
  protected Message(String id, String forumId, String threadId, String parentId, String author, EBString subject, EBString body, java.util.Date creationDate, ForumFile[] refFiles){
    this.id = id;
    this.threadId = threadId;
    this.forumId = forumId;
    this.parentId = parentId;
    this.author = author;
    this.subject = subject;
    this.body = body;
    this.creationDate = creationDate;
    this.refFiles = refFiles;
  }

  /**
   * @return the author of the message
   */
  public String getAuthor(){
    return author;
  }

  /**
   * @return EBString object containing the body of the message
   */
  public EBString getBody(){
    return body;
  }

  /**
   * @return the id of the forum which is parent of this message
   */
  public String getForumId(){
    return forumId;
  }

  /**
   * @return the message's creating date
   */
  public java.util.Date getCreationDate(){
    return creationDate;
  }

  /**
   * @return the id of this message
   */
  public String getId(){
    return id;
  }

  /**
   * @return id - id of the message parent for this message
   */
  public String getParentId(){
    return parentId;
  }

  /**
   * Get the referent files of the message
   * @return the ForumFile array
   */
  public ForumFile[] getRefFiles(){
    if (this.refFiles == null){
        this.refFiles = EBXboard.ado.getForumFile(null, this.id);
    }
    return this.refFiles;
  }

  /**
   * Get the referent file count of the message
   * @return the referent file count of the message
   */
  public int getRefFilesCount(){
    ForumFile[] files = getRefFiles();
    return files == null ? 0 : files.length;
  }

  /**
   * Get the subject of Message
   * @return an EBString represent the Message's subject
   */
  public EBString getSubject(){
    return subject;
  }

  /**
   * Getthe ID of Thread that owns the message
   * @return the ID of Thread that owns the message
   */
  public String getThreadId(){
    return threadId;
  }

  /**
   * Delete current Message
   */
  public void delete(){
    if (this.refFiles == null){
        this.refFiles = EBXboard.ado.getForumFile(null, this.id);
    }

    if (this.refFiles != null){
        for (int i = 0 ; i < this.refFiles.length ; i++){
        	File file;

        	file = new File(this.refFiles[i].getPhysicalName());
        	if (file.exists() == true){
        		file.delete();
        	}

        }
        EBXboard.ado.deleteForumFile(null, this.id);
    }

    EBXboard.ado.deleteMessage(this.id);
  }

}
