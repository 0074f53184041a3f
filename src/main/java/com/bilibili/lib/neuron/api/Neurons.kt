/*
 * Turns caller arguments into analytics events and hands each one to the shared NeuronManager for
 * scheduling. Each public report method fills a model (player, page view, click, exposure or
 * custom), and a private overload wraps that model in its matching event before calling
 * NeuronManager.schedule. initialize stores the runtime delegate in NeuronRuntimeHelper and gives
 * the manager its context and debug flag. The track methods first add app identity fields to the
 * data, then ask the caller's sampler once whether to schedule the event or only write the map to
 * the verbose log.
 */
package com.bilibili.lib.neuron.api

import android.content.Context
import com.bilibili.lib.neuron.internal.model.ClickEvent
import com.bilibili.lib.neuron.internal.model.ExposureEvent
import com.bilibili.lib.neuron.internal.model.NeuronEvent
import com.bilibili.lib.neuron.internal.model.PageViewEvent
import com.bilibili.lib.neuron.internal.model.PlayerEvent
import com.bilibili.lib.neuron.model.ClickModel
import com.bilibili.lib.neuron.model.CustomModel
import com.bilibili.lib.neuron.model.ExposureModel
import com.bilibili.lib.neuron.model.PageViewModel
import com.bilibili.lib.neuron.model.PlayerModel
import com.bilibili.lib.neuron.model.biz.ExposureContent
import com.bilibili.lib.neuron.model.config.RedirectConfig
import com.bilibili.lib.neuron.util.BLog
import com.bilibili.lib.neuron.util.CommonHelper
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper
import com.bilibili.lib.foundation.fapps

object Neurons {
    @JvmStatic
    fun initialize(context: Context, delegate: NeuronRuntimeHelper.Delegate) {
        // The debug flag passed to the manager comes from the same delegate that is stored here.
        NeuronRuntimeHelper.setDelegate(delegate)
        NeuronManager.getInstance().apply {
            setContext(context)
            setDebug(delegate.config.debug)
        }
    }

    @JvmStatic
    fun redirect(config: RedirectConfig) {
        NeuronManager.getInstance().redirect(config)
    }

    @JvmStatic
    fun setUUID(uuid: String) {
        NeuronManager.getInstance().setUUID(uuid)
    }

    @JvmStatic
    fun setTesting(test: Boolean) {
        NeuronManager.getInstance().apply {
            setTesting(test)
            persistTesting(test)
        }
    }

    @JvmStatic
    fun setCustomReportIP(ip: String?) {
        NeuronManager.getInstance().setCustomReportIP(ip)
    }

    @JvmStatic
    fun reportPlayer(force: Boolean, eventId: String, playFromSpmid: String, seasonId: String, type: Int, subType: Int, epId: String,
                     progress: String, avid: String, cid: String, networkType: Int, danmaku: Int,
                     status: Int, playMethod: Int, playType: Int,
                     playerSessionId: String, speed: String, playerClarity: String, isAutoplay: Int,
                     videoFormat: Int, extra: Map<String, String>) {
        // The trailing 1 is the value every native report method passes, while the H5 variants
        // below pass 2 in the same position.
        reportPlayer(PlayerModel(
                force, eventId, playFromSpmid, seasonId, type, subType, epId,
                progress, avid, cid, networkType,
                danmaku, status, playMethod, playType,
                playerSessionId, speed,
                playerClarity, isAutoplay, videoFormat, extra, 1))
    }

    @JvmStatic
    fun reportPageView(force: Boolean, eventId: String, eventIdFrom: String, loadType: Int, duration: Long, extended: Map<String, String>, start: Long, end: Long) {
        // Native and H5 page views differ only in pageType, 1 here and 2 in reportH5PageView.
        reportPageView(PageViewModel(force, eventId, eventIdFrom, loadType, duration, extended, pageType = 1, start = start, end = end))
    }

    @JvmStatic
    fun reportH5PageView(force: Boolean, eventId: String, eventIdFrom: String, loadType: Int, duration: Long, extended: Map<String, String>, start: Long, end: Long) {
        reportPageView(PageViewModel(force, eventId, eventIdFrom, loadType, duration, extended, pageType = 2, start = start, end = end))
    }

    @JvmStatic
    @JvmOverloads
    fun reportClick(force: Boolean, eventId: String, extra: Map<String, String> = emptyMap()) {
        reportClick(ClickModel(force, eventId, extra, 1))
    }

