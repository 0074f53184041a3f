/*
 * Loads an ImageRequestX into its view through Fresco, picking a path by the view's type, and
 * finds a Lifecycle by walking a Context's wrapper chain. displayImage builds one controller
 * listener that forwards submit, failure and final-image events to the request's listener. On
 * failure or final image it also removes the request's lifecycle observer, so that observer only
 * lives while a load is in flight. Context.lifecycle is what ImageLoaderX.with uses when no
 * lifecycle is passed in.
 */
package com.bilibili.app.lib.imageloaderx

import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Animatable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bilibili.app.lib.imageloaderx.ImageLoaderX.TAG
import com.bilibili.lib.image.drawee.StaticImageView
import com.facebook.common.internal.ImmutableList
import com.facebook.common.logging.FLog
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.GenericDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

internal fun displayImage(request: ImageRequestX) {
    val listener = object : BaseControllerListener<ImageInfo>() {
        override fun onSubmit(id: String?, callerContext: Any?) {
            // Only a String caller context is forwarded, otherwise null; on the GenericDraweeView
            // path that string is the URI path set below.
            request.listener?.onImageLoading(callerContext as? String)
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            request.listener?.onImageLoadFailure(throwable)
            // After this, a later lifecycle destroy no longer clears the view or marks the request
            // cancelled.
            detachObserver(request)
        }

        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            request.listener?.onImageSet(imageInfo)
            detachObserver(request)
        }
    }
    FLog.d(TAG, "display image ${request.uri}")
    val imageView = request.imageView
    if (imageView is GenericDraweeView) {
        val hierarchy = imageView.hierarchy
        // Each setting is applied only when the request set it; unset ones leave the view's
        // hierarchy as it was.
        request.placeholder?.let { hierarchy.setPlaceholderImage(it, request.placeholderScaleType) }
        request.scaleType?.let { hierarchy.actualImageScaleType = it }
        request.failureImage?.let { hierarchy.setFailureImage(it, request.failureImageScaleType) }
    }
    if (imageView is StaticImageView) {
        if (request.isAnimatable) FLog.w(TAG, "Try loading animatable image into StaticImageView!")
        // On this path only the URI, its path and the listener are passed on; resize options,
        // custom factories and autoplay are not used.
        imageView.setImageURI(request.uri, request.uri?.path, listener)
    } else if (imageView is GenericDraweeView) {
        val builder = Fresco.newDraweeControllerBuilder()
        // Passing the current controller lets Fresco reuse it instead of building a new one.
        builder.setOldController(imageView.controller)
        builder.setAutoPlayAnimations(request.isAnimatable)
        request.uri?.path?.let { builder.setCallerContext(it) }
        request.customFactories?.let { builder.setCustomDrawableFactories(ImmutableList.of(*it)) }
        // Every request built here skips the disk cache.
        builder.setImageRequest(ImageRequestBuilder.newBuilderWithSource(request.uri)
            .setResizeOptions(request.opts)
            .disableDiskCache()
            .build())
        builder.setControllerListener(listener)
        imageView.controller = builder.build()
    } else {
        FLog.w(TAG, "Try loading image into unknown ImageView type! Expecting StaticImageView, SimpleDraweeView, or other GenericDraweeViews")
        // With no Fresco listener here, onImageSet(null) is reported at once and the observer
        // stays registered until the lifecycle is destroyed.
        imageView?.setImageURI(request.uri)
        request.listener?.onImageSet(null)
    }
}

internal fun detachObserver(request: ImageRequestX) {
    request.lifecycle?.removeObserver(request.observer)
}

/**
 * Follows baseContext links and returns the first LifecycleOwner. For example, a
 * ContextThemeWrapper around a FragmentActivity is not an owner, so the loop moves to its base,
 * the activity, and returns its lifecycle; an Application context ends with null.
 */
internal fun Context.lifecycle(): Lifecycle? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) {
            return context.lifecycle
        }
        context = context.baseContext
    }
    return null
}
