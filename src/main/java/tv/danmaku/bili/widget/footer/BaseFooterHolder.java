/*
 * A RecyclerView view holder that keeps the loading-footer callback given at construction and
 * returns it to subclasses and callers through getCallback.
 */
package tv.danmaku.bili.widget.footer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.danmaku.bili.widget.footer.callback.LoadingFooterCallback;

public class BaseFooterHolder extends RecyclerView.ViewHolder {
    private LoadingFooterCallback callback;

    public BaseFooterHolder(View itemView, LoadingFooterCallback callback) {
        super(itemView);
        this.callback = callback;
    }

    public LoadingFooterCallback getCallback() {
        return callback;
    }

}
