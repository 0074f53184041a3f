/*
 * Builds one floating-menu entry with an optional icon and a title. When reason texts are
 * supplied, it also shows a hint and lays the texts out two per row, and each text can be tapped.
 * A tap closes whichever bound PopupWindow or Dialog is showing, then reports to the listener:
 * position 0 for the plain row, or the index of the tapped text. The host binds the window through
 * onBindDialog or onBindPopupWindow, and toggleDivider only has an effect after getView has built
 * the plain layout.
 */
package com.bilibili.lib.ui.menu;

import android.app.Dialog;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.ui.R;
import com.bilibili.magicasakura.widgets.TintImageView;

import java.util.List;

public class TitleListMenuItem implements IFloatMenuItem {

    private String mTitle;
    private String mTitleHint;
    private List<String> mTexts;

    private OnMenuClickListener mOnMenuClickListener;

    private Dialog mDialog;
    private PopupWindow mPopupWindow;

    @DrawableRes
    private int mIcon = 0;
    private View mDivider;
    /**
     * At most 8 reasons are kept, which gives at most 4 rows of two.
     */
    private static final int MAX_TEXT_COUNT = 8;

    public TitleListMenuItem(@DrawableRes int iconId, String title, String titleHint,
                             List<String> texts, @Nullable OnMenuClickListener onMenuClickListener) {
        mIcon = iconId;
        mTitle = title;
        mTitleHint = titleHint;
        // For example, 10 texts keep indexes 0 to 7. subList is a view backed by the caller's
        // list, so later changes to that list show through here.
        if (texts != null && texts.size() > MAX_TEXT_COUNT) {
            mTexts = texts.subList(0, MAX_TEXT_COUNT);
        } else {
            mTexts = texts;
        }
        mOnMenuClickListener = onMenuClickListener;
    }

    /**
     * mIcon keeps its default of 0, so the icon view is hidden.
     */
    public TitleListMenuItem(String title, String titleHint,
                             List<String> texts, @Nullable OnMenuClickListener onMenuClickListener) {
        mTitle = title;
        mTitleHint = titleHint;
        if (texts != null && texts.size() > MAX_TEXT_COUNT) {
            mTexts = texts.subList(0, MAX_TEXT_COUNT);
        } else {
            mTexts = texts;
        }
        mOnMenuClickListener = onMenuClickListener;
    }

    @Override
    public int getType() {
        // The value is the enum constant's ordinal, so reordering MenuType changes it.
        return FloatMenuWindow.MenuType.TYPE_TITLE_LIST.ordinal();
    }

    @Override
    public View getView(@Nullable View menuView, @NonNull ViewGroup parent) {
        // A null or empty list selects the plain layout, and mTitleHint is then unused.
        if (mTexts == null || mTexts.isEmpty()) {
            return getViewWithoutReason(menuView, parent);
        } else {
            return getViewWithReason(menuView, parent);
        }
    }

