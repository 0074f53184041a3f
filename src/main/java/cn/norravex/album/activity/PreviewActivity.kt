/*
 * Shows the shared album data as full-screen pages in a ViewPager2, starting at the "curPos"
 * intent extra, with a page counter, a selection checkbox, a finish button and an optional
 * fast-upload toggle. The companion object keeps the current position, a drag-in-progress flag and
 * a destroyed flag where other classes can read them. PageChangeListener moves currentPosition
 * only when a scroll settles: it pauses animation while dragging and resets the zoom of the page
 * left behind. Leaving by finish returns RESULT_OK, and leaving by back returns RESULT_CANCELED
 * with the "changed" positions.
 */
package cn.norravex.album.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.norravex.album.Album
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.adapter.PreviewAdapter
import cn.norravex.album.lib.zoom.AnimatedZoomableController
import cn.norravex.album.util.toggleSelection
import cn.norravex.album.util.isOversized
import cn.norravex.album.util.fresco.DraweeImageUtils
import cn.norravex.album.util.setSystemBarColor
import cn.norravex.album.view.CheckableTextView
import cn.norravex.album.view.ZoomableView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.piasy.biv.BigImageViewer

class PreviewActivity : BaseActivity() {

    companion object {
        /**
         * Shared across instances; init sets it from the intent and the idle branch of
         * PageChangeListener moves it, but onPageSelected does not.
         */
        var currentPosition: Int = 0
        /**
         * True from the moment a drag starts until the pager settles back to idle.
         */
        var pendingChange: Boolean = false
        /**
         * Starts true, so reads taken before any onCreate report the screen as destroyed.
         */
        private var destroyed: Boolean = true

        fun getCurrentIndex() = currentPosition

        fun isActivityDestroyed() = destroyed
    }

    private var adapter: PreviewAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var albumData: AlbumData? = null
    /**
     * Each toggle adds or removes the position, so a page toggled twice drops out and only
     * odd-count toggles remain, in first-toggle order.
     */
    private val selectedPositions = LinkedHashSet<Int>()
    /**
     * Nullable so onDestroy can drop it after unregistering it from the pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = PageChangeListener()

    /**
     * Id of the image on the selected page; the checkbox listener passes it to toggleSelection.
     */
    private var currentImageId: Long = 0L


    /**
     * The OK result carries an empty intent; only the cancel path reports which positions were
     * toggled, under "changed".
     */
    private fun finishWithResult(ok: Boolean) {
        val data = Intent()
        if (ok) {
            setResult(Activity.RESULT_OK, data)
        } else {
            setResult(Activity.RESULT_CANCELED, data.apply { putIntegerArrayListExtra("changed", ArrayList(selectedPositions)) })
        }
        finish()
    }

    /**
     * Pages that are not bound or laid out have no holder, so this and findPageView return null
     * for them.
     */
    private fun findViewHolder(pos: Int): PreviewAdapter.PreviewHolder? = recyclerView?.findViewHolderForAdapterPosition(pos) as? PreviewAdapter.PreviewHolder

    private fun findPageView(pos: Int): View? = findViewHolder(pos)?.previewView?.mainView

    private fun onFastUploadClick(v: View) {
        findViewById<CheckableTextView>(R.id.fastUploadCheckbox).performClick()
    }

    private fun onBackClick(v: View) = onBackPressed()


    private fun onFinishClick(v: View) = finishWithResult(true)

    /**
     * Oversized images are skipped entirely, leaving both selectedPositions and the checkbox
     * untouched; otherwise the toggle is recorded first and the click is then passed on to the
     * checkbox.
     */
    private fun onPreviewCheckClick(v: View) {
        val albumData = albumData ?: return
        val pos = findViewById<ViewPager2>(R.id.previewPager).currentItem
        val image = albumData.getDisplayImage(pos) ?: return
        if (image.isOversized(this)) return
        if (!selectedPositions.contains(pos)) selectedPositions.add(pos)
        else selectedPositions.remove(pos)
        findViewById<CheckableTextView>(R.id.previewCheckbox).performClick()
    }

