package net.prilavex.applications.ebwebmail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import net.prilavex.EBFatalError;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;
import net.prilavex.util.PageObject;

/**
 *  The class representing an e-mail.
 */
public final class EBMail implements PageObject {

	// mail state bit flags
	public static int EBMAIL_SENT = 1;
	public static int EBMAIL_RECEIVED = (1 << 1);
	public static int EBMAIL_SENT_FAIL = (1 << 2);
	public static int EBMAIL_NOT_READ = (1 << 3);
	public static int EBMAIL_DRAFT = (1 << 4);

	public static int EBMAIL_SIGNED = (1 << 7);
	public static int EBMAIL_ENCRYPTED = (1 << 8);

	/**
	 * These are returned when a list was never created and serve as the element-type template for
	 * toArray.
	 */
	private static EBString[] EMPTY_EBSTRING_ARRAY = new EBString[0];
	private static EBAttachment[] EMPTY_ATTA_ARRAY = new EBAttachment[0];

	private Logger log = Logger.getLogger(EBMail.class);
	/**
	 * "kk" counts hours 1 to 24, so midnight shows as 24:00.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd kk:mm");

	private ArrayList toList, ccList, bccList, attList;

	private EBString message, subject, sender, recipient;
	private String priority;
	private int size;
	private int mailFlag;
	private boolean isHtml = true, hasAttachment = false;
	private Date sendDate, rcvdDate;
	private byte[] source;

	private String mailUID, replyTo;
	String mid, userID;

	/**
	 * Construct an EBMail instance.
	 *
	 * @param uid userID of the client
	 */
	public EBMail(String uid) {
		// cc, bcc and attachment lists are created only on first append.
		toList = new ArrayList(); subject = new EBString("");
		message = new EBString("");	userID = uid;
	}
	
	/**
	 * Get the owner of EBMail.
	 * @return userID
	 */
	public String getUserID() {
		return userID;
	}
	
	/**
	 * Set the mailUID.
	 * @param s mailUID
	 */
	public void setMailUID(String s) {
		mailUID = s;
	}

	/**
	 * Get the mailUID.
	 * @return the mailUID
	 */
	public String getMailUID() {
		return mailUID;
	}
	
	/**
	 * Get the message id of the EBMail.
	 * @return mail id
	 */	
	public String getID() {
		return mid;
	}

	/**
	 * Check whether the mail is signed.
	 */
	public boolean isSigned() {
		return (EBMAIL_SIGNED & mailFlag) == EBMAIL_SIGNED;
	}
	
	/**
	 * Check whether the mail is encrypted.
	 */
	public boolean isEncrypted() {
		return (EBMAIL_ENCRYPTED & mailFlag) == EBMAIL_ENCRYPTED;
	}

	/**
	 * Check whether the mail had been sent.
	 */
	public boolean isSentMail() {
		return (EBMAIL_SENT & mailFlag) == EBMAIL_SENT;
	}

	public boolean isSentFail() {
		return (EBMAIL_SENT_FAIL & mailFlag) == EBMAIL_SENT_FAIL;
	}

	/**
	 * Check whether the mail was received.
	 */
	public boolean isRcvdMail() {
		return (EBMAIL_RECEIVED & mailFlag) == EBMAIL_RECEIVED;
	}

	public boolean isDraftMail() {
		return (EBMAIL_DRAFT & mailFlag) == EBMAIL_DRAFT;
	}

	/**
	 * Check whether the mail had been readed.
	 */
	public boolean hasReaded() {
		// The mail counts as read unless the NOT_READ bit is set, so a new mail with flag 0 is
		// read.
		return (EBMAIL_NOT_READ & mailFlag) != EBMAIL_NOT_READ;
	}

	/**
	 * Check whether the body of the mail is formated as composed-in-html.
	 */
	public boolean isHtml() {
		return isHtml;
	}

	/**
	 * Set whether the mail was composed in html.
	 *
	 * @param b true or false
	 */
	public void asHtml(boolean b) {
		isHtml = b;
	}

	/**
	 * Check whether the mail has attachments.
	 */
	public boolean hasAttachment() {
		return hasAttachment;
	}

