/*
 * Collects the timings and status of one web page load in a mutable reporter, then sends them as a
 * flat string map to the Neurons trackers. Callers set the public fields as the container,
 * WebView, page load and page logic stages run, then call report or reportH5. Both methods build
 * the same base map through commonReport and add their own entries. They send it through
 * reportH5Tracker and trackT, then call reset so the instance can serve the next load. Nothing is
 * sent, and no field is cleared, unless shouldReport allows it.
 */
package com.bilibili.app.comm.bh.report

import com.bilibili.app.comm.bh.utils.WebConfig
import com.bilibili.lib.neuron.api.Neurons

class WebPerformanceReporter {
    var originUrl = ""
    var isRedirect = false
    var errorType: String? = null
    var webviewType = 0
    /**
     * Timestamps are Long values that use 0 for "not set". reset puts them back to 0, and
     * commonReport sends them as decimal strings, so an unset one goes out as "0".
     */
    var containerInitStart: Long = 0
    var containerInitEnd: Long = 0
    var webviewInitStart: Long = 0
    var webviewInitEnd: Long = 0
    var loadStart: Long = 0
    var loadEnd: Long = 0
    var extra: String? = null
    var logicStart: Long = 0
    var logicEnd: Long = 0
    var isOffline = 0
    /**
     * Neither reset nor init clears modName and modVersion, so they carry over into later reports
     * until a caller sets them again.
     */
    var modName: String? = null
    var modVersion: String? = null
    var bizName = ""

    //容器名称
    var containerName = ""

    var isPreload = false

    var gsr = 0
    var gsrHash: String? = null

    /**
     * Clears the same fields as reset, and also containerName, which reset keeps; modName and
     * modVersion still stay.
     */
    fun init() {
        reset()
        containerName = ""
    }

    private fun enableReport(): Boolean {
        // Asks WebConfig.ab for the flag and passes true along with the key.
        return WebConfig.ab("webview_enable_performance_track", true)!!
    }

    // Reporting is currently switched off
    private fun shouldReport(): Boolean {
        return false
    }

    /**
     * Passes no override error, so the stored errorType field is what gets sent.
     */
    fun report() {
        report(null)
    }

    /**
     * A null or blank eventId falls back to EVENT_BH_PERFORMANCE. paramMap is added after the base
     * fields, so a caller key such as "extra" replaces the stored value.
     */
    fun reportH5(eventId: String?, paramMap: Map<String, String>) {
        if (shouldReport()) {
            val map = commonReport()
                .apply {
                    putAll(paramMap)
                }
            Neurons.reportH5Tracker(false,
                eventId?.takeIf { it.isNotBlank() } ?: EVENT_BH_PERFORMANCE,
                map.toStringMap())
            // enableReport is handed over as a lambda, so the flag is read only if trackT calls
            // it, not when the map is built.
            Neurons.trackT(false, EVENT_BH_PERFORMANCE, map.toStringMap(), 2) {
                enableReport()
            }
            reset()
        }

    }

    /**
     * LinkedHashMap keeps the keys in the order written below. Nullable fields stay null here and
     * become empty strings only in toStringMap. errorType.toString() turns a null errorType into
     * the text "null".
     */
    private fun commonReport(): LinkedHashMap<String, String?> {
        val map = linkedMapOf<String, String?>().apply {
            this[KEY_ORIGIN_URL] = originUrl
            this[KEY_IS_REDIRECT] = isRedirect.toString()
            this[KEY_ERROR_TYPE] = errorType.toString()
            this[KEY_WEBVIEW_TYPE] = webviewType.toString()
            this[KEY_CONTAINER_INIT_START] = containerInitStart.toString()
            this[KEY_CONTAINER_INIT_END] = containerInitEnd.toString()
            this[KEY_WEBVIEW_INIT_START] = webviewInitStart.toString()
            this[KEY_WEBVIEW_INIT_END] = webviewInitEnd.toString()
            this[KEY_LOAD_START] = loadStart.toString()
            this[KEY_LOAD_FINISH] = loadEnd.toString()
            this[KEY_LOGIC_START] = logicStart.toString()
            this[KEY_LOGIC_END] = logicEnd.toString()
            this[KEY_EXTRA] = extra
            this[KEY_IS_OFFLINE] = isOffline.toString()
            this[KEY_OFFLINE_MOD_NAME] = modName
            this[KEY_OFFLINE_MOD_VERSION] = modVersion
            this[KEY_BIZ_NAME] = bizName
            this[KEY_CONTAINER_NAME] = containerName
            this[KEY_IS_PRELOAD] = isPreload.toString()
            this[KEY_GSR] = gsr.toString()
            this[KEY_GSR_HASH] = gsrHash
        }
        return map
    }

