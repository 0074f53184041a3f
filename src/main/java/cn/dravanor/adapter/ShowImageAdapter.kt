/*
 * Shows a list of image addresses as pages, each with two stacked BigImageView layers and a label.
 * onBindViewHolder strips each address and derives a reduced "@540w.webp" variant. It starts with
 * the reduced variant in thumbView only when high quality is on, the type is not 1, the address is
 * not a GIF and the full image is not in Fresco's disk cache; otherwise it loads the full address
 * into originalView. Loading restarts on each attach and is cancelled, with decoders recycled, on
 * detach. Tapping the label switches to the full image, which then hides the reduced layer. A
 * single tap closes the activity and a long press offers to save the full image.
 */
package cn.dravanor.adapter

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.dravanor.R
import cn.dravanor.activity.ShowImageActivity
import cn.dravanor.adapter.base.BaseRecyclerAdapter
import cn.dravanor.adapter.base.BaseViewHolder
import cn.dravanor.utils.BitmapUtil
import cn.dravanor.utils.ZoomableViewFactory
import cn.dravanor.view.MessageCustomDialog
import cn.norravex.album.view.ZoomGestureListener
import cn.norravex.album.view.ZoomableView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.github.piasy.biv.loader.ImageLoader
import com.github.piasy.biv.view.BigImageView
import com.github.piasy.biv.view.ImageShownCallback
import java.io.File

