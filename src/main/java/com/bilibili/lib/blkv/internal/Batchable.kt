/*
 * Extends RawKV with batch writes of LazyValue maps, taking a clear flag. Changed keys come back
 * through a caller-supplied list, or through a callback run on the given executor.
 */
package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.RawKV
import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.Executor

// RawKV that can do batches.
internal interface Batchable : RawKV {
    /**
     * changedKeys is filled in by the implementation rather than returned, so callers pass a list
     * they own.
     */
    fun putAll(clear: Boolean,
               extra: Map<String, LazyValue>,
               changedKeys: ArrayList<String>): Boolean
    fun putAllAsync(clear: Boolean,
                    extra: Map<String, LazyValue>,
                    executor: Executor,
                    callback: (ArrayList<String>) -> Unit)
}