    @NonNull
    private View getViewWithoutReason(@Nullable View menuView, @NonNull ViewGroup parent) {
        // The click listener is attached only when the view is inflated here. A reused menuView
        // keeps whatever listener it already had.
        if (menuView == null) {
            menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_app_layout_list_item_normal_menu, parent, false);
            menuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (mOnMenuClickListener != null) {
                        // The plain row has no sub-items, so it always reports position 0.
                        mOnMenuClickListener.onMenuClick(v, 0);
                    }
                }
            });
        }
        TintImageView iconView = menuView.findViewById(R.id.menu_icon);
        if (mIcon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(mIcon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        iconView.setImageTintList(R.color.theme_color_secondary);
        TextView titleText = menuView.findViewById(R.id.menu_text);
        titleText.setText(mTitle);
        // Only this path records the divider. With reasons, mDivider stays as it was and
        // toggleDivider may do nothing.
        mDivider = menuView.findViewById(R.id.divider);
        return menuView;
    }

    @NonNull
    private View getViewWithReason(@Nullable View menuView, @NonNull ViewGroup parent) {
        if (menuView == null) {
            menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_app_list_item_title_list_menu, parent, false);
        }
        TintImageView iconView = menuView.findViewById(R.id.menu_icon);
        if (mIcon != 0) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(mIcon);
        } else {
            iconView.setVisibility(View.GONE);
        }
        iconView.setImageTintList(R.color.theme_color_secondary);
        TextView titleText = menuView.findViewById(R.id.menu_text);
        titleText.setText(mTitle);
        TextView titleHint = menuView.findViewById(R.id.menu_text_2);
        titleHint.setText(mTitleHint);
        ViewGroup dislikeLayout = menuView.findViewById(R.id.dislike_reasons);
        // Rows are cleared first so that a reused view does not pile up rows from earlier binds.
        dislikeLayout.removeAllViews();
        // The loop makes (count - 1) / 2 + 1 rows. For example, 5 texts give rows 0 to 2, and the
        // last row holds index 4 with its second slot hidden.
        int count = mTexts.size();
        // 2个一行
        for (int i = 0; i <= (count - 1) / 2; i++) {
            View textRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.bili_app_list_item_text_row, parent, false);
            TextView text1 = textRow.findViewById(R.id.reason1);
            text1.setText(trimTagString(mTexts.get(i * 2)));
            // The tag holds the text's index, which mOnReasonClickListener unboxes as the reported
            // position.
            textRow.findViewById(R.id.reason1_layout).setTag(i * 2);
            textRow.findViewById(R.id.reason1_layout).setOnClickListener(mOnReasonClickListener);
            // 当只剩一个文本时，隐藏第二个位置
            if ((i * 2 + 1) >= count) {
                // INVISIBLE rather than GONE keeps the empty slot's space in the row.
                textRow.findViewById(R.id.reason2_layout).setVisibility(View.INVISIBLE);
            } else {
                textRow.findViewById(R.id.reason2_layout).setTag(i * 2 + 1);
                textRow.findViewById(R.id.reason2_layout).setVisibility(View.VISIBLE);
                textRow.findViewById(R.id.reason2_layout).setOnClickListener(mOnReasonClickListener);
                TextView text2 = textRow.findViewById(R.id.reason2);
                text2.setText(trimTagString(mTexts.get(i * 2 + 1)));
            }
            dislikeLayout.addView(textRow);
        }
        return menuView;
    }

    /**
     * On M and later the text is returned unchanged. Earlier releases compare the byte length in
     * the default charset against 12 and keep 12 characters plus "...". A 20-character ASCII text
     * becomes 12 characters plus the dots. Six multi-byte characters exceed 12 bytes but have
     * fewer than 12 characters, so substring throws, the catch swallows it, and the text comes
     * back unchanged.
     */
    private String trimTagString(String sourceStr) {
        int bytesMaxLength;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return sourceStr;
        } else {
            bytesMaxLength = 12;
        }
        try {
            if (sourceStr != null) {
                if (sourceStr.getBytes().length > bytesMaxLength) {
                    sourceStr = sourceStr.substring(0, bytesMaxLength) + "...";
                }
            }
        } catch (IndexOutOfBoundsException ex) {
        }
        return sourceStr;
    }

    @Override
    public void onBindDialog(Dialog dialog) {
        // The stored dialog is dismissed by either click handler before the listener runs.
        mDialog = dialog;
    }

    @Override
    public void onBindPopupWindow(PopupWindow popupWindow) {
        mPopupWindow = popupWindow;
    }

    @Override
    public void toggleDivider(int visibility) {
        // mDivider is null until the plain layout has been built.
        if (mDivider != null) {
            mDivider.setVisibility(visibility);
        }
    }

    /**
     * One listener is shared by every reason cell. It tells cells apart only by the Integer tag
     * set in getViewWithReason.
     */
    private View.OnClickListener mOnReasonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            if (mOnMenuClickListener != null) {
                mOnMenuClickListener.onMenuClick(v, (int) v.getTag());
            }
        }
    };


    /**
     * position is 0 for the plain row, or the zero-based index into the kept texts.
     */
    public interface OnMenuClickListener {
        void onMenuClick(View view, int position);
    }

}
