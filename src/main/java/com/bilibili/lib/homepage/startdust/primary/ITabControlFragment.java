/*
 * Adds tab hooks: whether a tab position shows a dot, and a callback once the tab layout is built.
 */
package com.bilibili.lib.homepage.startdust.primary;

import android.view.ViewGroup;

public interface ITabControlFragment extends ISlidingPageFragment {
    boolean showTabDot(int pos);

    void onTabLayoutComplete(ViewGroup tabLayout);
}
