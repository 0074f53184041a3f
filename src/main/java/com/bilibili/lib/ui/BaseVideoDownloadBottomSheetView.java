/*
 * Presents a bottom sheet as a full-screen CoordinatorLayout added to a window's content view,
 * with a clickable scrim behind a sheet that holds a flexible area and a fixed area kept at the
 * sheet's visible bottom edge. Construction inflates the layout, lets subclasses fill both areas
 * and wires the PinnedBottomSheetBehavior. show attaches the view, fades the scrim in and slides
 * the sheet in; hide slides it out, fades the scrim and then removes the sheet's CoordinatorLayout
 * parent. SnackAnimation chains an optional enter animation and an optional delayed exit animation
 * on one target and reports each end to a listener. isShown is written by show, hide and
 * onDetachedFromWindow.
 */
package com.bilibili.lib.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.t;

import com.bilibili.lib.ui.util.StatusBarCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import tv.danmaku.bili.widget.PinnedBottomSheetBehavior;

public abstract class BaseVideoDownloadBottomSheetView<T extends BaseVideoDownloadBottomSheetView.BottomSheetViewListener> extends CoordinatorLayout {
    /**
     * True from show until hide's removal runnable runs or the view is detached.
     */
    private boolean isShown;
    private T mBottomSheetViewListener;
    protected ViewGroup mFixedLayout;
    protected ViewGroup mFlexibleLayout;
    protected ViewGroup mRootLayout;
    protected View mTouchOutSide;

    public static class SnackAnimation {
        /**
         * Delay in milliseconds before the exit phase starts; 0 unless setDismissDelayTime is
         * called.
         */
        private long mAutoDismissTime = 0;
        private Animation mSnackInAnim = null;
        private Animation mSnackOutAnim = null;
        private SnackStatusListener mSnackStatusListener = null;
        private View mTargetView = null;

        public interface SnackStatusListener {
            void onSnackInFinishListener(View view);

            void onSnackOutFinishListener(View view);
        }

        /**
         * A resource id of 0 leaves that phase's Animation null, which play and
         * playSnackOutAnimation treat as no enter or no exit phase.
         */
        private SnackAnimation(Context context, @AnimRes int inAnimRes, @AnimRes int outAnimRes) {
            if (inAnimRes != 0) {
                this.mSnackInAnim = AnimationUtils.loadAnimation(context, inAnimRes);
            }
            if (outAnimRes != 0) {
                this.mSnackOutAnim = AnimationUtils.loadAnimation(context, outAnimRes);
            }
        }

        private void playSnackOutAnimation() {
            Animation animation = this.mSnackOutAnim;
            // Without an exit animation nothing is scheduled and no out callback fires, so a chain
            // whose exit id is 0 ends after the enter callback.
            if (animation == null) {
                return;
            }
            // On API 15 no exit animation is started; the runnable below only waits
            // mAutoDismissTime and then reports the end as if the animation had finished.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationEnd(Animation animation) {
                        // With a listener, the listener decides what happens to the target; only
                        // without one is the target set to GONE.
                        if (SnackAnimation.this.mSnackStatusListener != null) {
                            SnackAnimation.this.mSnackStatusListener.onSnackOutFinishListener(SnackAnimation.this.mTargetView);
                        } else {
                            SnackAnimation.this.mTargetView.setVisibility(View.GONE);
                        }
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                // The exit start is deferred by mAutoDismissTime, e.g. after
                // setDismissDelayTime(2000) the exit animation starts 2000 ms after this call.
                this.mTargetView.postDelayed(new Runnable() {
                    public void run() {
                        SnackAnimation.this.mTargetView.startAnimation(SnackAnimation.this.mSnackOutAnim);
                    }
                }, this.mAutoDismissTime);
            } else {
                this.mTargetView.postDelayed(new Runnable() {
                    public void run() {
                        if (SnackAnimation.this.mSnackStatusListener != null) {
                            SnackAnimation.this.mSnackStatusListener.onSnackOutFinishListener(SnackAnimation.this.mTargetView);
                        } else {
                            SnackAnimation.this.mTargetView.setVisibility(View.GONE);
                        }
                    }
                }, this.mAutoDismissTime);
            }
        }

