/*
 * Runs password login in two background stages using bolts Tasks. The plain login stores the
 * credentials and toast flag, then calls the captcha overload with an empty map. That overload
 * calls loginV3 off the UI thread, wraps the bundle or exception in LoginAccessResult and routes
 * by status on the UI thread. Status 0 with an access key fetches account info, then saves the
 * user name, sets RESULT_OK and finishes the activity. Other statuses may open a verify page, and
 * error -105 opens the captcha dialog. Each stage has its own cancellation source, which onDestroy
 * cancels.
 */
package com.bilibili.lib.accountsui.password

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import bolts.CancellationTokenSource
import bolts.Continuation
import bolts.Task
import com.bilibili.droid.InputMethodManagerHelper
import com.bilibili.lib.accounts.AccountException
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.lib.accounts.VerifyBundle
import com.bilibili.lib.accountsui.AutoCompleteAdapter
import com.bilibili.lib.accountsui.AutoCompleteHelper
import com.bilibili.lib.accountsui.IBaseLoginReporter
import com.bilibili.lib.accountsui.R
import com.bilibili.lib.accountsui.utils.AuthStatusErrorHelper
import com.bilibili.lib.accountsui.web.AccountVerifyWebActivity
import com.bilibili.lib.accountsui.web.AccountWebAPActivity
import java.util.concurrent.Callable

/**
 * Every use of context dereferences it with !!, so it must be non-null by the time any login runs.
 */
class PasswordLoginPresenter(private val context: Activity?, private var view: IPasswordLoginView, private var reporter: IPasswordLoginReporter? = null) : IPasswordLoginPresenter {

    /**
     * This token is passed to both the task and its continuation, so cancelling it also skips the
     * UI steps.
     */
    private var mInfoToken: CancellationTokenSource? = null
    private var mLoginToken: CancellationTokenSource? = null
    /**
     * The credentials are kept from the plain login so that captcha retries through login(captcha,
     * mode) send them again.
     */
    private var userName: String? = null
    private var userPass: String? = null
    private var showSuccessToast: Boolean = false

