package com.bilibili.app.lib.modx

import android.content.ContentProvider
import android.content.ContentValues
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.annotation.VisibleForTesting
import bolts.Task
import com.bilibili.lib.mod.ModErrorInfo
import com.bilibili.lib.mod.ModProgress
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.bilibili.lib.mod.UpdateCallbackNotifier
import com.bilibili.lib.mod.UpdateObserverNotifier
import com.bilibili.lib.mod.request.ModUpdateRequest
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * @path content://.*.provider.modimage/pool/mod/path-to-the-file
 */
class ModImageContentProvider : ContentProvider() {

    //(path, failCnt)
    //通过content provider获取资源时, 如果某个资源下载失败, 可能需要递归下载多次.
    private val retrieveFails = ConcurrentHashMap<String, Int>()

    /**
     * On KITKAT and later, the reliable pipe lets the write end report an error through
     * closeWithError, which PipeCallback.onFail uses; older versions get a plain pipe.
     */
    private fun createPipe(): Array<ParcelFileDescriptor> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ParcelFileDescriptor.createReliablePipe()
        } else {
            ParcelFileDescriptor.createPipe()
        }
    }

    /**
     * Returns the descriptor with its length, where -1 means unknown (the pipe case). A path with
     * an empty pool, mod or file part throws FileNotFoundException.
     */
    private fun openModFile(path: String): Pair<ParcelFileDescriptor, Long> {
        val (pool, mod, filepath) = grepPaths(path)
        if (pool.isEmpty() || mod.isEmpty() || filepath.isEmpty()) {
            Log.w(TAG, "invalid pool '$pool', mod '$mod', path '$filepath'")
            throw FileNotFoundException("Not found file for $path")
        }
        val modResource = ModResourceClient.getInstance().get(context, pool, mod)
        // An unavailable mod skips the lookup and goes straight to the pipe-and-update path below.
        if (modResource.isAvailable) {
            val file = modResource.retrieveFileByPath(filepath)
            if (file != null) {
                val pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                // A successful open resets the miss count for this path.
                retrieveFails.remove(path)
                return Pair(pfd, pfd.statSize)
            } else {
                //文件不可用, 不应该发生, 如发生, 首先按照尝试更新处理
                Log.w(TAG, "retrieveFileByPath($filepath) returns null from $pool, $mod .")
                // With MAX_FAILURE at 2, the first and second misses store 1 and 2 and fall
                // through to an update; the third computes 3 and throws.
                val failCnt = (retrieveFails[path] ?: 0) + 1
                if (failCnt <= MAX_FAILURE) {
                    retrieveFails[path] = failCnt
                } else {
                    //连续三次未取到, 显示失败吧
                    throw FileNotFoundException("Not found file for $path")
                }
            }
        }

        // pipes[0] is the read end returned to the caller, and pipes[1] is the write end the
        // callback fills. A reader of the returned end blocks until data arrives or the write end
        // closes.
        val pipes = createPipe()
        val serverEnd = pipes[0]
        val clientEnd = pipes[1]
        ModResourceClient.getInstance().update(context, ModUpdateRequest.Builder(
                modResource.poolName, modResource.modName)
                .isImmediate(true)
                .build(),
                PipeCallback(clientEnd, filepath, retrieveFails)
        )
        // -1 equals AssetFileDescriptor.UNKNOWN_LENGTH, since the size is not known until the copy
        // has run.
        return Pair(serverEnd, -1L)
    }

    override fun getType(uri: Uri): String? {
        // Takes the text after the last '.', or the whole path when there is no '.'; unknown
        // extensions give null.
        val paths = uri.encodedPath!!
        val ext = paths.substringAfterLast('.')
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
    }

    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {
        // Only mode "r" is accepted; any other mode is refused with FileNotFoundException.
        if (mode != "r") {
            throw FileNotFoundException("Reject write mode!")
        }
        if (uri.scheme != "content" && uri.authority!!.endsWith(AUTHORITY).not()) {
            return null
        }
        val encodedPath = uri.encodedPath!!
        val dupe = openModFile(encodedPath)
        return AssetFileDescriptor(dupe.first, 0, dupe.second)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        if (mode != "r") {
            throw FileNotFoundException("Reject write mode!")
        }
        if (uri.scheme != "content" && uri.authority!!.endsWith(AUTHORITY).not()) {
            return null
        }
        val encodedPath = uri.encodedPath!!
        val dupe = openModFile(encodedPath)
        return dupe.first
    }

    /**
     * Nothing can be changed through this provider: delete and update return -1, and insert and
     * query return null.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(uri: Uri,
                       projection: Array<out String>?,
                       selection: String?,
                       selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor? {
        return null
    }

    override fun update(uri: Uri,
                        values: ContentValues?,
                        selection: String?,
                        selectionArgs: Array<out String>?): Int {
        return -1
    }

    companion object {
        const val TAG = "modx.provider"

        @VisibleForTesting
        const val MAX_FAILURE = 2

        const val AUTHORITY = ".provider.modimage"

        /**
         * @path content://[packageName].provider.modimage/pool/mod/path-to-the-file
         */
        fun contentUri(packageName: String, poolName: String, modName: String, path: String?): Uri {
            return Uri.parse("content://$packageName$AUTHORITY/$poolName/$modName/${path ?: ""}")
        }

        /**
         * Splits an encoded path into decoded pool, mod and file parts: the first two non-empty
         * segments, then the whole remainder, which may contain '/'. Tracing "/p/m/a/b.png": the
         * empty segment before the leading '/' is skipped, "p" and "m" fill slots 0 and 1, the
         * loop stops at count 2, and "a/b.png" becomes slot 2. Parts that are missing stay empty;
         * for example, "p" alone yields ["p", "", ""].
         */
        @VisibleForTesting
        internal fun grepPaths(encodedPath: String): Array<String> {
            val paths = arrayOf("", "", "")
            var idx = 0
            var count = 0
            var slash = 0

            do {
                slash = encodedPath.indexOf('/', idx)
                if (idx < slash) {
                    paths[count++] = Uri.decode(encodedPath.substring(idx, slash)) ?: ""
                }
                idx = slash + 1
            } while (slash > -1 && count < 2)

            //filename may contains '/'
            if (idx < encodedPath.length) {
                paths[count] = Uri.decode(encodedPath.substring(idx)) ?: ""
            }
            return paths
        }

    }

    /**
     * Update callback that owns the pipe's write end, held as server; path is the file path inside
     * the mod, and fails is the provider's shared miss map.
     */
    private class PipeCallback(
            @JvmField val server: ParcelFileDescriptor,
            @JvmField val path: String,
            @JvmField val fails: MutableMap<String, Int>) : ModResourceClient.OnUpdateCallback {
        private fun closeQuietly(closeable: Closeable) {
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }

        /**
         * Copies in 8 KiB chunks until read returns no more bytes, and returns the total number of
         * bytes written.
         */
        internal fun copy(source: InputStream, sink: OutputStream): Long {
            var nRead: Long = 0
            val buf = ByteArray(1024 * 8)
            do {
                val n = source.read(buf)
                if (n > 0) {
                    sink.write(buf, 0, n)
                    nRead += n.toLong()
                }
            } while (n > 0)
            return nRead
        }

        override fun onSuccess(mod: ModResource) {
            //切线程
            Task.BACKGROUND_EXECUTOR.execute {
                val file = mod.retrieveFileByPath(path)
                if (file == null) {
                    Log.w(TAG, "File $path not found in ${mod.poolName}/${mod.modName}")
                    // Records the miss under a key shaped like the provider path, then closes the
                    // pipe with error code 245 through onFail.
                    val failId = "/${mod.poolName}/${mod.modName}/$path"
                    val failCnt = (fails[failId] ?: 0) + 1
                    fails[failId] = failCnt
                    onFail(null, ModErrorInfo(245))
                    return@execute
                }

                var istream: InputStream? = null
                var ostream: OutputStream? = null
                try {
                    // AutoCloseOutputStream closes the write end when the stream closes, so the
                    // reader gets end-of-file after the last byte.
                    ostream = BufferedOutputStream(ParcelFileDescriptor.AutoCloseOutputStream(server))
                    istream = BufferedInputStream(file.inputStream())
                    copy(istream!!, ostream!!)
                } catch (e: Exception) {
                    // A write failure, such as the reader having closed its end, is only logged;
                    // finally still closes both streams.
                    Log.w(TAG, "Write data to pipe failed, maybe client dead", e)
                } finally {
                    if (istream != null) {
                        closeQuietly(istream!!)
                    }
                    if (ostream != null) {
                        closeQuietly(ostream!!)
                    }
                }
            }
        }

        override fun onFail(request: ModUpdateRequest?, errorInfo: ModErrorInfo?) {
            Log.w(TAG, "onFail ${request} Errno ${errorInfo?.errorCode}")
            // A reliable pipe carries the error code to the reader; before KITKAT the end is only
            // closed, so the reader just reaches end-of-file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                server.closeWithError("Errno: ${errorInfo?.errorCode ?: -1}")
            } else {
                closeQuietly(server)
            }
        }

        /**
         * The remaining callbacks forward to UpdateCallbackNotifier or UpdateObserverNotifier,
         * passing this callback as the source. onVerifying is reported as onUpdateFinish,
         * onMeetUpgradeCondition as onUpdateSuccess, and onRemove as onUpdateSkipped; cancellation
         * is decided by the notifier.
         */
        override fun onPreparing(request: ModUpdateRequest) {
            UpdateCallbackNotifier.onUpdateStart(this, request)
        }

        override fun onProgress(request: ModUpdateRequest, progress: ModProgress) {
            UpdateCallbackNotifier.onUpdateProgress(this, request, progress)
        }

        override fun isCancelled(): Boolean {
            return UpdateCallbackNotifier.shouldCancelUpdate(this)
        }

        override fun onVerifying(request: ModUpdateRequest) {
            UpdateCallbackNotifier.onUpdateFinish(this, request)
        }

        override fun onMeetUpgradeCondition(pool: String, mod: String) {
            UpdateObserverNotifier.onUpdateSuccess(this, pool, mod)
        }

        override fun onRemove(pool: String, mod: String) {
            UpdateObserverNotifier.onUpdateSkipped(this, pool, mod)
        }

    }
}