        public static SnackAnimation with(Context context, @AnimRes int inAnimRes, @AnimRes int outAnimRes) {
            return new SnackAnimation(context, inAnimRes, outAnimRes);
        }

        /**
         * Does nothing unless a target is set and at least one animation was loaded; the target is
         * made visible before either phase.
         */
        public void play() {
            View view = this.mTargetView;
            if (view != null && (this.mSnackInAnim != null || this.mSnackOutAnim != null)) {
                view.setVisibility(View.VISIBLE);
                // With only an exit animation, as in hide, the exit phase begins right away after
                // the default 0 ms delay.
                if (this.mSnackInAnim == null) {
                    playSnackOutAnimation();
                    return;
                }
                // On API 15 the enter animation is not started; the runnable waits its duration
                // and then runs the same callback and exit sequence as onAnimationEnd.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    this.mSnackInAnim.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation animation) {
                            if (SnackAnimation.this.mSnackStatusListener != null) {
                                SnackAnimation.this.mSnackStatusListener.onSnackInFinishListener(SnackAnimation.this.mTargetView);
                            }
                            SnackAnimation.this.playSnackOutAnimation();
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    this.mTargetView.startAnimation(this.mSnackInAnim);
                } else {
                    this.mTargetView.postDelayed(new Runnable() {
                        public void run() {
                            if (SnackAnimation.this.mSnackStatusListener != null) {
                                SnackAnimation.this.mSnackStatusListener.onSnackInFinishListener(SnackAnimation.this.mTargetView);
                            }
                            SnackAnimation.this.playSnackOutAnimation();
                        }
                    }, this.mSnackInAnim.getDuration());
                }
            }
        }

        /**
         * Setters return this so calls chain before play; the target must be set before play or
         * nothing runs.
         */
        public SnackAnimation setDismissDelayTime(long delayTime) {
            this.mAutoDismissTime = delayTime;
            return this;
        }

        public SnackAnimation setSnackFinishListener(SnackStatusListener snackStatusListener) {
            this.mSnackStatusListener = snackStatusListener;
            return this;
        }

        public SnackAnimation setTarget(View view) {
            this.mTargetView = view;
            return this;
        }
    }

    public interface BottomSheetViewListener {
        void onHideBottomSheetView();

        void onShowBottomSheetView();
    }

    public BaseVideoDownloadBottomSheetView(Context context) {
        this(context, null);
    }

    /**
     * Skipped when null; the callback reads mRootLayout's height on every event rather than
     * caching it.
     */
    private void setupBottomBehavior(final BottomSheetBehavior bottomSheetBehavior) {
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.I(getPeekHeight());
            bottomSheetBehavior.D(new BottomSheetBehavior.e_2() {
                public void onSlide(@NonNull View view, float f) {
                    int height = BaseVideoDownloadBottomSheetView.this.mRootLayout.getHeight();
                    int peekHeight = bottomSheetBehavior.s();
                    // max is the distance between peekHeight and the full root height, floored at
                    // 0 when the root is shorter than peekHeight.
                    int max = Math.max(height - peekHeight, 0);
                    // Slide offsets below 0 occur between collapsed and hidden; clamping keeps the
                    // fixed area at its collapsed position there.
                    if (f <= 0.0f) {
                        f = 0.0f;
                    }
                    // Example: root height 1000, peekHeight 400 and offset 0.5 give 400 + 600 *
                    // 0.5 = 700 as the fixed area's bottom edge.
                    BaseVideoDownloadBottomSheetView.this.updateViewLayoutForBottomBehavior(BaseVideoDownloadBottomSheetView.this.mFixedLayout, Math.min(peekHeight, height) + ((int) (((float) max) * f)));
                }

                public void onStateChanged(@NonNull View view, int newState) {
                    // Settled states set the position exactly instead of relying on the last slide
                    // offset; hidden dismisses through hide.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        BaseVideoDownloadBottomSheetView.this.hide();
                    } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                        BaseVideoDownloadBottomSheetView.this.updateViewLayoutForBottomBehavior(BaseVideoDownloadBottomSheetView.this.mFixedLayout, BaseVideoDownloadBottomSheetView.this.mRootLayout.getHeight());
                    } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        int min = Math.min(bottomSheetBehavior.s(), BaseVideoDownloadBottomSheetView.this.mRootLayout.getHeight());
                        BaseVideoDownloadBottomSheetView.this.updateViewLayoutForBottomBehavior(BaseVideoDownloadBottomSheetView.this.mFixedLayout, min);
                    }
                }
            });
        }
    }

    /**
     * Requires the view's layout params to be MarginLayoutParams. Example: bottom 700,
     * bottomMargin 20 and height 100 lay the view out from 580 to 680, keeping its left and right.
     */
    private void updateViewLayoutForBottomBehavior(View view, int bottom) {
        if (view != null) {
            bottom -= ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
            view.layout(view.getLeft(), bottom - view.getHeight(), view.getRight(), bottom);
        }
    }

    protected abstract Activity getActivity();

    protected abstract int getPeekHeight();

    protected abstract void onFixedBottomViewCreated(ViewGroup viewGroup);

    protected abstract void onFlexibleViewCreated(ViewGroup viewGroup);

    public BaseVideoDownloadBottomSheetView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseVideoDownloadBottomSheetView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setId(R.id.coordinator_design_bottom_sheet);
        // Inflated with this as parent; the ids below must exist in that layout, or the click
        // listener and setup calls fail on null.
        View inflate = LayoutInflater.from(context).inflate(R.layout.bili_app_layout_video_download_sheet_view, this);
        this.mTouchOutSide = inflate.findViewById(R.id.touch_outside);
        this.mRootLayout = (ViewGroup) inflate.findViewById(R.id.design_bottom_sheet);
        this.mFixedLayout = (ViewGroup) inflate.findViewById(R.id.design_bottom_fixed);
        this.mFlexibleLayout = (ViewGroup) inflate.findViewById(R.id.design_bottom_flexible);
        this.mTouchOutSide.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BaseVideoDownloadBottomSheetView.this.hide();
            }
        });
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers and constructor body, so they must not rely on subclass state.
        onFlexibleViewCreated(this.mFlexibleLayout);
        onFixedBottomViewCreated(this.mFixedLayout);
        setup();
    }

    /**
     * The child is passed to Z only when mRootLayout has a behavior; unlike setup, this path
     * tolerates its absence.
     */
    public void assignNestedScrollingChild(t child) {
        PinnedBottomSheetBehavior pinnedBottomSheetBehavior = (PinnedBottomSheetBehavior) BottomSheetBehavior.p(this.mRootLayout);
        if (pinnedBottomSheetBehavior != null) {
            pinnedBottomSheetBehavior.Z(child);
        }
    }

    public T getBottomSheetViewListener() {
        return this.mBottomSheetViewListener;
    }

    public void hide() {
        // getActivity must return a non-null Activity here. The chain has only an exit animation,
        // so the slide-out starts at once and its end is handled by the listener below instead of
        // hiding the target.
        SnackAnimation.with(getActivity().getApplicationContext(), 0, R.anim.design_bottom_sheet_slide_out).setTarget(this.mRootLayout).setSnackFinishListener(new SnackAnimation.SnackStatusListener() {
            public void onSnackOutFinishListener(final View view) {
                if (view != null) {
                    // The flag is cleared in the posted runnable even when the parent checks fail,
                    // and the listener is notified only when a removal happened.
                    view.post(new Runnable() {
                        public void run() {
                            BaseVideoDownloadBottomSheetView.this.isShown = false;
                            ViewParent parent = view.getParent();
                            ViewParent grandParent = parent.getParent();
                            // The removal takes the sheet's CoordinatorLayout parent out of this
                            // view's own parent, using this view's getParent rather than
                            // grandParent.
                            if ((parent instanceof CoordinatorLayout) && (grandParent instanceof ViewGroup)) {
                                ((ViewGroup) BaseVideoDownloadBottomSheetView.this.getParent()).removeView((View) parent);
                                if (BaseVideoDownloadBottomSheetView.this.mBottomSheetViewListener != null) {
                                    BaseVideoDownloadBottomSheetView.this.mBottomSheetViewListener.onHideBottomSheetView();
                                }
                            }
                        }
                    });
                }
            }

            public void onSnackInFinishListener(View view) {
            }
        }).play();
        // The scrim fade runs alongside the slide-out and mirrors the 140 ms fade-in in show.
        ObjectAnimator.ofFloat(this.mTouchOutSide, "alpha", new float[]{1.0f, 0.0f}).setDuration(140).start();
    }

    public boolean isShow() {
        return this.isShown;
    }

    /**
     * Must be called by the owner; it casts the behavior exactly as setup does and hands the fixed
     * layout to Y.
     */
    public void onDestroyView() {
        ((PinnedBottomSheetBehavior) BottomSheetBehavior.p(this.mRootLayout)).Y(this.mFixedLayout);
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing here keeps isShow false when the view is removed by any path other than hide.
        this.isShown = false;
        super.onDetachedFromWindow();
    }

    public void setBottomSheetViewListenerCallback(T listener) {
        this.mBottomSheetViewListener = listener;
    }

    /**
     * Called from the constructor. Both layout listeners remove themselves, so each runs once
     * after the first layout pass.
     */
    protected void setup() {
        this.mFixedLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                BaseVideoDownloadBottomSheetView.this.mFixedLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Pads the flexible area's bottom by the fixed area's measured height, e.g. a 120
                // px fixed bar gives 120 px of padding, and requestLayout applies it.
                BaseVideoDownloadBottomSheetView.this.mFlexibleLayout.setPadding(0, 0, 0, BaseVideoDownloadBottomSheetView.this.mFixedLayout.getHeight());
                BaseVideoDownloadBottomSheetView.this.mFlexibleLayout.requestLayout();
            }
        });
        // The root's behavior must be a PinnedBottomSheetBehavior; otherwise the cast or the V
        // call fails.
        final PinnedBottomSheetBehavior pinnedBottomSheetBehavior = (PinnedBottomSheetBehavior) BottomSheetBehavior.p(this.mRootLayout);
        pinnedBottomSheetBehavior.V(this.mFixedLayout);
        this.mRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                BaseVideoDownloadBottomSheetView.this.mRootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // setupBottomBehavior runs only after the root has been laid out.
                BaseVideoDownloadBottomSheetView.this.setupBottomBehavior(pinnedBottomSheetBehavior);
            }
        });
    }

    public void show(Window window, boolean fitStatusBar) {
        // The flag is set before the checks, so it is true even when there is no content view or a
        // sheet is already attached.
        this.isShown = true;
        ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
        // The constructor gives each instance the id coordinator_design_bottom_sheet, so a content
        // view that already holds such a sheet does not get a second one.
        if (viewGroup != null && viewGroup.findViewById(R.id.coordinator_design_bottom_sheet) == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (fitStatusBar) {
                // When fitStatusBar is true, the sheet is pushed below the status bar by the bar's
                // height.
                layoutParams.topMargin = StatusBarCompat.getStatusBarHeight(getContext());
            }
            viewGroup.addView(this, layoutParams);
            ObjectAnimator.ofFloat(this.mTouchOutSide, "alpha", new float[]{0.0f, 1.0f}).setDuration(140).start();
            // Enter-only chain: the exit id is 0, so after the slide-in the listener calls
            // onShowBottomSheetView and nothing further runs.
            SnackAnimation.with(getActivity().getApplicationContext(), R.anim.design_bottom_sheet_slide_in, 0).setTarget(this.mRootLayout).setSnackFinishListener(new SnackAnimation.SnackStatusListener() {
                public void onSnackInFinishListener(View view) {
                    if (BaseVideoDownloadBottomSheetView.this.mBottomSheetViewListener != null) {
                        BaseVideoDownloadBottomSheetView.this.mBottomSheetViewListener.onShowBottomSheetView();
                    }
                }

                public void onSnackOutFinishListener(View view) {
                }
            }).play();
        }
    }
}
