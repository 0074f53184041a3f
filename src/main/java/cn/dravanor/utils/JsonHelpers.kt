/*
 * Wraps fastjson to turn bundle, intent and string values into typed objects and to read the API
 * envelope, where errors, data and pagination sit as top-level keys. createRequest builds a
 * RequestCallback that sends each raw response through processResponse, which runs the caller's
 * blocks in a fixed order. The body builders and applyToUser read the application's current user,
 * so a token is attached only while someone is logged in.
 */
package cn.dravanor.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.dravanor.DravaNorApplication
import cn.dravanor.beans.Pagination
import cn.dravanor.db.User

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.blkv.SharedPrefX

import java.io.IOException

import okhttp3.Call
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import com.bilibili.lib.blkv.getBLSharedPreferences

/**
 * fastjson 的一些方法
 */
inline fun <reified T> Bundle.parseBundleValue(name: String): T {
    // T is taken from the call site through reified generics, so the stored JSON string maps
    // straight to that class.
    return JSON.parseObject(getString(name), T::class.java)
}

inline fun <reified T> JSONObject.parseJsonObjectValue(): T? {
    return JSON.parseObject(toJSONString(), T::class.java)
}

inline fun <reified T> String?.parseJsonStringValue(): T? {
    return JSON.parseObject(this, T::class.java)
}

/**
 * 对当前用户执行block, 返回true则保存, 返回false则不存
 */
fun applyToUser(broadcast: Boolean, block: User.() -> Boolean) {
    // Without a current user the block never runs. When the block returns true, the user is saved
    // and broadcast is passed through.
    DravaNorApplication.getInstance().currentUser?.let { user ->
        if (user.block()) {
            DravaNorApplication.getInstance().saveCurrentUser(broadcast)
        }
    }
}

/**
 * 创建常用的请求回调
 */
fun createRequest(
    context: Context? = null,
    cancel: Boolean = true,
    tryBlock: ((JSONObject) -> Unit)? = null,
    errBlock: ((Pair<Int, String>) -> Unit)? = null,
    finallyBlock: (() -> Unit)? = null,
    normalBlock: ((JSONObject) -> Unit)? = null,
): RequestCallback {
    // Each callback keeps the given context and blocks and hands every response string to
    // processResponse.
    return object : RequestCallback {

        override fun onResponse(response: String) {
            // 获取数据
            processResponse(context, cancel, tryBlock = tryBlock, errBlock = errBlock,
                finallyBlock = finallyBlock, normalBlock = normalBlock, response)
        }
    }
}

// 处理回调
private fun processResponse(
    context: Context?,
    cancel: Boolean,
    tryBlock: ((JSONObject) -> Unit)? = null,
    errBlock: ((Pair<Int, String>) -> Unit)? = null,
    finallyBlock: (() -> Unit)? = null,
    normalBlock: ((JSONObject) -> Unit)? = null,
    string: String?,
) {
    // 避免可能的崩溃
    val activity = context?.findActivity()
    activity.apply {
        // When cancel is set and the activity is finishing, the response is dropped before the
        // try, so not even finallyBlock runs.
        if (cancel && this != null && this.isFinishing) {
            return
        }
    }

    try {
        // If parsing yields null, no block runs except finallyBlock.
        string.parseJson()?.also { json ->
            if (json.hasErrors()) {
                with(json.getErrorPair()) {
                    // A 401 code logs out only when an activity was found, and errBlock still runs
                    // for every error.
                    if (this.first == 401 && activity != null) {
                        // 过期就重新登录
                        DravaNorApplication.getInstance().logoutAsync(activity)
                    }
                    errBlock?.invoke(this)
                    if (context is LifecycleOwner) {
                        // 当前活动不为RESUMED状态禁止显示弹窗
                        if (context.lifecycle.currentState == Lifecycle.State.RESUMED) {
                            context.showToastText(this.second)
                        }
                    }
                }

            } else {
                // normalBlock runs only when there are no errors, while tryBlock runs afterwards
                // in both cases.
                normalBlock?.invoke(json)
            }
            // 不管怎样，有错误就有错误，没错误也可以处理
            tryBlock?.invoke(json)
        }
    } catch (e: JSONException) {
        // Only JSONException is caught, including one thrown by a block. Other exceptions
        // propagate after finallyBlock runs.
        e.printStackTrace()
    } finally {
        finallyBlock?.invoke()
    }

}

/**
 * 复制到剪贴板
 *
 * @param text 复制的字符串
 * @return 是否成功
 */
fun copyToClipboard(
    text: String,
): Boolean {
    // Any Throwable, including a failed cast of the service, reports false.
    try {
        (Global.application.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(null, text))
    } catch (ignored: Throwable) {
        return false
    }
    return true
}


