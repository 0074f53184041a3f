package com.bilibili.lib.ui.mixin

// All flags combined, one bit per Flag ordinal
internal val FULL_FLAG by lazy {
    Flag.values().fold(0) { acc, flag -> acc or flag.bit() }
}
/**
 * Each ordinal gets its own bit, e.g. ordinal 2 gives 4; bits stay distinct only up to 32 values.
 */
internal fun Flag.bit() = 1 shl ordinal
