/*
 * Identifies an entry by address id, type and external id. toString writes the key as
 * "addrId|type|extId" and the String constructor reads it back. For example, "15|0|-1" parses to
 * addrId "15", type 0 (TYPE_NORMAL) and extId "-1".
 */
package net.prilavex.services.addrbook;

import java.util.StringTokenizer;

public class ContactEntryKey
{
	public String addrId;
	public int type;
	public String extId;
	public ContactEntryKey(String addrId,int type,String extId)
	{
		this.addrId = addrId;
		this.type = type;
		this.extId = extId;
	}
	public ContactEntryKey(String keystr)
	{
		StringTokenizer stk = new StringTokenizer(keystr,"|");
		addrId = stk.nextToken();
		type = Integer.parseInt(stk.nextToken());
		extId = stk.nextToken();
	}
	public String toString()
	{
		return new StringBuffer().append(addrId).append('|').append(type).append('|').append(extId).toString();
	}
}
