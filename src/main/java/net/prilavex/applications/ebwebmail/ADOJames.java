/*
 * Declares data access to the James mail store: polling for and fetching mail that waits for
 * delivery, removing it once delivered, and adding, deleting or re-passwording accounts.
 * ADOFactory.getJamesInstance supplies the implementation.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.services.datasrc.DataSource;

/**
 * 对James数据库存取访问数据层
 */
public interface ADOJames {
	public void setDataSource(DataSource dataSource);
	
	/**
	 * 检查是否有新邮件(用于html页面自动刷新)
	 */
	public int checkNewMail(String targetUser);
	
	/**
	 * 取下将要投递的邮件
	 */
	public EBMail fetchNewMail(String targetUser);
	
	/**
	 * 删除邮件
	 * 删除之后读取就读不到了，在投递后删除
	 */
	public void removeMail(String msgid);
	
	/**
	 * 在James中插入帐号
	 */
	public void insertAccount(String account, String password,
			String algorithm);
	
	/**
	 * 删除帐号
	 */
	public void deleteAccount(String userName);
	
	/**
	 * 更新帐号密码
	 */
	public void updateAccountPasssword(String account, String password,
			String algorithm);
}
