/*
 * Sends a like request to the "like" API and routes the server's JSON reply to a ViewEvents
 * callback. sendLikeRequest stops if checkLoginOrHandle reports the user is logged out or if the
 * handler is not ready. Otherwise it posts the id, type and action with a callback from
 * createResponseCallback. That callback runs parseAndDispatch when the reply arrives, which
 * reports either the error pair or the parsed JSON to the handler. The object keeps no state
 * between calls.
 */
package cn.dravanor.utils

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import cn.dravanor.DravaNorApplication
import cn.dravanor.paging.ToastViewable
import cn.dravanor.paging.ViewEvents
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject

/**
 * 点赞请求工具
 *
 * 封装点赞请求的发送、检查和响应处理。
 */
object LikeRequestUtil {

    /**
     * 创建点赞请求
     *
     * @param context Context 用于显示 toast
     * @param id 点赞目标 ID
     * @param type 点赞类型
     * @param action 点赞动作
     * @param handler 回调处理器
     */
    @JvmStatic
    fun sendLikeRequest(
        context: Context?,
        id: String,
        type: Int,
        action: Int,
        handler: ToastViewable
    ) {
        // A true result means the user is logged out and the handler has already been given the
        // context, so no request is made.
        if (checkLoginOrHandle(context, handler)) return
        // Nothing is sent unless handler.isReady is true.
        if (!handler.isReady) return

        // The id, type and action are sent twice: once as query entries in the list and once as
        // the form body.
        OkHttpWrapper.postApi(
            "like",
            listOf(
                "method=like",
                "id=$id",
                "type=$type",
                "action=$action"
            ),
            buildFormBody(
                "id" to id,
                "type" to type.toString(),
                "action" to action.toString()
            ),
            createResponseCallback(context, handler)
        )
    }

    /**
     * 检查是否登录
     *
     * 如果未登录，交给 handler 处理并返回 true
     */
    @JvmStatic
    fun checkLoginOrHandle(context: Context?, handler: ViewEvents): Boolean {
        // A logged-in user gives false, which lets the caller go on and send its request.
        if (DravaNorApplication.isLoggedIn()) return false

        // 未登录
        handler.attachContext(context)
        // True tells the caller to stop.
        return true
    }

    /**
     * 创建点赞响应回调
     *
     * 处理服务器响应，显示结果或错误提示
     */
    @JvmStatic
    fun createResponseCallback(context: Context?, cb: ViewEvents): RequestCallback {
        // The context is captured here and is used only when the reply arrives, which may be after
        // the screen has changed state.
        return RequestCallback { response -> parseAndDispatch(context, cb, response) }
    }

    /**
     * 内部响应处理
     *
     * 解析服务器返回的 JSON 响应并分发给回调，出错时显示提示
     */
    private fun parseAndDispatch(context: Context?, cb: ViewEvents, response: String) {
        // When no Activity is found, parent is null, so the finishing check below is skipped and
        // no logout is started.
        val parent = context.findActivity()
        // This return comes before the try block, so onCreated is not called for a reply that is
        // dropped here.
        if (cb.isActive && parent != null && parent.isFinishing) return

        try {
            // If parseJson gives null, no callback runs except onCreated in the finally block.
            val json: JSONObject = response.parseJson() ?: return
            if (json.hasErrors()) {
                val pair = json.getErrorPair()

                // Error code 401 starts an asynchronous logout, which needs the Activity found
                // above.
                if (pair.first == 401) {
                    parent?.let {
                        DravaNorApplication.getInstance().logoutAsync(it)
                    }
                }

                // Only a context that is itself a resumed LifecycleOwner shows the toast; the
                // handler still receives the pair in every error case.
                if (context is LifecycleOwner &&
                    context.lifecycle.currentState == Lifecycle.State.RESUMED) {
                    context.showToastText(pair.second)
                }
                cb.onPairChanged(pair)
            } else {
                cb.onJsonReceived(json)
            }
            cb.onJsonFailed(json)

        } catch (e: JSONException) {
            // ignore
        } finally {
            // This runs after the error branch, the success branch, a null parse and a swallowed
            // JSONException alike.
            cb.onCreated()
        }
    }
}
