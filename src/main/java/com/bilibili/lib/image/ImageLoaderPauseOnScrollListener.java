/*
 * Pauses the shared image loader while a RecyclerView scrolls and resumes it once scrolling
 * settles to idle.
 */
package com.bilibili.lib.image;

import androidx.recyclerview.widget.RecyclerView;

public class ImageLoaderPauseOnScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoader.getInstance().resume();
        } else {
            ImageLoader.getInstance().pause();
        }
    }
}
