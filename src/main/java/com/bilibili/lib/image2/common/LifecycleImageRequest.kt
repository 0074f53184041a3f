/*
 * Binds an image request to an androidx `Lifecycle`. `submit` registers the observer on the main
 * thread, then attaches and submits the wrapped request if the lifecycle has reached the minimum
 * state. Destroy, or a detach requested by the wrapped request, detaches it, drops the reference
 * and removes the observer, so later events do nothing.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageLog

class LifecycleImageRequest(private var realImageRequest: ImageRequest?,
                            private val lifecycle: Lifecycle,
                            private val identityId: String) : ImageRequest(), DefaultLifecycleObserver {

    // Attaches or detaches the wrapped request whenever the active state changes
    private var isActive: Boolean? = null
        set(value) {
            // `isActive` starts null, so the first assignment always acts: true attaches and false
            // detaches.
            if (field != value) {
                field = value
                if (value == true) {
                    onAttach()
                } else {
                    onDetach()
                }
            }
        }

    override fun onAttach() {
        realImageRequest?.onAttach()
    }

    override fun onDetach() {
        lifecycle.removeObserver(this)
        realImageRequest?.onDetach()
        realImageRequest = null
    }

    override fun submit(bundle: Bundle?) {
        if (Util.isOnBackgroundThread()) {
            // androidx `LifecycleRegistry` requires `addObserver` on the main thread, so
            // background calls are posted there.
            Handler(Looper.getMainLooper()).post { submitInner(bundle) }
        } else {
            submitInner(bundle)
        }
    }

    private fun submitInner(bundle: Bundle?) {
        // Adding the observer replays events up to the current state, so an already created owner
        // triggers `onCreate` here.
        lifecycle.addObserver(this)
        // Without the flag, an owner still at `INITIALIZED` yields false here, which detaches
        // without submitting.
        val minimalSupportedState = if (BiliImageLoader.isEnableLifecycleAtLeastInitialized()) {
            Lifecycle.State.INITIALIZED
        } else {
            Lifecycle.State.CREATED
        }

        isActive = lifecycle.currentState.isAtLeast(minimalSupportedState)
        if (isActive == true) {
            realImageRequest?.stateListener = (object : ImageRequestStateListener {
                override fun onImageRequestDetach() {
                    ImageLog.i(tag, "{${identityId}} initiative detach lifecycle")

                    isActive = false
                }
            })
            realImageRequest?.submit(bundle)
        } else {
            ImageLog.w(tag, "{${identityId}} image request holder has been destroy")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        isActive = true
        ImageLog.i(tag, "{${identityId}} attach lifecycle")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        isActive = false
        ImageLog.i(tag, "{${identityId}} detach lifecycle")
    }

    override val tag: String
        get() = "LifecycleImageRequest"
}