class ShowImageAdapter(
    private val activity: ShowImageActivity,
    private val data: List<String>,
    private val type: Int
) : BaseRecyclerAdapter<ShowImageAdapter.ViewHolder>() {
    /**
     * Read once per adapter: a stored "picquality" of 1, which is also the default when unset,
     * allows starting uncached images with the reduced variant.
     */
    private val highQuality =
        activity.getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("picquality", 1) == 1

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(h: ViewHolder, position: Int) {
        // For type 1 the entry is used unchanged; otherwise everything from the first '@' or '?'
        // is dropped, so "a/b.jpg@100w?x=1" becomes "a/b.jpg".
        val url = if (type == 1) {
            data[position]
        } else {
            data[position].split("[@?]".toRegex(), 2)[0]
        }
        // A recycled holder already bound to the same address keeps its mode and layers; the
        // actual loading happens in onViewAttachedToWindow.
        if (h.thumbUrl == url) return
        // Both layers stay hidden until the loader's onSuccess reveals the one that matches the
        // current mode.
        h.thumbView.visibility = View.GONE
        h.originalView.visibility = View.GONE
        h.thumbUrl = url
        h.originalUrl = "$url@540w.webp"
        h.gif = url.contains(".gif")
        // A disk-cache hit lets the full image show at once, so the reduced step is skipped; GIFs,
        // type 1 and a picquality other than 1 also go straight to the full address.
        if (!h.gif && highQuality && type != 1) {
            val uri = ImageRequest.fromUri(url)
            // Fresco checks the disk cache synchronously on the binding thread.
            val isCached = Fresco.getImagePipeline().isInDiskCacheSync(uri)
            switchImageSource(h, !isCached)
        } else {
            switchImageSource(h, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val item = LayoutInflater.from(parent.context).inflate(R.layout.show_img_item, parent, false)
        val holder = ViewHolder(item)
        // Both layers share one holder, so their callbacks read its showingOriginal flag and
        // update the same label.
        setupImageView(holder, holder.thumbView)
        setupImageView(holder, holder.originalView)
        bindClickListener(holder)
        return holder
    }

    private fun bindClickListener(h: ViewHolder) {
        // The label's current text serves as its state: the view-original text switches to the
        // full image, the failed text retries the current layer, and progress texts ignore clicks.
        h.progressView.setOnClickListener { view ->
            val text = (view as TextView).text
            if (text == "查看原图") {
                view.text = "加载中"
                // The flag is set before showImage so that onSuccess and onReady treat the result
                // as the full image.
                h.showingOriginal = true
                h.originalView.showImage(Uri.parse(h.thumbUrl))
            } else if (text == "加载失败") {
                loadImage(h)
            }
        }
    }

    /**
     * Installs the same loader and shown callbacks on either layer; they branch on
     * vh.showingOriginal rather than on which view fired them.
     */
    private fun setupImageView(vh: ViewHolder, v: BigImageView) {
        v.setImageViewFactory(ZoomableViewFactory(vh))
        v.setImageLoaderCallback(object : ImageLoader.Callback {
            override fun onSuccess(image: File?) {
                vh.loaded = true
                // Only the layer matching the current mode is revealed; the other keeps its
                // visibility until onReady hides it.
                if (vh.showingOriginal) {
                    vh.originalView.visibility = View.VISIBLE
                } else {
                    vh.thumbView.visibility = View.VISIBLE
                }
            }

            override fun onFail(error: Exception?) {
                vh.progressView.apply {
                    visibility = View.VISIBLE
                    text = "加载失败"
                }
                vh.loaded = false
            }

            override fun onCacheHit(imageType: Int, image: File?) {}

            override fun onCacheMiss(imageType: Int, image: File?) {}

            override fun onStart() {
                vh.progressView.apply {
                    visibility = View.VISIBLE
                    text = "加载中"
                }
                vh.loaded = false
            }

            override fun onProgress(progress: Int) {
                // Progress is capped at 99 so that 100% appears only from onFinish; a reported 100
                // shows "加载99%".
                vh.progressView.text = "加载" + (if (progress >= 100) 99 else progress) + "%"
            }

            override fun onFinish() {
                vh.progressView.text = "加载100%"
            }

        })
        v.setImageShownCallback(object : ImageShownCallback {
            override fun onMainImageShown() {
                val mainView = v.mainView
                // The main view's type comes from ZoomableViewFactory; both branches wire a single
                // tap to close the activity and a long press to the save dialog.
                if (mainView is ZoomableView) {
                    mainView.setTapListener(
                        ZoomGestureListener(
                            mainView,
                            {
                                activity.finish()
                                false
                            },
                            {
                                // Asks for storage access only when WRITE_EXTERNAL_STORAGE is not
                                // already granted; the dialog is shown in any case.
                                requestStoragePermission()
                                showLongPressDialog(this@ShowImageAdapter, vh)
                            }
                        )
                    )
                } else if (mainView is SubsamplingScaleImageView) {
                    val gestureDetector = GestureDetector(
                        v.context,
                        object : GestureDetector.SimpleOnGestureListener() {
                            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                                activity.finish()
                                return true
                            }

                            override fun onLongPress(e: MotionEvent?) {
                                requestStoragePermission()
                                showLongPressDialog(this@ShowImageAdapter, vh)
                            }

                        })
                    mainView.apply {
                        orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
                        // ACTION_UP calls performClick so that click handling and accessibility
                        // see the tap; every event then goes to the detector, whose result is
                        // returned as consumed.
                        setOnTouchListener { view, event ->
                            if (event.action == MotionEvent.ACTION_UP) view.performClick()
                            gestureDetector.onTouchEvent(event)
                        }
                        setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
                            override fun onReady() {
                                val vPadding = this@apply.paddingBottom + this@apply.paddingTop
                                val hPadding = this@apply.paddingLeft + this@apply.paddingRight
                                // Unless the source is smaller than the view in both dimensions,
                                // the image is fitted center-inside with at most 3x zoom and a
                                // 1.5x double tap.
                                if (!(this@apply.sWidth < this@apply.getWidth() && this@apply.sHeight < this@apply.getHeight())) {
                                    this@apply.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                                    this@apply.maxScale = 3f
                                    this@apply.setDoubleTapZoomScale(1.5f)
                                } else {
                                    // image smaller than the view: scale it up to fit inside
                                    this@apply.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
                                    // The minimum scale is the smaller of the
                                    // padded-view-to-source ratios. A 200x100 image in an unpadded
                                    // 1080x1920 view gives min(5.4, 19.2) = 5.4, so the max is
                                    // 16.2 and a double tap goes to 8.1.
                                    this@apply.minScale =
                                        ((this@apply.width - hPadding).toFloat() / this@apply.sWidth).coerceAtMost(
                                            (this@apply.height - vPadding).toFloat() / this@apply.sHeight
                                        )
                                    this@apply.maxScale = 3 * this@apply.minScale
                                    this@apply.setDoubleTapZoomScale(this@apply.maxScale / 2)
                                    this@apply.resetScaleAndCenter()
                                }
                                // When the reduced layer is ready, the label becomes a
                                // view-original button; when the full layer is ready, the label
                                // hides and the reduced layer is retired if it is still visible.
                                if (!vh.showingOriginal) {
                                    vh.progressView.apply {
                                        visibility = View.VISIBLE
                                        text = "查看原图"
                                    }
                                } else {
                                    vh.progressView.visibility = View.GONE
                                    // hide thumb view
                                    if (vh.thumbView.visibility == View.VISIBLE) {
                                        // Assumes the reduced layer's main view is also a
                                        // SubsamplingScaleImageView.
                                        val mainView = vh.thumbView.mainView as SubsamplingScaleImageView
                                        val anim = mainView.animateScaleAndCenter(0f, mainView.center)
                                        // When no animation is returned, the reduced layer is
                                        // reset and hidden immediately.
                                        if (anim == null) {
                                            mainView.resetScaleAndCenter()
                                            vh.thumbView.visibility = View.GONE
                                        } else {
                                            // Because the animation is not interruptible, a touch
                                            // cannot stop it before onComplete hides the layer;
                                            // the two interrupt callbacks are left empty.
                                            anim.withDuration(300).withInterruptible(false)
                                                .withOnAnimationEventListener(object : SubsamplingScaleImageView.OnAnimationEventListener {
                                                    override fun onComplete() {
                                                        vh.thumbView.visibility = View.GONE
                                                    }

                                                    override fun onInterruptedByUser() {}

                                                    override fun onInterruptedByNewAnim() {}
                                                }).start()
                                        }
                                    }
                                }
                            }

                            override fun onImageLoaded() {}

                            override fun onPreviewLoadError(e: Exception?) {}

                            // Full-image or tile decode failures show the failed text, so a label
                            // click retries through loadImage.
                            override fun onImageLoadError(e: Exception?) {
                                vh.progressView.apply {
                                    visibility = View.VISIBLE
                                    text = "加载失败"
                                }
                            }

                            override fun onTileLoadError(e: Exception?) {
                                vh.progressView.apply {
                                    visibility = View.VISIBLE
                                    text = "加载失败"
                                }
                            }

                            override fun onPreviewReleased() {}

                        })
                        setDoubleTapZoomDuration(300)
                    }
                }
            }

            override fun onThumbnailShown() {}

        })
    }

    /**
     * Loading restarts on every attach because detach cancels and recycles; which layer loads
     * follows showingOriginal.
     */
    override fun onViewAttachedToWindow(h: ViewHolder) {
        loadImage(h)
        super.onViewAttachedToWindow(h)
    }

    /**
     * Cancels pending loads and recycles the decoded bitmaps of both layers while the page is
     * off-screen.
     */
    override fun onViewDetachedFromWindow(h: ViewHolder) {
        h.thumbView.cancel()
        val mainViewP = h.thumbView.mainView
        if (mainViewP is SubsamplingScaleImageView) mainViewP.recycle()
        h.originalView.cancel()
        val mainViewO = h.originalView.mainView
        if (mainViewO is SubsamplingScaleImageView) mainViewO.recycle()
        super.onViewDetachedFromWindow(h)
    }

    /**
     * Reloads the layer for the current mode without changing the mode, unlike switchImageSource.
     */
    private fun loadImage(h: ViewHolder) {
        if (h.showingOriginal) {
            h.originalView.showImage(Uri.parse(h.thumbUrl))
        } else {
            h.thumbView.showImage(Uri.parse(h.originalUrl))
        }
    }

    /**
     * thumb = true loads the reduced variant into thumbView, and false loads the full address into
     * originalView; the flag is set first so that callbacks see the new mode.
     */
    private fun switchImageSource(h: ViewHolder, thumb: Boolean) {
        if (thumb) {
            h.showingOriginal = false
            h.thumbView.showImage(Uri.parse(h.originalUrl))
        } else {
            h.showingOriginal = true
            h.originalView.showImage(Uri.parse(h.thumbUrl))
        }
    }

    /**
     * Saves only after a successful load. A file-backed entry for the full address in Fresco's
     * main disk cache is copied to pictures; a missing entry or file falls back to downloading the
     * address.
     */
    private fun saveCachedImage(vh: ViewHolder) {
        if (!vh.loaded) return
        val cacheKey = Fresco.getImagePipeline().getCacheKey(ImageRequest.fromUri(vh.thumbUrl), activity)
        val resource = Fresco.getImagePipelineFactory().mainFileCache.getResource(cacheKey!!)
        resource?.let {
            (it as FileBinaryResource).file?.let { file1 ->
                BitmapUtil.copyFileToPictures(activity, file1)
            } ?: BitmapUtil.downloadImage(activity, vh.thumbUrl)
        } ?: let {
            BitmapUtil.downloadImage(activity, vh.thumbUrl)
        }
    }

    private fun requestStoragePermission() {
        val isHavePermission =
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        if (!isHavePermission) ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE)
    }

    /**
     * Confirming the dialog runs saveCachedImage for this holder.
     */
    private fun showLongPressDialog(adapter: ShowImageAdapter, vh: ViewHolder) {
        MessageCustomDialog(
            adapter.activity,
            adapter.activity.windowManager.defaultDisplay,
            "确定保存图片吗？"
        ) {
            adapter.saveCachedImage(vh)
        }.show()
    }

    /**
     * Holds the state of one page: two stacked image layers, a label that is both progress text
     * and button, and the flags the callbacks read.
     */
    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val thumbView: BigImageView = itemView.findViewById(R.id.showImgItem)
        val originalView: BigImageView = itemView.findViewById(R.id.showImgItemOriginal)
        val progressView: TextView = itemView.findViewById(R.id.showImgItemProgress)
        /**
         * True after onSuccess and false after onStart or onFail; it gates saveCachedImage.
         */
        var loaded = false
        var showingOriginal = false
        var gif = false
        var thumbUrl = ""
        var originalUrl = ""
    }

    companion object {
        /**
         * Passed to requestPermissions; the result is delivered to the activity, not to the
         * adapter.
         */
        private const val REQUEST_CODE = 1
        private val PERMISSIONS = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }
}
