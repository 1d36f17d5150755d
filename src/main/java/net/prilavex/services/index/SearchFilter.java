package net.prilavex.services.index;

import org.apache.lucene.document.Document;

/** 搜索结果集的过滤器。 */
public interface SearchFilter {
	
	/**
	 * 该方法判断检索结果是否在过滤范围内。若检索选项均获得了过滤器
	 * 的肯定答复，则认为该检索结果可以被检索服务的用户所取用到。
	 * 
	 * @param document 需要判定的文档项
	 * @return true 表示接受该指定的文档项 false 表示放弃该文档项
	 */
	public boolean accept( Document document );

}
