/*
 * Keeps a process-wide map from integer key to string; adding overwrites, and a check matches only
 * when the stored string equals the given one.
 */
package com.bilibili.lib.image2.common

import java.util.LinkedHashMap

object RequestTracker {
    private val measureRequestMap = LinkedHashMap<Int, String>()
    fun addMeasureRequest(key: Int, value: String) {
        measureRequestMap[key] = value
    }

    fun containsMeasureRequest(key: Int, value: String): Boolean {
        return measureRequestMap[key] == value
    }

    fun removeMeasureRequest(key: Int) {
        measureRequestMap.remove(key)
    }
}
