/*
 * Runs the image picker grid on the AlbumData held by Album. It builds the grid adapter only once
 * images have loaded and routes the adapter's item, selection and camera callbacks into preview,
 * count refresh and camera capture. Folder choice, preview and camera each run as an activity
 * started for a result, and onActivityResult tells them apart by request code to reset the grid,
 * apply preview changes or finish. Every onResume reloads images and inserts new ones into the
 * adapter. Leaving reports through Album.notifySelected when finishing with a selection, or
 * Album.notifyCancel on back.
 */
package cn.norravex.album.activity

import android.Manifest
import android.content.ComponentCallbacks2
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import cn.norravex.album.Album
import cn.norravex.album.AlbumData
import cn.norravex.album.R
import cn.norravex.album.adapter.AlbumRecyclerViewAdapter
import cn.norravex.album.util.CameraFileProvider
import cn.norravex.album.util.allGranted
import cn.norravex.album.util.dp2px
import cn.norravex.album.util.hasPermissions
import cn.norravex.album.util.setSystemBarColor
import cn.norravex.album.util.showToastRes
import com.facebook.imagepipeline.core.ImagePipelineFactory
import java.io.File
import kotlinx.android.synthetic.main.album_activity_album.*

class AlbumActivity : BaseActivity() {

    // The three request codes are distinct so onActivityResult can tell which started activity
    // returned; permission requests use permissionRequestCode instead.
    companion object {
        private const val CAMERA_REQUEST_CODE = 1
        private const val GALLERY_REQUEST_CODE = 2
        private const val PREVIEW_REQUEST_CODE = 3
    }

    // Assigned at the start of init, before any listener or observer that reads it is registered.
    private lateinit var albumData: AlbumData
    // Null until initRecyclerView runs and again after onDestroy, so every use goes through ?. and
    // results that arrive before the grid exists are dropped.
    private var adapter: AlbumRecyclerViewAdapter? = null
    // Both are checked and requested together, so the camera starts only when the pair is granted.
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val permissionRequestCode = 10001

    private fun initRecyclerView() {
        // Item click previews all images at that position, a selection change refreshes the count
        // bar, and the camera item may prompt for permissions.
        adapter = AlbumRecyclerViewAdapter(
            this,
            albumData,
            { _, _, position -> openPreview(position, selected = false) },
            { _, _, _ -> updateSelectionCount() },
            { _, _, _ -> startCamera(requestPermission = true) }
        ).also { adapter ->
            imageRecyclerView.configureGrid(Album.getColumnCount(), Album.getOrientation())
            imageRecyclerView.adapter = adapter
            imageRecyclerView.visibility = View.VISIBLE
            // The folder button is wired only here, so it does nothing until the grid exists.
            gallerySelectionBtn.setOnClickListener {
                startActivityForResult(android.content.Intent(this, GalleryActivity::class.java), GALLERY_REQUEST_CODE)
            }
            // Stops and hides the loading animation that init started.
            galleryLottie.apply {
                visibility = View.GONE
                cancelAnimation()
            }
        }
    }

    private fun finishAlbum() {
        finish()
        Album.notifySelected()
    }

    // With 3 selected the preview button text becomes the count in parentheses and galleryBtnGroup
    // shows; with 0 the group is hidden.
    private fun updateSelectionCount() {
        val count = albumData.getSelectedCount()
        if (count > 0) {
            galleryPreviewBtn.text = "（$count）"
            galleryBtnGroup.visibility = View.VISIBLE
        } else {
            galleryBtnGroup.visibility = View.GONE
        }
    }

