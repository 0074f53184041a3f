/*
 * A base Application that forwards lifecycle events to an IApp delegate supplied by the subclass
 * through currentApp. attachBaseContext must run first: it picks the real application, attaches it
 * to BiliContext, finds the delegate and calls its attach hook. onCreate then sets up the WebView
 * data directory, calls the create hook, and posts the created hook to the front of the main
 * handler queue. Activity lifecycle callbacks go either to the platform or to BiliContext,
 * depending on their type.
 */
package com.bilibili.base

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import androidx.core.os.TraceCompat

abstract class BaseBiliApplication : Application() {
    /**
     * Set only at the end of attachBaseContext; onCreate, onTrimMemory and the posted callback
     * read it and throw if attach never completed.
     */
    private lateinit var self: IApp

    protected lateinit var realApplication: Application

    @TargetApi(28)
    private fun getProcess(): String {
        val name = getProcessName()
        return TextUtils.isEmpty(name).let {
            if (!it) {
                name
            } else {
                BiliContext.currentProcessName()
            }
        }
    }

    @TargetApi(28)
    private fun setWebViewProcPath() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                val curProcess = getProcess()
                // A process whose name contains ":web" gets a suffix with its colons replaced,
                // e.g. "pkg:web" becomes "pkg_web". A name with no colon is treated as the main
                // process and keeps its full name. Any other process has WebView disabled.
                if (curProcess.contains(":web")) {
                    WebView.setDataDirectorySuffix(curProcess.replace(":", "_"))
                    Log.i("BaseBiliApplication", "WebView data suffix: ${curProcess.replace(":", "_")}")
                } else if(curProcess.indexOf(":") == -1) {
                    WebView.setDataDirectorySuffix(curProcess)
                    Log.i("BaseBiliApplication", "$curProcess is main process")
                } else {
                    WebView.disableWebView()
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Uses [base] as the real application when it is one, otherwise this instance.
     */
    override fun attachBaseContext(base: Context?) {
        realApplication = if (base is Application) {
            base
        } else {
            this
        }
        // When realApplication is this, its base context is still null at this point, so the
        // passed base is used.
        super.attachBaseContext(realApplication.baseContext ?: base)

        try {
            BiliContext.attachApplication(realApplication)
        } catch (e: NoClassDefFoundError) {
            throw IllegalStateException("Error: please keep BiliContext in main-dex", e)
        }

        val app = try {
            TraceCompat.beginSection("BLA findApp")
            currentApp()
        } finally {
            TraceCompat.endSection()
        }
        try {
            TraceCompat.beginSection("BLA onApplicationAttach")
            app.onApplicationAttach(realApplication)
        } finally {
            TraceCompat.endSection()
        }
        self = app
    }

    fun attachBaseContextWrapper(base: Context?) {
        attachBaseContext(base)
    }

    override fun getApplicationContext() =
        baseContext?.applicationContext ?: realApplication

    abstract fun currentApp(): IApp

    override fun onCreate() {
        super.onCreate()
        try {
            TraceCompat.beginSection("BLA onApplicationCreate")
            setWebViewProcPath()
            self.onApplicationCreate(realApplication)
        } finally {
            TraceCompat.endSection()
        }

        // Posting to the front of the queue runs onApplicationCreated soon after onCreate, ahead
        // of messages already queued.
        BiliContext.mainHandler.postAtFrontOfQueue {
            try {
                TraceCompat.beginSection("BLA onApplicationCreated")
                self.onApplicationCreated(realApplication)
            } finally {
                TraceCompat.endSection()
            }
        }
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        self.onTrimMemory(level)
    }

    override fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        // BiliContext's own callback type is registered with the platform, on this instance or on
        // the real application. All other callbacks are kept by BiliContext.
        if (callback is BiliContext.ActivityLifecycleCallback) {
            if (realApplication == this) {
                super.registerActivityLifecycleCallbacks(callback)
            } else {
                realApplication.registerActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.registerActivityLifecycleCallbacks(callback)
        }
    }

    override fun toString(): String {
        return "BiliApplication($packageName)@${Integer.toHexString(hashCode())}"
    }

    override fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks?) {
        if (callback is BiliContext.ActivityLifecycleCallback) {
            if (realApplication == this) {
                super.unregisterActivityLifecycleCallbacks(callback)
            } else {
                realApplication.unregisterActivityLifecycleCallbacks(callback)
            }
        } else {
            BiliContext.unregisterActivityLifecycleCallbacks(callback)
        }
    }
}
