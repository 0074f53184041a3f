/*
 * Builds a fragment whose content is a full-size FrameLayout holding the inflated
 * toolbar-and-recycler layout plus a LoadingImageView overlay, then passes the RecyclerView found
 * in that layout to a subclass hook. onCreateView must run first, because it creates the overlay
 * that the show and hide methods drive; onViewCreated then looks up the list and calls the
 * RecyclerView overload. The tip methods change only the overlay's visibility and state and leave
 * the list alone.
 */
package com.bilibili.lib.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import tv.danmaku.bili.widget.LoadingImageView;

public class BaseToolbarRecyclerViewFragment extends BaseToolbarFragment {
    protected LoadingImageView mLoadingView;
    /**
     * Assigned in onViewCreated, so getRecyclerView returns null before the view exists.
     */
    private RecyclerView mRecyclerView;

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void hideErrorTips() {
        if (this.mLoadingView != null) {
            // Every show/hide method does nothing until onCreateView has set mLoadingView.
            this.mLoadingView.setVisibility(View.GONE);
            this.mLoadingView.d();
        }
    }

    public void hideLoading() {
        if (this.mLoadingView != null) {
            this.mLoadingView.h();
            this.mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The frame is the root returned to the fragment; the layout is inflated into it and
        // LoadingImageView.a receives the same frame, so both share one parent.
        FrameLayout frameLayout = new FrameLayout(layoutInflater.getContext());
        frameLayout.setId(R.id.frame);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layoutInflater.inflate(R.layout.bili_app_layout_recyclerview_with_toolbar, frameLayout);
        this.mLoadingView = LoadingImageView.a(frameLayout);
        return frameLayout;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        this.mRecyclerView = recyclerView;
        // A layout without R.id.recycler throws NullPointerException with this message, after the
        // field has already been set to null.
        Objects.requireNonNull(recyclerView, "RecyclerView not found");
        onViewCreated(this.mRecyclerView, bundle);
    }

    /**
     * Empty hook, called from the final onViewCreated only after the list has passed the null
     * check.
     */
    public void onViewCreated(RecyclerView recyclerView, @Nullable Bundle bundle) {
    }

    public void showEmptyTips() {
        if (this.mLoadingView != null) {
            // Sets VISIBLE only when the overlay is not on screen; isShown also reports false when
            // an ancestor is hidden or the view is detached.
            if (!this.mLoadingView.isShown()) {
                this.mLoadingView.setVisibility(View.VISIBLE);
            }
            this.mLoadingView.setImageResource(R.drawable.ic_load_empty);
            this.mLoadingView.k();
        }
    }

    public void showErrorTips() {
        if (this.mLoadingView != null) {
            if (!this.mLoadingView.isShown()) {
                this.mLoadingView.setVisibility(View.VISIBLE);
            }
            this.mLoadingView.i();
        }
    }

    /**
     * Unlike the tip methods, visibility is set without first checking isShown.
     */
    public void showLoading() {
        if (this.mLoadingView != null) {
            this.mLoadingView.setVisibility(View.VISIBLE);
            this.mLoadingView.j();
        }
    }

    public void showEmptyTips(@StringRes int textRes, @DrawableRes int imageRes) {
        if (this.mLoadingView != null) {
            if (!this.mLoadingView.isShown()) {
                this.mLoadingView.setVisibility(View.VISIBLE);
            }
            // Zero resource ids pick the fallback calls: showEmptyTips(0,
            // R.drawable.ic_load_empty) calls b() instead of setting an image, then sets no text
            // and calls c() because the text id is also 0.
            if (imageRes != 0) {
                this.mLoadingView.setImageResource(imageRes);
            } else {
                this.mLoadingView.b();
            }
            if (textRes != 0) {
                this.mLoadingView.l(textRes);
            } else {
                this.mLoadingView.c();
            }
        }
    }
}
