package net.prilavex.applications.ebwebmail;

import com.sun.mail.pop3.POP3Folder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.mail.FetchProfile;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.HeaderTokenizer;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public class POP3MailAdapter
implements MailAdapter
{
    private POP3Account pa;
	/**
	 * Host, account, password and keep flag are copied from the account at construction, so later
	 * changes to the account object are not seen here.
	 */
	private String userID;
	private String host;
	private String account;
	private String password;
	private boolean keepFlag = false;
	/**
	 * Set only by filterNewMail, and 0 until it runs.
	 */
	private int newMailCount = 0;
	private String urlName = null;
	
    private static final Message[] EMPTY_MESSAGE_ARRAY = new Message[0];
    
    private Logger log = Logger.getLogger(POP3MailAdapter.class);

    /**
     * Static and shared by all adapters; every read and write here synchronizes on the set itself.
     */
    private static Set pop3Session = EBWebMail.POP3_SESSION;
    
	POP3MailAdapter(POP3Account pa)
	{
		userID    = pa.getUserID();
		host      = pa.getPOP3Host();
		account   = pa.getAccount();
		password  = pa.getPassword();
		keepFlag  = pa.isKeep();
		this.pa   = pa;
		urlName   = "pop3://"+account+"@"+host;
		
	}

	/**
	 * The fetcher reads adapter.keepFlag when it runs, so this affects fetches whose thread has
	 * not yet opened the folder.
	 */
	public void setKeepFlag(boolean keepFlag){
		this.keepFlag = keepFlag;
	}

	/**
	 * Returns as soon as the thread is started or skipped; errors inside the fetch are logged by
	 * the thread and never reach the caller.
	 */
	public void fetchMails(MailExport export) throws FetchMailsFailedException {
    	// only one fetcher per mailbox at a time
    	synchronized (pop3Session) {
    		if (pop3Session.contains(urlName)){
    			log.debug(" session  "+getURLName()+ " exists");
    			return;
    		} 
    		// The check and the add share one synchronized block, so two concurrent callers cannot
    		// both start a fetcher for the same mailbox.
    		pop3Session.add(urlName);
    	}
    	log.debug(" session  "+ getURLName()+ " add");
		POP3MailFetcher fetcher = new POP3MailFetcher(this,export);
		log.debug("find "+this.newMailCount+" new message");
		fetcher.start();
	}
	
	public int getNewMailCount(){ return newMailCount; }
	
	public String getURLName(){
		return urlName;
	}
	
	///////////////////////////////////////////////////////////////
	////
	//// Filters the new mails by their POP3 UID.
	///////////////////////////////////////////////////////////////
	
	private Map filterNewMail() throws FetchMailsFailedException
	{
		// temp properties
		Properties prop = new Properties();
		// Empty Properties give a session with default settings and no authenticator.
		Session session = Session.getInstance(prop,null);
		try {
			
			// connect to pop3 server
			Store store = session.getStore("pop3");
			log.debug("start connect to pop3 server ..........");
			store.connect(host,account,password); // blocked
			// get inbox folder
			Folder folder = store.getFolder("INBOX");
			// open folder read-only when mails are kept on the server, read/write otherwise
			folder.open(keepFlag ? Folder.READ_ONLY : Folder.READ_WRITE);
			Message[] messages = folder.getMessages();
			
			HashMap newMsg = new HashMap(); 

			FetchProfile profile = new FetchProfile();
			folder.fetch(messages,profile);
			String uid  = null;
			// filtere the new mail
			Message msg = null;
			for (int i=0; i<messages.length; i++){
				msg = messages[i];
				// The cast needs the folder to come from the JavaMail POP3 provider.
				uid = ((POP3Folder)folder).getUID(msg); // short-hand UID of this message.
				if(!hasFetched(uid)){
					newMsg.put(uid, msg);
				}
			}
			// Counts only messages whose UID is not yet known.
			newMailCount = newMsg.size();
			return newMsg;
		} catch(NoSuchProviderException nspe){
			log.error(nspe);
			throw new FetchMailsFailedException(nspe.getMessage());
		 } catch (MessagingException me) {
			log.warn(me);
			throw new FetchMailsFailedException(me.getMessage());
		 }
	}
	
	private boolean hasFetched(String uid){
		// True when the ADO already knows this UID.
		return EBWebMail.getADO().checkUID( uid );
	}

	public void setCapacityLimited(int capacity) {
		// Capacity limits are not supported by this adapter, and every call throws.
		throw new UnsupportedOperationException();
	}
	
	///////////////////////////////////////////////////
	////
	////  Mail Fetcher
	///////////////////////////////////////////////////
	
	public static class POP3MailFetcher extends Thread{
		private MailExport export;
		private final POP3MailAdapter adapter;
		/**
		 * The thread reads the adapter's fields directly, including its logger and keep flag.
		 */
		public POP3MailFetcher(POP3MailAdapter adapter,MailExport export){
			this.adapter = adapter;
			this.export = export;
		}
		public void run(){
			Store store = null;
			Folder folder = null;
			// temp properties
			Properties prop = new Properties();
			Session session = Session.getInstance(prop,null);
			try {
				
				// connect to pop3 server
				store = session.getStore("pop3");
				adapter.log.debug("start connect to pop3 server to "+adapter.host+" ......");
				store.connect(adapter.host,adapter.account,adapter.password); // blocked
				// get inbox folder
				folder = store.getFolder("INBOX");
				// open folder read-only when mails are kept on the server, read/write otherwise
				folder.open(adapter.keepFlag ? Folder.READ_ONLY : Folder.READ_WRITE);
				Message[] messages = folder.getMessages();
	
				FetchProfile profile = new FetchProfile();
				folder.fetch(messages,profile);
				String uid  = null;
				// filtere the new mail
				MimeMessage msg = null;
				EBMail mail = null;
				String charset = null;
				ByteArrayOutputStream baos = null;
				InternetAddress address = null;
				HeaderTokenizer token = null;
				for (int i=0; i<messages.length; i++){
					msg = (MimeMessage)messages[i];
					uid = ((POP3Folder)folder).getUID(msg); // short-hand UID of this message.
					if(!adapter.hasFetched(uid)){
						adapter.log.debug(" fetch message from "+adapter.urlName+" No."+i+" UID: "+uid);
						mail = new EBMail(adapter.userID);
						mail.setMailUID(uid);
						// Every new mail starts as received and unread; the signed and encrypted
						// bits are added only when EBMailUtil detects them.
						mail.setMailFlag( EBMail.EBMAIL_RECEIVED|EBMail.EBMAIL_NOT_READ);
						if (EBMailUtil.isSigned(msg))	mail.appendMailFlag( EBMail.EBMAIL_SIGNED);
						if ( EBMailUtil.isEncrypted(msg)) mail.appendMailFlag(EBMail.EBMAIL_ENCRYPTED);
						
						String senderHeader = null;
						// If reading From fails, including when getFrom() is null or empty and
						// indexing it throws, the sender falls back to the Reply-To header and
						// address.
						try{
							senderHeader = msg.getHeader("From",null);
							address = (InternetAddress)msg.getFrom()[0];
						} catch (Exception ignore){
							senderHeader = msg.getHeader("Reply-To",null);
							address = msg.getReplyTo() == null ? null : (InternetAddress)msg.getReplyTo()[0];
						}
						try{
							// The charset comes from the first token of the sender header,
							// defaulting to iso-8859-1; any failure, such as a null header, also
							// gives iso-8859-1.
							token = new HeaderTokenizer(senderHeader);
							charset = EBMailUtil.getCharset(token.next().getValue(),"iso-8859-1");
						} catch (Exception ignore){
							charset = "iso-8859-1";
						}
						// A personal name gives "\"Name\" <addr>" in the header charset, a bare
						// address uses iso-8859-1, and no address gives an empty sender.
						if (address != null){
							if (address.getPersonal() !=null){
								mail.setSender(new EBString( "\""+ address.getPersonal() + "\" <" + address.getAddress() + ">",charset));
							} else {
								mail.setSender(new EBString( address.getAddress(), "iso-8859-1"));
							}
						} else {
							mail.setSender(new EBString(""));
						}
						mail.setSendDate(msg.getSentDate());
						mail.setRcvdDate(msg.getReceivedDate());
	
						String subject = msg.getHeader("Subject",null);
						// iso-8859-1 and "utf8" get their own branches; "utf8" uses the
						// one-argument EBString constructor and any other charset is passed
						// through as given.
						charset = EBMailUtil.getCharset(subject,"iso-8859-1");
						if (charset.equals("iso-8859-1"))
							mail.setSubject(new EBString(msg.getSubject(), "iso-8859-1"));
						else if (charset.equals("utf8"))
							mail.setSubject(new EBString(msg.getSubject()));
						else
							mail.setSubject(new EBString(msg.getSubject(),charset));
						
						// The recipient is the account's own display name and address, not the
						// message's To header.
						mail.setRecipient(new EBString("\""+ adapter.pa.getDispName().sys()+ "\" <"+ adapter.pa.getAddress() + ">"));
						
						// Only top-level multipart/mixed messages are marked as having
						// attachments.
						if (msg.isMimeType("multipart/mixed"))
							mail.asAttachment(true);
						
						baos = new ByteArrayOutputStream();
						BufferedInputStream bin =
						         new BufferedInputStream(msg.getRawInputStream());
						
						// drain the raw input stream
						byte[] readed = new byte[4096];
						int read = 0;
						
						while ((read = bin.read(readed, 0, 4096)) != -1) ;
	
						// The whole message is copied into memory; its byte count becomes the
						// size, and the source stream reads from this copy, so it does not depend
						// on the folder staying open.
						msg.writeTo(baos);
						mail.setSize(baos.size());
						mail.setSourceStream(new ByteArrayInputStream(baos.toByteArray()));
						
						// The message is exported before the DELETED flag is set, and deletions
						// take effect only when the folder closes with expunge.
						export.export(mail);
						if (!adapter.keepFlag){
							// set to delete
							adapter.log.debug("delete message from server "+adapter.urlName+" ......");
							msg.setFlag(Flags.Flag.DELETED,true);
						}
					}
				}
				adapter.log.debug(" close folder from "+adapter.urlName+" ......");
				// close(true) expunges the messages flagged DELETED in the loop.
				folder.close(true);
				store.close();
			} catch(NoSuchProviderException nspe){
				// Errors are logged rather than rethrown because no caller is waiting on this
				// thread.
				adapter.log.error(nspe);
				
			 } catch (MessagingException me) {
				adapter.log.warn(me);
			 } catch (IOException ioe){
				adapter.log.warn(ioe);
			 } finally {
				adapter.log.debug(" fetch end from "+adapter.urlName+" ........");
				try {
					// After a failure the folder closes without expunge, so no message flagged in
					// this run is removed.
					if (folder != null && folder.isOpen()) folder.close(false);
				} catch (MessagingException me) {
					adapter.log.warn(me);
				}
				try {
					if (store != null && store.isConnected()) store.close();
				} catch (MessagingException me) {
					adapter.log.warn(me);
				}
				// Removing the key in finally lets a later fetchMails for this mailbox start even
				// after a failed run.
				synchronized (pop3Session) {
					pop3Session.remove(adapter.urlName);
				}
				adapter.log.debug(" session "+adapter.urlName+" removed.");
			}
		}

	}

}
