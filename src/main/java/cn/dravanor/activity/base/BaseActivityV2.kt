/*
 * Base activity whose onCreate runs subclass hooks (onBeforeCreate, then prepareData) before
 * AppCompat's onCreate. It then applies the status-bar theme, reports app start to PushAgent and
 * sets the layout if one was given. restoreState and saveState run before the matching super
 * calls. MemoryCacheManager caches are cleared on stop, on low memory and on moderate or higher
 * trim levels. The fragment helpers delegate to extension functions on supportFragmentManager.
 */
package cn.dravanor.activity.base

import android.content.ComponentCallbacks2
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cn.dravanor.DravaNorApplication
import cn.dravanor.paging.TaggedHost
import cn.dravanor.utils.Global
import cn.dravanor.utils.StatusBarUtils
import cn.dravanor.utils.addFragment
import cn.dravanor.utils.removeFragment
import cn.dravanor.utils.replaceFragment
import cn.dravanor.utils.showFragment
import cn.norravex.album.util.fresco.MemoryCacheManager
import com.bilibili.droid.RomUtils
import com.umeng.message.PushAgent

abstract class BaseActivityV2(@LayoutRes private val layoutRes: Int = 0) : AppCompatActivity(), TaggedHost {

    /**
     * Appending hashCode gives each instance its own tag.
     */
    override fun getTag(): String = "BaseActivityV2" + hashCode()

    override fun getContext(): BaseActivityV2 = this

    protected fun addFragment(
        @IdRes resId: Int, fragment: Fragment, tag: String? = null, show: Boolean = false, transition: Int? = null
    ) {
        supportFragmentManager.addFragment(resId, fragment, tag, show, transition)
    }

    /**
     * Delegates to the removeFragment extension.
     */
    protected fun hideFragment(fragment: Fragment, transition: Int? = null) {
        supportFragmentManager.removeFragment(fragment, transition)
    }

    protected fun replaceFragment(
        @IdRes resId: Int, fragment: Fragment, tag: String? = null, show: Boolean = false, transition: Int? = null
    ) {
        supportFragmentManager.replaceFragment(resId, fragment, tag, show, transition)
    }

    protected fun showFragment(fragment: Fragment, transition: Int? = null) {
        supportFragmentManager.showFragment(fragment, transition)
    }

    protected fun applyLightTheme() {
        StatusBarUtils.setStatusBarDarkMode(this)
    }

    /**
     * The theme is chosen anew on each call from isDarkMode.
     */
    protected fun applyThemeForUser() {
        if (DravaNorApplication.instance.isDarkMode(this)) {
            applyDarkTheme()
        } else {
            applyLightTheme()
        }
    }

    protected fun applyDarkTheme() {
        StatusBarUtils.setTransparentStatusBar(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both hooks run before super.onCreate, so no content view exists yet.
        onBeforeCreate()
        prepareData(savedInstanceState)
        // The no-title feature is requested unless the device is an OPPO or vivo ROM at API M or
        // lower. Window features must be requested before content is added, which is why this
        // precedes setContentView.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || !RomUtils.isOppoRom() && !RomUtils.isVivoRom()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        super.onCreate(savedInstanceState)
        applyThemeForUser()
        PushAgent.getInstance(this).onAppStart()
        // A layoutRes of 0 means the subclass sets its own content.
        if (layoutRes != 0) setContentView(layoutRes)
        Global.checkIn(false)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        MemoryCacheManager.clearMemoryCaches()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Subclass state is restored before super restores the view hierarchy state.
        restoreState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        MemoryCacheManager.clearMemoryCaches()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Caches are cleared only at TRIM_MEMORY_MODERATE or higher, such as TRIM_MEMORY_COMPLETE,
        // and not at UI_HIDDEN or BACKGROUND.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) MemoryCacheManager.clearMemoryCaches()
    }

    protected open fun restoreState(savedInstanceState: Bundle?) {}

    protected open fun prepareData(savedInstanceState: Bundle?) {}

    protected open fun saveState(outState: Bundle) {}

    protected open fun onBeforeCreate() {}

}