	/**
	 * Set whether the mail has attachments.
	 *
	 * @param b true or false
	 */
	public void asAttachment(boolean b) {
		hasAttachment = b;
	}

	/**
	 * Add an receiver address to the mail.
	 *
	 * @param toaddr the receiver address to add
	 */
	public void appendToAddr(EBString toaddr) {
		if (null != toaddr) {
			toList.add(toaddr);
		}
	}

	/**
	 * Add a receiver address array to the mail.
	 *
	 * @param toaddr the receiver address array to add
	 */
	public void appendToAddr(EBString[] toaddr) {
		for (int i = 0; i < toaddr.length; i++)
			toList.add(toaddr[i]);
	}

	/**
	 * Add a cc receiver address to the mail.
	 *
	 * @param ccaddr the cc receiver address to add
	 */
	public void appendCCAddr(EBString ccaddr) {
		// The list is created only for a non-null address. Once it exists, the address is added as
		// given.
		if (null == ccList && null != ccaddr)
			ccList = new ArrayList();
		if (null != ccList)
			ccList.add(ccaddr);
	}

	/**
	 * Add a cc receiver address array to the mail.
	 *
	 * @param ccaddr the cc receiver address array to add
	 */
	public void appendCCAddr(EBString[] ccaddr) {
		// The list is created even for an empty array.
		if (null == ccList)
			ccList = new ArrayList();

		for (int i = 0; i < ccaddr.length; i++)
			ccList.add(ccaddr[i]);
	}

	/**
	 * Add a bcc receiver address to the mail.
	 *
	 * @param bccaddr the bcc receiver address to add
	 */
	public void appendBCCAddr(EBString bccaddr) {
		if (null == bccList && null != bccaddr)
			bccList = new ArrayList();
		if (null != bccList)
			bccList.add(bccaddr);
	}

	/**
	 * Add a bcc receiver address array to the mail.
	 *
	 * @param bccaddr the bcc receiver address array to add
	 */
	public void appendBCCAddr(EBString[] bccaddr) {
		if (null == bccList)
			bccList = new ArrayList();

		for (int i = 0; i < bccaddr.length; i++)
			bccList.add(bccaddr[i]);
	}

	/**
	 * Add an attachment to mail.
	 *
	 * @param atta the attachment to add
	 */
	public void appendAttachment(EBAttachment atta) {
		if (null == attList) {
			attList = new ArrayList();
		}		
			
		attList.add(atta); 
		hasAttachment = true;
	}
	
	/**
	 * Add an attachment array to mail.
	 *
	 * @param attas the attachment array to add
	 */
	public void appendAttachment(EBAttachment[] attas) { 
		if (null == attList)
			attList = new	ArrayList();

		// The flag is set only when the array holds at least one entry.
		for (int i = 0; i < attas.length; i++) {	
		    attList.add(attas[i]); 
		    hasAttachment = true;
		}
	}

	/**
	 * Get receiver array <b>currently</b> appended to mail.
	 *
	 * @return the EBString[] of address
	 */
	public EBString[] getToAddrs() {
		// The recipient is used as the only to-address only while no to-address was appended.
		if (toList.size() == 0 && recipient != null)
			return new EBString[]{recipient};
		else
			return (EBString[])toList.toArray(EMPTY_EBSTRING_ARRAY);
	}

	/**
	 * Get cc receiver array <b>currently</b> appended to mail.
	 * @return the EBString[] of address
	 */
	public EBString[] getCCAddrs() {
		if (null == ccList)
			return EMPTY_EBSTRING_ARRAY;
		else
			return (EBString[])ccList.toArray(EMPTY_EBSTRING_ARRAY); 
	}

	/**
	 * Get bcc receiver array <b>currently</b> appended to mail.
	 *
	 * @return the EBString[] of address
	 */
	public EBString[] getBCCAddrs() { 
		if (null == bccList) 
			return EMPTY_EBSTRING_ARRAY; 
		else 
			return (EBString[])bccList.toArray(EMPTY_EBSTRING_ARRAY);
	}

	/**
	 * Get all attachments <b>currently</b> appended to mail
	 *
	 * @return the EBAttachment[] of attachments
	 */
	public EBAttachment[] getAttachments() {
		if (null == attList)
			return EMPTY_ATTA_ARRAY; 
		else 
			return (EBAttachment[])attList.toArray(EMPTY_ATTA_ARRAY);
	}

