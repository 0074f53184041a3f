/*
 * Contract for refreshing badge state, given an Android context.
 */
package com.bilibili.lib.homepage.badge;

import android.content.Context;

public interface IBadgeServer {

    void refresh(Context context);
}
