/*
 * Tracks the selected bottom tab for the whole process. onTabSelectedChange passes a page URL to
 * every registered listener. The current tab URL and tag are stored in the global key-value
 * preferences. Each preference access first needs BiliContext.application(); when that is null,
 * the getters return null and the setter does nothing.
 */
package com.bilibili.lib.homepage.util

import android.app.Application
import com.bilibili.base.BiliContext
import com.bilibili.base.BiliGlobalPreferenceHelper
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import tv.danmaku.android.log.LogFacade

object BottomTabSelectedHelper {
    private val TAG = "BottomTabSelectedHelper"
    private val PREF_KEY_CURRENT_BOTTOM_TAB_URL = "pref_key_current_bottom_tab_url"
    private val PREF_KEY_CURRENT_BOTTOM_TAB_TAG = "pref_key_current_bottom_tab_tag"
    /**
     * Listeners are notified in the order they were registered, and registerOnTabChangeListener
     * refuses duplicates.
     */
    private val mListener = mutableListOf<OnTabChangeListener>()
    @JvmField
    public var isRecommendPage = true
    @JvmStatic
    fun onTabSelectedChange(pageUrl:String){
        LogFacade.e(TAG, "onTabSelectedChange pageUrl=" + pageUrl)
        // This iterates the live list, so listeners must not register or unregister from inside
        // onChange.
        for (listener in mListener){
            listener.onChange(pageUrl)
        }
    }

    @JvmStatic
    fun registerOnTabChangeListener(listener: OnTabChangeListener){
        if (mListener.contains(listener)) return
        mListener.add(listener)
    }

    @JvmStatic
    fun unregisterOnTabChangeListener(listener: OnTabChangeListener){
        // Removing a listener that was never registered leaves the list unchanged.
        mListener.remove(listener)
    }


    /**
     * Returns the tag saved by setCurrentBottomTabUrl, or null if none was saved.
     */
    fun getCurrentBottomTabTag() : String? {
        val application = BiliContext.application()
        if (application != null) {
            val  sharedPreferences = BiliGlobalPreferenceHelper.getBLKVSharedPreference( application)
            return sharedPreferences.getString(PREF_KEY_CURRENT_BOTTOM_TAB_TAG, null)
        }
        return null
    }

    fun getCurrentBottomTabUrl() : String? {
        val application = BiliContext.application()
        if (application != null) {
            val  sharedPreferences = BiliGlobalPreferenceHelper.getBLKVSharedPreference( application)
            return sharedPreferences.getString(PREF_KEY_CURRENT_BOTTOM_TAB_URL, null)
        }
        return null
    }

    fun setCurrentBottomTabUrl(pageUrl: String,tag:String){
        val application = BiliContext.application()
        if (application != null) {
            val  sharedPreferences = BiliGlobalPreferenceHelper.getBLKVSharedPreference( application)
            // URL and tag go through one editor so they are committed together; apply() writes
            // them in the background.
            val editor=sharedPreferences.edit()
                .putString(PREF_KEY_CURRENT_BOTTOM_TAB_URL, pageUrl)
                .putString(PREF_KEY_CURRENT_BOTTOM_TAB_TAG,tag)
               editor.apply()
            LogFacade.e(TAG, "pageUrl=" + pageUrl + "   tag="+ tag)
        }

    }
    interface OnTabChangeListener {
        fun onChange(pageUrl: String)
    }
}
