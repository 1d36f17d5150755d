/*
 * Holds one certificate's display data for paged listings: the address, subject, issuer and expiry
 * given to the constructor, plus certID and userID, which stay null unless code in this package
 * sets them. getColumn is the PageObject lookup that turns a column name into a display string.
 */
package net.prilavex.applications.ebwebmail.smime;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.PageObject;

public class CertificateInfo implements PageObject{

	public static String CERTIFICATE_OTHER		= "other";	
	public static String CERTIFICATE_PERSONAL	= "personal";
	
	private String emailAddress;	
	private EBString issueTo 	= new EBString("");
	private EBString issueBy 	= new EBString("");
	private Date     expirationDate;

	String certID;
	String userID;
	/**
	 * One formatter is shared by all instances, and SimpleDateFormat is not thread-safe, so
	 * getColumn formats only while holding a lock on it.
	 */
	private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	public CertificateInfo(String emailAddr, EBString issueTo, EBString issueBy, Date expDate) {

		this.emailAddress	  = emailAddr;		
		this.issueTo		  = issueTo;
		this.issueBy		  = issueBy;
		this.expirationDate   = expDate;
	}

	public String getCertID(){return certID;}
	public String getUserID(){return userID;}
	public String getEmailAddress() {return emailAddress;}
	public EBString getIssueTo() {return issueTo;}
	public EBString getIssueBy() {return issueBy;}
	public Date getExpirationDate() {return expirationDate;}
	
	/**
	 * Column names match case-insensitively, so ISSUE_TO and issue_to both return issueTo.disp();
	 * an unknown name returns an empty string rather than null.
	 */
	public String getColumn(String column){
				
		if(column.equalsIgnoreCase("emailaddress")){
			return emailAddress;
		}
		else if(column.equalsIgnoreCase("issue_to")){
			return issueTo.disp();
		}
		else if (column.equalsIgnoreCase("issue_by")){
			return  issueBy.disp();
		}
		else if (column.equalsIgnoreCase("expiration_date")){
			synchronized (formatter) { return  formatter.format(expirationDate); }
		}
		else if(column.equalsIgnoreCase("cert_id")){
			return certID;
		}
		
		return "";
	}

}
