/*
 * Holds server settings under keys "host", "host1", "host2" and so on, plus other keys read
 * through get, getInt and get4Server.
 */
package com.eldaro;

import java.util.Hashtable;

public class eldaRoConfig{
	Hashtable servers = new Hashtable();
	int nofservers = 0;
	public eldaRoConfig(Hashtable source) {
		servers=source;
		init();
	}
	public void init() {
		// init adds to the current count rather than resetting it. Numbered keys are scanned from
		// 1 until the first missing one, counting only non-empty values: host="a", host1="",
		// host2="b" and no host3 give 2.
		nofservers=servers.containsKey("host") && !servers.get("host").equals("")?++nofservers:nofservers;
		for(int i=1;servers.containsKey("host"+i);i++) {
			nofservers=servers.containsKey("host"+i) && !servers.get("host"+i).equals("") ?++nofservers:nofservers;
		}		
	}
	public int getNumberOfServers() {
		return nofservers;
	}
	public String get4Server(String localkey,int number) {
		if(number>0 )
			return (String)servers.get(localkey+number);
		else if(number==0)
			return (String)servers.get(localkey);
		else return "";
	}
	public Object get(Object key) {
		return servers.get(key);
	}
	public String get(String key) {
		return (String)servers.get(key);
	}
	public int getInt(Object key) throws NumberFormatException{
		return Integer.parseInt((String)servers.get(key));
	}
	public void set(Object key,Object value) {
		servers.put(key,value);
	}
	public void set(String key,String  value) {
		servers.put(key,value);
	}
}