fun JSONObject.getErrorPair(): Pair<Int, String> {
    getJSONObject("errors").run {
        // Example: {"errors":{"code":401,"title":"t"}} gives (401, "t"), and getIntValue yields 0
        // when code is missing.
        return Pair(getIntValue("code"), getString("title"))
    }
}

fun JSONObject.getErrorTitle() = getJSONObject("errors").getString("title")

/**
 * Expects data to be a non-empty array and returns its first element as a JSONObject.
 */
fun JSONObject.getFirstData() = getJSONArray("data").getJSONObject(0)

inline fun <reified T> JSONObject.getFirstDataAs(): T? {
    return getJSONArray("data").getObject(0, T::class.java)
}

inline fun <reified T> JSONObject.getObjectByName(name: String): T {
    return getObject(name, T::class.java)
}

/**
 * 获取一个SharedPreferences
 */
fun getSharedPrefs(sp: String): SharedPreferences {
    return DravaNorApplication.getInstance().getSharedPreferences(sp, Context.MODE_PRIVATE)
}

/**
 * 获取一个bilibili BLKV的SharedPreferences
 */
fun getBLSharedPrefs(sp: String): SharedPrefX {
    return DravaNorApplication.getInstance().getBLSharedPreferences(sp, true)
}

/**
 * 是否包含错误信息
 */
fun JSONObject.hasErrors(): Boolean {
    return containsKey("errors")
}

/**
 * 判断字符串是否是json
 */
fun String.isJsonString(): Boolean {
    try {
        val parser = JSON.parse(this)
        // Scalars parse without error but are neither object nor array, so "123" gives false, as
        // does any parse failure.
        if (parser is JSONObject || parser is JSONArray) return true
    } catch (ex: Exception) {
        return false
    }
    return false
}

/**
 * 判断get_params中的method是否为指定的method
 */
fun JSONObject.isMethodRequest(method: String): Boolean {
    // Example: {"get_params":{"method":"list"}} returns true for "list", and a missing get_params
    // or method gives false.
    with(containsKey("get_params")) {
        if (!this) {
            return@isMethodRequest false
        }
    }
    with(getJSONObject("get_params")) {
        if (containsKey("method")) {
            return this.getString("method") == method
        }
        return false
    }
}

/**
 * 添加param和token到请求体
 */
fun buildJsonRequestBody(
    vararg pairs: Pair<String, Any?>,
    block: (JSONObject.() -> Unit)? = null,
): RequestBody {
    JSONObject().apply {
        try {
            for (element in pairs) {
                put(element.first, element.second)
            }
            // 判断是否登录，添加access_token
            DravaNorApplication.getInstance().currentUser?.let {
                // The token is put after the pairs, so it replaces any pair keyed access_token.
                put("access_token", it.token)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The block runs last and outside the try, so it can override any key, and a JSONException
        // from it is not caught here.
        block?.invoke(this)

        // The body is the object's JSON text sent under the JSON:API media type.
        return RequestBody.create(
            MediaType.parse("application/vnd.api+json; charset=utf-8"),
            this.toJSONString())
    }
}

/**
 * 添加param和token到表单
 */
fun buildFormBody(
    vararg pairs: Pair<String, String>,
    block: (FormBody.Builder.() -> Unit)? = null,
): FormBody {
    val builder = FormBody.Builder()
    for (element in pairs) {
        builder.add(element.first, element.second)
    }
    DravaNorApplication.getInstance().currentUser?.let {
        // FormBody.Builder appends rather than replaces, so a pair named access_token would be
        // sent alongside this one.
        builder.add("access_token", it.token)
    }
    // The block runs after the token is added, which lets callers append more fields.
    block?.invoke(builder)
    return builder.build()
}

/**
 * 从Json中取出分页
 */
fun JSONObject.getPagination() = getObject("pagination", Pagination::class.java)

/**
 * 将字符串转化为JSONObject
 */
fun String?.parseJson() = JSON.parseObject(this)

/**
 * 将对象转化为String，如果不需要FastJson自己处理
 */
fun Any.toJsonString(): String = JSON.toJSONString(this)

/**
 * json根据段获取列表，适合这样{data:[]}的array
 */
inline fun <reified T> JSONObject.getJsonList(name: String = "data"): List<T> =
    JSON.parseArray(this.getJSONArray(name).toJSONString(), T::class.java)

/**
 * 字符串转化为List
 */
inline fun <reified T> String?.parseJsonList(): List<T>? = JSON.parseArray(this, T::class.java)

/**
 * 取出Json格式
 */
inline fun <reified T> Intent.getJsonExtra(name: String): T? =
    JSON.parseObject(getStringExtra(name), T::class.java)
