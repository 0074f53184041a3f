/*
 * Hands the JSON result of a request to the fragment's static onIgnoreReportBridge, together with
 * the row position and report id fixed when the handler was built. Every other lifecycle,
 * readiness and failure callback goes to InteractionHelper with this handler as its argument.
 */
package cn.dravanor.fragment.manager;

import android.content.Context;

import cn.dravanor.paging.InteractionHelper;
import cn.dravanor.paging.ViewEvents;

import com.alibaba.fastjson.JSONObject;

import kotlin.Pair;

public final class ReportListItemJsonHandler implements ViewEvents {

    public final ReportListManageFragment fragment;
    /**
     * Final, so it is not updated if rows move before the response arrives; it is passed on
     * exactly as given.
     */
    public final int mPostion;
    public final String mReportId;

    public ReportListItemJsonHandler(final ReportListManageFragment fragment, final int postion, final String reportId) {
        this.fragment = fragment;
        this.mPostion = postion;
        this.mReportId = reportId;
    }

    @Override
    public boolean isActive() {
        return InteractionHelper.isActive(this);
    }

    @Override
    public final void onJsonReceived(final JSONObject jsonObject) {
        ReportListManageFragment.onIgnoreReportBridge(this.fragment, this.mPostion, this.mReportId, jsonObject);
    }

    @Override
    public void onCreated() {
        InteractionHelper.onCreated(this);
    }

    @Override
    public void onJsonFailed(final JSONObject jsonObject) {
        // Failure JSON never reaches the fragment here; only InteractionHelper receives it.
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
