package net.prilavex.applications.ebxboard;

import java.util.Date;

import net.prilavex.util.EBString;

public class Forum{
  private String id;
  private EBString name;
  private EBString description;
  private String parentId;
  private Date creationDate;

  public final static String EXCEPTION_FORUMNOTEMPTY = "The forum of ? is not empty!!";

  public Forum(String id, String parentId, EBString name, EBString description, Date creationDate){
    this.id = id;
    this.parentId = parentId;
    this.name = name;
    this.description = description;
    this.creationDate = creationDate;
  }

  public Date getCreationDate(){
    return this.creationDate;
  }

  public EBString getDescription(){
    return description;
  }

  public String getId(){
    return id;
  }

  public String getParentId(){
    return parentId;
  }

  public EBString getName(){
    return name;
  }

  /**
   * Get the child forums
   * @return the Forum array
   */
  public Forum[] getChildForum(){
    return EBXboard.ado.getForum(null, null, id);
  }

  /**
   * Create an new thread on the forum
   * @param expiredDate the target expiredDate of the thread
   * @param publish indicate whether the new thread is published in the BB
   * @return the created Thread
   */
  public Thread createThread(java.util.Date expiredDate, boolean publish){
    String threadId = EBXboard.sequence.getValue("net.prilavex.applications.ebxboard.thread");
    Thread newThread = new Thread(threadId, this.id, null, new java.util.Date(), expiredDate,publish);

    EBXboard.ado.addThread(newThread);

    return newThread;
  }

  /**
   * Rename the folum's name
   * @param newName the new name
   * @param newDescription the new description
   */
  public void rename(EBString newName, EBString newDescription){
    EBString oldName = this.name;
    EBString oldDescription = this.description;
    try{
      this.name = newName;
      this.description = newDescription;

      EBXboard.ado.updateForum(this);
    }
    catch (Exception ex){
      this.name = oldName;
      this.description = oldDescription;
      throw new RuntimeException(ex);
    }
  }

  /**
   * Get the threads of the forum
   * @return the ThreadsResult of the forum
   */
  public ThreadsResult getThreads(){
    return new ThreadsResult(this.id);
  }

  /**
   * Get the thread count of the forum
   * @return the thread count
   */
  public int getThreadCount(){
    return EBXboard.ado.getThreadCount(null, this.id, null, null, null, null, null);
  }

  /**
   * Delete the forum
   * @throws ForumNotEmptyException
   */
  public void delete() throws ForumNotEmptyException{
    //Get child threads
    ThreadsResult threadResult = getThreads();
    if (threadResult.getResultCount() > 0 ){
      throw new ForumNotEmptyException(EXCEPTION_FORUMNOTEMPTY, this.id);
    }

    EBXboard.ado.deleteForum(this.id);
  }

  /**
   * Delete all the expired thread in the forum
   */
  public void deleteExpiredThread(){
    Thread[] expiredThreads = EBXboard.ado.getExpiredThread(null, this.id, null, Boolean.TRUE, 0, -1);
    if (expiredThreads == null){
      return;
    }

    for (int i = 0 ; i < expiredThreads.length ; i++){
      expiredThreads[i].delete();
    }
  }

  /**
   * Get the expired thread in the Forum
   * @return the Thread array containing the expired thread
   */
  public Thread[] getExpiredThread(){
    return EBXboard.ado.getExpiredThread(null, this.id, null, Boolean.TRUE, 0, -1);
  }

  public String[] getForumMaster(){
    return EBXboard.ado.getForumMaster(this.id);
  }
}
