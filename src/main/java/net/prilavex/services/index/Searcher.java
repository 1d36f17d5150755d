/*
 * Runs a query against the index directory handed over by Index.getSearcher and returns the hits
 * as SearchResult objects. Each search opens its own IndexSearcher and parses the query against
 * the body field. Every hit is then checked first by the owner and privacy rule and then by the
 * registered filters, in the order they were added. A hit is kept only when every check accepts
 * it.
 */
package net.prilavex.services.index;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import net.prilavex.util.EBString;
import net.prilavex.util.Logger;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.cn.ChineseAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.Hits;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;

/** 索引检索服务类。 */
public class Searcher {
	
	private String index_dir;
	/**
	 * Filters are applied in insertion order and all of them must accept a document for it to be
	 * returned.
	 */
	private Vector filters=new Vector();
	
	/** 用于记录的日志记录器 */
	private Logger log=Logger.getLogger(Searcher.class);
	
	/**
	 * 建立一个采用指定的目录作为索引数据的检索类。<p>
	 * 
	 * 通过 Index.getSearcher() 方法取得可用的检索对象。<p>
	 * 
	 * @param aFile 索引数据目录。
	 */
	Searcher(String aFile) { index_dir=aFile; }

    /**
	 * 向检索类中添加一个检索结果过滤器。<p>
	 * 
	 * @param filter 检索结果过滤器
	 */
	public void addFilter( SearchFilter filter ) {
		filters.add(filter);
	}
	
	/**
	 * 返回当前类的所有检索过滤器列表。<p>
	 * 
	 * 集合中的每一项均为 SearchFilter 对象。<p>
	 * 
	 * @return 当前检索队列中的所有过滤器列表
	 */
	public Collection getAllFilters( ) {
		// Returns the live Vector, so changes made through it affect later searches.
		return filters;
	}
	
	/**
	 * 对索引执行检索指定的字符串。<p>
	 * 
	 * 本方法执行对当前索引文件的检索操作，由参数 query 指定本
	 * 次 检索的值。搜索关键字根据 QueryParser 解析。<p>
	 * 
	 * 实际查询时先搜索全部相关文档，再依据过滤器的accept()方法进行判定。<br>
	 * 
	 * @param query 检索搜索字符串
	 * @param owner 文档拥有者；为 null 时不按拥有者限制。
	 * @param owner_affect 为 false 时，公开文档（无拥有者或 pri 为 0）总被接受；
	 * 				否则仅接受 owner 为 null 或与文档拥有者相同的文档。
	 * @return 符合条件的过滤项列表。
	 * @exception QueryParseException 当前检索表达式不正确
	 */
	public SearchResult[] search( EBString query, String owner, boolean owner_affect ) throws QueryParseException {
		org.apache.lucene.search.Searcher searcher=null;
		try {
			searcher=new IndexSearcher(index_dir);
			Analyzer analyzer=new ChineseAnalyzer();
			String encoding=System.getProperty("net.prilavex.global.encoding");
			// Terms without an explicit field search body; a title search needs a field prefix
			// such as title:word.
			Query this_query=QueryParser.parse(query.cvt(encoding),"body",analyzer);
			
			Hits hits=searcher.search(this_query);
			ArrayList results=new ArrayList();
			// Hits are visited in Lucene's score order, which the result array keeps.
			for ( int i=0; i<hits.length(); i++ ) {
				Document doc=hits.doc(i);
				
				// 进行私有属性及 Owner 字段的判定
				String docowner=doc.get("owner");
				String pri=doc.get("pri");
				// Worked cases: with owner "bob" and owner_affect false, a document owned by
				// "alice" with pri "1" is skipped, while one with pri "0" is kept. With
				// owner_affect true, the same pri "0" document is skipped. A null owner keeps
				// every document.
				if ( !( (!owner_affect && (docowner.compareTo("")==0 || pri.compareTo("0")==0))
						|| owner == null || docowner.compareTo(owner)==0 ) )
					continue;
				
				boolean accepted=true;
				// The loop stops at the first rejecting filter, so later filters are not evaluated
				// for that document.
				for ( int j=0; j<filters.size(); j++ )
					if ( ! ((SearchFilter) filters.get(j)).accept(doc) ) {
						accepted = false;
						break;
					}
				
				if ( accepted )
					results.add(new SearchResult(doc.get("id"), doc.get("indexlet"), docowner,
												 doc.get("title"), doc.get("date"), hits.score(i)));
			}
			searcher.close();
			// Clearing the reference keeps the finally block from closing the searcher a second
			// time.
			searcher=null;
			
			return (SearchResult[]) results.toArray(new SearchResult[0]);
		} catch ( ParseException e ) {
			log.error("Fail to parse query string.",e);
			// The parser's message is logged only; callers receive a QueryParseException with no
			// message.
			throw new QueryParseException();
		} catch ( IOException e ) {
			log.warn("Fail to search the index.",e);
			// An IO failure, such as an unreadable index, returns an empty array, so it looks the
			// same as no matches.
			return new SearchResult[0];
		} finally {
			if ( searcher != null )
				try { searcher.close(); } catch ( IOException e ) { log.warn("Fail to close the searcher.",e); }
		}
	}
	
	/**
	 * 搜索公开状态的索引项
	 * 
	 */
	public SearchResult[] search( EBString query, String owner ) throws QueryParseException {
		// Passing owner_affect false means public documents are always included alongside the
		// owner's own.
		return search(query,owner,false);
	}
	
}
