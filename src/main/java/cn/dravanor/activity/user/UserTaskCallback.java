/*
 * Sends a UserTaskActivity response string to onApiResponse, together with an org.json object
 * supplied when the request was made. Start, request and error events go to CallbackDispatcher
 * with this callback as the source.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Callback class for UserTaskActivity
 */
public final class UserTaskCallback implements RequestCallback {

    public final UserTaskActivity activity;

    /**
     * Set at construction and passed as the first argument to onApiResponse, ahead of the raw
     * response.
     */
    public final JSONObject json;

    public UserTaskCallback(UserTaskActivity activity,
                                                JSONObject json) {
        this.activity = activity;

        this.json = json;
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
        activity.onApiResponse(json, response);
    }
}
