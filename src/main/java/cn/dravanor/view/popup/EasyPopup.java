/*
 * Wraps one PopupWindow whose content, width and height are collected first and applied only by
 * apply(). The expected order is setContentView, optional focus settings, apply, then
 * showAtAnchorView. The stored width and height also drive the gravity offset math, which treats
 * them as pixel sizes.
 */
package cn.dravanor.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 依附在某个控件旁边的弹窗。
 * showAtAnchorView 的 yGravity：0 居中，1 在上方，2 在下方，3 顶部对齐，4 底部对齐；
 * xGravity：0 居中，1 在左侧，2 在右侧，3 左对齐，4 右对齐。
 */
public class EasyPopup {

    private final Context context;
    private final PopupWindow popupWindow = new PopupWindow();
    private View contentView;
    private int width;
    private int height;

    public EasyPopup(Context context) {
        this.context = context;
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 点击弹窗外部时关闭弹窗。
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popupWindow.setOutsideTouchable(enable);
        // A ColorDrawable of 0 is fully transparent, so this background paints nothing; disabling
        // removes it.
        popupWindow.setBackgroundDrawable(enable ? new ColorDrawable(0) : null);
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        popupWindow.setFocusable(focusable);
        return this;
    }

    public EasyPopup apply() {
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int offsetX;
        switch (xGravity) {
            // Example: an anchor 100 wide and a popup 60 wide give -60 for left of it, 100 for
            // right of it, 40 for right-aligned and 20 for centred.
            case 1: offsetX = -width; break;
            case 2: offsetX = anchor.getWidth(); break;
            case 3: offsetX = 0; break;
            case 4: offsetX = anchor.getWidth() - width; break;
            default: offsetX = (anchor.getWidth() - width) / 2; break;
        }
        // showAsDropDown places the popup below the anchor; offsetY is measured from there.
        int offsetY;
        switch (yGravity) {
            case 1: offsetY = -(height + anchor.getHeight()); break;
            case 2: offsetY = 0; break;
            case 3: offsetY = -anchor.getHeight(); break;
            case 4: offsetY = -height; break;
            // Example: an anchor 40 high and a popup 60 high give -50. This puts the popup's top
            // 10 above the anchor's top, so both centres line up.
            default: offsetY = -(anchor.getHeight() + height) / 2; break;
        }
        // x and y are extra shifts added on top of the gravity offsets.
        popupWindow.showAsDropDown(anchor, offsetX + x, offsetY + y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
