/*
 * Runs a BitmapTransformation as a Fresco postprocessor that edits the bitmap in place. It exposes
 * the transformation's cacheKey string as a SimpleCacheKey so that processed results can be told
 * apart in the cache.
 */
package com.bilibili.lib.image2.fresco.delegate

import android.graphics.Bitmap

import androidx.annotation.VisibleForTesting

import com.bilibili.lib.image2.bean.BitmapTransformation
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

class PostProcessorDelegate(private val bitmapTransformation: BitmapTransformation) :
    BasePostprocessor() {
    @VisibleForTesting
    internal var mCacheKey: CacheKey? = null

    override fun getPostprocessorCacheKey(): CacheKey? {
        // The key is built on the first call and then reused; a null cacheKey is not stored, so it
        // is looked up again on each call.
        if (mCacheKey == null) {
            val cacheKey = this.bitmapTransformation.cacheKey
            mCacheKey = if (cacheKey != null) {
                SimpleCacheKey(cacheKey)
            } else {
                null
            }
        }
        return mCacheKey
    }

    override fun process(bitmap: Bitmap) {
        bitmapTransformation.transform(bitmap)
    }

    override fun getName(): String = "PostProcessorDelegate"
}
