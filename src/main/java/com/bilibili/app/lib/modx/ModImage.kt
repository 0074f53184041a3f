/*
 * Extension helpers that show an image from a mod resource in a GenericDraweeView (via
 * ModImageLoader) or a BiliImageView (via ModImageLoader2 and buildUri()), plus helpers that turn
 * screen density into a dpi folder name. The overloads that take pool and mod names look the mod
 * up through ModResourceClient, then run the same loader chain as the ModResource overloads.
 */
@file:JvmName("ModImage")

package com.bilibili.app.lib.modx

import android.util.DisplayMetrics
import com.bilibili.lib.image2.view.BiliImageView
import com.bilibili.lib.mod.ModResource
import com.bilibili.lib.mod.ModResourceClient
import com.facebook.common.logging.FLog
import com.facebook.drawee.view.GenericDraweeView

inline fun GenericDraweeView.displayModImage(poolName: String, modName: String, dir: String?, filename: String) {
    // An empty pool or mod name only logs a warning and leaves the view untouched.
    if (poolName.isNotEmpty() && modName.isNotEmpty()) {
        val mod = ModResourceClient.getInstance().get(this.context.applicationContext, poolName, modName)
        ModImageLoader.with(context).from(mod).dir(dir).filename(filename).into(this)
    } else {
        FLog.w("modx.image", "Cannot display image with empty pool / mod name!")
    }
}

fun GenericDraweeView.displayModImage(mod: ModResource, dir: String?, filename: String) {
    ModImageLoader.with(context).from(mod).dir(dir).filename(filename).into(this)
}

val defaultDpis = arrayOf("hdpi", "xhdpi", "xxhdpi")

/**
 * Sorts densityDpi into buckets 1 to 5 using the platform density constants. For example, 420 dpi
 * is above XHIGH (320) and at most XXHIGH (480), so converter receives 3.
 */
fun DisplayMetrics.dpiString(converter: (Int) -> String): String {
    val density = when {
        this.densityDpi <= DisplayMetrics.DENSITY_HIGH -> 1
        this.densityDpi <= DisplayMetrics.DENSITY_XHIGH -> 2
        this.densityDpi <= DisplayMetrics.DENSITY_XXHIGH -> 3
        this.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH -> 4
        else -> 5
    }

    return converter(density)
}

/**
 * Maps the bucket to an index into defaultDpis, with anything above 3 clamped to xxhdpi. For
 * example, 320 dpi gives bucket 2, index 1, "xhdpi"; 640 dpi gives bucket 4, index 2, "xxhdpi".
 */
fun DisplayMetrics.dpiString(): String {
    return dpiString {
        val idx = when {
            it > 3 -> 2
            it < 1 -> 0
            else -> it - 1
        }
        defaultDpis[idx]
    }
}

inline fun BiliImageView.displayModImage(poolName: String, modName: String, dir: String?, filename: String) {
    if (poolName.isNotEmpty() && modName.isNotEmpty()) {
        val mod = ModResourceClient.getInstance().get(this.context.applicationContext, poolName, modName)
        ModImageLoader2.with(context).from(mod).dir(dir).filename(filename).buildUri().into(this)
    } else {
        FLog.w("modx.image", "Cannot display image with empty pool / mod name!")
    }
}

fun BiliImageView.displayModImage(mod: ModResource, dir: String?, filename: String) {
    ModImageLoader2.with(context).from(mod).dir(dir).filename(filename).buildUri().into(this)
}
