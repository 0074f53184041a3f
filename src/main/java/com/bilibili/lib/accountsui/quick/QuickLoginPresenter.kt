/*
 * Drives the one-tap carrier login screen. login() asks LoginQuickManager for a carrier token,
 * exchanges it in the background through BiliAccounts.loginQuick, and routes the returned
 * VerifyBundle by its status: to loading account info, a verification web page, a confirm dialog
 * or another login way. Background work runs under two CancellationTokenSource fields, one for the
 * login call and one for the account-info call, and each UI continuation shares its task's token,
 * so cancelTasks stops both. The mObsPassportEnable flag is state shared with onChange: once it is
 * set, an ACCOUNT_INFO_UPDATE event closes the activity with RESULT_OK, but only while the
 * presenter is subscribed through registerPassportObs. Most failure paths end in
 * changeLoginWayFinish, which hands off to another login way and finishes this activity.
 */
package com.bilibili.lib.accountsui.quick

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import bolts.CancellationTokenSource
import bolts.Task

import com.bilibili.droid.ToastHelper
import com.bilibili.lib.accounts.AccountException
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.lib.accounts.VerifyBundle
import com.bilibili.lib.accounts.subscribe.PassportObserver
import com.bilibili.lib.accounts.subscribe.Topic
import com.bilibili.lib.accountsui.AgreementLinkHelper
import com.bilibili.lib.accountsui.IBaseLoginReporter
import com.bilibili.lib.accountsui.R
import com.bilibili.lib.accountsui.utils.AuthStatusErrorHelper
import com.bilibili.lib.accountsui.web.AccountVerifyWebActivity
import com.bilibili.lib.accountsui.web.AccountWebAPActivity

import tv.danmaku.android.log.LogFacade

/**
 * mViewStyle defaults to 1 and is only returned through getViewStyle; mReporter may be null, so
 * every report call uses a safe call.
 */
