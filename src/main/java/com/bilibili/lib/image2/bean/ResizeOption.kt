package com.bilibili.lib.image2.bean

/**
 * The size a decoded image is scaled down to.
 */
data class ResizeOption(val width: Int, val height: Int)
