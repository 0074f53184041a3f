/*
 * The two answers a JS dialog can receive, each given as a call with no arguments.
 */
package com.bilibili.app.comm.bh.interfaces

/**
 * Answer to a JS alert or confirm dialog: confirm or cancel.
 */
interface JsResult {
    fun cancel()
    fun confirm()
}
