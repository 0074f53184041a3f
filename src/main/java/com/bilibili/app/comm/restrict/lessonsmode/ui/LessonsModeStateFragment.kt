/*
 * Shows whether lessons mode is on, based on the lessons_mode_state argument set by
 * LessonsModeActivity, and offers the matching buttons. Each button builds a
 * lessons_mode_pwd_state argument, reports a click and pushes LessonsModePwdFragment onto the back
 * stack through the activity, so back returns to this page. onResume hides the soft keyboard each
 * time the page resumes.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.bilibili.app.comm.lessonsmode.utils.reportClick
import com.bilibili.app.comm.restrict.lessonsmode.core.getConfigString
import com.bilibili.droid.BundleUtil
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.teenagersmode.R

class LessonsModeStateFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lessons_mode_layout_fragment_state, container, false)
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            InputMethodManagerHelper.tryHideSoftInput(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.title)
        val tvContent = view.findViewById<TextView>(R.id.content)
        // All three buttons are looked up every time; visibility decides which of them the user
        // can tap.
        val btnOpen = view.findViewById<Button>(R.id.open)
        val btnClose = view.findViewById<Button>(R.id.close)
        val btnModifyPwd = view.findViewById<Button>(R.id.modify_pwd)
        val args = arguments
        // With null arguments no text is set and no button gets a click listener.
        args?.let {
            // Only 1 counts as on; 0, a missing key and any other value show the off layout with
            // only the open button.
            when (BundleUtil.getInteger(it, "lessons_mode_state", 0)!!) {
                1 -> {
                    btnOpen.visibility = View.GONE
                    btnClose.visibility = View.VISIBLE
                    btnModifyPwd.visibility = View.VISIBLE
                    tvTitle.text = getString(R.string.lessons_mode_state_on_title)
                    // The text comes from getConfigString under the online-params key, with the
                    // string resource passed as the default.
                    tvContent.text = getConfigString(ONLINE_PARAMS_STATE_ON_TEXT, getString(R.string.lessons_mode_state_on_desc))
                }
                else -> {
                    btnOpen.visibility = View.VISIBLE
                    btnClose.visibility = View.GONE
                    btnModifyPwd.visibility = View.GONE
                    tvTitle.text = getString(R.string.lessons_mode_state_off_title)
                    tvContent.text = getConfigString(ONLINE_PARAMS_STATE_OFF_TEXT, getString(R.string.lessons_mode_state_off_desc))
                }
            }
            tvContent.movementMethod = ScrollingMovementMethod.getInstance()
            btnClose.setOnClickListener(this)
            btnOpen.setOnClickListener(this)
            btnModifyPwd.setOnClickListener(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Example: tapping modify_pwd passes lessons_mode_pwd_state = STATE_MODIFY_PWD (2) and reports
     * the change-pswd click.
     */
    override fun onClick(v: View) {
        val activity = activity
        val args = Bundle()
        when (v.id) {
            R.id.open -> {
                args.putInt("lessons_mode_pwd_state", STATE_SET_PWD)
                reportClick("main.lessonmodel.enterdetail.open.click")
            }
            R.id.close -> {
                args.putInt("lessons_mode_pwd_state", STATE_CLOSE)
                reportClick("main.lessonmodel.enterdetail.close.click")
            }
            R.id.modify_pwd -> {
                args.putInt("lessons_mode_pwd_state", STATE_MODIFY_PWD)
                reportClick("main.lessonmodel.enterdetail.change-pswd.click")
            }
        }
        (activity as? LessonsModeActivity)?.replaceFragment(LessonsModePwdFragment::class.java.name, args, true)
    }

    companion object {

        /**
         * Online-param keys for the on and off descriptions.
         */
        private const val ONLINE_PARAMS_STATE_ON_TEXT = "lessons_mode_state_on_text"

        private const val ONLINE_PARAMS_STATE_OFF_TEXT = "lessons_mode_state_off_text"
    }
}

/**
 * These are the same key and values that the activity writes and onViewCreated reads as literals;
 * STATE_ON is the only value that shows the on layout.
 */
internal const val KEY_ARGS_STATE = "lessons_mode_state"
internal const val STATE_OFF = 0
internal const val STATE_ON = 1
