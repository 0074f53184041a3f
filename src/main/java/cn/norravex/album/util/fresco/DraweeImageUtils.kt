/*
 * Static helpers for Fresco drawee views. loadImage builds a controller for one URI with decode,
 * resize and preview options and swaps it into the view. setAnimationPlaying starts or stops
 * whatever animation that controller currently holds.
 */
package cn.norravex.album.util.fresco

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeView
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder

internal class DraweeImageUtils {
    companion object {
        @JvmStatic
        fun loadImage(view: DraweeView<GenericDraweeHierarchy>,
                      uri: Uri,
                      mime: String,
                      forceStatic: Boolean = true,
                      preview: Boolean = false,
                      rWidth: Int,
                      rHeight: Int,
                      controllerListener: BaseControllerListener<ImageInfo>? = null) {
            // With forceStatic true, animated formats are decoded as a static image, so
            // setAnimationPlaying then has no animatable to drive.
            val imageDecodeOptions = ImageDecodeOptions.newBuilder()
                    .setForceStaticImage(forceStatic)
                    .build()
            view.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(uri)
                            .setImageDecodeOptions(imageDecodeOptions)
                            .setLocalThumbnailPreviewsEnabled(if (preview) mime == "image/jpeg" else false)
                            .setResizeOptions(ResizeOptions(rWidth, rHeight))
                            .build())
                    .setControllerListener(controllerListener)
                    .build()
        }

        @JvmStatic
        fun setAnimationPlaying(view: DraweeView<GenericDraweeHierarchy>?, play: Boolean) {
            view?.run {
                // Does nothing when the view is null, has no controller or shows no animatable
                // image.
                getController()?.animatable?.run {
                    // Start is called only when the animation is not already running, but stop is
                    // called whenever play is false, even if it is already stopped.
                    if (!isRunning && play) {
                        start()
                    } else if (!play) {
                        stop()
                    }
                }
            }
        }
    }
}
