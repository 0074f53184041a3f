/*
 * Pairs one UserTaskActivity request with the JSON it was made for. Lifecycle events go through
 * CallbackDispatcher with this callback as the source, and the response is returned together with
 * that JSON.
 */
package cn.dravanor.activity.user;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Request callback for UserTaskActivity that answers with a dialog. Start, request and error
 * events go to CallbackDispatcher, and the response goes to onApiResponseWithDialog with the JSON
 * given at creation.
 */
public final class UserTaskCallback2 implements RequestCallback {
    public final UserTaskActivity activity;

    /**
     * Set once at creation and passed back unchanged, so the activity can tell which task item the
     * response belongs to.
     */
    public final JSONObject json;

    public UserTaskCallback2(UserTaskActivity activity, JSONObject json) {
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
    public void onError(Request request, Exception error) {
        CallbackDispatcher.dispatchError(this, request, error);
    }

    @Override
    public final void onResponse(String response) {
        activity.onApiResponseWithDialog(json, response);
    }
}
