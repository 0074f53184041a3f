/*
 * Lists the folders of the shared AlbumData and returns the user's choice. A tapped row that
 * differs from the current folder becomes current and the activity finishes with RESULT_OK.
 * Tapping the current row finishes with RESULT_CANCELED, and AlbumActivity uses this to decide
 * whether to reset its grid.
 */
package cn.norravex.album.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.norravex.album.Album
import cn.norravex.album.R
import cn.norravex.album.adapter.GalleryAdapter
import cn.norravex.album.util.setSystemBarColor
import kotlinx.android.synthetic.main.album_activity_gallery.*

class GalleryActivity : BaseActivity() {

    private var adapter: GalleryAdapter? = null

    private fun init() {
        setSystemBarColor(R.color.background)
        Album.getAlbumData()?.run {
            // Captured once before any tap, so the comparison is against the folder that was
            // current on entry.
            val curPos = getCurrentPosition()
            adapter = GalleryAdapter(this) { _, _, position ->
                val intent = Intent()
                // With folder 2 current, tapping 5 sets 5 and returns OK, while tapping 2 returns
                // canceled.
                if (curPos != position) {
                    setCurrentPosition(position)
                    setResult(Activity.RESULT_OK, intent)
                } else {
                    setResult(Activity.RESULT_CANCELED, intent)
                }
                finish()
            }
            galleryRecyclerView.apply {
                configureLinear(Album.getOrientation())
                adapter = this@GalleryActivity.adapter
                // Scrolls so the current folder's row is in view.
                scrollToPosition(getCurrentPosition())
            }
            // Returns here so the finish below runs only when Album has no AlbumData.
            return
        }
        //理论上不能走到这
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_activity_gallery)
        init()
    }

    override fun onDestroy() {
        // Drops the adapter and detaches it from the list before super.onDestroy.
        adapter = null
        galleryRecyclerView.run {
            stopScroll()
            stopNestedScroll()
            visibility = View.GONE
            adapter = null
            removeAllViews()
        }
        super.onDestroy()
    }
}