    @JvmStatic
    @JvmOverloads
    fun reportH5Click(force: Boolean, eventId: String, extra: Map<String, String> = emptyMap()) {
        reportClick(ClickModel(force, eventId, extra, 2))
    }

    @JvmStatic
    @JvmOverloads
    fun reportExposure(force: Boolean, eventId: String, extra: Map<String, String> = emptyMap(), content: List<ExposureContent> = emptyList()) {
        // ExposureModel takes content before extra, the reverse of this method's parameter order.
        reportExposure(ExposureModel(force, eventId, content, extra, 1))
    }

    @JvmStatic
    fun reportH5Exposure(force: Boolean, eventId: String, extra: Map<String, String>, content: List<ExposureContent>) {
        reportExposure(ExposureModel(force, eventId, content, extra, 2))
    }

    /**
     * @param force 是否强制文件上报
     * @param eventCategory 事件类别
     * @param eventId 事件id，同一个logId下的eventId应该大体相似,如果没有自定义id可填写"none"
     * @param extra 自定义map数据。
     * @param logId 代替部分只用 eventId 容易造成歧义的地方
     */
    @JvmStatic
    @JvmOverloads
    fun report(force: Boolean, eventCategory: Int, eventId: String, extra: Map<String, String> = emptyMap(), logId: String = "001538", pageType: Int = 1) {
        // CustomModel takes logId before eventId, so a call that omits logId reports under
        // "001538".
        report(CustomModel(force, eventCategory, logId, eventId, extra, pageType))
    }

    // 内嵌H5的上报
    @JvmStatic
    fun reportH5(force: Boolean, eventId: String, extra: Map<String, String>) {
        // This five-argument CustomModel call has no logId. Category 7 with page type 2 marks an
        // embedded H5 report.
        val customModel = CustomModel(force, 7, eventId, extra, 2)
        report(customModel)
    }

    // 内嵌H5其他的上报
    @JvmStatic
    fun reportH5Other(force: Boolean, eventId: String, extra: Map<String, String>) {
        val customModel = CustomModel(force, 0, eventId, extra, 2)
        report(customModel)
    }

    // 内嵌H5Tracker的上报
    @JvmStatic
    fun reportH5Tracker(force: Boolean, eventId: String, extra: Map<String, String>) {
        // Differs from reportTracker only in the page type argument: 2 here, 1 there, both in
        // category 5.
        val customModel = CustomModel(force, 5, eventId, extra, 2)
        report(customModel)
    }

    @JvmStatic
    fun reportTracker(force: Boolean, eventId: String, extra: Map<String, String>) {
        val customModel = CustomModel(force, 5, eventId, extra, 1)
        report(customModel)
    }

    // IjkPlayer监控的上报
    @JvmStatic
    fun reportIjk(force: Boolean, logId: String, eventId: String, extra: Map<String, String>) {
        // Same category and page type as reportTracker, but the caller supplies the log id.
        val customModel = CustomModel(force, 5, logId, eventId, extra, 1)
        report(customModel)
    }

    @Deprecated("")
    @JvmStatic
    @JvmOverloads
    fun report(force: Boolean, eventCategory: Int = 8, eventId: String, values: Array<String>) {
        // The string array is converted to a map by CommonHelper.valuesToMap. From Java,
        // @JvmOverloads adds a (force, eventId, values) overload that uses category 8; Kotlin
        // callers must name eventId to use the default.
        report(CustomModel(force, eventCategory, eventId, CommonHelper.valuesToMap(values), 1))
    }

    @JvmStatic
    fun trackCrash(data: Map<String, String>, sampler:()->Boolean) {
        // Crash data is sent with force = true, as is trackXCrash; the other infra track methods
        // pass false.
        track(force = true, "infra.crash", data, sampler)
    }

    @JvmStatic
    fun trackSetup(map: Map<String, String>, sampler:()->Boolean) {
        track(force = false, "infra.setup", map, sampler)
    }

    @JvmStatic
    fun trackNet(data: Map<String, String>, sampler:()->Boolean) {
        track(force = false, "infra.net", data, sampler)
    }

    @JvmStatic
    fun trackImage(data: Map<String, String>, sampler:()->Boolean) {
        track(force = false, "infra.webimage", data, sampler)
    }

