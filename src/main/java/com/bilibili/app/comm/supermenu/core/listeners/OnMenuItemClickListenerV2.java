/*
 * Receives the clicked menu item itself, so one listener can serve every item.
 */
package com.bilibili.app.comm.supermenu.core.listeners;

import com.bilibili.app.comm.supermenu.core.IMenuItem;

/**
 * 菜单项点击，返回 true 表示已处理
 */
public interface OnMenuItemClickListenerV2 {
    boolean onItemClick(IMenuItem item);
}
