package net.prilavex.services.index;

import net.prilavex.EBServiceException;

/** 索引类表不存在异常。 */
public class IndexletNotExistException extends EBServiceException {

    /**
     * 默认构造 <code>IndexletNotExistException</code> 对象。
     */
    public IndexletNotExistException() { super(); }

    /**
     * 构造 <code>IndexletNotExistException</code> 对象。
     * 
     * @param msg 消息固定串。
     */
    public IndexletNotExistException( String msg ) { super(msg); }

    /**
     * 构造 <code>IndexletNotExistException</code> 对象。
     *
     * 用于构建一个带有指定描述串的 <code>IndexletNotExistException</code> 对象。
     * 描述串中的动态部分被指定的类名字符串替代。
     *
     * @param msg 消息模板字符串。
     * @param indexlet 索引类类名字符串。
     */
    public IndexletNotExistException( String msg, String indexlet ) { super(msg, indexlet); }

    /**
     * 构造 <code>IndexletNotExistException</code> 对象。
     *
     * 用于构建一个带有指定描述串的 <code>IndexletNotExistException</code> 对象。
     * 描述串中的动态部分按照其出现顺序依次被args中指定的串替换。
     *
     * @param msg 消息模板字符串
     * @param args 消息模板中指定的动态部分要替换的字符串数组
     */
    public IndexletNotExistException( String msg, String[] args ) { super(msg, args); }

}
