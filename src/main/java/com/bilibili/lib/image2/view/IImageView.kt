/*
 * Declares the contract for an implementation bound to a BiliImageView host through setHost,
 * covering initialisation, XML attribute inflation, attach and detach callbacks, touch handling,
 * pass-through image-setting calls and access to an IGenericProperties holding placeholder,
 * failure, retry, scale-type and rounding settings.
 */
package com.bilibili.lib.image2.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent

interface IImageView {
    fun tag(): String

    /**
     * 引用宿主ImageView
     */
    fun setHost(imageView: BiliImageView)

    /**
     * 使用IImageView进行初始化
     */
    fun init()

    /**
     * ImageView自定义属性解析
     */
    fun inflate(context: Context, attrs: AttributeSet?)

    /**
     * ImageView Attach回调
     */
    fun onAttach()

    /**
     * ImageView Detach回调
     */
    fun onDetach()

    /**
     * ImageView touch事件处理
     */
    fun onTouchEvent(event: MotionEvent): Boolean

    /**
     * ImageView 透传api
     */
    fun setImageBitmap(bm: Bitmap): Boolean

    fun setImageResource(resId: Int): Boolean

    /**
     * uri and drawable may be null here, while setImageBitmap requires a Bitmap.
     */
    fun setImageURI(uri: Uri?): Boolean

    fun setImageDrawable(drawable: Drawable?): Boolean

    fun getGenericProperties(): IGenericProperties

    fun dayNightTint()
}
