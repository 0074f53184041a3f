/*
 * Shows a themed menu icon that can be temporarily replaced by animated content: a Lottie
 * animation followed by a flip into a remote image, or an SVGA animation with an optional fallback
 * image. The public startAnimator loads the remote image and the Lottie composition in parallel,
 * and the private startAnimator plays the sequence only after both have arrived. When the flip
 * ends, the image URL and countdown are saved in shared preferences under keys taken from the
 * AnimatorParam, and a Timer is started. mHandler is handed to that timer task and turns its
 * ICON_TO_ANIM and ANIM_TO_ICON messages into rotateAnimate flips. Focus loss, detachment and
 * resetView cancel or unwind the sequence through cancelAnimators.
 */
package com.bilibili.lib.homepage.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import bolts.Continuation;
import bolts.Task;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.bilibili.base.BiliGlobalPreferenceHelper;
import com.bilibili.droid.ToastHelper;
import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.homepage.MainImageExtension;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.startdust.menu.DynamicMenuItem;
import com.bilibili.lib.homepage.util.LottieResourceManager;
import com.bilibili.lib.homepage.util.UriUtils;
import com.bilibili.lib.homepage.widget.badge.BadgeManager;
import com.bilibili.lib.homepage.widget.badge.IBadgeView;
import com.bilibili.lib.image2.BiliImageLoader;
import com.bilibili.lib.image2.bean.ImageInfo;
import com.bilibili.lib.image2.bean.ImageLoadingListener;
import com.bilibili.lib.image2.view.BiliImageView;
import com.bilibili.lib.image2.view.legacy.StaticImageView2;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

import tv.danmaku.android.log.LogFacade;

/**
 * A themed frame layout holding four stacked children from its layout (static icon, SVGA view,
 * animator image, Lottie view) plus an optional badge child; visibility flags decide which child
 * is on screen at any moment.
 */
@Keep
public class MenuActionView extends TintFrameLayout {

    private static final String TAG = "MenuActionView";
    /**
     * Kept so tint() and setIconTintColorWithGarb can reload the same icon later; null or empty
     * means the default drawable is shown directly.
     */
    private String mIconUrl;
    /**
     * Fallback drawable, reused as the placeholder and failure image whenever the icon is
     * reloaded; setIcon replaces a null argument with the vector default.
     */
    private Drawable mDefault;

    /**
     * Input for playSvgaAnimation: svga must parse as a java.net.URL, loop 0 plays without end and
     * any other value plays once, and animIcon is the image shown after the SVGA finishes or
     * fails.
     */
    public static class UpdateAnim {
        public String svga;
        public String animJsonUrl;
        public int loop;
        public LottieComposition anim;
        public String animIcon;
    }

    /**
     * Message code that flips from the static icon to the animator image (rotateAnimate with
     * forward false).
     */
    public static final int ICON_TO_ANIM = 2;
    /**
     * Message code that flips from the animator image back to the static icon (rotateAnimate with
     * forward true).
     */
    public static final int ANIM_TO_ICON = 1;
    protected BiliImageView mIcon;
    protected StaticImageView2 mAnimatorIcon;
    protected SVGAImageView mSvgaImageView;
    private BadgeManager mBadgeManager;
    //倒计时中的倒计时数
    private int mRemoteCount;
    //是否加载上了动画图标
    private boolean mLoadAnimatorIconSuccess;
    /**
     * Written on a background thread by the Bolts task and read on the UI thread; reset to null at
     * the start of each run so a composition from an earlier run cannot start playback.
     */
    private LottieComposition mLottieComposition;
    private Timer mTimer;
    /**
     * Kept so onWindowFocusChangedInternal can check its mCount to decide whether animators keep
     * running while focus is lost.
     */
    private ZTimerTask mTimerTask;
    /**
     * Set by the public startAnimator and cleared by resetView; the flip, rotation and focus code
     * read their preference keys from it and treat null as no active sequence.
     */
    private DynamicMenuItem.AnimatorParam mParams;
    /**
     * Set on focus loss or detachment; when it is true, the end of the image flip skips saving
     * state and starting the timer.
     */
    private boolean mIsDetachedFromWindow;
    protected LottieAnimationView mLottieAnimationView;
    protected ValueAnimator mImageViewAnimator;
    protected ValueAnimator mRotateAnimator;

