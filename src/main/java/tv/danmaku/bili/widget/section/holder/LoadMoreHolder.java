/*
 * Footer row for a list that shows a loading spinner, a no-more-items message or an error message,
 * or hides itself. A caller builds it with create, then drives it through setState using the four
 * state constants. Each show method sets row visibility, spinner visibility, text and clickability
 * together, so the row never keeps a mix of two states.
 */
package tv.danmaku.bili.widget.section.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bilibili.lib.widget.R;

import tv.danmaku.bili.widget.section.adapter.BaseAdapter;

public class LoadMoreHolder extends BaseViewHolder {

    public static final int STATE_LOADING = 0;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_HIDDEN = 3;

    ProgressBar progressBar;
    TextView textView;

    public LoadMoreHolder(View itemView, BaseAdapter adapter) {
        super(itemView, adapter);

        // Starts hidden, so the footer takes no space until a state is set.
        itemView.setVisibility(View.GONE);
        progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
        textView = (TextView) itemView.findViewById(R.id.text1);
    }

    public static LoadMoreHolder create(ViewGroup parent, BaseAdapter adapter) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_app_layout_loading_view, parent, false);
        return new LoadMoreHolder(view, adapter);
    }

    public void showError() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.footer_error);
        // Only the error state makes the row clickable; the loading and no-more states turn clicks
        // off again.
        itemView.setClickable(true);
    }

    public void showLoading() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.footer_loading);
        itemView.setClickable(false);
    }

    public void showNoMore() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.footer_no_more);
        itemView.setClickable(false);
    }

    public void setState(int state) {
        // With no owning adapter this returns early and leaves the current display unchanged.
        if (getAdapter() == null) return;

        if (state == STATE_NO_MORE) {
            showNoMore();
        } else if (state == STATE_LOADING) {
            showLoading();
        } else if (state == STATE_ERROR) {
            showError();
        } else {
            // STATE_HIDDEN and any unrecognised value hide the whole row, while the spinner and
            // text keep their last settings.
            itemView.setVisibility(View.GONE);
        }
    }
}
