/*
 * Holds one search hit built by Searcher from a document's stored fields plus its score. Type
 * description, URL and summary are resolved on demand through an Indexlet. That Indexlet is
 * instantiated from the stored class name, independent of Index's registry, and cached in the
 * indexlet field.
 */
package net.prilavex.services.index;

import java.util.Date;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

/** 
 * 索引服务的检索结果对象。<p>
 *
 *  该类的一个实例代表一条检索记录，其中包括该条检索记录的ID、
 * 标题、拥有类别Indexlet名称、索引时间以及检索评分等信息。<p>
 * 
 */
public class SearchResult {

	/** 用于记录的日志记录器 */
	private Logger log=Logger.getLogger(SearchResult.class);
	
	/**
	 * 检索结果的ID。<br>
	 * <br>
	 * 该ID是指向一个具体的操作对象的资源ID号。
	 */
	private String id;
	
	/** 检索结果所属的索引表实例对象。 */
	private Indexlet indexlet;
	
	/** 检索结果所属的索引表类名。 */
	private String indexlet_class;
	
	/** 检索结果文档的拥有者。 */
	private String owner;
	
	/** 标准检索结果的标题 */
	private EBString title;
	
	/** 标准检索结果发表的时间 */
	private long date;
	
	/** 本检索结果的评分值 */
	private float score;
	
	/** 获取结果所属索引表类的实例对象 */
	private void getIndexletInstance() {
		// Once an instance exists it is reused; after a failed attempt the field stays null, so
		// each later call retries and logs again.
		if ( indexlet != null ) return;
		
		try {
			// Creates a fresh instance for this result rather than using the one registered in
			// Index.
			indexlet = (Indexlet) Class.forName(indexlet_class).newInstance();
		} catch ( Exception e ) {
			log.error("Fail to instance indexlet '"+indexlet_class+"'.",e);
		}
	}
	
	/**
	 * 创建检索服务结果对象。<p>
	 * 
	 * 仅由索引检索服务创建检索结果对象。<p>
	 */
	SearchResult(String aId,String aIndexlet,String aOwner,String aTitle,String aDate,float aScore) {
		id=aId;
		indexlet_class=aIndexlet;
		owner=aOwner;
		title=new EBString(aTitle,System.getProperty("net.prilavex.global.encoding"));
		// date holds epoch milliseconds as written by Index.doIndex; a non-numeric value throws
		// NumberFormatException.
		date=Long.parseLong(aDate);
		score=aScore;
	}

	/** 获取本检索结果的ID */
	public String getID() { return id; }

	/** 获取本索引结果所属索引表类名 */
	public String getIndexlet() { return indexlet_class; }
	
	/** 获取该检索结果的标题 */
	public EBString getTitle() { return title; }
	
	/** 获取该检索结果文档的拥有者 */
	public String getOwner() { return owner; }
	
	/** 获取该检索结果发布的时间 */
	public Date getDate() { return new Date(date); }

	/** 获取当前资源类别的描述字符串。 */
	public EBString getTypeDescription() {
		getIndexletInstance();
		// When the Indexlet cannot be created, an empty EBString is returned instead of failing.
		if ( indexlet == null )
			return new EBString();
		else
			return indexlet.getTypeDescription();
	}

	/** 获取本检索结果项的URL地址。 */
	public String getURL() {
		getIndexletInstance();
		// When the Indexlet is unavailable, the URL falls back to an empty string.
		if ( indexlet == null )
			return "";
		else
			return indexlet.getURLFromID(id);
	}

	/** 获取本检索结果的内容摘要。 */
	public EBString getSummary() {
		getIndexletInstance();
		if ( indexlet == null )
			return new EBString();
		else
			return indexlet.getSummaryFromID(id);
	}
	
	/**
	 * 获得本检索结果项的评分值。<p>
	 * 
	 * 检索结果评分值用于确定相关度。<p>
	 * 
	 * @return 本检索结果项的评分值
	 */
	public float getScore() {
		return score;
	}

}
