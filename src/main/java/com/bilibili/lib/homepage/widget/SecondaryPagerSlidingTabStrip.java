/*
 * Builds a horizontally scrolling row of tabs from a ViewPager's adapter and draws an indicator
 * bar under the current tab that slides between tabs as the pager scrolls. setViewPager registers
 * the inner PageListener and calls notifyDataSetChanged, which rebuilds the tab views, applies
 * styles and colors, and after the next global layout marks the current tab selected and scrolls
 * to it. PageListener keeps currentPosition and currentPositionOffset in step with the pager;
 * onDraw reads both to place the indicator, and scrollToChild uses them to keep the current tab in
 * view. Text-size animation, per-tab dots, badges through BadgeManager and theme tinting of the
 * indicator all work on the same tab views.
 */
package com.bilibili.lib.homepage.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.SparseArrayCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.widget.badge.BadgeManager;
import com.bilibili.lib.homepage.widget.badge.IBadgeView;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.bilibili.magicasakura.widgets.TintTextView;
import com.bilibili.magicasakura.widgets.Tintable;

import java.lang.reflect.Field;

/**
 * Implements Tintable so tint() can re-resolve the indicator color from its color resource when
 * the theme changes.
 */
public class SecondaryPagerSlidingTabStrip extends HorizontalScrollView implements Tintable {

    /**
     * Default for maxSparseCount; the pstsTabSparseCount attribute can replace it in init.
     */
    private static final int MAX_SPARSE_COUNT = 3;
    /**
     * Length in milliseconds of the text-size animation run by startTextUpdateAnimator.
     */
    private static final int TEXT_ANIMATOR_DURATION = 150;
    /**
     * Receives every pager callback after PageListener has updated the strip itself.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    private final PageListener pageListener = new PageListener();
    /**
     * Set to the adapter's page count before any tab view is added, so addTab sees the final
     * count; drawing, scrolling and the style loops all bound themselves by it.
     */
    private int tabCount;
    /**
     * tab 数目不超过该值时使用带间距的布局参数
     */
    private int maxSparseCount = MAX_SPARSE_COUNT;
    /**
     * Index of the tab the indicator starts from; written by onPageScrolled, by the post-layout
     * callback, by setViewPager and by state restore.
     */
    private int currentPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next tab, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;
    private Paint rectPaint;
    private int indicatorColor = 0xFF666666;
    /**
     * Starts as a dp count and is converted to pixels in init; scrollToChild subtracts it so the
     * target tab sits this far from the left edge.
     */
    private int scrollOffset = 52;
    /**
     * Like the fields below it, a dp value turned into pixels in init before the XML attributes
     * are read.
     */
    private int indicatorHeight = 8;
    /**
     * Besides its name, read by getLineOffset as the indicator's half-width when the indicator
     * does not wrap its content.
     */
    private int tabPadding = 24;
    /**
     * Used as the left and right margin of every tab when the sparse layout is chosen.
     */
    private int sparseSpacing = 7;
    /**
     * Last x passed to scrollTo; lets scrollToChild skip repeated scrolls to the same spot.
     */
    private int lastScrollX = 0;

    private int tabTextAppearance;
    private int tabBackgroundResId = 0;

    private boolean textAllCaps = true;

    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Gap in pixels between the bottom of the indicator and the bottom of the strip.
     */
    private int mIndicatorBottomMargin;
    /**
     * Turns on the larger bold selected title, its size animation, and the extra top margin
     * applied in generateTab.
     */
    private boolean mTextDynamicUpdate;
    /**
     * 8dp top margin given to each title in generateTab when mTextDynamicUpdate is on.
     */
    private int mTopMargin;
    /**
     * Pixel size of the selected title; 0 disables the selected style and animation, and it is
     * also the size at which measureTabItemWidth measures text.
     */
    private float mTabSelectedSize;
    /**
     * Taken from the textSize of tabTextAppearance; stays 0 if the appearance has none, which
     * keeps onPageSelected from animating.
     */
    private float mTabNormalSize;
    /**
     * Resource id of the indicator color; 0 means the color is fixed and tint() leaves it alone.
     */
    @ColorRes
    private int colorId;

