/*
 * Lazily created singleton that stores and reads the user's chosen space and location in the
 * application's ACache, under the fixed keys "user_space" and "user_location". The constructor
 * takes the cache from CustomerApplication once, so every later get and put goes to that same
 * ACache object.
 */
package io.talvilia.client.util;

import io.talvilia.client.base.CustomerApplication;
import io.talvilia.client.bean.LocationModel;
import io.talvilia.client.model.SpacesModel;
import io.talvilia.client.util.file.ACache;

/**
 * cache工具类
 */

public class AcacheUtil {

    private ACache cache;

    private static AcacheUtil acacheUtil;

    private AcacheUtil() {
        cache = CustomerApplication.getCache();
    }

    public static AcacheUtil getInstance() {
        if (null == acacheUtil) {
            acacheUtil = new AcacheUtil();
        }
        return acacheUtil;
    }

    /**
     * 用于获取用户当前选中的目标空间
     */
    public SpacesModel getCacheCurrentSpace() {
        return cache.getObject("user_space", SpacesModel.class);
    }

    /**
     * 用于缓存用户当前选中的目标空间
     */
    public void setCacheCurrentSpace(SpacesModel spacesModel) {
        cache.put("user_space", spacesModel);
    }

    /**
     * 用于获取缓存的当前位置
     */
    public LocationModel getCurrentCacheLocation() {
        return cache.getObject("user_location", LocationModel.class);
    }

    /**
     * 用于缓存用户所在的位置的信息
     */
    public void setCacheCurrentLocation(LocationModel locationModel) {
        cache.put("user_location", locationModel);
    }

}
