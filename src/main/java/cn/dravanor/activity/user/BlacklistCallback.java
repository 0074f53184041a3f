/*
 * Hands a JSON response for one blacklist entry to BlacklistActivity, together with the entry's
 * list position and user, which are fixed when the callback is built. All other ViewEvents calls
 * (lifecycle, readiness, failed JSON, pair changes, context) go unchanged to InteractionHelper,
 * with this object as the first argument. Only onJsonReceived reaches the activity, through its
 * static onBlacklistResponse.
 */
package cn.dravanor.activity.user;

import android.content.Context;

import cn.dravanor.beans.UserBean;
import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Callback class for BlacklistActivity
 */
public final class BlacklistCallback implements ViewEvents {

    public final BlacklistActivity activity;

    /**
     * Set once in the constructor and passed, with user, to onBlacklistResponse, so each response
     * stays tied to the entry its request was made for.
     */
    public final int position;
    public final UserBean user;

    public BlacklistCallback(BlacklistActivity activity,
                             int position, UserBean user) {
        this.activity = activity;

        this.position = position;
        this.user = user;
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isEnabled(this);
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        // The handler is static and is given the activity explicitly, so one handler can serve
        // many callbacks that are still waiting at once.
        BlacklistActivity.onBlacklistResponse(activity, position, user, json);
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
