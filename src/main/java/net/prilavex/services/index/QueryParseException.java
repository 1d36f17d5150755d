package net.prilavex.services.index;

import net.prilavex.EBServiceException;

/** 错误的查询字符串异常 */
public class QueryParseException extends EBServiceException {

    /**
     * 默认构造 <code>QueryParseException</code> 对象。
     */
    public QueryParseException() { super(); }

    /**
     * 构造 <code>QueryParseException</code> 对象。
     * 
     * @param msg 消息固定串。
     */
    public QueryParseException( String msg ) { super(msg); }
    
}
