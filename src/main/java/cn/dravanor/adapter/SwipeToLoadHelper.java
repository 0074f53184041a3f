/*
 * A scroll listener that drives paging for a RecyclerView whose adapter is wrapped in
 * AdapterWrapper. When scrolling stops, it either scrolls back so the last row stays out of view,
 * or, once that last row is fully visible, marks loading and calls OnLoadMoreListener. The loading
 * flag blocks further requests until finishLoading is called. setLoadMoreEnabled switches the
 * whole check off and tells the wrapper.
 */
package cn.dravanor.adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class SwipeToLoadHelper extends RecyclerView.OnScrollListener {
    private boolean loading = false;
    private boolean loadMoreEnabled = true;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private AdapterWrapper wrapper;
    private OnLoadMoreListener loadMoreListener;

    public SwipeToLoadHelper(RecyclerView recyclerView, AdapterWrapper wrapper) {
        // The layout manager is read once here, so it must be set on the RecyclerView before this
        // helper is built. Grid is tested first because GridLayoutManager is a subclass of
        // LinearLayoutManager.
        layoutManager = recyclerView.getLayoutManager();
        this.wrapper = wrapper;
        if (layoutManager instanceof GridLayoutManager){
            this.wrapper.setDisplayMode(2);
            this.wrapper.setSpanCount(((GridLayoutManager)layoutManager).getSpanCount());
        }else if (layoutManager instanceof LinearLayoutManager){
            this.wrapper.setDisplayMode(1);
        }

        recyclerView.addOnScrollListener(this);

    }



    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {

        if (loadMoreEnabled && newState == RecyclerView.SCROLL_STATE_IDLE && !loading){
            if (layoutManager instanceof GridLayoutManager){

                final GridLayoutManager layoutManager_ = (GridLayoutManager) layoutManager;
                // Makes the last position fill a whole row: with 3 spans and 10 items, position 9
                // spans 3 and the others span 1. loadMoreEnabled is read at layout time, so
                // disabling paging returns that row to one span.
                layoutManager_.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (loadMoreEnabled && position == layoutManager.getItemCount() - 1)
                            return layoutManager_.getSpanCount();

                        return 1;
                    }
                });

            }

            // This also runs for grids, since a GridLayoutManager is a LinearLayoutManager. With
            // 21 items, a last fully visible position of 19 triggers the scroll-back and 20
            // triggers a load.
            if (layoutManager instanceof LinearLayoutManager){
                LinearLayoutManager layoutManager_ = (LinearLayoutManager) layoutManager;

                int lastItemPosition = layoutManager_.findLastCompletelyVisibleItemPosition();
                if (lastItemPosition == layoutManager.getItemCount() - 2){
                    int firstItemPosition = layoutManager_.findFirstCompletelyVisibleItemPosition();
                    View lastItemView = layoutManager_.findViewByPosition(lastItemPosition);
                    //滚动隐藏布局对齐
                    if (lastItemView == null)
                        return;
                    // This is the gap below the last real item. For example, list height 1000,
                    // padding 0 and item bottom 940 give 60, and scrolling by -60 lines the item
                    // up with the bottom edge.
                    int boTop = recyclerView.getHeight() - recyclerView.getPaddingBottom() - lastItemView.getBottom();

                    if (boTop > 0 && firstItemPosition != 0){
                        recyclerView.smoothScrollBy(0,-boTop);
                    }
                } else if (lastItemPosition == layoutManager.getItemCount()-1){
                    // Set before the listener is called, so a new idle event during the load
                    // cannot start a second request.
                    loading = true;
                    wrapper.setLoading(true);
                    if (loadMoreListener != null){
                        loadMoreListener.onLoadMore();
                    }
                }

            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled){
        // Forwards to the wrapper only when the value actually changes.
        if (this.loadMoreEnabled != loadMoreEnabled){
            this.loadMoreEnabled = loadMoreEnabled;
            wrapper.setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    /**
     * Must be called after each load ends; until then the idle check requests nothing more.
     */
    public void finishLoading(){
        this.loading = false;
        wrapper.setLoading(false);
    }

    public static interface OnLoadMoreListener{
        void onLoadMore();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener){
        this.loadMoreListener = listener;
    }
}
