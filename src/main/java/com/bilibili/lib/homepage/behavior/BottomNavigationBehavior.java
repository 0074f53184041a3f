/*
 * Coordinator behavior that slides a bottom navigation view off screen while vertical nested
 * scrolling moves content forward, and slides it back when the scroll reverses. It can also move
 * one extra view by the same offset. Only vertical nested scrolls are accepted. Each pre-scroll
 * compares the new dy with the previous one kept in mPreDy, so animations start only when the
 * scroll direction changes, not on every event.
 */
package com.bilibili.lib.homepage.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tv.danmaku.android.log.LogFacade;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {

    private static final String TAG = "BottomNavigationBehavior";

    /**
     * dy of the last pre-scroll event; its sign tells whether the next event is a direction
     * change. It starts at 0, so the first nonzero dy always triggers a show or hide.
     */
    private int mPreDy;

    @Nullable
    private View mSyncView;

    public BottomNavigationBehavior() {
        super();
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View view) {
        // Any FrameLayout sibling counts as a dependency, so the coordinator lays that sibling out
        // before this view.
        return view instanceof FrameLayout;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        LogFacade.debugFormat(TAG, "onStartNestedScroll: %s", (axes == ViewCompat.SCROLL_AXIS_VERTICAL));
        // Returns true only for exactly vertical scrolls; a scroll reporting both axes is refused.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Example: dy values 5, 8, -3 starting from mPreDy 0 hide on 5, do nothing on 8 and show
        // on -3. consumed is left untouched, so the target still scrolls by the full dy.
        if (dy < 0 && mPreDy >= 0) {
            showBottomNavigationView(child);
            syncViewShowPosition();
            LogFacade.debugFormat(TAG, "show bottom navigation view");
            LogFacade.debugFormat(TAG, "onNestedPreScroll: %s, %s, %s", dx, dy, consumed[1]);
        } else if (dy > 0 && mPreDy <= 0) {
            hideBottomNavigationView(child);
            syncViewHidePosition(child);
            LogFacade.debugFormat(TAG, "hide bottom navigation view");
            LogFacade.debugFormat(TAG, "onNestedPreScroll: %s, %s, %s", dx, dy, consumed[1]);
        }
        mPreDy = dy;
    }

    private void hideBottomNavigationView(BottomNavigationView view) {
        // A positive translation by the full height moves the view just below its laid-out
        // position, out of sight.
        view.animate().translationY(view.getHeight());
    }

    private void showBottomNavigationView(BottomNavigationView view) {
        view.animate().translationY(0);
    }

    private void syncViewHidePosition(BottomNavigationView bottomNavigationView) {
        if (mSyncView != null) {
            mSyncView.animate().translationY(bottomNavigationView.getHeight());
        }
    }

    private void syncViewShowPosition() {
        if (mSyncView != null) {
            mSyncView.animate().translationY(0);
        }
    }

    /**
     * Set Sync Live FAB View that will be affected while hiding or showing BottomNavigationView
     * Set {@code null} to clear
     *
     * @param syncView will be changed
     */
    public void setSyncLiveFABView(@Nullable View syncView) {
        // While this is null, hide and show move only the navigation view.
        mSyncView = syncView;
    }
}
