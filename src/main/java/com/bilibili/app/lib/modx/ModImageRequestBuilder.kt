/*
 * Builds a uri for an image inside a ModResource and hands it to BiliImageLoader, bound to the
 * given lifecycle. Callers set from and either file or dir and filename, then call buildUri.
 * buildUri resolves the path, prefers a file the resource finds and otherwise uses a
 * ModImageContentProvider uri. It returns an ImageRequestBuilder loading that uri's string. The
 * resolved uri is cached in unsynchronized fields, so one builder should be used from a single
 * thread.
 */
package com.bilibili.app.lib.modx

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.bilibili.lib.image2.BiliImageLoader
import com.bilibili.lib.image2.ImageRequestBuilder
import com.bilibili.lib.mod.ModResource
import com.facebook.common.util.UriUtil

import java.io.File


class ModImageRequestBuilder(internal val context: Context, internal val lifecycle: Lifecycle?) {
    var dir: String? = null
        private set
    var filename: String? = null
        private set
    var path: String? = null
        private set
    var resource: ModResource? = null
        internal set
    /**
     * Once set, this is returned as it is; none of the setters reset it.
     */
    private var _uri: Uri? = null

    /**
     * Build the uri, don't thread safe.
     */
    private fun innerBuildUri(): Uri? {
        if (_uri != null) return _uri

        // A path from file() wins. Otherwise dir "a" and filename "b.png" join to "a/b.png" where
        // the separator is '/', and the result is stored in path.
        if (path == null) {
            if (filename == null) {
                Log.w("ModImageRequestBuilder", "Either path or filename is null")
                return null
            }
            path = if (dir != null) "$dir${File.separatorChar}$filename" else filename
        }

        // A file on disk gives a file uri. Otherwise a content uri names the pool, mod and path.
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

    fun buildUri(): ImageRequestBuilder {
        // With neither path nor filename set, the uri is null and url receives null.
        val uri = innerBuildUri()?.toString()
        return BiliImageLoader.with(lifecycle).url(uri)
    }

    fun dir(dir: String?) = apply {
        // Trimming "/x/" to "x" avoids doubled separators; path is cleared so it is rejoined on
        // the next build.
        this.dir = dir?.let { it.trim(File.separatorChar) }
        this.path = null
    }

    fun file(path: String) = apply {
        // A full path makes dir and filename irrelevant, so both are cleared.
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
