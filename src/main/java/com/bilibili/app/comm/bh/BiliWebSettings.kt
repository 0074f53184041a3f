/*
 * Wraps an Android WebSettings instance and exposes its options as Kotlin properties and plain
 * setter functions, forwarding each read and write straight to the wrapped object. The wrapper
 * keeps no copies of setting values, so anything read here reflects the platform object's current
 * state. The cache-mode and mixed-content constants are plain ints passed through unchanged, while
 * the local LayoutAlgorithm enum is converted to and from the platform enum by name. navDump is
 * the one property that does not reach the platform settings.
 */
package com.bilibili.app.comm.bh

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebSettings
import androidx.annotation.RequiresApi

/**
 * Callers configure a web view through this type instead of touching WebSettings directly; every
 * setting change lands on the instance given to the constructor.
 */
class BiliWebSettings(webSettings: WebSettings) {
    /**
     * The only state the class holds; all accessors below read or write it, so changes made
     * elsewhere to the same WebSettings object show up here too.
     */
    private val webSettingsNative: WebSettings = webSettings

    companion object {
        /**
         * Cache modes for the cacheMode property; their values match the platform WebSettings
         * LOAD_* constants, so assigning LOAD_NO_CACHE stores 2 on the wrapped settings as-is.
         */
        const val LOAD_DEFAULT = -1
        const val LOAD_NORMAL = 0
        const val LOAD_CACHE_ELSE_NETWORK = 1
        const val LOAD_NO_CACHE = 2
        const val LOAD_CACHE_ONLY = 3
        /**
         * Values for mixedContentMode, matching the platform MIXED_CONTENT_* constants, so they
         * pass through without translation.
         */
        const val MIXED_CONTENT_ALWAYS_ALLOW = 0
        const val MIXED_CONTENT_NEVER_ALLOW = 1
        const val MIXED_CONTENT_COMPATIBILITY_MODE = 2
    }

    /**
     * Reads the platform flag that setEnableSmoothTransition writes further down.
     */
    fun enableSmoothTransition(): Boolean = webSettingsNative.enableSmoothTransition()

    /**
     * Like the other var properties here, both accessors call through to the wrapped settings on
     * each access and nothing is cached.
     */
    var allowContentAccess : Boolean
        get() = webSettingsNative.allowContentAccess
        set(value) {
            webSettingsNative.allowContentAccess = value
        }

    var allowFileAccess: Boolean
        get() = webSettingsNative.allowFileAccess
        set(value) {
            webSettingsNative.allowFileAccess = value
        }

    /**
     * TargetApi only silences the lint API check and adds no runtime guard, so the caller must be
     * on API 16 or later before calling.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun setAllowFileAccessFromFileURLs(enabled: Boolean) = webSettingsNative.setAllowFileAccessFromFileURLs(enabled)

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun setAllowUniversalAccessFromFileURLs(enabled: Boolean) = webSettingsNative.setAllowUniversalAccessFromFileURLs(enabled)

    /**
     * The app-cache options are write-only through this wrapper: no getter exposes them, so their
     * current values can't be read back here.
     */
    fun setAppCacheEnabled(enabled: Boolean) = webSettingsNative.setAppCacheEnabled(enabled)

    fun setAppCacheMaxSize(size: Long) = webSettingsNative.setAppCacheMaxSize(size)

    fun setAppCachePath(path: String?) = webSettingsNative.setAppCachePath(path)

    var blockNetworkImage: Boolean
        get() = webSettingsNative.blockNetworkImage
        set(value) {
            webSettingsNative.blockNetworkImage = value
        }

    var blockNetworkLoads: Boolean
        get() = webSettingsNative.blockNetworkLoads
        set(value) {
            webSettingsNative.blockNetworkLoads = value
        }

    var builtInZoomControls: Boolean
        get() = webSettingsNative.builtInZoomControls
        set(value) {
            webSettingsNative.builtInZoomControls = value
        }

