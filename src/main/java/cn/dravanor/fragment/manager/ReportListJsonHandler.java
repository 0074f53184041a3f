/*
 * Passes a received JSON object to the fragment's static showLogDialogBridge, carrying nothing but
 * the fragment reference. Every other lifecycle, readiness and failure callback goes to
 * InteractionHelper with this handler as its argument.
 */
package cn.dravanor.fragment.manager;

import android.content.Context;

import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

public final class ReportListJsonHandler implements ViewEvents {

    public final ReportListManageFragment fragment;

    public ReportListJsonHandler(final ReportListManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isActive(this);
    }

    @Override
    public final void onJsonReceived(final JSONObject jsonObject) {
        // Unlike the per-row handler, no position or id goes along; the fragment gets only the
        // JSON.
        ReportListManageFragment.showLogDialogBridge(this.fragment, jsonObject);
    }

    @Override
    public void onCreated() {
        InteractionHelper.onCreated(this);
    }

    @Override
    public void onJsonFailed(final JSONObject jsonObject) {
        // The fragment is not told about failures; only InteractionHelper sees them.
        InteractionHelper.handleJsonFailed(this, jsonObject);
    }

    @Override
    public void onDestroyed() {
        InteractionHelper.onDestroyed(this);
    }

    @Override
    public void onPairChanged(final Pair pair) {
        InteractionHelper.onPairChanged(this, pair);
    }

    @Override
    public void attachContext(final Context context) {
        InteractionHelper.attachContext(this, context);
    }

    @Override
    public boolean isReady() {
        return InteractionHelper.isReady(this);
    }
}
