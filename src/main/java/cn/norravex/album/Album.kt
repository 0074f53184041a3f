/*
 * Holds the picker's settings and callbacks in one process-wide singleton and opens AlbumActivity
 * once storage read permission is held. A caller first runs create, which stores the context, sets
 * up BigImageViewer with a Fresco loader if none exists, and can tie a reset to the context's
 * destruction. The caller then chains the builder setters and calls tryOpen or requestPermission.
 * The activity reads the settings back through the getters and reports the outcome through
 * notifySelected or notifyCancel. The stored context is cleared after each open, so create must
 * run again before the next one.
 */
package cn.norravex.album

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import cn.norravex.album.activity.AlbumActivity
import cn.norravex.album.util.Action2
import cn.norravex.album.util.LocaleUtils
import cn.norravex.album.util.SelectCallback
import cn.norravex.album.util.allGranted
import cn.norravex.album.util.dp2px
import cn.norravex.album.util.fresco.FrescoInitializer
import cn.norravex.album.util.getActivity
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.fresco.FrescoImageLoader
import java.util.Locale

@SuppressLint("StaticFieldLeak")
object Album {
  private var showCamera = false
  private var maxSelectCount = 9
  private var columnCount = 3
  private var orientation = Configuration.ORIENTATION_PORTRAIT
  private var fastUpload = false
  private var locale = LocaleUtils.getCurrentLocale()
  private var selectCallback: SelectCallback? = null
  private var cancelCallback: Action2? = null
  const val PERMISSION_REQUEST_CODE = 10_000
  /**
   * Set by create and cleared by openAlbum and reset; while it is null, permission checks fail and
   * columnCount falls back.
   */
  private var context: Context? = null
  /**
   * Hash codes of contexts whose lifecycle already carries the reset observer, so repeated create
   * calls add only one observer per context.
   */
  private val observedHashes: MutableSet<Int> = mutableSetOf()
  private var albumData: AlbumData? = null
  /**
   * Thumbnail edge in pixels; stays 100 until columnCount computes it from the context.
   */
  private var thumbnailSize: Int = 100

  @JvmStatic
  fun tryOpen(): Boolean {
    return if (hasStoragePermission()) {
      openAlbum()
      true
    } else {
      false
    }
  }

  private fun openAlbum() {
    context?.let {
      // clearSelection returns Unit, so the elvis branch runs only when no AlbumData exists; an
      // existing one keeps its loaded images and only has its selection and folder reset.
      getAlbumData()?.clearSelection() ?: setAlbumData(AlbumData(it))
      it.startActivity(Intent(it, AlbumActivity::class.java))
    }
    // Cleared even when no context was stored, so a second tryOpen without a new create returns
    // false.
    context = null
  }

  private fun hasStoragePermission(): Boolean {
    // False when no activity can be obtained from the stored context.
    return context?.getActivity()?.let {
      it.checkSelfPermission(
        Manifest.permission.READ_EXTERNAL_STORAGE
      ) == PackageManager.PERMISSION_GRANTED
    } ?: run {
      false
    }
  }

  @JvmStatic
  fun contextKey(context: Context): Int {
    return context.hashCode()
  }

  @JvmStatic
  fun reset() {
    // Cancels any unfinished load and drops the image data before the reference is cleared; every
    // setting then returns to its default.
    getAlbumData()?.release()
    setAlbumData(null)
    showCamera = false
    setMaxSelectCount(9)
    columnCount = 3
    orientation = Configuration.ORIENTATION_PORTRAIT
    fastUpload = false
    selectCallback = null
    cancelCallback = null
    thumbnailSize = 100
    this.context = null
    locale = LocaleUtils.getCurrentLocale()
  }

  private fun openAfterPermission() {
    tryOpen()
  }

