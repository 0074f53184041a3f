/*
 * Shrinks an activity's content view while the soft keyboard covers part of the window, and
 * restores it afterwards. assistActivity attaches a global-layout listener to the first child of
 * android.R.id.content, and that listener keeps the instance reachable. It must be called after
 * setContentView. Each layout pass compares the visible window height with the last one and
 * shrinks the child to the visible height plus a density-based margin when more than a quarter of
 * the root is hidden. Otherwise it restores the height from the first pass.
 */
package cn.dravanor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import cn.dravanor.DravaNorApplication;

public class SoftInputResizer {
    private boolean firstLayout = true;
    private int initialContentHeight;
    private int previousUsableHeight;

    private View contentView;
    private FrameLayout.LayoutParams contentParams;
    private int extraOffset;

    public static void assistActivity(Activity activity) {
        new SoftInputResizer(activity);
    }

    private SoftInputResizer(final Activity activity) {
        FrameLayout layout = activity.findViewById(android.R.id.content);
        contentView = layout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> SoftInputResizer.this.onGlobalLayout(activity));
        contentParams = (android.widget.FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    private void onGlobalLayout(Activity activity) {
        if (this.firstLayout) {
            this.initialContentHeight = this.contentView.getHeight();
            this.firstLayout = false;
        }
        adjustContentHeight(activity);
    }

    private void adjustContentHeight(Activity activity) {
        int usableHeight = this.computeUsableHeight();
        // previousUsableHeight starts at 0, so the first pass always sets a height; later passes
        // act only on a change, so the requestLayout below doesn't cause repeated adjustments.
        if (usableHeight != this.previousUsableHeight) {
            int heightDiff = this.contentView.getRootView().getHeight() - usableHeight;
            // Example: a 2000 px root with 1100 px visible gives a difference of 900, above 500,
            // so the keyboard counts as open.
            if (heightDiff > this.contentView.getRootView().getHeight() / 4) {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                float softKeyboard = 28;
                if (metrics.densityDpi > 450) {
                    softKeyboard = 45;
                }
                this.contentParams.height = this.contentView.getRootView().getHeight() - heightDiff + this.extraOffset + DravaNorApplication.dpToPx(softKeyboard);
            } else {
                this.contentParams.height = this.initialContentHeight;
            }
            this.contentView.requestLayout();
            this.previousUsableHeight = usableHeight;
        }
    }
}
