/*
 * Runs the same measure-then-load flow as SizeMeasureImageRequest, with SizeDeterminer2 doing the
 * measuring. submit registers the view key with RequestTracker and either reports override sizes
 * at once or waits for SizeDeterminer2, and onSizeReady submits the next request with a width and
 * height Bundle. Unlike the other class, a detach forwarded from the next request sets
 * isDetachBySelf. onDetach also removes the tracker entry only when no such self-detach happened.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle
import com.bilibili.lib.image2.ImageLog

/**
 * 一个专门测量 view size 的图片请求，它并不是一个真正的可以 submit request 的目标。
 * 它让 SizeDeterminer2 去负责 view size 的测量，测量完成后它将继续后续的一系列操作（submit request）。
 * 如果在 size measure 期间想中断加载请求，请执行 onDetach
 */
internal class SizeMeasureImageRequest2(private var requestOptions: SizeMeasureRequestOptions2,
                                        private var nexImageRequest: ImageRequest?,
                                        private val identityId: String) : ImageRequest(), SizeReadyCallback2 {
    private val viewKey: Int = requestOptions.view?.hashCode() ?: Int.MAX_VALUE

    private var sizeDeterminer: SizeDeterminer2? = null

    private var isDetachBySelf = false
    private var isActive = true

    /**
     * Removes this request's tracker entry on teardown unless a detach was already signalled from
     * inside; the identityId check spares another request's entry for the same view.
     */
    private fun clearRequestTracker() {
        if (!isDetachBySelf && RequestTracker.containsMeasureRequest(viewKey, identityId)) {
            ImageLog.e(tag, "{$identityId} request has been dropped because lifecycle is destroy (view:${viewKey}, isActive:${isActive})")
            RequestTracker.removeMeasureRequest(viewKey)
        }
    }

    override fun onAttach() {
        nexImageRequest?.onAttach()
    }

    override fun onDetach() {
        isActive = false
        clearRequestTracker()
        // Clears the determiner's stored callback and listeners, so a pending measurement never
        // reaches onSizeReady.
        sizeDeterminer?.clearCallbacksAndListener()
        requestOptions.clear()
        nexImageRequest?.onDetach()
        nexImageRequest = null
        stateListener = null
    }

    override fun onSizeReady(width: Int, height: Int) {
        if (!isActive || !RequestTracker.containsMeasureRequest(viewKey, identityId)) {
            ImageLog.e(tag, "{$identityId} request has been recycled (view:${viewKey}, isActive:${isActive})")
            isDetachBySelf = true
            stateListener?.onImageRequestDetach()
            return
        }
        RequestTracker.removeMeasureRequest(viewKey)

        ImageLog.i(tag, "{$identityId} onSizeReady called (width:$width, height:$height)")
        val givenBundle = Bundle()
        givenBundle.putInt("width", width)
        givenBundle.putInt("height", height)

        nexImageRequest?.let {
            it.stateListener = object : ImageRequestStateListener {
                override fun onImageRequestDetach() {
                    // Marked so that a later onDetach leaves the tracker alone.
                    isDetachBySelf = true
                    stateListener?.onImageRequestDetach()
                }
            }
            it.submit(givenBundle)
        }
    }

    override fun submit(params: Bundle?) {
        if (Util.isValidDimensions(requestOptions.overrideWidth, requestOptions.overrideHeight)) {
            ImageLog.i(tag, "{$identityId} no need measure (view:${viewKey})")
            // Registered first because onSizeReady rejects a request the tracker does not hold.
            RequestTracker.addMeasureRequest(viewKey, identityId)
            onSizeReady(requestOptions.overrideWidth, requestOptions.overrideHeight)
        } else {
            val view = requestOptions.view
            if (view == null) {
                ImageLog.e(tag, "{$identityId} when the override width and height is invalid or the image view is still null, so give up to measure (view:${viewKey})")
            } else {
                RequestTracker.addMeasureRequest(viewKey, identityId)
                ImageLog.i(tag, "{$identityId} submit image measure request (view:${viewKey})")
                // With false, SizeDeterminer2 answers at once if the view already has a valid
                // size.
                sizeDeterminer = SizeDeterminer2(view, false, identityId).apply {
                    getSize(this@SizeMeasureImageRequest2)
                }
            }
        }
    }

    /**
     * Same tag string as SizeMeasureImageRequest, so logs from both classes share one tag.
     */
    override val tag: String
        get() = "SizeMeasureImageRequest"
}
