/*
 * Receives URL-load notices, and the default body of onLoadUrl does nothing.
 */
package com.bilibili.app.comm.bh

interface IWebBehaviorObserver {
    fun onLoadUrl(url: String) {}
}
