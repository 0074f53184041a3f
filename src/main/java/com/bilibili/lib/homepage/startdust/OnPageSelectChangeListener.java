package com.bilibili.lib.homepage.startdust;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Callbacks for a page being selected with optional values, being unselected, or being selected
 * again.
 */
public interface OnPageSelectChangeListener {

    void onPageSelected(@Nullable Map<String, Object> values);

    void onPageUnselected();

    void onPageReSelected();
}
