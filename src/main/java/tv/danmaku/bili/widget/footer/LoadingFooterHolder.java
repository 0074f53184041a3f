/*
 * Inflates and drives a list footer row that shows loading, end-of-list or error text. The holder
 * starts hidden, and setState maps a STATE_ constant to a show method. Each show method makes the
 * row visible and sets the spinner, text and clickability together. Nothing changes while the
 * holder has no callback.
 */
package tv.danmaku.bili.widget.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bilibili.lib.widget.R;

import tv.danmaku.bili.widget.footer.callback.LoadingFooterCallback;

public class LoadingFooterHolder extends BaseFooterHolder {
    public final static int STATE_LOADING = 0;
    public final static int STATE_END = 1;
    public final static int STATE_ERROR = 2;
    public final static int STATE_HIDDEN = 3;

    ProgressBar progressBar;
    TextView textView;

    public LoadingFooterHolder(View itemView, LoadingFooterCallback callback) {
        super(itemView, callback);
        // Starts as GONE so the footer takes no space until setState or a show method runs.
        itemView.setVisibility(View.GONE);

        progressBar = (ProgressBar) itemView.findViewById(R.id.loading);
        textView = (TextView) itemView.findViewById(R.id.text1);
    }

    public static LoadingFooterHolder create(final ViewGroup parent, LoadingFooterCallback callback) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.bili_app_layout_loading_view, parent, false);

        return new LoadingFooterHolder(view, callback);
    }

    public void setState(int state) {
        // With a null callback every state change is ignored, so the row keeps its last
        // visibility.
        if (getCallback() == null) {
            return;
        }

        if (state == STATE_END) {
            showNotFound();
        } else if (state == STATE_LOADING) {
            showLoading();
        } else if (state == STATE_ERROR) {
            showError();
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void showError() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.footer_error);
        // Only the error state makes the row clickable; loading and end-of-list turn clicks off.
        itemView.setClickable(true);
    }

    public void showLoading() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        textView.setText(R.string.footer_loading);
        itemView.setClickable(false);
    }

    public void showNotFound() {
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        textView.setText(R.string.br_prompt_cannot_find);
        itemView.setClickable(false);
    }
}
