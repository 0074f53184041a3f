package com.bilibili.lib.homepage.startdust;

/**
 * Single callback that reports the index of a top tab that was reselected.
 */
public interface OnTopTabSelectChangeListener {
    void onTabReselect(int index);
}
