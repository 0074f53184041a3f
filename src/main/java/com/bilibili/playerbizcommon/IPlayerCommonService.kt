/*
 * Contract for reading the auto-play flag, showing a feedback fragment for a video, and a
 * context-based fetchNew call.
 */
package com.bilibili.playerbizcommon

import android.content.Context

interface IPlayerCommonService {

    fun isAutoPlay(): Boolean

    fun showFeedbackFragment(context: Context, avid: Long, cid: Long, seasonId: Long, isBangumi: Boolean, isSkipOptionShow: Boolean, isLandscape: Boolean, quality: String?, spmid: String?, fromSpmid: String?)

    fun fetchNew(context: Context)
}