    /**
     * Only reached after a status-0 login; an empty access key returns without showing progress.
     */
    private fun getAccountInfo(verifyBundle: VerifyBundle, showSuccessToast: Boolean) {
        val accessKey = verifyBundle.accessKey
        if (TextUtils.isEmpty(accessKey)) {
            return
        }
        mInfoToken = CancellationTokenSource()
        view.showProgress()
        Task.call(object : Callable<Void> {
            @Throws(AccountException::class)
            override fun call(): Void? {
                val message = BiliAccounts.get(context!!.applicationContext).requestAccountInfoForResult(accessKey)
                if (!message.isSuccess()) {
                    val exception = message.exception
                    if (exception is AccountException) {
                        val code = exception.code()
                        val exceptionMessage = exception.message
                        // These three codes clear the stored access token and rethrow, so the
                        // continuation shows the error. Any other failure returns null and takes
                        // the success branch.
                        if (code == -101 || code == -658 || code == -2) {
                            BiliAccounts.get(context.applicationContext).clearAccessToken()
                            throw AccountException(code, exceptionMessage)
                        }
                    }
                }
                return null
            }
        }, mInfoToken!!.token).continueWith<Void>(Continuation<Void, Void> { it ->
            if (!it.isCancelled) {
                val activity = context
            }
            view.hideProgress()
            val e = it.error
            if (e == null) {
                // A verify URL opens the verify flow here as well, and the success steps below
                // still run afterwards.
                if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                    handleVerifyBundle(verifyBundle)
                    view.onLoginIntercept(verifyBundle)
                }
                // The user name is saved for the login field's autocomplete list and for the
                // stored login info.
                val adapter = AutoCompleteAdapter(context)
                adapter.save(userName)
                AutoCompleteHelper.saveUserLoginInfo(context, AutoCompleteHelper.UserLoginInfo(userName))
                context!!.setResult(Activity.RESULT_OK)
                if (showSuccessToast) {
                    view.showTip(R.string.login_success)
                    view.alertVipStatusIfNeed()
                }
                view.onLoginSuccess()
                context.finish()
            } else if (e is AccountException) {
                handlerLoginException(e)
            }
            null
        }, Task.UI_THREAD_EXECUTOR, mInfoToken!!.token)
    }

    private fun handleVerifyBundle(verifyBundle: VerifyBundle?) {
        if (verifyBundle == null) {
            return
        }
        if (TextUtils.isEmpty(verifyBundle.verifyURL)) {
            return
        }
        // Statuses 0 and 1 open the verify page, and 3 to 5 open the AP page with the bundle
        // message as a tip; in both cases the activity finishes at once. Status 2 asks the user
        // first and leaves only on confirm. Other statuses do nothing.
        when (verifyBundle.status) {
            0, 1 -> {
                val intent = Intent(context, AccountVerifyWebActivity::class.java)
                intent.data = Uri.parse(verifyBundle.verifyURL)
                context!!.startActivity(intent)
                context.finish()
            }
            3, 4, 5 -> {
                val intent = Intent(context, AccountWebAPActivity::class.java)
                intent.data = Uri.parse(verifyBundle.verifyURL)
                context!!.startActivity(intent)
                view.showTip(verifyBundle.msg)
                context.finish()
            }
            2 -> {
                // No dialog is built for an activity that is already destroyed.
                if (view.isActivityDie()) {
                    return
                }
                // A default text is used when the bundle has no message.
                val message: String = if (TextUtils.isEmpty(verifyBundle.msg)) context!!.getString(R.string.login_control_dialog_content_default) else verifyBundle.msg
                AlertDialog.Builder(context!!)
                        .setTitle(R.string.login_control_dialog_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.br_ensure) { _, _ ->
                            val intent = Intent(context, AccountWebAPActivity::class.java)
                            intent.data = Uri.parse(verifyBundle.verifyURL)
                            //用户选择了确定，跳转到验证页面，同时关闭当前Activity
                            context.startActivity(intent)
                            context.finish()
                        }
                        .setNegativeButton(R.string.br_cancel, null)
                        .show()
            }
        }
    }

    private fun handlerLoginException(e: AccountException) {
        // Code -105 is treated as a captcha challenge: its payload is passed to the view as the
        // dialog URL. Every other code closes any captcha dialog and shows a parsed tip, with
        // login_failed as the fallback.
        if (e.code() != -105) {
            val tips = AuthStatusErrorHelper.parseTips(e, context!!.getString(R.string.login_failed))
            view.hideCaptchaDialog()
            view.showTip(tips)
        } else {
            view.showCaptchaDialog(e.payLoad, e.code(), e.message)
        }
    }

    override fun login(user: String?, pwd: String?, showSuccessToast: Boolean) {
        // An empty user or password returns here without touching the view.
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
            return
        }
        userName = user
        userPass = pwd
        // The flag is stored because the account-info stage reads it after the asynchronous login
        // finishes.
        this.showSuccessToast = showSuccessToast
        view.showProgress()

        //常规流程的登录
        login(emptyMap(), IPasswordLoginPresenter.LOGIN_MODE_NORMAL)
    }

    /**
     * Cancels both stages so their UI continuations do not run after the screen goes away, then
     * hides progress.
     */
    fun onDestroy() {
        if (mInfoToken != null) {
            mInfoToken!!.cancel()
            mInfoToken = null
        }

        if (mLoginToken != null) {
            mLoginToken!!.cancel()
            mLoginToken = null
        }

        view.hideProgress()
    }

    /**
     * Both the plain and the captcha paths end up here. The captcha map goes to loginV3 together
     * with the stored credentials; a Gee retry, for example, sends the page's map with mode 3.
     */
    override fun login(captcha: Map<String, String>, mode: Int) {
        val window = context!!.window
        if (window != null) {
            InputMethodManagerHelper.hideSoftInput(context, window.decorView, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // A new source replaces the field on each call, so onDestroy cancels only the latest one.
        mLoginToken = CancellationTokenSource()
        Task.call<LoginAccessResult>(object : Callable<LoginAccessResult> {
            override fun call(): LoginAccessResult {
                val result = LoginAccessResult()
                try {
                    result.mVerifyBundle = BiliAccounts.get(context!!.application).loginV3(userName, userPass, captcha)
                    // Reporting happens on the background thread, and a thrown AccountException is
                    // reported as "-1".
                    reporter?.onGetLoginStatus(IBaseLoginReporter.getReportCode(result.mVerifyBundle))
                } catch (e: AccountException) {
                    result.mAccountException = e
                    reporter?.onGetLoginStatus("-1")
                }
                return result
            }
        }, mLoginToken!!.token).continueWith<Void>(Continuation<LoginAccessResult, Void> next@{
            // The bundle is set when loginV3 returns and the exception when it throws.
            val loginAccessResult = it.result
            val verifyBundle = loginAccessResult.mVerifyBundle
            if (verifyBundle != null) {
                // Any bundle means the captcha step, if there was one, went through, so the view
                // is told and the dialog is closed before branching.
                view.tryNotifyImageCaptchaSuccess()
                view.hideCaptchaDialog()
                when (verifyBundle.status) {
                    0 -> {
                        if (!TextUtils.isEmpty(verifyBundle.accessKey)) {
                            // The mode only chooses the success code that is reported; an unknown
                            // mode reports nothing.
                            when (mode) {
                                IPasswordLoginPresenter.LOGIN_MODE_NORMAL -> reporter?.onLoginSuccess(IPasswordLoginReporter.LOGIN_SUCCEED_USER_ACCOUNT)
                                IPasswordLoginPresenter.LOGIN_MODE_IMAGE_CAPTCHA -> reporter?.onLoginSuccess(IPasswordLoginReporter.LOGIN_SUCCEED_IMAGE_VERIFY)
                                IPasswordLoginPresenter.LOGIN_MODE_GEE_CAPTCHA -> reporter?.onLoginSuccess(IPasswordLoginReporter.LOGIN_SUCCEED_GEE_VERIFY)
                            }
                            // Progress stays visible here; getAccountInfo shows it again and hides
                            // it when it finishes.
                            getAccountInfo(verifyBundle, showSuccessToast)
                        } else {
                            view.hideProgress()
                            view.showTip(R.string.login_failed)
                        }
                    }
                    1, 2, 3, 4, 5 -> {
                        view.hideProgress()
                        // Statuses 1 to 5 hand off to handleVerifyBundle only when a verify URL
                        // exists; otherwise a generic failure tip is shown.
                        if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                            handleVerifyBundle(verifyBundle)
                            view.onLoginIntercept(verifyBundle)
                        } else {
                            view.showTip(R.string.login_failed)
                        }
                    }
                    else -> {
                        view.hideProgress()
                        view.showTip(R.string.login_failed)
                    }
                }
            } else {
                view.hideProgress()
                handlerLoginException(loginAccessResult.mAccountException!!)
            }
            null
        }, Task.UI_THREAD_EXECUTOR, mLoginToken!!.token)
    }

    /**
     * Carries the login outcome from the background call to the UI continuation.
     */
    private class LoginAccessResult {
        var mVerifyBundle: VerifyBundle? = null
        var mAccountException: AccountException? = null
    }

}
