/*
 * Singleton Function1 that casts its argument to MutableBundleLike and passes it to
 * TeenagersMode.logoutInterceptPageExtras, which fills the logout intercept page extras; it always
 * returns null.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

public final class LogoutInterceptPageInitializer implements Function1 {
    public final static LogoutInterceptPageInitializer INSTANCE = new LogoutInterceptPageInitializer();
    private LogoutInterceptPageInitializer() {

    }

    @Override
    public final Object invoke(Object object) {
        MutableBundleLike bundleLike = ((MutableBundleLike)object);
        TeenagersMode.logoutInterceptPageExtras(bundleLike);
        return null;
    }
}
