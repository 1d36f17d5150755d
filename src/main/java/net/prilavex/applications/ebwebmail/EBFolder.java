/*
 * Represents one named folder in a user's EBMailBox. It forwards folder operations to the ADO from
 * EBWebMail.getADO, passing the owner's user id and the folder name. appendMail takes a new
 * sequence id, indexes the mail text through the index service and then stores the mail. Reads
 * pick a default sort order when none is given.
 */
package net.prilavex.applications.ebwebmail;

import java.util.Date;

import net.prilavex.EBObjectLocator;
import net.prilavex.services.index.Index;
import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/**
 * 邮件夹操作类
 */
public class EBFolder {
	
	private String name;
	private ADO dao = EBWebMail.getADO();
	private EBMailBox mailbox = null;
	public static final String FOLDER_INBOX	= "inbox";
	public static final String FOLDER_OUTBOX	= "outbox";
	public static final String FOLDER_DRAFT	= "draft";
	public static final String FOLDER_TRASH	= "trash";
	private Logger log = Logger.getLogger(EBFolder.class);//建立属于自己的Logger

	/** 构造方法 */
	EBFolder(String name, EBMailBox mb){
		this.name = name;
		this.mailbox = mb;
	}

	/**
	 * 获取所属信箱
	 */
	public EBMailBox getMailBox(){
		return mailbox;
	}
	
	/** 获取名称 */
	public String getName(){
		return name;
	}
	
	/**
	 * 追加邮件
	 * @param mail 待追加的邮件
	 * @return 邮件ID
	 */
	public String appendMail(EBMail mail){
		
		// This one id serves as both the index document key and the stored mail key, which ties
		// the two records together.
		String mailID = EBWebMail.getSequenceValue();
	
		//取得Index服务的对象实例
		Index index = (Index)
		EBObjectLocator.getEBObjectHome("net.prilavex.services.index").getEBObject();
		//定义索引文档
		EBString title = EBMailUtil
				.join(new EBString[]{mail.getSubject(), mail.getMessage(),
									mail.getSender(), mail.getRecipient()}, " ");
		EBString label = EBMailUtil
				.join(new EBString[]{new EBString(name),mail.getSubject()},"-");
		//添加索引
		index.doIndex(mailID,"net.prilavex.applications.ebwebmail.indexlet.EBWebMailIndexlet",label,new Date
					(),title,mailbox.getUserID());
		
		// The index entry is written before this insert, so an exception here leaves that entry in
		// place.
		dao.insertMail(mailID, name, mail);

		return mailID;
	}
	
	/** 获取邮件查询结果 */
	public EBMail[] searhMail(EBString keyword, boolean containBody){
		// The search is scoped to this user and folder through the ADO.
		return dao.selectMailByKeyword(mailbox.getUserID(), name, keyword);
	}

	/**
	 * 获取邮件数量
	 */
	public int getMailCount(){
		String userID = mailbox.getUserID();
		return dao.selectMailCount(userID, name);
	}

	public int getSize(){
		String userID = mailbox.getUserID();
		return dao.selectFolderSize(userID, name);
	}
	/**
	 * 读取邮件
	 */
	public EBMail[] getMails(int startIdx, int count, String order){
		String userID = mailbox.getUserID();
		// With no order given, outbox and draft sort by send_date descending and other folders by
		// receive_date descending. The name check ignores case, so "Draft" matches. A given order
		// is passed to the ADO unchanged.
		if(order == null || order.length() == 0){
			if(name.equalsIgnoreCase(FOLDER_OUTBOX) ||
				name.equalsIgnoreCase(FOLDER_DRAFT)){
				order = "send_date desc";
			} else {
				order = "receive_date desc";
			}
		}
		return dao.selectMail(userID, name, startIdx, count, order);
	}

	/**
	 * 获取本邮件夹的分页结果
	 */
	public EBMailResult getMailResult(){
		return new EBMailResult(this);
	}

	/**
	 * 读取新邮件
	 */
	public EBMail[] getNewMails(String order){
		String userID = mailbox.getUserID();
		if(order == null || order.length() == 0){
			order = "receive_date desc";
		}
		// Only the user id and order reach the ADO; this folder's name is not passed, unlike in
		// getNewMailCount.
		return dao.selectNewMail(userID, order);
	}

	/**
	 * 读取未读邮件数量
	 */
	public int getNewMailCount(){
		String userID = mailbox.getUserID();
		return dao.selectNewMailCount(userID, name);
	}

	/**
	 * 查找具有指定id的邮件是否存在
	 */
	public boolean checkMailExists(String mailUID){
		// The check uses the UID alone, without the user id or folder name.
		return dao.checkUID(mailUID);
	}

}
