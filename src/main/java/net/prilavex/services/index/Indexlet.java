package net.prilavex.services.index;

import net.prilavex.util.EBString;

/**
 * 索引表。
 * <p>
 * 使用索引服务的模块需要对自己使用的索引表进行定义。
 */
public interface Indexlet {

    /**
     * 获得本模块对应的资源名字。<p>
     * 
     * 获得本索引服务对应主体 的资源名字。
     *
     * @return 本索引服务对应主体 的资源名字。
     */
    public EBString getTypeDescription( );

    /**
     * 由指定的ID补全对应的URL。
     *
     * @param id 需要获得实际URL的ID。
     * @return 指定ID转换后的URL。
     */
    public String getURLFromID( String id );

    /**
     * 根据文档检索ID获取系统中存储该资源的概述。
     *
     * @param id 需要获得概述的资源检索ID。
     * @return 返回对该资源的概述。
     */
    public EBString getSummaryFromID( String id );

}
