/*
 * Shows one step of a password flow for lessons mode, picked by an integer state read from the
 * fragment arguments. getPageProvider turns that state into the title, description, button label,
 * forget-password link and click handler. PasswordView keeps the button disabled until a full code
 * is entered, and stores that code in mPassword. Steps that need two screens (set then confirm,
 * verify then new then confirm) replace this fragment with a new instance carrying the next state,
 * and the first entry is kept in LessonsModeActivity.firstPwd. Final steps either call
 * updateStatus, which updates the server when logged in and then changes the local status, or set
 * RESULT_OK and finish the activity.
 */
package com.bilibili.app.comm.restrict.lessonsmode.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.bilibili.api.BiliApiException
import com.bilibili.app.comm.lessonsmode.utils.reportClick
import com.bilibili.app.comm.lessonsmode.utils.reportShow
import com.bilibili.app.comm.restrict.lessonsmode.core.LessonsModeManager
import com.bilibili.app.comm.restrict.lessonsmode.core.getPassword
import com.bilibili.app.comm.restrict.lessonsmode.core.updateLessonStatus
import com.bilibili.commons.security.DigestUtils
import com.bilibili.droid.BundleUtil
import com.bilibili.droid.ToastHelper
import com.bilibili.droid.text.SpannedUtils
import com.bilibili.lib.account.BiliAccount
import com.bilibili.lib.ui.BaseFragment
import com.bilibili.magicasakura.utils.ThemeUtils
import com.bilibili.magicasakura.widgets.TintProgressDialog
import com.bilibili.okretro.BiliApiDataCallback
import com.bilibili.teenagersmode.R
import com.bilibili.teenagersmode.ui.PasswordView
import com.bilibili.teenagersmode.ui.ResizeRelativeLayout

import kotlin.math.abs

/**
 * Also listens for size changes of the root ResizeRelativeLayout, so the form can scroll when the
 * visible area shrinks.
 */
