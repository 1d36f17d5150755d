/*
 * Exercises the EBXboard forum API with JUnit 3 against a test data source. Before each test,
 * setUp builds the sequence, index and ACL services and registers them, along with the test data
 * source, through EBXboard's static setters. It then initializes a fresh EBXboard. The tests look
 * up fixed forum, thread and message ids and print what they find rather than asserting on it.
 * suite() collects only methods whose names start with test, so the xtest methods are skipped
 * unless renamed.
 */
package net.prilavex.applications.ebxboard.test;

import java.util.Properties;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.ObjectNotExistException;
import net.prilavex.applications.ebxboard.EBXboard;
import net.prilavex.applications.ebxboard.Forum;
import net.prilavex.applications.ebxboard.ForumFile;
import net.prilavex.applications.ebxboard.ForumNotEmptyException;
import net.prilavex.applications.ebxboard.Message;
import net.prilavex.applications.ebxboard.ThreadsResult;
import net.prilavex.services.acl.ACLService;
import net.prilavex.services.datasrc.DataSource;
import net.prilavex.services.index.Index;
import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class ebxboardTest extends TestCase {
  
	/**
	 * Rebuilt by setUp for each test method; stays null if setUp fails before the constructor
	 * runs.
	 */
	EBXboard ebxboard;
	
  public ebxboardTest(String name) {
    super(name);
  }
  
  protected void setUp() {
  	
  	try {
	  	// Set before any service is initialized so that each initialize call below can read it.
	  	System.setProperty("net.prilavex.global.home", "./test");
	  	
	  	// This is the plain seqgen Sequence, not the test subclass in this package.
	  	net.prilavex.services.seqgen.Sequence sequence = new net.prilavex.services.seqgen.Sequence();
	  	sequence.initialize();
	  	
	  	DataSource dataSource = new testDS();
		  
	  	Index index = new Index();
	  	index.setInitialParameter(new Properties());
	  	index.initialize();
	  	
	  	ACLService aclService = new ACLService();
	  	aclService.initialize();
	  	
	  	ebxboard = new EBXboard();
	  	
		  // These setters are static, so the services are shared across instances and must be
		  // registered before initialize is called.
		  EBXboard.setSequence(sequence);
		  EBXboard.setDataSource(dataSource);
		  EBXboard.setIndex(index);
	  	EBXboard.setACLService(aclService);
	  	EBXboard.setDebug(true);
	  	
	  	ebxboard.initialize();
  	} catch( Exception e ) {
  		e.printStackTrace();
  	}
  }

  public static void main(String[] args) {
    TestRunner.run(suite());
  }

  public static Test suite() {
    return new TestSuite(ebxboardTest.class);
  }
  
  public void xtestEBXboard(){
  	  	
  	Forum[] forums = null;
  	
  	try {
  		
  		// Any lookup failure ends the test quietly, with no failure reported.
  		forums = ebxboard.getForums("-1");
  	}catch( Exception e ){
  		return;
  	}
  	System.out.println("***** there are " + forums.length + " forms !!  *******");
  	System.out.println("get all base forum OK !");
  	System.out.println("/////////////////////////////////////////////////");
  	
  	Forum aForum =  null;
  	// There is no break, so if several forums have id 1 the last one is kept.
  	for(int j=0;j<forums.length;j++){
  		if(forums[j].getId().equals("1")){
  			aForum = forums[j];	
  		}  		
  	}
  	if(aForum != null){
  		System.out.println("get the forum which id is 1 OK !");
  	}
  	System.out.println("/////////////////////////////////////////////////");  	
  }
  	
  public void xtestForum() throws ObjectNotExistException,ForumNotEmptyException {
  	
  	try {
	  	// Creates and at once deletes a throwaway forum to check both operations.
	  	Forum tempForum = ebxboard.createForum(new EBString("temp forum"),new EBString("temp forum description"),"0");
	  	System.out.println("----- create a forum which name is 'temp forum' OK ! ------");
	  	tempForum.delete();
	  	System.out.println("----- delete a forum which name is 'temp forum' OK ! ------");
	  	System.out.println("/////////////////////////////////////////////////");
	  	
	  	Forum forum = ebxboard.getForumByID("1");
	  	ThreadsResult threadsResult = forum.getThreads();
	  	// Selects page 0 before the page's rows are read.
	  	threadsResult.setPage(0);
	  	PageObject[] threads = threadsResult.getPageObjects();
	  	System.out.println("------  list forum " + forum.getId() + " first page all the threads !  -------");
	  	System.out.println("**** forum name:" + forum.getName().disp() + "   ||   forum descriptin:" + forum.getDescription().disp());
	  	System.out.println("**** forum creation date:" + forum.getCreationDate());
	  	for(int i=0;i<threads.length;i++){
	  		String threadId = threads[i].getColumn("thread_id");
	  		String threadRootMessageId = threads[i].getColumn("root_msg_id");
	  		System.out.println("thread_id :" + threadId + "  ||   root_msg_id :" + threadRootMessageId);
	  		System.out.println("------------");
	  	}
	  	System.out.println("------ list all the threads end !  -------");
	  	// Timestamps give each run a new name; the description uses the same time plus 100.
	  	forum.rename(
	  			new EBString("this is forum name "+(String.valueOf(System.currentTimeMillis()))),
	  			new EBString("this is forum description "+(String.valueOf(System.currentTimeMillis()+100)))
	  			);
	  	System.out.println("------ rename the forum's name and description  which forum id is '" + forum.getId()+"' OK ! ------");
	  	System.out.println("/////////////////////////////////////////////////");
  	}catch(ObjectNotExistException e){
  		System.out.println("Forum object is not found!!");
  	}catch(ForumNotEmptyException e){
  		System.out.println("Forum is not empty !!");
  		// Rethrown as a new exception so that this case fails the test instead of only being
  		// logged.
  		throw new ForumNotEmptyException("Forum is not empty !!");
  	}
 }
  
public void xtestThread() {
  	
  	try {
  		// Fully qualified to avoid a clash with java.lang.Thread.
  		net.prilavex.applications.ebxboard.Thread thread = ebxboard.getThreadByID("17");
  	  	thread.delete();
  	}catch(ObjectNotExistException e){
  		System.out.println("Forum object or thread object is not found!!");
  	}
  	System.out.println("/////////////////////////////////////////////////");
 }
 
public void testMessage() {
  	
  	try {
  		ForumFile[] forumFile=null;
  		Message message = ebxboard.getMessageByID("103");
  		// Both checks guard the chained calls, so a missing message or file list skips the count.
  		if(message!=null){
  			forumFile = message.getRefFiles();	
  		}
  		if(forumFile!=null){
  			System.out.print("\u00b8\u00bd\u00bc\u00fe\u00a3\u00ba"+forumFile.length);
  		}
  		// Printed whenever no ObjectNotExistException occurs, even if the message was null.
  		System.out.println("------ reply message OK !  -------");
  	  	System.out.println("/////////////////////////////////////////////////");
  	}catch(ObjectNotExistException e){
  		System.out.println("Thread object is not found!!");
  	}
  	
  	
 }
  
  /**
   * Empty, so it always passes.
   */
  public void testXlet(){
  	  	
  }
}
