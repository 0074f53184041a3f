/*
 * Sends image-loading metrics as Neurons trackT events covering MP4 decode timing and outcome, MP4
 * frame-skip counts, empty-lifecycle cases and failures of the MP4 prepare-strategy reflection.
 * Each report builds a string map and passes a sample value to sample. That value is read from a
 * BiliImageLoader sampler setting, with a fixed fallback. Every report catches Throwable, so
 * reporting errors never reach callers. The decode and frame reports also log their maps in the
 * TEST environment. The decode and reflection-failure reports share one event ID and are told
 * apart by their fields.
 */
@file:JvmName("ImageTracker")

package com.bilibili.lib.image2.tracker

import com.bilibili.lib.foundation.env.Env
import com.bilibili.lib.foundation.env.EnvManager
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.neuron.api.Neurons
import com.bilibili.lib.neuron.util.sample

private const val TRACKT_IMAGE = "public.image.image-load-scene.preload.track"
private const val TRACKT_IMAGE_FRAME_SKIP = "public.image.image-load-scene.frameskip.track"
private const val TRACKT_IMAGE_EMPTY_LIFECYCLE = "public.image.empty-lifecycle.track"
private const val MP4_PREPARE_STRATEGY_REFLECT_FAIL_MSG = "reportMP4PrepareStrategyReflectFail"

/**
 * Sampler settings are converted with toInt(). A null setting, or a conversion that throws, falls
 * back to 50 for failures here and to 10 for successes below.
 */
private fun decodeFailedSample(): Int = try {
    BiliImageLoader.gif2MP4StyleFailSampler?.toInt() ?: 50
} catch (t: Throwable) {
    50
}

private fun decodeSuccessfulSample(): Int = try {
    BiliImageLoader.gif2MP4StyleSuccessSampler?.toInt() ?: 10
} catch (t: Throwable) {
    10
}

/**
 * A null URL is sent as an empty string.
 */
fun reportEmptyLifecycle(tagName: String, url: String?) {
    try {
        Neurons.trackT(false, TRACKT_IMAGE_EMPTY_LIFECYCLE, mutableMapOf<String, String>().apply {
            put("tagName", tagName)
            put("uri", url ?: "")
        }) {
            sample(reportEmptyLifecycleSample())
        }
    } catch (t: Throwable) {
    }
}

@Suppress("MemberVisibilityCanBePrivate")
internal fun reportEmptyLifecycleSample(): Int = try {
    BiliImageLoader.emptyLifecycleSampler?.toInt() ?: 100
} catch (t: Throwable) {
    100
}

fun reportMP4Decoder(isSuccess: Boolean, url: String?, startTime: Long, format: String) {
    try {
        // is_decode_successful: "1" on success, "2" on failure
        Neurons.trackT(false, TRACKT_IMAGE, mutableMapOf<String, String>().apply {
            // decode_time is the current time minus startTime, in milliseconds. For example, a
            // startTime of 1000 reported at 1250 gives "250".
            put("decode_time", (System.currentTimeMillis() - startTime).toString())
            put("request_url", url ?: "")
            put("is_decode", "1")
            put("image_extension", format)
            put(
                "is_decode_successful",
                if (!isSuccess) "2" else "1"
            )
            if (EnvManager.current == Env.TEST) {
                ImageLog.i("MP4Decoder", this.toString())
            }
        }) {
            // Successes and failures read separate sampler settings, so each outcome can be tuned
            // on its own.
            sample(if (isSuccess) decodeSuccessfulSample() else decodeFailedSample())
        }
    } catch (throwable: Throwable) {
    }
}

/**
 * All five counts are sent as decimal strings, with no range checks.
 */
fun reportMP4Frame(queryCount: Int, hitCount: Int, frameCount: Int, bitmapWidth: Int, bitmapHeight: Int) {
    try {
        Neurons.trackT(false, TRACKT_IMAGE_FRAME_SKIP, mutableMapOf<String, String>().apply {
            put("bitmap_height", bitmapHeight.toString())
            put("bitmap_width", bitmapWidth.toString())
            put("frame_count", frameCount.toString())
            put("frame_query", queryCount.toString())
            put("frame_hit", hitCount.toString())
            if (EnvManager.current == Env.TEST) {
                ImageLog.i("MP4Frame", this.toString())
            }
        }) {
            sample(reportMP4FrameSample())
        }
    } catch (e: Throwable) {
    }
}

/**
 * Falls back to 10 when the setting is missing or its conversion throws.
 */
internal fun reportMP4FrameSample(): Int = try {
    BiliImageLoader.mP4FrameSkipSampler?.toInt() ?: 10
} catch (t: Throwable) {
    10
}

/**
 * Uses the same event ID as the decode report, but is marked by load_error and an image_extension
 * of "special" instead of decode fields.
 */
fun reportMP4PrepareStrategyReflectFail() {
    try {
        Neurons.trackT(false, TRACKT_IMAGE, mapOf("load_error" to MP4_PREPARE_STRATEGY_REFLECT_FAIL_MSG, "image_extension" to "special")) {
            sample(reportMP4PrepareStrategyReflectFailSample())
        }
    } catch (t: Throwable) {

    }
}

/**
 * Falls back to 100 when the setting is missing or its conversion throws.
 */
@Suppress("MemberVisibilityCanBePrivate")
internal fun reportMP4PrepareStrategyReflectFailSample(): Int = try {
    BiliImageLoader.mP4PrepareStrategyReflectFailSampler?.toInt() ?: 100
} catch (t: Throwable) {
    100
}
