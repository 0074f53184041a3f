/*
 * Contract for pages that take the back key before their host does.
 */
package com.bilibili.lib.ui.callback;

/**
 * 由宿主页面转发返回键，返回 true 表示已处理
 */
public interface IBackPress {
    boolean onBackPressed();
}
