/*
 * Declares the host-side operations a web container offers to the JS bridge: loading a new URL,
 * supplying container info and the share-menu item handler, receiving page-view info, sending
 * arguments back to JavaScript and refreshing share menus.
 */
package com.bilibili.lib.biliweb;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;
import com.bilibili.lib.jsbridge.special.PvInfo;

public interface BiliJsBridgeBehaviorCallback {

    void loadNewUrl(Uri uri, boolean clearHistory);

    JSONObject getExtraInfoContainerInfo();

    void onReceivePVInfo(PvInfo info);

    void callbackToJs(Object... args);

    void invalidateShareMenus();

    IWebActionMenuItemHandler getActionItemHandler();
}
