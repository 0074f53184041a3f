/*
 * Decision handle given with an SSL error, letting the receiver either proceed or cancel.
 */
package com.bilibili.app.comm.bh.interfaces

interface SslErrorHandler {
    fun proceed()
    fun cancel()
}
