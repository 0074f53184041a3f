/*
 * Forwards a per-tab index request's start, request and error events to CallbackDispatcher. The
 * raw response goes to ForumHomeActivityKT.onIndexResponse together with the stored activity and
 * the tab index.
 */
package cn.dravanor.activity.forum;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class ForumHomeIndexCallback implements RequestCallback {
    /**
     * This is the tab that issued the request, fixed at construction, so a late response is still
     * matched to its own tab.
     */
    public final int tabIndex;
    public final ForumHomeActivityKT activity;

    public ForumHomeIndexCallback(ForumHomeActivityKT activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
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
        ForumHomeActivityKT.onIndexResponse(activity, tabIndex, response);
    }
}
