/*
 * MenuView is an inline menu panel built on FrameLayout. init reads styling from XML attributes
 * and inflates a layout holding a title and a LinearLayout of rows. It then wires a
 * MenuViewAdapter to an OnMpIClickSProxyListener, and the setters for spmid, scene, share id and
 * type, callbacks and extras pass their values to that listener. show() makes the panel visible,
 * rebuilds the rows through notifyDataSetChanged, reports the exposure and tells the visibility
 * listener. cancel() and dismiss() report, hide and notify in that order. Rows are built by
 * calling the adapter's create and bind methods directly rather than through a RecyclerView, so
 * rows change only when notifyDataSetChanged runs.
 */
package com.bilibili.app.comm.supermenu.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.app.comm.supermenu.R;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuItemClickListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.OnMenuVisibilityChangeListenerV2;
import com.bilibili.app.comm.supermenu.core.listeners.TopImagePreHandler;
import com.bilibili.app.comm.supermenu.report.SuperMenuReportHelper;
import com.bilibili.lib.sharewrapper.ShareHelperV2;
import com.bilibili.lib.sharewrapper.online.ShareOnlineParams;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuView extends FrameLayout implements IMenuPanel {
    /**
     * Source menus. setMenus replaces this reference, and in landscape the menus are merged into
     * one before the adapter sees them.
     */
    private List<IMenu> mMenus = new ArrayList<>();
    /**
     * Despite the name this is a LinearLayout with one child per adapter item; findViewItem
     * searches each child for a nested RecyclerView.
     */
    private LinearLayout mRecycler;

    private boolean mShowItemTitle = true;
    /**
     * -1 is the value kept when the XML attribute is absent; init passes the current value as the
     * default for each attribute.
     */
    private int mIconWidth = -1;
    private int mIconHeight = -1;
    private int mItemWidth = -1;
    private int mItemHeight = -1;
    private int mItemMargin = -1;
    private boolean mItemCenter = false;
    private int mLineMarginTop = 0;
    /**
     * These dp defaults become pixels at field initialisation, which runs after the View
     * constructor has set the context, so getResources() already works.
     */
    private int mLineMarginBottom = dp2px(24);
    private int mFirstLineMarginTop = dp2px(16);
    private int mLastLineMarginBottom = dp2px(20);
    /**
     * 每行内容左侧的 PaddingLeft
     */
    private int mLinePaddingLeft = dp2px(11);
    /**
     * 每行内容右侧的 PaddingRight
     */
    private int mLinePaddingRight = dp2px(11);
    /**
     * Decides only whether dismiss() hides the view; the visibility listener's onDismiss fires
     * either way.
     */
    private boolean mDismissOnClick = true;

    private TintTextView mTitleTv;
    private CharSequence mTitle;
    private int mTitleColor, mTitleMarginTop;
    private float mTitleTextSize;
    private MenuViewAdapter mAdapter;
    /**
     * Holds the report and share parameters used on item clicks. It is created in init, so the
     * setters that call it without a null check depend on construction having finished.
     */
    private OnMpIClickSProxyListener mMpIClickSProxyListener;
    @Nullable private OnMenuVisibilityChangeListenerV2 mMenuVisibilityListener;

    @Nullable private String mShareId;
    @Nullable private String mShareType;
    private String mSpmid, mScene;
    private HashMap<String, String> mReportExtras;

    public MenuView(@NonNull Context context) {
        this(context, null);
    }

    public MenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // When the one-argument constructor passes null attrs, no attribute is found and every
        // field keeps its initializer value as the default.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle);
        mShowItemTitle = ta.getBoolean(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_showItemTitle, mShowItemTitle);
        mIconWidth = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_iconWidth, mIconWidth);
        mIconHeight = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_iconHeight, mIconHeight);
        mItemWidth = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_itemWidth, mItemWidth);
        mItemHeight = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_itemHeight, mItemHeight);
        mItemMargin = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_itemMargin, mItemMargin);
        mItemCenter = ta.getBoolean(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_itemCenter, mItemCenter);
        mLineMarginTop = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_lineMarginTop, mLineMarginTop);
        mLineMarginBottom = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_lineMarginBottom, mLineMarginBottom);
        mLastLineMarginBottom = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_lastLineMarginBottom, mLastLineMarginBottom);
        mFirstLineMarginTop = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_firstLineMarginTop, mFirstLineMarginTop);
        mLinePaddingLeft = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_linePaddingLeft, mLinePaddingLeft);
        mLinePaddingRight = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_linePaddingRight, mLinePaddingRight);
        mDismissOnClick = ta.getBoolean(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_dismissOnClick, mDismissOnClick);

        mTitleColor = ta.getColor(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_title_textColor, ContextCompat.getColor(context, R.color.Wh0_u));
        mTitleMarginTop = ta.getDimensionPixelSize(com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_title_marginTop, mTitleMarginTop);
        // The default is 14sp converted to pixels and truncated to int; with a scaled density of 3
        // this gives 42px, which is later applied with COMPLEX_UNIT_PX.
        mTitleTextSize = (float) ta.getDimensionPixelSize(
                com.bilibili.app.comm.supermenu.R.styleable.MenuViewStyle_menuView_title_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, this.getResources().getDisplayMetrics()));
        // The TypedArray must be recycled before it goes out of use; every read above happens
        // before this call.
        ta.recycle();

        // The layout is inflated with a null root, so its XML root layout params are dropped and
        // addView gives it FrameLayout's default params.
        addView(FrameLayout.inflate(getContext(), com.bilibili.app.comm.supermenu.R.layout.bili_app_view_super_menu, null));
        mRecycler = findViewById(com.bilibili.app.comm.supermenu.R.id.recycler);
        mTitleTv = findViewById(com.bilibili.app.comm.supermenu.R.id.title);
        // The adapter gets this view as a back-reference, and its item clicks are routed through
        // the proxy listener created next.
        mAdapter = new MenuViewAdapter(this);
        mMpIClickSProxyListener = new OnMpIClickSProxyListener(this, context);
        mAdapter.setOnItemClickListener(mMpIClickSProxyListener);

        mTitleTv.setTextColor(mTitleColor);
        // The title's margin params are changed in place; this happens before the first layout, so
        // no setLayoutParams call is made.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
        mlp.topMargin = mTitleMarginTop;
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);

        ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) mRecycler.getLayoutParams();
        // Only the first-line top margin is applied to the row container here; the other line
        // values are only stored and exposed through getters.
        mlp2.topMargin = mFirstLineMarginTop;
    }

    /**
     * Truncates rather than rounds: at density 2.0, 24dp gives 48px, and at density 1.5, 11dp
     * gives 16px from 16.5.
     */
    private int dp2px(float in) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                in, getResources().getDisplayMetrics());
    }

    public int getIconWidth() {
        return mIconWidth;
    }

    public void setIconWidth(int iconWidth) {
        mIconWidth = iconWidth;
    }

    public int getIconHeight() {
        return mIconHeight;
    }

    public void setIconHeight(int iconHeight) {
        mIconHeight = iconHeight;
    }

    public int getItemWidth() {
        return mItemWidth;
    }

    public void setItemWidth(int itemWidth) {
        mItemWidth = itemWidth;
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
    }

    public int getItemMargin() {
        return mItemMargin;
    }

    public void setItemMargin(int itemMargin) {
        mItemMargin = itemMargin;
    }

    public int getLineMarginTop() {
        return mLineMarginTop;
    }

    public void setLineMarginTop(int lineMarginTop) {
        mLineMarginTop = lineMarginTop;
    }

    public int getLineMarginBottom() {
        return mLineMarginBottom;
    }

    public void setLineMarginBottom(int lineMarginBottom) {
        mLineMarginBottom = lineMarginBottom;
    }

    public int getLastLineMarginBottom() {
        return mLastLineMarginBottom;
    }

    public void setLastLineMarginBottom(int lastLineMarginBottom) {
        mLastLineMarginBottom = lastLineMarginBottom;
    }

    public int getLinePaddingLeft() {
        return mLinePaddingLeft;
    }

    public void setLinePaddingLeft(int linePaddingLeft) {
        mLinePaddingLeft = linePaddingLeft;
    }

    public int getLinePaddingRight() {
        return mLinePaddingRight;
    }

    public void setLinePaddingRight(int linePaddingRight) {
        mLinePaddingRight = linePaddingRight;
    }

    @Override
    public void setOnMenuVisibilityChangeListener(OnMenuVisibilityChangeListenerV2 listener) {
        mMenuVisibilityListener = listener;
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListenerV2 listener) {
        // No null check is made, which relies on init having created the proxy in every
        // constructor path.
        mMpIClickSProxyListener.setOnMenuItemClickListener(listener);
    }

    public boolean isShowItemTitle() {
        return mShowItemTitle;
    }

    public void setShowItemTitle(boolean showItemTitle) {
        mShowItemTitle = showItemTitle;
    }

    public boolean isItemCenter() {
        return mItemCenter;
    }

    public void setItemCenter(boolean itemCenter) {
        mItemCenter = itemCenter;
    }

    public boolean isDismissOnClick() {
        return mDismissOnClick;
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        mDismissOnClick = dismissOnClick;
    }

    @Override
    public void setImage(String imgUrl) {
    }

    @Override
    public void setImage(int imgRes) {

    }

    @Override
    public void setImageJumpUrl(String url) {

    }

    @Override
    public void setImageClickListener(View.OnClickListener listener) {

    }

    @Override
    public void setPrimaryTitle(CharSequence title) {
        // The title is only stored; it is shown or hidden at the next notifyDataSetChanged.
        mTitle = title;
    }

    @Override
    public void setMenus(List<IMenu> menus) {
        // The caller's list is kept by reference, so later changes to it appear at the next
        // rebuild.
        mMenus = menus;
    }

    @Override
    public void setClickItemDismiss(boolean dismiss) {
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setClickItemDismiss(dismiss);
        }
    }

    @Override
    public void setScene(String scene) {
        mScene = scene;
        // Stored for the cancel report and also pushed to the proxy for click reports.
        mMpIClickSProxyListener.setScene(mScene);
    }

    /**
     * @param handler 预处理类
     */
    @Override
    public void setTopImagePreHandler(TopImagePreHandler handler) {
    }

    @Override
    public void setSpmid(String spmid) {
        mSpmid = spmid;
        mMpIClickSProxyListener.setSpmid(mSpmid);
    }

    @Override
    public void setShareId(String id) {
        mMpIClickSProxyListener.setShareId(id);
        // Kept locally for the show and cancel reports as well as passed to the proxy.
        mShareId = id;
    }

    @Override
    public void setShareType(String shareType) {
        mMpIClickSProxyListener.setShareType(shareType);
        mShareType = shareType;
    }

    @Override
    public void setShareCallBack(ShareHelperV2.Callback callback) {
        // The proxy receives the activity resolved from this view's context, not the raw context.
        mMpIClickSProxyListener.setShareCallBack(ThemeUtils.getWrapperActivity(getContext()), callback);
    }

    @Override
    public void setShareOnlineParams(ShareOnlineParams onlineParams) {
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setShareOnlineParams(onlineParams);
        }
    }

    @Override
    public void setReportExtras(HashMap<String, String> map) {
        // The extras are used by the exposure report in show() and are also forwarded for click
        // reports.
        mReportExtras = map;
        if (mMpIClickSProxyListener != null) {
            mMpIClickSProxyListener.setReportExtras(map);
        }
    }

    @Override
    public void cancel() {
        /**
         * 页面点击取消按钮
         */
        SuperMenuReportHelper.EventV2.obtainCancel(mSpmid, mScene, mShareId, mShareType).report();
        // The cancel event is reported before dismiss(), so it is sent even when mDismissOnClick
        // keeps the panel visible.
        dismiss();
    }

    @Override
    public void dismiss() {
        // When this is false the view stays VISIBLE, so isShowing() still returns true after
        // dismiss.
        if (mDismissOnClick) {
            setVisibility(View.GONE);
        }

        if (mMenuVisibilityListener != null) {
            mMenuVisibilityListener.onDismiss();
        }
    }

    @Override
    public void show() {
        // Visibility is set first, then rows are rebuilt, then the exposure report is sent with
        // mMenus (not the merged landscape list), and only then is onShow called.
        setVisibility(View.VISIBLE);
        notifyDataSetChanged();
        SuperMenuReportHelper.reportShareShow(mSpmid, mShareId, mShareType, mMenus, mReportExtras);
        if (mMenuVisibilityListener != null) {
            mMenuVisibilityListener.onShow();
        }
    }

    /**
     * 判断 MenuView 是否正在展示
     */
    @Override
    public boolean isShowing() {
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public void notifyDataSetChanged() {
        // Orientation is read at each rebuild, so after a rotation the rows reflect the new layout
        // only once this method runs again.
        boolean isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            List<IMenu> menus = adpLandscapeMenus();
            mAdapter.update(menus);
        } else {
            mAdapter.update(mMenus);
        }
        // Old rows must be removed before items are re-added, or each rebuild would append
        // duplicates.
        mRecycler.removeAllViews();

        int count = mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            addItem(i);
        }

        // TextUtils.isEmpty treats both null and "" as empty, and in either case the title is
        // hidden.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleTv.setVisibility(VISIBLE);
            mTitleTv.setText(mTitle);
            // LinkMovementMethod lets ClickableSpans in the title react to taps.
            mTitleTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTitleTv.setVisibility(GONE);
        }
    }

    private List<IMenu> adpLandscapeMenus() {
        // All menus are flattened into one MenuImpl whose title is the first non-empty title
        // found. For example, menu A (no title, 3 items) and menu B (titled, 2 items) give one
        // menu with B's title and 5 items, A's first. An empty mMenus still yields a list holding
        // one empty menu.
        List<IMenu> menus = new ArrayList<>();
        IMenu menu = new MenuImpl(getContext());
        for (IMenu org : mMenus) {
            if (TextUtils.isEmpty(menu.getTitle())) {
                CharSequence title = org.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    menu.setTitle(title);
                }
            }
            for (IMenuItem orgItem : org.getMenuItems()) {
                menu.addMenuItem(orgItem);
            }
        }
        menus.add(menu);
        return menus;
    }

    private void addItem(int pos) {
        // This repeats RecyclerView's create-then-bind cycle by hand, and the view is attached
        // before onBindViewHolder runs.
        int type = mAdapter.getItemViewType(pos);
        MenuViewAdapter.MenuHolder vh = mAdapter.onCreateViewHolder(mRecycler, type);
        mRecycler.addView(vh.itemView);
        mAdapter.onBindViewHolder(vh, pos);
    }

    @Nullable
    public View findViewItem(final IMenuItem item) {
        int count = mRecycler.getChildCount();
        for (int pos = 0; pos < count; pos++) {
            // Rows without a nested RecyclerView return null here and are skipped.
            RecyclerView recyclerView = mRecycler.getChildAt(pos).findViewById(com.bilibili.app.comm.supermenu.R.id.recycler);
            if (recyclerView != null) {
                // findViewWithTag matches a descendant whose tag equals item, and a RecyclerView
                // only holds its attached children, so items scrolled out of view are not found.
                View ret = recyclerView.findViewWithTag(item);
                if (ret != null) {
                    return ret;
                }
            }
        }

        // Null is returned when no row shows the item, including before the first rebuild.
        return null;
    }
}
