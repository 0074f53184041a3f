package tv.danmaku.bili.report.platform.misaka.apm.api

import androidx.annotation.WorkerThread
import android.util.Log
import com.bilibili.droid.thread.HandlerThreads
import misaka.apm.model.ReportBuilder
import tv.danmaku.android.log.LogFacade as Logger
import tv.danmaku.bili.report.platform.misaka.apm.internal.http.HOST
import tv.danmaku.bili.report.platform.misaka.apm.internal.http.PATH
import tv.danmaku.bili.report.platform.misaka.apm.internal.http.post

object MisakaApm {

    /**
     * 业务的默认logTag, 默认misaka.backup
     */
    @JvmField
    var defaultLogTag = "misaka.backup"
    /**
     * 业务的默认logLevel, 默认Log.INFO
     */
    @JvmField
    var defaultLogLevel = Log.INFO

    /**
     * 业务的默认逻辑转成string形式
     */
    @JvmField
    var defaultTransform: (Long, Map<String, String>) -> String = { appId, data ->
        "$appId ${data.toList().joinToString(prefix = "[", postfix = "]") { (key, value) ->
            "$key=$value"
        }}"
    }

    /**
     * 打印日志
     *
     * @param logLevel log的等级，比如Log.INFO等
     * @param logTag log的过滤tag
     * @param transform 日志格式化方法，将reportData转换为字符串的方式
     */
    @JvmStatic
    fun printLog(appId: Long, data: Map<String, String>, logLevel: Int = defaultLogLevel, logTag: String = defaultLogTag, transform: (Long, Map<String, String>) -> String = defaultTransform) {
        // With the default transform, appId 7 and {a=1, b=2} log as "7 [a=1, b=2]".
        Logger.log(logLevel, logTag, transform(appId, data))
    }

    /**
     * 上报数据
     *
     * @param appId misaka平台分配的appId
     * @param reportData 需要上传的数据
     * @param ignoreSample 为 true 时在当前线程直接上报，否则交给 HandlerThreads 执行
     */
    @JvmOverloads
    @JvmStatic
    @Deprecated("请使用更新的方法，可以自动增加log.",
            ReplaceWith("{@link MisakaApm#report"))
    /**
     * Unlike reportSampled, this neither logs nor samples.
     */
    fun report(appId: Long, reportData: Map<String, String>,ignoreSample:Boolean = false, callDelay: Int = 1) {
        // postReport is a @WorkerThread method, so with ignoreSample set the caller must already
        // be off the main thread.
        if (ignoreSample) {
            postReport(appId, reportData)
        } else {
            HandlerThreads.post(callDelay, Runnable {
                postReport(appId, reportData)
            })
        }
    }

    /**
     * 上报数据
     *
     * @param appId misaka平台分配的appId
     * @param reportData 需要上传的数据
     * @param ignoreSample 为 true 时在当前线程直接上报，否则交给 HandlerThreads 执行
     * @param sampler 上报控制采样的回调方法
     */
    @JvmOverloads
    @JvmStatic
    fun reportSampled(appId: Long, reportData: Map<String, String>, ignoreSample:Boolean = false, callDelay: Int = 1, sampler:() -> Boolean) {
        // Logging happens before sampling, so every call is logged even when the sampler drops the
        // report.
        printLog(appId, reportData)
        // The sampler runs once per call, on the caller's thread.
        if (!sampler()) {
            return
        }

        if (ignoreSample) {
            postReport(appId, reportData)
        } else {
            HandlerThreads.post(callDelay, Runnable {
                postReport(appId, reportData)
            })
        }
    }

    /**
     * 上报事件
     *
     * @param appId misaka平台分配的appId
     * @param eventId misaka事件标识
     * @param extendField1 扩展字段1，将会放在 字段名extend_field_1中
     * @param extendField2 扩展字段2，将会放在 字段名extend_field_2中
     * @param extendField3 扩展字段3，将会放在 字段名extend_field_3中
     * @param extendField4 扩展字段4，将会放在 字段名extend_field_4中
     * @param extendField5 扩展字段5，将会放在 字段名extend_field_5中
     * @param extendField6 扩展字段6，将会放在 字段名extend_field_6中
     *
     * @param ignoreSample 为 true 时在当前线程直接上报，否则交给 HandlerThreads 执行
     * @param sampler 上报控制采样的回调方法
     */
    @JvmOverloads
    @JvmStatic
    fun reportEvent(appId: Long = this.appId,
                    eventId: String,
                    extendField1: String? = null,
                    extendField2: String? = null,
                    extendField3: String? = null,
                    extendField4: String? = null,
                    extendField5: String? = null,
                    extendField6: String? = null,
                    ignoreSample: Boolean = false,
                    callDelay: Int = 1,
                    sampler: () -> Boolean
    ) {
        // HashMap iteration order is unspecified, so the key order in the log line may vary.
        val reportMap = HashMap<String, String>()

        reportMap["event_id"] = eventId
        // Null fields are sent as empty strings, so all six extend keys are always present.
        reportMap["extend_field_1"] = extendField1 ?: ""
        reportMap["extend_field_2"] = extendField2 ?: ""
        reportMap["extend_field_3"] = extendField3 ?: ""
        reportMap["extend_field_4"] = extendField4 ?: ""
        reportMap["extend_field_5"] = extendField5 ?: ""
        reportMap["extend_field_6"] = extendField6 ?: ""

        reportSampled(appId, reportMap, ignoreSample, callDelay, sampler)
    }

    /**
     * 判断请求是否发往上报接口
     */
    fun isReportEndpoint(host: String, path: String): Boolean {
        // Both values must match exactly and case-sensitively. Any other host or path, or a path
        // with a query, returns false.
        return host == HOST
                && path == PATH
    }

    /**
     * reportEvent's default appId reads this field at each call, so reassigning it changes later
     * events.
     */
    @JvmField
    var appId: Long = 100017L

    @WorkerThread
    private fun postReport(appId: Long, reportData: Map<String, String>) {
        // When build returns null, nothing is posted and no error is raised.
        ReportBuilder.build(appId, reportData)?.also {
            post(it)
        }
    }
}
