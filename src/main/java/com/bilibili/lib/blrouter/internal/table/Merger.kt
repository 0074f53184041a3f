/*
 * SegmentMatcher calls merge when two trees hold values at one node.
 */
package com.bilibili.lib.blrouter.internal.table

/**
 * Folds another table of the same kind into this one.
 */
internal interface Merger<T> {
    fun merge(other: T)
}
