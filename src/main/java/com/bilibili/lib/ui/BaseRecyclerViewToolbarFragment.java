/*
 * A fragment base class that inflates a layout holding a RecyclerView and a frame, and places a
 * loading status view in that frame. Its public methods show or hide that status view for loading,
 * empty and error states, and do nothing while it is null. The final onViewCreated finds the
 * RecyclerView, fails if it is missing, then passes it to an overload that subclasses override.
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

public abstract class BaseRecyclerViewToolbarFragment extends BaseToolbarFragment {

    public final RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Stays null until onCreateView has run.
     */
    protected LoadingImageView mLoadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bili_app_layout_toolbar_recyclerview, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.frame);
        mLoadingView = LoadingImageView.a(frameLayout);
        return view;
    }

    public void showEmptyTips() {
        if (mLoadingView != null) {
            // View.isShown also reports false when an ancestor is hidden, so the view is made
            // visible only in that case.
            if (!mLoadingView.isShown()) mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setImageResource(R.drawable.ic_load_empty);
            mLoadingView.k();
        }
    }

    public void showEmptyTips(@StringRes int text, @DrawableRes int image) {
        if (mLoadingView != null) {
            if (!mLoadingView.isShown()) mLoadingView.setVisibility(View.VISIBLE);
            // A zero resource id takes the other branch. For example, showEmptyTips(0, 0) calls
            // b() and c() and never sets an image or text.
            if (image != 0) {
                mLoadingView.setImageResource(image);
            } else {
                mLoadingView.b();
            }
            if (text != 0) {
                mLoadingView.l(text);
            } else {
                mLoadingView.c();
            }
        }
    }

    public void showErrorTips() {
        if (mLoadingView != null) {
            if (!mLoadingView.isShown()) mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.i();
        }
    }

    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.j();
        }
    }

    public void hideLoading() {
        if (mLoadingView != null) {
            mLoadingView.h();
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public void hideErrorTips() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            mLoadingView.d();
        }
    }

    private RecyclerView mRecyclerView;


    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recycler);
        // Throws NullPointerException with this message if the inflated layout has no
        // R.id.recycler.
        Objects.requireNonNull(mRecyclerView, "RecyclerView not found");

        // The static type RecyclerView selects the overload below, not this method.
        onViewCreated(mRecyclerView, savedInstanceState);
    }

    /**
     * Empty hook for subclasses. mRecyclerView is already set when it runs, so getRecyclerView
     * returns non-null here.
     */
    public void onViewCreated(RecyclerView recycler, @Nullable Bundle savedInstanceState) {

    }
}
