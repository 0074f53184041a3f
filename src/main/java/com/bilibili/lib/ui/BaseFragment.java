/*
 * Base fragment offering a liveness check for asynchronous callbacks and a hook that subclasses
 * override to hear changes of the user visible hint.
 */
package com.bilibili.lib.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    /**
     * 宿主已不可用（未附着、结束或销毁）时为 true，用于取消异步回调
     */
    public boolean activityDie() {
        Activity activity = getActivity();
        // The null check comes first so the later calls never run on a missing activity; any one
        // of the five conditions marks the host as gone.
        return activity == null || activity.isFinishing() || isDetached() || isRemoving()
                || activity.isDestroyed();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards every hint change to the overridable hook, after the framework has stored it.
        setUserVisibleCompat(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    protected void setUserVisibleCompat(boolean isVisibleToUser) {
    }
}
