/*
 * Makes the bitmap, encoded and postprocessed cache lookups all resolve to a UriCacheKey built
 * from the source URI alone, so one URI maps to one key whatever resize or decode options the
 * request carries. One shared instance is exposed, and the private constructor stops others from
 * being created.
 */
package cn.norravex.album.util.fresco

import android.net.Uri
import com.facebook.cache.common.CacheKey
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory
import com.facebook.imagepipeline.request.ImageRequest

internal class AlbumCacheKeyFactory private constructor() : DefaultCacheKeyFactory() {
    /**
     * Bitmap and postprocessed keys reuse the encoded key, so the decoded bitmap, the encoded
     * bytes and any postprocessed result of one URI share the same key.
     */
    override fun getBitmapCacheKey(request: ImageRequest, callerContext: Any?): CacheKey {
        return getEncodedCacheKey(request, callerContext)
    }

    override fun getEncodedCacheKey(request: ImageRequest, callerContext: Any?): CacheKey {
        return getEncodedCacheKey(request, request.sourceUri, callerContext)
    }

    override fun getPostprocessedBitmapCacheKey(request: ImageRequest, callerContext: Any?): CacheKey {
        return getEncodedCacheKey(request, callerContext)
    }

    override fun getEncodedCacheKey(request: ImageRequest, sourceUri: Uri, callerContext: Any?): CacheKey {
        return UriCacheKey(sourceUri)
    }

    companion object {
        private val instance = AlbumCacheKeyFactory()

        @JvmStatic
        fun sharedInstance() = instance
    }
}