    /**
     * Expects one of the LOAD_* constants above; for example, assigning LOAD_CACHE_ELSE_NETWORK
     * stores 1 on the platform settings.
     */
    var cacheMode: Int
        get() = webSettingsNative.cacheMode
        set(value) {
            webSettingsNative.cacheMode = value
        }

    var cursiveFontFamily: String?
        get() = webSettingsNative.cursiveFontFamily
        set(value) {
            webSettingsNative.cursiveFontFamily = value
        }

    var databaseEnabled: Boolean
        get() = webSettingsNative.databaseEnabled
        set(value) {
            webSettingsNative.databaseEnabled = value
        }

    var databasePath: String?
        get() = webSettingsNative.databasePath
        set(value) {
            webSettingsNative.databasePath = value
        }

    var defaultFixedFontSize: Int
        get() = webSettingsNative.defaultFixedFontSize
        set(value) {
            webSettingsNative.defaultFixedFontSize = value
        }

    var defaultFontSize: Int
        get() = webSettingsNative.defaultFontSize
        set(value) {
            webSettingsNative.defaultFontSize = value
        }

    var defaultTextEncodingName: String?
        get() = webSettingsNative.defaultTextEncodingName
        set(value) {
            webSettingsNative.defaultTextEncodingName = value
        }

    var displayZoomControls: Boolean
        get() = webSettingsNative.displayZoomControls
        set(value) {
            webSettingsNative.displayZoomControls = value
        }

    var domStorageEnabled: Boolean
        get() = webSettingsNative.domStorageEnabled
        set(value) {
            webSettingsNative.domStorageEnabled = value
        }

    /**
     * Pairs with enableSmoothTransition, which reads back the value set here.
     */
    fun setEnableSmoothTransition(enabled: Boolean) = webSettingsNative.setEnableSmoothTransition(enabled)

    var fantasyFontFamily: String?
        get() = webSettingsNative.fantasyFontFamily
        set(value) {
            webSettingsNative.fantasyFontFamily = value
        }

    var fixedFontFamily: String?
        get() = webSettingsNative.fixedFontFamily
        set(value) {
            webSettingsNative.fixedFontFamily = value
        }

    /**
     * RequiresApi on both accessors makes lint demand an API 29 check at each call site; the
     * property itself performs no version check.
     */
    var forceDark: Int
        @RequiresApi(Build.VERSION_CODES.Q)
        get() = webSettingsNative.forceDark
        @RequiresApi(Build.VERSION_CODES.Q)
        set(value) {
            webSettingsNative.forceDark = value
        }

    fun setGeolocationDatabasePath(path: String?) = webSettingsNative.setGeolocationDatabasePath(path)

    fun setGeolocationEnabled(enabled: Boolean) = webSettingsNative.setGeolocationEnabled(enabled)

    var javaScriptCanOpenWindowsAutomatically: Boolean
        get() = webSettingsNative.javaScriptCanOpenWindowsAutomatically
        set(value) {
            webSettingsNative.javaScriptCanOpenWindowsAutomatically = value
        }

    var javaScriptEnabled: Boolean
        get() = webSettingsNative.javaScriptEnabled
        set(value) {
            webSettingsNative.javaScriptEnabled = value
        }

    /**
     * Converts between the local enum and the platform enum by constant name, so the three names
     * below must exist on both sides. The getter only succeeds while the platform holds one of
     * those three names, because valueOf throws IllegalArgumentException for any other name.
     */
    var layoutAlgorithm: LayoutAlgorithm
        get() = LayoutAlgorithm.valueOf(webSettingsNative.layoutAlgorithm.name)
        set(value) {
            // Assigning SINGLE_COLUMN looks up the platform constant named SINGLE_COLUMN and
            // stores it on the wrapped settings.
            webSettingsNative.layoutAlgorithm = android.webkit.WebSettings.LayoutAlgorithm.valueOf(
                    value.name
            )
        }

    var lightTouchEnabled: Boolean
        get() = webSettingsNative.lightTouchEnabled
        set(value) {
            webSettingsNative.lightTouchEnabled = value
        }

