/*
 * JUnit 3 tests for the message service that run against a live database through the testDS data
 * source and the random Sequence. JUnit calls setUp before each test method, and setUp registers
 * both on MessageService statically and then calls initialize. testSend sends one message of type
 * "02" with id "8" through a single DefaultMessageTransfer. testMark and testRemove open the
 * MessageBox for "8", so their output depends on the rows stored for it. testType and testMark
 * only print exceptions, so exceptions there do not fail the test, while testSend and testRemove
 * rethrow them.
 */
package net.prilavex.services.message.test;

import java.util.Date;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import net.prilavex.services.message.DefaultMessageTransfer;
import net.prilavex.services.message.Message;
import net.prilavex.services.message.MessageBox;
import net.prilavex.services.message.MessageResults;
import net.prilavex.services.message.MessageService;
import net.prilavex.services.message.MessageTransfer;
import net.prilavex.services.message.MessageType;
import net.prilavex.util.EBString;
import net.prilavex.util.PaginationResult;

// JUnit Test for class: net.prilavex.services.message.MessageService


public class messageTest extends TestCase {

    MessageService messageservice;
    
    public messageTest(String s) {
        super(s);
    }

    protected void setUp() {
        try {
            messageservice = new MessageService();
            
            // Both are static settings applied before initialize, so they stay in place for every
            // later test and instance.
            MessageService.setDataSource(new testDS());
            MessageService.setSequence(new Sequence());
            
            messageservice.initialize();
        } catch (Exception e) {
            // A setup failure is printed and rethrown, so the test is reported as an error.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public static void main(String[] args) {
        TestRunner.run(suite());
    }

    public static Test suite() {
        // Builds the suite from every public test method of this class.
        return new TestSuite(messageTest.class);
    }

    
    public void testSend() {
		// Exceptions in this test are printed and rethrown, so JUnit reports them as errors.
		try {
			
			// test send - OK
			MessageTransfer[] messagetransfer = {new DefaultMessageTransfer()};
			MessageType messageType = MessageType.getMessageTypeByID("02");
			Message message = new Message("1",new EBString("Message title"), new EBString("Message content"),messageType);
			messageservice.sendMessage("8",message,messagetransfer);
			
			System.out.println("------------------send message ok!------------------");				
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			throw new RuntimeException(ex);
		}
	}
    
    public void testType(){
    	try {
    		MessageType messagetype = MessageType.getMessageTypeByID("02");
    		System.out.println(messagetype.toString());
			System.out.println("------------------list message type ok!------------------");
    	}catch (Exception ex) {
			// A null type makes toString throw, and that exception is only printed here, so this
			// test still passes.
			System.out.println(ex.getMessage());
    	}
    		
	}
    
    public void testMark() {
		try {
			MessageBox messagebox = new MessageBox("8");
			
			// test mark messages - OK
			Message[] messages = messagebox.getNewMessage();
			// An empty array from getNewMessage leaves the loop below with nothing to print.
			messagebox.markReaded(messages);
			for(int i=0; i<messages.length; i++){
				System.out.println("The No. "+ messages[i].getMessageID() + "  message is marked ok!");				
			}
			System.out.println("------------------ all selected messages that wouldn't read are remaked ok! --------------");							
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
    
    public void testRemove() {
		try {
			MessageBox messagebox = new MessageBox("8");					// receiver
			EBString keyword = new EBString("title");	// keywords
			String sender = null;
			Date begin = null;
			Date end = new Date();
			int pagecount = 0;
			// list all messages page by page
			MessageResults messageResutls = messagebox.getAllMessage(3,sender,begin,end,keyword);
			((PaginationResult) messageResutls).countPerPage = 3;
			// The count is read after countPerPage is forced to 3, the same page size passed to
			// getAllMessage.
			pagecount = ((PaginationResult) messageResutls).getPageCount();			
			// setPage receives 0 through pagecount-1, and a page count of 0 prints no page at all.
			for(int m=0; m<pagecount; m++){
				System.out.println("--------The No. "+ m + " page messages: ");
				((PaginationResult) messageResutls).setPage(m);
				// This cast needs the runtime array to be a Message[]. Otherwise the
				// ClassCastException is reported as a test error.
				Message messages[] =(Message[])(messageResutls.getPageObjects());
				for(int n=0; n<messages.length; n++){
					System.out.println("The No. "+ messages[n].getMessageID() + "  message.");	
				}						
			}
			
			System.out.println("------------------ list MessageResults all messages ok! ------------------");							
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			// Wrapping and rethrowing makes JUnit report the test as an error instead of only
			// printing the message.
			throw new RuntimeException(ex);
		}
	}

}
