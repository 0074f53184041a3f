/*
 * Holds a request value and a producer value, and a check marks them compatible or incompatible.
 */
package com.bilibili.lib.blrouter

interface CompatibilityCheckDetails {
    fun incompatible()
    fun compatible()
    val requestValue: String
    val producerValue: String
}
