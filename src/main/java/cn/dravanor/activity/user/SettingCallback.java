/*
 * Connects the version check to SettingActivity. The shared lifecycle handling is reached through
 * CallbackDispatcher with this callback as the source, and the activity sees only the response
 * body.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Request callback for the version check in SettingActivity. Start, request and error events go
 * to CallbackDispatcher, and the response goes to onVersionResponse.
 */
public final class SettingCallback implements RequestCallback {
    public final SettingActivity activity;

    public SettingCallback(SettingActivity activity) {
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
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        // The body is passed unparsed; onVersionResponse does all reading of it.
        activity.onVersionResponse(response);
    }
}
