/*
 * Hands a JSON response to UserHomeActivity's static onNetResponse, together with the request type
 * fixed when the callback is built. Every other ViewEvents call goes unchanged to
 * InteractionHelper with this object. Apart from its target, it matches UserHomeLoadCallback, so
 * the class a request is given decides which handler runs.
 */
package cn.dravanor.activity.user;

import android.content.Context;

import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Callback class for UserHomeActivity
 */
public final class UserHomeNetCallback implements ViewEvents {

    public final UserHomeActivity activity;

    /**
     * Passed unchanged to onNetResponse alongside the JSON.
     */
    public final int requestType;

    public UserHomeNetCallback(UserHomeActivity activity,
                                                   int requestType) {
        this.activity = activity;

        this.requestType = requestType;
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isEnabled(this);
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        // The activity is passed explicitly because the handler is static.
        UserHomeActivity.onNetResponse(activity, requestType, json);
    }

    @Override
    public void onCreated() {
        InteractionHelper.onReady(this);
    }

    @Override
    public void onJsonFailed(JSONObject json) {
        InteractionHelper.applyJson(this, json);
    }

    @Override
    public void onDestroyed() {
        InteractionHelper.onPause(this);
    }

    @Override
    public void onPairChanged(Pair pair) {
        InteractionHelper.applyPair(this, pair);
    }

    @Override
    public void attachContext(Context context) {
        InteractionHelper.setupWithContext(this, context);
    }

    @Override
    public boolean isReady() {
        return InteractionHelper.shouldIntercept(this);
    }
}
