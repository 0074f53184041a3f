/*
 * Receives the drawee view of the top image before the panel loads anything into it.
 */
package com.bilibili.app.comm.supermenu.core.listeners;

import com.facebook.drawee.view.GenericDraweeView;

/**
 * 面板顶部图片由调用方先行处理，返回 true 时面板不再加载图片
 */
public interface TopImagePreHandler {
    boolean handle(GenericDraweeView image);
}
