/*
 * A two-value enum that chooses when a module is created.
 */
package com.bilibili.lib.blrouter

/**
 * When a module is created: ON_INIT modules at setUp, ON_DEMAND ones when first routed or asked for.
 */
enum class BootStrapMode {
    ON_INIT,
    ON_DEMAND
}
