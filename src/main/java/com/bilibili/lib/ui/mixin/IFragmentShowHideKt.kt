/*
 * True only when the fragment is an IFragmentVisible with a non-null visibleManager that reports
 * visible; otherwise false.
 */
package com.bilibili.lib.ui.mixin

import androidx.fragment.app.Fragment

import com.bilibili.lib.ui.mixin.FragmentVisibleManager.IFragmentVisible

val Fragment.isFragmentShown: Boolean
    get() = (this as? IFragmentVisible)?.visibleManager?.isVisible() ?: false
