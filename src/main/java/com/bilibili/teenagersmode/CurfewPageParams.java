/*
 * Router parameter callback: casts the argument to MutableBundleLike and lets
 * TeenagersModeManager.curfewPageExtras fill the curfew page extras, then returns null.
 */
package com.bilibili.teenagersmode;

import com.bilibili.lib.blrouter.MutableBundleLike;

import kotlin.jvm.functions.Function1;

public final class CurfewPageParams implements Function1 {
    public final static CurfewPageParams INSTANCE = new CurfewPageParams();
    private CurfewPageParams() {

    }

    @Override
    public final Object invoke(Object object) {
        MutableBundleLike bundleLike = ((MutableBundleLike)object);
        TeenagersModeManager.curfewPageExtras(bundleLike);
        return null;
    }
}
