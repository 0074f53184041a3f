/*
 * Extends Android's Animatable with a frame count, rewinding to the first frame and an optional
 * animation listener.
 */
package com.bilibili.lib.image2.bean;

import android.graphics.drawable.Animatable;

import androidx.annotation.Nullable;

public interface BiliAnimatable extends Animatable {

    int getFrameCount();

    void resetToFirstFrame();

    void setAnimationListener(@Nullable AnimationListener listener);

}
