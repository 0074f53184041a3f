/*
 * Returns the bottom navigation bar height in whole pixels, read from a dimension resource of the
 * given context.
 */
package com.bilibili.lib.homepage.startdust;

import android.content.Context;

import com.bilibili.lib.homepage.R;

public final class BottomNavigationKt {

    public static int getBottomNavigationHeight(IPageFragment fragment, Context context) {
        return context.getResources().getDimensionPixelOffset(R.dimen.homepage_bottom_navigation_garb_height);
    }

}
