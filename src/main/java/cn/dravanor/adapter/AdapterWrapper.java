/*
 * Wraps another RecyclerView adapter and, while load more is enabled, adds one footer row after
 * its items. Item count, view type and binding all treat the last position as the footer and pass
 * every other position to the wrapped adapter. In paged mode the count is padded with invisible
 * blank cells so the footer starts on a new grid row; this needs setSpanCount to have been called
 * first. The footer holder is created once and reused, and setLoading updates it.
 */
package cn.dravanor.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.R;

public class AdapterWrapper extends RecyclerView.Adapter {
    /**
     * This is the footer's view type, so a wrapped view type with the same value would be taken
     * for the footer.
     */
    private static final int LOAD_MORE_VIEW_TYPE = Integer.MAX_VALUE >> 1;

    private LoadMoreViewHolder loadMoreHolder;
    private RecyclerView.Adapter wrappedAdapter;
    private boolean loadMoreEnabled = true;

    public static final int MODE_DEFAULT = 1;
    public static final int MODE_PAGED = 2;

    private int displayMode = MODE_DEFAULT;

    private int spanCount;

    public void setDisplayMode(int mode) {
        if (displayMode != mode) {
            displayMode = mode;
        }
    }

    public AdapterWrapper(RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount != this.spanCount) {
            this.spanCount = spanCount;
        }
    }

    @Override
    public int getItemCount() {
        if (displayMode == MODE_DEFAULT) {
            return loadMoreEnabled ? wrappedAdapter.getItemCount() + 1 : wrappedAdapter.getItemCount();
        } else {
            if (!loadMoreEnabled) {
                return wrappedAdapter.getItemCount();
            } else {
                // pad the last row with blank items so the footer starts on a new row
                int left = wrappedAdapter.getItemCount() % spanCount;
                // For example, with 7 items and a span of 3, left is 1, so the count is 7+1+2 =
                // 10: positions 7 and 8 are blanks and 9 is the footer.
                if (left == 0) {
                    return wrappedAdapter.getItemCount() + 1;
                } else {
                    return wrappedAdapter.getItemCount() + 1 + (spanCount - left);
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position; every other position, blank padding included, gets
        // its type from the wrapped adapter.
        if (loadMoreEnabled && position == getItemCount() - 1) return LOAD_MORE_VIEW_TYPE;
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer needs no binding, because setLoading drives its state instead.
        if (loadMoreEnabled && position == getItemCount() - 1) {

        } else {
            // Positions past the wrapped count are padding blanks, kept invisible so they still
            // hold their grid space.
            if(position<wrappedAdapter.getItemCount()) {
                holder.itemView.setVisibility(View.VISIBLE);
                wrappedAdapter.onBindViewHolder(holder, position);
            }else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOAD_MORE_VIEW_TYPE) {
            // Only one footer holder is inflated and it is returned for every footer request, so
            // setLoading always acts on the one on screen.
            if (loadMoreHolder == null) {
                View view = View.inflate(parent.getContext(), R.layout.item_load_more, null);
                loadMoreHolder = new LoadMoreViewHolder(view);
            }
            return loadMoreHolder;
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // The footer must already have been created before this is called, or loadMoreHolder
            // is still null.
            loadMoreHolder.loadLayout.setVisibility(View.VISIBLE);
            loadMoreHolder.setLoadText("正在加载...");
            loadMoreHolder.setProgressVisible(true);
        } else {
            if (loadMoreHolder.loadLayout != null) {
                loadMoreHolder.loadLayout.setVisibility(View.GONE);
                loadMoreHolder.setLoadText("上拉加载更多");
                loadMoreHolder.setProgressVisible(false);
            }

        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        if (loadMoreEnabled != enabled) {
            loadMoreEnabled = enabled;
            // A full refresh is needed because the footer row appears or disappears and changes
            // the item count.
            notifyDataSetChanged();
        }
    }

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView loadText;
        ProgressBar progressBar;
        RelativeLayout loadLayout;

        LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadText = itemView.findViewById(R.id.item_load_tv);
            progressBar = itemView.findViewById(R.id.item_load_pb);
            loadLayout = itemView.findViewById(R.id.show_load_pd_ral);
        }

        void setLoadText(CharSequence text) {
            loadText.setText(text);
        }

        void setProgressVisible(boolean enabled) {
            progressBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