    private TabClickListener tabClickListener;
    private PageReselectedListener reselectedListener;
    private OnTabLayoutCompleteListener onTabLayoutCompleteListener;

    private TabDotConfig tabDotConfig;


    private BadgeManager mBadgeManager;

    /*根据内容缩放，默认为 false*/
    private boolean indicatorWrapContent;
    /**
     * 指示器wrap时的偏移量，在原有基础上的像素偏移
     */
    private int indicatorWrapOffset;
    /**
     * tab item 在仅有TextView时获取内容宽度使用，作为缓存
     */
    private SparseArrayCompat<Float> cacheItemContentWidth;
    /**
     * Both layout-param objects are created once in init and shared by every tab added with them.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams sparseTabLayoutParams;
    /**
     * When non-null, applied to every title in place of the theme selector.
     */
    @Nullable
    private ColorStateList mTabTextColor;
    /**
     * When true, onLayout repositions the tab container around the horizontal center of the root
     * view.
     */
    private boolean mCenterScreen;
    private TabShowListener mTabAddListener;

    private boolean mTintable = true;

    public SecondaryPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public SecondaryPagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /**
     * The shorter constructors chain here with null attributes and a 0 default style.
     */
    public SecondaryPagerSlidingTabStrip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        cacheItemContentWidth = new SparseArrayCompat<>();
        mBadgeManager = new BadgeManager(2);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabsContainer.setLayoutParams(containerParams);
        tabsContainer.setClipChildren(false);
        tabsContainer.setGravity(Gravity.CENTER);
        // 12dp side padding; it only survives in edit mode, because the attribute read below
        // always resets the padding, to 0 when the attribute is absent.
        int padding = (int) (getResources().getDisplayMetrics().density * 12);
        tabsContainer.setPadding(padding, 0, padding, 0);
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converting the dp defaults first means the fallbacks handed to getDimensionPixelSize
        // below are already in pixels.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
        sparseSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sparseSpacing, dm);
        mTopMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);

        // In the layout editor, attributes, paint and tab layout params are left unset; onDraw
        // also returns early in edit mode.
        if (isInEditMode()) {
            return;
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SecondaryPagerSlidingTabStripHomrpage);
        try {
            colorId = array.getResourceId(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsIndicatorColor, 0);
            // With no color resource the default gray stays; otherwise the color is resolved
            // through ThemeUtils so it follows the current theme.
            indicatorColor = colorId == 0 ? indicatorColor : ThemeUtils.getColorById(context, colorId);
            indicatorHeight = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsIndicatorHeight, indicatorHeight);
            tabPadding = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabPaddingLeftRight, tabPadding);
            sparseSpacing = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabSparseSpacing, sparseSpacing);
            maxSparseCount = array.getInteger(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabSparseCount, maxSparseCount);

            tabBackgroundResId = array.getResourceId(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabBackground, tabBackgroundResId);
            scrollOffset = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsScrollOffset, scrollOffset);
            textAllCaps = array.getBoolean(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTextAllCaps, textAllCaps);
            tabTextAppearance = array.getResourceId(R.styleable.SecondaryPagerSlidingTabStripHomrpage_android_textAppearance, R.style.TextAppearance_App_Title);

            // Overrides the 12dp container padding set above.
            int paddingLeftRight = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabLayoutPadding, 0);
            tabsContainer.setPadding(paddingLeftRight, 0, paddingLeftRight, 0);

            indicatorWrapContent = array.getBoolean(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsIndicatorWrapContent, indicatorWrapContent);
            indicatorWrapOffset = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsIndicatorWrapOffset, 0);
            mTextDynamicUpdate = array.getBoolean(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTextDynamicUpdate, false);

            mIndicatorBottomMargin = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsIndicatorBottomMargin, 0);
            // The integer pixel size is stored in a float field; when the attribute is missing it
            // is 0.
            mTabSelectedSize = array.getDimensionPixelSize(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabSelectedTitleSize, 0);
            mCenterScreen = array.getBoolean(R.styleable.SecondaryPagerSlidingTabStripHomrpage_pstsTabCenterScreen, false);
        } finally {
            array.recycle();
        }

        // Reads only textSize from the chosen text appearance to obtain the unselected title size.
        TypedArray a = context.obtainStyledAttributes(tabTextAppearance, R.styleable.TextAppearance);
        try {
            int textSizeIndex = R.styleable.TextAppearance_android_textSize;
            if (a.hasValue(textSizeIndex)) {
                mTabNormalSize = a.getDimensionPixelSize(textSizeIndex, 0);
            }
        } finally {
            a.recycle();
        }

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        defaultTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sparseTabLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sparse tabs get sparseSpacing on both sides, e.g. 7dp at density 3 gives 21px of margin
        // on each side.
        sparseTabLayoutParams.leftMargin = sparseTabLayoutParams.rightMargin = sparseSpacing;
    }

    /**
     * Icon tabs are TintImageView instances, so their images can follow theme tinting.
     */
    private void addIconTab(final int position, int resId) {
        ImageView imageView = new TintImageView(getContext());
        imageView.setImageResource(resId);
        addTab(position, imageView);
    }

    protected void addTextTab(final int position, CharSequence text) {
        View tabView = generateTab(position, text);
        addTab(position, tabView);
    }

    /**
     * Does nothing here, so a CustomTabProvider adapter adds no tab views unless this method is
     * overridden to build a view and pass it to addTab.
     */
    protected <T> void addCustomTab(final int position, T data) {

    }

    /**
     * The position stored as the tag is what getPosition and the click handler read back, so it
     * must match the view's index in the container.
     */
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        tabView.setTag(position);
        tabView.setOnClickListener(mTabClick);
        // Chooses sparse params when the total tab count is at most maxSparseCount: with the
        // default of 3, three tabs are spaced out and four use the plain wrap-content params.
        int spw = tabCount > maxSparseCount ? 0 : 1;
        tabsContainer.addView(tabView, position, spw > 0 ? sparseTabLayoutParams : defaultTabLayoutParams);
        if (mTabAddListener != null) {
            // Called once per tab, after the view has been added to the container.
            mTabAddListener.onTabShow(position);
        }
    }

    /**
     * Inflates the tab layout and fills its title and dot; the layout-params cast assumes the
     * title's parent in that layout is a ConstraintLayout.
     */
    protected View generateTab(int position, CharSequence text) {
        ViewGroup view = (ViewGroup) View.inflate(getContext(), R.layout.bili_app_list_item_homepage_tab, null);
        TextView tab = view.findViewById(R.id.tab_title);
        View dotView = view.findViewById(R.id.tab_dot);
        tab.setText(text);
        tab.setIncludeFontPadding(false);
        if (mTextDynamicUpdate) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tab.getLayoutParams();
            layoutParams.topMargin = mTopMargin;
            tab.setLayoutParams(layoutParams);
        }
        // Dot visibility is decided once here; changeDot evaluates the config again for a single
        // tab later.
        if (tabDotConfig != null && tabDotConfig.showTabDot(position)) {
            dotView.setVisibility(VISIBLE);
        } else {
            dotView.setVisibility(GONE);
        }
        return view;
    }

    /**
     * Returns -1 for views without an Integer tag, which makes getLineOffset fall back to
     * tabPadding.
     */
    private int getPosition(View view) {
        Object obj = view.getTag();
        return obj instanceof Integer ? (int) obj : -1;
    }

    /**
     * Clears the tabs and width cache first, so without a pager or adapter the strip ends up empty
     * instead of showing stale tabs.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = 0;
        cacheItemContentWidth.clear();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each adapter type is checked in order: icon provider, then custom provider, then the
        // page title as plain text.
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            if (adapter instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) adapter).getPageIconResId(i));
            } else if (adapter instanceof CustomTabProvider) {
                addCustomTab(i, ((CustomTabProvider) adapter).getTabData(i));
            } else {
                addTextTab(i, adapter.getPageTitle(i));
            }
        }
        // Styles are applied before colors, because setTextAppearance in the style pass can reset
        // the text color.
        updateTabStyles();
        updateTabColor();

        // Child positions are known only after layout, so selecting and scrolling to the current
        // tab waits for the next global layout; the listener removes itself first so it runs once
        // per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    //noinspection deprecation
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (pager == null) {
                    return;
                }
                // Takes the pager's current item again, since it may have changed between the
                // rebuild and the layout pass.
                currentPosition = pager.getCurrentItem();
                View currentTab = tabsContainer.getChildAt(currentPosition);
                if (currentTab != null) {
                    currentTab.setSelected(true);
                    scrollToChild(currentPosition, 0);
                }
                if (onTabLayoutCompleteListener != null) {
                    onTabLayoutCompleteListener.onTabLayoutComplete(tabsContainer);
                }
            }
        });
    }

    /**
     * Scrolls so the tab at position, moved right by offset pixels, sits scrollOffset pixels from
     * the left edge; HorizontalScrollView.scrollTo clamps the value to the scrollable range.
     */
    private void scrollToChild(int position, int offset) {

        if (tabCount == 0) {
            return;
        }

        View view = tabsContainer.getChildAt(position);
        // A missing child leaves only the offset; e.g. a tab whose left is 600 with offset 0 and
        // scrollOffset 156 gives a target of 444.
        int newScrollX = view == null ? offset : view.getLeft() + offset;

        // The first tab at rest is not shifted by scrollOffset, so the strip can return fully to
        // its start.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }

        // Skips scrollTo when the target equals the last one requested.
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Draws the indicator centered on the current tab with half-width from getLineOffset, and
     * blends it toward the next tab while the pager is between pages.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();
        // draw indicator line

        rectPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabsContainer.getChildAt(currentPosition);
        // Tab coordinates are relative to the container, so its own left is added to place the
        // indicator in this view's content.
        int left = tabsContainer.getLeft();
        float marginOffset = getLineOffset(currentTab);
        // Integer division: a tab from 100 to 251 has center 175 before the container left is
        // added.
        float center = ((currentTab.getRight() + currentTab.getLeft()) / 2) + left;// current tab center
        float lineLeft = center - marginOffset;
        float lineRight = center + marginOffset;

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {

            // Interpolates both edges: with offset 0.25, a current line from 100 to 200 and a next
            // line from 300 to 380 give 150 to 245.
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            marginOffset = getLineOffset(nextTab);

            center = ((nextTab.getRight() + nextTab.getLeft()) / 2) + left;// next tab center
            final float nextTabLeft = center - marginOffset;
            final float nextTabRight = center + marginOffset;

            lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
            lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
        }

        // The bar spans indicatorHeight pixels, ending mIndicatorBottomMargin above the bottom
        // edge.
        canvas.drawRect(lineLeft, height - mIndicatorBottomMargin - indicatorHeight, lineRight, height - mIndicatorBottomMargin, rectPaint);
    }

     /**
      * Returns the indicator's half-width: tabPadding unless wrapping is on, otherwise half of the
      * measured title width plus indicatorWrapOffset, e.g. width 60 and offset 10 give 35, a 70px
      * bar.
      */
     protected float getLineOffset(View view) {
        if (!indicatorWrapContent) {
            return tabPadding;
        }
        final int pos = getPosition(view);
        if (pos < 0) {
            return tabPadding;
        }
        // A cached value of 0 or less counts as missing and is measured again;
        // resetCacheItemContentWidth relies on this by storing 0.
        Float width = cacheItemContentWidth.get(pos);
        if (width == null || width <= 0) {
            width = measureTabItemWidth(view);
        }
        // A failed measurement falls back to tabPadding and is not cached, so the next draw tries
        // again.
        if (width <= 0) {
            return tabPadding;
        }
        cacheItemContentWidth.put(pos, width);
        return (width + indicatorWrapOffset) / 2f;
    }

    /**
     * TextView 获取测量宽度使用，按选中字号测量
     */
    protected float measureTabItemWidth(View view) {
        // No title view returns 0, which getLineOffset turns into the tabPadding fallback.
        TextView tv = view.findViewById(R.id.tab_title);
        if (tv == null) {
            return 0;
        }
        float textSize = tv.getPaint().getTextSize();

        // The paint size is changed only for the measurement and restored right after, so the
        // shown text is unaffected.
        tv.getPaint().setTextSize(mTabSelectedSize);
        float len = tv.getPaint().measureText(tv.getText(), 0, tv.length());

        tv.getPaint().setTextSize(textSize);

        return len;
    }

    /**
     * Badges are anchored to the tab's title view.
     */
    protected View findAnchorView(ViewGroup tabRoot) {
        return tabRoot.findViewById(R.id.tab_title);
    }


    /**
     * Stores 0 so the next getLineOffset call for that position measures the title again, e.g.
     * after its text changes.
     */
    protected void resetCacheItemContentWidth(int position) {
        if (position >= 0) {
            cacheItemContentWidth.put(position, 0f);
        }
    }

    /**
     * Called for each tab in onPageSelected before that tab's selected state is updated; it does
     * nothing here.
     */
    protected void onTabSelectedChange(View view, int selectedPosition, int currentPosition) {

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {

        // The cast assumes the state came from onSaveInstanceState below.
        SavedState savedState = (SavedState) state;
        currentPosition = savedState.currentPosition;
        Parcelable superState = savedState.getSuperState();
        // auto layout_direction support hack: always restore as LTR
        try {
            // getDeclaredField looks only at the runtime class of the super state; if the field is
            // absent or cannot be set, the exception is swallowed and the super state is restored
            // unchanged.
            Field isLayoutRtlField = superState.getClass().getDeclaredField("isLayoutRtl");
            isLayoutRtlField.setBoolean(superState, false);
        } catch (Exception e) {
            //ignore
        }
        super.onRestoreInstanceState(superState);

        requestLayout();
    }

    /**
     * Wraps the superclass state with currentPosition so the indicator position survives
     * recreation.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPosition = currentPosition;
        return savedState;
    }

    public boolean isTextAllCaps() {
        return textAllCaps;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    /**
     * The bound check uses tabCount, the adapter count, not the container's child count.
     */
    public View getTabAt(int position) {
        if (position >= tabCount || position < 0) {
            throw new ArrayIndexOutOfBoundsException("index=" + position + ",length=" + tabCount);
        }
        return tabsContainer.getChildAt(position);
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public int getTabBackground() {
        return tabBackgroundResId;
    }

    public int getTabPaddingLeftRight() {
        return tabPadding;
    }

    public int getTabTextAppearance() {
        return tabTextAppearance;
    }

    public void setAllCaps(boolean textAllCaps) {
        this.textAllCaps = textAllCaps;
    }

    public int getTabCount() {
        return tabCount;
    }


    /**
     * While disabled the strip neither intercepts nor handles touches, so it cannot be scrolled by
     * dragging.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }

    /**
     * With mCenterScreen on, relays the tab container so its center lines up with the root view's
     * center, whichever side of that center the strip extends further on.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mCenterScreen) {
            int w = r - l;
            // cw is the distance from this view's left edge to the root's center; e.g. root 1080
            // wide and l=100 give cw=440.
            int cw = getRootView().getWidth() / 2 - l;
            // Example: w=980, cw=440, and 540 exceeds 440, so the container spans 0 to 880 with
            // its center at 440.
            if (w - cw > cw) {
                tabsContainer.layout(0, 0, cw * 2, b - t);
            } else {
                // Example: l=0, r=700, cw=540 give a span of 380 to 700, whose center is again
                // 540.
                tabsContainer.layout(l - r + cw * 2, 0, w, b - t);
            }
        }

    }

    /**
     * Passes the new state to each tab view before the strip itself; repeating the current state
     * does nothing.
     */
    @Override
    public void setEnabled(boolean enable) {
        if (isEnabled() == enable) {
            return;
        }
        int c = getTabCount();
        for (int i = 0; i < c; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setEnabled(enable);
        }
        super.setEnabled(enable);
    }

    /**
     * Make sure that the {@code viewPager} is already attached to an adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer moves this strip; passing null only
        // detaches and leaves the existing tabs in place.
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = viewPager;
        if (pager == null) {
            return;
        }
        // The adapter must already be set, since notifyDataSetChanged below builds the tabs from
        // it.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.addOnPageChangeListener(pageListener);
        currentPosition = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Only one delegate is kept; a new call replaces the old one.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Leaves colorId as it is, so a later tint() with a nonzero colorId can replace this color
     * with the themed one.
     */
    @Deprecated
    public void setIndicatorColor(@ColorInt int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Keeps the resource id so tint() can resolve it through the theme later; here it is resolved
     * with no theme.
     */
    public void setIndicatorColorResource(@ColorRes int resId) {
        colorId = resId;
        this.indicatorColor = ResourcesCompat.getColor(getResources(), resId, null);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    /**
     * The value is used as pixels and takes effect on the next scrollToChild.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    /**
     * Stored only; applied to the tabs by the next updateTabStyles, from notifyDataSetChanged or
     * the two setters that call it.
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
    }

    /**
     * The new value changes the indicator half-width in getLineOffset; updateTabStyles also
     * reapplies backgrounds and text styles.
     */
    public void setTabPaddingLeftRight(int paddingPx) {
        this.tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTextColor(ColorStateList colorList) {
        mTabTextColor = colorList;
        updateTabColor();
    }

    /**
     * Back to the theme selector on TintTextView titles; plain TextView titles keep the colors
     * they last had.
     */
    public void resetTextColor() {
        mTabTextColor = null;
        updateTabColor();
    }

    public void setTabTextAppearance(int resId) {
        this.tabTextAppearance = resId;
        updateTabStyles();
    }

    public void setTabShowListener(TabShowListener listener) {
        mTabAddListener = listener;
    }

    public void setTintable(boolean tintable) {
        mTintable = tintable;
    }

    /**
     * Walks each tab, styling a TextView directly or searching a ViewGroup recursively; only the
     * tab at currentPosition gets the selected style.
     */
    private void updateTabStyles() {
        for (int i = 0; i < this.tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setBackgroundResource(tabBackgroundResId);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                updateTextViewStyle(tab, i == currentPosition);
            } else if (v instanceof ViewGroup) {
                updateViewGroupStyle((ViewGroup) v, i == currentPosition);
            }
        }
    }

    private void updateTabColor() {
        for (int i = 0; i < this.tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                updateTextViewColor(tab);
            } else if (v instanceof ViewGroup) {
                updateViewGroupColor((ViewGroup) v);
            }
        }
    }

    /**
     * Only views with the tab_title id are colored: a custom color list comes first, otherwise
     * TintTextView titles get the theme selector.
     */
    private void updateTextViewColor(TextView tab) {
        if (tab.getId() != R.id.tab_title) {
            return;
        }
        if (mTabTextColor != null) {
            tab.setTextColor(mTabTextColor);
        } else if (tab instanceof TintTextView) {
            ((TintTextView) tab).setTextColorById(R.color.selector_subtab_title);
        }
    }

    private void updateTextViewStyle(TextView tab, boolean selected) {
        if (tab.getId() != R.id.tab_title) {
            return;
        }
        // setTextAppearance resets the size and typeface, so unselected titles return to the
        // appearance's size on every pass.
        tab.setTextAppearance(tab.getContext(), tabTextAppearance);

        if (textAllCaps) {
            tab.setAllCaps(true);
        }
        // The bold selected size is applied only when a selected size exists and dynamic text
        // updates are on.
        if (selected && mTabSelectedSize > 0 && mTextDynamicUpdate) {
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabSelectedSize);
            tab.setTypeface(null, android.graphics.Typeface.BOLD);
        }
    }

    /**
     * Recurses through nested groups so titles at any depth get their color.
     */
    private void updateViewGroupColor(ViewGroup vg) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                updateTextViewColor(tab);
            } else if (v instanceof ViewGroup) {
                updateViewGroupColor((ViewGroup) v);
            }
        }
    }

    /**
     * Recurses like updateViewGroupColor, passing the same selected flag to every title inside the
     * tab.
     */
    private void updateViewGroupStyle(ViewGroup vg, boolean selected) {
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                updateTextViewStyle(tab, selected);
            } else if (v instanceof ViewGroup) {
                updateViewGroupStyle((ViewGroup) v, selected);
            }
        }
    }

    /**
     * 选中状态切换时，文字在普通字号与选中字号之间的动画
     *
     * @param tv
     * @param selected 是否切换为选中状态
     */
    public void startTextUpdateAnimator(@NonNull final TextView tv, final boolean selected) {
        // Posted to the title's message queue, so the animator starts on the UI thread after the
        // current pass; the typeface changes only when the size change ends.
        tv.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator valueAnimator;
                if (selected) {
                    valueAnimator = ValueAnimator.ofFloat(mTabNormalSize, mTabSelectedSize).setDuration(TEXT_ANIMATOR_DURATION);
                } else {
                    valueAnimator = ValueAnimator.ofFloat(mTabSelectedSize, mTabNormalSize).setDuration(TEXT_ANIMATOR_DURATION);
                }
                // Each frame sets the size in pixels, e.g. from 42 to 48 when selecting if those
                // are the normal and selected sizes.
                valueAnimator.addUpdateListener(animation -> tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) animation.getAnimatedValue()));
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (selected) {
                            tv.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            tv.setTypeface(Typeface.DEFAULT);
                        }
                    }
                });
                valueAnimator.start();
            }
        });
    }

    public void setOnTabLayoutCompleteListener(OnTabLayoutCompleteListener listener) {
        this.onTabLayoutCompleteListener = listener;
    }

    public void setOnTabClickListener(TabClickListener l) {
        tabClickListener = l;
    }

    public void setOnPageReselectedListener(PageReselectedListener l) {
        reselectedListener = l;
    }

    /**
     * Clicking the current tab only notifies reselectedListener; any other tab notifies
     * tabClickListener first and then switches the pager, smoothly only within two pages, so 0 to
     * 2 animates and 0 to 3 jumps.
     */
    private View.OnClickListener mTabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set to the tab's index in addTab.
            int index = (int) v.getTag();
            if (pager == null) {
                return;
            }

            int currentItem = pager.getCurrentItem();
            if (currentItem == index) {
                if (reselectedListener != null) {
                    reselectedListener.onReselected(index);
                }
                return;
            }

            if (tabClickListener != null) {
                tabClickListener.onTabClick(index);
            }

            // only scroll smoothly to nearby pages
            pager.setCurrentItem(index, Math.abs(currentItem - index) < 3);
        }
    };

    /**
     * Only a color given as a resource and with tinting enabled is re-resolved, and the strip
     * redraws only when the color actually changed.
     */
    @Override
    public void tint() {
        if (colorId != 0 && mTintable) {
            int color = ThemeUtils.getColorById(getContext(), colorId);
            if (color != indicatorColor) {
                setIndicatorColor(color);
            }
        }
    }

    /**
     * Re-evaluates the dot config for one tab; a missing tab or dot view is ignored.
     */
    public void changeDot(int position) {
        View view = tabsContainer.getChildAt(position);
        if (view == null) {
            return;
        }
        View dotView = view.findViewById(R.id.tab_dot);
        if (dotView == null) {
            return;
        }
        if (tabDotConfig != null && tabDotConfig.showTabDot(position)) {
            dotView.setVisibility(VISIBLE);
        } else {
            dotView.setVisibility(GONE);
        }
    }

    /**
     * Affects tabs built afterwards and later changeDot calls, not dots already shown.
     */
    public void setTabDotConfig(TabDotConfig config) {
        tabDotConfig = config;
    }

    /**
     * The bound check keeps getTabAt from throwing; the tab root is assumed to be a ViewGroup, and
     * the badge view may be null when the tab has none.
     */
    public void showBadge(int index, Badge badge) {
        if (index < getTabCount() && index >= 0) {
            ViewGroup tabRoot = (ViewGroup) getTabAt(index);
            View anchorView = findAnchorView(tabRoot);
            IBadgeView badgeView = findBadgeView(tabRoot);
            mBadgeManager.show(badgeView, anchorView, tabRoot, badge);
        }
    }

    @Nullable
    private IBadgeView findBadgeView(ViewGroup tabRoot) {
        int count = tabRoot.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = tabRoot.getChildAt(i);
            if (v instanceof IBadgeView) {
                return (IBadgeView) v;
            }
        }
        return null;
    }

    public void hideBadge(int index) {
        if (index < getTabCount() && index >= 0) {
            ViewGroup tabRoot = (ViewGroup) getTabAt(index);
            mBadgeManager.detach(findBadgeView(tabRoot));
        }
    }

    /**
     * Called from addTab with each new tab's position.
     */
    public interface TabShowListener {
        void onTabShow(int position);
    }

    /**
     * When the adapter implements this, the data for each index is handed to addCustomTab.
     */
    public interface CustomTabProvider<T> {
        T getTabData(int index);
    }

    /**
     * Checked before CustomTabProvider; each page's drawable resource becomes an icon tab.
     */
    public interface IconTabProvider {
        int getPageIconResId(int index);
    }

    /**
     * Fired when the user taps the tab that is already current.
     */
    public interface PageReselectedListener {
        void onReselected(int index);
    }

    /**
     * Fired when another tab is tapped, before the pager moves.
     */
    public interface TabClickListener {
        void onTabClick(int index);
    }

    /**
     * Fired once after the first layout that follows each rebuild, with the tab container.
     */
    public interface OnTabLayoutCompleteListener {
        void onTabLayoutComplete(ViewGroup group);
    }

    /**
     * Consulted in generateTab and changeDot to decide whether a tab's dot is visible.
     */
    public interface TabDotConfig {
        boolean showTabDot(int position);
    }

    /**
     * Mirrors pager movement into the strip, then forwards each callback to delegatePageListener.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles, snaps the strip to the current item with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores positions past the built tabs, such as while the pager has more pages than
            // views.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View currentTab = tabsContainer.getChildAt(position);

            // Converts the fraction to pixels across the current tab, e.g. 0.5 on a 200px tab
            // gives 100.
            int offsetPixels = currentTab != null ? (int) (positionOffset * currentTab.getWidth()) : 0;

            scrollToChild(position, offsetPixels);
            invalidate();

            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                View v = tabsContainer.getChildAt(i);
                // Animation needs both sizes known; the newly selected title grows, the previously
                // selected one shrinks, and others snap to the normal regular size.
                if (mTextDynamicUpdate && mTabSelectedSize > 0 && mTabNormalSize > 0) {
                    TextView textView = v.findViewById(R.id.tab_title);
                    if (textView != null) {
                        if (position == i) {
                            startTextUpdateAnimator(textView, true);
                        } else if (v.isSelected()) {
                            startTextUpdateAnimator(textView, false);
                        } else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabNormalSize);
                            textView.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }
                // The hook sees each tab before its selected flag changes.
                onTabSelectedChange(v, i, position);
                v.setSelected(position == i);
            }

            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Stores currentPosition after the base state; the Parcel constructor reads them back in the
     * same order.
     */
    static class SavedState extends BaseSavedState {
        int currentPosition;

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPosition);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentPosition = in.readInt();
        }
    }
}
