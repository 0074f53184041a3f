/*
 * Builds a fresh Dialog on each show, inflating a title and a four-column RecyclerView grid whose
 * PlatformAdapter gets the platforms and the click listener. Only one dialog is kept, in mDialog.
 * show dismisses the previous dialog first, dismiss closes the current one if it is still showing,
 * and release closes it and drops the dialog and both listeners.
 */
package com.bilibili.lib.sharewrapper.selector;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.lib.sharewrapper.R;

import java.util.List;

/**
 * A dialog with a grid of platforms, at the bottom or in the middle of the screen.
 */
public class DialogSharePlatformSelector implements ISharePlatformSelector {
    /**
     * With the seven default platforms, the grid fills one row of four and a second row of three.
     */
    private static final int SPAN_COUNT = 4;

    protected Activity mContext;
    @Nullable
    protected OnItemClickListener mListener;
    @Nullable
    protected DialogInterface.OnDismissListener mDismissListener;
    @Nullable
    protected Dialog mDialog;

    public DialogSharePlatformSelector(Activity context, @Nullable OnItemClickListener listener,
                                       @Nullable DialogInterface.OnDismissListener dismissListener) {
        mContext = context;
        mListener = listener;
        mDismissListener = dismissListener;
    }

    @Override
    public void show(String title, Style style, List<SharePlatform> platforms) {
        // Skips the show when the activity is finishing, since attaching a dialog to a window that
        // is going away can fail.
        if (mContext == null || mContext.isFinishing()) return;
        // Closes any dialog left from an earlier show, so two never stack.
        dismiss();
        View view = LayoutInflater.from(mContext).inflate(R.layout.bili_socialize_share_platform_selector, null);
        TextView titleView = view.findViewById(R.id.title);
        titleView.setText(title);
        RecyclerView list = view.findViewById(R.id.recycler);
        list.setLayoutManager(new GridLayoutManager(mContext, SPAN_COUNT));
        PlatformAdapter adapter = new PlatformAdapter();
        adapter.setOnItemClickListener(mListener);
        adapter.update(platforms);
        list.setAdapter(adapter);

        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(mDismissListener);
        Window window = dialog.getWindow();
        if (window != null) {
            // CENTER and CENTER_V2 centre the window. Every other style, including BOTTOM_V2 and a
            // null style, puts it at the bottom.
            window.setGravity(style == Style.CENTER || style == Style.CENTER_V2 ? Gravity.CENTER : Gravity.BOTTOM);
        }
        mDialog = dialog;
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void release() {
        // After release, mContext is still held, so a later show builds a dialog again but with no
        // item listener and no dismiss listener.
        dismiss();
        mDialog = null;
        mListener = null;
        mDismissListener = null;
    }
}
