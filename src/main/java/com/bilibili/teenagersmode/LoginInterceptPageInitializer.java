/*
 * Singleton Function1 that casts its argument to MutableBundleLike and passes it to
 * TeenagersMode.loginInterceptPageExtras, which fills the login intercept page extras; it always
 * returns null.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

public final class LoginInterceptPageInitializer implements Function1 {
    public final static LoginInterceptPageInitializer INSTANCE = new LoginInterceptPageInitializer();
    private LoginInterceptPageInitializer() {

    }

    @Override
    public final Object invoke(Object object) {
        MutableBundleLike bundleLike = ((MutableBundleLike)object);
        TeenagersMode.loginInterceptPageExtras(bundleLike);
        return null;
    }
}
