/*
 * Looks up the CacheEntry covering a URL and resolves a request to a local File, and either result
 * may be null.
 */
package com.bilibili.app.comm.bh

import android.content.Context
import android.net.Uri

import java.io.File

interface Configurations {

    fun find(url: String): CacheEntry?

    fun localFile(context: Context, uri: Uri, originUrl: String?): File?
}
