/*
 * Holds the override sizes and target view for a size-measuring request; clear() drops only the
 * view.
 */
package com.bilibili.lib.image2.common

import android.view.View

internal class SizeMeasureRequestOptions(val overrideWidth: Int,
                                         val overrideHeight: Int,
                                         var view: View?) {
    fun clear() {
        view = null
    }
}
