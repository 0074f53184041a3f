/*
 * Two callbacks with no arguments, one for each change of the panel's visibility.
 */
package com.bilibili.app.comm.supermenu.core.listeners;

/**
 * 菜单面板显示与消失
 */
public interface OnMenuVisibilityChangeListenerV2 {
    void onShow();

    void onDismiss();
}
