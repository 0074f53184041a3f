/*
 * Routes the getUserOperateTag request's lifecycle for UserManagerRecordActivity: start, request
 * and error events go to CallbackDispatcher with this callback as their source. The response
 * string goes to activity.onTagsLoaded, which builds the counted tab titles.
 */
package cn.dravanor.activity.operate;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class UserManagerRecordCallback implements RequestCallback {
    public final UserManagerRecordActivity activity;

    public UserManagerRecordCallback(UserManagerRecordActivity activity) {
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
        activity.onTagsLoaded(response);
    }
}
