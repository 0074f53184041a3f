/*
 * Sends the response string of a PushSettingActivity request to onPushSettingResponse. Start,
 * request and error events go to CallbackDispatcher with this callback as the source, so those
 * events never reach the activity from here.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Callback class for PushSettingActivity
 */
public final class PushSettingCallback implements RequestCallback {

    public final PushSettingActivity activity;

    public PushSettingCallback(PushSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        CallbackDispatcher.dispatchStart(this);
    }

    @Override
    public void onRequest(Request request) {
        CallbackDispatcher.dispatchRequest(this, request);
    }

    @Override
    public void onError(Request request, Exception e) {
        CallbackDispatcher.dispatchError(this, request, e);
    }

    @Override
    public final void onResponse(String response) {
        activity.onPushSettingResponse(response);
    }
}
