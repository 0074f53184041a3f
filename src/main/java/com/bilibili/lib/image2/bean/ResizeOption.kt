package com.bilibili.lib.image2.bean

/**
 * Target size in pixels that the image is decoded down to.
 */
class ResizeOption(val width: Int, val height: Int)