    @JvmStatic
    fun trackCustom(command: String,
                    statusCode: Int = 0,
                    totalTime: Int = 0,
                    externalNum1: Int = 0,
                    externalNum2: Int = 0,
                    externalNum3: Int = 0,
                    groupKey: String? = null,
                    extra: Map<String, String>? = null,
                    sampler: ()->Boolean) {
        // extra is copied first, so the fixed keys below replace any entries with the same names;
        // for example, extra["command"] = "x" is overwritten by the command argument.
        val map = mutableMapOf<String, String>()
        extra?.let { map.putAll(extra)}
        map["command"] = command
        map["status_code"] = statusCode.toString()
        map["total_time"] = totalTime.toString()
        map["external_num1"] = externalNum1.toString()
        map["external_num2"] = externalNum2.toString()
        map["external_num3"] = externalNum3.toString()
        // group_key is written only when groupKey is non-null, so a value for it in extra survives
        // when groupKey is null.
        groupKey?.let { map["group_key"] = groupKey }
        track(force = false, "infra.statistics.custom", map, sampler)
    }

    @JvmStatic
    fun trackXCrash(data: Map<String, String>, sampler:() -> Boolean) {
        track(true, "infra.xcrash", data, sampler)
    }

    fun track(force: Boolean, eventId: String, data: Map<String, String>, sampler:() -> Boolean) {
        // APM fields are added before sampling, so both the reported map and the logged map
        // include app_key and in_ver.
        val map = appendAPMParams(data)
        if(sampler()) {
            // Only "infra.statistics.custom" goes under log id "002312"; every other event id
            // here, such as "infra.crash", goes under "002980". Both use category 5 and page type
            // 1.
            if(eventId == "infra.statistics.custom") {
                report(CustomModel(force, 5, "002312", eventId, map, 1))
            } else {
                report(CustomModel(force, 5, "002980", eventId, map, 1))
            }
        } else {
            // A sampled-out event is never scheduled; its map is only serialized to JSON and
            // logged at verbose level.
            BLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(map))
        }

    }

    @JvmStatic
    fun trackT(force: Boolean, eventId: String, extra: Map<String, String>, pageType: Int = 1, sampler:()-> Boolean) {
        // Tech params leave out in_ver, unlike the APM fields used by track.
        val map = appendTechParams(extra)
        if (sampler()) {
            // Goes through the public report, so the event is scheduled with category 5 under log
            // id "002312" and the caller's pageType.
            report(force, 5, eventId, map, "002312", pageType)
        } else {
            BLog.v("neuron.api", NeuronRuntimeHelper.getInstance().toJSONString(map))
        }
    }

    /**
     * The public helpers above that build a CustomModel resolve to this overload, which wraps the
     * model in a NeuronEvent.
     */
    private fun report(model: CustomModel) {
        val event = NeuronEvent(model)
        report(event)
    }

    private fun report(event: NeuronEvent) {
        // Every report path, whatever its model type, reaches the manager through this one call.
        NeuronManager.getInstance().schedule(event)
    }

    private fun reportClick(model: ClickModel) {
        val event = ClickEvent(model)
        report(event)
    }

    private fun reportExposure(model: ExposureModel) {
        val event = ExposureEvent(model)
        report(event)
    }

    private fun reportPageView(model: PageViewModel) {
        val event = PageViewEvent(model)
        report(event)
    }

    private fun reportPlayer(model: PlayerModel) {
        val event = PlayerEvent(model)
        report(event)
    }

    private fun appendAPMParams(data: Map<String, String>): Map<String, String> {
        // The caller's map is copied and left unchanged. app_key and in_ver replace any values
        // data already holds under those keys.
        val map = data.toMutableMap()
        map["app_key"] = fapps.fawkesAppKey
        map["in_ver"] = fapps.internalVersionCode.toString()
        NeuronRuntimeHelper.getInstance()?.let {
            // config_version is set only when the runtime value is non-blank; otherwise any
            // config_version already in data stays as it was.
            if (!it.configVersion.isNullOrBlank()) {
                map["config_version"] = it.configVersion
            }
        }
        return map
    }

    private fun appendTechParams(data: Map<String, String>): Map<String, String> {
        // Same copy-then-overwrite rule as appendAPMParams, but without in_ver.
        val map = data.toMutableMap()
        map["app_key"] = fapps.fawkesAppKey
        NeuronRuntimeHelper.getInstance()?.let {
            if (!it.configVersion.isNullOrBlank()) {
                map["config_version"] = it.configVersion
            }
        }
        return map
    }
}
