/*
 * Sends a UserWidgetActivity response string to the static onWidgetResponse, together with the
 * Widget the request was made for. Start, request and error events go to CallbackDispatcher with
 * this callback as the source.
 */
package cn.dravanor.activity.user;

import cn.dravanor.beans.Widget;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

/**
 * Callback class for UserWidgetActivity
 */
public final class UserWidgetCallback implements RequestCallback {

    public final UserWidgetActivity activity;

    /**
     * Fixed at construction, so each response is paired with its own widget, even when several
     * requests are pending.
     */
    public final Widget widget;

    public UserWidgetCallback(UserWidgetActivity activity,
                                                Widget widget) {
        this.activity = activity;

        this.widget = widget;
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
        UserWidgetActivity.onWidgetResponse(activity, widget, response);
    }
}
