/*
 * Hosts the lessons-mode pages: setupFragment turns the page_type extra into mPageType and
 * installs a root fragment without a back-stack entry, while child fragments push more pages
 * through replaceFragment. Back from the toolbar or the system goes through
 * showInterceptBackPress, which checks mPageType and the name of the top back-stack entry.
 * onBackStackChanged hides the arrow again when the intercept page is uncovered.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bilibili.app.comm.restrict.lessonsmode.LessonsMode
import com.bilibili.app.comm.restrict.lessonsmode.core.LessonsModeManager
import com.bilibili.droid.BundleUtil
import com.bilibili.lib.ui.BaseToolbarActivity
import com.bilibili.lib.ui.garb.GarbManager
import com.bilibili.magicasakura.widgets.TintToolbar
import com.bilibili.teenagersmode.R
import com.bilibili.teenagersmode.TeenagersMode

class LessonsModeActivity : BaseToolbarActivity(), FragmentManager.OnBackStackChangedListener {

    /**
     * Set once in setupFragment; the back handlers use it to single out the intercept page.
     */
    private var mPageType = PAGE_TYPE_NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.lessons_mode_layout_acitivity_lessons_mode)
        // When TeenagersMode is enabled, hands off to its intercept page and finishes.
        if (TeenagersMode.getInstance().isEnable) {
            TeenagersMode.getInstance().intentToInteceptPage(this)
            finish()
        }
        ensureToolbar()
        showBackButton()
        setupFragment()
        toolbar.setNavigationOnClickListener {
            // Taps are ignored once isFragmentStateSaved is set, so no fragment pop or commit
            // starts then.
            if (isFragmentStateSaved) {
                return@setNavigationOnClickListener
            }
            onBackPressed()
        }
        // Removed again in onDestroy.
        supportFragmentManager?.addOnBackStackChangedListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager?.removeOnBackStackChangedListener(this)
    }

    private fun setupFragment() {
        // A missing extra yields PAGE_TYPE_NORMAL; a value that matches no branch installs no
        // fragment.
        mPageType = BundleUtil.getInteger(intent.extras, PAGE_TYPE, PAGE_TYPE_NORMAL)!!
        when (mPageType) {
            PAGE_TYPE_CLOSE -> {
                val args = Bundle()
                args.putInt("lessons_mode_pwd_state", STATE_CLOSE)
                replaceFragment(LessonsModePwdFragment::class.java.name, args, false)
            }
            PAGE_TYPE_LOGOUT -> {
                val args = Bundle()
                args.putInt("lessons_mode_pwd_state", STATE_LOGOUT)
                replaceFragment(LessonsModePwdFragment::class.java.name, args, false)
            }
            PAGE_TYPE_LOGIN -> {
                val args = Bundle()
                args.putInt("lessons_mode_pwd_state", STATE_LOGIN)
                replaceFragment(LessonsModePwdFragment::class.java.name, args, false)
            }
            PAGE_TYPE_INTERCEPT -> {
                replaceFragment(LessonsModeInterceptFragment::class.java.name, null, false)
                // Clears the arrow that the showBackButton call in onCreate set; replaceFragment
                // does not show it again for this fragment.
                hideBackButton()
            }
            PAGE_TYPE_NORMAL -> {
                val args = Bundle()
                if (LessonsMode.isLocalEnable()) {
                    args.putInt("lessons_mode_state", 1)
                } else {
                    args.putInt("lessons_mode_state", 0)
                }
                replaceFragment(LessonsModeStateFragment::class.java.name, args, false)
            }
        }
    }

    private fun hideBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /**
     * fragmentName is both the tag and the back-stack name, and showInterceptBackPress compares it
     * against the class name of LessonsModeStateFragment.
     */
    fun replaceFragment(fragmentName: String, args: Bundle?, addToBackStack: Boolean) {
        val fragment = Fragment.instantiate(this, fragmentName, args)
        if (fragment !is LessonsModeInterceptFragment) {
            showBackButton()
        }
        supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.content_frame, fragment, fragmentName)
            if (addToBackStack) {
                addToBackStack(fragmentName)
            }
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            commit()
        }
    }

    internal var firstPwd: String? = null

    /**
     * Also tints the toolbar icon with the current garb font color when shouldTintIcon() holds and
     * the toolbar is a TintToolbar.
     */
    override fun showBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (shouldTintIcon()) {
            (mToolbar as? TintToolbar)?.let {
                val curGarb = GarbManager.getCurGarb()
                it.setIconTintColorWithGarb(curGarb.getFontColor())
            }
        }
    }

    /**
     * Example: tapping close on the intercept page pushes the password page (count 1, arrow
     * shown); popping it gives count 0, so the arrow hides again.
     */
    override fun onBackStackChanged() {
        supportFragmentManager?.let {
            if (it.backStackEntryCount == 0 && mPageType == PAGE_TYPE_INTERCEPT) {
                hideBackButton()
            }
        }
    }

    /**
     * Returns true when back is consumed. An empty stack on the intercept page swallows it, and an
     * empty stack elsewhere falls to the default handling. A top entry named after
     * LessonsModeStateFragment goes home via LessonsModeManager.backToHome instead of popping.
     */
    private fun showInterceptBackPress(): Boolean {
        val fragmentManager = supportFragmentManager ?: return false
        val backStackEntryCount = fragmentManager.backStackEntryCount
        if (backStackEntryCount == 0 && mPageType == PAGE_TYPE_INTERCEPT) {
            return true
        }

        if (backStackEntryCount < 1) {
            return false
        }
        val backStackEntry = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
        if (TextUtils.equals(backStackEntry.name, LessonsModeStateFragment::class.java.name)) {
            LessonsModeManager.backToHome(this)
            return true
        }
        return false
    }

    override fun onBackPressed() {
        if (!showInterceptBackPress()) {
            super.onBackPressed()
        }
    }

    companion object {

        const val PAGE_TYPE_NORMAL = 0

        const val PAGE_TYPE_INTERCEPT = 1

        const val PAGE_TYPE_LOGOUT = 2

        const val PAGE_TYPE_CLOSE = 3

        const val PAGE_TYPE_LOGIN = 4

        const val PAGE_TYPE = "page_type"
    }
}
