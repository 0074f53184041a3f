/*
 * Builds the default DrawableFactory that turns decoded image holders into drawables. A static
 * bitmap becomes a BitmapDrawable, wrapped in an OrientedDrawable when its rotation angle or EXIF
 * orientation needs a transform. An animated image becomes a Fresco animated drawable when
 * animation is enabled and supported; otherwise its preview frame is drawn as a static bitmap. The
 * animated factory is looked up once per factory instance.
 */
package com.bilibili.lib.image2.fresco

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.os.Build

import com.bilibili.lib.image2.ImageLog
import com.bilibili.lib.image2.bean.DecodedImageHolder
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder
import com.bilibili.lib.image2.common.AnimatedImageHolder
import com.bilibili.lib.image2.common.DrawableFactory
import com.facebook.drawee.drawable.OrientedDrawable
import com.facebook.imagepipeline.core.ImagePipelineFactory

fun defaultDrawableFactory(
    context: Context,
    isAnimate: Boolean = true,
    identityId: String
): DrawableFactory {
    return object: DrawableFactory {
        /**
         * Null when isAnimate is false, which sends every animated image down the static preview
         * path.
         */
        private val mAnimatedDrawableFactory: com.facebook.imagepipeline.drawable.DrawableFactory? = if (isAnimate) {
            ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context)
        } else null


        /**
         * NORMAL and UNDEFINED both mean no transform is needed.
         */
        private fun hasTransformableExifOrientation(image: StaticBitmapImageHolder): Boolean {
            return (image.exifOrientation != ExifInterface.ORIENTATION_NORMAL
                    && image.exifOrientation != ExifInterface.ORIENTATION_UNDEFINED)
        }

        private fun hasTransformableRotationAngle(image: StaticBitmapImageHolder): Boolean {
            // 0 means no rotation and -1 is treated as unknown; any other angle, such as 90,
            // triggers an OrientedDrawable.
            return image.rotationAngle != 0 && image.rotationAngle != -1
        }

        /**
         * Applies the context theme on API 21 and above when the drawable supports it; only the
         * animated-preview path uses this, while static bitmaps use the plain constructor.
         */
        protected fun createBitmapDrawable(bitmap: Bitmap): BitmapDrawable {
            val bitmapDrawable = BitmapDrawable(context.resources, bitmap)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && bitmapDrawable.canApplyTheme()) {
                bitmapDrawable.applyTheme(context.theme)
            }
            return bitmapDrawable
        }

        /**
         * Returns null for holder types other than static or animated, and for an animated image
         * with no usable preview frame.
         */
        override fun createDrawable(image: DecodedImageHolder<*>?): Drawable? {
            var result: Drawable? = null

            if (image is StaticBitmapImageHolder) {
                result = BitmapDrawable(context.resources, image.get())
                if (hasTransformableRotationAngle(image) || hasTransformableExifOrientation(image)) {
                    result = OrientedDrawable(result, image.rotationAngle, image.exifOrientation)
                }
            } else if (image is AnimatedImageHolder) {
                val animatedImage = image.get()
                val animatedDrawableFactory = mAnimatedDrawableFactory
                // 调用框架动图处理能力
                if (animatedDrawableFactory != null && animatedDrawableFactory.supportsImageType(animatedImage)) {
                    result = animatedDrawableFactory.createDrawable(animatedImage)
                } else {
                    // 静态化动图 preview图作为结果
                    val animatedImageResult = animatedImage?.imageResult
                    // A missing image result falls back to index 0, and a negative index skips the
                    // decoded-frame lookup and goes straight to previewBitmap.
                    val firstFrameIndex = animatedImageResult?.frameForPreview ?: 0
                    // 优先用已解码的预览帧
                    val closeableBitmap =
                        if (firstFrameIndex >= 0
                            && animatedImageResult != null && animatedImageResult.hasDecodedFrame(
                                firstFrameIndex
                            )
                        ) {
                            animatedImageResult.getDecodedFrame(firstFrameIndex)
                        } else {
                            // 没有已解码的预览帧就用preview bitmap
                            animatedImageResult?.previewBitmap
                        }
                    // use closes the frame reference once the drawable has been built, even if
                    // building it throws.
                    closeableBitmap?.use { ref ->
                        ImageLog.i(
                            FrescoAcquireDrawableRequest.TAG,
                            "{$identityId} get preview image from animated image"
                        )
                        result = createBitmapDrawable(ref.get())
                    }
                }
            } else {
                ImageLog.e(
                    FrescoAcquireDrawableRequest.TAG,
                    "{$identityId} factory create drawable is null!!!"
                )
            }
            return result
        }

        /**
         * Accepts every holder, including null; createDrawable returns null for types it cannot
         * convert.
         */
        override fun supportsImageType(image: DecodedImageHolder<*>?): Boolean {
            return true
        }

    }
}
