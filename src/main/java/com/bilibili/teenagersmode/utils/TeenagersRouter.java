/*
 * Holds the router URI strings for the teenagers-mode entry page, its dialog and its
 * browsing-restricted page.
 */
package com.bilibili.teenagersmode.utils;

public class TeenagersRouter {

    public static final String URI_TEENAGERS_MODE = "bilibili://main/teenagersmode";

    /**
     * 青少年模式弹窗
     */
    public static final String URI_TEENAGERS_MODE_DIALOG = "bilibili://teenagers_mode/dialog";
    /**
     * 青少年模式浏览受限跳转页
     */
    public static final String URI_TEENAGERS_MODE_FORBIDDEN_PAGE = "bilibili://teenagers_mode/forbidden_page";
}
