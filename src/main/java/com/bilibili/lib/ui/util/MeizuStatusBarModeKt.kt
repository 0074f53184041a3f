/*
 * Asks RomUtils once per process whether this is a Meizu ROM.
 */
package com.bilibili.lib.ui.util

import com.bilibili.droid.RomUtils

private val isMeizuRom: Boolean by lazy {
    RomUtils.isMeizuRom()
}


/**
 * meizu rom
 */
internal fun isMeizu(): Boolean {
    return isMeizuRom
}
