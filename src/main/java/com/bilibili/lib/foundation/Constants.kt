/*
 * Holds the shared fallback text used when a value cannot be read.
 */
package com.bilibili.lib.foundation

object Constants {
    const val UNKNOWN = "UNKNOWN"
}
