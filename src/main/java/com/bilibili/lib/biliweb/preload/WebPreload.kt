/*
 * Keeps a small stack of WebViews built on a MutableContextWrapper over the application context,
 * so a page can take an already created view instead of building one. init replaces the stack with
 * one view that has already started loading a page, and prepare refills it up to MAX_PRELOAD_SIZE.
 * obtain and obtainWithFlag pop a cached view and point its wrapper at the caller's context. When
 * the stack is empty, they build a new view on that context. All methods are marked @UiThread and
 * share the stack without locking.
 */
package com.bilibili.lib.biliweb.preload

import android.content.Context
import android.content.MutableContextWrapper

import androidx.annotation.UiThread

import com.bilibili.app.comm.bh.BiliWebView
import com.bilibili.base.BiliContext

import java.util.Stack

import kotlin.Pair

import tv.danmaku.android.log.LogFacade

/**
 * Simple WebView Preloader.
 */
object WebPreload {
    /**
     * Only prepare checks this cap. init always pushes one view onto its fresh stack.
     */
    private const val MAX_PRELOAD_SIZE = 1
    private const val TAG = "WebPreload"

    private var stack = Stack<BiliWebView>()

    @UiThread
    fun init() {
        stack = Stack()
        val bw = BiliWebView(MutableContextWrapper(BiliContext.application()))
        bw.loadUrl("https://www.videosite.example/gentleman/appread")
        stack.push(bw)
        LogFacade.debug(TAG, "init success")
    }

    @UiThread
    fun obtain(context: Context): BiliWebView {
        LogFacade.debug(TAG, "obtain")
        if (stack.empty()) {
            LogFacade.debug(TAG, "obtain without cache")
            return BiliWebView(context)
        }
        val bw = stack.pop()
        (bw.context as MutableContextWrapper).baseContext = context
        LogFacade.debug(TAG, "obtain with cache")
        return bw
    }

    @UiThread
    fun obtainWithFlag(context: Context): Pair<BiliWebView, Boolean> {
        LogFacade.debug(TAG, "obtain")
        if (stack.empty()) {
            LogFacade.debug(TAG, "obtain without cache")
            return Pair(BiliWebView(context), false)
        }
        val bw = stack.pop()
        // The flag tells the caller whether the view came from the cache. If rebinding the context
        // throws, the popped view is not returned or pushed back, and a new view is returned with
        // false.
        return try {
            (bw.context as MutableContextWrapper).baseContext = context
            LogFacade.debug(TAG, "obtain with cache")
            Pair(bw, true)
        } catch (throwable: Throwable) {
            LogFacade.warn(TAG, "obtain without cache: error context!")
            Pair(BiliWebView(context), false)
        }
    }

    @UiThread
    fun prepare() {
        LogFacade.debug(TAG, "prepare")
        // With a cap of 1, an empty stack gets one new view and a stack that already holds one is
        // left as is.
        if (stack.size < MAX_PRELOAD_SIZE) {
            stack.push(BiliWebView(MutableContextWrapper(BiliContext.application())))
            LogFacade.debug(TAG, "prepare push")
        }
    }
}
