/*
 * Contract letting a custom menu view follow the toolbar's color.
 */
package com.bilibili.lib.ui.callback;

import androidx.annotation.ColorInt;

/**
 * 菜单项的自定义 View，随 Toolbar 颜色着色
 */
public interface IMenuView {
    void tint(@ColorInt int color);
}
