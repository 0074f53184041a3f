/*
 * Lets the user choose between following the system theme and a fixed day or dark theme, storing
 * the choice in Global.nightMode as -1, 1 or 2. The screen mirrors that value in themeMode as -1,
 * 0 or 1. The follow-system switch, the day and dark rows, and initView all keep these two values,
 * the checkmarks and the manual group consistent with each other.
 */
package cn.dravanor.activity.user

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch

import androidx.constraintlayout.widget.Group

import cn.dravanor.DravaNorApplication
import cn.dravanor.R
import cn.dravanor.activity.base.BaseActivity
import cn.dravanor.utils.Global

class DarkSettingActivity : BaseActivity() {

    /**
     * A value of -1 means the screen is following the system. It is what lets
     * onFollowSystemChanged tell a real switch-off apart from one made by code.
     */
    private var themeMode = -1

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    private fun onDayRowClicked(view: View) {
        setDayMode()
    }

    private fun onDarkRowClicked(view: View) {
        setDarkMode()
    }

    private fun onFollowSystemChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            findViewById<Group>(R.id.manual_rel).visibility = View.INVISIBLE
            Global.nightMode = -1
            findViewById<ImageView>(R.id.dark_checked).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.day_checked).visibility = View.INVISIBLE
            themeMode = -1
        } else if (themeMode == -1) {
            findViewById<Group>(R.id.manual_rel).visibility = View.VISIBLE
            if (DravaNorApplication.getInstance().isSystemNightMode(this)) {
                setDarkMode()
            } else {
                setDayMode()
            }
        }
    }

    private fun setDarkMode() {
        Global.nightMode = 2
        findViewById<ImageView>(R.id.dark_checked).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.day_checked).visibility = View.INVISIBLE
        themeMode = 1
    }

    private fun setDayMode() {
        Global.nightMode = 1
        findViewById<ImageView>(R.id.dark_checked).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.day_checked).visibility = View.VISIBLE
        themeMode = 0
    }

    private fun initView() {
        val mode = Global.nightMode
        // When follow-system is stored, the layout's initial state is left as it is.
        if (mode == -1) return

        findViewById<Group>(R.id.manual_rel).visibility = View.VISIBLE
        if (mode == 2) {
            findViewById<ImageView>(R.id.dark_checked).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.day_checked).visibility = View.INVISIBLE
            themeMode = 1
        } else {
            findViewById<ImageView>(R.id.dark_checked).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.day_checked).visibility = View.VISIBLE
            themeMode = 0
        }
        // The listener is already registered, so this line can fire it with false. By then
        // themeMode is 0 or 1, so the else-if branch is skipped and nothing is reset.
        findViewById<Switch>(R.id.fllow_system_ping).isChecked = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dark_setting_new)

        findViewById<View>(R.id.back).setOnClickListener(::onBackClicked)
        findViewById<View>(R.id.day_rel).setOnClickListener(::onDayRowClicked)
        findViewById<View>(R.id.dark_rel).setOnClickListener(::onDarkRowClicked)
        findViewById<Switch>(R.id.fllow_system_ping).setOnCheckedChangeListener(::onFollowSystemChanged)

        initView()
    }
}
