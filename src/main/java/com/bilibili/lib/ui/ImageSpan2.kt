/*
 * A text span that draws a remotely loaded image through a DrawableWrapper, whose current drawable
 * starts as the placeholder (or a grey rectangle) and is swapped for the loaded image. The host
 * calls onAttach with the view showing the text: the wrapper then redraws through that view, and a
 * load is submitted through BiliImageLoader using the lifecycle found from the view's context.
 * Results are used only if the span id, data source and submitted flag still match the request.
 * onDetach resets to the placeholder and schedules release through DeferredReleaser, which a later
 * onAttach cancels. setSize and setPadding set the wrapper's bounds.
 */
package com.bilibili.lib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.text.style.DynamicDrawableSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.BaseImageDataSubscriber
import com.bilibili.lib.image2.bean.DrawableHolder
import com.bilibili.lib.image2.bean.ImageDataSource
import com.bilibili.lib.image2.bean.utils.DeferredReleaser
import com.bilibili.lib.image2.bean.utils.DrawableWrapper
import com.facebook.drawable.base.DrawableWithCaches

@SuppressLint("RestrictedApi")
open class ImageSpan2(
    imageUri: String?,
    private val placeHolderDrawable: Drawable? = null
) : DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BOTTOM), DeferredReleaser.Releasable {
    /**
     * onDetach schedules a deferred release here and onAttach cancels it.
     */
    private val deferredReleaser: DeferredReleaser = DeferredReleaser
    /**
     * Width of the image, without padding.
     */
    val width: Int
        get() = dimension.x
    /**
     * Height of the image, without padding.
     */
    val height: Int
        get() = dimension.y

    /**
     * Image size without padding; 100x100 until setSize is called.
     */
    private val dimension = Point(100, 100)

    /**
     * Added to the bounds in setSize and applied as insets when setImage wraps a new image.
     */
    private val padding = Rect()

    /**
     * Callbacks compare this id with the one captured at submit time. A null imageUri hashes to 0,
     * giving "0".
     */
    private val id: String
        get() = imageUri.hashCode().toString()

    private var isAttached = false
    fun isAttached(): Boolean = isAttached && attachedView != null
    private var attachedView: View? = null
    private var isRequestSubmitted = false
    private var dataSource: ImageDataSource<DrawableHolder>? = null
    private var drawableHolder: DrawableHolder? = null
    private var drawable: Drawable? = null

    /**
     * Get the drawable that this span wraps.
     */
    override fun getDrawable(): Drawable = actualDrawable

    /**
     * Follows baseContext through ContextWrapper layers until one is a LifecycleOwner; a context
     * that is not a wrapper yields null at once.
     */
    private fun lifecycle(context: Context): Lifecycle? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is LifecycleOwner) {
                return (current as LifecycleOwner).lifecycle
            }
            current = current.baseContext
        }
        return null
    }

    private fun onFailureInternal(
        id: String,
        dataSource: ImageDataSource<DrawableHolder>?,
        throwable: Throwable?,
        isFinished: Boolean
    ) {
        // A failure from a stale source, or one arriving after detach cleared the flag, only
        // closes that source.
        if (id == this.id &&
            dataSource == this.dataSource &&
            isRequestSubmitted
        ) {
            isRequestSubmitted = false
            // On final failure, the last loaded drawable, if any, is put back as the current one.
            if (isFinished) {
                this.dataSource = null
                drawable?.let {
                    actualDrawable.setCurrent(it)
                }
            }
        } else {
            dataSource?.close()
        }
    }

    private fun onNewResultInternal(
        id: String,
        dataSource: ImageDataSource<DrawableHolder>,
        drawableHolder: DrawableHolder,
        isFinished: Boolean
    ) {
        // Results that fail the same check close both holder and source, so stale loads keep
        // nothing open.
        if (id == this.id &&
            dataSource == this.dataSource &&
            isRequestSubmitted
        ) {
            val result = drawableHolder.get()
            val oldSd = this.drawableHolder
            val oldDr = drawable
            // The holder is kept even for intermediate results, but only a finished result is
            // shown through setImage.
            this.drawableHolder = drawableHolder
            try {
                if (isFinished) {
                    this.dataSource = null
                    setImage(result)
                }
            } finally {
                // Runs even if setImage throws, releasing the previous drawable and holder unless
                // they are the same objects as the new ones.
                if (null != oldDr && oldDr != result) {
                    releaseDrawable(oldDr)
                }
                if (null != oldSd && oldSd != drawableHolder) {
                    oldSd.close()
                }
            }
        } else {
            drawableHolder.close()
            dataSource.close()
        }
    }

    /**
     * Drops the caches of the given drawable, if it keeps any.
     */
    private fun releaseDrawable(specificDrawable: Drawable?) {
        if (specificDrawable is DrawableWithCaches) {
            specificDrawable.dropCaches()
        }
    }

    private fun submitRequest() {
        // Set before loading so that repeated onAttach calls submit once; the id is captured for
        // the callbacks below.
        isRequestSubmitted = true
        val id: String = this.id
        val context: Context = attachedView!!.context
        imageUri?.let { imageUri ->
            val lifecycle = lifecycle(context)
            // Requires a LifecycleOwner somewhere in the attached view's context chain.
            dataSource = obtainImageDataSource(context, lifecycle!!, imageUri)
            dataSource?.subscribe(object : BaseImageDataSubscriber<DrawableHolder>() {
                override fun onFailureImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                    onFailureInternal(id, dataSource, dataSource?.failureCause, true)
                }

                override fun onNewResultImpl(dataSource: ImageDataSource<DrawableHolder>?) {
                    // A null result or source is handled as a finished failure.
                    val isFinished = dataSource?.isFinished ?: false
                    val result = dataSource?.result

                    if (null != result && null != dataSource) {
                        onNewResultInternal(id, dataSource, result, isFinished)
                    } else onFailureInternal(id, dataSource, NullPointerException(), true)
                }
            })
        }
    }

    protected var imageUri: String? = imageUri
    /**
     * Assigned in the init block at the end of the class, after the other properties are
     * initialized.
     */
    private var actualDrawable: DrawableWrapper

    /**
     * Obtains the data source that loads [imageUri] as a drawable for the attached view.
     * Subclasses may override this to change how the image is loaded.
     */
    open fun obtainImageDataSource(context: Context, lifecycle: Lifecycle, imageUri: String): ImageDataSource<DrawableHolder> =
        BiliImageLoader.acquire(context, lifecycle).with(attachedView!!).asDrawable().url(imageUri).smallCacheStrategy().submit()

    fun onAttach(view: View) {
        isAttached = true
        // Moves the wrapper's callback to the new view so that invalidations redraw the view now
        // showing the span.
        if (attachedView != view) {
            actualDrawable.setCallback(null)
            attachedView = view
            actualDrawable.setCallback(attachedView)
        }
        // Cancelling here keeps a quick detach and re-attach from releasing the loaded data.
        deferredReleaser.cancelDeferredRelease(this)
        // Detaching clears the submitted flag, so the image is requested again on re-attach.
        if (!isRequestSubmitted) {
            submitRequest()
        }
    }

    fun onDetach() {
        if (!isAttached) {
            return
        }
        actualDrawable.setCallback(null)
        attachedView = null
        // Shows the placeholder, and the flag is cleared so that the next onAttach loads again.
        reset()
        drawable = null
        isRequestSubmitted = false
        // Closing the source and holder waits for the releaser, unless onAttach cancels it first.
        deferredReleaser.scheduleDeferredRelease(this)
    }

    override fun release() {
        isRequestSubmitted = false
        isAttached = false
        attachedView = null
        dataSource?.close()
        dataSource = null
        drawable?.let {
            releaseDrawable(it)
        }
        drawable = null
        drawableHolder?.close()
        drawableHolder = null
    }

    fun reset() {
        actualDrawable.setCurrent(placeHolderDrawable ?: EMPTY_DRAWABLE.value)
    }

    fun setImage(specificDrawable: Drawable?) {
        val oldDrawable = drawable
        // Compared by identity; passing the drawable already shown does nothing, so its caches are
        // not dropped.
        if (oldDrawable !== specificDrawable) {
            releaseDrawable(oldDrawable)
            actualDrawable.setCurrent(InsetDrawable(specificDrawable, padding.left, padding.top, padding.right, padding.bottom))
            drawable = specificDrawable
        }
    }

    fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        padding.set(left, top, right, bottom)
        // Reapplies the bounds, e.g. a 100x100 image with padding 4 on each side gets bounds
        // 0,0,108,108.
        setSize(dimension.x, dimension.y)
    }

    fun setSize(width: Int, height: Int) {
        dimension.set(width, height)
        actualDrawable.setBounds(
            0, 0,
            width + padding.left + padding.right,
            height + padding.top + padding.bottom
        )
    }

    companion object {

        /**
         * Created on first use and shared by all spans.
         */
        private val EMPTY_DRAWABLE = lazy(::createEmptyDrawable)

        internal fun createEmptyDrawable() = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setSize(100, 100)
            setColor(Color.LTGRAY)
            setStroke(1, Color.DKGRAY)
        }
    }

    init {
        // Uses the placeholder when given, otherwise the shared grey rectangle.
        actualDrawable = placeHolderDrawable?.let { DrawableWrapper(it) } ?: DrawableWrapper(EMPTY_DRAWABLE.value)
    }
}
