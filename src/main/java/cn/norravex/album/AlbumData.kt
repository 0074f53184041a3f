/*
 * Loads the device's images from MediaStore on a background coroutine, groups them into folders,
 * and tracks which folder is shown and which images are selected. Folder 0 holds all images; every
 * other folder is keyed by its directory path in folderIndexes and created when its first image is
 * read. Images are found by id through positionById, whose stored positions stay valid after newer
 * images are pushed to the front because prependOffset shifts them. Callers switch folders with
 * setCurrentPosition, choose what to show with useAllImages or useSelectedImages, and read the
 * selection back as copies in selection order.
 */
package cn.norravex.album

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.contentValuesOf
import androidx.core.database.getIntOrNull
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import androidx.lifecycle.MutableLiveData
import cn.norravex.album.model.Image
import cn.norravex.album.model.ImageFolder
import cn.norravex.album.util.UuidUtils
import cn.norravex.album.util.externalPublicDirPath
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AlbumData(private val context: Context) {
  /**
   * The images of the current folder; null until the background load sets folder 0, and again
   * after release.
   */
  private var images: List<Image>? = null

  private var currentFolder: ImageFolder? = null
  /**
   * Index of the shown folder in folders, not an image position.
   */
  private var currentPosition = 0
  /**
   * Either the current folder's images or the selection; the selection may hold null for ids that
   * no longer resolve.
   */
  private var displayImages: List<Image?>? = null


  /**
   * Maps an image id to its position in the all-images folder before prependOffset is applied; see
   * getImageById.
   */
  private var positionById: MutableMap<Long, Int> = mutableMapOf()
  /**
   * A mutableSetOf keeps insertion order, which gives getSelectedPosition and getSelectedImages
   * their selection order.
   */
  private var selectedIds: MutableSet<Long> = mutableSetOf()
  private var folderIndexes: MutableMap<String, Int> = mutableMapOf()
  private var folders: MutableList<ImageFolder> = mutableListOf()
  private var fastUpload = true

  /**
   * Becomes true once the initial load finishes; pushed loads are refused until then.
   */
  var loaded = MutableLiveData(false)
  private var cameraPath = ""
  /**
   * Drops by one for each pushed image, so it equals minus the number of images added at the
   * front.
   */
  private var prependOffset = 0
  private var loadJob: Job? = null

  init {
    // The whole initial scan runs on the IO dispatcher; release cancels this job if it has not
    // finished.
    loadJob = GlobalScope.launch(Dispatchers.IO) {
      createAllFolder()
      loaded.postValue(true)
    }
  }

  private fun loadFolderImages(position: Int) {
    images = folders[position].images
  }

  private fun addFolder(folder: ImageFolder) {
    folders.add(folder)
  }

  private fun putPosition(id: Long, position: Int) {
    positionById[id] = position
  }

  private fun getAllFolder() = getFolder(0)

  private fun getAllImage(index: Int): Image? {
    return getAllFolder()?.getImageAt(index)
  }

  private fun getFolderByPath(path: String): ImageFolder? {
    return folderIndexes[path]?.let { index -> getFolder(index) }
  }

  private fun createAllFolder() {
    val path = Environment.DIRECTORY_DCIM.externalPublicDirPath
    val name = context.getString(R.string.album_all_pictures) ?: "所有图片"
    val allFolder = ImageFolder(path, name, 0)
    currentFolder = allFolder
    // The all-images folder is keyed by this fixed name rather than by a path.
    folderIndexes["All"] = 0
    addFolder(allFolder)
    loadFolderImages(0)
    loadImages(false)
  }

  fun clearSelection() {
    selectedIds.clear()
    setCurrentPosition(0)
  }

  fun isCameraPath(path: String) = path == cameraPath

  fun loadImages(push: Boolean, callback: ((image: Image) -> Unit)? = null) {
    // New images are only prepended onto a finished initial list; before that the call returns
    // without querying.
    if (push && loaded.value != true) {
      return
    }
    val projection = arrayOf(
      MediaStore.Images.Media._ID,
      MediaStore.Images.Media.SIZE,
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.TITLE,
      MediaStore.Images.Media.ORIENTATION,
      MediaStore.Images.Media.WIDTH,
      MediaStore.Images.Media.HEIGHT,
      MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
      MediaStore.Images.Media.MIME_TYPE,
    )
    // images
    context.contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      projection,
      null,
      null,
      "${MediaStore.Images.ImageColumns._ID} DESC"
    )?.use {
      val imageTypes = arrayOf("image/gif", "image/jpeg", "image/png", "image/webp")
      // After release folder 0 is gone, and nothing is read.
      val allFolder = getAllFolder() ?: return@use
      // Rows arrive by descending id. For example, with ids 12 to 1 loaded, a push reads 14 and 13
      // and stops at 12.
      while (it.moveToNext()) {
        val id = it.getLongOrNull(0) ?: continue
        // newest first: everything after a known image is already loaded
        if (getImageById(id) != null) {
          break
        }
        val path = it.getStringOrNull(2) ?: continue
        val size = it.getIntOrNull(1) ?: continue
        // Empty files and types other than GIF, JPEG, PNG and WebP are skipped.
        if (size == 0) {
          continue
        }
        val mimeType = it.getStringOrNull(8) ?: continue
        if (!imageTypes.contains(mimeType)) {
          continue
        }
        val title = it.getStringOrNull(3)
        // With no title, the last path segment serves as the name.
        val name = title ?: path.split("/").last()
        val orientation = it.getIntOrNull(4) ?: 0
        val width = it.getIntOrNull(5) ?: 0
        val height = it.getIntOrNull(6) ?: 0
        val dirIndex = path.indexOf("/$name")
        if (dirIndex == -1) {
          continue
        }
        // The parent directory's last segment is used as the folder name only when the bucket
        // column is null; if it is also blank, the row is skipped.
        val bucketName = path
          .substring(0, dirIndex)
          .split("/")
          .last()
        val folderName = it.getStringOrNull(7) ?: if (bucketName.isNotBlank()) {
          bucketName
        } else {
          continue
        }
        val nameIndex = path.indexOf(name)
        if (nameIndex == -1) {
          continue
        }
        // Everything before the name, trailing slash included: for .../DCIM/Camera/a.jpg the
        // folder key is .../DCIM/Camera/.
        val folderPath = path.substring(0, nameIndex)
        val folder = if (!folderIndexes.containsKey(folderPath)) {
          ImageFolder(folderPath, folderName, 1).also {
            // The new folder's index is the count before adding it, which matches its slot once it
            // is added.
            folderIndexes[folderPath] = getFolderCount()
            addFolder(it)
          }
        } else {
          getFolderByPath(folderPath) ?: continue
        }
        val uri = ContentUris.withAppendedId(
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
          id
        )
        val image = Image(id, size, mimeType, name, orientation, width, height, uri, path)
        if (push) {
          // Pushed images go to the front of both lists. With three images at positions 0 to 2, a
          // push sets the offset to -1 and stores -1; getImageById then maps -1 to index 0 and the
          // old 0 to index 1.
          prependOffset -= 1
          putPosition(id, prependOffset)
          folder.addImageFirst(image)
          allFolder.addImageFirst(image)
          callback?.invoke(image)
        } else {
          // Appended images take the all-images count before insertion as their position, giving
          // 0, 1, 2 in query order.
          putPosition(id, allFolder.getImageCount())
          folder.addImage(image)
          allFolder.addImage(image)
        }
      }
    }
  }

  fun getCurrentFolderName() = currentFolder?.name.orEmpty()

  fun getCurrentPosition() = currentPosition

  fun isFastUpload() = fastUpload

  fun getFolder(index: Int): ImageFolder? {
    return if (getFolderCount() > index && index > -1) {
      folders[index]
    } else {
      null
    }
  }

  fun getFolderCount() = folders.size

  /**
   * One-based rank in selection order, or 0 when the id is not selected.
   */
  fun getSelectedPosition(id: Long) = selectedIds.indexOf(id) + 1

  fun getImage(index: Int): Image? {
    val images = images
    return if (
      images != null &&
      images.size > index &&
      index > -1
    ) {
      images[index]
    } else {
      null
    }
  }

  // prepended images get negative positions; the offset maps them back to list indexes
  fun getImageById(id: Long): Image? {
    return positionById[id]?.let {
      getAllImage(it - prependOffset)
    }
  }

  fun getImageCount() = images?.size ?: 0

  fun getDisplayImage(index: Int): Image? {
    val displayImages = displayImages
    return if (
      displayImages != null &&
      displayImages.size > index &&
      index > -1
    ) {
      displayImages[index]
    } else {
      null
    }
  }

  fun getDisplayCount() = displayImages?.size ?: 0

  fun getSelectedCount() = selectedIds.size

  fun isSelected(id: Long) = selectedIds.contains(id)

  fun setCurrentPosition(position: Int) {
    // Position must be a valid folder index, because loadFolderImages reads folders[position]
    // directly; repeating the current index changes nothing.
    if (currentPosition != position) {
      currentPosition = position
      currentFolder = getFolder(position)
      loadFolderImages(position)
    }
  }

  fun setFastUpload(fastUpload: Boolean) {
    this.fastUpload = fastUpload
  }

  fun createCameraPath() : String {
    val directory = currentFolder?.path
        ?: (getAllFolder()?.path ?: Environment.DIRECTORY_DCIM.externalPublicDirPath)
    val file = File(directory)

    if (!file.exists()) {
      file.mkdir()
    }

    // Stored so that isCameraPath and notifyMediaScanner refer to the same file; create it before
    // using either.
    cameraPath = File(file, "${UuidUtils.randomUuid()}.jpg").absolutePath

    return cameraPath
  }

  fun notifyMediaScanner() {
    // Registers the captured file with MediaStore and broadcasts a scan request only when the
    // insert returns a row.
    val values = contentValuesOf(MediaStore.Images.Media.DATA to cameraPath)
    val inserted = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
    if (inserted == null) {
      return
    }
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$cameraPath")))
  }

  /**
   * Reads the limit from Album on every call, so a changed maxSelectCount applies to existing
   * data.
   */
  fun isFull() = getSelectedCount() >= Album.getMaxSelectCount()

  fun useAllImages() {
    this.displayImages = images
  }

  fun useSelectedImages() {
    // Keeps selection order; an id that no longer resolves leaves a null entry, which
    // getDisplayImage returns as null.
    displayImages = selectedIds.map(::getImageById)
  }

  fun getSelectedImages(): ArrayList<Image> {
    // Each selected image is copied in selection order, with its own orientation from the media
    // store. Ids that no longer resolve are dropped.
    return selectedIds.mapNotNull { id ->
      getImageById(id)?.let {
        Image(
          it.id,
          it.size,
          it.mimeType,
          it.name,
          it.orientation,
          it.width,
          it.height,
          Uri.parse(it.uri.toString()),
          it.path,
          it.verified,
          it.animated
        )
      }
    }.let(::ArrayList)
  }

  fun unselect(id: Long) {
    if (isSelected(id)) {
      selectedIds.remove(id)
    }
  }

  fun select(id: Long) {
    selectedIds.add(id)
  }

  fun release() {
    // Stops an unfinished initial scan before the collections are cleared, then replaces each
    // collection with a new empty one.
    loadJob?.let {
      if (!it.isCompleted) {
        it.cancel()
      }
    }
    images = null
    displayImages = null
    currentFolder = null

    folders.forEach {
      it.clear()
    }
    folders.clear()
    folders = mutableListOf()

    folderIndexes.clear()
    folderIndexes = mutableMapOf()

    selectedIds.clear()
    selectedIds = mutableSetOf()

    positionById.clear()
    positionById = mutableMapOf()
  }
}
