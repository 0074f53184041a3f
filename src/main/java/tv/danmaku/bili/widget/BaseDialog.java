/*
 * Builds the dialog window in onCreate: the subclass's view is wrapped in a vertical LinearLayout
 * that becomes the content, and then the window is sized. The width always wraps the content, and
 * the height comes from getHeight.
 */
package tv.danmaku.bili.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A dialog whose content a subclass makes in onCreateView; the content sits in mLlControlHeight,
 * which a subclass may size. A popup-style dialog has no frame of its own.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    /**
     * Kept so subclasses can size views in pixels from the screen's metrics.
     */
    protected DisplayMetrics mDisplayMetrics;
    protected LinearLayout mLlControlHeight;
    private final boolean mIsPopupStyle;

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mIsPopupStyle = isPopupStyle;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public abstract View onCreateView();

    /** Called before the dialog shows, to fill the content. */
    public abstract void setUiBeforeShow();

    /** The height of the content, or 0 to wrap it. */
    protected abstract int getHeight(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, since Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        // onCreateView runs on each onCreate, and the view it returns must not already have a
        // parent.
        mLlControlHeight.addView(onCreateView());
        setContentView(mLlControlHeight);
        Window window = getWindow();
        if (window != null) {
            if (mIsPopupStyle) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            int height = getHeight(mContext);
            // A height of 0 or less wraps the content; 600 makes the window 600 pixels tall.
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                    height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
