/*
 * Routes the JSON reply of a request to the static PostManageFragment.onPostRemoved, passing back
 * the fragment, page type and tag fixed at construction. Failures and all lifecycle, readiness and
 * pair-change events go to InteractionHelper with this instance, so no other state is kept here.
 */
package cn.dravanor.fragment.user;

import android.content.Context;

import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

public final class PostManageJsonCallback implements ViewEvents {
    public final PostManageFragment fragment;
    public final int pageType;
    public final String tag;

    public PostManageJsonCallback(PostManageFragment fragment, int pageType, String tag) {
        this.fragment = fragment;
        this.pageType = pageType;
        this.tag = tag;
    }

    @Override
    public void attachContext(Context context) {
        InteractionHelper.attachContext(this, context);
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isActive(this);
    }

    @Override
    public boolean isReady() {
        return InteractionHelper.isReady(this);
    }

    @Override
    public void onCreated() {
        InteractionHelper.onCreated(this);
    }

    @Override
    public void onDestroyed() {
        InteractionHelper.onDestroyed(this);
    }

    @Override
    public void onJsonFailed(JSONObject jsonObject) {
        InteractionHelper.handleJsonFailed(this, jsonObject);
    }

    @Override
    public final void onJsonReceived(JSONObject jsonObject) {
        // The three fields are passed on as given at construction, so onPostRemoved gets the same
        // page type and tag the request was made with, plus the parsed reply.
        PostManageFragment.onPostRemoved(this.fragment, this.pageType, this.tag, jsonObject);
    }

    @Override
    public void onPairChanged(Pair pair) {
        InteractionHelper.onPairChanged(this, pair);
    }
}
