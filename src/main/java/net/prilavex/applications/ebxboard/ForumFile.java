package net.prilavex.applications.ebxboard;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import net.prilavex.util.EBString;

/**
 * This class represent the physical files of the Forum Message
 */
public class ForumFile{
  private String id;
  private String forumId;
  private String threadId;
  private String messageId;
  private EBString name;
  private String physicalName;

  /**
   * Constructor
   * @param id the id of the file
   * @param forumId the id of the forum
   * @param threadId the id of the thread
   * @param messageId the id of the message
   * @param name the name of the file
   * @param physicalName the phisical file name in the file system
   */
  public ForumFile(String id, String forumId, String threadId, String messageId, EBString name, String physicalName){
    this.id = id;
    this.forumId = forumId;
    this.threadId = threadId;
    this.messageId = messageId;
    this.name = name;
    this.physicalName = physicalName;
  }

  /**
   * Get the id of the file
   */
  public String getId(){
    return this.id;
  }

  /**
   * Get the name of the file
   */
  public EBString getName(){
    return this.name;
  }

  /**
   * Get the physical name of the file
   */
  public String getPhysicalName(){
    return this.physicalName;
  }

  /**
   * Get the id of the forum
   */
  public String getForumId(){
    return this.forumId;
  }

  /**
   * Get the id of the message
   */
  public String getMessageId(){
    return this.messageId;
  }

  /**
   * Get the id of the thread
   */
  public String getThreadId(){
    return this.threadId;
  }

  public long getForumFileSize(){
  	long filesize = 0L;

  	try{
  		File file = new File(physicalName);
  		filesize = file.length();
  	}
  	catch(Exception e){
  	}

  	return filesize;
  }

  /**
   * Get the File InputStream
   */
  public InputStream getInputStream(){
		InputStream inputStream = null;

  	try{
  		File file = new File(physicalName);
  		inputStream = new FileInputStream(file);
  	}
  	catch(Exception e){
  		throw new RuntimeException("Cannot open file " + physicalName, e);
  	}

  	return inputStream;
  }

  /**
   * Set the id of the thread
   * @param threadId the id of the thread
   */
  public void setThreadId(String threadId){
  	this.threadId = threadId;
  }

  /**
   * Set the physical name of the file
   * @param physicalName the physical name of the file
   */
  public void setPhysicalName(String physicalName){
  	this.physicalName = physicalName;
  }

  /**
   * Set the name of the file
   * @param name the name of the file
   */
  public void setName(EBString name){
  	this.name = name;
  }


  /**
   * Set the id of the message
   * @param messageId the id of the message
   */
  public void setMessageId(String messageId){
  	this.messageId = messageId;
  }

  /**
   * Set the id of the forum
   * @param forumId the id of the forum
   */
  public void setForumId(String forumId){
  	this.forumId = forumId;
  }

}
