/*
 * Declares lookups for a time preference resource, an episode's play time and reserve data.
 */
package com.bilibili.bangumi

import android.content.Context

interface BangumiRelateService {
    fun getTimePreferenceResourceId(): Int

    fun getEpPlayTime(context: Context, epId: String?): Long

    fun isHasReserveData(): Boolean
}
