package net.prilavex.services.account;

import java.util.Map;

import net.prilavex.util.EBString;
import net.prilavex.util.Parameter;

/**
 * <p>account hook</p>
 */
public interface AccountHook
{
	/**
	 * @return title, 型态为EBString */
	public EBString getTitle();

	
	/**
	 * @return the parameter array which need to pass for data form use
	 */
	public Parameter[] getParameters(String accountId) throws AccountNotExistException;


	/**
	 * Receives the new account's id and its data map. undoCreate takes the same two arguments.
	 */
	public void createEvent(String Account_id,Map data)
		throws AccountException;


	public void undoCreate(String Account_id,Map data);

	public void modifyEvent(String account_id,Map data)
			throws AccountException;	
		
	public void removeEvent(String account_id)
		throws AccountException;
}
