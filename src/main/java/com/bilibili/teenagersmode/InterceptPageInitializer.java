/*
 * Singleton Function1 passed a MutableBundleLike, which it hands to
 * TeenagersMode.interceptPageExtras to fill extras for the intercept page; it returns null because
 * the result is unused.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

public final class InterceptPageInitializer implements Function1 {
    public final static InterceptPageInitializer INSTANCE = new InterceptPageInitializer();
    private InterceptPageInitializer() {

    }

    @Override
    public final Object invoke(Object object) {
        MutableBundleLike bundleLike = ((MutableBundleLike)object);
        TeenagersMode.interceptPageExtras(bundleLike);
        return null;
    }
}
