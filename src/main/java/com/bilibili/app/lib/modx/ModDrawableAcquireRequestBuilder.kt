/*
 * Builds an image request for one file inside a mod resource. from() and file() set the source,
 * and buildUri() resolves them to a URI. It then passes that URI as the url of a new
 * DrawableAcquireRequestBuilder bound to the same context and lifecycle.
 */
package com.bilibili.app.lib.modx

import android.content.Context
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.bilibili.lib.image2.DrawableAcquireRequestBuilder
import com.bilibili.lib.mod.ModResource
import com.facebook.common.util.UriUtil

class ModDrawableAcquireRequestBuilder(internal val context: Context, internal val lifecycle: Lifecycle) {

    private var resource: ModResource? = null

    private var filename: String? = null

    /**
     * Both from() and file() must be called first, or this throws NullPointerException. A file URI
     * is used when retrieveFile finds the file locally; otherwise it falls back to a
     * ModImageContentProvider content URI under this app's package.
     */
    private fun innerBuildUri(): Uri {
        val resource = this.resource ?: throw NullPointerException("null resource")
        val filename = this.filename ?: throw NullPointerException("null filename")
        val file = resource.retrieveFile(filename)
        return if (file != null) {
            UriUtil.getUriForFile(file)
        } else {
            val packageName = context.packageName
            ModImageContentProvider.contentUri(packageName, resource.poolName, resource.modName, filename)
        }
    }

    fun buildUri(): DrawableAcquireRequestBuilder {
        return DrawableAcquireRequestBuilder(context, lifecycle).url(innerBuildUri().toString())
    }

    fun file(filename: String): ModDrawableAcquireRequestBuilder {
        this.filename = filename
        return this
    }

    fun from(resource: ModResource): ModDrawableAcquireRequestBuilder {
        this.resource = resource
        return this
    }

}