internal class QuickLoginPresenter constructor(private val mView: IQuickLoginView,
        private val mViewStyle: Int = 1, private var mReporter: IQuickLoginReporter? = null) : IQuickLoginPresenter, PassportObserver {
    private val mContext = mView.getActivity()
    private var agreementLinkHelper = AgreementLinkHelper(mContext)
    /**
     * Read once in init from the view and passed unchanged to every changeLoginWay call on the
     * view.
     */
    private var mLoginSmsEnable = false
    private var mLoginToken: CancellationTokenSource? = null
    private var mInfoToken: CancellationTokenSource? = null
    /**
     * While true, onChange finishes the activity on an account update. It is cleared just before
     * loginQuick runs and set again whenever control moves to another login way or a web page.
     */
    var mObsPassportEnable = false
    private var mPromptScene: String? = null

    /**
     * Carries either the bundle or the AccountException out of the background task, so the
     * continuation reads the outcome from task.result rather than task.error.
     */
    private class LoginAccessResult {
        internal var mVerifyBundle: VerifyBundle? = null
        internal var mAccountException: AccountException? = null
    }

    init {
        mLoginSmsEnable = mView.enableSMSLogin()
    }

    /**
     * Sets RESULT_OK and finishes before opening URL_ANSWER in AccountWebAPActivity, so the caller
     * sees success even though the answer page comes afterwards.
     */
    override fun answer() {
        mContext.setResult(Activity.RESULT_OK)
        mContext.finish()
        val intent = Intent(mContext, AccountWebAPActivity::class.java)
        intent.data = Uri.parse(URL_ANSWER)
        mContext.startActivity(intent)
    }

    /**
     * Picks the intro text by the carrier name from ispFlag. A null flag or an unknown name falls
     * to the else branch, which still attaches the links but with an empty intro.
     */
    override fun attachLinkContentAgreement(agreementText: TextView, listener: AgreementLinkHelper.ClickLinkItemListener) {
        val themeColor = mContext.resources.getColor(R.color.text_blue_kit)
        when (LoginQuickManager.ispFlag()?.ispName) {
            "mobile" -> agreementLinkHelper.attachLinkContentAgreement(agreementText, mContext.getString(R.string.login_quick_dialog_cmobile_intro), themeColor, listener)
            "telecom" -> agreementLinkHelper.attachLinkContentAgreement(agreementText, mContext.getString(R.string.login_quick_dialog_telecom_intro), themeColor, listener)
            "unicom" -> agreementLinkHelper.attachLinkContentAgreement(agreementText, mContext.getString(R.string.login_quick_dialog_unicom_intro), themeColor, listener)
            else -> agreementLinkHelper.attachLinkContentAgreement(agreementText, "", themeColor, listener)
        }
    }

    override fun cancelTasks() {
        mLoginToken?.cancel()
        mInfoToken?.cancel()
    }

    /**
     * The view may veto the switch; only when it does not is the passport observer armed, so a
     * login finished the other way closes this screen.
     */
    override fun changeLoginWay(jumpSmsLogin: Boolean) {
        if (mView.changeWayIntercept()) {
            return
        }
        mObsPassportEnable = true
        mView.changeLoginWay(mLoginSmsEnable, jumpSmsLogin)
    }

    override fun changeLoginWay() {
        if (mView.changeWayIntercept()) {
            return
        }
        mObsPassportEnable = true
        mView.changeLoginWay(mLoginSmsEnable)
    }

    override fun getPhoneNum(): String? {
        return LoginQuickManager.getPhoneNum()
    }

    override fun getViewStyle(): Int {
        return mViewStyle
    }

    /**
     * Reached only after loginQuick returned status 0 with an access key; it fetches account info
     * before the screen reports success.
     */
    private fun getAccountInfo(verifyBundle: VerifyBundle) {
        val accessKey = verifyBundle.accessKey
        if (TextUtils.isEmpty(accessKey)) {
            return
        }
        mInfoToken = CancellationTokenSource()
        val accountTask = Task.callInBackground({
            val result = BiliAccounts.get(mContext).requestAccountInfoForResult(accessKey)
            if (!result.isSuccess()) {
                val e = result.exception
                if (e is AccountException) {
                    LogFacade.error(TAG, e.message)
                    val errorCode = e.code()
                    val msg = e.message
                    // Only these three codes clear the stored access token and fail the task. An
                    // AccountException with any other code is only logged, so the task ends
                    // without error and the continuation takes the success path.
                    if (errorCode == -101 || errorCode == -658 || errorCode == -2) {
                        BiliAccounts.get(mContext.applicationContext).clearAccessToken()
                        throw AccountException(errorCode, msg)
                    }
                } else {
                    LogFacade.error(TAG, "non AccountException error")
                    // Any failure that is not an AccountException becomes a plain Exception, which
                    // the continuation answers with the generic failure tip.
                    throw Exception()
                }
            }
            null
        }, mInfoToken?.token)
        // Runs on Task.UI_THREAD_EXECUTOR with the same token as the request, so cancelTasks
        // skips this UI work.
        accountTask.continueWith({ task ->
            task.H()
            mView.hideProgress()
            if (task.error == null) {
                mView.alertVipStatusIfNeed()
                // A new account reports onRegisterSuccess and then onLoginSuccess(true); an
                // existing account reports only onLoginSuccess(false).
                if (verifyBundle.isNew) {
                    mReporter?.onRegisterSuccess()
                    mReporter?.onLoginSuccess(verifyBundle.isNew)
                } else {
                    mReporter?.onLoginSuccess(verifyBundle.isNew)
                }
                // 判断是否需要跳转答题环节
                if (mView.shouldGoToAnswer()) {
                    if (verifyBundle.isNew) {
                        mView.changeToAnswerMode(R.string.register_success)
                    } else {
                        mView.changeToAnswerMode(R.string.login_success)
                    }
                } else {
                    if (verifyBundle.isNew) {
                        mView.showTip(R.string.register_success)
                    } else {
                        mView.showTip(R.string.login_success)
                    }
                    // The bundle's status is 0 here, because this method is only reached from that
                    // case, so handleVerifyBundle opens the second-verify page before the activity
                    // finishes below.
                    if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                        handleVerifyBundle(verifyBundle)
                        mView.onLoginIntercept(verifyBundle)
                    }
                    mView.onLoginSuccess()
                    mContext.setResult(Activity.RESULT_OK)
                    mContext.finish()
                }
            } else {
                // Both error branches end by falling back to another login way; only the tip
                // differs, parsed from the AccountException or taken from the default failure
                // string.
                val error = task.error
                if (error is AccountException) {
                    val errorMsg = AuthStatusErrorHelper.parseTips(error, mContext.getString(R.string.login_quick_tips_fail))
                    mView.showTip(errorMsg)
                    changeLoginWayFinish()
                } else {
                    mView.showTip(mContext.getString(R.string.login_quick_tips_fail))
                    changeLoginWayFinish()
                }
            }
        }, Task.UI_THREAD_EXECUTOR, mInfoToken?.token)
    }

    /**
     * Finishes the activity whether or not the view intercepted the switch in changeLoginWay.
     */
    private fun changeLoginWayFinish() {
        changeLoginWay()
        mContext.finish()
    }

    /**
     * The progress check drops repeated taps while a login is running, and a missing ispFlag fails
     * at once without asking the carrier.
     */
    override fun login() {
        if (mView.isProgressing()) {
            return
        }
        if (LoginQuickManager.ispFlag() == null) {
            mView.showTip(R.string.login_quick_tips_fail)
            changeLoginWayFinish()
            return
        }
        mView.showProgress()
        // Created before authRequest, so the background login and the UI continuation started in
        // the callback share this token.
        mLoginToken = CancellationTokenSource()
        LoginQuickManager.authRequest(mContext, object : LoginQuickManager.AuthCallBack {
            override fun endGetAuthInfo(result: Int, rep: LoginQuickManager.AuthInfoBean?) {
                // Only result 1 with a non-empty token goes on to loginQuick; any other result
                // hides progress and falls back.
                if (result == 1 && rep != null && !TextUtils.isEmpty(rep.token)) {
                    // login
                    val loginTask = Task.callInBackground({
                        val loginAccessResult = LoginAccessResult()
                        try {
                            // Cleared so that an account update arriving during this login does
                            // not reach the finish in onChange.
                            mObsPassportEnable = false
                            loginAccessResult.mVerifyBundle = BiliAccounts.get(mContext).loginQuick(rep.token, LoginQuickManager.ispFlag()?.ispName
                                    , rep.authCode)
                            // A returned bundle is reported through getReportCode, and a thrown
                            // AccountException is reported as "-1".
                            mReporter?.onGetLoginStatus(IBaseLoginReporter.getReportCode(loginAccessResult.mVerifyBundle))
                        } catch (e: AccountException) {
                            loginAccessResult.mAccountException = e
                            mReporter?.onGetLoginStatus("-1")
                        }
                        loginAccessResult
                    }, mLoginToken?.token)
                    loginTask.continueWith({ task ->
                        task.H()
                        val loginResult = task.result
                        parseLoginResult(loginResult)
                    }, Task.UI_THREAD_EXECUTOR, mLoginToken?.token)
                } else {
                    mView.hideProgress()
                    mView.showTip(R.string.login_quick_tips_fail)
                    changeLoginWayFinish()
                }
            }
        })
    }

    /**
     * Worked cases: status 0 with an access key loads account info. Status 1 with a verifyURL
     * opens the second-verify page and finishes. Status 4 with a verifyURL shows a toast, opens
     * the web page and finishes. Status 2 with a verifyURL shows a dialog and leaves the activity
     * open. A missing verifyURL or any other status falls back.
     */
    private fun parseLoginResult(loginResult: LoginAccessResult) {
        val verifyBundle = loginResult.mVerifyBundle
        if (verifyBundle != null) {
            when (verifyBundle.status) {
                0 -> if (!TextUtils.isEmpty(verifyBundle.accessKey)) {
                    getAccountInfo(verifyBundle)
                } else {
                    mView.hideProgress()
                    mView.showTip(R.string.login_quick_tips_fail)
                    changeLoginWayFinish()
                }
                1 -> {
                    mView.hideProgress()
                    if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                        handleVerifyBundle(verifyBundle)
                        mView.onLoginIntercept(verifyBundle)
                        mContext.finish()
                    } else {
                        mView.showTip(R.string.login_quick_tips_fail)
                        changeLoginWayFinish()
                    }
                }
                2, 3, 4, 5 -> {
                    mView.hideProgress()
                    if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                        handleVerifyBundle(verifyBundle)
                        mView.onLoginIntercept(verifyBundle)
                        // Status 2 keeps the activity open because its dialog is shown on it; the
                        // dialog's confirm button finishes it instead.
                        if (verifyBundle.status != 2) {
                            mContext.finish()
                        }
                    } else {
                        mView.showTip(R.string.login_quick_tips_fail)
                        changeLoginWayFinish()
                    }
                }
                else -> {
                    mView.hideProgress()
                    mView.showTip(R.string.login_quick_tips_fail)
                    changeLoginWayFinish()
                }
            }
        } else {
            val error = loginResult.mAccountException
            mView.hideProgress()
            val errorMsg = AuthStatusErrorHelper.parseTips(error, mContext.getString(R.string.login_quick_tips_fail))
            mView.showTip(errorMsg)
            // For this code the switch passes jumpSmsLogin as false before finishing; every other
            // error, including a null one, uses the plain changeLoginWay.
            if (error != null && error.code() == ERROR_CODE_PHONE_NUM_FORMAT_FIRST) {
                changeLoginWay(false)
                mContext.finish()
            } else {
                changeLoginWayFinish()
            }
        }
    }

    /**
     * Does nothing without a bundle or a verifyURL. Statuses outside 0 to 5 match no branch and
     * are ignored.
     */
    private fun handleVerifyBundle(verifyBundle: VerifyBundle?) {
        if (verifyBundle == null || TextUtils.isEmpty(verifyBundle.verifyURL)) {
            return
        }
        when (verifyBundle.status) {
            0, 1 -> {
                val intent = Intent(mContext, AccountVerifyWebActivity::class.java)
                intent.data = Uri.parse(verifyBundle.verifyURL)
                // Started for a result under REQ_CODE_SECOND_VERIFY, so the result comes back to
                // this activity with that request code.
                mContext.startActivityForResult(intent, REQ_CODE_SECOND_VERIFY)
            }

            3, 4, 5 -> {
                ToastHelper.showToastShort(mContext, verifyBundle.msg)
                mObsPassportEnable = true
                startWebAP(verifyBundle)
            }
            2 -> {
                // No dialog is built once the activity is finishing.
                if (mContext.isFinishing) {
                    return
                }
                val content = if (TextUtils.isEmpty(verifyBundle.msg)) mContext.getString(R.string.login_control_dialog_content_default) else verifyBundle.msg
                AlertDialog.Builder(mContext)
                        .setTitle(R.string.login_control_dialog_title)
                        .setMessage(content)
                        .setPositiveButton(R.string.br_ensure) { dialog, which ->
                            mObsPassportEnable = true
                            // Confirming arms the observer, opens the web page and finishes;
                            // cancel only closes the dialog and leaves the screen as it was.
                            startWebAP(verifyBundle)
                            mContext.finish()
                        }
                        .setNegativeButton(R.string.br_cancel, null)
                        .show()
            }
        }
    }

    private fun startWebAP(verifyBundle: VerifyBundle) {
        val intent = Intent(mContext, AccountWebAPActivity::class.java)
        intent.data = Uri.parse(verifyBundle.verifyURL)
        mContext.startActivity(intent)
    }

    /**
     * Matches the topic by reference. Other topics are ignored, and so are updates that arrive
     * while the flag is clear.
     */
    override fun onChange(topic: Topic?) {
        if (mObsPassportEnable && topic === Topic.ACCOUNT_INFO_UPDATE) {
            mContext.setResult(Activity.RESULT_OK)
            mContext.finish()
        }
    }

    /**
     * Pairs with unRegisterPassportObs, which removes this presenter from the same topic.
     */
    override fun registerPassportObs() {
        BiliAccounts.get(mContext).subscribe(Topic.ACCOUNT_INFO_UPDATE, this)
    }

    override fun setPromptScene(promptScene: String?) {
        mPromptScene = promptScene
    }

    override fun skipAnswer() {
        mContext.finish()
    }

    override fun unRegisterPassportObs() {
        BiliAccounts.get(mContext).unsubscribe(this, Topic.ACCOUNT_INFO_UPDATE)
    }

    companion object {
        /**
         * Login error code for which parseLoginResult switches login way with jumpSmsLogin set to
         * false.
         */
        const val ERROR_CODE_PHONE_NUM_FORMAT_FIRST = 86015
        const val REQ_CODE_SECOND_VERIFY = 204
        const val TAG = "QuickLoginPresenter"
        const val URL_ANSWER = "https://www.videosite.example/h5/newbie/entry?navhide=1"
    }
}
