/*
 * Carries an image's width and height plus optional animation information.
 */
package com.bilibili.lib.image2.bean

class ImageInfo(
    val width: Int,
    val height: Int,
    val animateInfo: AnimationInfo?
)
