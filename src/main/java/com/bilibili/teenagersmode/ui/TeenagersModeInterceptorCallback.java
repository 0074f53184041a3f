package com.bilibili.teenagersmode.ui;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the activity interceptor to a Kotlin Function1, bound to one caller app id.
 */
public final class TeenagersModeInterceptorCallback implements Function1 {
    public final String callerAppId;

    public TeenagersModeInterceptorCallback(String callerAppId) {
        this.callerAppId = callerAppId;
    }

    @Override
    public final Object invoke(Object bundle) {
        // bundle must be a MutableBundleLike or the cast throws. The result is always null.
        TeenagersModeActivity.TeenagersModeActivityInterceptor.pageTypeExtras(this.callerAppId, (MutableBundleLike) bundle);
        return null;
    }
}
