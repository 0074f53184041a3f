@file:JvmName("BiliImageLoaderHelper")

package com.bilibili.lib.image2

import android.net.Uri

import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread

import com.bilibili.base.isMainThread
import com.bilibili.base.MemToastUtil
import com.bilibili.lib.image2.bean.ThumbUrlTransformStrategyUtils
import com.bilibili.lib.image2.common.thumbnail.size.OriginThumbnailSizeController
import com.bilibili.lib.image2.common.thumbnail.transform.StylingThumbnailUrlTransformation
import com.facebook.binaryresource.FileBinaryResource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.cache.CountingMemoryCache
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.cache.InstrumentedMemoryCache
import com.facebook.imagepipeline.request.ImageRequest

import java.io.File

// Reads the size of the bitmap memory cache's delegate via reflection; -1 if that fails.
@VisibleForTesting
@WorkerThread
fun getMemoryCacheSizeInMBytes(): Int {
    var result: Int
    try {
        // mDelegate is a private field, so it is opened by reflection; any failure, including a
        // failed cast, lands in the catch and yields -1.
        val field = InstrumentedMemoryCache::class.java.getDeclaredField("mDelegate")
        field.isAccessible = true
        val memoryCache = field.get(Fresco.getImagePipeline().bitmapMemoryCache)
        // Shifting right by 20 divides by 1,048,576 and truncates; for example, 52,953,088 bytes
        // gives 50.
        result = (memoryCache as CountingMemoryCache<*, *>).sizeInBytes shr 20
    } catch (th: Throwable) {
        result = -1
    }
    return result
}

@WorkerThread
@JvmOverloads
fun getDiskCacheFile(url: String?, smallCache: Boolean = false): File? {
    // The main-thread check runs only in debug builds; other callers reach the disk-cache lookups
    // whatever thread they are on.
    if (MemToastUtil.DEBUG && isMainThread()) {
        throw RuntimeException("Warning, please call this function in work thread, not in main thread!!!")
    }
    if (url == null) {
        return null
    }
    val request = ImageRequest.fromUri(url)
    if (request == null) {
        return null
    }
    // Builds the same encoded key the pipeline uses for disk entries, so a cached image is found
    // by its URL alone; the caller context is passed as null.
    val cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null)
    val imagePipelineFactory = Fresco.getImagePipelineFactory()
    val resource = if (smallCache) {
        imagePipelineFactory.smallImageFileCache.getResource(cacheKey)
    } else {
        imagePipelineFactory.mainFileCache.getResource(cacheKey)
    }
    // A miss, or a hit that is not backed by a file, returns null.
    return if (resource is FileBinaryResource) {
        resource.file
    } else null

}

@JvmOverloads
fun ThumbUrlTransformStrategyUtils.concatStyleUrl(style: String, url: String, width: Int, height: Int, forceFirstFrame: Boolean = false): String {
    var uri2: Uri? = null
    var realUrl = url
    var uri: Uri? = null
    // A parse failure leaves uri null, and the method then returns url unchanged.
    try {
        uri = Uri.parse(url)
    } catch (e: Exception) {
    }
    // Both sizes must be positive: with width 320 and height 0, uri2 stays null and the original
    // url is returned.
    if (uri != null && width > 0) {
        if (height > 0) {
            uri2 = uri
        }
    }
    if (uri2 != null) {
        var transformation = StylingThumbnailUrlTransformation(style)
        transformation.sizeController = OriginThumbnailSizeController("concatStyleUrl")
        // The configured transformation supplier rewrites the URI for the given size and style; a
        // null result keeps the original url.
        val imageUri = BiliImageInitializationConfig.imageConfig.imageUrlTransformationSupplier.get().transformThumbUri(uri2, width, height, ImageUrlTransformation.Params(forceFirstFrame, transformation))
        if (imageUri != null) {
            // When forceFirstFrame is true, the first-frame URI is used if it is present;
            // otherwise, or when it is null, the request URI is used.
            val firstFrameUri = if (forceFirstFrame && imageUri.firstFrameUri != null) imageUri.firstFrameUri else imageUri.requestUri
            if (firstFrameUri != null) {
                realUrl = firstFrameUri.toString()
            }
        }
    }
    return realUrl
}

fun resourceToUri(pkg: String, resId: Int): String {
    return "res://" + pkg + "/" + resId
}

fun fileToUri(file: File): String {
    return "file://" + file.absolutePath
}

fun assetToUri(path: String): String {
    return "asset://android_asset/" + path
}

fun evictFromCacheImmediately(uri: Uri) = Fresco.getImagePipeline().evictFromCache(uri)
