/*
 * Shows a list of IFloatMenuItem entries in a PopupWindow dropped from an anchor view, optionally
 * with a hint text. show wraps the items in MenuAdapter, hands the popup to every item and
 * measures all item views to size the window. It then picks one of four placements, right-aligned
 * or centred and above or below the anchor, each with its own arrow background and animation.
 * After showing, it applies the width and dims the window behind by walking up from the content
 * view to the popup's window root.
 */
package com.bilibili.lib.ui.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.PopupWindowCompat;

import com.bilibili.lib.ui.R;
import com.bilibili.lib.ui.util.StatusBarCompat;

import java.util.List;

/**
 * 浮动菜单窗口
 */
public class FloatMenuWindow {

    /**
     * Lower bound for the popup width: 200dp, converted once with the system display metrics when
     * the class loads.
     */
    private static final int MIN_WIDTH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Resources.getSystem().getDisplayMetrics());

    /**
     * 弹窗外帧出来的阴影宽度
     */
    private static int sDrawableExtraWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, Resources.getSystem().getDisplayMetrics());

    /**
     * 弹窗外帧出来的阴影高度
     */
    private static int sDrawableExtraHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, Resources.getSystem().getDisplayMetrics());

    /**
     * 背景遮罩
     */
    private static void dimBackground(Context activityContext, View container) {
        // Walks up the parents until it reaches a view whose layout params are
        // WindowManager.LayoutParams, the popup's window root; such a parent exists only once the
        // popup is shown, so this must run after showing. It sets that window's flags to
        // FLAG_DIM_BEHIND with dim amount 0.1, updates it and stops at the first match; if none is
        // found nothing changes.
        while (container != null && container.getParent() instanceof View) {
            container = (View) container.getParent();
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (!(layoutParams instanceof WindowManager.LayoutParams)) {
                continue;
            }
            WindowManager.LayoutParams layoutParams1 = (WindowManager.LayoutParams) layoutParams;

            WindowManager wm = (WindowManager) activityContext.getSystemService(Context.WINDOW_SERVICE);
            layoutParams1.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams1.dimAmount = 0.1f;
            wm.updateViewLayout(container, layoutParams1);
            return;
        }
    }

    /**
     * 计算浮动菜单的长宽尺寸
     */
    private static Point measureContent(Context context, ListAdapter adapter) {
        // Both specs are UNSPECIFIED, so the result is the widest natural item width and the sum
        // of natural item heights.
        final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        int type;
        int count = adapter.getCount();
        int last = 0;
        View view = null;
        FrameLayout dummyParent = new FrameLayout(context);

        for (int i = 0; i < count; i++) {
            type = adapter.getItemViewType(i);
            // A measured view is passed back as convertView only while consecutive items share a
            // view type; a type change drops it so the adapter creates a matching view.
            if (type != last) {
                view = null;
                last = type;
            }
            view = adapter.getView(i, view, dummyParent);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int w = view.getMeasuredWidth();
            if (w > width) {
                width = w;
            }
            height += view.getMeasuredHeight();
        }
        return new Point(width, height);
    }

    /**
     * 展示自定义指定展示目标view
     *
     * @param anchor       展示anchorView的文字下方
     * @param anchorOfText 文字划分区域的参考view，若为空，则以anchor作为参照
     * @param list         创建浮动菜单的列表项
     */
    @Nullable
    public static PopupWindow show(Context context, @Nullable View anchorOfText, View anchor, List<IFloatMenuItem> list, String hint) {
        if (anchor == null) {
            return null;
        }

        // anchorOfText is kept only when the anchor's top lies within 12dp of the screen bottom or
        // below it; e.g. at density 3 the padding is 36px, so on a 1920px screen an anchor at
        // y=1800 gives 1836 < 1920 and anchorOfText is cleared.
        if (anchorOfText != null) {
            //是否在屏幕下半部分, 需要考虑anchorOfText位置
            Resources resources = anchor.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            //底部弹出window留白最小尺寸
            int minPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    resources.getDisplayMetrics());

            int[] locationOfAnchor = new int[2];
            anchor.getLocationOnScreen(locationOfAnchor);
            if (locationOfAnchor[1] + minPadding < displayMetrics.heightPixels) {
                anchorOfText = null;
            }
        }

        PopupWindow popupWindow = new PopupWindow(context);
        PopupWindow result = popupWindow;
        MenuAdapter adapter = new MenuAdapter(list);

        ListView listView;
        TextView hintTextView = null;
        TextView tagBottom = null;
        int hintHeight = 0;
        View contentView = null;
        boolean hasTitle = !TextUtils.isEmpty(hint);
        if (hasTitle) {
            contentView = LayoutInflater.from(context).inflate(R.layout.bili_app_layout_float_menu_with_hint, null);
            listView = contentView.findViewById(R.id.list);
            listView.setAdapter(adapter);
            for (IFloatMenuItem item : list) {
                item.onBindPopupWindow(popupWindow);
            }

            hintTextView = contentView.findViewById(R.id.hint_top);
            tagBottom = contentView.findViewById(R.id.hint_bottom);
            hintTextView.setText(hint);
            tagBottom.setText(hint);

            // measure(0, 0) passes UNSPECIFIED specs of size 0, giving the hint's natural height,
            // which later raises a popup that opens below the anchor.
            hintTextView.measure(0, 0);
            hintHeight = hintTextView.getMeasuredHeight();
            popupWindow.setContentView(contentView);
        } else {
            // Without a hint the bare ListView is the content view, with no divider or scrollbar,
            // and dimming starts from it.
            listView = new ListView(context);
            listView.setAdapter(adapter);
            listView.setVerticalScrollBarEnabled(false);
            listView.setDivider(null);
            for (IFloatMenuItem item : list) {
                item.onBindPopupWindow(popupWindow);
            }
            popupWindow.setContentView(listView);
            contentView = listView;
        }

        Point size = measureContent(context, adapter);
        // Adds 25dp for the background's shadow and clamps to 200dp; e.g. at density 2 a
        // 300px-wide list gives 300 + 50 = 350, which is raised to 400.
        int width = size.x + sDrawableExtraWidth;
        if (width < MIN_WIDTH) {
            width = MIN_WIDTH;
        }

        int totalHeight = size.y;
        Resources resources = anchor.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int xOffset = 0;
        int yOffset = 0;
        int backgroundId;

        int[] locationOfAnchor = new int[2];
        anchor.getLocationOnScreen(locationOfAnchor);
        int anchorOfTextX = locationOfAnchor[0] + anchor.getWidth() / 2;
        // Projected bottom of the popup if dropped below the anchor: anchor top, anchor height,
        // list height, 30dp of shadow and the navigation bar height; if this exceeds the screen
        // height the popup opens upward.
        int anchorOfTextY = locationOfAnchor[1] + anchor.getHeight() + totalHeight + sDrawableExtraHeight +
            StatusBarCompat.getNavigationBarHeight(anchor.getContext());

        //底部弹出window留白最小尺寸
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                resources.getDisplayMetrics());
        // Anchors whose centre lies in the right third get a right-aligned bubble; e.g. anchor
        // width 100, popup width 400 and gap 36 give xOffset 50 - 400 + 36 = -314, putting the
        // popup's right edge 36px right of the anchor's centre.
        if (anchorOfTextX > displayMetrics.widthPixels * 2 / 3) {
            xOffset = (anchor.getWidth() / 2 - width) + gap;
            if (anchorOfTextY > displayMetrics.heightPixels) {
                backgroundId = R.drawable.popup_right_down;
                popupWindow.setAnimationStyle(R.style.Widget_App_FloatMenu_RightBottom);
                // Opening upward, the offset subtracts the list height plus the anchor's height,
                // or anchorOfText's if it was kept, lifting the popup from showAsDropDown's spot
                // under the anchor to above that view; the bottom hint is shown.
                int showedHeight = anchorOfText == null ? totalHeight + anchor.getHeight() : totalHeight + anchorOfText.getHeight();
                yOffset = 0 - showedHeight;
                if (hasTitle) {
                    tagBottom.setVisibility(View.VISIBLE);
                }
            } else {
                backgroundId = R.drawable.popup_right_up;
                popupWindow.setAnimationStyle(R.style.Widget_App_FloatMenu_RightTop);
                // Opening downward with a hint, the popup is raised by the hint's height and the
                // top hint is shown.
                if (hasTitle) {
                    yOffset = 0 - hintHeight;
                    hintTextView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Otherwise the popup is centred on the anchor and shifted right by a third of the
            // gap; e.g. popup 400, anchor 100, gap 36 give xOffset -(150 - 12) = -138.
            xOffset = 0 - ((width - anchor.getWidth()) / 2 - gap / 3);
            if (anchorOfTextY > displayMetrics.heightPixels) {
                backgroundId = R.drawable.popup_middle_down;
                popupWindow.setAnimationStyle(R.style.Widget_App_FloatMenu_CenterBottom);
                int showedHeight = anchorOfText == null ? anchor.getHeight() : anchorOfText.getHeight();
                yOffset = 0 - (totalHeight + showedHeight);
                if (hasTitle) {
                    tagBottom.setVisibility(View.VISIBLE);
                }
            } else {
                backgroundId = R.drawable.popup_middle_up;
                popupWindow.setAnimationStyle(R.style.Widget_App_FloatMenu_CenterTop);
                if (hasTitle) {
                    yOffset = 0 - hintHeight;
                    hintTextView.setVisibility(View.VISIBLE);
                }
            }
        }
        Drawable drawable = ContextCompat.getDrawable(anchor.getContext(), backgroundId);
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.Ga0_s));
        }

        // With a hint the arrow background goes on the list alone and the window stays
        // transparent, so the hint texts lie outside the bubble; without one the window itself
        // carries the bubble.
        if (hasTitle) {
            listView.setBackgroundDrawable(drawable);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            popupWindow.setBackgroundDrawable(drawable);
        }
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOffset, yOffset, Gravity.NO_GRAVITY);
        // The width is applied after showing; -2 is WRAP_CONTENT for the height.
        popupWindow.update(width, -2);
        // 遮罩
        dimBackground(context, contentView);
        return result;
    }

    /**
     * 展示自定义菜单列表项。
     */
    @Nullable
    public static PopupWindow show(Context context, View anchor, List<IFloatMenuItem> list) {
        // Neither anchorOfText nor a hint, so placement depends on the anchor alone.
        return show(context, null, anchor, list);
    }

    /**
     * 展示自定义指定展示目标view
     */
    @Nullable
    public static PopupWindow show(Context context, @Nullable View anchorOfText, View anchor, List<IFloatMenuItem> list) {
        return show(context, anchorOfText, anchor, list, null);
    }

    /**
     * 带标题
     */
    @Nullable
    public static PopupWindow show(Context context, View anchor, List<IFloatMenuItem> list, String hint) {
        return show(context, null, anchor, list, hint);
    }

    /**
     * Only its constant count is used, as the adapter's view type count.
     */
    enum MenuType {
        TYPE_NORMAL,
        TYPE_TITLE_LIST
    }

    private static class MenuAdapter extends BaseAdapter {
        private List<IFloatMenuItem> menus;

        private MenuAdapter(List<IFloatMenuItem> menus) {
            this.menus = menus;
        }

        @Override
        public IFloatMenuItem getItem(int position) {
            return menus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return menus == null ? 0 : menus.size();
        }

        /**
         * Item types must be 0 or 1, because ListView requires types below getViewTypeCount, which
         * is two here; measureContent also uses them to decide when to reuse a view.
         */
        @Override
        public int getItemViewType(int position) {
            return getItem(position).getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The item builds or recycles its own view; convertView is passed through unchanged.
            return getItem(position).getView(convertView, parent);
        }

        @Override
        public int getViewTypeCount() {
            return MenuType.values().length;
        }
    }
}
