/*
 * Hands a JSON response for one draft to DraftActivity's static onDraftResponse, together with the
 * draft's list position and id, which are fixed when the callback is built. Every other ViewEvents
 * call is passed unchanged to InteractionHelper, with this object as the first argument.
 */
package cn.dravanor.activity.user;

import android.content.Context;

import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

/**
 * Callback class for DraftActivity
 */
public final class DraftCallback implements ViewEvents {

    public final DraftActivity activity;

    /**
     * Fixed at construction and passed, with draftId, to onDraftResponse, so a reply is matched to
     * the draft its request named, even when several are pending.
     */
    public final int position;
    public final String draftId;

    public DraftCallback(DraftActivity activity,
                         int position, String draftId) {
        this.activity = activity;

        this.position = position;
        this.draftId = draftId;
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isEnabled(this);
    }

    @Override
    public final void onJsonReceived(JSONObject json) {
        // The activity is passed as an argument because the handler is static, which lets each
        // pending callback carry its own target.
        DraftActivity.onDraftResponse(activity, position, draftId, json);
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
