/*
 * Base activity that lazily binds the layout's nav_top_bar toolbar as the support action bar,
 * colors it by the current skin, tints the status bar with the theme's primary color after
 * creation, and maps the home button to back. ensureToolbar must run after the content view is
 * set; getToolbar calls it, and showBackButton only has an effect once an action bar exists.
 */
package com.bilibili.lib.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.bilibili.lib.ui.garb.Garb;
import com.bilibili.lib.ui.garb.GarbManager;
import com.bilibili.lib.ui.util.StatusBarCompat;
import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintToolbar;

/**
 * 带 Toolbar (id nav_top_bar) 的页面基类
 */
public class BaseToolbarActivity extends BaseAppCompatActivity {

    @Nullable
    protected Toolbar mToolbar;

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has finished, so subclasses have already set their content view and
        // theme before the status bar is tinted.
        tintSystemBar();
    }

    /**
     * 找到布局中的 Toolbar 并设为 ActionBar，重复调用无副作用
     */
    protected void ensureToolbar() {
        if (mToolbar == null) {
            // A miss leaves mToolbar null, so a later call searches the layout again.
            mToolbar = findViewById(R.id.nav_top_bar);
            if (mToolbar == null) {
                return;
            }
            // Clears the default start inset so title and custom views sit flush with the
            // toolbar's edge.
            mToolbar.setContentInsetsAbsolute(0, 0);
            setSupportActionBar(mToolbar);
            // Applies the current skin right away so the toolbar matches it before any later skin
            // change arrives.
            onSkinChange(GarbManager.getCurGarb());
        }
    }

    public Toolbar getToolbar() {
        ensureToolbar();
        return mToolbar;
    }

    protected void showBackButton() {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected boolean shouldTintIcon() {
        return mToolbar instanceof TintToolbar;
    }

    protected void tintSystemBar() {
        StatusBarCompat.tintStatusBar(this, ThemeUtils.getThemeAttrColor(this, R.attr.colorPrimary));
    }

    /**
     * 按当前皮肤给 Toolbar 着色，纯色皮肤用主题色
     */
    public void onSkinChange(Garb garb) {
        if (!(mToolbar instanceof TintToolbar)) {
            return;
        }
        TintToolbar toolbar = (TintToolbar) mToolbar;
        // A pure skin only resets the background to the theme's primary color; title and icon
        // colors are left as they were.
        if (garb.isPure()) {
            toolbar.setBackgroundColor(ThemeUtils.getThemeAttrColor(this, R.attr.colorPrimary));
        } else {
            toolbar.setBackgroundColor(garb.getSecondaryPageColor());
            toolbar.setTitleTextColor(garb.getFontColor());
            toolbar.setIconTintColorWithGarb(garb.getFontColor());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
