/*
 * Styles the window's status bar from the current skin (Garb) and sets how content treats a
 * display cutout. onPostCreate applies the current garb from GarbManager and then subscribes to
 * GarbWatcher, so onSkinChange restyles the bar until onDestroy unsubscribes. configStatusBar
 * takes one of three paths: fullscreen, immersive, or a tint color plus icon mode. Subclasses
 * steer these paths by overriding the string flags and getters. Cutout handling runs when the
 * window is attached.
 */
package com.bilibili.lib.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import com.bilibili.lib.ui.garb.Garb
import com.bilibili.lib.ui.garb.GarbManager
import com.bilibili.lib.ui.garb.GarbWatcher
import com.bilibili.lib.ui.helper.NotchCompat
import com.bilibili.lib.ui.util.MultipleThemeUtils
import com.bilibili.lib.ui.util.StatusBarCompat
import com.bilibili.magicasakura.utils.ThemeUtils

abstract class BaseContainerActivity : BaseAppCompatActivity(), GarbWatcher.Observer {

    /**
     * When this is "1", configStatusBar takes the fullscreen path and ignores statusBarImmersive.
     */
    open val statusBarVisible: String
        get() = "0"

    open val statusBarImmersive: String
        get() = "0"

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The default "0" matches neither branch, so cutout handling stays unchanged. Both
        // branches act only when the window reports a cutout.
        val cutoutMode = getCutoutMode()
        // "1": draw into the display cutout, "2": keep content out of it
        when (cutoutMode) {
            "1" -> if (NotchCompat.hasDisplayCutout(
                    window
                )
            ) {
                NotchCompat.immersiveDisplayCutout(window)
            }
            "2" -> if (NotchCompat.hasDisplayCutout(
                    window
                )
            ) {
                NotchCompat.blockDisplayCutout(window)
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        GarbWatcher.unSubscribe(this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The current garb is applied before subscribing, so the first styling does not wait for a
        // skin change.
        configStatusBar(GarbManager.getCurGarb())
        GarbWatcher.subscribe(this)
    }

    override fun onSkinChange(garb: Garb) {
        configStatusBar(garb)
    }

    private fun configStatusBar(garb: Garb) {
        // The fullscreen and immersive paths never read garb, so skin changes do not affect the
        // bar in those modes.
        if (statusBarVisible == "1") {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else if (statusBarImmersive == "1") {
            setStatusBarImmersive()
        } else {
            configStatusBarColor(getStatusBarColor(garb))
            configStatusBarMode(getStatusBarMode(garb))
        }
    }

    private fun configStatusBarColor(@ColorInt color: Int) {
        StatusBarCompat.tintStatusBarIgnoreTheme(this, color)
    }

    private fun configStatusBarMode(mode: String) {
        // Any value other than "0" or "1" leaves the icon mode as it is.
        if (mode == "0") {
            StatusBarCompat.setStatusBarDarkMode(window)
        }
        if (mode == "1") {
            StatusBarCompat.setStatusBarLightMode(window)
        }
    }

    private fun setStatusBarImmersive() {
        // On Lollipop and later, content is laid out behind a transparent bar. On KitKat only the
        // translucent flag is set, and below KitKat nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            getWindow().decorView.systemUiVisibility = (window.decorView.systemUiVisibility
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            getWindow().statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    open fun getStatusBarColor(garb: Garb): Int {
        // A pure skin takes colorPrimary from the theme, and any other skin uses its
        // secondaryPageColor.
        return if (garb.isPure) {
            ThemeUtils.getThemeAttrColor(this, com.bilibili.lib.basecomponent.R.attr.colorPrimary)
        } else {
            garb.secondaryPageColor
        }
    }

    open fun getStatusBarMode(garb: Garb): String {
        val statusBarDark: Boolean
        // Example: a non-pure garb with isDarkMode false gives statusBarDark true, so this returns
        // "1", and configStatusBarMode then calls setStatusBarLightMode.
        statusBarDark = if (garb.isPure) {
            !MultipleThemeUtils.isWhiteTheme(this)
        } else {
            !garb.isDarkMode
        }
        return if (statusBarDark) "1" else "0"
    }

    /**
     * Subclasses return "1" or "2" to choose cutout behavior; onAttachedToWindow reads it.
     */
    open fun getCutoutMode(): String {
        return "0"
    }
}
