/*
 * Supplies BigImageView with Fresco ZoomableView instances and loads thumbnails and downloaded
 * files into them through Fresco controllers. Thumbnail loads attach no listener. Loading a
 * downloaded file attaches FinalImageListener, which sets the page's progress label. Once the
 * original is showing, the listener also resets the zoom and hides the BigImageView. The listener
 * reads ShowImageActivity's static currentPosition and dragging values and writes the view
 * holder's gif flag, so its result depends on the state those hold when the image arrives.
 */
package cn.dravanor.utils

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import cn.dravanor.activity.ShowImageActivity
import cn.dravanor.adapter.ShowImageAdapter
import cn.norravex.album.lib.zoom.AnimatedZoomableController
import cn.norravex.album.view.ZoomableView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.ImageViewFactory

import java.io.File

class ZoomableViewFactory(private val viewHolder: ShowImageAdapter.ViewHolder) : ImageViewFactory() {


    /**
     * Codes 0 to 6 map in order to the listed types. Any other value, e.g. 7 or -1, falls back to
     * FIT_CENTER.
     */
    private fun intToScaleType(scaleType: Int): ScalingUtils.ScaleType {
        return when (scaleType) {
            0 -> ScalingUtils.ScaleType.CENTER
            1 -> ScalingUtils.ScaleType.CENTER_CROP
            2 -> ScalingUtils.ScaleType.CENTER_INSIDE
            3 -> ScalingUtils.ScaleType.FIT_CENTER
            4 -> ScalingUtils.ScaleType.FIT_END
            5 -> ScalingUtils.ScaleType.FIT_START
            6 -> ScalingUtils.ScaleType.FIT_XY
            else -> ScalingUtils.ScaleType.FIT_CENTER
        }
    }


    /**
     * MATRIX is the one ImageView.ScaleType with no branch here, so it falls back to FIT_CENTER.
     */
    private fun viewScaleToScaleType(scaleType: ImageView.ScaleType): ScalingUtils.ScaleType {
        return when (scaleType) {
            ImageView.ScaleType.CENTER -> ScalingUtils.ScaleType.CENTER
            ImageView.ScaleType.CENTER_CROP -> ScalingUtils.ScaleType.CENTER_CROP
            ImageView.ScaleType.CENTER_INSIDE -> ScalingUtils.ScaleType.CENTER_INSIDE
            ImageView.ScaleType.FIT_CENTER -> ScalingUtils.ScaleType.FIT_CENTER
            ImageView.ScaleType.FIT_END -> ScalingUtils.ScaleType.FIT_END
            ImageView.ScaleType.FIT_START -> ScalingUtils.ScaleType.FIT_START
            ImageView.ScaleType.FIT_XY -> ScalingUtils.ScaleType.FIT_XY
            else -> ScalingUtils.ScaleType.FIT_CENTER
        }
    }


    override fun createAnimatedImageView(context: Context, imageType: Int, initScaleType: Int): View {
        val view = ZoomableView(context)
        view.hierarchy.actualImageScaleType = intToScaleType(initScaleType)

        return view
    }


    /**
     * Only network loads get a ZoomableView. Local loads use the view from super.createThumbnailView. A null
     * scaleType leaves the hierarchy's default scale type in place.
     */
    override fun createThumbnailView(context: Context, scaleType: ImageView.ScaleType?, willLoadFromNetwork: Boolean): View {
        return if (willLoadFromNetwork) {
            ZoomableView(context).also {
                scaleType?.let { scale ->
                    it.hierarchy.actualImageScaleType = viewScaleToScaleType(scale)
                }
            }
        } else {
            super.createThumbnailView(context, scaleType, false)
        }
    }


    override fun loadAnimatedContent(view: View?, imageType: Int, imageFile: File) {
        if (view is ZoomableView) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://${imageFile.absolutePath}")).build()
            // Only this load attaches FinalImageListener, so the label and zoom reset follow the
            // downloaded file, not the thumbnail.
            view.controller = Fresco.newDraweeControllerBuilder().setOldController(view.controller)
                .setImageRequest(imageRequest).setControllerListener(FinalImageListener(viewHolder)).build()
        }
    }


    override fun loadThumbnailContent(view: View?, thumbnail: Uri?) {
        if (view is ZoomableView) {
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(thumbnail).build()
            view.controller = Fresco.newDraweeControllerBuilder().setOldController(view.controller)
                .setImageRequest(imageRequest).build()
        }
    }


    /**
     * Handles the result of a downloaded-file load for one page. It uses its own viewHolder
     * argument, not the factory's.
     */
    inner class FinalImageListener(private val viewHolder: ShowImageAdapter.ViewHolder) :
        BaseControllerListener<ImageInfo>() {


        override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, anim: Animatable?) {
            val holderPosition = viewHolder.adapterPosition
            // An animation starts only on the current page and only while no swipe is under way,
            // so pages off screen stay still.
            if (holderPosition == ShowImageActivity.currentPosition && !ShowImageActivity.dragging && anim != null) {
                anim.start()
                // gif is set only when an animation was actually started here, so a page that
                // finishes loading off screen is not marked by this path.
                viewHolder.gif = true
            }
            if (!viewHolder.showingOriginal) {
                viewHolder.progressView.visibility = View.VISIBLE
                viewHolder.progressView.text = "查看原图"
            } else {
                viewHolder.progressView.visibility = View.GONE
                val bigImageView = viewHolder.thumbView
                if (bigImageView.visibility == View.VISIBLE) {
                    // These casts require thumbView to hold a ZoomableView driven by an
                    // AnimatedZoomableController; otherwise they throw ClassCastException.
                    val zoomableView = bigImageView.mainView as ZoomableView
                    val controller = zoomableView.zoomableController as AnimatedZoomableController
                    // An identity Matrix and 300L go to the controller, along with a callback that
                    // sets the BigImageView to GONE.
                    controller.setTransform(Matrix(), 300L) { hideView(bigImageView) }
                }
            }
        }


        override fun onFailure(id: String?, throwable: Throwable?) {
            // On failure the label shows whether or not the original was requested, and it
            // replaces any earlier text.
            val progressView = viewHolder.progressView
            progressView.visibility = View.VISIBLE
            progressView.text = "加载失败"
        }

        private fun hideView(view: BigImageView) {
            view.visibility = View.GONE
        }
    }
}
