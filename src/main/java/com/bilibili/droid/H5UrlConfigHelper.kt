/*
 * Resolves H5 page URLs per module from a JSON object stored in config under "h5url." followed by
 * the module name. Each parsed module becomes a key-to-URL map cached in h5UrlMap, so config is
 * read and parsed at most once per module after a successful parse. Callers pass one of the
 * MODULE_ names and a page key, and any lookup that finds no URL yields defaultUrl.
 */
package com.bilibili.droid

import com.alibaba.fastjson.JSON
import com.bilibili.lib.blconfig.ConfigManager
import tv.danmaku.android.log.LogFacade

object H5UrlConfigHelper {

    private const val TAG = "H5UrlConfigHelper"
    private const val KEY_NAME = "h5url."

    /**
     * Entries are never replaced or removed, so a later config change is not seen for a module
     * already cached.
     */
    private var h5UrlMap: MutableMap<String, Map<String, String>> = mutableMapOf()

    // <editor-fold defaultstate="expanded" desc="模块名称">
    /**核心主站*/
    const val MODULE_CORE = "core"

    const val MODULE_IM = "im"

    const val MODULE_VIP = "vip"

    /**用户反馈*/
    const val MODULE_USER_FEEDBACK = "user_feedback"

    /**个人信息*/
    const val MODULE_PERSON_INFO = "person_info"

    const val MODULE_RELATION = "relation"

    /**鉴权*/
    const val MODULE_AUTH = "auth"

    /**个人中心*/
    const val MODULE_ACCOUNT_UI = "account_ui"

    const val MODULE_COMMENT = "comment"

    const val MODULE_PAY_COIN = "pay_coin"

    // </editor-fold>

    /**
     * 获取h5配置url
     * @param module 模块
     * @param key h5页面在config的key定位符
     * @param defaultUrl 缺省url，默认值null
     */
    @JvmOverloads
    fun getUrl(module: String, key: String, defaultUrl: String? = null): String? {
        // On a cache hit, a missing key gives null, which falls through to defaultUrl without
        // reading config again.
        return (if (h5UrlMap[module] != null) {
            h5UrlMap.getValue(module)[key].apply { LogFacade.e(TAG, "obtain url from cache ,url = $this") }
        } else {
            val h5Url =
                ConfigManager.config().get("$KEY_NAME$module", "") ?: ""
            val list = mutableMapOf<String, String>()
            JSON.parseObject(h5Url)?.let { json ->
                json.innerMap.takeIf { it !== null }?.let { map ->
                    for ((k, v) in map) {
                        // Values are stringified, so a JSON number 5 is stored as "5".
                        list[k] = v.toString()
                    }
                }
                // Caching happens only when parsing yields an object; otherwise the next call
                // reads config again.
                h5UrlMap[module] = list
                list[key]
            }
                .apply { LogFacade.e(TAG, "obtain url from config ,url = $this") }
        }) ?: defaultUrl
    }

}
