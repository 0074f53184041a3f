/*
 * Answers boolean experiment lookups by key, caching one predicate per key built from stored data
 * or prebuilt environment entries; the cache is dropped when the stored uid changes or a new data
 * version is published.
 */
package com.bilibili.lib.blconfig.internal

import com.bilibili.lib.foundation.function.writableLazy

internal class ABSource(
    private val typedContext: TypedContext
) : LoadFunc<Boolean> {
    private val mCache: MutableMap<String, () -> Boolean> = HashMap()
    private var mBean: ABBean by writableLazy {
        typedContext.dataSp.run {
            ABBean(
                getString("__global_white_list__", null),
                "android",
                -1,
                emptyList()
            )
        }
    }

    init {
        CommonContext.baseSp.registerOnSharedPreferenceChangeListener { sp, key ->
            if (key == "blconfig.uid") {
                synchronized(mCache) {
                    mCache.clear()
                }
            }
        }
        typedContext.dataVersionPublisher.subscribe {
            // Reload the bean before clearing so predicates rebuilt afterwards use the new data.
            mBean = typedContext.dataSp.run {
                ABBean(
                    getString("__global_white_list__", null),
                    "android",
                    -1,
                    emptyList()
                )
            }
            synchronized(mCache) {
                mCache.clear()
            }
        }
    }

    /**
     * 给定内部数据和key
     */
    private fun buildFun(key: String): () -> Boolean {
        // A key with no entry falls back to ALWAYS_TRUE.
        return (
                if (typedContext.useLocalData) mBean.create(key, typedContext)
                else typedContext.envContext.preBuiltAB?.get(key)
                ) ?: DecisionTree.ALWAYS_TRUE
    }

    override fun invoke(key: String, defVal: Boolean?): Boolean? {
        // Only lookup and build happen under the lock; the predicate runs after it is released.
        return synchronized(mCache) {
            mCache.getOrPut(key) {
                buildFun(key)
            }
        }.invoke()
    }
}
