/*
 * Describes a tooltip bubble for a tab (text, background, offsets, gravity, duration) plus a
 * strategy that decides whether it shows.
 */
package com.bilibili.lib.homepage.startdust.secondary;

import android.content.Context;

import androidx.annotation.DrawableRes;

public interface Bubble {
    String id();

    String title();

    @DrawableRes
    int background();

    int xOffsetPx();

    int yOffsetPx();

    long duration();

    int gravity();

    ShowStrategy showStrategy();

    interface ShowStrategy {
        boolean shouldShow(Context context);

        void onDismiss(Context context);
    }
}
