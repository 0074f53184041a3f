/*
 * Shares one screenshot watcher among any number of registered listeners. register adds a listener
 * and lazily builds a HandlerThread, a ScreenshotObserver registered on the external images
 * collection, and its file watchers. The observer reports to an internal listener that fans out to
 * every entry in mListeners. unregister removes a listener and, once none remain, unregisters the
 * observer, stops its watchers and quits the thread, so the next register rebuilds everything.
 */
package com.bilibili.droid.screenshot

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.provider.MediaStore

object ScreenshotUtil {

    interface Listener {
        fun onScreenShotTaken(filePath: String?)
    }

    private var mHandlerThread: HandlerThread? = null
    private var mScreenShotObserver: ScreenshotObserver? = null
    /**
     * Duplicates are allowed: a listener added twice is called twice and needs two unregisters.
     */
    private val mListeners = ArrayList<Listener>()

    private fun checkPermission(context: Context): Boolean {
        return context.checkPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE, Process.myPid(), Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun initIfNeed(context: Context) {
        // If only one of the pair exists, the old thread is quit and its watchers stopped before
        // both are rebuilt.
        if (mHandlerThread == null || mScreenShotObserver == null) {
            // Only the application context is used, so no Activity is referenced by the observer.
            val app = context.applicationContext
            mHandlerThread?.quit()
            mScreenShotObserver?.stopFileObserver()
            val handlerThread = HandlerThread("screen-shot-watcher").apply { start() }
            val handler = Handler(handlerThread.looper)
            val resolver = app.contentResolver
            val listenerInternal = object : Listener {
                override fun onScreenShotTaken(filePath: String?) {
                    for (listener in mListeners) {
                        listener.onScreenShotTaken(filePath)
                    }
                }
            }
            val observer = ScreenshotObserver(handler, resolver, listenerInternal)
            app.contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
            observer.startFileObserver()
            mScreenShotObserver = observer
            mHandlerThread = handlerThread
        }
    }

    private fun releaseThreadIfNeed(context: Context) {
        // Teardown runs only after the last listener is gone; with nothing built, the null-safe
        // calls do nothing.
        if (mListeners.size == 0) {
            mScreenShotObserver?.run {
                stopFileObserver()
                val app = context.applicationContext
                app.contentResolver.unregisterContentObserver(this)
            }
            mHandlerThread?.quit()
            mHandlerThread = null
            mScreenShotObserver = null
        }
    }

    fun register(context: Context?, listener: Listener?) {
        if (context == null || listener == null) {
            return
        }
        // Without READ_EXTERNAL_STORAGE, the listener is silently not added.
        if (!checkPermission(context)) {
            return
        }
        mListeners.add(listener)
        initIfNeed(context)
    }

    fun unregister(context: Context?, listener: Listener?) {
        if (context == null || listener == null) {
            return
        }
        mListeners.remove(listener)
        releaseThreadIfNeed(context)
    }

}
