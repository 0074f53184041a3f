/*
 * Builds the image pipeline's fallback DrawableFactory, which accepts every CloseableImage and
 * tries to turn it into a platform drawable. The animated factory is looked up once for each
 * factory created, and only when animation is asked for. Without it, an animated image always
 * falls back to its preview frame. Image kinds other than static bitmaps and animated images yield
 * null.
 */
package com.bilibili.app.lib.imageloaderx

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.exifinterface.media.ExifInterface
import com.facebook.drawee.drawable.OrientedDrawable
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.drawable.DrawableFactory
import com.facebook.imagepipeline.image.CloseableAnimatedImage
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.CloseableStaticBitmap

/**
 * The factory used after any custom one: a static bitmap becomes a BitmapDrawable (rotated when
 * its metadata asks), an animated image an animated drawable when animation is wanted, else its
 * preview frame.
 */
internal fun defaultDrawableFactory(context: Context, isAnimatable: Boolean): DrawableFactory {
    return object : DrawableFactory {

        /**
         * Null when isAnimatable is false. Otherwise it is read from the process-wide pipeline
         * instance when this factory object is created.
         */
        private val animatedFactory: DrawableFactory? = if (isAnimatable) {
            ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context)
        } else null

        /**
         * Claims every image so the factory can serve as the last one tried. Kinds it cannot draw
         * come back as null from createDrawable.
         */
        override fun supportsImageType(image: CloseableImage): Boolean = true

        override fun createDrawable(image: CloseableImage): Drawable? {
            if (image is CloseableStaticBitmap) {
                val drawable = BitmapDrawable(context.resources, image.underlyingBitmap)
                // Both 0 and -1 count as no rotation, so only an angle such as 90 makes the
                // drawable get wrapped.
                val rotated = image.rotationAngle != 0 && image.rotationAngle != -1
                val exif = image.exifOrientation != ExifInterface.ORIENTATION_NORMAL &&
                        image.exifOrientation != ExifInterface.ORIENTATION_UNDEFINED
                return if (rotated || exif) {
                    OrientedDrawable(drawable, image.rotationAngle, image.exifOrientation)
                } else drawable
            }
            if (image is CloseableAnimatedImage) {
                val factory = animatedFactory
                // The animated factory is asked first whether it takes this image, since it may
                // handle only some animated kinds.
                if (factory != null && factory.supportsImageType(image)) {
                    return factory.createDrawable(image)
                }
                // With no result or no preview frame there is nothing to draw, so null is
                // returned.
                val preview = image.imageResult?.previewBitmap ?: return null
                return preview.use { BitmapDrawable(context.resources, it.get()) }
            }
            return null
        }
    }
}
