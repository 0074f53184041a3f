/*
 * Draws one rating icon as two stacked image layers, each holding a horizontally clipped drawable.
 * The left drawable is clipped from the start edge and the right from the end, so setPartialFilled
 * can split the icon at any fraction. The left drawable covers the filled share and the right
 * drawable the rest. Both drawables must be set before setPartialFilled, setEmpty or setFull,
 * which read them back from the layers.
 */
package tv.danmaku.bili.widget.ratingbar;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintImageView;

public class RatingView extends FrameLayout {

    private ImageView leftLayer;
    private ImageView rightLayer;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayers();
    }

    private void initLayers() {
        leftLayer = new TintImageView(getContext());
        leftLayer.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightLayer = new TintImageView(getContext());
        rightLayer.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The right layer is added second, so it draws over the left one where they overlap.
        addView(leftLayer);
        addView(rightLayer);
    }

    public void setEmpty() {
        setPartialFilled(0.0f);
    }

    public void setFull() {
        setPartialFilled(1.0f);
    }

    public void setLeftDrawable(Drawable drawable, @ColorRes int tint) {
        // A tint of 0 names no color resource, so the drawable is used untinted.
        if(tint != 0) {
            drawable = ThemeUtils.tintDrawableByColorId(getContext(), drawable, tint);
        }
        Drawable.ConstantState leftState = drawable.getConstantState();
        // A fresh drawable from the constant state gives this clip its own instance to set levels
        // on; without a constant state the given drawable itself is wrapped.
        Drawable leftDrawable = leftState == null ? null : leftState.newDrawable();
        ClipDrawable leftClipDrawable = new ClipDrawable(leftDrawable == null ? drawable : leftDrawable,
                Gravity.START, ClipDrawable.HORIZONTAL);
        leftLayer.setImageDrawable(leftClipDrawable);
    }

    public void setRightDrawable(Drawable drawable, @ColorRes int tint) {
        if(tint != 0) {
            drawable = ThemeUtils.tintDrawableByColorId(getContext(), drawable, tint);
        }
        Drawable.ConstantState rightState = drawable.getConstantState();
        Drawable rightDrawable = rightState == null ? null : rightState.newDrawable();
        ClipDrawable rightClipDrawable = new ClipDrawable(rightDrawable == null ? drawable : rightDrawable,
                Gravity.END, ClipDrawable.HORIZONTAL);
        rightLayer.setImageDrawable(rightClipDrawable);
    }

    public void setPartialFilled(@FloatRange(from = 0.0f, to = 1.0f) float ratio) {
        // ClipDrawable levels run 0 to 10000; for ratio 0.3 the left gets 3000 and shows its first
        // 30%, the right gets 7000 and shows its last 70%.
        int level = (int) (ratio * 10000);

        leftLayer.getDrawable().setLevel(level);
        rightLayer.getDrawable().setLevel(10000 - level);
    }

    public void setSize(int size) {
        // The cast relies on addView having given both layers FrameLayout params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rightLayer.getLayoutParams();
        params.height = size;
        params.width = size;
        rightLayer.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) leftLayer.getLayoutParams();
        params.height = size;
        params.width = size;
        leftLayer.setLayoutParams(params);
    }
}