    private fun init() {
        // Reuses the AlbumData that Album already holds, creating one for this activity only when
        // there is none.
        albumData = Album.getAlbumData() ?: Album.createAlbumData(this)
        setSystemBarColor(R.color.background)
        // Plays until initRecyclerView hides it.
        galleryLottie.playAnimation()
        ContextCompat.getDrawable(this, R.drawable.vc_btn_gallery)?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set
            // explicitly here rather than taken from its intrinsic size.
            setBounds(0, 0, dp2px(12.0f), dp2px(8.0f))
            gallerySelectionBtn.setCompoundDrawables(null, null, this, null)
        }
        ContextCompat.getDrawable(this, R.drawable.vc_btn_preview)?.apply {
            setBounds(0, 0, dp2px(22.0f), dp2px(22.0f))
            galleryPreviewBtn.setCompoundDrawables(this, null, null, null)
        }
        updateSelectionCount()
        galleryBackBtn.setOnClickListener {
            onBackPressed()
        }
        galleryFinishBtn.setOnClickListener {
            // Finishing with nothing selected is refused with a toast.
            if (albumData.getSelectedCount() > 0) {
                finishAlbum()
            } else {
                R.string.album_at_least_one.showToastRes(this@AlbumActivity)
            }
        }
        galleryPreviewBtn.setOnClickListener {
            // Previews only the selected images, starting at the first one.
            openPreview(0, selected = true)
        }
        // The checkbox is set up only when fast upload is enabled; the fill view mirrors its
        // checked state, and each change is written to albumData.
        if (Album.isUseFastUpload()) {
            fastUploadCheckbox.apply {
                isChecked = albumData.isFastUpload()
                fastUploadCheckboxFill.visibility = if (isChecked) View.VISIBLE else View.GONE
                setOnCheckedChangeListener { _, isChecked ->
                    albumData.setFastUpload(isChecked)
                    fastUploadCheckboxFill.visibility = if (isChecked) View.VISIBLE else View.GONE
                }
            }
            // The layer forwards its clicks to the checkbox, so the whole area toggles it.
            fastUploadCheckboxLayer.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    fastUploadCheckbox.performClick()
                }
            }
        }
        // Build the grid right away if images are loaded, otherwise wait for loading to finish
        if (albumData.loaded.value == true) {
            initRecyclerView()
        } else {
            // The observer is bound to this activity's lifecycle.
            albumData.loaded.observe(this) { loaded ->
                if (loaded) {
                    initRecyclerView()
                }
            }
        }
    }

    // The camera item passes true so missing permissions are requested; the permission result
    // passes false so a check that still fails does not request again.
    private fun startCamera(requestPermission: Boolean) {
        if (hasPermissions(*permissions)) {
            // The output file is exposed through FileProvider as a content URI, because passing a
            // file URI to another app throws on Android 7.0 and later.
            val file = File(albumData.createCameraPath())
            val uri = CameraFileProvider.getFileProviderAuthority(this).let { provider ->
                FileProvider.getUriForFile(this, provider, file)
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                putExtra(MediaStore.EXTRA_OUTPUT, uri)
            }
            startActivityForResult(intent, CAMERA_REQUEST_CODE)
        } else if (requestPermission) {
            requestPermissions(permissions, permissionRequestCode)
        }
    }

    private fun openPreview(position: Int, selected: Boolean) {
        // Switches the list that the preview shows; position indexes into that list.
        if (selected) albumData.useSelectedImages() else albumData.useAllImages()
        val intent = Intent(this, PreviewActivity::class.java).apply {
            putExtra("curPos", position)
        }
        startActivityForResult(intent, PREVIEW_REQUEST_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CAMERA_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // A successful capture asks albumData to notify the media scanner.
                    albumData.notifyMediaScanner()
                }
            }
            GALLERY_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // GalleryActivity returns RESULT_OK only when the folder changed, so the grid
                    // is reset to its first item and the button shows the new folder name.
                    adapter?.clearSelection()
                    imageRecyclerView.scrollToPosition(0)
                    gallerySelectionBtn.text = albumData.getCurrentFolderName()
                }
            }
            PREVIEW_REQUEST_CODE -> {
                // RESULT_OK from the preview finishes with the selection; any other result keeps
                // this screen and applies what the preview changed.
                if (resultCode == RESULT_OK) {
                    finishAlbum()
                } else {
                    if (data != null) {
                        // Indices of grid items that were changed in the preview, passed to the
                        // adapter so it can refresh them.
                        val changed = data.getIntegerArrayListExtra("changed")
                        adapter?.updateChangedItems(changed)
                    }
                    // The preview can change the selection and the fast-upload flag, so both are
                    // read back from albumData.
                    updateSelectionCount()
                    if (Album.isUseFastUpload()) {
                        fastUploadCheckboxFill.visibility = if (albumData.isFastUpload()) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    // Back always counts as a cancel, unlike finishAlbum.
    override fun onBackPressed() {
        finish()
        Album.notifyCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.album_activity_album)
        init()
    }

    override fun onDestroy() {
        // Clears the adapter's listeners and detaches it from the list before super.onDestroy, so
        // nothing left behind still refers to this activity.
        adapter?.run {
            clearListeners()
        }
        adapter = null
        imageRecyclerView.run {
            stopScroll()
            stopNestedScroll()
            visibility = View.GONE
            adapter = null
            removeAllViews()
        }
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // Drops the image pipeline's in-memory caches; any exception, including from
            // getInstance, is logged instead of crashing.
            ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches()
        } catch (e: Exception) {
            Log.e("AlbumActivity", "onLowMemory", e)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Android may deliver empty arrays when the request is interrupted; that case is ignored.
        if (permissions.isNotEmpty() && grantResults.isNotEmpty()) {
            if (allGranted(grantResults)) {
                startCamera(false)
            } else {
                R.string.album_permission.showToastRes(this, Toast.LENGTH_LONG)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first; each image the load yields is inserted into
        // the adapter, or skipped while the adapter is still null.
        albumData.loadImages(true) {
            adapter?.insertImage(it)
            updateSelectionCount()
        }
    }

    @Suppress("DEPRECATION")
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Levels such as TRIM_MEMORY_MODERATE and TRIM_MEMORY_COMPLETE clear the caches; lower
        // ones such as TRIM_MEMORY_BACKGROUND do not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                ImagePipelineFactory.getInstance().imagePipeline.clearMemoryCaches()
            } catch (e: Exception) {
                Log.e("AlbumActivity", "onTrimMemory", e)
            }
        }
    }
}
