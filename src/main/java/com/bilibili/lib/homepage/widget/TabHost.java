/*
 * Bottom tab bar that keeps one child view per TabInfo inside a LinearLayout, where the child
 * index is the tab position. mTabs and the container children are kept in step by addTab and
 * setTabs. Selection is tracked as a position and a view id. Clicks, setCurrentItem, setTabs and
 * state restore all route through setChecked, which sets each child's selected flag and reloads
 * its text color and icons. Async icon loaders compare against that flag so stale results are
 * dropped. Two looks exist: the default theme with tinted or URL icons, and a Garb skin with
 * per-position PNG or SVGA icons and a background image. onThemeChanged and onThemeChangedWhitGarb
 * switch existing children between the two looks while the view is attached.
 */
package com.bilibili.lib.homepage.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.bilibili.lib.homepage.MainImageExtension;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.ThemeWatcher;
import com.bilibili.lib.homepage.widget.badge.IBadgeView;
import com.bilibili.lib.homepage.widget.badge.IPositionStrategy;
import com.bilibili.lib.image2.BiliImageLoader;
import com.bilibili.lib.image2.bean.DecodedImageHolder;
import com.bilibili.lib.image2.bean.ImageDataSource;
import com.bilibili.lib.image2.bean.ImageDataSubscriber;
import com.bilibili.lib.image2.bean.ImageInfo;
import com.bilibili.lib.image2.bean.ImageLoadingDefaults;
import com.bilibili.lib.image2.bean.ImageLoadingListener;
import com.bilibili.lib.image2.bean.StaticBitmapImageHolder;
import com.bilibili.lib.image2.view.BiliImageView;
import com.bilibili.lib.image2.view.legacy.StaticImageView2;
import com.bilibili.lib.ui.garb.Garb;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.lib.ui.garb.GarbWatcher;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Listens to both theme and Garb changes, but only between onAttachedToWindow and
 * onDetachedFromWindow.
 */
public class TabHost extends TintFrameLayout implements ThemeWatcher.Observer, GarbWatcher.Observer {

    /**
     * Holds one inflated child per tab; a child's index here is the position used by mTabs, the
     * listeners and badge/bubble calls.
     */
    private LinearLayout mContainer;
    private StaticImageView2 mBgImageView;
    private View mBottomDividerView;
    /**
     * Kept parallel to mContainer's children; getTabs hands out this same list, so callers see
     * later setTabs contents.
     */
    private List<TabInfo> mTabs = new ArrayList<>();

    /**
     * View id of the selected child (TabInfo.id, or the position when that id is 0); this is what
     * SavedState persists.
     */
    private int mSelectedItemId = 0;
    /**
     * Child index of the selected tab; restored from mSelectedItemId by matching ids.
     */
    private int mSelectedItemPosition = 0;

    private OnSelectChangedListener mListener;
    /**
     * Holds only the most recently started entry animation; loadSvg ends it if it is still running
     * before loading another icon.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Created lazily on the first loadSvg call and reused afterwards.
     */
    private SVGAParser mParser;
    /**
     * Last selected state requested per SVGA view, written before each async load so a late
     * completion can tell whether its result is still wanted.
     */
    private Map<View, Boolean> mViewSelectedBooleanMap = new HashMap<>();
    private TabShowListener mTabShowLitener;

    public TabHost(Context context) {
        this(context, null);
    }

    public TabHost(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabHost(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses system display metrics rather than this view's context and truncates, e.g. 5dp at
     * density 2.75 gives 13.75, returned as 13.
     */
    public static int dp2Px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Same conversion for int input; dp2Px(10) at density 3 gives 30.
     */
    public static int dp2Px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().getDisplayMetrics());

    }

