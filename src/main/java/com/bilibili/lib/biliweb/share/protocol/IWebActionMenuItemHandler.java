package com.bilibili.lib.biliweb.share.protocol;

import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;

/**
 * Handles the action items of the web share menu that the page's container provides.
 */
public interface IWebActionMenuItemHandler {
    /**
     * @return true when the poster item was handled here
     */
    boolean handlePoster(ShareOnlineParams params);
}
