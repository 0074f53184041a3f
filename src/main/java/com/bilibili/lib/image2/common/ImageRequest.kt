/*
 * Abstract image request: subclasses take submission with an optional Bundle, handle attach and
 * detach, and may report to a module-internal state listener.
 */
package com.bilibili.lib.image2.common

import android.os.Bundle

abstract class ImageRequest {
    companion object {
        const val WIDTH = "width"
        const val HEIGHT = "height"
    }
    abstract val tag: String
    internal abstract fun submit(params: Bundle?)
    internal var stateListener: ImageRequestStateListener? = null
    abstract fun onAttach()
    abstract fun onDetach()
}
