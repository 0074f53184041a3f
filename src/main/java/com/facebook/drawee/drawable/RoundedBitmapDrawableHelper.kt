/*
 * Adds a Kotlin `paint` property to RoundedBitmapDrawable that returns getPaint().
 */
package com.facebook.drawee.drawable

import android.graphics.Paint

val RoundedBitmapDrawable.paint: Paint
    get() = this.getPaint()
