/*
 * Gives both visibility callbacks empty bodies, so overriding one leaves the other doing nothing.
 */
package com.bilibili.app.comm.supermenu.core.listeners;

/**
 * 空实现，只需关心其中一个回调时继承
 */
public class SimpleMenuVisibilityChangeListenerV2 implements OnMenuVisibilityChangeListenerV2 {
    @Override
    public void onShow() {
    }

    @Override
    public void onDismiss() {
    }
}