    private fun updateCurrentPage(pos: Int) {
        // If pos has no display image, currentImageId keeps its previous value but the title still
        // updates.
        albumData?.getDisplayImage(pos)?.also {
            currentImageId = it.id
            findViewById<CheckableTextView>(R.id.previewCheckbox).updateSelection(albumData!!, currentImageId)
        }
        updatePageTitle(pos)
    }

    private fun updatePageTitle(pos: Int) {
        albumData?.also { albumData ->
            findViewById<TextView>(R.id.previewName).text = "${pos + 1} / ${albumData.getDisplayCount()}"
        }
    }

    private fun updateFinishButton() {
        albumData?.also { albumData ->
            val selected = albumData.getSelectedCount()
            if (selected > 0) {
                findViewById<Button>(R.id.previewFinishBtn).apply {
                    // Example: 3 selected with a maximum of 9 shows the finish label followed by
                    // "(3 / 9)"; with 0 selected the button is hidden instead.
                    text = "${getString(R.string.album_finish)} ($selected / ${Album.getMaxSelectCount()})"
                    visibility = View.VISIBLE
                }
            } else {
                findViewById<Button>(R.id.previewFinishBtn).apply {
                    visibility = View.GONE
                }
            }
        }
    }

    private fun init() {
        val albumData = Album.getAlbumData()
        // Without shared album data there is nothing to page through, so the screen closes before
        // any view is wired.
        if (albumData == null) {
            finish()
            return
        }
        this@PreviewActivity.albumData = albumData
        setSystemBarColor(R.color.floating)
        currentPosition = intent.getIntExtra("curPos", 0)
        // Called by hand because the page callback is registered only after the initial jump
        // below, so that jump does not reach onPageSelected.
        updateCurrentPage(currentPosition)
        updateFinishButton()
        this.albumData?.also { albumData ->
            adapter = PreviewAdapter(
                albumData,
                currentPosition,
                resources.displayMetrics.widthPixels
            ) {
                // The adapter decides when this runs; it leaves the screen as a cancel carrying
                // the toggled positions and returns false to the adapter.
                finishWithResult(false)
                return@PreviewAdapter false
            }
            findViewById<ViewPager2>(R.id.previewPager).also {
                // Keeps one neighbouring page bound on each side, so the page left behind still
                // has a holder when its zoom is reset.
                it.offscreenPageLimit = 1
                it.adapter = adapter
                // Jumps without a smooth scroll, so no drag or idle events fire for the opening
                // page.
                it.setCurrentItem(currentPosition, false)
                pageChangeCallback?.also { callback ->
                    it.registerOnPageChangeCallback(callback)
                }
                // ViewPager2's first child is its internal RecyclerView, which findViewHolder
                // queries for page views.
                recyclerView = it.getChildAt(0) as RecyclerView
            }
        }
        findViewById<ImageButton>(R.id.previewBackBtn).setOnClickListener {
            onBackClick(it)
        }
        findViewById<Button>(R.id.previewFinishBtn).setOnClickListener {
            onFinishClick(it)
        }
        // toggleSelection acts on currentImageId; when it reports an unselect, the checkbox is
        // reset and the finish button count is refreshed.
        findViewById<CheckableTextView>(R.id.previewCheckbox).also { checkableTextView ->
            checkableTextView.setOnCheckedChangeListener { buttonView, isChecked ->
                this.albumData?.also { albumData ->
                    toggleSelection(
                        albumData,
                        buttonView,
                        isChecked,
                        this,
                        currentImageId,
                        onSelected = {
                            updateFinishButton()
                        },
                        onUnselected = {
                            buttonView.resetSelection()
                            updateFinishButton()
                        }
                    )
                }
            }
        }
        // The layer covers the checkbox area, so taps anywhere on it go through the oversize check
        // in onPreviewCheckClick.
        findViewById<Layer>(R.id.previewCheckboxLayer).setOnClickListener {
            onPreviewCheckClick(it)
        }
        if (Album.isUseFastUpload()) {
            findViewById<Layer>(R.id.fastUploadCheckboxLayer).also {
                it.visibility = View.VISIBLE
                it.setOnClickListener { view ->
                    onFastUploadClick(view)
                }
            }
            findViewById<CheckableTextView>(R.id.fastUploadCheckbox).also { checkableTextView ->
                this.albumData?.also { albumData ->
                    val isChecked = albumData.isFastUpload()
                    // The stored state is applied before the listener below is attached, so this
                    // initial assignment does not write back through setFastUpload.
                    checkableTextView.isChecked = isChecked
                    findViewById<View>(R.id.fastUploadCheckboxFill).visibility = if (isChecked) View.VISIBLE else View.GONE
                }
                checkableTextView.setOnCheckedChangeListener { _, isChecked ->
                    this.albumData?.also { albumData ->
                        albumData.setFastUpload(isChecked)
                    }
                    findViewById<View>(R.id.fastUploadCheckboxFill).visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
        }
    }

    /**
     * Back is treated as a cancel, so callers still receive the toggled positions.
     */
    override fun onBackPressed() = finishWithResult(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared before init so the flag reads as alive while the pages are being bound.
        destroyed = false
        setContentView(R.layout.album_activity_preview)
        init()
    }

    /**
     * Drops the adapter, the RecyclerView and the data, detaches the pager's adapter and callback,
     * and cancels every pending BigImageViewer load before the flag is set to destroyed.
     */
    override fun onDestroy() {
        adapter = null
        recyclerView?.also {
            it.stopScroll()
            it.stopNestedScroll()
        }
        recyclerView = null
        albumData = null
        findViewById<ViewPager2>(R.id.previewPager).also {
            it.stopNestedScroll()
            it.visibility = View.GONE
            it.adapter = null
            it.removeAllViews()
            pageChangeCallback?.also { callback ->
                it.unregisterOnPageChangeCallback(callback)
            }
        }
        pageChangeCallback = null
        BigImageViewer.imageLoader().cancelAll()
        destroyed = true
        super.onDestroy()
    }

    /**
     * Tracks the scroll life cycle rather than page selection, so zoom resets and animation
     * changes happen once per settled swipe.
     */
    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                ViewPager2.SCROLL_STATE_DRAGGING -> {
                    // Pauses a playing animation on the page being dragged away from.
                    findPageView(currentPosition)?.also {
                        if (it is ZoomableView) {
                            DraweeImageUtils.setAnimationPlaying(it, false)
                        }
                    }
                    pendingChange = true
                }
                ViewPager2.SCROLL_STATE_IDLE -> {
                    val newPos = findViewById<ViewPager2>(R.id.previewPager).currentItem
                    // Example: swiping from 2 to 3 resets page 2's zoom, moves currentPosition to
                    // 3, then resumes animation on page 3; a drag that springs back only resumes
                    // page 2.
                    if (newPos != currentPosition) {
                        // Reset the zoom of the page that was left
                        findPageView(currentPosition)?.also {
                            if (it is ZoomableView) {
                                val controller = it.zoomableController as AnimatedZoomableController
                                // A reset is skipped while the controller is still animating.
                                if (!controller.isAnimating()) controller.reset()
                            } else if (it is SubsamplingScaleImageView) {
                                it.resetScaleAndCenter()
                            }
                        }
                        currentPosition = newPos
                    }
                    findPageView(currentPosition)?.also {
                        if (it is ZoomableView) {
                            DraweeImageUtils.setAnimationPlaying(it, true)
                        }
                    }
                    pendingChange = false
                }
            }
        }

        /**
         * Updates the title and checkbox as soon as a page is chosen, before the scroll settles
         * and currentPosition catches up.
         */
        override fun onPageSelected(position: Int) = updateCurrentPage(position)

    }

}
