/*
 * Base of every address book entry. It carries the ids that identify an entry (address id, entry
 * id, type and an external id), a loaded flag, and a set of EBString contact fields with plain
 * getters and setters. Subclasses decide how an entry is created, removed, stored and loaded, and
 * whether it may be edited or removed. Entries sort by display name, which AddressBook relies on
 * when it sorts merged listings.
 */
package net.prilavex.services.addrbook;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

public abstract class ContactEntry implements Comparable
{
	/**
	 * Type codes used in address rows and keys. NormalContactEntry uses TYPE_NORMAL and
	 * AccountContactEntry uses TYPE_ACCOUNT, while AddressBook.getContactEntryByID rejects any
	 * other value, TYPE_REF included.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_ACCOUNT = 1;
	public static final int TYPE_REF = 2;
	protected Logger log = Logger.getLogger(ContactEntry.class);
	/**
	 * entryId names the normal entry row; AddressBook sets it before create and before the first
	 * select.
	 */
	protected String entryId;
	protected String addrId;
	/**
	 * extId is "-1" for normal entries and the account ID for account entries, so a key can tell
	 * which account to fetch.
	 */
	protected String extId;
	/**
	 * Set by a subclass load once its fields are filled; both subclasses return early from load
	 * while it is true.
	 */
	protected boolean loadFlag = false;
	protected int type;
	/**
	 * Shared by all entries and set by AddressBookHome.initialize; calls made before then find it
	 * null.
	 */
	protected static ADO ado;
	protected static void setADO(ADO adoImpl){ado = adoImpl;}
	public ContactEntry(String addressId)
	{
		this.addrId = addressId;
	}
	/**
	 * Builds a fresh key from the current ids, so the key changes after setAddrId. Its toString
	 * form is what ContactEntryKey(String) parses back.
	 */
	public ContactEntryKey getID()
	{
		return new ContactEntryKey(addrId,type,extId);
	}
	public String getEntryId()
	{
		return entryId;
	}
	public String getAddrId()
	{
		return addrId;
	}
	public int getType()
	{
		return type;
	}
	public String getExtId()
	{
		return extId;
	}
	protected void setEntryId(String entryId)
	{
		this.entryId = entryId;
	}
	protected void setAddrId(String addrId)
	{
		this.addrId = addrId;
	}
	
