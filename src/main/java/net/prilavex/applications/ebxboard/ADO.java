/*
 * Declares the persistence calls the board needs for forums, threads, messages and forum files:
 * adding, updating, deleting, counting and querying by optional criteria. EBXboard gets one
 * implementation from ADOFactory when its class loads and hands it a DataSource in initialize. It
 * then routes its lookups and searches through that implementation, passing null for criteria it
 * does not use. Its by-ID lookups take element 0 of the returned array and treat a null array as
 * ObjectNotExistException.
 */
package net.prilavex.applications.ebxboard;

import java.util.Map;

import net.prilavex.services.datasrc.DataSource;
import net.prilavex.util.EBString;


public interface ADO {
		
/** 更新帖子信息*/
	public void	updateThread(Thread thread);
	
/** 更新版块信息	*/
	public void	updateForum(Forum forum);	

/** 新建forum	*/
	public void addForum(Forum forum);	
	
/** 新建新帖child	*/
	public void	addThread(Thread thread);	

/** 发表一个回复	*/
	public void	addMessage(Message message);	
	
/** 添加版块文件*/
	public void addForumFile(ForumFile forumFile);

/** 返回某个帖子下的回复个数	*/
	public int	getMessageCount(String threadId);
	
/** 返回文章数	*/
	public int	getThreadCount(String threadId, String forumId,String rootMessageId,java.util.Date creationDate,java.util.Date expiredDate, Boolean publish,String orderBy);	

/** 返回版块信息	*/
	public Forum[]	getForum(String forumId, String forumName, String parentForumId);	

/** 查询过期的Thread信息  */
	public Thread[] getExpiredThread(String threadId, String forumId, String orderBy, Boolean bExpired, int beginPos, int count);

/** 根据条件，查询Thread信息  */
	public Thread[] getThread(String threadId, String forumId,String rootMessageId,java.util.Date creationDate,
				  java.util.Date expiredDate, Boolean publish,String orderBy,int beginPos, int count);

/**
 * 根据版块和主题关键字，查询出相关帖子信息
 * 返回一个帖子的集合List
 */
	public java.util.List getMessage(String forumId, EBString keyword);

/**
 * 根据主题关键字、发言人和提交日期查询帖子。
 */
	public java.util.List getMessage(String author, EBString keyword, String orderBy, java.util.Date beginDate, java.util.Date endDate);

	/** 返回帖子信息	*/
	public Message[] getMessage(String messageId, String threadId, String forumId, String parentId,String author,String orderBy);	

	/** 返回版块文件信息	*/
	public ForumFile[] getForumFile(String forumFileId, String forumId);	


/**
	 * 取回forumId的管理ids
	 * @param strForumId 版块id
	 * @return 版块管理员id的String[]
	 */
	public String[] getForumMaster(String strForumId);
	
/** 删除版块	*/
	public void	deleteForum(String forumId);	

/** 删除一条回复	*/
	public void deleteMessage(String messageId);	
	
/** 根据主题thread信息删除主题child	*/
	public void	deleteThread(String threadId,String forumId,Boolean isExpired);	
	
/** 删除版块文件	*/
	public void	deleteForumFile(String forumFileId, String messageId);	

	/**
	 * EBXboard.initialize calls this with the DataSource it located or was given, after
	 * registering the ACL operation, the help entries and the indexlet; EBXboard's lookups here
	 * run against that source.
	 */
	public void setDataSource(DataSource datasource);
	
	/**
	 * 返回一个 Map，其中的Key是最新帖子id（根据更新时间排列），value是group name.
	 * @param count 帖子数量
	 * @return
	 */
	public Map getLatestThreads(int count);
}
