/*
 * Debug screen with two switches that persist their choices as 1 or 0 in a BL shared-preferences
 * namespace. The static readers return those choices to other code. Toggling the environment
 * switch locks both the switch and back navigation, then asks the mod resource manager to
 * forceStop with this activity's handler. handleMessage then shows the result text. The
 * ignore-cache switch also pushes its value into the mod config right away and shows a toast.
 */
package com.bilibili.lib.mod

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.blkv.getBLSharedPreferences
import com.bilibili.lib.foundation.Foundation
import com.bilibili.lib.ui.BaseToolbarActivity
import com.bilibili.magicasakura.widgets.TintSwitchCompat
import com.bilibili.base.postOnMainThread

class ModEnvSwitchActivity : BaseToolbarActivity(), Handler.Callback {

    companion object {

        private const val NAME_SPACE = "mod_env_swtich_namespace"
        private const val SWITCH_TEST = "is_test"
        private const val SWITCH_IGNORE_CACHE = "is_ignore_cache"

        @JvmStatic
        fun isSwitchEnvTest(): Boolean? {
            val app = Foundation.instance().app
            // Tri-state: 1 gives true and 0 gives false. A missing key (default -1) or any other
            // value gives null, so callers can tell that no choice was ever made.
            return when (app.getBLSharedPreferences(NAME_SPACE).getInt(SWITCH_TEST, -1)) {
                0 -> false
                1 -> true
                else -> null
            }
        }

        @JvmStatic
        fun isSwitchIgnoreCache(): Boolean {
            val app = Foundation.instance().app
            // Unlike isSwitchEnvTest, a missing key here reads as false.
            return when (app.getBLSharedPreferences(NAME_SPACE).getInt(SWITCH_IGNORE_CACHE, -1)) {
                0 -> false
                1 -> true
                else -> false
            }
        }
    }

    private var prompt: TextView? = null
    /**
     * The handler runs on the dispatcher's looper, not the main thread, so handleMessage has to
     * post its UI update to the main thread.
     */
    private val handler: Handler = Handler(
            Injection.instance().provideModResourceClientMessageDispatcher().looper
    , this)
    private var isChecked = false
    private var isEnableBackPressed = true

    override fun handleMessage(msg: Message?): Boolean {
        postOnMainThread {
            // The message contents are ignored; the text depends only on isChecked, which the last
            // switch listener to fire has set.
            prompt?.setText(if (isChecked) R.string.mod_env_switch_toast_test else R.string.mod_env_switch_toast_prod)
        }
        return true
    }

    override fun onBackPressed() {
        // Back presses are swallowed once the environment switch has been toggled; the shown code
        // never sets this flag back to true.
        if (isEnableBackPressed) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_env_switch)
        showBackButton()
        prompt = findViewById(R.id.prompt)
        val envSwitcher: TintSwitchCompat = findViewById(R.id.env_switcher)
        val info = ModResourceProvider.getModConfig()
        // The initial position comes from the config's isDebug, not from the stored preference.
        envSwitcher.isChecked = info.isDebug()
        envSwitcher.setOnCheckedChangeListener { button, isChecked ->
            isEnableBackPressed = false
            this.isChecked = isChecked
            // Stops the switch from being flipped again while the forced stop is in progress.
            button.isClickable = false
            button.context.getBLSharedPreferences(NAME_SPACE).edit()
                .putInt(SWITCH_TEST, if (isChecked) 1 else 0).apply()
            // The handler is passed in so the manager can report back through handleMessage, which
            // is where the progress text gets replaced.
            ModResourceProvider.getModResourceManager().forceStop(handler)
            prompt?.visibility = View.VISIBLE
            prompt?.setText(R.string.mod_env_switch_desc_progress)
        }

        val ignoreApiSwitcher: TintSwitchCompat = findViewById(R.id.ignore_api_cache_switcher)
        ignoreApiSwitcher.isChecked = ModResourceProvider.getModConfig().ignoreApiCache()
        ignoreApiSwitcher.setOnCheckedChangeListener { button, isChecked ->
            this.isChecked = isChecked
            button.context.getBLSharedPreferences(NAME_SPACE).edit()
                .putInt(SWITCH_IGNORE_CACHE, if (isChecked) 1 else 0).apply()
            // Updating the config directly makes the choice take effect at once, in addition to
            // storing it.
            ModResourceProvider.getModConfig().setIngoreApiCache(isChecked)
            val msg  = if (isChecked) {
                getString(R.string.mod_ignore_api_cache_toast_success)
            } else {
                getString(R.string.mod_ignore_api_cache_toast_fail)
            }
            ToastHelper.showToastShort(this, msg)
        }
    }
}
