package com.bilibili.lib.image2.fresco;

import androidx.annotation.Nullable;

import com.bilibili.lib.image2.bean.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * What the hierarchy's properties need from the view holding them.
 */
interface OnDraweeHolderCallback {
    @Nullable
    DraweeController getController();

    void setRoundParamsCallback(@Nullable RoundingParams roundingParams);
}
