/*
 * Holds a ShowPostInfoActivity and a JSONObject fixed at construction. When the response arrives,
 * both that object and the body string go to onTaskResponse, so the activity can tie the reply to
 * the data it started with. Other lifecycle events are forwarded to CallbackDispatcher.
 */
package cn.dravanor.activity;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

import org.json.JSONObject;

public final class PostInfoJsonCallback implements RequestCallback {
    public final ShowPostInfoActivity activity;
    public final JSONObject postJson;
    public PostInfoJsonCallback(ShowPostInfoActivity showPostInfoActivity, JSONObject postJson) {
        this.activity = showPostInfoActivity;
        this.postJson = postJson;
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
    public void onError(Request request, Exception exception) {
        CallbackDispatcher.dispatchError(this, request, exception);
    }
    @Override
    public final void onResponse(String response) {
        activity.onTaskResponse(postJson, response);
    }
}