    var loadWithOverviewMode: Boolean
        get() = webSettingsNative.loadWithOverviewMode
        set(value) {
            webSettingsNative.loadWithOverviewMode = value
        }

    var loadsImagesAutomatically: Boolean
        get() = webSettingsNative.loadsImagesAutomatically
        set(value) {
            webSettingsNative.loadsImagesAutomatically = value
        }

    var mediaPlaybackRequiresUserGesture: Boolean
        /**
         * Callers must be on API 17 or later; TargetApi adds no runtime guard.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        get() = webSettingsNative.mediaPlaybackRequiresUserGesture
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        set(value) {
            webSettingsNative.mediaPlaybackRequiresUserGesture = value
        }

    var minimumFontSize: Int
        get() = webSettingsNative.minimumFontSize
        set(value) {
            webSettingsNative.minimumFontSize = value
        }

    var minimumLogicalFontSize: Int
        get() = webSettingsNative.minimumLogicalFontSize
        set(value) {
            webSettingsNative.minimumLogicalFontSize = value
        }

    /**
     * Takes the MIXED_CONTENT_* constants; callers must be on API 21 or later, since TargetApi
     * adds no runtime guard.
     */
    var mixedContentMode: Int
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        get() = webSettingsNative.mixedContentMode
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        set(value) {
            webSettingsNative.mixedContentMode = value
        }

    fun setNeedInitialFocus(enabled: Boolean) = webSettingsNative.setNeedInitialFocus(enabled)

    var sansSerifFontFamily: String?
        get() = webSettingsNative.sansSerifFontFamily
        set(value) {
            webSettingsNative.sansSerifFontFamily = value
        }

    var saveFormData: Boolean
        get() = webSettingsNative.saveFormData
        set(value) {
            webSettingsNative.saveFormData = value
        }

    var savePassword: Boolean
        get() = webSettingsNative.savePassword
        set(value) {
            webSettingsNative.savePassword = value
        }

    var serifFontFamily: String?
        get() = webSettingsNative.serifFontFamily
        set(value) {
            webSettingsNative.serifFontFamily = value
        }

    var standardFontFamily: String?
        get() = webSettingsNative.standardFontFamily
        set(value) {
            webSettingsNative.standardFontFamily = value
        }

    /**
     * Read back through supportMultipleWindows further down.
     */
    fun setSupportMultipleWindows(enabled: Boolean) = webSettingsNative.setSupportMultipleWindows(enabled)

    /**
     * Read back through supportZoom at the end of the class.
     */
    fun setSupportZoom(enabled: Boolean) = webSettingsNative.setSupportZoom(enabled)

    /**
     * A percentage of the normal text size: 100 leaves text unscaled, while 150 makes it half
     * again as large.
     */
    var textZoom: Int
        get() = webSettingsNative.textZoom
        set(value) {
            webSettingsNative.textZoom = value
        }

    var useWideViewPort: Boolean
        get() = webSettingsNative.useWideViewPort
        set(value) {
            webSettingsNative.useWideViewPort = value
        }

    /**
     * Uses the same platform property as userAgentString, so writing "A" through either one makes
     * both return "A".
     */
    var userAgent: String?
        get() = webSettingsNative.userAgentString
        set(value) {
            webSettingsNative.userAgentString = value
        }

    /**
     * Same storage as userAgent, so the two properties never disagree.
     */
    var userAgentString: String?
        get() = webSettingsNative.userAgentString
        set(value) {
            webSettingsNative.userAgentString = value
        }

    /**
     * Returns the flag written by setSupportMultipleWindows.
     */
    fun supportMultipleWindows(): Boolean = webSettingsNative.supportMultipleWindows()

    /**
     * Returns the flag written by setSupportZoom.
     */
    fun supportZoom(): Boolean = webSettingsNative.supportZoom()

    /**
     * The constant names must match the platform LayoutAlgorithm names exactly, because
     * layoutAlgorithm maps between the two enums with valueOf on the name.
     */
    enum class LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS
    }

    // Always off; assigned values are ignored.
    var navDump: Boolean
        get() = false
        set(value) {}
}
