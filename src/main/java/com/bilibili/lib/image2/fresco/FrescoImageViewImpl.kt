/*
 * Backs an image view with a Fresco drawee holder and turns generic view calls into holder
 * operations. The host must be set and init must run before inflate, because inflate reads the
 * host and installs a hierarchy into the holder that init creates. Inflate parses attributes into
 * generic properties, builds a Fresco hierarchy from them, and setHierarchy hands the result to
 * the holder, the properties and the host. Lifecycle and touch events go straight to the holder,
 * and each hierarchy or controller change resets the host's drawable to the holder's top-level
 * drawable.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent

import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.image2.bean.RoundingParams
import com.bilibili.lib.image2.lifecycle
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.GenericPropertiesBuilder
import com.bilibili.lib.image2.view.GenericPropertiesInflater
import com.bilibili.lib.image2.view.IGenericProperties
import com.bilibili.lib.image2.view.IImageView
import com.facebook.common.internal.Objects
import com.facebook.drawee.drawable.AutoRotateDrawable
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.systrace.FrescoSystrace

internal class FrescoImageViewImpl(private val context: Context) : IImageView {

    private lateinit var host: BiliImageView
    /**
     * Null until inflate runs; getGenericProperties and dayNightTint dereference it with !! and
     * throw if called earlier.
     */
    private var properties: FrescoGenericProperties? = null
    /**
     * Created by init; every holder access except tag uses !!, so init must run first.
     */
    private var draweeHolder: DraweeHolder<GenericDraweeHierarchy>? = null

    override fun setHost(biliImageView: BiliImageView) {
        this.host = biliImageView
    }

    override fun init() {
        try {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.beginSection("DraweeView#init")
            }
            // The holder starts with no hierarchy; inflate supplies one through setHierarchy.
            draweeHolder = DraweeHolder.create(null, context)
        } finally {
            if (FrescoSystrace.isTracing()) {
                FrescoSystrace.endSection()
            }
        }
    }

    override fun getGenericProperties(): IGenericProperties {
        return properties!!
    }

    override fun inflate(context: Context, attributeSet: AttributeSet?) {
        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.beginSection("FrescoImageView#inflateHierarchy")
        }

        // The callback lets properties read the current controller and pass rounding changes to
        // the host's round-corner helper, so host must already be set.
        properties = FrescoGenericProperties(context, object : OnDraweeHolderCallback {
            override fun getController(): DraweeController? {
                return this@FrescoImageViewImpl.getController()
            }

            override fun setRoundParamsCallback(roundingParams: RoundingParams?) {
                this@FrescoImageViewImpl.host.roundingParamsHelper.refreshRoundCorner(
                    this@FrescoImageViewImpl.host,
                    roundingParams
                )
            }
        })

        // Attributes are parsed through an interceptor bound to the new properties, and the result
        // is mapped onto a Fresco builder.
        val hierarchy = getGenericDraweeHierarchyBuilder(
            GenericPropertiesInflater.inflate(
                context,
                attributeSet,
                FrescoGenericPropertiesInflaterInterceptor(properties!!)
            )
        )
        // Copied from the builder so the host's sizing follows the inflated desired aspect ratio.
        host.aspectRatio = hierarchy.desiredAspectRatio
        val genericHierarchy = hierarchy.build()
        setHierarchy(genericHierarchy)

        if (FrescoSystrace.isTracing()) {
            FrescoSystrace.endSection()
        }
    }

    /**
     * Copies each generic property onto a Fresco builder, converting scale types and rounding
     * params with toFresco.
     */
    private fun getGenericDraweeHierarchyBuilder(builder: GenericPropertiesBuilder): GenericDraweeHierarchyBuilder {
        val genericBuilder =
            GenericDraweeHierarchyBuilder(host.resources)
                .setActualImageScaleType(builder.actualImageScaleType.toFresco())
                .setPlaceholderImage(builder.placeholderImage)
                .setPressedStateOverlay(builder.pressedStateOverlay)
                .setProgressBarImage(builder.progressBarImage)
                .setFadeDuration(builder.fadeDuration)
                .setDesiredAspectRatio(builder.desiredAspectRatio)
                .setPlaceholderImageScaleType(builder.placeholderImageScaleType.toFresco())
                .setRetryImage(builder.retryImage)
                .setRetryImageScaleType(builder.retryImageScaleType.toFresco())
                .setFailureImage(builder.failureImage)
                .setFailureImageScaleType(builder.failureImageScaleType.toFresco())
                .setProgressBarImageScaleType(builder.progressBarImageScaleType.toFresco())
                .setBackground(builder.background)
                .setOverlays(builder.overlays)
                .setRoundingParams(builder.roundingParams.toFresco())
        // Wraps the progress image in an auto-rotating drawable only when an image exists and the
        // interval is positive; an interval of 0 leaves it static.
        if (genericBuilder.progressBarImage != null && builder.progressBarAutoRotateInterval > 0) {
            genericBuilder.setProgressBarImage(
                AutoRotateDrawable(genericBuilder.progressBarImage, builder.progressBarAutoRotateInterval)
            )
        }
        return genericBuilder
    }

    override fun onAttach() {
        draweeHolder!!.onAttach()
    }

    override fun onDetach() {
        draweeHolder!!.onDetach()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return draweeHolder!!.onTouchEvent(event)
    }

    override fun dayNightTint() {
        properties!!.dayNightRefresh(context)
    }

    private fun getTopLevelDrawable(): Drawable? {
        return draweeHolder!!.topLevelDrawable
    }

    internal fun getHierarchy(): GenericDraweeHierarchy {
        return draweeHolder!!.hierarchy
    }

    internal fun hasHierarchy(): Boolean {
        return draweeHolder!!.hasHierarchy()
    }

    internal fun setHierarchy(hierarchy: GenericDraweeHierarchy) {
        draweeHolder!!.hierarchy = hierarchy
        // The properties are told of the new hierarchy so that later property changes apply to it.
        this.properties!!.updateHierarchy(hierarchy)
        // The host draws the holder's top-level drawable, so it is reset whenever the hierarchy
        // changes.
        host.setSuperImageDrawable(getTopLevelDrawable())
    }

    internal fun getController(): DraweeController? {
        return draweeHolder!!.controller
    }

    internal fun setController(draweeController: DraweeController?) {
        draweeHolder!!.controller = draweeController
        // The top-level drawable is read again after the controller changes.
        host.setSuperImageDrawable(getTopLevelDrawable())
    }

    override fun setImageURI(uri: Uri?): Boolean {
        // Loads through a request builder tied to the context's lifecycle and always returns true.
        ImageRequestBuilder(context.lifecycle()).uri(uri).into(host)
        return true
    }

    override fun setImageBitmap(bm: Bitmap): Boolean {
        // Only the controller is cleared; the bitmap is not shown, and false is returned.
        draweeHolder!!.controller = null
        // 暂无合适的接口
        return false
    }

    override fun setImageResource(resId: Int): Boolean {
        draweeHolder!!.controller = null
        // 暂无合适的接口
        return false
    }

    override fun setImageDrawable(drawable: Drawable?): Boolean {
        draweeHolder!!.controller = null
        // 暂无合适的接口
        return false
    }

    /**
     * Builds a debug string naming the holder, or a fixed marker when init has not run.
     */
    override fun tag(): String {
        return Objects.toStringHelper(this)
            .add("holder", draweeHolder?.toString() ?: "<no holder set>")
            .toString()
    }
}
