/*
 * Converts the parameters a BiliImageView collects into one immutable bundle of Fresco-side values
 * for building a request. create resolves resource ids to drawables and colors through the view's
 * context, maps the library's own bean types to Fresco types with toFresco, and wraps the
 * transformation and listeners in delegates. It also attaches up to three internal
 * ImageLoadingListener objects to the ControllerListenerDelegate, next to the caller's listener.
 * When the image is set, these rewrite the animation backend, reapply rounding and, on some
 * configurations, reconfigure bitmap filtering. Nothing here starts a load; the built object only
 * carries values.
 */
package com.bilibili.lib.image2.fresco

import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.bean.AnimationListener
import com.bilibili.lib.image2.bean.BitmapTransformation
import com.bilibili.lib.image2.bean.ImageCacheStrategy
import com.bilibili.lib.image2.bean.ImageLoadingListener
import com.bilibili.lib.image2.bean.ResizeOption
import com.bilibili.lib.image2.bean.RotationOption
import com.bilibili.lib.image2.bean.ScaleType
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.bean.ThumbnailUrlTransformStrategy
import com.bilibili.lib.image2.common.thumbnail.IThumbnailUrlTransformation
import com.bilibili.lib.image2.fresco.delegate.AnimationListenerDelegate
import com.bilibili.lib.image2.fresco.delegate.ControllerListenerDelegate
import com.bilibili.lib.image2.fresco.delegate.PostProcessorDelegate
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.image2.view.getCompatDrawable
import com.bilibili.lib.image2.view.isValidResId
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.common.RotationOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.ImageRequest
import com.bilibili.lib.image2.fresco.animation.backend.ModifyMP4PrepareStrategyBackend

/**
 * Every value is already resolved, so readers need no Context. The private constructor leaves
 * create as the only way to build one. Some raw ids, such as placeholderImageResId and
 * actualImageColorFilterColorId, are kept next to the value resolved from them.
 */
