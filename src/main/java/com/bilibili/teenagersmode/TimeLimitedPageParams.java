/*
 * Singleton Function1 passed a MutableBundleLike, which it hands to
 * TeenagersModeManager.timeLimitedPageExtras to fill the time-limited page extras; it always
 * returns null.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

public final class TimeLimitedPageParams implements Function1 {
    public final static TimeLimitedPageParams INSTANCE = new TimeLimitedPageParams();
    private TimeLimitedPageParams() {

    }

    @Override
    public final Object invoke(Object object) {
        MutableBundleLike bundleLike = ((MutableBundleLike)object);
        TeenagersModeManager.timeLimitedPageExtras(bundleLike);
        return null;
    }
}
