/*
 * Internal to the module; getController may return null, and the signature allows null rounding
 * params.
 */
package com.bilibili.lib.image2.fresco

import com.bilibili.lib.image2.bean.RoundingParams
import com.facebook.drawee.interfaces.DraweeController

/**
 * Lets the generic properties reach the view's drawee holder.
 */
internal interface OnDraweeHolderCallback {
    fun getController(): DraweeController?
    fun setRoundParamsCallback(roundingParams: RoundingParams?)
}
