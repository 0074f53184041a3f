/*
 * Reads the SIM operator code and the short name of the default time zone as plain strings.
 */
package com.bilibili.commons

import android.content.Context
import android.telephony.TelephonyManager
import java.util.TimeZone
import tv.danmaku.android.log.LogFacade

object PhoneInfoUtils {
    const val TAG = "PhoneInfoUti"

    fun getSimCode(context: Context?): String {
        // A null context or any failure is logged and yields an empty string.
        return try {
            ((context!!.getSystemService(Context.TELEPHONY_SERVICE)) as TelephonyManager).simOperator
        } catch (ex: Exception) {
            LogFacade.e(TAG, ex.message)
            ""
        }
    }

    fun getTimeZone(): String {
        val timeZone = TimeZone.getDefault()
        return timeZone.getDisplayName(false, TimeZone.SHORT)
    }
}
