/*
 * Base activity that prepares the window and status bar when created, reports app start to the
 * push SDK, and clears the shared memory cache on pause, stop, destroy, low memory and strong trim
 * requests. Its toast helpers show messages only while the activity is resumed.
 */
package cn.dravanor.activity

import android.content.ComponentCallbacks2
import android.os.Build
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import cn.dravanor.DravaNorApplication
import cn.dravanor.utils.RomChecker
import cn.dravanor.utils.StatusBarUtils
import cn.dravanor.utils.showToast
import cn.dravanor.utils.showToastRes
import cn.norravex.album.util.fresco.MemoryCacheManager
import com.umeng.message.PushAgent

abstract class BaseActivityNew : AppCompatActivity() {
    /**
     * The state is read on the calling thread: a non-resumed activity drops the message, otherwise
     * it is posted to the UI thread for the utility showToast extension.
     */
    protected fun showToast(msg: String) {
        if (this.lifecycle.currentState == Lifecycle.State.RESUMED) {
            this.runOnUiThread(object : Runnable {
                override fun run() {
                    this@BaseActivityNew.showToast(msg, untilDestroy = true)
                }
            })
        }
    }

    /**
     * Dark mode picks setLightStatusBar and light mode picks setNormalStatusBar.
     */
    fun applyThemeMode() = if (DravaNorApplication.getInstance().isDarkMode(this)) {
        applyDarkMode()
    } else {
        applyLightMode()
    }

    fun applyLightMode() = StatusBarUtils.setNormalStatusBar(this)

    fun applyDarkMode() = StatusBarUtils.setLightStatusBar(this)

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate because window features must be requested before content
        // is installed. It is skipped only on SDK 23 or lower when the device is MIUI or Flyme.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || !RomChecker.isMiui() && !RomChecker.isFlyme()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        super.onCreate(savedInstanceState)
        this.applyThemeMode()
        PushAgent.getInstance(this).onAppStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        MemoryCacheManager.clearMemoryCaches()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            MemoryCacheManager.clearMemoryCaches()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onPause() {
        super.onPause()
        MemoryCacheManager.clearMemoryCaches()
    }

    override fun onStop() {
        super.onStop()
        MemoryCacheManager.clearMemoryCaches()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only TRIM_MEMORY_MODERATE (60) and higher levels clear the cache, so
        // TRIM_MEMORY_UI_HIDDEN (20) leaves it intact.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                MemoryCacheManager.clearMemoryCaches()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Follows the same resumed-only rule as showToast, for a string resource.
     */
    protected fun showToastRes(res: Int) {
        if (this.lifecycle.currentState == Lifecycle.State.RESUMED) {
            this.runOnUiThread(object : Runnable {
                override fun run() {
                    this@BaseActivityNew.showToastRes(res, untilDestroy = true)
                }
            })
        }
    }
}
