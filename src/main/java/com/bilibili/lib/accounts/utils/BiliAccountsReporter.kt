/*
 * Forwards HTTP responses to one replaceable report delegate; until a delegate is set, every
 * report is dropped.
 */
package com.bilibili.lib.accounts.utils

import okhttp3.Response

object BiliAccountsReporter {
    private var reportDelegate: ReportDelegate? = null

    fun reportResponse(response: Response?) {
        reportDelegate?.reportResponse(response)
    }

    fun setReportDelegate(delegate: ReportDelegate?) {
        this.reportDelegate = delegate
    }

    interface ReportDelegate {
        fun reportResponse(response: Response?)
    }
}
