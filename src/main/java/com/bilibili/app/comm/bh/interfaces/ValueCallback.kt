/*
 * Subtype of Android's ValueCallback that restates onReceiveValue with a nullable value, so
 * implementations also fit where the platform type is expected.
 */
package com.bilibili.app.comm.bh.interfaces

interface ValueCallback<T> : android.webkit.ValueCallback<T> {
    override fun onReceiveValue(value: T?)
}
