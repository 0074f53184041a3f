/*
 * A fluent builder holding the settings of one image load, where each setter stores a value and
 * returns the same instance. into is the terminal call: it binds the view, registers a lifecycle
 * observer and hands the request to displayImage, which reads the settings through the read-only
 * getters. A request is single-use, since imageView is set once and a second into throws. The
 * observer ties the load to the lifecycle: on destroy it clears the view and marks the request
 * cancelled, and displayImage removes it when a load finishes or fails.
 */
package com.bilibili.app.lib.imageloaderx

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.facebook.common.logging.FLog
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.drawable.DrawableFactory
import kotlin.jvm.JvmOverloads

/**
 * Image request builder class
 */
open class ImageRequestX(val context: Context, val lifecycle: Lifecycle? = null) {
    /**
     * A non-null value means the request has been submitted.
     */
    var imageView: ImageView? = null
        private set

    open var uri: Uri? = null
    /**
     * Set only by the observer on destroy; after that, into returns without loading.
     */
    var isCancelled = false
        private set

    /**
     * @see ScalingUtils.ScaleType
     */
    var scaleType: ScalingUtils.ScaleType? = null
        private set
    var failureImage: Drawable? = null
        private set
    var failureImageScaleType: ScalingUtils.ScaleType? = null
        private set
    var placeholder: Drawable? = null
        private set
    var placeholderScaleType: ScalingUtils.ScaleType? = null
        private set
    /**
     * Used as resize options only on the GenericDraweeView path.
     */
    var opts: ResizeOptions? = null
        private set
    var customFactories: Array<out DrawableFactory>? = null
        private set
    /**
     * On the GenericDraweeView path this turns on animation autoplay; on StaticImageView it only
     * logs a warning.
     */
    var isAnimatable: Boolean = false
        private set
    var listener: ImageLoadingListener? = null
        private set

    /**
     * Clears the image and cancels the request when the lifecycle is destroyed
     */
    internal val observer = object: DefaultLifecycleObserver{
        override fun onDestroy(owner: LifecycleOwner) {
            // Clears the view's URI, then detaches, because the observer handles a single destroy.
            imageView?.setImageURI(null)
            isCancelled = true
            detachObserver(this@ImageRequestX)
        }
    }

    /**
     * Uri.parse does not validate its input, so any string yields a non-null uri and passes the
     * null check in into.
     */
    fun uri(uriString: String): ImageRequestX = apply { uri = Uri.parse(uriString) }

    fun uri(uri: Uri): ImageRequestX = apply { this.uri = uri }

    /**
     * Set placeholder, for GenericDraweeView only
     */
    @JvmOverloads
    fun placeholder(placeholder: Drawable, scaleType: ScalingUtils.ScaleType? = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE): ImageRequestX = apply {
        this.placeholder = placeholder
        this.placeholderScaleType = scaleType
    }

    /**
     * Set placeholder, for GenericDraweeView only
     */
    @JvmOverloads
    fun placeholder(@DrawableRes resid: Int, scaleType: ScalingUtils.ScaleType? = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE): ImageRequestX = apply {
        // The drawable is resolved right away against the request's context, which is the
        // application context when the request comes from ImageLoaderX.with(Context).
        this.placeholder = ContextCompat.getDrawable(context, resid)
        this.placeholderScaleType = scaleType
    }

    /**
     * Set failure image, for GenericDraweeView only
     */
    @JvmOverloads
    fun failureImage(d: Drawable, scaleType: ScalingUtils.ScaleType? = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE): ImageRequestX = apply {
        this.failureImage = d
        this.failureImageScaleType = scaleType
    }

    /**
     * Set failure image, for GenericDraweeView only
     */
    @JvmOverloads
    fun failureImage(
        @DrawableRes resid: Int,
        scaleType: ScalingUtils.ScaleType? = GenericDraweeHierarchyBuilder.DEFAULT_SCALE_TYPE
    ): ImageRequestX = apply {
        this.failureImage = ContextCompat.getDrawable(context, resid)
        this.failureImageScaleType = scaleType
    }

    /**
     * Actual ImageView's scaleType, for GenericDraweeView only
     *
     * @see ScalingUtils.ScaleType
     */
    fun scaleType(scaleType: ScalingUtils.ScaleType?): ImageRequestX = apply {
        this.scaleType = scaleType
    }

    fun options(opts: ResizeOptions): ImageRequestX = apply { this.opts = opts }

    /**
     * The vararg array is stored as given; displayImage wraps it in an ImmutableList.
     */
    fun customDrawableFactories(vararg factories: DrawableFactory): ImageRequestX = apply { this.customFactories = factories }

    fun asAnimatable(): ImageRequestX = apply { isAnimatable = true }

    fun listener(listener: ImageLoadingListener): ImageRequestX = apply { this.listener = listener }

    /**
     * Terminal state
     * Initialize request in context of imageView
     */
    fun into(imageView: ImageView) {
        // The submitted check runs first, so a second into throws even after cancellation.
        if (this.imageView != null) throw IllegalStateException("This request has been submitted !")
        if (isCancelled) FLog.w("imageloaderx.image", "This request has been cancelled!").also { return }
        // A request rejected here leaves imageView unset, so into can be called again after a uri
        // is set.
        if (uri == null) FLog.w("imageloaderx.image", "Cannot request null image uri!").also { return }
        this.imageView = imageView
        // This check runs after imageView is assigned, so a request refused here still counts as
        // submitted and any later into throws.
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED) FLog.w(
            "imageloaderx.image",
            "Cannot request image on DESTROYED state"
        ).also { return }
        // The observer is added before loading starts so that a destroy during the load clears the
        // view.
        this.lifecycle?.addObserver(observer)
        displayImage(this)
    }
}
