/*
 * Adds a `decodeBuffers` property to DefaultDecoder that returns its synchronized ByteBuffer pool,
 * mDecodeBuffers.
 */
package com.facebook.imagepipeline.platform

import androidx.core.util.Pools
import java.nio.ByteBuffer

val DefaultDecoder.decodeBuffers: Pools.SynchronizedPool<ByteBuffer>
    get() = this.mDecodeBuffers