	/**
	 * Orders entries by EBString comparison of display names. Comparing with an object that is not
	 * a ContactEntry throws ClassCastException from the cast.
	 */
	public int compareTo(Object o) throws ClassCastException
	{
		return this.displayname.compareTo(((ContactEntry)o).getDisplayname());
	}
	/**
	 * Subclass contract: remove, create and store act on storage, and load fills the contact
	 * fields. allowEdit and allowRemove tell callers which of these operations an entry accepts.
	 */
	public abstract void remove() throws IllegalStateException;
	public abstract void create() throws IllegalStateException;
	public abstract boolean allowEdit();
	public abstract boolean allowRemove();
	public abstract void store() throws IllegalStateException, UnsupportedOperationException;
	public abstract void load() throws IllegalStateException, EntryRefrenceException;
	/**
	 * Each contact field starts as its own new EBString, and the setters store the given reference
	 * as is.
	 */
	private EBString lastname = new EBString();
	public void setLastname(EBString value){lastname = value;}
	public EBString getLastname(){return lastname;}
	private EBString  firstname= new EBString();
	public void setFirstname(EBString value){firstname = value;}
	public EBString getFirstname(){return firstname;}
	private EBString  displayname= new EBString();
	public void setDisplayname(EBString value){displayname = value;}
	public EBString getDisplayname(){return displayname;}
	private EBString  nickname= new EBString();
	public void setNickname(EBString value){nickname = value;}
	public EBString getNickname(){return nickname;}
	private EBString  email= new EBString();
	public void setEmail(EBString value){email = value;}
	public EBString getEmail(){return email;}
	private EBString  email2= new EBString();
	public void setEmail2(EBString value){email2 =value;}
	public EBString getEmail2(){return email2;}
	private EBString  email3= new EBString();
	public void setEmail3(EBString value){email3 = value;}
	public EBString getEmail3(){return email3;}
	private EBString  homeStreet= new EBString();
	public void setHomeStreet(EBString value){homeStreet = value;}
	public EBString getHomeStreet(){return homeStreet;}
	private EBString  homeCity= new EBString();
	public void setHomeCity(EBString value){homeCity = value;}
	public EBString getHomeCity(){return homeCity;}
	private EBString  homeProvince= new EBString();
	public void setHomeProvince(EBString value){homeProvince = value;}
	public EBString getHomeProvince(){return homeProvince;}
	private EBString  homeCountry= new EBString();
	public void setHomeCountry(EBString value){homeCountry = value;}
	public EBString getHomeCountry(){return homeCountry;}
	private EBString  homePostcode= new EBString();
	public void setHomePostcode(EBString value){homePostcode = value;}
	public EBString getHomePostcode(){return homePostcode;}
	private EBString  homePhone= new EBString();
	public void setHomePhone(EBString value){homePhone = value;}
	public EBString getHomePhone(){return homePhone;}
	private EBString  mobile= new EBString();
	public void setMobile(EBString value){mobile = value;}
	public EBString getMobile(){return mobile;}
	private EBString  homeFax= new EBString();
	public void setHomeFax(EBString value){homeFax = value;}
	public EBString getHomeFax(){return homeFax;}
	private EBString  personalWeb= new EBString();
	public void setPersonalWeb(EBString value){personalWeb = value;}
	public EBString getPersonalWeb(){return personalWeb;}
	private EBString  company= new EBString();
	public void setCompany(EBString value){company = value;}
	public EBString getCompany(){return company;}
	private EBString  department= new EBString();
	public void setDepartment(EBString value){department = value;}
	public EBString getDepartment(){return department;}
	private EBString  office= new EBString();
	public void setOffice(EBString value){office = value;}
	public EBString getOffice(){return office;}
	private EBString  jobTitle= new EBString();
	public void setJobTitle(EBString value){jobTitle = value;}
	public EBString getJobTitle(){return jobTitle;}
	private EBString  businessStreet= new EBString();
	public void setBusinessStreet(EBString value){businessStreet = value;}
	public EBString getBusinessStreet(){return businessStreet;}
	private EBString  businessCity= new EBString();
	public void setBusinessCity(EBString value){businessCity = value;}
	public EBString getBusinessCity(){return businessCity;}
	private EBString  businessProvince= new EBString();
	public void setBusinessProvince(EBString value){businessProvince = value;}
	public EBString getBusinessProvince(){return businessProvince;}
	private EBString  businessCountry= new EBString();
	public void setBusinessCountry(EBString value){businessCountry = value;}
	public EBString getBusinessCountry(){return businessCountry;}
	private EBString  businessPostcode= new EBString();
	public void setBusinessPostcode(EBString value){businessPostcode = value;}
	public EBString getBusinessPostcode(){return businessPostcode;}
	private EBString  businessPhone= new EBString();
	public void setBusinessPhone(EBString value){businessPhone = value;}
	public EBString getBusinessPhone(){return businessPhone;}
	private EBString  businessFax= new EBString();
	public void setBusinessFax(EBString value){businessFax = value;}
	public EBString getBusinessFax(){return businessFax;}
	private EBString  businessWeb= new EBString();
	public void setBusinessWeb(EBString value){businessWeb = value;}
	public EBString getBusinessWeb(){return businessWeb;}
	/**
	 * lable holds the entry's label; AccountContactEntry.load sets it to
	 * LangConst.ACCOUNTENTRY_LABEL.
	 */
	private EBString  lable= new EBString();
	public void setLable(EBString value){lable = value;}
	public EBString getLable(){return lable;}
	private EBString  memo= new EBString();
	public void setMemo(EBString value){memo = value;}
	public EBString getMemo(){return memo;}
}
