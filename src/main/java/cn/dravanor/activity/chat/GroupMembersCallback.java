/*
 * Relays the start, request and error events of a request to CallbackDispatcher and passes the
 * reply body, together with the held SelectGroupChatActivity, to that activity's static
 * handleGroupMembersResponse.
 */
package cn.dravanor.activity.chat;

import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.RequestCallback;

import okhttp3.Request;

public final class GroupMembersCallback implements RequestCallback {
    public final SelectGroupChatActivity activity;

    public GroupMembersCallback(SelectGroupChatActivity activity) {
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
        // All parsing and display of the member list happen in the static handler; this class
        // keeps no other state.
        SelectGroupChatActivity.handleGroupMembersResponse(this.activity, response);
    }

}