    /**
     * Runs during construction, before any tab exists, so the skin branch only sets the divider,
     * background color and background image.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.bili_app_layout_tab_host, this, true);
        mContainer = findViewById(R.id.container);
        mBgImageView = (StaticImageView2) findViewById(R.id.tab_background);
        mBottomDividerView = findViewById(R.id.bottom_tab_divider);
        Garb garb = GarbManager.getCurGarb();

        // Falls back to the default look when the skin is pure or any field the skin look needs is
        // missing: background path, either color (0 counts as unset) or icons.
        if (garb.isPure() || TextUtils.isEmpty(garb.getTailBgPath()) || garb.getTailColor() == 0 || garb.getTailSelectedColor() == 0 || garb.isBottomIconsEmpty()) {
            mBottomDividerView.setVisibility(View.VISIBLE);
            mBgImageView.setVisibility(View.GONE);
            mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Wh0));
        } else {
            onThemeChangedWhitGarb(garb);
        }
    }

    /**
     * Fallback is the TabInfo icon tinted with the tab selector. A URL load happens only when both
     * URLs are set. It picks the selected or normal URL, recolors it with SRC_IN to the secondary
     * theme color or Ga7, and uses no fade so switching state does not flash.
     */
    private void loadIcon(BiliImageView imageView, TabInfo item, boolean selected) {
        Drawable defaultDrawable = tintDrawable(item.mIcon);
        if (!TextUtils.isEmpty(item.normalIconUrl) && !TextUtils.isEmpty(item.selectedIconUrl)) {
            @ColorInt int color = ThemeUtils.getColorById(getContext(), selected ? R.color.theme_color_secondary : R.color.Ga7);
            BiliImageLoader.INSTANCE.with(getContext()).url(selected ? item.selectedIconUrl : item.normalIconUrl)
                    .thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(0, 0, false))
                    .actualImageColorFilter(color, PorterDuff.Mode.SRC_IN)
                    .placeholderImageDrawable(defaultDrawable)
                    .failureImageDrawable(defaultDrawable)
                    .fadeDuration(0)
                    .into(imageView);
        } else {
            // With no URLs the tinted drawable itself follows the view's selected state through
            // its state-list tint.
            imageView.setImageDrawable(defaultDrawable);
        }
    }

    /**
     * Loads a static skin icon. Nothing happens unless the context unwraps to a FragmentActivity
     * and the URL is non-empty. A null garb means the bitmap is shown without the entry animation,
     * which is how unselected icons are loaded.
     */
    private void loadPngImage(final Context context, final SVGAImageView imageView, String url, @Nullable final Garb garb, final boolean isSeleted) {
        Context contextWrap = ThemeUtils.getWrapperActivity(context);
        if (contextWrap instanceof FragmentActivity && !TextUtils.isEmpty(url)) {
            BiliImageLoader.INSTANCE.acquire((FragmentActivity) contextWrap)
                    .with(imageView)
                    .asDecodedImage()
                    .url(url)
                    .submit()
                    .subscribe(new ImageDataSubscriber<DecodedImageHolder<?>>() {
                        @Override
                        public void onFailure(ImageDataSource<DecodedImageHolder<?>> dataSource) {

                        }

                        @Override
                        public void onCancellation(ImageDataSource<DecodedImageHolder<?>> dataSource) {

                        }

                        @Override
                        public void onResult(ImageDataSource<DecodedImageHolder<?>> dataSource) {
                            // Drops the result if the host activity is finishing by the time
                            // decoding completes.
                            if (context == null || ((FragmentActivity) contextWrap).isFinishing()) {
                                return;
                            }

                            // 已经不是当前的图片了，不加载
                            if (imageView.isSelected() != isSeleted) {
                                return;
                            }

                            if (dataSource != null && dataSource.getResult() != null) {
                                DecodedImageHolder result = dataSource.getResult();
                                if (result instanceof StaticBitmapImageHolder) {
                                    final Bitmap bitmap = ((StaticBitmapImageHolder) result).get();
                                    if (bitmap == null) {
                                        return;
                                    }

                                    // Shows an immutable copy with the same config rather than the
                                    // bitmap held by the decoded holder.
                                    Bitmap copyBitmap = bitmap.copy(bitmap.getConfig(), false);
                                    if (copyBitmap != null) {
                                        imageView.setImageBitmap(copyBitmap);
                                        if (garb != null && garb.getHasAnimate()) {
                                            startImageViewAnimator(imageView, garb, false);
                                        }
                                    } else {
                                        onFailure(null);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Shows the skin icon for one position. Unselected icons come from getTailIconPath, and
     * selected ones from getTailIconSelectedPath. A position at or beyond the relevant list size
     * loads nothing.
     */
    private void loadSvg(final SVGAImageView imageView, final boolean isColor, @NonNull final Garb garb, final int position) {
        if (mParser == null) {
            mParser = new SVGAParser(getContext());
        }

        // Stops any pending view animation and finishes a running entry animator, so the previous
        // icon's fade does not continue onto the new one.
        imageView.clearAnimation();
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mValueAnimator.end();
        }

        // Recorded before the async work starts; onComplete below reads it back.
        mViewSelectedBooleanMap.put(imageView, isColor);

        if (!isColor) {
            if (position < garb.getTailIconPath().size()) {
                String url = garb.getTailIconPath().get(position);
                loadPngImage(getContext(), imageView, url, null, false);
            }
        } else {
            List<String> selectedPaths = garb.getTailIconSelectedPath();
            if (position < selectedPaths.size()) {
                String url = selectedPaths.get(position);
                // Only a lowercase .svga suffix takes the animated path; any other URL, including
                // a selected PNG, goes to loadPngImage with the garb so it can animate in.
                if (url.endsWith(".svga")) {
                    try {
                        // The URL must be an absolute file: URI here; only IOException, such as a
                        // missing file, is caught and printed.
                        File file = new File(URI.create(url));
                        InputStream is = new FileInputStream(file);
                        mParser.q(is, selectedPaths.get(position), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                                // Applies the result only if the latest request for this view is
                                // still the selected state; a later unselect has stored false.
                                Boolean isSelected = mViewSelectedBooleanMap.get(imageView);
                                if (isSelected == null || isSelected) {
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    imageView.setImageDrawable(drawable);
                                    if (!garb.getHasAnimate()) {
                                        // In SVGAImageView, 0 loops repeat indefinitely and 1
                                        // plays once.
                                        imageView.setLoops(garb.isAnimateLoop() ? 0 : 1);
                                        imageView.startAnimation();
                                    } else {
                                        // When the skin has an entry animation, playback starts
                                        // from that animator's onAnimationStart instead.
                                        startImageViewAnimator(imageView, garb, true);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onCacheExist() {
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    loadPngImage(getContext(), imageView, url, garb, true);
                }
            }
        }
    }

    /**
     * Always binds in the unselected look; selection is applied afterwards by selectedItem or
     * setChecked. The TabInfo stored as the icon's tag is what setChecked and onThemeChanged read
     * back to reload icons.
     */
    private void onBindView(final int position, final View itemView) {
        TabInfo item = mTabs.get(position);
        // A TabInfo id of 0 is replaced by the position, e.g. the third tab with id 0 gets view id
        // 2.
        itemView.setId(item.id == 0 ? position : item.id);
        itemView.setOnClickListener(mClickListener);

        Garb garb = GarbManager.getCurGarb();

        BiliImageView imageView = (BiliImageView) itemView.findViewById(R.id.tab_icon);
        TextView textView = (TextView) itemView.findViewById(R.id.tab_text);
        SVGAImageView svgaImageView = (SVGAImageView) itemView.findViewById(R.id.tab_svg);
        textView.setText(item.title);
        imageView.setTag(item);

        // A single tab can fall back to the default look while others are skinned. For example,
        // with 5 tabs and 4 icon paths, position 4 gets the default icon.
        if (garb.isPure() || garb.isBottomIconsEmpty() || position >= garb.getTailIconPath().size() || position >= garb.getTailIconSelectedPath().size()) {
            textView.setTextColor(ThemeUtils.getColorById(getContext(), R.color.Ga7));
            imageView.setVisibility(VISIBLE);
            svgaImageView.setVisibility(GONE);
            loadIcon(imageView, item, false);
            itemView.setPadding(0, 0, 0, 0);
            // Badge setup waits for the next layout pass and removes its own listener, so it runs
            // once per bind.
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    IBadgeView badgeView = (IBadgeView) itemView.findViewById(R.id.bili_badge_view);
                    if (badgeView != null) {
                        IPositionStrategy positionStrategy = badgeView.getStrategy();
                        if (positionStrategy != null) {
                            // 默认皮肤 小红点无描边
                            positionStrategy.setStrokeColor(Color.TRANSPARENT);
                            positionStrategy.resetPosition(0, 0);
                            badgeView.updateStrokeColor();
                        }
                    }
                }
            });

            if (itemView instanceof TintFrameLayout) {
                ((TintFrameLayout) itemView).setForegroundResource(R.drawable.item_background);
            }
        } else {
            // Skin look: text uses the skin's normal color and the SVGA view replaces the regular
            // icon.
            textView.setTextColor(garb.getTailColor());
            imageView.setVisibility(GONE);
            svgaImageView.setVisibility(VISIBLE);
            if (itemView instanceof TintFrameLayout) {
                ((TintFrameLayout) itemView).setForeground(null);
            }

            loadSvg(svgaImageView, false, garb, position);

            // Skin look adds 5dp bottom padding, and the badge gets a white stroke offset by 10dp
            // on each axis.
            itemView.setPadding(0, 0, 0, dp2Px(5));
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    IBadgeView badgeView = (IBadgeView) itemView.findViewById(R.id.bili_badge_view);
                    if (badgeView != null) {
                        IPositionStrategy positionStrategy = badgeView.getStrategy();
                        if (positionStrategy != null) {
                            positionStrategy.setStrokeColor(Color.WHITE);
                            positionStrategy.resetPosition(dp2Px(10), dp2Px(10));
                            badgeView.updateStrokeColor();
                        }
                    }
                }
            });
        }

        // Fires on every bind, including rebinds of existing children by setTabs.
        if (mTabShowLitener != null) {
            mTabShowLitener.onTabShow(position, item);
        }
    }

    /**
     * Zero width with weight 1 gives each child an equal share, e.g. four tabs each get a quarter
     * of the container.
     */
    private View onCreateItemView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.bili_app_list_item_tab_host, parent, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    /**
     * Records the new selection and checks the view, but neither unchecks the previous child nor
     * notifies mListener; callers do both.
     */
    private void selectedItem(View itemView, int position) {
        mSelectedItemPosition = position;
        mSelectedItemId = itemView.getId();
        setChecked(itemView, true, position);
    }

    /**
     * Applies one tab's checked state everywhere it shows. It recolors the text, reloads the URL
     * or tinted icon through the TabInfo tag, and reloads the SVGA icon for this position. A null
     * view is ignored.
     */
    private void setChecked(View itemView, boolean isChecked, int position) {
        if (itemView == null) {
            return;
        }
        itemView.setSelected(isChecked);

        Garb garb = GarbManager.getCurGarb();

        final TextView textView = (TextView) itemView.findViewById(R.id.tab_text);
        if (textView != null) {
            textView.setSelected(isChecked);

            // 0 means no skin color, either because the skin is pure or because the skin color is
            // unset; the theme color is then used instead.
            int color = 0;
            if (!garb.isPure()) {
                if (isChecked) {
                    color = garb.getTailSelectedColor();
                } else {
                    color = garb.getTailColor();
                }
            }

            if (color != 0) {
                textView.setTextColor(color);
            } else {
                textView.setTextColor(ThemeUtils.getColorById(getContext(), isChecked ? R.color.theme_color_secondary : R.color.Ga7));
            }

        }
        final BiliImageView tabIcon = (BiliImageView) itemView.findViewById(R.id.tab_icon);
        if (tabIcon != null) {
            tabIcon.setSelected(isChecked);
            TabInfo item = (TabInfo) tabIcon.getTag();
            if (item != null) {
                loadIcon(tabIcon, item, isChecked);
            }
        }

        final SVGAImageView svgaImageView = (SVGAImageView) itemView.findViewById(R.id.tab_svg);
        if (svgaImageView != null) {
            svgaImageView.setSelected(isChecked);
            loadSvg(svgaImageView, isChecked, garb, position);
        }
    }

    /**
     * Fades the icon in over 300ms while sliding it up. At animated value 0.5, alpha is 0.5 and
     * translationY is 10 raw pixels, not dp. This animator replaces whatever mValueAnimator held
     * before.
     */
    private void startImageViewAnimator(final SVGAImageView imageView, final Garb garb, final boolean isSvgFile) {
        mValueAnimator = (ValueAnimator) ValueAnimator.ofFloat(0f, 1f).setDuration(300);
        mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                imageView.setAlpha(value);
                imageView.setTranslationY((1 - value) * 20);
            }
        });

        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Sets the start pose when the animator starts so the first frame does not flash
                // the fully visible icon.
                imageView.setTranslationY(20);
                imageView.setAlpha(0f);

                // Only SVGA content has playback to start; bitmaps just fade in.
                if (isSvgFile) {
                    imageView.setLoops(garb.isAnimateLoop() ? 0 : 1);
                    imageView.startAnimation();
                }
            }
        });

        mValueAnimator.start();
    }

    /**
     * Returns null for null input. Otherwise it tints a fresh copy from the constant state,
     * mutated, so other users of the same drawable are not recolored. The selector tint list
     * resolves by the view's selected state.
     */
    @Nullable
    private Drawable tintDrawable(@Nullable Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable wrapped = DrawableCompat.wrap(state != null ? state.newDrawable() : drawable).mutate();
        DrawableCompat.setTintList(wrapped, ThemeUtils.getThemeColorStateList(getContext(), R.color.selector_tab_item));
        return wrapped;
    }

    /**
     * Checks the child whose view id matches and unchecks every other child. If no id matches,
     * nothing ends up checked and mSelectedItemPosition keeps its old value.
     */
    private void tryRestoreSelectedItemId(int itemId) {

        final int itemCount = getItemCount();
        for (int i = 0; i < itemCount; i++) {
            final View item = mContainer.getChildAt(i);
            if (itemId == item.getId()) {
                mSelectedItemId = itemId;
                mSelectedItemPosition = i;
                setChecked(item, true, i);
            } else {
                setChecked(item, false, i);
            }
        }
    }

    /**
     * Position comes from the clicked view's index in mContainer. A different tab unchecks the old
     * one, checks the new one and reports onItemSelected. The current tab only reports
     * onItemReselected.
     */
    private OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = mContainer.indexOfChild(v);
            if (mSelectedItemPosition != position) {
                setChecked(mContainer.getChildAt(mSelectedItemPosition), false, mSelectedItemPosition);
                selectedItem(v, position);
                if (mListener != null) {
                    mListener.onItemSelected(position, v);
                }
            } else {
                mSelectedItemPosition = position;
                mSelectedItemId = v.getId();
                if (mListener != null) {
                    mListener.onItemReselected(position, v);
                }
            }
        }
    };


    /**
     * Add new tab at the last of tabs.
     *
     * @param item tab icon item
     */
    public void addTab(TabInfo item) {
        // The new view is bound at the last index, and only the first tab added is auto-selected.
        mTabs.add(item);
        View itemView = onCreateItemView(mContainer);
        mContainer.addView(itemView);
        onBindView(mTabs.size() - 1, itemView);

        if (mTabs.size() <= 1) {
            selectedItem(itemView, 0);
        }
    }

    public int getCurrentItem() {
        return mSelectedItemPosition;
    }

    public int getItemCount() {
        return mContainer.getChildCount();
    }

    /**
     * Every child is inflated as a ViewGroup by onCreateItemView, which makes this cast hold.
     */
    public ViewGroup getItemView(int index) {
        return (ViewGroup) mContainer.getChildAt(index);
    }

    public List<TabInfo> getTabs() {
        return mTabs;
    }

    /**
     * Ignores empty icons and out-of-range indexes, checked against both the children and mTabs.
     * The bubble starts visible but fully transparent and fades in only after the image has been
     * set.
     */
    public void loadBubbleIcon(int tabIndex, String bubbleIcon, String jumpUrl, long bubbleId, boolean isNight) {
        if (TextUtils.isEmpty(bubbleIcon) || tabIndex < 0 || tabIndex >= mContainer.getChildCount() || tabIndex >= mTabs.size()) {
            return;
        }

        final View tabChild = mContainer.getChildAt(tabIndex);
        final TabInfo tabInfo = mTabs.get(tabIndex);
        BiliImageView bubbleIconView = tabChild.findViewById(R.id.bubble_icon);
        final View normalView = tabChild.findViewById(R.id.normal_ll);
        bubbleIconView.setVisibility(VISIBLE);
        bubbleIconView.setAlpha(0f);
        // One-element array used as a mutable flag captured by the anonymous interpolator.
        final boolean[] bubbleAnimate = {false};

        BiliImageLoader.INSTANCE.with(getContext()).url(bubbleIcon).thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(0, 0, false))
                .imageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onImageSet(@Nullable final ImageInfo imageInfo) {
                        // The interpolator is used as a progress hook: once input reaches 0.8,
                        // about 240ms into the 300ms fade-out, it starts the bubble fade-in once.
                        // It returns the input unchanged, so the fade stays linear.
                        normalView.animate()
                                .alpha(0f)
                                .setDuration(300)
                                .setInterpolator(new Interpolator() {
                                    @Override
                                    public float getInterpolation(float input) {

                                        if (input >= 0.8) {
                                            if (!bubbleAnimate[0]) {
                                                bubbleAnimate[0] = true;
                                                // Night mode fades the bubble to 0.7 alpha instead
                                                // of fully opaque.
                                                bubbleIconView.animate().alpha(isNight ? 0.7f : 1f).setDuration(300).start();
                                            }
                                        }
                                        return input;
                                    }
                                })
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Hides the normal content once fully faded, so it stops
                                        // taking space or touches.
                                        normalView.setVisibility(GONE);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                    }
                                }).start();
                    }

                    @Override
                    public void onImageLoadFailed(Throwable throwable) {
                        ImageLoadingDefaults.onImageLoadFailed(this, throwable);
                    }

                    @Override
                    public void onImageLoading(Uri uri) {
                        ImageLoadingDefaults.onImageLoading(this, uri);
                    }
                }).into(bubbleIconView);

        // Bubble fields are set immediately, whether or not the image later loads.
        tabInfo.bubbleStatus = true;
        tabInfo.bubbleId = bubbleId;
        tabInfo.goPageUrl = jumpUrl;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed only while attached; the matching unsubscribe is in onDetachedFromWindow.
        ThemeWatcher.getInstance().subscribe(this);
        GarbWatcher.INSTANCE.subscribe(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ThemeWatcher.getInstance().unSubscribe(this);
        GarbWatcher.INSTANCE.unSubscribe(this);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; the id is taken before the super state
        // is restored.
        SavedState savedState = (SavedState) state;
        mSelectedItemId = savedState.selectedItemId;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Children must already exist here, otherwise no id matches and nothing is checked.
        tryRestoreSelectedItemId(mSelectedItemId);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final SavedState savedState = new SavedState(superState);
        // Only the view id is saved; the position is recomputed from it on restore.
        savedState.selectedItemId = mSelectedItemId;
        return savedState;
    }

    @Override
    public void onSkinChange(@NotNull Garb garb) {
        // A pure skin leaves the views unchanged in this callback.
        if (garb.isPure()) {
            return;
        }

        // An incomplete skin uses the same fallback test as init and shows the default look.
        if (TextUtils.isEmpty(garb.getTailBgPath()) || garb.getTailColor() == 0 || garb.getTailSelectedColor() == 0 || garb.isBottomIconsEmpty()) {
            onThemeChanged();
        } else {
            onThemeChangedWhitGarb(garb);
        }
    }

    @Override
    public void onThemeChanged() {
        final int size = getItemCount();
        for (int i = 0; i < size; ++i) {
            ViewGroup item = getItemView(i);
            if (item instanceof TintFrameLayout) {
                ((TintFrameLayout) item).setForegroundResource(R.drawable.item_background);
            }
            BiliImageView imageView = (BiliImageView) item.findViewById(R.id.tab_icon);
            imageView.setVisibility(VISIBLE);
            SVGAImageView svgaImageView = (SVGAImageView) item.findViewById(R.id.tab_svg);
            svgaImageView.clearAnimation();
            svgaImageView.setVisibility(GONE);

            final TextView textView = (TextView) item.findViewById(R.id.tab_text);
            if (textView != null) {
                textView.setTextColor(ThemeUtils.getColorById(getContext(), textView.isSelected() ? R.color.theme_color_secondary : R.color.Ga7));
            }
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // A state-list icon is re-tinted in place; any other drawable is reloaded from the
                // TabInfo tag for the current state.
                if (drawable instanceof StateListDrawable) {
                    imageView.setImageDrawable(tintDrawable(drawable));
                } else {
                    loadIcon(imageView, (TabInfo) imageView.getTag(), imageView.isSelected());
                }
                // Padding and badge reset only happen for children whose icon view already holds a
                // drawable.
                item.setPadding(0, 0, 0, 0);
                item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        IBadgeView badgeView = (IBadgeView) item.findViewById(R.id.bili_badge_view);
                        if (badgeView != null) {
                            IPositionStrategy positionStrategy = badgeView.getStrategy();
                            if (positionStrategy != null) {
                                positionStrategy.setStrokeColor(Color.TRANSPARENT);
                                positionStrategy.resetPosition(0, 0);
                                badgeView.updateStrokeColor();
                            }
                        }
                    }
                });
            }
        }

        // Restores the divider and plain background that the skin look hides.
        mBottomDividerView.setVisibility(VISIBLE);
        mBgImageView.setVisibility(GONE);
        mContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.Wh0));
    }

    /**
     * Skins every child that has both a normal and a selected icon path at its index. Other
     * children only lose their foreground and keep the rest of their current look.
     */
    public void onThemeChangedWhitGarb(Garb garb) {
        final int size = getItemCount();
        int iconsCount = garb.getTailIconPath().size();
        int iconsSelectCount = garb.getTailIconSelectedPath().size();

        for (int i = 0; i < size; ++i) {
            ViewGroup item = getItemView(i);
            if (item instanceof TintFrameLayout) {
                ((TintFrameLayout) item).setForeground(null);
            }

            final BiliImageView imageView = (BiliImageView) item.findViewById(R.id.tab_icon);
            final SVGAImageView svgaImageView = (SVGAImageView) item.findViewById(R.id.tab_svg);

            if (i >= iconsCount || i >= iconsSelectCount) {
                continue;
            }

            imageView.setVisibility(GONE);
            // Clears the old drawable first so a previous icon is not shown while the new one
            // loads.
            svgaImageView.setImageDrawable(null);
            svgaImageView.setVisibility(VISIBLE);
            loadSvg(svgaImageView, svgaImageView.isSelected(), garb, i);

            final TextView textView = (TextView) item.findViewById(R.id.tab_text);
            if (textView != null) {
                textView.setTextColor(textView.isSelected() ? garb.getTailSelectedColor() : garb.getTailColor());
            }
            item.setPadding(0, 0, 0, dp2Px(5));
            item.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    item.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    IBadgeView badgeView = (IBadgeView) item.findViewById(R.id.bili_badge_view);
                    if (badgeView != null) {
                        IPositionStrategy positionStrategy = badgeView.getStrategy();
                        if (positionStrategy != null) {
                            positionStrategy.setStrokeColor(Color.WHITE);
                            positionStrategy.resetPosition(dp2Px(10), dp2Px(10));
                            badgeView.updateStrokeColor();
                        }
                    }
                }
            });
        }

        mBottomDividerView.setVisibility(GONE);
        mContainer.setBackgroundColor(Color.TRANSPARENT);
        mBgImageView.setVisibility(VISIBLE);
        // Focus point (0,0) anchors the background image at its top-left when it is cropped.
        BiliImageLoader.INSTANCE.with(getContext()).actualImageFocusPoint(new PointF(0.0f, 0.0f)).url(garb.getTailBgPath()).into(mBgImageView);
    }

    /**
     * Set the selected position: mSelectedItemPosition, if the position is out of bounds then the operation will not be performed.
     *
     * @param idx The position to select.
     */
    public void setCurrentItem(int idx) {
        // Out-of-range indexes are ignored. Selecting the current tab does nothing, unlike a
        // click, which reports a reselect.
        if (mTabs == null || idx >= getItemCount() || idx < 0) {
            return;
        }

        View item = getItemView(idx);
        if (mSelectedItemPosition != idx) {
            setChecked(mContainer.getChildAt(mSelectedItemPosition), false, mSelectedItemPosition);
            setChecked(mContainer.getChildAt(idx), true, idx);
            mSelectedItemPosition = idx;
            mSelectedItemId = item.getId();
            if (mListener != null) {
                mListener.onItemSelected(idx, item);
            }
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        mListener = listener;
    }

    public void setTabShowListener(TabShowListener tabShowLitener) {
        this.mTabShowLitener = tabShowLitener;
    }

    /**
     * Set tabs list, investing tab view with its corresponding data. if the size of tabs is smaller than the size of
     * current tabs, remove the count of 'size of current tabs - size of tabs' childView from the end of container.
     * Then each tab is bound to the container childView at its index, creating that childView if it does not exist yet.
     *
     * @param tabs tab items
     */
    public void setTabs(List<TabInfo> tabs) {
        if (tabs == null) {
            return;
        }

        // Extra children are removed from the end, e.g. 5 current tabs and 3 new ones removes the
        // last 2 children; the remaining children are reused.
        final int delta = mTabs.size() - tabs.size();
        for (int i = delta; i > 0; i--) {
            mContainer.removeViewAt(mContainer.getChildCount() - 1);
        }

        mTabs.clear();
        mTabs.addAll(tabs);
        // An empty list leaves no children and skips selection, so mSelectedItemPosition keeps its
        // old value.
        if (mTabs.isEmpty())
            return;
        final int childCount = mTabs.size();
        int index = 0;
        for (int i = 0; i < childCount; i++) {
            View itemView = mContainer.getChildAt(i);
            if (itemView == null) {
                itemView = onCreateItemView(mContainer);
                mContainer.addView(itemView);
            }
            onBindView(i, itemView);
        }
        // Keeps the previous position if it still fits the new list, otherwise selects position 0.
        if (mSelectedItemPosition < mTabs.size()) {
            index = mSelectedItemPosition;
        }

        selectedItem(mContainer.getChildAt(index), index);

    }

    /**
     * Limited to indexes that exist in both the children and mTabs.
     */
    public void resetAllBubbleStatus() {
        for (int i = 0; i < mContainer.getChildCount() && i < mTabs.size(); ++i) {
            resetBubbleStatus(i);
        }
    }

    /**
     * Undoes loadBubbleIcon for one tab: shows the normal content at full alpha, hides the bubble
     * and clears the TabInfo bubble fields.
     */
    public void resetBubbleStatus(int tabIndex) {
        if (tabIndex < 0 || tabIndex >= mContainer.getChildCount() || tabIndex >= mTabs.size()) {
            return;
        }
        final View tabChild = mContainer.getChildAt(tabIndex);
        final View normalView = tabChild.findViewById(R.id.normal_ll);
        normalView.setAlpha(1f);
        normalView.setVisibility(VISIBLE);

        BiliImageView bubbleIconView = tabChild.findViewById(R.id.bubble_icon);
        bubbleIconView.setVisibility(GONE);

        final TabInfo tabInfo = mTabs.get(tabIndex);
        tabInfo.goPageUrl = null;
        tabInfo.bubbleId = 0;
        tabInfo.bubbleStatus = false;
    }

    /**
     * onItemSelected is called when the selection moves to another tab; onItemReselected is called
     * only when the current tab is clicked.
     */
    public interface OnSelectChangedListener {
        void onItemSelected(int position, View view);

        void onItemReselected(int position, View view);
    }

    public interface TabShowListener {
        void onTabShow(int position, TabInfo item);
    }

    /**
     * An id of 0 makes onBindView use the position as the view id. Both icon URLs must be
     * non-empty, otherwise mIcon is used.
     */
    public static class TabInfo {
        public int id;
        public String title;
        public Drawable mIcon;
        @Nullable
        public String normalIconUrl;
        @Nullable
        public String selectedIconUrl;
        public String tabId;

        public boolean bubbleStatus; // 气泡状态
        public String goPageUrl;
        public long bubbleId;

        public TabInfo() {
        }

        public TabInfo(int resId, String titleRes, Drawable icon) {
            id = resId;
            title = titleRes;
            mIcon = icon;
        }
    }

    /**
     * Persists only the selected view id.
     */
    static class SavedState extends BaseSavedState {
        int selectedItemId;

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

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        private SavedState(Parcel in) {
            super(in);
            selectedItemId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedItemId);
        }
    }
}
