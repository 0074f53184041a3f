/*
 * Static helpers over a BiliJsBridgeBehaviorCallback: getActionMenuItemHandler returns null for
 * any callback, and handlePvInfo returns without reading its arguments.
 */
package com.bilibili.lib.biliweb;

import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;
import com.bilibili.lib.jsbridge.special.PvInfo;

public final class BiliJsBridgeBehaviorHelper {

    public static IWebActionMenuItemHandler getActionMenuItemHandler(BiliJsBridgeBehaviorCallback callback) {
        return null;
    }

    public static void handlePvInfo(BiliJsBridgeBehaviorCallback callback, PvInfo pvInfo) {
    }
}
