/*
 * Fluent builder that gathers an image tag's text, background colour and text colour into one
 * Bundle under the three public keys. Each setter writes one key and returns the builder, so calls
 * chain.
 */
package com.bilibili.lib.sharewrapper.basic;

import android.os.Bundle;

import androidx.annotation.ColorInt;

import org.jetbrains.annotations.NotNull;

public class BiliImageTagBuilder {
    public static final String TAG_TEXT = "tag_text";
    public static final String TAG_BACKGROUND_COLOR = "tag_background_color";
    public static final String TAG_TEXT_COLOR = "tag_text_color";
    private Bundle bundle;

    public BiliImageTagBuilder() {
        bundle = new Bundle();
    }

    public BiliImageTagBuilder text(@NotNull String text) {
        bundle.putString(TAG_TEXT, text);
        return this;
    }

    public BiliImageTagBuilder backgroundColor(@ColorInt int color) {
        bundle.putInt(TAG_BACKGROUND_COLOR, color);
        return this;
    }

    public BiliImageTagBuilder textColor(@ColorInt int color) {
        bundle.putInt(TAG_TEXT_COLOR, color);
        return this;
    }

    /**
     * Returns the field itself rather than a copy, so setters called after build still change the
     * returned bundle.
     */
    public Bundle build() {
        return bundle;
    }
}
