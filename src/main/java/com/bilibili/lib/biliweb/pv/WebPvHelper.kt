/*
 * Tracks H5 page views, counting each page shown in the web container as one view, and reports
 * start and end pairs to PageViewTracker. Page info from the JS bridge arrives through
 * handlePvCallback, becomes the current page and is started at once. mReportPvInfo remembers the
 * last started info, so repeats are skipped. Lifecycle calls drive the rest: onCreate and
 * onDestroy add and remove the background listener, onStart re-sends a start after a stop or
 * background switch, onStop sends the end, and onPageStarted closes the previous page on
 * navigation. Pages without bridge info fall back to a default event timed from mDefaultPvStart.
 */
package com.bilibili.lib.biliweb.pv

import android.text.TextUtils

import com.bilibili.lib.jsbridge.special.PvInfo
import com.bilibili.pvtracker.PageViewTracker

/**
 * h5的pv统计逻辑, h5下一个页面算一个pv
 */
class WebPvHelper {
    /**
     * Page whose view is open. onPageStarted clears it on navigation, so the next page uses the
     * default event until the bridge reports again.
     */
    private var mCurPvInfo: PvInfo? = null
    /**
     * Last info a start was sent for, compared with != so the same info is not started twice.
     * onStop nulls it so the next onStart reports again.
     */
    private var mReportPvInfo: PvInfo? = null
    /**
     * Set by the tracker's background callback. onStart then forces the load type to enter and
     * re-sends the start.
     */
    private var mIsSwitchBackground = false
    private val mSwitchListener = PageViewTracker.OnSwitchToBackgroundListener {
        mIsSwitchBackground = true
    }
    /**
     * Start time of the default event, reset in onStart and after each navigation.
     */
    private var mDefaultPvStart: Long = 0
    /**
     * The first onPageStarted is the initial load, so no earlier page needs closing.
     */
    private var isFirstPageStart = true
    private var mIsReportPv = true

    private fun convertToExtraMap(
        paramsMap: Map<String, Any>?
    ): Map<String, String> {
        val map = HashMap<String, String>()
        if (paramsMap == null) {
            return map
        }
        for (key in paramsMap.keys) {
            // Each value becomes its toString text, so a null value turns into "null".
            map[key] = paramsMap[key].toString()
        }
        return map
    }

    private fun doEndReport(pvInfo: PvInfo?) {
        if (pvInfo == null) {
            return
        }
        val extra = convertToExtraMap(pvInfo.paramsMap)
        var loadType = 0
        // A missing or unparsable load type leaves 0 (enter). For example, "1" gives 1 (back),
        // while "x" stays 0.
        try {
            if (extra[KEY_LOAD_TYPE] != null) {
                loadType = extra[KEY_LOAD_TYPE]!!.toInt()
            }
        } catch (e: NumberFormatException) {
        }

        PageViewTracker.endInH5(
                pvInfo.eventId,
                loadType,
                System.currentTimeMillis(),
                extra
        )
    }

    private fun doStartReport(pvInfo: PvInfo?) {
        if (pvInfo == null) {
            return
        }
        val extra = convertToExtraMap(pvInfo.paramsMap)

        var loadType = 0
        try {
            if (extra[KEY_LOAD_TYPE] != null) {
                loadType = extra[KEY_LOAD_TYPE]!!.toInt()
            }
        } catch (e: NumberFormatException) {
        }

        PageViewTracker.startInH5(
                pvInfo.eventId,
                loadType,
                System.currentTimeMillis(),
                extra
        )
    }

    /**
     * Sends the default event as a start at mDefaultPvStart and an end now, both with load type
     * enter.
     */
    private fun reportDefaultPvEvent(url: String) {
        val map = HashMap<String, String>()
        map["url"] = url
        PageViewTracker.startInH5(
                DEFAULT_PV_EVENT,
                LOAD_TYPE_ENTER,
                mDefaultPvStart,
                map
        )
        PageViewTracker.endInH5(
                DEFAULT_PV_EVENT,
                LOAD_TYPE_ENTER,
                System.currentTimeMillis(),
                map
        )
    }

