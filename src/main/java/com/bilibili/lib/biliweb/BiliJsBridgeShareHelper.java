/*
 * createShareMenuItemHandler returns null for any callback passed in, including null, without
 * reading it.
 */
package com.bilibili.lib.biliweb;

import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;

public final class BiliJsBridgeShareHelper {
    public static IWebActionMenuItemHandler createShareMenuItemHandler(BiliJsBridgeShareBehaviorV2.BiliJsBridgeShareBehaviorCallback callback) {
        return null;
    }
}
