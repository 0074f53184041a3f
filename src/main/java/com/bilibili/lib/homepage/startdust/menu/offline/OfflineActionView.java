/*
 * A toolbar action view that shows the download icon with a number badge, the count being read
 * from the download content provider. The nested provider creates one of these for each menu item.
 * When the view is attached to a window, it registers a content observer on the provider's count
 * URI and refreshes the badge at once. When it is detached, it unregisters the observer. The
 * mAttached flag pairs each registration with a single unregistration, so repeated attach or
 * detach callbacks neither register twice nor unregister twice.
 */
package com.bilibili.lib.homepage.startdust.menu.offline;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.core.view.ActionProvider;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.bilibili.lib.badge.Badge;
import com.bilibili.lib.homepage.R;
import com.bilibili.lib.homepage.widget.MenuActionView;
import com.bilibili.lib.ui.callback.IMenuView;
import com.bilibili.lib.ui.garb.Garb;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.magicasakura.utils.ThemeUtils;

@Keep
public class OfflineActionView extends MenuActionView implements IMenuView {

    /**
     * ActionProvider that builds a new OfflineActionView each time the menu asks for an action
     * view.
     */
    public static class AP extends ActionProvider {

        public AP(Context context) {
            super(context);
        }

        @Override
        public View onCreateActionView() {
            return new OfflineActionView(getContext());
        }
    }

    /**
     * True from the registration in onAttachedToWindow until the matching unregistration in
     * onDetachedFromWindow.
     */
    private boolean mAttached;
    private VectorDrawableCompat mVectorDrawableCompat;
    /**
     * The no-argument Handler binds to the constructing thread's looper, so change callbacks run
     * there; both callbacks end in updateText.
     */
    private final ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Forwards the single-argument callback to the Uri overload, so both routes refresh
            // the badge.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            updateText();
        }
    };

    public OfflineActionView(Context context) {
        this(context, null);
    }

    public OfflineActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfflineActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVectorDrawableCompat = VectorDrawableCompat.create(getResources(),
                R.drawable.ic_vector_menu_offline, null);
        // A pure garb takes the icon tint from the theme colour resource; any other garb uses its
        // own font colour.
        Garb garb = GarbManager.getCurGarb();
        int textColor = garb.isPure() ? ThemeUtils.getColorById(
                context, R.color.theme_color_primary_tr_icon) : garb.getFontColor();
        setIconTintColor(textColor);
        setIcon(mVectorDrawableCompat);
    }

    private void updateText() {
        // Index 1 of the count triple is the task count; a failed or empty query yields zeros,
        // which hides the badge.
        int downloadTask = VideoDownloadProviderHelper.queryDownloadInfo(
                getContext().getApplicationContext())[1];
        // For example, a count of 3 shows a badge reading 3, while 0 or any negative value hides
        // it.
        if (downloadTask > 0) {
            showBadge(Badge.obtainNumber(downloadTask));
        } else {
            hideBadge();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The immediate updateText shows the current count without waiting for the first change
        // notification.
        if (!mAttached) {
            mAttached = true;
            VideoDownloadProviderHelper.register(getContext().getApplicationContext(), mObserver);
            updateText();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            VideoDownloadProviderHelper.unregister(getContext().getApplicationContext(), mObserver);
            mAttached = false;
        }
    }

    @Override
    public void tint(int color) {
        // Stores the new colour first, so that the no-argument tint() applies it.
        setIconTintColor(color);
        tint();
    }
}
