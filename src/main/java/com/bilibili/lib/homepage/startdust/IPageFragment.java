package com.bilibili.lib.homepage.startdust;

/**
 * 首页底部导航承载的页面 Fragment
 */
public interface IPageFragment {
}
