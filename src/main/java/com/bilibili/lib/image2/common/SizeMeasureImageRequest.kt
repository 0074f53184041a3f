/*
 * Runs a measure-then-load step. submit records the request with RequestTracker under the view's
 * hash, then either uses valid override sizes at once or hands the view to a SizeDeterminer that
 * calls back onSizeReady. onSizeReady passes the width and height in a Bundle to the next
 * ImageRequest and submits it, unless this request is inactive or no longer holds the tracker
 * entry. onDetach stops the chain: it marks the request inactive and releases the determiner, the
 * options, the next request and the state listener.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle
import com.bilibili.lib.image2.ImageLog

/**
 * 一个专门测量 view size 的图片请求，它并不是一个真正的可以 submit request 的目标。
 * 它让 SizeDeterminer 去负责 view size 的测量，测量完成后它将继续后续的一系列操作（submit request）。
 * 如果在 size measure 期间想中断加载请求，请执行 onDetach
 */
internal class SizeMeasureImageRequest(
        private var requestOptions: SizeMeasureRequestOptions,
        private var nexImageRequest: ImageRequest?,
        private val identityId: String
) : ImageRequest(), SizeReadyCallback {

    /**
     * With no view, every such request uses the same key, Int.MAX_VALUE.
     */
    private val viewKey: Int = requestOptions.view?.hashCode() ?: Int.MAX_VALUE
    private var sizeDeterminer: SizeDeterminer? = null
    /**
     * Set only by onCancel and by a rejected onSizeReady; clearRequestTrackerRecord removes the
     * tracker entry only when it is set.
     */
    private var isDetachBySelf = false
    private var isActive = true

    private fun clearRequestTrackerRecord() {
        if (isDetachBySelf) {
            // Removal is by view key alone, so identityId is checked first to keep another
            // request's registration for the same view.
            if (RequestTracker.containsMeasureRequest(viewKey, identityId)) {
                ImageLog.i(tag, "{$identityId} remove the identityId in RequestTrackerRecord (view:${viewKey})")
                RequestTracker.removeMeasureRequest(viewKey)
            } else {
                ImageLog.w(tag, "{$identityId} avoid to remove the reuse view key (view:${viewKey})")
            }
        } else {
            ImageLog.i(tag, "{$identityId} ignore to clearRequestTrackerRecord (view:${viewKey})")
        }
    }

    override fun onAttach() {
        nexImageRequest?.onAttach()
    }

    override fun onCancel() {
        ImageLog.e(tag, "{$identityId} request has been canceled for view is detached(view:${viewKey}, isActive:${isActive})")
        isDetachBySelf = true
        stateListener?.onImageRequestDetach()
    }

    override fun onDetach() {
        // Cleared first, so a size callback that arrives during or after teardown is rejected in
        // onSizeReady.
        isActive = false
        clearRequestTrackerRecord()
        sizeDeterminer?.clearCallbacksAndListener()
        requestOptions.clear()
        nexImageRequest?.onDetach()
        nexImageRequest = null
        stateListener = null
    }

    override fun onSizeReady(width: Int, height: Int) {
        // Proceeds only while active and while the tracker still pairs this view key with this
        // identityId; otherwise the owner is told to detach.
        if (!isActive || !RequestTracker.containsMeasureRequest(viewKey, identityId)) {
            ImageLog.e(tag, "{$identityId} request has been recycled (view:${viewKey}, isActive:${isActive})")
            isDetachBySelf = true
            stateListener?.onImageRequestDetach()
            return
        }
        // Removed before submitting, so each registration is used once.
        RequestTracker.removeMeasureRequest(viewKey)

        ImageLog.i(tag, "{$identityId} onSizeReady called (width:$width, height:$height)")
        val givenBundle = Bundle()
        givenBundle.putInt("width", width)
        givenBundle.putInt("height", height)

        nexImageRequest?.let {
            // Forwards a detach of the next request to the stateListener this request holds at
            // that moment, which is null after onDetach.
            it.stateListener = object : ImageRequestStateListener {
                override fun onImageRequestDetach() {
                    stateListener?.onImageRequestDetach()
                }
            }
            it.submit(givenBundle)
        }
    }

    override fun submit(params: Bundle?) {
        if (Util.isValidDimensions(requestOptions.overrideWidth, requestOptions.overrideHeight)) {
            ImageLog.i(tag, "{$identityId} no need measure (view:${viewKey})")
            // Registered before calling onSizeReady, whose tracker check would otherwise reject
            // the request.
            RequestTracker.addMeasureRequest(viewKey, identityId)
            onSizeReady(requestOptions.overrideWidth, requestOptions.overrideHeight)
        } else {
            val view = requestOptions.view
            if (view == null) {
                // Nothing is registered and no callback follows, so the chain stops here.
                ImageLog.e(tag, "{$identityId} when the override width and height is invalid or the image view is still null, so give up to measure (view:${viewKey})")
            } else {
                RequestTracker.addMeasureRequest(viewKey, identityId)
                ImageLog.i(tag, "{$identityId} submit image measure request (view:${viewKey})")
                sizeDeterminer = SizeDeterminer(view, false, identityId).apply {
                    getSize(this@SizeMeasureImageRequest)
                }
            }
        }
    }

    override val tag: String
        get() = "SizeMeasureImageRequest"
}