	/**
	 * Get mail body content.
	 *
	 * @return the mail body content
	 */
	public EBString getMessage() {
		return message;
	}

	/**
	 * Set the mail's body content.
	 *
	 * @param msg the body content.
	 */
	public void setMessage(EBString msg) {
		message = msg;
	}

	/**
	 * Get mail subject.
	 *
	 * @return EBString mail subject
	 */
	public EBString getSubject() {
		return subject;
	}

	/**
	 * Set mail subject.
	 *
	 * @param subject mail subject 
	 */
	public void setSubject(EBString subject) {
		this.subject = subject;
	}

	/**
	 * Get the priority level of a mail, "3" when none was set.
	 *
	 * @return mail priority level
	 */
	public String getPriority() {
		// The default "3" is stored on first read, so later calls return the same value.
		if (null == priority)
			priority = "3";
		return priority;	
	}

	public void setPriority(String p) {
		priority = p;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}


	public Date getSendDate() {
		// A missing date yields the current time on every call and is not stored.
		return null == sendDate ? new Date() : sendDate;
	}

	public void setSendDate(Date sendDate) {
		// A null date is replaced by the current time at the moment of setting.
		this.sendDate = null == sendDate ? new Date() : sendDate;
	}

	public Date getRcvdDate() {
		return null == rcvdDate ? new Date() : rcvdDate;
	}

	public void setRcvdDate(Date rcvdDate) {
		this.rcvdDate = null == rcvdDate ? new Date() : rcvdDate;
	}

	public EBString getSender() {
		return sender;
	}
	
	public void setSender(EBString aSender) {
		// A null sender is stored as "UNKNOWN", so later calls of disp() on the sender do not meet
		// null.
		sender = (null == aSender ? new EBString("UNKNOWN") : aSender);
	}

	public EBString getRecipient() {
		// With no recipient set, the first appended to-address stands in for it.
		return (null == recipient && toList.size() > 0) ? (EBString)toList.get(0) : recipient;
	}

	public void setRecipient(EBString r) {
		recipient = r;
	}

	/**
	 * Without an explicit replyTo, the bare address is parsed from the sender on each call and not
	 * stored. A sender that cannot be parsed becomes an IllegalStateException.
	 */
	public String getReplyTo() {
		if (null == replyTo && null != sender) {
			try {
				return new InternetAddress(sender.disp()).getAddress();
			} catch (AddressException ae) {
				throw new IllegalStateException("reply address error");
			}
		}
		
		return replyTo;
	}

	public void setReplyTo(String r) {
		replyTo = r;
	}

	public int getMailFlag() {
		return mailFlag;
	}

	public void setMailFlag(int flag) {
		mailFlag = flag;
	}

	public void appendMailFlag(int flag) {
		// ORs bits into the current state, whereas setMailFlag replaces all bits.
		mailFlag |= flag;
	}

	public void setSourceStream(InputStream srcIS) {
			try {
				// A null stream is rejected. available() can report 0 for a stream that still has
				// data to deliver.
				if (null == srcIS)	{
					throw new IllegalArgumentException("InputStream Unavailable!");
				}
				source = EBMailUtil.dumpStream(srcIS);
			} catch (IOException ioe) {
				throw new EBFatalError(ioe);
			}
	}

	public byte[] getSource() {
		return source;
	}

	public InputStream getSourceStream()
	{
		// Each call wraps the same stored byte array in a new stream. setSourceStream must have
		// run first.
		return new ByteArrayInputStream(source, 0, source.length);							
	}

	public EBAttachment getAttachment(EBString attachmentName) throws EBWebMailException {
		int size = null == attList ? 0 : attList.size();
		if (size == 0)
			throw new EBWebMailException(" Attachment not found !");
		
		EBAttachment atta = null;
		
		// The loop does not stop at a match, so when several attachments share a file name the
		// last one is returned.
		for (int i = 0; i < size; i++) 
			if (((EBAttachment) attList.get(i)).getFileName().compareTo(attachmentName) == 0)
				atta = (EBAttachment) attList.get(i);	
						
		if (atta == null)
			throw new EBWebMailException(" Attachment not found !");
		
		return atta;
	}
	public EBAttachment getAttachment(int idx) throws EBWebMailException {
		int size = null == attList ? 0 : attList.size();
		if (size == 0 || idx >= size)
			throw new EBWebMailException(" Attachment not found !");
		else 
			return (EBAttachment) attList.get(idx);
	}

