/*
 * Top-level helpers for the comment bridge calls of BiliJsBridgeCallHandlerAbilityV2.
 * replyRootComment moves to the UI thread, looks up the "default" CommentService and opens its
 * comment input bar with ids taken from the request. It uses two callback ids: callbackId reports
 * whether the bar could be shown, and "onReplyCallbackId" later receives the posted comment's
 * result.
 */
package com.bilibili.lib.jsbridge.common

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bilibili.droid.thread.HandlerThreads
import com.bilibili.lib.blrouter.BLRouter
import com.bilibili.moduleservice.main.CommentInputCallback
import com.bilibili.moduleservice.main.CommentService

fun callbackCommentSuccess(result: JSONObject, replyId: String, handler: BiliJsBridgeCallHandlerAbilityV2) {
    handler.callbackToJS(replyId, result)
}

//评论输入框是否成功弹出的回调
fun callbackShowInputBar(isSuccess: Boolean, callbackId: String, handler: BiliJsBridgeCallHandlerAbilityV2) {
    // The code is 1 when the bar was shown and 0 when it was not.
    val result = JSONObject()
    result["code"] = if (isSuccess) 1 else 0
    handler.callbackToJS(callbackId, result)
}

fun replyRootComment(data: JSONObject?,
                             callbackId: String?,
                             handler: BiliJsBridgeCallHandlerAbilityV2) {
    data ?: return
    callbackId ?: return
    // The input bar is UI, so the lookup and the open call run on the UI thread.
    HandlerThreads.runOn(HandlerThreads.THREAD_UI, Runnable {
        val replyId = data.getString("onReplyCallbackId")
        val commentService =
                BLRouter.getServices(CommentService::class.java).get("default")

        /**
         * 评论服务不存在时回调失败，避免 JS 端一直收不到回调
         */
        commentService ?: callbackShowInputBar(false, callbackId, handler)
        commentService?.run {
            // Missing fields default to 0, "" or false. A request without "disabled" therefore
            // opens the bar.
            val oid = data.getLong("oid") ?: 0L
            val rpid = data.getLong("rpid") ?: 0L
            val type = data.getInteger("type") ?: 0
            val nickname = data.getString("nickname") ?: ""
            val disabled = data.getBoolean("disabled") ?: false
            val placeHolder = data.getString("placeholder")
            // A disabled request opens nothing and sends no reply.
            if (disabled) {
                return@Runnable
            }
            // The bar is attached to the activity unwrapped from the host context of the handler's
            // behavior.
            openCommentInputBar(
                    BiliJsBridgeUtils.getWrapperActivity(handler.getJBBehavior()?.getHostContext()),
                    oid, type, rpid, nickname, placeHolder,
                    object : CommentInputCallback {
                        override fun onSendSuccessWithResult(comment: String?,
                                                             commentParams: String?,
                                                             commentResult: String?) {
                            // The service's result string is sent as {"data": parsed}. If parsing
                            // throws, JS still gets an empty object on the reply id.
                            try {
                                callbackCommentSuccess(JSONObject().apply {
                                    this["data"] = JSON.parseObject(commentResult)
                                }, replyId, handler)
                            } catch (e: Exception) {
                                callbackCommentSuccess(JSONObject(0), replyId, handler)
                            }
                        }
                    })
        }
    }
    )
}
