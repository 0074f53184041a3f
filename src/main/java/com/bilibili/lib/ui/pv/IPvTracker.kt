/*
 * Contract a page implements to say whether and under which ids its views are reported.
 */
package com.bilibili.lib.ui.pv

/**
 * A page whose views are reported with its pv id and supply id.
 */
interface IPvTracker {
    fun shouldReportPv(): Boolean

    fun getPvId(): String

    fun getSupplyId(): String?
}
