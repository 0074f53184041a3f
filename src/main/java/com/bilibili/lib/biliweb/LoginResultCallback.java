package com.bilibili.lib.biliweb;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

/**
 * Passes loginParam and the argument to BiliJsBridgeAuthBehaviorV2.addBusinessParam. An
 * argument that is not a MutableBundleLike throws ClassCastException.
 */
public final class LoginResultCallback implements Function1 {
    public final String loginParam;

    public LoginResultCallback(String loginParam) {
        this.loginParam = loginParam;
    }

    @Override
    public final Object invoke(Object bundle) {
        BiliJsBridgeAuthBehaviorV2.addBusinessParam(loginParam, (MutableBundleLike) bundle);
        return null;
    }
}
