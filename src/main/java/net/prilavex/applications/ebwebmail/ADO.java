/*
 * Declares the storage operations the webmail needs: mail records filed under a folder name and
 * keyed by mail id, per-user counts and sizes, POP3 account records, and the link between user ids
 * and mail account names. MySQLADO implements it and takes a connection from the data source on
 * each call, so setDataSource must come before any other method.
 */
package net.prilavex.applications.ebwebmail;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;

/**
 * 数据库存取层
 */
public interface ADO {
	
	/**
	 * MySQLADO asks this source for a connection in every other method, so it is set first.
	 */
	public void setDataSource(DataSource dataSource);
	
	/** 
	 * 插入邮件记录
	 */
	public void insertMail(String mailID, String folderName, EBMail mail);

	/** 
	 * 检查随机字符串唯一性
	 */
	public boolean checkUID(String uid);
	
	/**
	 * True only when a mail with this id exists and belongs to this user.
	 */
	public boolean checkMailExists(String mailID, String userID);
	
	/**
	 * 读取邮件
	 */
	public EBMail[] selectMail(String userID, String folderName, int startIdx,
			int count, String order);

	/**
	 * 读取邮件
	 */
	public EBMail selectMail(String mailID);

	/**
	 * 读取未读邮件
	 */
	public EBMail[] selectNewMail(String userID, String order);

	/**
	 * 获取邮件数量
	 */
	public int selectMailCount(String userID, String folderName);
	
	/**
	 * 获取邮件夹大小
	 */
	public int selectFolderSize(String userID, String folderName);

	/**
	 * Counts a user's mail across every folder, while selectMailCount counts one folder.
	 */
	public int selectTotalCount(String userID);
	
	/**
	 * 获取所有未读邮件数量
	 */
	public int selectNewMailCount(String userID);
	
	/**
	 * 获取未读邮件数量
	 */
	public int selectNewMailCount(String userID, String folderName);
	/**
	 * 删除邮件
	 */
	public void deleteMail(String mailID);

	/**
	 * 更新邮件状态
	 */
	public void updateMailState(String mailID, String state);

	/**
	 * 更新邮件旗标
	 */
	public void updateMailFlag(String mailID, int flag);

	/**
	 * 插入POP3帐号
	 */
	public void insertPOP3Account(String pop3ID, POP3Account account);
	/**
	 * 读取POP3帐号
	 */
	public POP3Account[] selectUserPOP3Account(String userID);
	
	/**
	 * 读取POP3帐号
	 */
	public POP3Account selectPOP3Account(String pop3ID);
	/**
	 * 更新POP3帐号
	 */
	public void updatePOP3Account(String pop3ID, POP3Account account);

	/**
	 * 删除POP3帐号
	 */
	public void deletePOP3Account(String pop3ID);
	
	/**
	 * 读取邮件
	 */
	public EBMail[] selectMailByKeyword(String userID, String folderName, EBString keyword);
	
	/**
	 * 插入用户的邮件帐号，用于在James中注册
	 */
	public void insertAccount(String userid, String accountName);

	/**
	 * 根据帐号名读取用户ID,成功时返回用户ID,失败时返回null
	 */
	public String selectAccountByName(String accountName);

	/**
	 * 根据用户ID读取帐号名,成功时返回帐号名,失败时返回null
	 */
	public String selectAccountByUserID(String userid);

	/**
	 * 删除用户的邮件帐号
	 */
	public void deleteAccount(String userid);

}
