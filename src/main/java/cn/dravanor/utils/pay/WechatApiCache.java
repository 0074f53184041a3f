/*
 * Keeps up to four IWXAPI instances in an LRU cache keyed by app id and tracks which app id is
 * current. getOrCreateApi builds an instance on a cache miss and registers the app id only when
 * WeChat is installed. switchAppId detaches and drops the cached instance of the previous id when
 * the id changes.
 */
package cn.dravanor.utils.pay;

import androidx.collection.LruCache;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Weixin Api Cache
 */
public class WechatApiCache {

    /**
     * Holds at most 4 entries. An entry evicted for space is dropped without detach, because only
     * unregister calls detach.
     */
    private static LruCache<String, IWXAPI> apiCache = new LruCache<>(4);
    private static String currentAppId = null;

    public static void unregister(String appId) {
        IWXAPI iwxapi = apiCache.remove(appId);
        if (iwxapi != null) {
            iwxapi.detach();
        }
    }

    public static synchronized IWXAPI getOrCreateApi(Context context, String appId) {
        IWXAPI iwxapi = apiCache.get(appId);
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
            if (iwxapi.isWXAppInstalled()) {
                iwxapi.registerApp(appId);
            }
            apiCache.put(appId, iwxapi);
        }
        return iwxapi;
    }

    public static IWXAPI getCurrentApi(Context context) {
        // Returns null until switchAppId has set an id. After that it returns the cached instance,
        // creating it if needed.
        return currentAppId == null ? null : getOrCreateApi(context, currentAppId);
    }

    public static void switchAppId(String appId) {
        synchronized (WechatApiCache.class) {
            boolean hasIdChanged = !TextUtils.equals(currentAppId, appId);
            // For example, with current id "a" cached, switching to "b" detaches and removes "a".
            // Switching to the same id, or switching while no id is current, leaves the cache
            // untouched.
            if (hasIdChanged & (currentAppId != null) &&
                    (apiCache.get(currentAppId) != null)) {
                unregister(currentAppId);
            }
        }
        currentAppId = appId;
    }
}
