/*
 * An ImageRequestX whose uri is derived from a ModResource and a path inside it, instead of being
 * assigned. Callers call from together with either file or dir and filename, in any order. Reading
 * uri then resolves the path, asks the resource for a matching file and falls back to a
 * ModImageContentProvider uri built from the package, pool and mod names. The first non-null uri
 * is cached.
 */
package com.bilibili.app.lib.modx

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.bilibili.app.lib.imageloaderx.ImageRequestX
import com.bilibili.lib.mod.ModResource
import com.facebook.common.util.UriUtil

import java.io.File


/**
 * Let the [ModResource] live in the [ImageRequestX] and
 * default to the uri representation provided by the mod
 * resource to make it easier for you to process
 */
class ModImageRequest(context: Context, lifecycle: Lifecycle? = null) : ImageRequestX(context, lifecycle) {
    var dir: String? = null
        private set
    var filename: String? = null
        private set
    var path: String? = null
        private set
    var resource: ModResource? = null
        internal set
    /**
     * Cache for buildUri. None of the setters clear it, so once a uri is built, later calls to
     * dir, filename, file or from leave it unchanged.
     */
    private var _uri: Uri? = null

    override var uri: Uri?
        get() = buildUri()
        set(value) {
            // The uri always comes from the mod resource, so assigning one is rejected.
            throw UnsupportedOperationException("ModImageRequest unsupported set uri directly $value")
        }

    /**
     * Build the uri from the mod resource; the result is cached.
     */
    private fun buildUri(): Uri? {
        if (_uri != null) return _uri

        // A path given through file() takes priority. Otherwise the path is joined from dir and
        // filename, for example "img" and "a.png" give "img/a.png" where the separator is '/'. It
        // is then stored for reuse.
        if (path == null) {
            if (filename == null) {
                Log.w(ModImageLoader.TAG, "Either path or filename is null")
                return null
            }
            path = if (dir != null) "$dir${File.separatorChar}$filename" else filename
        }

        // A file the resource can find becomes a file uri. Otherwise a content uri lets
        // ModImageContentProvider serve the path by pool and mod name.
        val file = resource?.retrieveFileByPath(path)
        _uri = if (file != null) {
            UriUtil.getUriForFile(file)
        } else {
            ModImageContentProvider.contentUri(
                context.packageName,
                resource!!.poolName,
                resource!!.modName, path
            )
        }
        return _uri
    }

    fun dir(dir: String?) = apply {
        // Separators are trimmed from both ends so joining adds no double separator; for example
        // "/icons/" becomes "icons". Clearing path makes the next build rejoin dir and filename.
        this.dir = dir?.let { it.trim(File.separatorChar) }
        this.path = null
    }

    fun file(path: String) = apply {
        // An explicit full path replaces dir and filename, so both are cleared.
        this.path = path
        this.dir = null
        this.filename = null
    }

    fun filename(filename: String) = apply {
        this.filename = filename.trim(File.separatorChar)
        this.path = null
    }

    fun from(resource: ModResource) = apply {
        this.resource = resource
    }
}
