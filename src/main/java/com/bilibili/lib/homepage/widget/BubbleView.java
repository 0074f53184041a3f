/*
 * Shows a text bubble inside a ConstraintLayout parent and positions it under an anchor tab. The
 * constructor inflates the bubble and adds it at the parent's top-left corner right away.
 * scheduleShow then registers a one-shot pre-draw listener on the anchor. That listener moves the
 * bubble under the anchor by translation and, for a positive duration, posts a delayed
 * self-dismiss on the handler. dismiss cancels that message, unregisters the listener, removes the
 * view, notifies the listener and clears its references, so the instance is not reusable
 * afterwards.
 */
package com.bilibili.lib.homepage.widget;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.startdust.secondary.Bubble;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class BubbleView {

    private ViewGroup mParent;
    private View mAnchorTab, mPopView;

    private Bubble mBubbleData;
    private Handler mHandler;
    private OnDismissListener mDismissListener;

    public BubbleView(@NonNull ViewGroup parent, @NonNull View anchorTab,
                      @NonNull Bubble data) {
        mParent = parent;
        mAnchorTab = anchorTab;
        mBubbleData = data;
        // The no-argument Handler binds to the looper of the constructing thread, so the bubble
        // must be built on a looper thread; the delayed dismiss runs on that thread.
        mHandler = new Handler();
        createBubble();
    }

    private void createBubble() {
        // Inflated with attachToRoot false so that the layout params below decide placement. The
        // root is cast to TextView, so the layout's root view must be a TextView.
        mPopView = LayoutInflater.from(mParent.getContext()).inflate(R.layout.bili_app_view_bubble, mParent, false);
        TextView bubbleContent = (TextView) mPopView;
        bubbleContent.setText(mBubbleData.title());
        bubbleContent.setBackgroundDrawable(ContextCompat.getDrawable(mParent.getContext(),
                mBubbleData.background()));

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Pinned to the parent's top-left corner; all later positioning is done with translation
        // relative to this origin, not with constraints.
        lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        mParent.addView(mPopView, lp);
    }

    public void dismiss() {
        if (mPopView == null) {
            return;
        }
        // The auto-dismiss message uses the bubble id's hash code as its what, so this cancels it
        // if it is still pending.
        mHandler.removeMessages(mBubbleData.id().hashCode());
        mAnchorTab.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        if (mParent != null) {
            // The show strategy is told of the dismissal using the parent's context, before the
            // parent reference is cleared below.
            mBubbleData.showStrategy().onDismiss(mParent.getContext());
            mParent.removeView(mPopView);
        }
        if (mDismissListener != null) {
            mDismissListener.onDismiss(this);
        }
        //空属性保护
        mPopView = null;
        mAnchorTab = null;
        mParent = null;
        mHandler = null;
        mDismissListener = null;
        mBubbleData = null;
    }

    /**
     * requestLayout to mAnchorTab
     *
     * @param lastVisiblePosition offset subtracted from the bubble's horizontal translation
     */
    public void requestLayoutToAnchor(int lastVisiblePosition) {
        if (mAnchorTab == null) {
            return;
        }
        // Horizontal anchor point from the anchor's left and width: a tab at left 100 and width 60
        // gives 160 for Gravity.RIGHT, 130 for Gravity.CENTER and 100 for any other gravity; the
        // bubble's own width is not subtracted.
        int bubbleLeft;
        if (mBubbleData.gravity() == Gravity.RIGHT) {
            bubbleLeft = mAnchorTab.getLeft() + mAnchorTab.getWidth();
        } else if (mBubbleData.gravity() == Gravity.CENTER) {
            bubbleLeft = mAnchorTab.getLeft() + mAnchorTab.getWidth() / 2;
        } else {
            bubbleLeft = mAnchorTab.getLeft();
        }
        int bubbleTop = mAnchorTab.getBottom();
        // Continuing the example with xOffsetPx 10 and an argument of 40, the RIGHT case gives
        // translationX 160 + 10 - 40 = 130; the top edge sits at the anchor's bottom plus
        // yOffsetPx.
        mPopView.setTranslationX(bubbleLeft + mBubbleData.xOffsetPx() - lastVisiblePosition);
        mPopView.setTranslationY(bubbleTop + mBubbleData.yOffsetPx());
    }

    /**
     * One-shot: it unregisters itself on the anchor's first pre-draw, once the anchor has been
     * laid out, so getLeft and getWidth hold real values for positioning.
     */
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (mAnchorTab == null) {
                // Returning false cancels the current drawing pass; this happens once the bubble
                // has been dismissed.
                return false;
            }
            mAnchorTab.getViewTreeObserver().removeOnPreDrawListener(this);
            requestLayoutToAnchor(0);
            // A duration of zero or less leaves the bubble up until dismiss is called directly.
            if (mBubbleData.duration() > 0) {
                Message msg = Message.obtain(mHandler, () -> BubbleView.this.dismiss());
                msg.what = mBubbleData.id().hashCode();
                mHandler.sendMessageDelayed(msg, mBubbleData.duration());
            }
            return true;
        }
    };

    public void scheduleShow() {
        if (mAnchorTab == null) {
            return;
        }
        // The bubble is already in the parent from the constructor; this call only defers
        // positioning and the timer to the anchor's next pre-draw.
        mAnchorTab.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public interface OnDismissListener {
        void onDismiss(BubbleView bubbleView);
    }
}