    /**
     * Called after every send. containerName, modName and modVersion are left untouched.
     */
    fun reset() {
        originUrl = ""
        isRedirect = false
        errorType = null
        webviewType = 0
        containerInitStart = 0
        containerInitEnd = 0
        webviewInitStart = 0
        webviewInitEnd = 0
        loadStart = 0
        loadEnd = 0
        extra = null
        //业务js执行开始时间
        logicStart = 0
        //业务js执行结束时间
        logicEnd = 0

        //是否命中离线包
        isOffline = 0

        //业务名称
        bizName = ""

        isPreload = false

        gsr = 0
        gsrHash = null
    }

    fun report(errorType: String?) {
        if (shouldReport()) {
            // A null or blank argument keeps the stored errorType, so report("") sends the same
            // error_type as report(). logic_end is overwritten with loadEnd, and close_time is the
            // send moment in epoch milliseconds.
            val map = commonReport()
                .apply {
                    set(KEY_ERROR_TYPE, if (errorType.isNullOrBlank()) {
                        this@WebPerformanceReporter.errorType.toString()
                    } else {
                        errorType
                    })
                    set(KEY_LOGIC_END, loadEnd.toString())
                    this[KEY_CLOSE_TIME] = System.currentTimeMillis().toString()
                }
            Neurons.reportH5Tracker(false,
                EVENT_BH_PERFORMANCE,
                map.toStringMap())
            Neurons.trackT(false, EVENT_BH_PERFORMANCE, map.toStringMap(), 2) {
                enableReport()
            }
            reset()
        }
    }


    /**
     * Maps the negative codes -1 to -16 to fixed names; for example, -8 gives "error_timeout".
     * null, 0 and any other value set errorType to null, which commonReport then sends as "null".
     */
    fun setErrorType(errorCode: Int?) {
        this.errorType = when (errorCode) {
            -1 -> "error_unknown"
            -2 -> "error_host_lookup"
            -3 -> "error_unsupported_auth_scheme"
            -4 -> "error_authentication"
            -5 -> "error_proxy_authentication"
            -6 -> "error_connect"
            -7 -> "error_io"
            -8 -> "error_timeout"
            -9 -> "error_redirect_loop"
            -10 -> "error_unsupported_scheme"
            -11 -> "error_failed_ssl_handshake"
            -12 -> "error_bad_url"
            -13 -> "error_file"
            -14 -> "error_file_not_found"
            -15 -> "error_too_many_requests"
            -16 -> "error_unsafe_resource"
            else -> null
        }
    }

    companion object {
        private const val KEY_ORIGIN_URL = "origin_url"
        private const val KEY_IS_REDIRECT = "is_redirect"
        private const val KEY_ERROR_TYPE = "error_type"
        private const val KEY_WEBVIEW_TYPE = "webview_type"
        private const val KEY_CONTAINER_INIT_START = "container_init_start"
        private const val KEY_CONTAINER_INIT_END = "container_init_end"
        private const val KEY_WEBVIEW_INIT_START = "webview_init_start"
        private const val KEY_WEBVIEW_INIT_END = "webview_init_end"
        private const val KEY_LOAD_START = "load_start"
        private const val KEY_LOAD_FINISH = "load_finish"
        private const val KEY_LOGIC_START = "logic_start"
        private const val KEY_LOGIC_END = "logic_end"
        private const val KEY_EXTRA = "extra"
        private const val KEY_IS_OFFLINE = "is_offline"
        private const val KEY_OFFLINE_MOD_NAME = "offline_mod_name"
        private const val KEY_OFFLINE_MOD_VERSION = "offline_mod_version"
        private const val KEY_CLOSE_TIME = "close_time"

        private const val KEY_GSR = "gsr"
        private const val KEY_GSR_HASH = "gsr_hash"

        /*
        * 业务名称 - 默认为空。string类型
        * */
        private const val KEY_BIZ_NAME = "biz_name"

        /*
        * 容器名称 - 默认为空。string类型，web容器名称
        * */
        private const val KEY_CONTAINER_NAME = "container_name"

        //是否预加载
        private const val KEY_IS_PRELOAD = "is_preload"


        /**
         * Used as the event id for both trackers, and as the fallback when reportH5 gets no usable
         * id.
         */
        private const val EVENT_BH_PERFORMANCE = "public.webview.bhperformance.track"

    }
}

/**
 * The trackers take no null values: an absent one is sent empty.
 */
private fun Map<String, String?>.toStringMap(): Map<String, String> = mapValues { it.value.orEmpty() }
