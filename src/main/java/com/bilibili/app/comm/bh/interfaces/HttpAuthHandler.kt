/*
 * Handler for an HTTP auth challenge that either proceeds with a username and password or cancels.
 */
package com.bilibili.app.comm.bh.interfaces

interface HttpAuthHandler {
    fun useHttpAuthUsernamePassword(): Boolean
    fun cancel()
    fun proceed(username: String?, password: String?)
}