class LessonsModePwdFragment : BaseFragment(), ResizeRelativeLayout.OnSizeChangedListener {
    /**
     * The page state from arguments, one of the STATUS_ constants; it defaults to
     * STATUS_PWD_INPUT_FIRST when the key is absent.
     */
    private var mState: Int = 0
    private var mScrollView: ScrollView? = null
    private var mResizeLayout: ResizeRelativeLayout? = null
    private var mPasswordView: PasswordView? = null
    /**
     * The last completed code from PasswordView; onEdit resets it to an empty string, so click
     * handlers never see a stale full code while the user is typing.
     */
    private var mPassword: String? = null
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private var mProgressDialog: TintProgressDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.lessons_mode_layout_fragment_pwd, container, false)
    }

    /**
     * Only a shrinking layout scrolls: old height 1800 and new height 1000 scrolls down by 800.
     * Growth does nothing. The scroll is posted so it runs after the current layout pass.
     */
    override fun onSizeChanged(oldHeight: Int, height: Int) {
        if (height - oldHeight < 0) {
            mScrollView?.post {
                mScrollView?.smoothScrollBy(0, abs(height - oldHeight))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.findViewById<TextView>(R.id.title)
        val desc = view.findViewById<TextView>(R.id.desc)
        val forgetPwd = view.findViewById<TextView>(R.id.forget_pwd)
        val operate = view.findViewById<Button>(R.id.operate)
        mPasswordView = view.findViewById(R.id.passwordView)
        mResizeLayout = view.findViewById(R.id.root_layout)
        mScrollView = view.findViewById(R.id.scroll_view)
        mResizeLayout?.setOnSizeChangedListener(this)
        // The operate button follows input completeness: onEdit disables it and onFinish enables
        // it with the entered code.
        mPasswordView?.setOnInputListener(object : PasswordView.OnInputListener {
            override fun onEdit() {
                operate.isEnabled = false
                mPassword = ""
            }

            override fun onFinish(code: String) {
                operate.isEnabled = true
                mPassword = code
            }
        })
        arguments?.let {
            // Without arguments nothing below runs, and the page keeps its layout defaults.
            mState = BundleUtil.getInteger(it, PWD_STATE_KEY, STATUS_PWD_INPUT_FIRST)!!
            val pageProvider = getPageProvider(mState)
            // getPageProvider returns null for unknown states, which leaves the layout text
            // untouched.
            if (pageProvider != null) {
                title.text = pageProvider.title
                val pageProviderDesc = pageProvider.desc
                // An empty description hides the view instead of showing a blank line.
                if (TextUtils.isEmpty(pageProviderDesc)) {
                    desc.visibility = View.GONE
                } else {
                    desc.text = pageProviderDesc
                }
                operate.text = pageProvider.operateContent
                // Starts disabled, because no code has been completed yet.
                operate.isEnabled = false
                operate.setOnClickListener(pageProvider.listener)
                // Only verify-style states (modify, close, logout, login) pass true here and show
                // the find-password link.
                if (pageProvider.isShowForgetPwd) {
                    val span: SpannableStringBuilder = SpannableStringBuilder.valueOf(getString(R.string.lessons_mode_pwd_forget))
                    // Appends the clickable find-password text after the forget-password prompt.
                    // Tapping it clears the input, opens the find-password page and reports the
                    // click with the state's position code.
                    SpannedUtils.append(getString(R.string.lessons_mode_find_password), object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            mPasswordView?.clear()
                            goToFindPwdPage()
                            reportClick("main.lessonmodel.enterdetail.find-pswd.click", mapOf("pos" to getReportState(mState)))
                        }

                        // Removes the underline and tints the link with the theme's secondary
                        // color; the paint is left as is while the fragment has no activity.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.isUnderlineText = false
                            activity?.also {
                                ds.bgColor = Color.TRANSPARENT
                                ds.color = ThemeUtils.getColorById(it, R.color.theme_color_secondary)
                            }
                        }
                    }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, span)
                    // Without LinkMovementMethod, the TextView would not pass taps to the
                    // ClickableSpan.
                    forgetPwd.movementMethod = LinkMovementMethod.getInstance()
                    forgetPwd.text = span
                } else {
                    forgetPwd.visibility = View.GONE
                }
                doShowReport(mState)
            }
        }
    }

    /**
     * Maps a state to the "pos" value of the find-password click report; states with no code get
     * an empty string.
     */
    private fun getReportState(state: Int): String {
        return when (state) {
            STATUS_PWD_INPUT_MODIFY_FIRST -> "2"
            STATUS_CLOSE -> "1"
            STATUS_LOGOUT -> "5"
            STATUS_LOGIN -> "6"
            else -> ""
        }
    }

    /**
     * Only the logout and login verification pages send a show event; other states report nothing.
     */
    private fun doShowReport(state: Int) {
        when (state) {
            STATUS_LOGOUT -> {
                reportShow("main.lessonmodel.enterdetail.logout-limit.show")
            }
            STATUS_LOGIN -> {
                reportShow("main.lessonmodel.enterdetail.logon-limit.show")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * @param state  设置STATUS_PWD_INPUT_FIRST，STATUS_CLOSE等
     * @return PageDateProvider
     */
    private fun getPageProvider(state: Int): PageDateProvider? {
        // Each entry passes, in order, the title, description, forget-link flag, button text and
        // click listener. Empty descriptions are hidden in onViewCreated.
        return when (state) {
            STATUS_PWD_INPUT_FIRST -> PageDateProvider(getString(R.string.lessons_mode_pwd_set), getString(R.string.lessons_mode_pwd_set_desc), false, getString(R.string.lessons_mode_next_step), View.OnClickListener { onFirstSetPwd(STATUS_PWD_CONFIRM_FIRST) })
            STATUS_PWD_CONFIRM_FIRST -> PageDateProvider(getString(R.string.lessons_mode_pwd_confirm), "", false, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                // Requires exactly four characters and a match with the code stored by the
                // previous step. A mismatch clears the input so the user re-enters only the
                // confirmation.
                if (!TextUtils.isEmpty(mPassword) && mPassword?.length == 4 && activity != null) {
                    if (TextUtils.equals((activity as? LessonsModeActivity)?.firstPwd, mPassword)) {
                        updateStatus(true, mPassword!!)
                    } else {
                        mPasswordView?.clear()
                        ToastHelper.showToast(activity, R.string.lessons_mode_pwd_different, Toast.LENGTH_SHORT)
                    }
                }
            })
            // Checks the current code by comparing the stored value from getPassword with the MD5
            // digest of the entry. The input is cleared whether or not the check passes.
            STATUS_PWD_INPUT_MODIFY_FIRST ->
                PageDateProvider(getString(R.string.lessons_mode_pwd_modify), getString(R.string.lessons_mode_pwd_modify_desc), true, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                    activity?.also {
                        if (TextUtils.equals(getPassword(it), DigestUtils.md5(mPassword))) {
                            goToNextState(STATUS_PWD_CONFIRM_MODIFY_FIRST)
                        } else {
                            ToastHelper.showToast(activity, R.string.lessons_mode_pwd_error, Toast.LENGTH_SHORT)
                        }
                        mPasswordView?.clear()
                    }
                })
            // Stores the new code as firstPwd and moves on to its confirmation step.
            STATUS_PWD_CONFIRM_MODIFY_FIRST -> PageDateProvider(getString(R.string.lessons_mode_new_pwd), "", false, getString(R.string.lessons_mode_next_step), View.OnClickListener { onFirstSetPwd(STATUS_PWD_CONFIRM_MODIFY_SECOND) })
            STATUS_PWD_CONFIRM_MODIFY_SECOND -> PageDateProvider(getString(R.string.lessons_mode_new_pwd_confirm), "", false, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                if (!TextUtils.isEmpty(mPassword) && mPassword?.length == 4 && activity != null) {
                    if (TextUtils.equals((activity as? LessonsModeActivity)?.firstPwd, mPassword)) {
                        // changePwd true picks the modify-success toast and report instead of the
                        // open-success ones.
                        updateStatus(true, mPassword!!, true)
                    } else {
                        mPasswordView?.clear()
                        ToastHelper.showToast(activity, R.string.lessons_mode_pwd_different, Toast.LENGTH_SHORT)
                    }
                }
            })
            // After verification, turns the mode off by passing enable false and an empty password
            // to updateStatus.
            STATUS_CLOSE -> PageDateProvider(getString(R.string.lessons_mode_close), getString(R.string.lessons_mode_close_desc), true, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                activity?.also {
                    if (TextUtils.equals(getPassword(it), DigestUtils.md5(mPassword))) {
                        updateStatus(false, "")
                    } else {
                        mPasswordView?.clear()
                        ToastHelper.showToast(activity, R.string.lessons_mode_pwd_error, Toast.LENGTH_SHORT)
                    }
                }
            })
            // A correct code returns RESULT_OK to whoever started the activity; the gated logout
            // itself is not done here.
            STATUS_LOGOUT -> PageDateProvider(getString(R.string.lessons_mode_pwd_required), getString(R.string.lessons_mode_logout_desc), true, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                activity?.also {
                    reportClick("main.lessonmodel.enterdetail.logout-unclock.click")
                    if (TextUtils.equals(getPassword(it), DigestUtils.md5(mPassword))) {
                        activity?.run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        mPasswordView?.clear()
                        ToastHelper.showToast(it, R.string.lessons_mode_pwd_error, Toast.LENGTH_SHORT)
                    }
                }
            })
            // Same check as logout, with an extra success report before the activity finishes with
            // RESULT_OK.
            STATUS_LOGIN -> PageDateProvider(getString(R.string.lessons_mode_pwd_required), getString(R.string.lessons_mode_login_desc), true, getString(R.string.lessons_mode_next_step), View.OnClickListener {
                activity?.also {
                    val pwd = getPassword(it)
                    reportClick("main.lessonmodel.enterdetail.logon-unclock.click")
                    if (TextUtils.equals(pwd, DigestUtils.md5(mPassword))) {
                        reportClick("main.lessonmodel.enterdetail.logon-limit-success.click")
                        activity?.run {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    } else {
                        mPasswordView?.clear()
                        ToastHelper.showToast(it, R.string.lessons_mode_pwd_error, Toast.LENGTH_SHORT)
                    }
                }
            })
            else -> null
        }
    }

    companion object {
        const val PWD_STATE_KEY = "lessons_mode_pwd_state"

        // Page states passed under PWD_STATE_KEY
        private const val STATUS_PWD_INPUT_FIRST = 0
        private const val STATUS_PWD_CONFIRM_FIRST = 1
        private const val STATUS_PWD_INPUT_MODIFY_FIRST = 2
        private const val STATUS_PWD_CONFIRM_MODIFY_FIRST = 3
        private const val STATUS_PWD_CONFIRM_MODIFY_SECOND = 4
        private const val STATUS_CLOSE = 5
        private const val STATUS_LOGOUT = 6
        private const val STATUS_LOGIN = 7
    }

    /**
     * Runs only when the code has four characters and the host is a LessonsModeActivity, because
     * firstPwd lives on that activity; otherwise the click does nothing.
     */
    private fun onFirstSetPwd(state: Int) {
        if (!TextUtils.isEmpty(mPassword) && mPassword?.length == 4 && activity is LessonsModeActivity) {
            (activity as LessonsModeActivity).firstPwd = mPassword
            mPasswordView?.clear()
            goToNextState(state)
        }
    }

    /**
     * Moves forward by replacing this fragment with a fresh instance whose arguments hold the next
     * state.
     */
    private fun goToNextState(state: Int) {
        val args = Bundle()
        args.putInt(PWD_STATE_KEY, state)
        (activity as? LessonsModeActivity)?.replaceFragment(LessonsModePwdFragment::class.java.name, args, true)
    }

    /**
     * The state page reads 1 for enabled and 0 for disabled under "lessons_mode_state".
     */
    private fun goToStatePage(status: Boolean) {
        val args = Bundle()
        args.putInt("lessons_mode_state", if (status) 1 else 0)
        (activity as? LessonsModeActivity)?.replaceFragment(LessonsModeStateFragment::class.java.name, args, true)
    }

    private fun goToFindPwdPage() {
        (activity as? LessonsModeActivity)?.replaceFragment(LessonsModeFindPwdFragment::class.java.name, null, true)
    }

    /**
     * Users who are not logged in skip the network and apply the change locally right away.
     * Logged-in users see a progress dialog while the server is told the new status (1 for on, 0
     * for off).
     */
    private fun updateStatus(enable: Boolean, password: String, changePwd: Boolean = false) {
        if (activity == null) {
            return
        }
        if (!BiliAccount.get(activity).isLogin) {
            onUpdateStatusSuccess(activity!!, enable, password, changePwd)
            return
        }
        showProgressDialog()
        updateLessonStatus(activity!!, password, if (enable) 1 else 0, object : BiliApiDataCallback<Void>() {
            override fun onDataSuccess(data: Void?) {
                dismissProgressDialog()
                onUpdateStatusSuccess(activity!!, enable, password, changePwd)
            }

            // Shows the server's message when a BiliApiException carries one; any other failure
            // shows the generic network error. Local status is left unchanged.
            override fun onError(throwable: Throwable?) {
                dismissProgressDialog()
                if (throwable is BiliApiException && !TextUtils.isEmpty(throwable.message)) {
                    ToastHelper.showToast(activity, throwable.message, Toast.LENGTH_SHORT)
                } else {
                    ToastHelper.showToast(activity, R.string.lessons_mode_net_error, Toast.LENGTH_SHORT)
                }
            }

            // Reports the request as cancelled while activityDie() returns true.
            override fun isCancel(): Boolean {
                return activityDie()
            }
        })
    }

    /**
     * Saves the MD5 digest of the password with the new status, sends a change notice, opens the
     * state page, then shows a toast and sends a report. For example, status true with changePwd
     * false gives the open-success toast and the open-success report.
     */
    private fun onUpdateStatusSuccess(context: Context, status: Boolean, password: String, changePwd: Boolean) {
        val pwd = DigestUtils.md5(password)
        LessonsModeManager.changeStatus(context, status, pwd)
        LessonsModeManager.notifyChange(context, status, false)
        goToStatePage(status)
        val msg: String = if (status) {
            if (changePwd) {
                getString(R.string.lessons_mode_pwd_modify_success)
            } else {
                getString(R.string.lessons_mode_open_success)
            }
        } else {
            getString(R.string.lessons_mode_close_success)
        }
        ToastHelper.showToast(context, msg, Toast.LENGTH_SHORT)
        if (changePwd) {
            reportClick("main.lessonmodel.enterdetail.change-pswd-success.click")
        } else if (status) {
            reportClick("main.lessonmodel.enterdetail.open-success.click")
        } else {
            reportClick("main.lessonmodel.enterdetail.close-success.click")
        }
    }

    /**
     * Does nothing while the activity is finishing. Otherwise it creates the non-cancelable dialog
     * once and shows the same one again on later calls.
     */
    private fun showProgressDialog() {
        activity?.also {
            if (it.isFinishing) {
                return
            }
            if (mProgressDialog == null) {
                mProgressDialog = TintProgressDialog.show(it, "", getString(R.string.lessons_mode_loading), true, false)
            } else {
                mProgressDialog?.show()
            }
        }
    }

    /**
     * Safe to call before any dialog exists, because the dialog is accessed through a null-safe
     * call.
     */
    private fun dismissProgressDialog() {
        mProgressDialog?.dismiss()
    }
}
