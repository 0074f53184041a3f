/*
 * Cache key whose identity is its URI alone: equality, hash code, string form and containsUri all
 * use only the wrapped URI, so any two keys for the same URI match.
 */
package cn.norravex.album.util.fresco

import android.net.Uri
import com.facebook.cache.common.CacheKey

internal class UriCacheKey(private val uri: Uri) : CacheKey {
    /**
     * The parameter shadows the field; the argument is compared with the stored URI through
     * this.uri.
     */
    override fun containsUri(uri: Uri): Boolean {
        return uri == this.uri
    }

    override fun isResourceIdForDebugging(): Boolean {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (other is UriCacheKey) {
            return uri == other.uri
        }
        return false
    }

    override fun getUriString(): String {
        return uri.toString()
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return uri.toString()
    }
}
