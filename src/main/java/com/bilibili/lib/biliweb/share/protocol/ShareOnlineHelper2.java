/*
 * isShareOnlineSupported returns false for any handler and parameter values, including nulls,
 * without reading them.
 */
package com.bilibili.lib.biliweb.share.protocol;

import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;

public final class ShareOnlineHelper2 {
    public static boolean isShareOnlineSupported(
            IWebActionMenuItemHandler menuItemHandler, ShareOnlineParams shareOnlineParams) {
        return false;
    }
}
