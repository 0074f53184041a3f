/*
 * A single-value enum for a request's source.
 */
package com.bilibili.lib.blrouter

/**
 * Where a request came from.
 */
enum class From {
    UNKNOWN
}
