/*
 * Detects images added to external storage and reports their file path to a listener. As a
 * ContentObserver bound to the given handler, it receives MediaStore changes and routes them
 * through handleMediaContentChange. From Android 10 on, it queries the changed row and reports it
 * only once IS_PENDING is 0. Earlier versions query the given uri for its newest row by
 * DATE_ADDED. Before Android 10, startFileObserver also creates one FileObserver per distinct path
 * resolved from observerUris, and their write, move and create events enter the same handler
 * without a uri. Any exception from these queries is swallowed.
 */
package com.bilibili.droid.screenshot

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.FileObserver
import android.os.Handler
import android.provider.MediaStore

import androidx.annotation.RequiresApi

/**
 * String form of the external images uri; observerUris appends a directory to it.
 */
private val MEDIA_EXTERNAL_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()
/**
 * Shared by every observer instance; before Android 10, a change whose uri string is in this list
 * is skipped.
 */
private val SHOTED_IMAGES = ArrayList<String>()
/**
 * Includes IS_PENDING, a column that exists only from Android 10, hence the API requirement.
 */
@RequiresApi(Build.VERSION_CODES.Q)
private val MEDIA_PROJECTION_ANDROID_Q =
    arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.IS_PENDING)
private val MEDIA_PROJECTION =
    arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA)

internal class ScreenshotObserver(
        private val handler: Handler,
        private val clientResolver: ContentResolver,
        private val listener: ScreenshotUtil.Listener
) : ContentObserver(handler) {

    // Keyed by absolute path so each path is watched once; entries live until stopFileObserver.
    private val fileObservers = hashMapOf<String, FileObserver>()

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        // The no-uri overload passes null, which handleMediaContentChange drops on both API
        // branches.
        handleMediaContentChange(null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        handleMediaContentChange(uri)
    }

    fun startFileObserver() {
        // Clearing first lets this be called repeatedly without leaving earlier FileObservers
        // watching.
        stopFileObserver()
        for (imageUri in observerUris) {
            val absolutePath = getAbsolutePathOfUri(imageUri)
            // On Android 10+ the path is always null, so no watchers are made; repeated paths from
            // observerUris are skipped here.
            if (null != absolutePath && absolutePath !in fileObservers) {
                fileObservers[absolutePath] = object : FileObserver(absolutePath) {
                    override fun onEvent(event: Int, path: String?) {
                        // FileObserver delivers events on its own thread, not the handler's; every
                        // event other than these three is ignored.
                        if (event == FileObserver.CLOSE_WRITE ||
                                event == FileObserver.MOVED_TO ||
                                event == FileObserver.CREATE) {
                            handleMediaContentChange(null)
                        }
                    }
                }.apply { startWatching() }
            }
        }
    }

    fun stopFileObserver() {
        // Removing through the iterator clears the map during traversal without a
        // ConcurrentModificationException.
        val iterator = fileObservers.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            entry.value.stopWatching()
            iterator.remove()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun judgeOfAndroidQVersion(uri: Uri) {
        val projection = MEDIA_PROJECTION_ANDROID_Q
        // Queries the exact changed row rather than the whole collection.
        val cursor = clientResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    val isPendingIndex = cursor.getColumnIndex(MediaStore.Images.Media.IS_PENDING)
                    val isPending = cursor.getInt(isPendingIndex)
                    // a pending image is still being written; a later change reports it again
                    if (isPending == 0) {
                        val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                        val filePath = cursor.getString(dataIndex)
                        listener.onScreenShotTaken(filePath)
                    }
                }
            } finally {
                cursor.close()
            }
        }
    }

    private fun judgeOfAndroidMoreRVersion(uri: Uri?) {
        val cursor = clientResolver.query(uri ?: return,
                MEDIA_PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " desc limit 1")
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    val dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val filePath = cursor.getString(dataIndex)
                    listener.onScreenShotTaken(filePath)
                }
            } finally {
                cursor.close()
            }
        }
    }

    private fun handleMediaContentChange(uri: Uri?) {
        // Security or query failures are swallowed so they never reach the ContentObserver
        // dispatch.
        try {
            // Android 10+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (uri == null) {
                    return
                }
                judgeOfAndroidQVersion(uri)
            } else {
                // A null uri is compared as the string "null"; the pre-10 path has no pending
                // check.
                if (SHOTED_IMAGES.contains(uri.toString())) {
                    return
                }
                judgeOfAndroidMoreRVersion(uri)
            }
        } catch (e: Exception) {
            // query failures are ignored
        }
    }

    private fun getAbsolutePathOfUri(imageUri: Uri): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return null
        }
        // use closes the cursor; only the first row is read, and an empty result gives null.
        return clientResolver.query(imageUri,
                arrayOf(MediaStore.Images.Media.DATA),
                null, null, null)?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndex(MediaStore.Images.Media.DATA))
            } else {
                null
            }
        }
    }

    // Recomputed on every access, which runs a full query before Android 10.
    private val observerUris: List<Uri>
        get() {
            val imageUrisPath = mutableListOf<Uri>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imageUrisPath += MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                // One entry per image row, so a directory holding many images appears many times;
                // a null cursor gives an empty list.
                imageUrisPath += clientResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.Media.DATA), null, null, null)
                        ?.use { cursor ->
                            val uris = mutableListOf<Uri>()
                            if (cursor.moveToFirst()) {
                                do {
                                    val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                                    val path = cursor.getString(index)
                                    // For example, "/sdcard/Pictures/a.png" gives
                                    // "/sdcard/Pictures", and a path without '/' gives "".
                                    val directory = if (path.lastIndexOf('/') >= 0) {
                                        path.substring(0, path.lastIndexOf('/'))
                                    } else {
                                        ""
                                    }
                                    // The directory keeps its leading slash, so the result ends in
                                    // "media//sdcard/Pictures".
                                    val imageUri = Uri.parse("${MEDIA_EXTERNAL_URI_STRING}/$directory")
                                    uris += imageUri
                                } while (cursor.moveToNext())
                            }
                            uris
                        }
                        .orEmpty()
            }
            return imageUrisPath
        }
}
