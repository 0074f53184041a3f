/*
 * Base fragment that reads router properties from its arguments in onCreate, then binds the
 * nav_top_bar toolbar in onViewCreated, shows or hides it by mShowToolbar and styles it from the
 * current skin. Subclasses must set mShowToolbar before the view is created for it to take effect,
 * and setTitle does nothing until the toolbar is bound. The two color getters give skin colors, or
 * null for a pure skin, for subclasses that color their own views.
 */
package com.bilibili.lib.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.lib.ui.garb.Garb;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.magicasakura.widgets.TintToolbar;

/**
 * 带 Toolbar (id nav_top_bar) 的 Fragment 基类；路由参数 (blrouter.props) 存于 mProps
 */
public class BaseToolbarFragment extends BaseFragment {

    @Nullable
    protected Toolbar mToolbar;

    protected boolean mShowToolbar = true;

    /**
     * Starts as an empty bundle and is only replaced by a non-null props bundle, so it is never
     * null.
     */
    @NonNull
    protected Bundle mProps = new Bundle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments or a missing blrouter.props entry both leave mProps as the empty
        // bundle.
        Bundle props = args == null ? null : args.getBundle("blrouter.props");
        if (props != null) {
            mProps = props;
        }
    }

    /**
     * 在布局中找到 Toolbar，按 mShowToolbar 显示或隐藏，显示时按当前皮肤着色
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.nav_top_bar);
        if (mToolbar == null) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden toolbar takes no layout space.
        mToolbar.setVisibility(mShowToolbar ? View.VISIBLE : View.GONE);
        if (mShowToolbar) {
            setToolbarStyle(GarbManager.getCurGarb());
        }
    }

    public void setTitle(@Nullable CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    /**
     * 纯色皮肤不改 Toolbar，其他皮肤用皮肤的背景色和字色
     */
    protected void setToolbarStyle(@NonNull Garb garb) {
        if (!(mToolbar instanceof TintToolbar) || garb.isPure()) {
            return;
        }
        TintToolbar toolbar = (TintToolbar) mToolbar;
        toolbar.setBackgroundColor(garb.getSecondaryPageColor());
        toolbar.setTitleTextColor(garb.getFontColor());
        toolbar.setIconTintColorWithGarb(garb.getFontColor());
    }

    /**
     * 当前皮肤的 Toolbar 背景色，纯色皮肤为 null（保持主题色）
     */
    @Nullable
    protected Integer getToolbarBgColor() {
        Garb garb = GarbManager.getCurGarb();
        return garb.isPure() ? null : garb.getSecondaryPageColor();
    }

    /**
     * 当前皮肤的 Toolbar 字色，纯色皮肤为 null
     */
    @Nullable
    protected Integer getToolbarTitleColor() {
        Garb garb = GarbManager.getCurGarb();
        return garb.isPure() ? null : garb.getFontColor();
    }
}
