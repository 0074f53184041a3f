/*
 * Immutable skin description; the no-argument constructor gives the default pure skin and the
 * four-argument one always gives a non-pure skin.
 */
package com.bilibili.lib.ui.garb;

import android.graphics.Color;

/**
 * 皮肤（主题装扮）。纯色皮肤 isPure 为 true，此时页面用主题色
 */
public class Garb {

    private long id;
    /**
     * Defaults describe the pure skin: id 0, secondaryPageColor 0 and a white fontColor.
     */
    private boolean pure = true;
    private boolean darkMode;
    private int secondaryPageColor;
    private int fontColor = Color.WHITE;

    public Garb() {
    }

    public Garb(long id, boolean darkMode, int secondaryPageColor, int fontColor) {
        this.id = id;
        // Any skin built with colors is non-pure, so pages use its colors instead of the theme's.
        this.pure = false;
        this.darkMode = darkMode;
        this.secondaryPageColor = secondaryPageColor;
        this.fontColor = fontColor;
    }

    public long getId() {
        return id;
    }

    public boolean isPure() {
        return pure;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public int getSecondaryPageColor() {
        return secondaryPageColor;
    }

    public int getFontColor() {
        return fontColor;
    }
}
