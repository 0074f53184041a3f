/*
 * Serves as the entry point for image loading. It forwards pause, resume and cache clearing to the
 * shared pipeline held by ImageRequestFactory, and turns a Context, activity, fragment or view
 * into a request or measure builder bound to a lifecycle. Context and view inputs get their
 * lifecycle from Context.lifecycle(), which may fall back to a shared global lifecycle or return
 * null. The remaining members read ConfigManager switches and sampler strings again on every
 * access rather than caching them here.
 */
package com.bilibili.lib.image2

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

import com.bilibili.lib.blconfig.ConfigManager
import com.bilibili.lib.image2.common.ImageRequestFactory

object BiliImageLoader {

	fun pause() = ImageRequestFactory.imagePipeline.pause()

	fun resume() = ImageRequestFactory.imagePipeline.resume()

	fun isPaused(): Boolean = ImageRequestFactory.imagePipeline.isPaused()

	fun clearMemoryCaches() {
		// A pipeline failure is only printed, not rethrown, so the optional GC step below still
		// runs.
		try {
			ImageRequestFactory.imagePipeline.clearMemoryCaches()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		val config = BiliImageInitializationConfig.imageConfig
		// The switcher comes from a supplier, so its current value is read on each call, and
		// System.gc() is requested only when that value allows it.
		val switcher = config.dynamicSwithcherSupplier.get()
		val enableGc = switcher.isEnableGcByClearingMemoryCaches
		if (enableGc) {
			System.gc()
		}
	}

	/**
	 * Unlike clearMemoryCaches, errors here are swallowed silently and no GC step follows.
	 */
	fun clearDiskCaches() {
		try {
			ImageRequestFactory.imagePipeline.clearDiskCaches()
		} catch (e: Exception) {
			/* ignore */
		}
	}

	fun with(context: Context): ImageRequestBuilder {
		// Context.lifecycle() can return null when no LifecycleOwner is found in the wrapper chain
		// and the global fallback is disabled; in that case the builder receives a null lifecycle.
		return with(context.lifecycle())
	}

	fun with(activity: FragmentActivity): ImageRequestBuilder {
		return with(activity.lifecycle)
	}

	fun with(fragment: Fragment): ImageRequestBuilder {
		return with(fragment.lifecycle)
	}

	fun with(lifecycle: Lifecycle?): ImageRequestBuilder {
		return ImageRequestBuilder(lifecycle)
	}

	fun acquire(view: View): ImageMeasureBuilder {
		val context = view.context.applicationContext
		// Throws a NullPointerException when the view's context has no LifecycleOwner and the
		// global fallback is disabled; the application context is passed to the builder
		// separately.
		val lifecycle = view.context.lifecycle()!!
		return acquire(context, lifecycle)
	}

	fun acquire(activity: FragmentActivity): ImageMeasureBuilder {
		val context = activity.applicationContext
		val lifecycle = activity.lifecycle
		return acquire(context, lifecycle)
	}

	fun acquire(fragment: Fragment): ImageMeasureBuilder {
		// The fragment must be attached: a null activity throws here.
		val context = fragment.activity!!.applicationContext
		val lifecycle = fragment.lifecycle
		return acquire(context, lifecycle)
	}

	fun acquire(context: Context, lifecycle: Lifecycle): ImageMeasureBuilder {
		return ImageMeasureBuilder(context, lifecycle)
	}

	internal fun isEnableLifecycleAtLeastInitialized(): Boolean {
		// Every switch defaults to true when unset, and comparing with true turns a null result
		// into false.
		return ConfigManager.ab().get("ff_imgload_lifecycle_initialized", true) == true
	}

	internal val isEnablePlaceholderOptimizeDensity: Boolean
		get() = ConfigManager.ab().get("ff_imgload_optimize_density", true) == true

	internal val isEnableForrbiddenFirstFrameWithStaticImg: Boolean
		get() = ConfigManager.ab().get("ff_imgload_forrbidden_firstframe_static_img", true) == true

	internal fun isEnableGifRoundParams(): Boolean {
		return ConfigManager.ab().get("ff_imgload_gif_rounding_params", true) == true
	}

	fun isEnableGif2MP4Style(): Boolean {
		return ConfigManager.ab().get("ff_imgload_gif2mp4_enable", true) == true
	}

	internal val isEnableGif2MP4StyleReport: Boolean
		get() = ConfigManager.ab().get("ff_imgload_gif2mp4_report", true) == true

	internal fun isEnableFilterBitmapAboveP(): Boolean {
		return ConfigManager.ab().get("ff_imgload_filter_bitmap", true) == true
	}

	internal val isEnableNewSizeMeasureRequest: Boolean
		get() = ConfigManager.ab().get("ff_imgload_new_size_measure", true) == true

	internal val isEnableMP4FrameSkipReport: Boolean
		get() = ConfigManager.ab().get("ff_imgload_mp4_frameskip_report", true) == true

	fun isEnableEmoticon(): Boolean {
		return ConfigManager.ab().get("ff_imgload_new_comment", true) == true
	}

	fun isEnableCategory(): Boolean {
		return ConfigManager.ab().get("ff_imgload_new_category", true) == true
	}

	fun isEnableAuthorSpace(): Boolean {
		return ConfigManager.ab().get("ff_imgload_new_author_space", true) == true
	}

	internal val gif2MP4StyleSuccessSampler: String?
		get() = ConfigManager.config().get("imageload.ff_gif2mp4_success_sampler", null)

	internal val gif2MP4StyleFailSampler: String?
		get() = ConfigManager.config().get("imageload.ff_gif2mp4_fail_sampler", null)

	internal val emptyLifecycleSampler: String?
		get() = ConfigManager.config().get("imageload.ff_empty_lifecycle_sampler", null)

	internal val mP4FrameSkipSampler: String?
		get() = ConfigManager.config().get("imageload.ff_mp4_frameskip_sampler", null)

	internal val mP4PrepareStrategyReflectFailSampler: String?
		get() = ConfigManager.config().get("imageload.ff_mp4_reflect_fail_sampler", null)

	internal fun disableGlobalLifecycle(): Boolean {
		// This defaults to true, so by default Context.lifecycle() returns null instead of the
		// shared CREATED-state lifecycle when no owner is found.
		return ConfigManager.ab().get("ff_imgload_disable_global_Lifecycle", true) == true
	}
}
