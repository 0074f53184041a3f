/*
 * Times and reports the decode step of image requests whose URLs match the dynamic GIF markers,
 * but only while the loader's report switch is on. onRequestStart records an entry for the
 * requestId holding the URL. onProducerStart stamps the start time when DecodeProducer begins, and
 * the DecodeProducer finish callbacks pass success or failure to reportMP4Decoder. The concurrent
 * map is the only shared state. Request success, failure and cancellation remove any leftover
 * entry, so a request whose decode never finishes does not stay in the map.
 */
package com.bilibili.lib.image2.fresco.utils

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.tracker.reportMP4Decoder
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.request.ImageRequest
import java.util.concurrent.ConcurrentHashMap

class GlobalRequestListener : RequestListener {

    /**
     * Keyed by requestId. Entries are added in onRequestStart and leave through
     * reportMP4DecodeResult or when the request ends.
     */
    private var gifDecoderProducerMap = ConcurrentHashMap<String, Params>()

    private fun isEnable(): Boolean = BiliImageLoader.isEnableGif2MP4StyleReport

    override fun onRequestStart(request: ImageRequest, callerContextObject: Any?, requestId: String, isPrefetch: Boolean) {
        if (!isEnable()) {
            return
        }
        try {
            val url = request.sourceUri.toString()
            // URLs containing "1s_!" are never tracked, and every other URL must contain a dynamic
            // GIF marker. Any exception while reading the URI is swallowed, so tracking cannot
            // disturb the request.
            if (!url.contains("1s_!")) {
                if (url.contains("dynamic-all-gif") || url.contains("dynamic-all-gif2")) {
                    gifDecoderProducerMap[requestId] = Params(0, url)
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * Removal runs whether or not the report switch is on, and removing an absent key does
     * nothing.
     */
    override fun onRequestSuccess(request: ImageRequest, requestId: String, isPrefetch: Boolean) {
        gifDecoderProducerMap.remove(requestId)
    }

    override fun onRequestFailure(request: ImageRequest, requestId: String, throwable: Throwable?, isPrefetch: Boolean) {
        gifDecoderProducerMap.remove(requestId)
    }

    override fun onRequestCancellation(requestId: String) {
        gifDecoderProducerMap.remove(requestId)
    }

    override fun onProducerEvent(requestId: String, producerName: String, producerEventName: String) {
    }

    /**
     * This only updates an entry that already exists, so untracked requests gain nothing here. If
     * this callback never fires, startTime stays 0.
     */
    override fun onProducerStart(requestId: String, producerName: String) {
        if (producerName == "DecodeProducer") {
            try {
                gifDecoderProducerMap[requestId]?.startTime = System.currentTimeMillis()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Success and failure both end in reportMP4DecodeResult and differ only in the flag they pass.
     */
    override fun onProducerFinishWithSuccess(requestId: String, producerName: String, extraMap: MutableMap<String, String>?) {
        if (producerName == "DecodeProducer") {
            reportMP4DecodeResult(requestId, true)
        }
    }

    override fun onProducerFinishWithFailure(requestId: String, producerName: String, throwable: Throwable?, extraMap: MutableMap<String, String>?) {
        if (producerName == "DecodeProducer") {
            reportMP4DecodeResult(requestId, false)
        }
    }

    /**
     * A cancelled decode sends no report, and its entry is cleared later by the request-level
     * callbacks.
     */
    override fun onProducerFinishWithCancellation(requestId: String, producerName: String, extraMap: MutableMap<String, String>?) {
    }

    override fun onUltimateProducerReached(requestId: String, producerName: String, successful: Boolean) {
    }

    /**
     * The extraMap arguments are never read here.
     */
    override fun requiresExtraMap(requestId: String?): Boolean {
        return false
    }

    private fun reportMP4DecodeResult(requestId: String, isSuccess: Boolean) {
        // Removing the entry makes sure each tracked request is reported only once
        gifDecoderProducerMap.remove(requestId)?.run {
            reportMP4Decoder(isSuccess, url, startTime, "mp4-or-webp")
        }
    }

    /**
     * startTime is mutable because it is filled in after creation, once decoding starts. The URL
     * is fixed when the request starts.
     */
    private data class Params(var startTime: Long, val url: String)
}