internal class FrescoRequestOptions private constructor(
    val uri: Uri?,
    val enableAutoPlayAnimation: Boolean,
    val playAnimationLoopCount: Int?,
    val fadeDuration: Int,
    val placeholderImageResId: Int?,
    val placeholderImageDrawable: Drawable?,
    val placeholderScaleType: ScalingUtils.ScaleType?,
    val failureImageResId: Int?,
    val failureImageDrawable: Drawable?,
    val failureImageScaleType: ScalingUtils.ScaleType?,
    val retryImageResId: Int?,
    val retryImageDrawable: Drawable?,
    val retryImageScaleType: ScalingUtils.ScaleType?,
    val actualImageScaleType: ScalingUtils.ScaleType?,
    val processor: BasePostprocessor?,
    val controllerListener: ControllerListenerDelegate<ImageInfo?>?,
    val resizeOptions: ResizeOptions?,
    val dontAnimate: Boolean,
    val thumbnailUrlTransformation: IThumbnailUrlTransformation,
    val roundingParams: RoundingParams?,
    val imageCacheStrategy: ImageRequest.CacheChoice,
    val overlayDrawable: Drawable?,

    val actualImageColorFilterColor: Int?,
    val actualImageColorFilterColorId: Int?,
    val actualImageColorFilterMode: PorterDuff.Mode?,
    val actualImageFocusPoint: PointF?,

    val animationListener: BaseAnimationListener?,

    val backgroundImageResId: Int?,
    val backgroundImageDrawable: Drawable?,
    val rotationOptions: RotationOptions?,

    val requiredPreFirstFrame: Boolean,
    val useOrigin: Boolean
) {

    companion object {

        /**
         * Returns a new options object on each call. Where both a drawable and its resource id are
         * given, the drawable wins. Only the overlay drawable and the color filter mode are passed
         * through untouched.
         */
        fun create(
            imageView: BiliImageView,
            uri: Uri?,
            enableAutoPlayAnimation: Boolean,
            playAnimationLoopCount: Int?,
            fadeDuration: Int,

            placeholderImageResId: Int?,
            placeholderImageDrawable: Drawable?,
            placeholderScaleType: ScaleType?,

            failureImageResId: Int?,
            failureImageDrawable: Drawable?,
            failureImageScaleType: ScaleType?,

            retryImageResId: Int?,
            retryImageDrawable: Drawable?,
            retryImageScaleType: ScaleType?,

            actualImageScaleType: ScaleType?,
            bitmapTransformation: BitmapTransformation? = null,
            imageLoadingListener: ImageLoadingListener? = null,
            resizeOption: ResizeOption? = null,
            dontAnimate: Boolean,
            thumbnailUrlTransformStrategy: ThumbnailUrlTransformStrategy? = null,
            roundingParams: com.bilibili.lib.image2.bean.RoundingParams? = null,
            imageCacheStrategy: ImageCacheStrategy? = null,
            overlayDrawable: Drawable? = null,
            actualImageColorFilterColor: Int?,
            actualImageColorFilterColorId: Int?,
            actualImageColorFilterMode: PorterDuff.Mode?,
            actualImageFocusPoint: PointF?,
            animationListener: AnimationListener?,
            backgroundImageResId: Int?,
            backgroundImageDrawable: Drawable?,
            rotationOption: RotationOption?,
            requiredPreFirstFrame: Boolean,
            useOrigin: Boolean
        ): FrescoRequestOptions {
            // Resource lookups below use the view's own context, so resolved drawables and colors
            // follow that context's resources.
            val context = imageView.context

            // A null resizeOption leaves frescoResizeOptions null, so no resize is requested.
            val frescoResizeOptions = resizeOption?.let { ResizeOptions(it.width, it.height) }
            val frescoProcessor =
                bitmapTransformation?.let { PostProcessorDelegate(it) }
            // The delegate is built even when imageLoadingListener is null, because the internal
            // listeners below need a place to attach.
            val frescoControllerListener = ControllerListenerDelegate<ImageInfo?>(
                imageLoadingListener,
                uri
            )
            // Added on every request, so rounding is reapplied once each image is set or fails.
            frescoControllerListener.addImageLoadingListener(
                imageLoadingListener = getRoundParamsImageLoadingListener(
                    imageView
                )
            )
            // Added only when both the platform check and the global loader flag hold; if either
            // is false, filtering is never touched here.
            if (FrescoImageRequest.isRequiredFilterBitmapVersion() && BiliImageLoader.isEnableFilterBitmapAboveP()) {
                frescoControllerListener.addImageLoadingListener(
                    imageLoadingListener = getConfigFilterBitmapImageLoadingListener(
                        imageView
                    )
                )
            }
            // Passed index 0 so it sits in front of the listeners added above. It changes the
            // animation backend and does not depend on the view.
            frescoControllerListener.addImageLoadingListener(
                index = 0,
                imageLoadingListener = getMP4ImageLoadingListener(uri)
            )
            // The same rule holds for failure, retry and background below: an explicit drawable is
            // used as is, otherwise the resource id is looked up.
            val frescoPlaceholderDrawable =
                placeholderImageDrawable ?: context.getCompatDrawable(placeholderImageResId)
            val frescoFailureDrawable =
                failureImageDrawable ?: context.getCompatDrawable(failureImageResId)
            val frescoRetryDrawable =
                retryImageDrawable ?: context.getCompatDrawable(retryImageResId)

            // An explicit color wins over an id. For example, with color null and a valid id, the
            // color comes from resources.getColor(id). With both null, or only an invalid id, the
            // result is null and no color value is set.
            val frescoActualImageColorFilterColor = when {
                actualImageColorFilterColor != null -> actualImageColorFilterColor
                actualImageColorFilterColorId != null && actualImageColorFilterColorId.isValidResId() -> context.resources.getColor(
                    actualImageColorFilterColorId
                )
                else -> null
            }

            // toFresco is called on nullable receivers, so a missing scale type or rounding
            // setting is handled inside those conversions.
            val frescoPlaceholderScaleType = placeholderScaleType.toFresco()
            val frescoFailureScaleType = failureImageScaleType.toFresco()
            val frescoRetryScaleType = retryImageScaleType.toFresco()
            val frescoActualImageScaleType = actualImageScaleType.toFresco()
            val frescoRoundingParams = roundingParams.toFresco()
            // Without a strategy, the request uses Fresco's DEFAULT cache choice.
            val frescoImageCacheChoice =
                imageCacheStrategy?.toFresco() ?: ImageRequest.CacheChoice.DEFAULT

            // Wrapped only when a listener is given; otherwise the field stays null.
            val frescoAnimationListener = animationListener?.let {
                AnimationListenerDelegate(animationListener)
            }

            val frescoBackgroundDrawable =
                backgroundImageDrawable ?: context.getCompatDrawable(backgroundImageResId)

            // When no strategy is given, or it has no transformation, the transformation of
            // ThumbUrlTransformStrategyUtils.defaultStrategy() is used, so this field is never
            // null.
            val frescoThumbnailUrlTransformStrategy = thumbnailUrlTransformStrategy
                ?.transformation
                ?: ThumbUrlTransformStrategyUtils.defaultStrategy().transformation
            val rotationOptions = rotationOption?.toFresco()


            // Arguments are positional and must follow the constructor order exactly. Several
            // neighbours share a type, such as Int? ids or Drawable?, so a swap would still
            // compile.
            return FrescoRequestOptions(
                uri,
                enableAutoPlayAnimation,
                playAnimationLoopCount,
                fadeDuration,
                placeholderImageResId,
                frescoPlaceholderDrawable,
                frescoPlaceholderScaleType,
                failureImageResId,
                frescoFailureDrawable,
                frescoFailureScaleType,
                retryImageResId,
                frescoRetryDrawable,
                frescoRetryScaleType,
                frescoActualImageScaleType,
                frescoProcessor,
                frescoControllerListener,
                frescoResizeOptions,
                dontAnimate,
                frescoThumbnailUrlTransformStrategy,
                frescoRoundingParams,
                frescoImageCacheChoice,
                overlayDrawable,
                frescoActualImageColorFilterColor,
                actualImageColorFilterColorId,
                actualImageColorFilterMode,
                actualImageFocusPoint,
                frescoAnimationListener,
                backgroundImageResId,
                frescoBackgroundDrawable,
                rotationOptions,
                requiredPreFirstFrame,
                useOrigin
            )
        }


        /**
         * Reapplies the bitmap filter setting on the view each time an image is set.
         */
        private fun getConfigFilterBitmapImageLoadingListener(imageView: BiliImageView): ImageLoadingListener {
            return object : ImageLoadingListener {
                override fun onImageSet(imageInfo: com.bilibili.lib.image2.bean.ImageInfo?) {
                    configFilterBitmap(imageView)
                }
            }
        }

        /**
         * Acts only when the set image is animated through a FrescoAnimatable whose drawable is an
         * AnimatedDrawable2 with a backend. Static images and other animatable types pass through
         * unchanged.
         */
        private fun getMP4ImageLoadingListener(uri: Uri?): ImageLoadingListener {
            return object : ImageLoadingListener {
                override fun onImageSet(imageInfo: com.bilibili.lib.image2.bean.ImageInfo?) {
                    (imageInfo?.animateInfo?.animatable as? FrescoAnimatable)?.let {
                        val animatable = it.animatable
                        if (animatable is AnimatedDrawable2) {
                            // Inside run, this is the current backend. It is wrapped in
                            // ModifyMP4PrepareStrategyBackend, together with the request uri, and
                            // then set back on the same drawable.
                            animatable.animationBackend?.run {
                                animatable.animationBackend =
                                    ModifyMP4PrepareStrategyBackend(this, uri)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Decides on each result whether the view's own rounding helper should draw round corners.
         */
        private fun getRoundParamsImageLoadingListener(imageView: BiliImageView): ImageLoadingListener {
            return object : ImageLoadingListener {
                override fun onImageSet(imageInfo: com.bilibili.lib.image2.bean.ImageInfo?) {
                    imageView.roundingParamsHelper.setRoundCorner(
                        imageView,
                        imageView.getGenericProperties().roundingParams.takeIf {
                            // The view's rounding params are passed only for animated images;
                            // static images get null here.
                            imageInfo?.animateInfo?.animatable != null
                        })
                }

                /**
                 * Clears the helper's rounding on failure so corners from an earlier image are not
                 * left applied.
                 */
                override fun onImageLoadFailed(err: Throwable?) {
                    imageView.roundingParamsHelper.setRoundCorner(imageView, null)
                }
            }
        }
    }
}