    fun getCurrentPvEventID(): String {
        return if (mCurPvInfo != null) mCurPvInfo!!.eventId else DEFAULT_PV_EVENT
    }

    fun handlePvCallback(pvInfo: PvInfo?) {
        if (!mIsReportPv) {
            return
        }
        // A null info or the same info as the last start is ignored.
        if (pvInfo != null && pvInfo != mReportPvInfo) {
            mCurPvInfo = pvInfo
            doStartReport(pvInfo)
            mReportPvInfo = pvInfo
        }
    }

    fun onCreate() {
        if (!mIsReportPv) {
            return
        }
        val tracker = PageViewTracker.getInstance()
        tracker.registerSwitchToBackgroundListener(mSwitchListener)
    }

    fun onDestroy() {
        if (!mIsReportPv) {
            return
        }
        val tracker = PageViewTracker.getInstance()
        tracker.unregisterSwitchToBackgroundListener(mSwitchListener)
    }

    fun onPageStarted(url: String?) {
        if (!mIsReportPv) {
            return
        }

        if (!TextUtils.isEmpty(url)) {
            //如果H5没注册jsbridge或者是reportPvInfo，需要DEFAULT_PV_EVENT 去做pv统计
            if (!isFirstPageStart) {
                // The page is being left for a new one, so its view ends with load type enter.
                if (mCurPvInfo != null) {
                    //用来在H5页面跳转到新的H5页面
                    PageViewTracker.endInH5(
                            mCurPvInfo!!.eventId,
                            LOAD_TYPE_ENTER,
                            System.currentTimeMillis(),
                            convertToExtraMap(mCurPvInfo!!.paramsMap)
                    )
                    mCurPvInfo = null
                } else {
                    // The isEmpty check above ensures url is non-null here.
                    reportDefaultPvEvent(url!!)
                }
                mDefaultPvStart = System.currentTimeMillis()
            }
        }
        // Cleared even for an empty url, so only the very first call is skipped.
        isFirstPageStart = false
    }

    fun onStart() {
        if (!mIsReportPv) {
            return
        }

        mDefaultPvStart = System.currentTimeMillis()
        if (mCurPvInfo == null) {
            return
        }

        // A start is re-sent after onStop nulled mReportPvInfo, after a new info arrived, or after
        // a background switch.
        if (mCurPvInfo != mReportPvInfo || mIsSwitchBackground) {
            //当前显示事件 和 上次上报的页面事件不一致 或者是切换过后台那么就需要上报页面开始事件
            if (mIsSwitchBackground) {
                (mCurPvInfo!!.paramsMap as MutableMap<String, Any>)[KEY_LOAD_TYPE] =
                        LOAD_TYPE_ENTER
            }
            doStartReport(mCurPvInfo)
            mReportPvInfo = mCurPvInfo
            mIsSwitchBackground = false
        }
    }

    fun onStop(url: String) {
        if (!mIsReportPv) {
            return
        }

        if (mCurPvInfo != null) {
            doEndReport(mCurPvInfo)
            (mCurPvInfo!!.paramsMap as MutableMap<String, Any>)[KEY_LOAD_TYPE] =
                    LOAD_TYPE_BACK
            mReportPvInfo = null
        } else {
            reportDefaultPvEvent(url)
        }
    }

    fun setIsReportPv(isReportPv: Boolean) {
        mIsReportPv = isReportPv
    }

    companion object {
        private const val LOAD_TYPE_ENTER = 0
        private const val LOAD_TYPE_BACK = 1
        private const val DEFAULT_PV_EVENT = "public.webview.0.0.pv"
        private const val KEY_LOAD_TYPE = "loadType"
    }
}
