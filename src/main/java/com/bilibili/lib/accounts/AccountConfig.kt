/*
 * Holds the account library's process-wide settings. init first sets up Foundation with a
 * preferences file under filesDir. It then stores paramDelegate, initialises the BiliAccounts
 * instance and installs the optional ab and config lookups. Until init replaces them, ab and
 * config just return the caller's default. paramDelegate is lateinit, so reading it before init
 * throws.
 */
package com.bilibili.lib.accounts

import android.app.Application
import androidx.annotation.RestrictTo
import com.bilibili.lib.accounts.utils.BiliAccountsReporter
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.foundation.Foundation
import java.io.File

object AccountConfig {

    /**
     * Default example: ab("any.key", true) gives true before init supplies a lookup.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var ab: (key: String, def: Boolean) -> Boolean = { _, def -> def }
        private set

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    var config: (key: String, def: String) -> String = { _, def -> def }
        private set

    fun init(
        app: Application,
        paramDelegate: CommonParamDelegate,
        deviceMetaDelegate: DeviceMetaDelegate?,
        reportDelegate: BiliAccountsReporter.ReportDelegate? = null,
        ab: ((String, Boolean) -> Boolean)? = null,
        config: ((String, String) -> String)? = null
    ) {
        // Foundation's version comes from paramDelegate.internalVersion, which defaults to 0.
        Foundation.init(
            app,
            app.getBLSharedPreferences(
                File(app.filesDir, "foundation.sp"),
                true
            ),
            Foundation.Configuration(paramDelegate.internalVersion)
        )
        this.paramDelegate = paramDelegate
        BiliAccounts.get(app).init(deviceMetaDelegate, reportDelegate)
        //set ab and config delegate
        ab?.let { this.ab = it }
        config?.let { this.config = it }
    }


    /**
     * 获取一些公共参数
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    lateinit var paramDelegate: CommonParamDelegate

}
