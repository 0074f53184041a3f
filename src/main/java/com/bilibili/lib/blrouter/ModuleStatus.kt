/*
 * A four-value enum, so statuses can be compared to test how far a module has got.
 */
package com.bilibili.lib.blrouter

/**
 * Lifecycle steps of a module, in order; later steps compare greater.
 */
enum class ModuleStatus {
    INITIALIZED,
    RESOLVED,
    CREATED,
    POST_CREATED
}
