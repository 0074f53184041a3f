/*
 * Comment hooks: opening an input bar that reports through a CommentInputCallback and returns a
 * Boolean, forwarding activity results, and intercepting links.
 */
package com.bilibili.moduleservice.main

import android.app.Activity
import android.content.Context
import android.content.Intent

interface CommentService {

    fun openCommentInputBar(activity: Activity?, oid: Long, type: Int, rpid: Long, nickName: String?, placeHolder: String?, callback: CommentInputCallback?): Boolean

    fun callbackActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun commentIntentInterceptor(context: Context?, link: String?, scene: String?)
}