	private EBString getPersonal(EBString eAddrs) {
		try {
			InternetAddress[] iAddr = InternetAddress.parse(eAddrs.sys());
			// Only the first parsed address is used. Its personal name is returned when present,
			// otherwise the input as given, also on any parse failure.
			return iAddr[0].getPersonal() == null ? eAddrs : new EBString(iAddr[0].getPersonal());
		} catch (Exception ae) {
			return eAddrs;
		}
	}

	// Display value of a column; columns shown for unread mail are wrapped in <b>
	public String getColumn(String p) {
		String disp = "";
		
		if (p.equalsIgnoreCase("mail_id"))
			return this.mid;

		if (p.equalsIgnoreCase("flag"))
			return String.valueOf(mailFlag);

		if (p.equalsIgnoreCase("sender"))
			return EBMailUtil.htmlEscape(sender.disp()) ;
				
		if (p.equalsIgnoreCase("sender_personal"))
			disp = EBMailUtil.htmlEscape(getPersonal(sender).disp());
		else if (p.equalsIgnoreCase("recipient"))
			return EBMailUtil.htmlEscape(recipient.disp());
		else if (p.equalsIgnoreCase("recipient_personal"))
			disp = EBMailUtil.htmlEscape(getPersonal(recipient).disp());
		else if (p.equalsIgnoreCase("subject")) {
			disp = EBMailUtil.htmlEscape(subject.disp());
			if (disp.equals("")) 	
				disp = LangConst.BLANK_SUBJECT.disp();	
		} else if (p.equalsIgnoreCase("send_date")) {
			synchronized (formatter) {
				disp = formatter.format(getSendDate());
			}
		} else if (p.equalsIgnoreCase("receive_date")) {
			synchronized (formatter) {
				disp = formatter.format(getRcvdDate());
			}
		} else if (p.equalsIgnoreCase("size")) {
			// Integer division rounds up to whole kilobytes before floor sees it: 0 bytes gives
			// 0K, 1 to 1024 give 1K, and 1025 gives 2K.
			disp = new StringBuffer().append((int) Math.floor((size + 1023) / 1024)).append("K").toString();
		} else if (p.equalsIgnoreCase("attachment")) {
			return hasAttachment ? "1" : "0";
		} else if (p.equalsIgnoreCase("replyto")) {
			String reply = null == replyTo ? sender.disp() : replyTo;
			return EBMailUtil.htmlEscape(reply);		
		} else if (p.equalsIgnoreCase("replyallto")) {
			ArrayList replyAllList = new ArrayList();
			// The reply-all list is the reply address (replyTo, else sender) followed by every
			// to-address. cc and bcc addresses are not included.
			replyAllList.add(null == replyTo ? sender : new EBString(replyTo));
			replyAllList.addAll(toList);
			
			int n = replyAllList.size();
			
			for (int i = 0; i < n; i++) {
				EBString ebStr = (EBString) replyAllList.get(i);	
				
				// At most one address is removed, the first equal to the recipient field. The
				// break ends the loop right after removal, so the shifted indexes are never read.
				if (ebStr.compareTo(recipient) == 0) {
					replyAllList.remove(i);
					break;
				}
			}
									
			return EBMailUtil.htmlEscape(EBMailUtil.join((EBString[])replyAllList.toArray(new EBString[0]), ",").disp());			
		} else if (p.equalsIgnoreCase("to")) {
			return EBMailUtil.htmlEscape(EBMailUtil.join(getToAddrs(), ",").disp());
		} else if (p.equalsIgnoreCase("cc")) {
			return EBMailUtil.htmlEscape(EBMailUtil.join(getCCAddrs(), ",").disp());
		}

		// Only the columns that reach this point are bolded for unread mail. The early returns
		// above are never wrapped.
		if (!hasReaded())
			disp = new StringBuffer().append("<b>").append(disp).append("</b>").toString();
			
		return disp;
	}
}
