/*
 * Deprecated callback whose single method passes a new quota value as a Long.
 */
package com.bilibili.app.comm.bh.interfaces

@Deprecated("")
interface QuotaUpdater {
    fun updateQuota(quota: Long)
}
