/*
 * Holds one account's profile as public fields, plus a package-private ID, parent ID and reference
 * flag. The type field packs a main kind and a sub kind, which makeType builds and getType and
 * getSubType split apart. getParent and getChilds walk the tree through the static ADO from
 * AccountService.getADO. getChilds combines the direct children with referenced accounts, and it
 * re-parents each referenced account under this one and marks it as a reference.
 */
package net.prilavex.services.account;

import java.util.ArrayList;
import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * <p>account</p>
 */
public class Account
{
	private Logger		log = Logger.getLogger(Account.class);
	/**
	 * TYPE_ constants go in the low 16 bits of type and SUBTYPE_ constants in the high bits; sub
	 * type numbers repeat across kinds, with 0 the NORMAL sub type of all three, so a sub type
	 * only means something together with getType.
	 */
	public static final int TYPE_COMPANY = 2;
	public static final int TYPE_DEPARTMENT = 1;
	public static final int TYPE_ACCOUNT = 0;
	public static final int SUBTYPE_COMPANY_NORMAL = 0;
	public static final int SUBTYPE_COMPANY_GROUP = 1;
	public static final int SUBTYPE_COMPANY_SUB = 2;
	public static final int SUBTYPE_DEPARTMENT_NORMAL = 0;
	public static final int SUBTYPE_DEPARTMENT_TEAM = 1;
	public static final int SUBTYPE_ACCOUNT_NORMAL = 0;
	public static final int SUBTYPE_ACCOUNT_COM_MAN = 1;
	public static final int SUBTYPE_ACCOUNT_DEP_MAN = 2;

	/**
	 * Holds the packed value, so read it through getType and getSubType; the constructor stores
	 * its argument exactly as given.
	 */
	public int type;
	public EBString principal;
	public EBString employee_num;
	public EBString username;
	public EBString description;
	public int sex;
	public EBString email;
	public EBString email2;
	public EBString email3;
	public Date birthday;
	public EBString country;
	public EBString province;
	public EBString city;
	public EBString address;
	public EBString postcode;
	public EBString phone;
	public EBString phone2;
	public EBString fax;
	public EBString mobile;
	public Date join_date;
	
	/**
	 * Package-private and not set by the constructor, so both stay null until code in this package
	 * assigns them.
	 */
	String account_id;
	String parent_id;

	/**
	 * Set to true by getChilds for accounts reached through a reference; getChilds then returns
	 * null when called on such an account.
	 */
	boolean AccountIsRefrence;

	public Account(	int type,
					EBString principal,
					EBString employee_num,
					EBString username,
					EBString description,
					int sex,
					EBString email,
					EBString email2,
					EBString email3,
					Date birthday,
					EBString country,
					EBString province,
					EBString city,
					EBString address,
					EBString postcode,
					EBString phone,
					EBString phone2,
					EBString fax,
					EBString mobile,
					Date join_date)
	{
		super();
		this.type = type;
		this.principal = principal;
		this.employee_num = employee_num;
		this.username = username;
		this.description = description;
		this.sex = sex;
		this.email = email;
		this.email2 = email2;
		this.email3 = email3;
		this.birthday = birthday;
		this.country = country;
		this.province = province;
		this.city = city;
		this.address = address;
		this.postcode = postcode;
		this.phone = phone;
		this.phone2 = phone2;
		this.fax = fax;
		this.mobile = mobile;
		this.join_date = join_date;
	}
	
	/**
	 * 取得Account的ID
	 * <p>
	 * @return account's ID
	 */
	public String getID()
	{
		return account_id;
	}

	/**
	 * 取得此Account的上一层Account(Parent)ID
	 * <p>
	 * @return parent account's ID
	 */
	public String getParentID()
	{
		return parent_id;
	}
	
	/**
	 * Packs the type into the low 16 bits and the sub type into the high bits.
	 */
	public static int makeType(int type,int sub_type)
	{
		// Example: makeType(TYPE_DEPARTMENT, SUBTYPE_DEPARTMENT_TEAM) is 1 | 65536 = 65537, which
		// getType turns back into 1 and getSubType into 1; a type above 0xffff would spill into
		// the sub type.
		return (type | (sub_type << 16));
	}

	public int getType()
	{
		return type & 0x0000ffff;
		
	}

	public int getSubType()
	{
		return type >> 16;
	}

	/**
	 * Returns null for a top-level account, whose parent is AccountService.ROOTACCOUNT_ID;
	 * otherwise it asks the ADO on each call and throws when the parent is missing.
	 */
	public Account getParent() throws AccountNotExistException
	{
		if(parent_id.compareTo(AccountService.ROOTACCOUNT_ID) == 0)
			return null;
		else
			return AccountService.getADO().getAccountByID(parent_id);
	}

	/**
	 * Returns the direct children and the referenced children; a reference has no children of its own.
	 */
	public Account[] getChilds()
	{
		// A reference yields null, not an empty array, so callers need a null check.
		if(AccountIsRefrence)
			return null;
			
		ArrayList list = new ArrayList();
		list.addAll(AccountService.getADO().getChildAccounts(this.account_id));

		String[] ids = AccountService.getADO().getRefChilds(account_id);
		
		for(int i=0;i<ids.length;i++)
		{
			try
			{
				Account account = AccountService.getADO().getAccountByID(ids[i]);
				// The parent becomes the account whose references were followed, so getParentID on
				// this child points back here rather than to its own stored parent.
				account.parent_id = account_id;
				account.AccountIsRefrence = true;
				list.add(account);
			}catch(AccountNotExistException e)
			{
				// A dangling reference is logged and left out, so the array can be shorter than
				// the number of referenced IDs.
				log.warn("getChilds()", e);
			}
		}
		
		// Direct children come first, then referenced accounts in getRefChilds order.
		return (Account[])list.toArray(new Account[0]);
	}

	public boolean isRefrence()
	{
		return AccountIsRefrence;
	}
}
