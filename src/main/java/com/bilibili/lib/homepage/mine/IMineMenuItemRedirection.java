/*
 * Decides if a menu item needs login, then opens its target.
 */
package com.bilibili.lib.homepage.mine;

import android.app.Activity;

public interface IMineMenuItemRedirection {

    boolean isNeedLoginBeforeRedirect(MenuGroup.Item item);

    void redirect(Activity activity, MenuGroup.Item item);
}
