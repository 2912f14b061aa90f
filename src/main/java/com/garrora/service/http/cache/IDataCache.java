package com.garrora.service.http.cache;

/**
 * 数据缓存接口
 */
public interface IDataCache {
    /**
     * 存储数据
     */
    boolean put(String key, byte[] result);

    /**
     * 获取数据
     */
    String get(String key);

    /**
     * 移除数据
     */
    boolean remove(String key);
}
