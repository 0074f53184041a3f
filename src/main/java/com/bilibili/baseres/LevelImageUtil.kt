/*
 * Maps a level number to its badge drawable resource id, in a normal and a large size.
 */
package com.bilibili.baseres

import com.bilibili.app.comm.baseres.R

object LevelImageUtil {

    /**
     * Levels 0 to 9 each get their own icon; any other value, such as -1 or 10, falls back to the
     * level 0 icon.
     */
    fun getLevelImageNormal(level: Int) = when (level) {
        0 -> R.drawable.ic_lv0
        1 -> R.drawable.ic_lv1
        2 -> R.drawable.ic_lv2
        3 -> R.drawable.ic_lv3
        4 -> R.drawable.ic_lv4
        5 -> R.drawable.ic_lv5
        6 -> R.drawable.ic_lv6
        7 -> R.drawable.ic_lv7
        8 -> R.drawable.ic_lv8
        9 -> R.drawable.ic_lv9
        else -> R.drawable.ic_lv0
    }

    /**
     * Same mapping and level 0 fallback, using the large icons.
     */
    fun getLevelImageLarge(level: Int) = when (level) {
        0 -> R.drawable.ic_lv0_large
        1 -> R.drawable.ic_lv1_large
        2 -> R.drawable.ic_lv2_large
        3 -> R.drawable.ic_lv3_large
        4 -> R.drawable.ic_lv4_large
        5 -> R.drawable.ic_lv5_large
        6 -> R.drawable.ic_lv6_large
        7 -> R.drawable.ic_lv7_large
        8 -> R.drawable.ic_lv8_large
        9 -> R.drawable.ic_lv9_large
        else -> R.drawable.ic_lv0_large
    }
}
