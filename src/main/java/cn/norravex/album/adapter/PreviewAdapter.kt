/*
 * Supplies full-screen preview pages for album images, each page a BigImageView that loads its uri
 * through a FrescoImageLoader built from the position and image. Once the main image is shown, the
 * callback sets up gestures for whichever view the loader produced. A ZoomableView gets a
 * ZoomGestureListener. A SubsamplingScaleImageView gets a gesture detector for single taps and a
 * listener that sets zoom limits once the image is decoded. Single taps on either path reach the
 * optional singleTapListener passed to the adapter, and detaching a page evicts its image from the
 * memory cache by the id recorded on the holder.
 */
package cn.norravex.album.adapter

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.util.fresco.FrescoImageLoader
import cn.norravex.album.util.fresco.MemoryCacheManager
import cn.norravex.album.view.ZoomGestureListener
import cn.norravex.album.view.ZoomableView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.ImageShownCallback as BivImageShownCallback
import kotlin.math.min

class PreviewAdapter(
    private val albumData: AlbumData,
    private val initialPosition: Int,
    private val screenWidth: Int,
    private val singleTapListener: (() -> Boolean)?
) : BaseAlbumAdapter<PreviewAdapter.PreviewHolder>() {

    private var lastPosition: Int = 0

    override fun getItemCount(): Int = albumData.getDisplayCount()

    /**
     * A new holder starts with imageId 0, so its first bind loads the image, and later binds
     * reload only when the position maps to a different image id.
     */
    override fun onBindViewHolder(holder: PreviewHolder, position: Int) {
        val item = albumData.getDisplayImage(position)
        // skip rebinding when the holder already shows this image
        if (item != null && holder.imageId != item.id) {
            holder.imageId = item.id
            val view = holder.previewView
            // The factory is set before showImage so that the view created for this uri comes from
            // this loader.
            view.setImageViewFactory(FrescoImageLoader(position, item))
            view.showImage(item.uri)
            // The callback is replaced on each bind, and its onMainImageShown configures gestures
            // on the view that was created for this image.
            view.setImageShownCallback(
                ImageShownCallback(
                    view,
                    this
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewHolder {
        val layoutId = R.layout.album_item_preview
        val itemView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return PreviewHolder(itemView)
    }

    /**
     * This frees the cached image for the page leaving the screen. imageId stays set, so a later
     * bind of the same image to this holder skips showImage.
     */
    override fun onViewDetachedFromWindow(holder: PreviewHolder) {
        MemoryCacheManager.evictImage(albumData, holder.imageId)
    }

    /**
     * Holds the adapter so the gesture setup can reach its singleTapListener.
     */
    private class ImageShownCallback(
        private val view: BigImageView,
        private val adapter: PreviewAdapter
    ) : BivImageShownCallback {
        override fun onMainImageShown() {
            val mainView = view.mainView
            if (mainView is ZoomableView) {
                mainView.setTapListener(ZoomGestureListener(mainView, adapter.singleTapListener))
                mainView.setIsLongpressEnabled(false)
            } else if (mainView is SubsamplingScaleImageView) {
                val detector = GestureDetector(
                    view.context,
                    SingleTapListener(adapter)
                )
                // ACTION_UP is reported as a click, then every event goes to the detector. The
                // detector's result is returned, and a false result lets the view handle the event
                // itself for panning and zooming.
                mainView
                    .setOnTouchListener(View.OnTouchListener { v, event ->
                        if (event.action == MotionEvent.ACTION_UP) {
                            v.performClick()
                        }

                        detector.onTouchEvent(event)
                    })
                mainView.setOnImageEventListener(FitScaleListener(mainView))
                // The double-tap zoom animation lasts 300 ms.
                mainView.setDoubleTapZoomDuration(300)
            }
        }

        override fun onThumbnailShown() {
            // Don't care
        }

        /**
         * onSingleTapConfirmed fires only after the double-tap timeout passes with no second tap,
         * so a double-tap zoom does not also invoke the adapter callback. It consumes the tap even
         * when no listener is set.
         */
        private class SingleTapListener(
            private val adapter: PreviewAdapter
        ) : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                adapter.singleTapListener?.invoke()
                return true
            }
        }

        private class FitScaleListener
            (private val view: SubsamplingScaleImageView) : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                // don't care
            }

            override fun onImageLoaded() {
                // images smaller than the view are scaled up to fit inside it
                if (view.sWidth < view.width && view.sHeight < view.height) {
                    view.setMinimumScaleType(3)
                    val verticalPaddings = view.paddingBottom + view.paddingTop
                    val horizontalPaddings = view.paddingLeft + view.paddingRight
                    // Example: a 1080x1920 view with no padding and a 540x600 image give
                    // candidates 1080/540 = 2.0 and 1920/600 = 3.2. The smaller value, 2.0,
                    // becomes the minimum scale, so the image fills the width without overflowing
                    // the height.
                    val candidateScale = min(
                        (view.width - horizontalPaddings).toFloat() / view.sWidth.toFloat(),
                        (view.height - verticalPaddings).toFloat() / view.sHeight.toFloat()
                    )
                    view.setMinScale(candidateScale)
                    // These values are read back after setMinScale, so with a minimum of 2.0 the
                    // maximum is 6.0 and a double tap zooms to 3.0.
                    view.setMaxScale(3 * view.minScale)
                    view.setDoubleTapZoomScale(view.maxScale / 2)
                    // Recentering applies the new minimum scale to the image that is already on
                    // screen.
                    view.resetScaleAndCenter()
                } else {
                    // An image at least as large as the view in either dimension keeps the default
                    // minimum scale. Zoom is capped at 3x, and a double tap zooms to 1.5x.
                    view.setMaxScale(3f)
                    view.setDoubleTapZoomScale(1.5f)
                }
            }

            override fun onPreviewLoadError(e: Exception?) {
                // Don't care
            }

            override fun onImageLoadError(e: Exception?) = Unit

            override fun onTileLoadError(e: Exception?) = Unit

            override fun onPreviewReleased() = Unit
        }
    }

    class PreviewHolder(itemView: View) : AlbumViewHolder(itemView) {
        val previewView: BigImageView = itemView.findViewById(R.id.previewItem)
        /**
         * 0 means no image has been bound to this holder yet.
         */
        var imageId: Long = 0
    }
}
