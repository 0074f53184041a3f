/*
 * Utility for turning flat key/value string arrays into maps.
 */
package com.bilibili.lib.neuron.util

/**
 * Helpers of the report API.
 */
object CommonHelper {
    /**
     * Pairs a flat array into a map: key, value, key, value ...; a last key without value is
     * dropped.
     */
    @JvmStatic
    fun valuesToMap(values: Array<String>): MutableMap<String, String> {
        val map = HashMap<String, String>(values.size / 2)
        for (i in 0 until values.size / 2) {
            // Example: [a, 1, b] gives {a=1}; a repeated key keeps its last value.
            map[values[2 * i]] = values[2 * i + 1]
        }
        return map
    }
}
