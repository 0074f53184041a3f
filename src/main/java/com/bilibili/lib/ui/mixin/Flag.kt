/*
 * Names the four conditions FragmentVisibleManager combines into one visibility state.
 */
package com.bilibili.lib.ui.mixin

/**
 * The sources of a fragment's visibility; it is shown only while every flag is set.
 */
enum class Flag {
    LIFECYCLE,
    HIDDEN,
    USER_VISIBLE_HINT,
    PARENT
}
