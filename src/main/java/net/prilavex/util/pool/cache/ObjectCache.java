package net.prilavex.util.pool.cache;

/*
 * 缓冲池, 主要存放各种对象及其所使用的某些资源
 */
public interface ObjectCache {
    /**
     * A size of 0 means no limit; setSize takes the same value for an unbounded cache.
     */
    public static final int UNLIMITED_SIZE = 0;

    /*
     * 获取key所在的所有对象
     */
    public Object getObject(Object key);

    /*
     * 使用对象, 设为in use状态, 如果没有可用的对象则创建对象
     */
    public Object useObject(Object key);

    /*
     * 释放对象, 把它设为非inUse状态
     */
    public void returnObject(Object key, Object object);

    /*
     * 删除key所在的所有对象
     */
    public void removeObjects(Object key);

    /*
     * 设定最大容量, 容量为0表无限制
     */
    public void setSize(int newSize);

    /*
     * 关闭cache
     */
    public void close();
}
