/*
 * A toolbar that shows its title in a child TextView and forwards close-button clicks to a
 * listener. The constructors read the title text appearance and color from styled attributes and
 * keep them in fields. onFinishInflate applies those fields once the title view exists. It also
 * requires the title and close children and looks up the optional share and overflow icons. Both
 * setTitle overloads write to the child view rather than the base Toolbar title.
 * setToolbarIconColor tints the navigation, close, share and overflow icons with one color.
 */
package com.bilibili.lib.biliweb;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bilibili.lib.webcommon.R;
import com.bilibili.magicasakura.widgets.TintImageView;
import com.bilibili.magicasakura.widgets.TintToolbar;

public class MWebToolbar extends TintToolbar {

    /**
     * Assigned in onFinishInflate and null until then, so every setter checks it before use.
     */
    @NonNull
    private TextView mTitleTextView;
    /**
     * Assigned in onFinishInflate; before that setCloseViewColor does nothing.
     */
    @NonNull
    private TintImageView mCloseView;
    /**
     * Optional child: stays null when the layout has no overflow view, and icon tinting then skips
     * it.
     */
    private TintImageView mOverFlowMenu;
    private TintImageView mShareMenu;

    /**
     * Style resource id from the attributes or setTitleTextAppearance; 0 means none, and
     * onFinishInflate then skips it.
     */
    private int mTitleTextAppearance;
    /**
     * Last color passed to setTitleTextColor; 0 counts as unset, so fully transparent black is
     * never reapplied in onFinishInflate.
     */
    private int mTitleTextColor;

    /**
     * May be null; close clicks are then ignored.
     */
    private OnMWebClickListener mCallback;

    /**
     * Uses R.attr.toolbarStyle as the default style attribute, as does the two-argument
     * constructor.
     */
    public MWebToolbar(Context context) {
        super(context);
        init(null, R.attr.toolbarStyle);
    }

    public MWebToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, R.attr.toolbarStyle);
    }

    /**
     * Passes the caller's defStyleAttr to init so the title attributes resolve from the same style
     * as the base toolbar.
     */
    public MWebToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Reads the Toolbar styleable with no fallback style resource; runs before inflation, so
     * values can only be stored for onFinishInflate.
     */
    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Toolbar, defStyleAttr, 0);
        if (ta != null) {
            mTitleTextAppearance = ta.getResourceId(R.styleable.Toolbar_titleTextAppearance, 0);
            // Only an explicit titleTextColor is applied; setTitleTextColor records it in
            // mTitleTextColor because the title view does not exist yet.
            if (ta.hasValue(R.styleable.Toolbar_titleTextColor)) {
                setTitleTextColor(ta.getColor(R.styleable.Toolbar_titleTextColor, Color.WHITE));
            }
            // The TypedArray must be recycled after the last read and not used again.
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Children exist only after inflation finishes, so the lookups happen here and not in the
        // constructor.
        mTitleTextView = (TextView) findViewById(R.id.tv_toolbar_title);
        if (mTitleTextView != null) {
            // Keeps long titles on one line, cut with an ellipsis at the end.
            mTitleTextView.setSingleLine();
            mTitleTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Applies values stored earlier by init or the setters, in the order appearance then
            // color, so an explicit color wins over the appearance's color.
            if (mTitleTextAppearance != 0) {
                mTitleTextView.setTextAppearance(getContext(), mTitleTextAppearance);
            }
            if (mTitleTextColor != 0) {
                mTitleTextView.setTextColor(mTitleTextColor);
            }
        } else {
            // A layout without tv_toolbar_title fails inflation with this exception.
            throw new RuntimeException("Title view can't set to be null");
        }

        mCloseView = (TintImageView) findViewById(R.id.toolbar_close);
        if (mCloseView != null) {
            // mCallback is read at click time, so the listener can be set before or after
            // inflation.
            mCloseView.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onClickClose();
                }
            });
        } else {
            throw new RuntimeException("Close view can't set to be null");
        }

        // Share and overflow views are optional and, unlike title and close, raise no exception
        // when absent.
        mShareMenu = (TintImageView) findViewById(R.id.share);
        mOverFlowMenu = (TintImageView) findViewById(R.id.overflow);
    }

    /**
     * Creates a fresh vector drawable from the resource on each call and tints it. The close image
     * is replaced, not tinted in place. Does nothing before inflation or when the drawable cannot
     * be created.
     */
    public void setCloseViewColor(@ColorInt int color) {
        if (mCloseView != null) {
            Resources res = getContext().getResources();
            VectorDrawableCompat drawable = VectorDrawableCompat.create(res, R.drawable.ic_vector_mweb_close, null);
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color);
                mCloseView.setImageDrawable(drawable);
            }
        }
    }

    public void setOnMWebClickListener(OnMWebClickListener listener) {
        mCallback = listener;
    }

    /**
     * Resolves the string resource and goes through the CharSequence overload, so the text also
     * lands on the child view.
     */
    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getContext().getText(resId));
    }

    /**
     * Sets the text on the child view, not the base Toolbar title. Calls made before inflation are
     * dropped, because no text is stored for later.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Stores the id so that an appearance set before inflation is still applied in
     * onFinishInflate.
     */
    @Override
    public void setTitleTextAppearance(Context context, @StyleRes int resId) {
        mTitleTextAppearance = resId;
        if (mTitleTextView != null) {
            mTitleTextView.setTextAppearance(context, resId);
        }
    }

    /**
     * Stores the color for onFinishInflate; passing 0 clears the stored value there.
     */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        mTitleTextColor = color;
        if (mTitleTextView != null) {
            mTitleTextView.setTextColor(color);
        }
    }

    public void setToolbarIconColor(@ColorInt int iconColor) {
        clearCustomValue();

        Drawable navDrawable = getNavigationIcon();
        if (navDrawable != null) {
            // mutate() gives this icon its own state, so the tint does not spread to other users
            // of the same drawable.
            navDrawable = navDrawable.mutate();
            DrawableCompat.setTint(navDrawable, iconColor);
            // super.setNavigationIcon reinstalls the tinted drawable.
            super.setNavigationIcon(navDrawable);
        }

        setCloseViewColor(iconColor);

        // Share and overflow drawables are tinted in place without mutate(), then set back on
        // their views.
        if (mShareMenu != null) {
            Drawable shareDrawable = mShareMenu.getDrawable();
            if (shareDrawable != null) {
                DrawableCompat.setTint(shareDrawable, iconColor);
                mShareMenu.setImageDrawable(shareDrawable);
            }
        }

        if (mOverFlowMenu != null) {
            Drawable overflowDrawable = mOverFlowMenu.getDrawable();
            if (overflowDrawable != null) {
                DrawableCompat.setTint(overflowDrawable, iconColor);
                mOverFlowMenu.setImageDrawable(overflowDrawable);
            }
        }
    }

    /**
     * Receives clicks on the close view wired in onFinishInflate.
     */
    public interface OnMWebClickListener {
        void onClickClose();
    }
}
