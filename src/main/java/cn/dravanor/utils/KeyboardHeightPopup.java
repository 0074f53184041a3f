/*
 * Shows a popup of zero width and full height whose window resizes with the soft keyboard. On each
 * layout pass it compares the activity's decor height with the popup's visible frame and turns the
 * difference into a keyboard height.
 */
package cn.dravanor.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible, zero-wide popup that resizes with the keyboard reports
 * each change of the covered height (0 when the keyboard closes) to the listener. Keeps itself
 * alive through its layout listener, so callers need no reference.
 */
public class KeyboardHeightPopup extends PopupWindow {

    public interface Listener {
        void onKeyboardHeightChanged(boolean isShow, int height);
    }

    private final Activity activity;
    private final Listener listener;
    private final View popupView;
    /**
     * Starting at -1, which is never a measured height, makes the first measurement, even 0, reach
     * the listener.
     */
    private int lastHeight = -1;

    public KeyboardHeightPopup(Activity activity, Listener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        popupView = new View(activity);
        setContentView(popupView);
        // ADJUST_RESIZE makes this window shrink when the keyboard opens, which is what makes its
        // visible frame reflect the keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero width keeps the popup out of the way of touches on the content below.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this::measureKeyboard);
        final View parent = activity.findViewById(android.R.id.content);
        // Posting waits until the content view is attached; showing before it has a window token
        // would fail, so the checks also skip a closed or finishing activity.
        parent.post(() -> {
            if (!isShowing() && parent.getWindowToken() != null && !activity.isFinishing()) {
                showAtLocation(parent, 0, 0, 0);
            }
        });
    }

    private void measureKeyboard() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // Example: decor height 2000 and visible bottom 1200 give 800; a bottom beyond the decor
        // height is clamped to 0.
        int keyboardHeight = Math.max(0, screenHeight - rect.bottom);
        // Only changes are reported, so repeated layout passes at the same height stay silent.
        if (keyboardHeight != lastHeight) {
            lastHeight = keyboardHeight;
            listener.onKeyboardHeightChanged(keyboardHeight > 0, keyboardHeight);
        }
    }
}
