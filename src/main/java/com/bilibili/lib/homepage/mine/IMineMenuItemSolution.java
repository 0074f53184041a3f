package com.bilibili.lib.homepage.mine;

import android.content.Context;

/**
 * <p>
 * A participant needs handle or perceive the following time:
 * <p>
 * Menu creation -> {@link #onMenuCreated}
 * Menu's item update -> {@link #onMenuItemUpdate}
 * Menu's item click -> {@link #onMenuItemClick}
 * Login state changed -> {@link #onLoginStateChanged}
 * Menu destroy -> {@link #onMenuDestroy}
 */
public interface IMineMenuItemSolution {

    /**
     * Menu creating time
     *
     * @param context for args
     * @param item    for menu
     */
    void onMenuCreated(Context context, MenuGroup.Item item);

    /**
     * Menu's item update time
     *
     * @param context for args
     * @param item    for menu
     */
    void onMenuItemUpdate(Context context, MenuGroup.Item item);

    /**
     * Menu click time
     *
     * @param context for args
     * @param item    for menu
     */
    void onMenuItemClick(Context context, MenuGroup.Item item);

    /**
     * Login state changed time
     *
     * @param context     for args
     * @param belongsItem for menu
     */
    void onLoginStateChanged(Context context, MenuGroup.Item belongsItem);

    /**
     * Menu destroy time
     */
    void onMenuDestroy(Context context);
}