  @JvmStatic
  @JvmOverloads
  fun create(context: Context, observe: Boolean = false, locale: Locale? = null): Album {
    this.context = context
    // imageLoader() throws while no loader has been set up yet
    try {
      BigImageViewer.imageLoader()
    } catch (e: IllegalStateException) {
      val config = FrescoInitializer.createConfig(context)
      BigImageViewer.initialize(FrescoImageLoader.with(context, config))
    }
    if (locale != null) {
      setLocale(locale)
    }
    val key = contextKey(context)
    // Only a LifecycleOwner can be observed; other contexts are stored but never reset
    // automatically.
    if (observe && !observedHashes.contains(key) && context is LifecycleOwner) {
      observedHashes.add(key)
      context.lifecycle.addObserver(object: LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
          if (event == Lifecycle.Event.ON_DESTROY) {
            // The key is removed first, so a later context with the same hash code gets a fresh
            // observer.
            observedHashes.remove(key)
            reset()
          }
        }
      })
    }

    return this
  }

  fun notifyCancel() {
    cancelCallback?.invoke()
  }

  fun notifySelected() {
    getAlbumData()?.let {
      // The flag is true only when fast upload is enabled here and is still on in the album data,
      // where it starts as true.
      selectCallback?.onSelected(it.getSelectedImages(), isUseFastUpload() && it.isFastUpload())
    }
  }

  fun cancelCallback(cancel: Action2? = null): Album {
    this.cancelCallback = cancel
    return this
  }

  fun selectCallback(callback: SelectCallback? = null): Album {
    this.selectCallback = callback
    return this
  }

   fun setAlbumData(albumData: AlbumData?) {
    this.albumData = albumData
  }

  fun createAlbumData(context: Context): AlbumData {
    val albumData = AlbumData(context)
    setAlbumData(albumData)

    return albumData
  }

  fun columnCount(count: Int): Album {
    columnCount = count
    // Spreads 233 dp over the columns, for example 233/3 ≈ 77.7 dp per thumbnail, converted to
    // pixels; with no stored context it falls back to 100, so this must follow create.
    thumbnailSize = context?.dp2px(233f / count) ?: 100

    return this
  }

   /**
    * Unlike columnCount, this leaves thumbnailSize unchanged.
    */
   fun setColumnCount(count: Int) {
    columnCount = count
   }

  fun setShowCamera(showCamera: Boolean) {
    this.showCamera = showCamera
  }

  fun setUseFastUpload(fastUpload: Boolean) {
    this.fastUpload = fastUpload
  }

  fun setLocale(l: Locale) {
    locale = l
  }

  fun orientation(ori: Int): Album {
    orientation = ori

    return this
  }

  fun setOrientation(ori: Int) {
    orientation = ori
  }

  fun maxSelectCount(count: Int): Album {
    maxSelectCount = count

    return this
  }

  fun setMaxSelectCount(count: Int) {
    maxSelectCount = count
  }

  /**
   * When permission is missing, the context stays stored during the request, so the success path
   * can still open the album.
   */
  fun requestPermission() {
    if (tryOpen()) {
      return
    }

    context?.getActivity()?.let {
      ActivityCompat.requestPermissions(it, arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
      ), PERMISSION_REQUEST_CODE)
    }

  }

  fun showCamera(show: Boolean): Album {
    this.showCamera = show

    return this
  }

  fun useFastUpload(fastUpload: Boolean): Album {
    this.fastUpload = fastUpload

    return this
  }

  fun getAlbumData() = albumData

  fun getColumnCount() = columnCount

  fun isShowCamera() = showCamera

  fun isUseFastUpload() = fastUpload

  fun getThumbnailSize() = thumbnailSize

  fun getLocale() = locale

  fun getOrientation() = orientation

  fun getMaxSelectCount() = maxSelectCount

  fun onRequestPermissionsResult(
    requestCode: Int,
    grantResults: IntArray,
    onFailure: Action2
  ) {
    dispatchPermissionResult(
      requestCode,
      grantResults,
      onSuccess = ::openAfterPermission,
      onFailure = onFailure,
    )
  }

  fun dispatchPermissionResult(
    requestCode: Int,
    grantResults: IntArray,
    onSuccess: Action2,
    onFailure: Action2,
  ) {
    // Results for any other request code are ignored, and neither callback runs.
    if (requestCode == PERMISSION_REQUEST_CODE) {
      if (allGranted(grantResults)) {
        onSuccess.invoke()
      } else {
        onFailure.invoke()
      }
    }
  }

}
