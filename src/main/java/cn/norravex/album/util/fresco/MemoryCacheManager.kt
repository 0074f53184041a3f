/*
 * Static helpers that drop decoded images from Fresco's memory caches, either all at once or for
 * one URI; that URI is given directly or looked up from AlbumData by image id.
 */
package cn.norravex.album.util.fresco

import android.net.Uri
import cn.norravex.album.AlbumData
import com.facebook.drawee.backends.pipeline.Fresco

internal class MemoryCacheManager {
    companion object {
        @JvmStatic
        fun clearMemoryCaches() {
            // Any exception from the pipeline is swallowed, so clearing is best-effort and never
            // fails the caller.
            try {
                Fresco.getImagePipeline().clearMemoryCaches()
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun evictImage(albumData: AlbumData, id: Long) {
            // An id with no matching image leaves the caches unchanged.
            albumData.getImageById(id)?.let { image ->
                Fresco.getImagePipeline().evictFromMemoryCache(image.uri)
            }
        }

        @JvmStatic
        fun evictUri(uri: Uri) {
            Fresco.getImagePipeline().evictFromMemoryCache(uri)
        }
    }
}
