/*
 * Postprocessor whose cache key is a UriCacheKey for the given URI, so postprocessed results are
 * keyed by that URI alone.
 */
package cn.norravex.album.util.fresco

import android.net.Uri
import com.facebook.imagepipeline.request.BasePostprocessor

internal class UriPostprocessor(private val uri: Uri) : BasePostprocessor() {
    override fun getPostprocessorCacheKey() = UriCacheKey(uri)
}
