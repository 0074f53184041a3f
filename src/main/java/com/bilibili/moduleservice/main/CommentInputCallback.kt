/*
 * Called after a comment send succeeds, with nullable comment, params and result strings.
 */
package com.bilibili.moduleservice.main

interface CommentInputCallback {

    fun onSendSuccessWithResult(comment: String?, params: String?, result: String?)
}
