/*
 * Image-view factory for one Image at one pager position, backed by Fresco. Animated content and
 * network thumbnails are shown in a ZoomableView and loaded by setting a new controller on it;
 * local thumbnails come from the base factory's view. When the animated image's final frame
 * arrives, the listener records on the Image whether it is animated and starts playback only if
 * the preview screen is still alive and on this position. Integer and ImageView scale types are
 * mapped to Fresco scale types for these views.
 */
package cn.norravex.album.util.fresco

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import cn.norravex.album.activity.PreviewActivity
import cn.norravex.album.model.Image
import cn.norravex.album.util.setVerifiedInfo
import cn.norravex.album.view.ZoomableView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.github.piasy.biv.view.ImageViewFactory
import java.io.File

internal class FrescoImageLoader(private val position: Int, private val image: Image) : ImageViewFactory() {
    inner class FinalImageListener(private val position: Int, private val image: Image) : BaseControllerListener<ImageInfo>() {
        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
            // Runs for every final image, so a static result records false and an animated one
            // true.
            image.setVerifiedInfo(animatable != null)
            // The page-index check stops off-screen pages from playing, and the destroyed check
            // stops playback after the preview screen has closed.
            if (PreviewActivity.getCurrentIndex() == position && !PreviewActivity.isActivityDestroyed() && animatable != null) {
                animatable.start()
            }
        }
    }

    /**
     * Maps codes 0 to 6 to Fresco scale types; any other value, including a negative one, falls
     * back to FIT_CENTER, e.g. 9 gives FIT_CENTER.
     */
    private fun toScaleType(value: Int) = when (value) {
        0 -> ScalingUtils.ScaleType.CENTER
        1 -> ScalingUtils.ScaleType.CENTER_CROP
        2 -> ScalingUtils.ScaleType.CENTER_INSIDE
        3 -> ScalingUtils.ScaleType.FIT_CENTER
        4 -> ScalingUtils.ScaleType.FIT_END
        5 -> ScalingUtils.ScaleType.FIT_START
        6 -> ScalingUtils.ScaleType.FIT_XY
        else -> ScalingUtils.ScaleType.FIT_CENTER
    }

    /**
     * Scale types with no mapping listed here, such as MATRIX, fall back to FIT_CENTER.
     */
    private fun toScaleTypeFromView(scaleType: ImageView.ScaleType) = when(scaleType) {
        ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
        ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
        ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
        ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
        ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
        ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
        ImageView.ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
        else -> ScalingUtils.ScaleType.FIT_CENTER
    }

    override fun createAnimatedImageView(context: Context, imageType: Int, initScaleType: Int): View {
        return ZoomableView(context).apply {
            hierarchy.actualImageScaleType = toScaleType(initScaleType)
        }
    }

    override fun createThumbnailView(context: Context, scaleType: ImageView.ScaleType?, willLoadFromNetwork: Boolean): View {
        // Only network thumbnails get a ZoomableView; a null scaleType leaves the hierarchy's
        // default scale type in place.
        return if (willLoadFromNetwork)  {
            ZoomableView(context).apply {
                scaleType?.let {
                    hierarchy.actualImageScaleType = toScaleTypeFromView(it)
                }
            }
        } else {
            super.createThumbnailView(context, scaleType, false)
        }
    }

    /**
     * The imageFile and imageType arguments are ignored; the controller always loads this loader's
     * Image URI and attaches the listener that records animation and may start playback.
     */
    override fun loadAnimatedContent(view: View?, imageType: Int, imageFile: File) {
        // Any view that is not a ZoomableView is left unchanged here.
        if (view is ZoomableView) {
            view.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(image.uri).build())
                    .setControllerListener(FinalImageListener(position, image))
                    .build()
        }
    }

    override fun loadThumbnailContent(view: View?, thumbnail: Uri?) {
        // As in loadAnimatedContent, only a ZoomableView is given the thumbnail controller, and no
        // listener is attached.
        if (view is ZoomableView) {
            view.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(view.getController())
                    .setImageRequest(ImageRequestBuilder.newBuilderWithSource(thumbnail).build())
                    .build()
        }
    }

}
