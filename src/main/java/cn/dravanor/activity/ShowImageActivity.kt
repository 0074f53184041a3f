/*
 * Shows a swipeable pager of images from the "imgUrlList" intent extra, opening at "defaultNum"
 * and showing an "n / total" counter when there is more than one image. init reads the extras,
 * builds ShowImageAdapter, wires the ViewPager2 and keeps its inner RecyclerView so a page's view
 * can be looked up by position. The page-change callback pauses Drawee animation when a drag
 * starts. When scrolling settles on a different page, it resets the zoom of the page that was
 * left, then resumes animation on the current page. currentPosition and dragging live in the
 * companion object, so they are shared by every instance and are publicly readable.
 */
package cn.dravanor.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.adapter.ShowImageAdapter
import cn.norravex.album.lib.zoom.AnimatedZoomableController
import cn.norravex.album.util.fresco.DraweeImageUtils
import cn.norravex.album.util.fresco.MemoryCacheManager
import cn.norravex.album.util.setSystemBarColor
import cn.norravex.album.view.ZoomableView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

class ShowImageActivity : BaseActivity() {


    private var imageCount = 0
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLst: List<String>
    private val pageChangeListener = PageChangeListener()
    private lateinit var mAdapter: ShowImageAdapter

    inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateCounter(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // currentPosition still holds the page being left, because it is updated only
                    // when scrolling goes idle, not in onPageSelected.
                    val pageView = getPageView(currentPosition)
                    if (pageView is ZoomableView)
                        DraweeImageUtils.setAnimationPlaying(pageView, false)
                    dragging = true
                }
                ViewPager2.SCROLL_STATE_IDLE -> {

                    findViewById<ViewPager2>(R.id.showImgPager).let {
                        val tempCurrentPosition = it.currentItem
                        // Example: swiping from page 2 to page 3 gives currentItem 3, so page 2's
                        // zoom is reset before currentPosition becomes 3. A drag that snaps back
                        // leaves both values equal and resets nothing.
                        if (tempCurrentPosition != currentPosition) {
                            // Reset the zoom of the page that was left
                            getPageView(currentPosition)?.let { pageView ->
                                when (pageView) {
                                    is ZoomableView -> {
                                        // The cast throws ClassCastException if a ZoomableView
                                        // here uses any other controller type.
                                        val controller = pageView.zoomableController as AnimatedZoomableController
                                        if (!controller.isAtInitialScale) controller.resetWithAnimation()
                                    }
                                    is SubsamplingScaleImageView -> {
                                        pageView.resetScaleAndCenter()
                                    }
                                }
                            }
                            currentPosition = tempCurrentPosition
                        }
                        // This also runs when the page did not change, so animation paused at drag
                        // start resumes after a drag that snaps back.
                        getPageView(currentPosition)?.let { pageView ->
                            if (pageView is ZoomableView) DraweeImageUtils.setAnimationPlaying(pageView, true)
                        }
                        dragging = false

                    }
                }
            }
        }
    }

    /**
     * Returns the full-size view when originalView is visible, otherwise the thumbnail's view. It
     * returns null when no holder is laid out for that position.
     */
    private fun getPageView(position: Int): View? {
        return findViewHolder(position)?.let { viewHolder ->
            if (viewHolder.originalView.visibility == View.VISIBLE) viewHolder.originalView.mainView
            else viewHolder.thumbView.mainView
        }
    }

    private fun findViewHolder(position: Int): ShowImageAdapter.ViewHolder? {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, for
        // example pages beyond the offscreen limit.
        return mRecyclerView.findViewHolderForAdapterPosition(position) as ShowImageAdapter.ViewHolder?
    }

    private fun updateCounter(position: Int) {
        // The position is 0-based but shown 1-based: position 0 of 5 images shows "1 / 5".
        findViewById<TextView>(R.id.showImgNum).text = "${position + 1} / ${imageCount}"
    }

    private fun init() {

        MemoryCacheManager.clearMemoryCaches()

        setSystemBarColor(R.color.transparent)
        intent.run {

            // A missing extra becomes an empty list, which closes the activity straight away.
            mLst = getStringArrayListExtra("imgUrlList") ?: emptyList()
            imageCount = mLst.count()
            if (imageCount == 0) {
                finish()
                return
            }
            // defaultNum is not checked against imageCount here.
            currentPosition = getIntExtra("defaultNum", 0)
            // With a single image the counter stays hidden and is never set.
            if (imageCount > 1) {
                findViewById<TextView>(R.id.showImgNum).visibility = View.VISIBLE
                updateCounter(currentPosition)
            }

            mAdapter = ShowImageAdapter(this@ShowImageActivity, mLst, getIntExtra("fromType", 0))

            findViewById<ViewPager2>(R.id.showImgPager).apply {
                // Keeps one page on each side laid out, so getPageView can reach the neighbour's
                // holder when a swipe settles.
                offscreenPageLimit = 1
                adapter = mAdapter
                setCurrentItem(currentPosition, false)
                registerOnPageChangeCallback(pageChangeListener)
                // ViewPager2 hosts its pages in a RecyclerView that is its first child, and
                // findViewHolder reads holders from it.
                mRecyclerView = getChildAt(0) as RecyclerView
            }

        }

    }

    companion object {

        var currentPosition = 0

        var dragging = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.show_img_activity)
        init()

    }

    override fun onDestroy() {

        // Unregistering stops the callback, which holds this activity, from firing after
        // destruction.
        findViewById<ViewPager2>(R.id.showImgPager).let {
            it.unregisterOnPageChangeCallback(pageChangeListener)
        }

        super.onDestroy()
    }

}
