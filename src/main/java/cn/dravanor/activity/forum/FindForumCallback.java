/*
 * Relays the lifecycle of one network request for a single entry in FindForumActivity. Start,
 * request and error events go to CallbackDispatcher, tagged with this callback. The response body
 * is passed to FindForumActivity.dispatchFollowResponse together with the stored group index,
 * child index and TextView, so the handler knows which entry issued the request.
 */
package cn.dravanor.activity.forum;

import android.widget.TextView;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class FindForumCallback implements RequestCallback {
    /**
     * These positions are fixed at construction and passed unchanged with every response, so one
     * callback instance serves exactly one entry.
     */
    public final int groupIndex;
    public final int childIndex;
    public final FindForumActivity activity;
    public final TextView textView;

    public FindForumCallback(FindForumActivity activity, int groupIndex, int childIndex, TextView textView) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
        this.textView = textView;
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
        FindForumActivity.dispatchFollowResponse(activity, groupIndex, childIndex, textView, response);
    }
}
