/*
 * Shows the intercept page with two choices and reports a show event when its view is created.
 * close reports a click and pushes LessonsModePwdFragment in STATE_CLOSE through
 * LessonsModeActivity.replaceFragment. experience reports a click and leaves via
 * LessonsModeManager.backToHome.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bilibili.app.comm.lessonsmode.utils.reportClick
import com.bilibili.app.comm.lessonsmode.utils.reportShow
import com.bilibili.app.comm.restrict.lessonsmode.core.LessonsModeManager
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.teenagersmode.R

class LessonsModeInterceptFragment : BaseFragment(), View.OnClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lessons_mode_layout_fragment_intercept_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        view.findViewById<View>(R.id.experience).setOnClickListener(this)
        reportShow("main.lessonmodel.enterdetail.forbidden-page.show")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                reportClick("main.lessonmodel.enterdetail.forbidden-page-close.click")
                val pwdState = Bundle()
                pwdState.putInt("lessons_mode_pwd_state", STATE_CLOSE)
                // The page is added to the back stack, so back returns here and the activity hides
                // its arrow again; outside LessonsModeActivity the cast yields null and only the
                // click is reported.
                val activity: LessonsModeActivity? = activity as? LessonsModeActivity
                activity?.replaceFragment(LessonsModePwdFragment::class.java.name, pwdState, true)
            }
            R.id.experience -> {
                reportClick("main.lessonmodel.enterdetail.forbidden-page-continue.click")
                LessonsModeManager.backToHome(activity!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