    /**
     * Bound to the main looper so rotateAnimate touches views on the UI thread even though the
     * Timer runs its task on its own thread. Message codes other than the two constants are
     * ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case ICON_TO_ANIM:
                    rotateAnimate(false);
                    break;
                case ANIM_TO_ICON:
                    rotateAnimate(true);
                    break;
            }
        }
    };
    protected Context mContext;
    @ColorInt
    private int mIconTintColor;

    public MenuActionView(@NonNull Context context) {
        this(context, null);
    }

    public MenuActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance is inflated and wired by init.
     */
    public MenuActionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find the children.
        LayoutInflater.from(context).inflate(R.layout.bili_app_layout_menu_action, this, true);
        mIcon = findViewById(R.id.icon);
        mSvgaImageView = findViewById(R.id.svga_iv);
        mBadgeManager = new BadgeManager(1);
        mAnimatorIcon = findViewById(R.id.animator_icon);
        mLottieAnimationView = findViewById(R.id.lottie_icon);
        // Called last so a subclass override already sees every child view.
        setupViewParams();
    }

    /**
     * Empty hook for subclasses; it runs during construction, before subclass fields are
     * initialized.
     */
    protected void setupViewParams() {

    }

    public Drawable getIconDrawable() {
        return mIcon == null ? null : mIcon.getDrawable();
    }

    public void setIcon(@DrawableRes int resId) {
        setIcon(ResourcesCompat.getDrawable(getResources(), resId, null));
    }

    public void setIcon(@Nullable String iconUrl, @DrawableRes int defaultResId) {
        setIcon(iconUrl, ResourcesCompat.getDrawable(getResources(), defaultResId, null));
    }

    public void setIcon(@Nullable Drawable defaultDrawable) {
        setIcon(null, defaultDrawable);
    }

    /**
     * The other setIcon overloads all end here. The URL and drawable are stored before loading so
     * that tint() can repeat the same load after a theme change.
     */
    public void setIcon(@Nullable String iconUrl, Drawable defaultDrawable) {
        mIconUrl = iconUrl;
        mDefault = defaultDrawable;
        if (defaultDrawable == null) {
            mDefault = VectorDrawableCompat.create(getResources(), R.drawable.ic_vector_action_menu_default, null);
        }
        loadIcon(iconUrl, mDefault);
    }

    public void setTitle(@StringRes int titleRes) {
        setTitle(getResources().getString(titleRes));
    }

    /**
     * The title is not drawn; it is kept as the icon's tag, where the long-click listener below
     * reads it as a CharSequence.
     */
    public void setTitle(CharSequence title) {
        mIcon.setTag(title);
    }

    @Override
    public void tint() {
        super.tint();
        if (mIcon == null) {
            return;
        }
        loadIcon(mIconUrl, mDefault);
        tintLottieView();
        tintSVGA();
        if (mAnimatorIcon != null) {
            mAnimatorIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.auto_night_shade));
        }
    }

    /**
     * With an empty URL the tinted default is set directly. Otherwise the remote image gets the
     * same color through an SRC_IN filter, with no fade and the tinted default as both placeholder
     * and failure image, so the icon looks the same whichever way the load goes.
     */
    private void loadIcon(@Nullable String iconUrl, Drawable defaultDrawable) {
        int color = mIconTintColor == 0 ? ThemeUtils.getColorById(getContext(), R.color.theme_color_primary_tr_icon) : mIconTintColor;
        defaultDrawable = tintIcon(defaultDrawable, color);

        if (TextUtils.isEmpty(iconUrl)) {
            mIcon.setImageDrawable(defaultDrawable);
        } else {
            BiliImageLoader.INSTANCE.with(mIcon.getContext())
                    .url(iconUrl)
                    .thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(false))
                    .actualImageColorFilter(color, PorterDuff.Mode.SRC_IN)
                    .fadeDuration(0)
                    .placeholderImageDrawable(defaultDrawable)
                    .failureImageDrawable(defaultDrawable)
                    .into(mIcon);
        }
    }

    /**
     * Returns null for null input. mutate() gives this drawable its own state, so tinting it does
     * not recolor other drawables created from the same resource; wrap lets DrawableCompat apply
     * the tint on older platform versions.
     */
    @Nullable
    public Drawable tintIcon(Drawable defaultDrawable, @ColorInt int color) {
        if (defaultDrawable == null) {
            return null;
        }
        defaultDrawable = defaultDrawable.mutate();
        defaultDrawable = DrawableCompat.wrap(defaultDrawable);
        DrawableCompat.setTint(defaultDrawable, color);
        return defaultDrawable;
    }

    public void setIconTintColor(@ColorInt int color) {
        mIconTintColor = color;
    }

    public int getIconTintColor() {
        return mIconTintColor;
    }

    public boolean hasIconTintColor() {
        return mIconTintColor != 0;
    }

    /**
     * Applies the color to the current icon without storing it, so the next tint() goes back to
     * mIconTintColor or the theme color.
     */
    public void setIconTintColorWithGarb(@ColorInt int color) {
        loadIcon(mIconUrl, mDefault, color);
    }

    /**
     * A zero color falls back to the stored-or-theme color path; any other color is used directly
     * with the same loading rules as the two-argument loadIcon.
     */
    private void loadIcon(@Nullable String iconUrl, Drawable defaultDrawable, @ColorInt int color) {
        if (color == 0) {
            loadIcon(iconUrl, defaultDrawable);
            return;
        }
        defaultDrawable = tintIcon(defaultDrawable, color);

        if (TextUtils.isEmpty(iconUrl)) {
            mIcon.setImageDrawable(defaultDrawable);
        } else {
            BiliImageLoader.INSTANCE.with(mIcon.getContext())
                    .url(iconUrl)
                    .thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(false))
                    .actualImageColorFilter(color, PorterDuff.Mode.SRC_IN)
                    .fadeDuration(0)
                    .placeholderImageDrawable(defaultDrawable)
                    .failureImageDrawable(defaultDrawable)
                    .into(mIcon);
        }
    }

    /**
     * The badge anchors to the static icon unless that icon is GONE; INVISIBLE still counts, so
     * during Lottie playback the badge stays on mIcon. When mIcon is GONE, the first visible view
     * among SVGA, Lottie and animator image is used, and if none is visible no badge is shown.
     */
    public void showBadge(@Nullable Badge badge) {
        if (mIcon.getVisibility() == View.GONE) {
            if (mSvgaImageView.getVisibility() == View.VISIBLE) {
                mBadgeManager.show(findBadgeView(), mSvgaImageView, this, badge);
            } else if (mLottieAnimationView.getVisibility() == View.VISIBLE) {
                mBadgeManager.show(findBadgeView(), mLottieAnimationView, this, badge);
            } else if (mAnimatorIcon.getVisibility() == View.VISIBLE) {
                mBadgeManager.show(findBadgeView(), mAnimatorIcon, this, badge);
            }
        } else {
            mBadgeManager.show(findBadgeView(), mIcon, this, badge);
        }
    }

    public void hideBadge() {
        mBadgeManager.detach(findBadgeView());
    }

    @Nullable
    private IBadgeView findBadgeView() {
        for (int x = 0; x < getChildCount(); x++) {
            View child = getChildAt(x);
            if (child instanceof IBadgeView) {
                return (IBadgeView) child;
            }
        }
        return null;
    }

    public void startAnimator(DynamicMenuItem.AnimatorParam params) {
        if (params == null) {
            return;
        }
        // Stored so the timer, the flip end and the focus handling can read its preference keys
        // later.
        mParams = params;
        startLottieAnimator(params.animatorIconUrl, params.lottieJson, params.animatorFinishKey, params.lottieFileName, params.remoteCount, params.residueTimeKey, params.alreadyClickedKey, params.localTimeKey);
    }

    /**
     * Both URLs are required. If the saved finish URL matches, the animation already ran: an empty
     * count just shows the image; an equal saved count shows the plain icon if clicked, or the
     * image plus the saved countdown if not. A changed count is saved with clicked reset and falls
     * through to a full replay. For example, saved count 3 and remote "5" stores 5 and plays
     * again. A new URL skips straight to the full replay.
     */
    private void startLottieAnimator(final String animatorIconUrl, final String lottieResource, final String animatorFinishKey, final String fileName, final String remoteCount, final String residueTimeKey, final String alreadyClickedKey, final String localTimeKey) {
        if (TextUtils.isEmpty(animatorIconUrl) || TextUtils.isEmpty(lottieResource)) {
            return;
        }
        // Reset so a missing or unparsable count leaves 0, which initTimer treats as nothing to
        // count down.
        mRemoteCount = 0;
        SharedPreferences sp = BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext);
        //先判断url是否展示过，若没有在SPF中取到该url则判定未曾展示
        String animIcon = sp.getString(animatorFinishKey, null);
        if (UriUtils.equals(animatorIconUrl, animIcon)) {
            if (TextUtils.isEmpty(remoteCount)) {
                showImage(animatorIconUrl);
                return;
            }
            try {
                mRemoteCount = Integer.valueOf(remoteCount);
                LogFacade.debug(TAG, "mRemote:" + mRemoteCount);
            } catch (NumberFormatException e) {
                LogFacade.error(TAG, "game_center_switch_badge_loop  must be integer!");
            }
            int localTime = sp.getInt(localTimeKey, 0);
            // An unparsable count stays 0, so it matches only a saved count of 0 or a missing key.
            if (localTime == mRemoteCount) {
                if (sp.getBoolean(alreadyClickedKey, false)) {
                    mIcon.setVisibility(VISIBLE);
                    hideBadge();
                    mLottieAnimationView.setVisibility(GONE);
                    mAnimatorIcon.setVisibility(GONE);
                    return;
                }
                LogFacade.debug(TAG, "not clicked");
                showImage(animatorIconUrl);
                int residueTime = sp.getInt(residueTimeKey, 0);
                initTimer(residueTime);
                return;
            } else {
                LogFacade.debug(TAG, "url or remoteCount changed:" + mRemoteCount);
                sp.edit().putInt(localTimeKey, mRemoteCount).putBoolean(alreadyClickedKey, false).apply();
            }
        }
        LogFacade.debug(TAG, "start lottie");
        // Both flags start cleared; the image callback and the background load each set one, and
        // playback waits for both.
        mLoadAnimatorIconSuccess = false;
        mLottieComposition = null;
        //load网络图片
        BiliImageLoader.INSTANCE.with(mContext)
                .url(animatorIconUrl)
                .thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(false))
                .imageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onImageLoading(@Nullable Uri url) {

                    }

                    @Override
                    public void onImageLoadFailed(@Nullable Throwable t) {

                    }

                    @Override
                    public void onImageSet(@Nullable ImageInfo imageInfo) {
                        // Only the first onImageSet call counts, so a repeated callback cannot
                        // start the animation twice.
                        if (mLoadAnimatorIconSuccess) {
                            return;
                        }
                        // The image is loaded but kept transparent until the flip after the Lottie
                        // animation reveals it.
                        mAnimatorIcon.setImageAlpha(0);
                        mLoadAnimatorIconSuccess = true;
                        // Whichever of the image and the composition arrives last is the one whose
                        // call actually starts playback.
                        startAnimator(animatorIconUrl, animatorFinishKey);
                    }
                }).into(mAnimatorIcon);
        //load lottie资源
        Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Runs off the UI thread because loading a composition may read files or the
                // network.
                mLottieComposition = LottieResourceManager.getInstance(MenuActionView.this.mContext).loadLottieResource(lottieResource, fileName);
                return null;
            }
        }).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // continueWith runs on the UI thread even if the load threw; in that case
                // mLottieComposition stays null and the gate does not open.
                startAnimator(animatorIconUrl, animatorFinishKey);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * ===============手动倒计时=========================
     */
    private void initTimer(int residueTimeInt) {
        // A zero or negative countdown starts no timer.
        if (residueTimeInt <= 0) {
            return;
        }
        mTimer = new java.util.Timer();
        ZTimerTask timerTask = new ZTimerTask(mContext, residueTimeInt, mHandler, mParams);
        mTimerTask = timerTask;
        // First run immediately, then once every 1000 ms, on the Timer's own thread.
        mTimer.schedule(timerTask, 0, 1000);
    }


    /**
     * Shows the animator image without any animation; mIcon becomes INVISIBLE rather than GONE so
     * it keeps its layout space. A failed load falls back to the plain icon through resetView.
     */
    private void showImage(final String animatorIconUrl) {
        mIcon.setVisibility(View.INVISIBLE);
        BiliImageLoader.INSTANCE.with(mAnimatorIcon.getContext())
                .url(animatorIconUrl)
                .thumbnailUrlTransformStrategy(MainImageExtension.getThumbnailUrlTransformStrategy(false))
                .imageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onImageLoading(@Nullable Uri url) {

                    }

                    @Override
                    public void onImageLoadFailed(@Nullable Throwable t) {
                        resetView();
                    }

                    @Override
                    public void onImageSet(@Nullable ImageInfo imageInfo) {
                        mLottieAnimationView.setVisibility(View.GONE);
                    }
                }).into(mAnimatorIcon);
    }

    private void startAnimator(String animatorIconUrl, String animatorFinishKey) {
        // Gate shared by both load callbacks: playback starts only once the image is loaded and
        // the composition is present.
        if (mLoadAnimatorIconSuccess && mLottieComposition != null) {
            startTopMenuAnimator(mLottieComposition, animatorIconUrl, animatorFinishKey);
        }
    }

    private void startTopMenuAnimator(@NonNull LottieComposition lottieComposition, final String animatorIconUrl, final String animatorFinishKey) {
        // Also requires a non-empty mIconUrl, so an icon set only from a drawable never plays this
        // sequence.
        if (mIcon == null || mAnimatorIcon == null || mLottieAnimationView == null || TextUtils.isEmpty(mIconUrl)) {
            return;
        }
        // The static icon stays visible until Lottie actually starts, and the animator image stays
        // transparent until the flip that follows.
        mIcon.setVisibility(View.VISIBLE);
        mAnimatorIcon.setImageAlpha(0);
        mLottieAnimationView.setComposition(lottieComposition);
        //tint
        tintLottieView();
        mLottieAnimationView.setVisibility(View.VISIBLE);
        // Old listeners are removed first, so a repeated run cannot fire several flips when one
        // animation ends.
        mLottieAnimationView.removeAllAnimatorListeners();
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                startImageViewAnimator(animatorIconUrl, animatorFinishKey);
            }
        });
        mLottieAnimationView.playAnimation();
    }

    @SuppressLint("RestrictedApi")
    private void tintLottieView() {
        if (mLottieAnimationView != null) {
            int color = ThemeUtils.getColorById(mContext, R.color.theme_color_primary_tr_icon);
            mLottieAnimationView.clearColorFilter();
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.LIGHTEN);
            mLottieAnimationView.addValueCallback(
                    new KeyPath("**"),
                    LottieProperty.COLOR_FILTER,
                    new SimpleLottieValueCallback<ColorFilter>(
                            porterDuffColorFilter));
        }
    }


    /**
     * Animates -90 to 0 over 300 ms and sets rotationY to the negated value, so the image turns
     * from edge-on (90 degrees) to facing the viewer. When it ends, the URL and mRemoteCount are
     * saved and the countdown starts; with a count of 5, the residue key gets 5 and initTimer(5)
     * runs.
     */
    private void startImageViewAnimator(final String animatorIconUrl, final String animatorFinishKey) {
        if (mAnimatorIcon == null) {
            return;
        }
        final SharedPreferences sp = BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext);
        mImageViewAnimator = ValueAnimator.ofFloat(-90, 0).setDuration(300);
        mImageViewAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mAnimatorIcon.setRotationY(-value);
            }
        });
        mImageViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Lottie is hidden and the image made opaque at the same moment, so the image
                // appears edge-on and the handover is not visible.
                mLottieAnimationView.setVisibility(View.GONE);
                mAnimatorIcon.setImageAlpha(255);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogFacade.debug(TAG, "mImageViewAnimator end===mIsDetachedFromWindow===" + mIsDetachedFromWindow);
                // Skipped when the view lost focus or was detached, so nothing is saved and the
                // sequence can be replayed later.
                if (mIsDetachedFromWindow) {
                    return;
                }
                mIcon.setVisibility(View.INVISIBLE);
                //成功后设置为已经展示过的url放到SpF中，初次进入判断是否展示
                sp.edit().putString(animatorFinishKey, animatorIconUrl).putInt(mParams.residueTimeKey, mRemoteCount).apply();

                initTimer(mRemoteCount);
            }
        });
        mImageViewAnimator.start();
    }

    /**
     * On focus loss, animators keep running only while a timer task with a positive mCount exists;
     * otherwise they are cancelled. On regaining focus, Lottie replays only if params and both
     * animators exist, nothing is running, and no finish URL has been saved, so a sequence already
     * completed is never replayed.
     */
    protected void onWindowFocusChangedInternal(boolean hasFocus) {
        if (!hasFocus) {
            mIsDetachedFromWindow = true;
            if (mTimerTask != null && mTimerTask.mCount > 0) {
                LogFacade.debug(TAG, "mTimerTask.mCount:" + mTimerTask.mCount);
                return;
            }
            cancelAnimators();
            return;
        }
        mIsDetachedFromWindow = false;
        if (mParams == null || mImageViewAnimator == null || mLottieAnimationView == null || mRotateAnimator == null) {
            return;
        }

        if (mImageViewAnimator.isRunning() || mLottieAnimationView.isAnimating() || BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext).getString(mParams.animatorFinishKey, null) != null) {
            return;
        }
        mLottieAnimationView.playAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        onWindowFocusChangedInternal(hasFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsDetachedFromWindow = true;
        Log.i(TAG, "onDetachedFromWindow-----");
        cancelAnimators();
    }

    /**
     * Lottie and SVGA are stopped. The two value animators only lose their listeners, so they may
     * keep running but no longer move views or write preferences.
     */
    public void cancelAnimators() {
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }
        if (mImageViewAnimator != null) {
            mImageViewAnimator.removeAllUpdateListeners();
            mImageViewAnimator.removeAllListeners();
        }
        if (mRotateAnimator != null) {
            mRotateAnimator.removeAllUpdateListeners();
            mRotateAnimator.removeAllListeners();
        }
        if (mSvgaImageView != null) {
            mSvgaImageView.stopAnimation();
        }
    }

    /**
     * Rotates 0 to 180 over 300 ms. Forward: mIcon goes from -180 to -360 and the animator image
     * from 0 to -180. Past 90 degrees, when both faces are edge-on, visibility swaps once; the
     * one-element array lets the lambda keep that flag. At the end, if a finish URL is saved, the
     * hidden face is parked at -180; otherwise the timer is cancelled and the plain icon restored.
     */
    private void rotateAnimate(final boolean forward) {
        if (mIcon == null || mAnimatorIcon == null) {
            return;
        }
        // A one-element array because a lambda can capture only effectively final locals.
        final boolean[] isCover = {false};
        mRotateAnimator = ValueAnimator.ofFloat(0, 180).setDuration(300);
        mRotateAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (Math.abs(value) > 90 && !isCover[0]) {
                isCover[0] = true;
                if (forward) {
                    mAnimatorIcon.setVisibility(View.INVISIBLE);
                    mIcon.setVisibility(View.VISIBLE);
                } else {
                    mAnimatorIcon.setVisibility(View.VISIBLE);
                    mIcon.setVisibility(View.INVISIBLE);
                }
            }
            if (forward) {
                mIcon.setRotationY(-180 - value);
                mAnimatorIcon.setRotationY(-value);
            } else {
                mAnimatorIcon.setRotationY(-180 - value);
                mIcon.setRotationY(-value);
            }
        });
        mRotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                String anim = mParams != null ? BiliGlobalPreferenceHelper.getBLKVSharedPreference(mContext).getString(mParams.animatorFinishKey, null) : null;
                if (mParams != null && anim != null) {
                    if (forward) {
                        mAnimatorIcon.setRotationY(-180);
                    } else {
                        mIcon.setRotationY(-180);
                    }
                    return;
                }
                mTimer.cancel();
                mIcon.clearAnimation();
                resetView();
            }
        });
        mRotateAnimator.start();
    }

    /**
     * Hides both icons and shows the SVGA view. A malformed URL is only printed. With loop 0 the
     * animation repeats Integer.MAX_VALUE times and onFinished does nothing; with any other loop
     * it plays once and then falls back. A parse error falls back right away.
     */
    protected void playSvgaAnimation(@NonNull final UpdateAnim updateAnim) {
        mIcon.setVisibility(GONE);
        mAnimatorIcon.setVisibility(View.GONE);
        mSvgaImageView.setVisibility(View.VISIBLE);
        mSvgaImageView.clearAnimation();
        try {
            SVGAParser parser = new SVGAParser(getContext());
            parser.s(new URL(updateAnim.svga), new SVGAParser.ParseCompletion() {
                @Override
                public void onCacheExist() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    mSvgaImageView.setImageDrawable(drawable);
                    if (updateAnim.loop == 0) {
                        mSvgaImageView.setLoops(Integer.MAX_VALUE);
                    } else {
                        mSvgaImageView.setLoops(1);
                    }
                    mSvgaImageView.startAnimation();
                    mSvgaImageView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onPreStart() {

                        }

                        @Override
                        public void onFinished() {
                            if (updateAnim.loop != 0) {
                                handleSvgaFinishOrError(updateAnim);
                            }
                        }

                        @Override
                        public void onRepeat() {
                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {
                    handleSvgaFinishOrError(updateAnim);
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * With an animIcon URL, the SVGA view is hidden once that image is set, and a failed load
     * returns to the static icon. With no animIcon, the static icon comes back directly.
     */
    private void handleSvgaFinishOrError(UpdateAnim updateAnim) {
        if (!TextUtils.isEmpty(updateAnim.animIcon)) {
            mAnimatorIcon.setVisibility(View.VISIBLE);
            BiliImageLoader.INSTANCE.with(mAnimatorIcon.getContext())
                    .url(updateAnim.animIcon).imageLoadingListener(new ImageLoadingListener() {
                @Override
                public void onImageLoading(@Nullable Uri url) {

                }

                @Override
                public void onImageLoadFailed(@Nullable Throwable t) {
                    mIcon.setVisibility(View.VISIBLE);
                    mSvgaImageView.setVisibility(View.GONE);
                    mAnimatorIcon.setVisibility(View.GONE);
                }

                @Override
                public void onImageSet(@Nullable ImageInfo imageInfo) {
                    mSvgaImageView.setVisibility(View.GONE);
                    mAnimatorIcon.setVisibility(View.VISIBLE);
                }
            }).into(mAnimatorIcon);
        } else {
            mSvgaImageView.setVisibility(View.GONE);
            mAnimatorIcon.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the same theme color and LIGHTEN filter as the Lottie view, so both animation types
     * match the theme.
     */
    private void tintSVGA() {
        if (mSvgaImageView != null) {
            int color = ThemeUtils.getColorById(mContext, R.color.theme_color_primary_tr_icon);
            PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.LIGHTEN);
            mSvgaImageView.setColorFilter(porterDuffColorFilter);
        }
    }


    /**
     * Clearing mParams first means focus and rotation handlers no longer treat a sequence as
     * active; the static icon is then the only one of the three icon views left visible.
     */
    public void resetView() {
        mParams = null;
        cancelAnimators();
        if (mAnimatorIcon != null) {
            mAnimatorIcon.setVisibility(GONE);
        }
        if (mLottieAnimationView != null) {
            mLottieAnimationView.setVisibility(GONE);
        }
        if (mIcon != null) {
            mIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the title kept as the view's tag in a short toast. It returns false when the tag is
     * not a CharSequence, leaving the long click unconsumed.
     */
    private View.OnLongClickListener mClickListener = new View.OnLongClickListener() {


        @Override
        public boolean onLongClick(View v) {
            Object object = v.getTag();
            if (!(object instanceof CharSequence)) {
                return false;
            }
            CharSequence title = (CharSequence) object;
            ToastHelper.showToastShort(getContext(), title.toString());
            return true;
        }
    };

}
