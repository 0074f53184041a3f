/*
 * Holds a requested width and height plus a view reference; clear() drops the view reference.
 */
package com.bilibili.lib.image2.common

import android.view.View

class SizeMeasureRequestOptions2(
        val overrideWidth: Int,
        val overrideHeight: Int,
        var view: View?) {

    fun clear() {
        this.view = null
    }
}
