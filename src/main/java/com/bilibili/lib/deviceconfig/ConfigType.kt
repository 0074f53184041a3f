/*
 * NETWORK is the only constant, so a when over this type needs one branch.
 */
package com.bilibili.lib.deviceconfig

/**
 * Where a collection's values come from.
 */
enum class ConfigType {
    NETWORK
}
