/*
 * Keeps only documents whose stored indexlet class name is in a whitelist filled through addType;
 * with an empty whitelist every document is rejected.
 */
package net.prilavex.services.index;

import java.util.Collection;
import java.util.HashSet;

import org.apache.lucene.document.Document;

/** 
 * 对搜索结果按资料类型进行过滤的过滤器。
 * <p>
 * 该过滤器按照文档索引的资料类型的值对过滤结果进行过滤。<p>
 * 
 */
public final class TypeSearchFilter implements SearchFilter {

	/** 当前的白名单列表 */
	private HashSet types=new HashSet();

	public boolean accept( Document document ) {
		String indexlet=document.get("indexlet");

		// Matching is by exact class-name string, as stored by Index.doIndex.
		if ( ! types.contains(indexlet) ) return false;

		return true;
	}

	/** 向过滤器中添加一个允许被索引的文档类型 */
	public void addType( String indexlet ) { types.add(indexlet); }

	/**
	 * 获的当前过滤器中所有可被检索到的资料类型。<p>
	 * 
	 * <b>注意</b> 返回的集合中的每一项均为 String 类型的索引表类名。<p>
	 * 
	 * @return 当前过滤器可过滤到的所有的文档资源类型。
	 */
	public Collection getAllTypes( ) { return types; }

}
