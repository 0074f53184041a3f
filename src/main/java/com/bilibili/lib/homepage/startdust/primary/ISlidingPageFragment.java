/*
 * Lets a fragment hand the ViewPager it pages with to its host.
 */
package com.bilibili.lib.homepage.startdust.primary;

import androidx.viewpager.widget.ViewPager;

public interface ISlidingPageFragment {
    ViewPager getViewPagerInstance();
}
