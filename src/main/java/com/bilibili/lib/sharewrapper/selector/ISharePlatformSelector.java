/*
 * Callers show a list of platforms in one of four placements, get the picked SharePlatform through
 * OnItemClickListener, and dismiss or release the selector when done.
 */
package com.bilibili.lib.sharewrapper.selector;

import java.util.List;

/**
 * Shows the platforms to share to and reports the one picked.
 */
public interface ISharePlatformSelector {

    void show(String title, Style style, List<SharePlatform> platforms);

    void dismiss();

    void release();

    enum Style {
        BOTTOM, CENTER, BOTTOM_V2, CENTER_V2
    }

    interface OnItemClickListener {
        void onItemClick(SharePlatform platform);
    }
}
