/*
 * Holds a fixed list of eleven image sizes, grouped by 16:9, 13:10 and about 27:10 aspect ratios,
 * smallest first within each group.
 */
package com.bilibili.lib.image

import android.graphics.Point

import kotlin.jvm.JvmField

object PegasusImageOptions {
    @JvmField
    val IMAGE_SIZE: List<Point> = arrayListOf(
        Point(160, 90),
        Point(320, 180),
        Point(480, 270),
        Point(640, 360),

        Point(130, 100),
        Point(260, 200),
        Point(390, 300),

        Point(270, 100),
        Point(540, 200),

        Point(720, 267),
        Point(1080, 400),
    )
 }
