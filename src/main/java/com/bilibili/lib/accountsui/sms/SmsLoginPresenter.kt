/*
 * Drives an SMS phone-login screen. It keeps the selected country code, the phone number, the
 * typed SMS code and the last SmsInfo, and reports every outcome to the view through ISmsLoginView
 * calls. sendCaptcha asks the server for an SMS and stores the returned SmsInfo. submit then uses
 * that SmsInfo to pick one of two paths: register followed by loginByCode for a new number, or
 * loginBySms directly. Each server call runs as a Bolts background task with a continuation on the
 * UI thread, under one CancellationTokenSource per kind of task that cancelTasks cancels. Login
 * outcomes go through parseLoginResult, which fetches account info before it reports success and
 * finishes the view.
 */
package com.bilibili.lib.accountsui.sms

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import bolts.CancellationTokenSource
import bolts.Continuation
import bolts.Task
import com.bilibili.droid.ToastHelper
import com.bilibili.lib.accounts.AccountException
import com.bilibili.lib.accounts.BiliAccounts
import com.bilibili.lib.accounts.VerifyBundle
import com.bilibili.lib.accounts.model.AccountInfoMessage
import com.bilibili.lib.accounts.model.CodeInfo
import com.bilibili.lib.accounts.model.SmsInfo
import com.bilibili.lib.accountsui.AutoCompleteHelper
import com.bilibili.lib.accountsui.AutoCompleteHelper.SmsLoginInfo
import com.bilibili.lib.accountsui.CountryCode
import com.bilibili.lib.accountsui.CountryCodeHelper
import com.bilibili.lib.accountsui.IBaseLoginReporter
import com.bilibili.lib.accountsui.LoginSceneProcessor
import com.bilibili.lib.accountsui.R
import com.bilibili.lib.accountsui.utils.AuthStatusErrorHelper
import com.bilibili.lib.accountsui.utils.FormatUtils
import com.bilibili.lib.accountsui.web.AccountVerifyWebActivity
import com.bilibili.lib.accountsui.web.AccountWebAPActivity
import java.util.concurrent.Callable
import kotlin.annotation.AnnotationTarget
import tv.danmaku.android.log.LogFacade

/**
 * mContext is nullable, but init's fallback and most background calls dereference it with !!, so
 * in practice a context must be supplied. Every mReporter call is null-safe, so the reporter is
 * optional.
 */
class SmsLoginPresenter(private val mContext: Context?, private val mView: ISmsLoginView, private var mReporter: ISmsLoginReporter? = null) : ISmsLoginPresenter {

    /**
     * Filled in init from CountryCodeHelper. When it is null or empty, countryItems offers only
     * the selected fallback code.
     */
    private var mCountryCodes: List<CountryCode>? = null
    /**
     * init always assigns this, so it is non-null after construction, which the many !! uses rely
     * on. Afterwards only setCountryCode changes it.
     */
    override var selectedCountryCode: CountryCode? = null
        private set
    /**
     * Set by the single-argument sendCaptcha and by submit. The map overload of sendCaptcha sends
     * whatever number is stored here, so a number must have been stored first.
     */
    private var mPhoneNum: String? = null
    /**
     * SMS code typed by the user. submit stores it, and register and loginBySms send it.
     */
    private var mCaptchaSms: String? = null

    /**
     * Each kind of task has its own source, and each start replaces its field. loginByCode reuses
     * mRegisterToken instead of creating one. cancelTasks cancels all four and sets them to null.
     */
    private var mSendSmsToken: CancellationTokenSource? = null
    private var mLoginToken: CancellationTokenSource? = null
    private var mRegisterToken: CancellationTokenSource? = null
    private var mInfoToken: CancellationTokenSource? = null

    /**
     * Code returned by a successful registration, which loginByCode exchanges for a login.
     */
    private var mCode: String? = null

    /**
     * Only a successful sendCaptcha sets this. submit refuses to contact the server while it is
     * null. Its is_new flag chooses between register and loginBySms, and its captcha_key goes with
     * both requests.
     */
    private var mSmsInfo: SmsInfo?= null

    /**
     * In-memory copy of the saved country code and phone number. loadCache fills it lazily and
     * clearCache drops it.
     */
    private var mSmsLoginInfo: SmsLoginInfo? = null

    /**
     * Passed unchanged to loginBySms, so setScene must run before a login starts for the scene to
     * be sent.
     */
    private var mScene: String? = null

    /**
     * parseLoginResult only calls this after checking that the access key is non-empty, so the
     * early return is a guard. When mContext is null, nothing runs and the view is not updated.
     */
    private fun getAccountInfo(verifyBundle: VerifyBundle, mode: Int) {
        val accessKey: String? = verifyBundle.accessKey
        if (TextUtils.isEmpty(accessKey)) {
            return
        }

        mContext?.let { context ->
            mInfoToken = CancellationTokenSource()
            val callable: Callable<Void?> = object : Callable<Void?> {
                @Throws(Exception::class)
                override fun call(): Void? {
                    // Blocking request, which is acceptable because call() runs on a background
                    // thread.
                    val message: AccountInfoMessage = BiliAccounts.get(context.applicationContext).requestAccountInfoForResult(accessKey)
                    // A failed response only fails the task in two cases. A non-AccountException
                    // becomes a bare Exception, which leads to the generic login_failed tip. An
                    // AccountException with code -101, -658 or -2 clears the stored access token
                    // and is rethrown. Any other AccountException returns null, so the
                    // continuation treats the login as successful.
                    if (!message.isSuccess()) {
                        val exception: Exception? = message.exception
                        if (exception !is AccountException) {
                            LogFacade.error("Account SmsLoginPresenter", "non AccountException error")
                            throw Exception()
                        }
                        val errorCode: Int = exception.code()
                        val errMsg: String? = exception.message
                        if (errorCode == -101 || errorCode == -658 || errorCode == -2) {
                            BiliAccounts.get(context.applicationContext).clearAccessToken()
                            // Rethrowing keeps the code and message, so the continuation can show
                            // a parsed tip instead of the generic one.
                            throw AccountException(errorCode, errMsg)
                        }
                    }
                    return null
                }
            }
            val continuation: Continuation<Void?, Void?> = object : Continuation<Void?, Void?> {
                override fun then(task: Task<Void?>): Void? {
                    if (!task.isCancelled) {
                        val unusedContext = mContext
                    }
                    // Hides the progress that submit showed, whatever the outcome.
                    mView.hideProgress()
                    val exception: Exception? = task.error
                    if (exception == null) {
                        // 检测用户登录后账号状态
                        mView.alertVipStatusIfNeed()
                        // Saves the country and number for autocomplete on the next visit. Both
                        // values are non-null here because submit stored them before any login
                        // started.
                        AutoCompleteHelper.saveSmsLoginInfo(mContext, SmsLoginInfo(selectedCountryCode!!, mPhoneNum!!))
                        // After registration, the guide flow takes over when LoginSceneProcessor
                        // allows it; otherwise only the success tip is shown. A direct login whose
                        // bundle carries a verifyURL is also handed to the view and to
                        // handleVerifyBundle. Any other mode only shows the tip.
                        when (mode) {
                            LoginAccessResult.MODE_LOGIN_AFTER_REGISTER -> {
                                // 是否有下一步
                                if (!LoginSceneProcessor.followingGuideEnable()) {
                                    mView.showTip(R.string.login_success)
                                } else {
                                    mView.onLoginAfterRegisterSuccess()
                                }
                            }
                            LoginAccessResult.MODE_LOGIN_DIRECTLY -> {
                                mView.showTip(R.string.login_success)
                                if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                                    mView.onLoginIntercept(verifyBundle)
                                    handleVerifyBundle(verifyBundle)
                                }
                            }
                            else -> {
                                mView.showTip(R.string.login_success)
                            }
                        }
                        // Every success branch ends here: the view finishes with RESULT_OK even
                        // when a verification activity was just started.
                        mView.onLoginSuccess()
                        // 登录成功退出
                        mView.finish(Activity.RESULT_OK)
                    } else if (exception is AccountException) {
                        // 其他情况给提示
                        mView.showTip(AuthStatusErrorHelper.parseTips(exception, mContext!!.getString(R.string.login_failed)))
                    } else {
                        mView.showTip(mContext!!.getString(R.string.login_failed))
                    }
                    return null
                }
            }
            // Both stages take the same token. Once it is cancelled, Bolts skips the UI
            // continuation, so a closed screen is not touched.
            Task.callInBackground(callable, mInfoToken!!.token).continueWith(continuation, Task.UI_THREAD_EXECUTOR, mInfoToken!!.token)
        }
    }

    /**
     * The verifyURL is opened in a different way for each status. Statuses 0 and 1 open it in
     * AccountVerifyWebActivity at once. Status 2 first asks for confirmation in a dialog, then
     * opens AccountWebAPActivity. Statuses 3 to 5 toast the server message and open
     * AccountWebAPActivity at once. Any other status does nothing. Callers only reach this method
     * when verifyURL is non-empty.
     */
    private fun handleVerifyBundle(verifyBundle: VerifyBundle) {
        when (verifyBundle.status) {
            0, 1 -> {
                val intent = Intent(mContext, AccountVerifyWebActivity::class.java)
                intent.data = Uri.parse(verifyBundle.verifyURL)
                mContext!!.startActivity(intent)
            }
            2 -> {
                // 如果处于非激活，或者是已经销毁的状态 不再弹出dialog
                if (mView.isActivityDie()) {
                    return
                }
                val message: String
                // Uses the default dialog text when the server sent no message.
                if (TextUtils.isEmpty(verifyBundle.msg)) {
                    message = mContext!!.getString(R.string.login_control_dialog_content_default)
                } else {
                    message = verifyBundle.msg
                }
                AlertDialog.Builder(mContext!!).setTitle(R.string.login_control_dialog_title).setMessage(message)
                        .setPositiveButton(R.string.br_ensure, DialogInterface.OnClickListener { di, i ->
                            val intent = Intent(mContext, AccountWebAPActivity::class.java)
                            intent.data = Uri.parse(verifyBundle.verifyURL)
                            mContext!!.startActivity(intent)
                        }).setNegativeButton(R.string.br_cancel, null).show()
            }
            3, 4, 5 -> {
                if (mContext != null) {
                    ToastHelper.showToastShort(mContext, verifyBundle.msg)
                }
                val intent = Intent(mContext, AccountWebAPActivity::class.java)
                intent.data = Uri.parse(verifyBundle.verifyURL)
                mContext!!.startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * Carries a login outcome from the background thread to parseLoginResult. Normally exactly one
     * of mVerifyBundle or mAccountException is set. In loginByCode, mode is assigned only after
     * the request returns, so it can stay 0 on the exception path, where parseLoginResult never
     * reads it.
     */
    private class LoginAccessResult {

        /**
         * Source-only marker for int parameters that hold one of the MODE constants.
         */
        @Target(AnnotationTarget.VALUE_PARAMETER)
        @Retention(AnnotationRetention.SOURCE)
        annotation class LOGIN_MODE

        /**
         * getAccountInfo and parseLoginResult branch on these two values.
         */
        companion object {

            /**
             * 直接登录模式 正常登录
             */
            const val MODE_LOGIN_DIRECTLY: Int = 1
            /**
             * 注册之后登录模式，完成登录后会进入后续其他操作引导环节
             */
            const val MODE_LOGIN_AFTER_REGISTER: Int = 2
        }

        /**
         * [MODE_LOGIN_DIRECTLY] 直接登录
         * [MODE_LOGIN_AFTER_REGISTER] 注册流程的登录
         */
        var mode: Int = 0

        /**
         * 当前的辅助验证的方式
         */
        public var mVerifyBundle: VerifyBundle? = null

        /**
         * 错误发生时产生的异常
         */
        public var mAccountException: AccountException? = null
    }

    /**
     * 注册接口返回
     */
    private class RegisterResult {

        /**
         * 注册成功信息
         */
        public var mCodeInfo: CodeInfo? = null

        /**
         * 注册失败信息
         */
        public var mAccountException: AccountException? = null
    }

    /**
     * 验证码接口返回
     */
    private inner class CaptchaReceiveResult {

        /**
         * 验证码信息
         */
        public var mSmsInfo: SmsInfo?= null

        /**
         * 验证码发送失败异常
         */
        public var mAccountException: AccountException? = null
    }

    /**
     * Makes sure selectedCountryCode is set before any other method runs. Both fields were just
     * initialised to null, so here the country list is always fetched again through
     * CountryCodeHelper. The first entry of that list is selected; when the list is null or empty,
     * a built-in code is used instead.
     */
    init {
        if (selectedCountryCode == null) {
            if (mCountryCodes != null) {
                if ((mCountryCodes as List<CountryCode>).isEmpty()) {
                    // 丢失所有数据 重新拉取
                    CountryCodeHelper.init()
                    mCountryCodes = CountryCodeHelper.getCountryCodes()
                }
            } else {
                // 丢失所有数据 重新拉取
                CountryCodeHelper.init()
                mCountryCodes = CountryCodeHelper.getCountryCodes()
            }
            if (mCountryCodes == null || (mCountryCodes as List<CountryCode>).isEmpty()) {
                val code: CountryCode = CountryCode()
                // The fallback countryId equals AREA_CODE_MAINLAND, so submit and sendCaptcha
                // apply the mainland format check to it.
                code.id = "1"
                code.countryId = "86"
                code.name = mContext!!.getString(R.string.account_mainland_china)
                selectedCountryCode = code
            } else {
                selectedCountryCode = (mCountryCodes as List<CountryCode>)[0]
            }
        }
    }

    override fun toUserNameLogin() {

    }

    /**
     * Reads storage once and returns the cached object on later calls. While the result stays
     * null, each call reads storage again.
     */
    override fun loadCache(): SmsLoginInfo? {
        if (mSmsLoginInfo == null) {
            mSmsLoginInfo = AutoCompleteHelper.getSmsLoginInfo(mContext)
        }
        return mSmsLoginInfo
    }

    /**
     * Storage is cleared only when something was loaded into memory, so calling this before
     * loadCache leaves the stored info in place.
     */
    override fun clearCache() {
        // 丢弃掉缓存 清空SharedPrefences中的数据
        if (mSmsLoginInfo != null) {
            mSmsLoginInfo = null
            AutoCompleteHelper.clearSmsLoginInfo(mContext)
        }
    }

    override fun choiceCountry() {
        mView.showCountryChoiceDialog()
    }

    /**
     * Index i of the array matches index i of mCountryCodes, so the position the dialog returns
     * can be passed straight to setCountryCode. A null entry in the list leaves a null name at its
     * index.
     */
    override val countryItems: Array<String?> get() {
        val data: Array<String?>
        // 如果没有拉取到国家区号，那么只显示中国
        if (mCountryCodes == null || (mCountryCodes as List<CountryCode>).isEmpty()) {
            data = arrayOfNulls<String>(1)
            data[0] = selectedCountryCode!!.name
        } else {
            data = arrayOfNulls<String>((mCountryCodes as List<CountryCode>).size)
            for (i in 0 until (mCountryCodes as List<CountryCode>).size) {
                val code: CountryCode? = (mCountryCodes as List<CountryCode>)[i]
                if (code != null) {
                    data[i] = code.name
                }
            }
        }
        return data
    }

    /**
     * The modulo keeps the index in range. For example, which = 5 with 3 codes selects index 2.
     */
    override fun setCountryCode(which: Int) {
        selectedCountryCode = (mCountryCodes!!)[which % (mCountryCodes as List<CountryCode>).size]
        mView.onReceiveSelectCountry(selectedCountryCode!!)
        mView.hideCountryChoiceDialog()
    }

    /**
     * Only mainland numbers are format-checked; for other country codes any string passes. The
     * progress shown below is hidden by whichever continuation ends the flow.
     */
    override fun submit(phoneNum: String?, captchaSms: String?) {
        // 只对大陆号码做合法性检查
        if (AREA_CODE_MAINLAND == selectedCountryCode!!.countryId) {
            if (!FormatUtils.checkPhoneNumFormat(phoneNum)) {
                mView.showTip(R.string.login_phone_num_format_error)
                mView.warningPhoneNum()
                return
            }
        }

        mPhoneNum = phoneNum
        mCaptchaSms = captchaSms

        // Without an SmsInfo (no SMS requested yet, or the last request failed), the captcha field
        // is flagged and no request is sent.
        if (mSmsInfo != null) {
            mView.showProgress(R.string.logging_in)
            if (mSmsInfo!!.is_new) {
                register()
            } else {
                loginBySms()
            }
        } else {
            mView.warningCaptcha()
            mView.showTip(R.string.auth_code_error)
        }
    }

    /**
     * The map carries the results of the image captcha and is sent with the stored mPhoneNum. An
     * empty recaptcha_url means the SMS went out: the dialog closes, focus moves to the code field
     * and the countdown starts. A non-empty URL is shown in the captcha dialog instead.
     */
    override fun sendCaptcha(captcha: Map<String, String>) {
        mSendSmsToken = CancellationTokenSource()
        val callable: Callable<CaptchaReceiveResult> = object : Callable<CaptchaReceiveResult> {
            @Throws(Exception::class)
            override fun call(): CaptchaReceiveResult {
                val result: CaptchaReceiveResult = CaptchaReceiveResult()
                try {
                    result.mSmsInfo = BiliAccounts.get(mContext!!.applicationContext)
                            .sendLoginSms(selectedCountryCode!!.countryId, mPhoneNum, captcha)
                } catch (e: AccountException) {
                    // Only AccountException is caught into the result, so the UI stage can report
                    // it as an ordinary outcome.
                    result.mAccountException = e
                }
                return result
            }
        }

        val continuation: Continuation<CaptchaReceiveResult, Void?> = object : Continuation<CaptchaReceiveResult, Void?> {
            override fun then(task : Task<CaptchaReceiveResult>): Void? {
                if (!task.isCancelled) {
                    val unusedContext = mContext
                }
                val result = task.result
                // mSmsInfo is replaced only on success, so a failed resend keeps the SmsInfo from
                // an earlier request.
                if (result.mSmsInfo != null) {
                    mSmsInfo = result.mSmsInfo
                    if (TextUtils.isEmpty(mSmsInfo!!.recaptcha_url)) {
                        mView.tryNotifyImageCaptchaSuccess()
                        mView.hideCaptchaDialog()
                        mView.focusToCaptchaEdit()
                        mView.showTip(R.string.login_by_sms_have_send_capture)
                        mView.startTimer()
                    } else {
                        mView.showCaptchaDialog(mSmsInfo!!.recaptcha_url)
                    }
                } else {
                    val e : AccountException? = result.mAccountException
                    mView.showTip(AuthStatusErrorHelper.parseTips(e, mContext!!.getString(R.string.operation_fail)))
                    // 针对某些特殊的情况单独处理
                    if (e != null && e.code() == ERROR_CODE_VERIFY_CODE_ERROR) {
                        mView.callbackCaptchaDialog(e.code(), e.message)
                    } else {
                        mView.hideCaptchaDialog()
                    }
                    // The countdown stops so the user can request again, and showWarningState
                    // flags the phone or captcha field that the code points to.
                    mView.stopTimer()
                    showWarningState(e)
                }

                return null
            }
        }

        Task.callInBackground(callable, mSendSmsToken!!.token)
                .continueWith(continuation, Task.UI_THREAD_EXECUTOR, mSendSmsToken!!.token)
    }

    /**
     * Validates and stores the number, then sends the request with an empty captcha map.
     */
    override fun sendCaptcha(phoneNum: String?) {
        // 只对大陆号码做合法性检查
        if (AREA_CODE_MAINLAND == selectedCountryCode!!.countryId) {
            if (!FormatUtils.checkPhoneNumFormat(phoneNum)) {
                mView.showTip(R.string.login_phone_num_format_error)
                mView.warningPhoneNum()
                return
            }
        }
        mPhoneNum = phoneNum
        sendCaptcha(emptyMap())
    }

    /**
     * Status 0 with an access key reports success and continues into getAccountInfo, whose
     * continuation hides the progress. Status 0 without a key is a failure. Statuses 1 to 5 with a
     * verifyURL go to the view and to handleVerifyBundle; without one they are failures. A missing
     * bundle means the request threw, and the exception's tip is shown.
     */
    private fun parseLoginResult(loginAccessResult: LoginAccessResult) {
        val verifyBundle : VerifyBundle? = loginAccessResult.mVerifyBundle
        verifyBundle?.let {
            when (verifyBundle.status) {
                0 -> {
                    // 登录成功,检查AccessToken
                    if (!TextUtils.isEmpty(verifyBundle.accessKey)) {
                        // 记录登录方式成功的情况
                        when (loginAccessResult.mode) {
                            LoginAccessResult.MODE_LOGIN_AFTER_REGISTER -> {
                                // true marks a login that followed registration, false a direct
                                // SMS login.
                                mReporter?.onLoginSuccess(true)
                            }
                            LoginAccessResult.MODE_LOGIN_DIRECTLY -> {
                                mReporter?.onLoginSuccess(false)
                            }
                        }
                        getAccountInfo(verifyBundle, loginAccessResult.mode)
                    } else {
                        mView.hideProgress()
                        mView.showTip(R.string.login_failed)
                    }
                }
                1, 2, 3, 4, 5 -> {
                    mView.hideProgress()
                    if (!TextUtils.isEmpty(verifyBundle.verifyURL)) {
                        mView.onLoginIntercept(verifyBundle)
                        handleVerifyBundle(verifyBundle)
                    } else {
                        mView.hideProgress()
                        mView.showTip(R.string.login_failed)
                    }
                }
                else -> {
                    mView.hideProgress()
                    mView.showTip(R.string.login_failed)
                }
            }
        } ?: kotlin.run {
            // 登录失败 解析原因
            val e: AccountException? = loginAccessResult.mAccountException
            mView.hideProgress()
            mView.showTip(AuthStatusErrorHelper.parseTips(e, mContext!!.getString(R.string.login_failed)))
            showWarningState(e)
        }

    }

    /**
     * Exchanges mCode for a login. It runs under mRegisterToken, so it must only be called after
     * register has created that source; register's continuation is where that happens.
     */
    fun loginByCode() {
        val callable: Callable<LoginAccessResult> = object : Callable<LoginAccessResult> {
            @Throws(Exception::class)
            override fun call(): LoginAccessResult {
                val loginAccessResult: LoginAccessResult = LoginAccessResult()
                // Registration success is reported from the background thread before the login
                // request is made.
                mReporter?.onRegisterSuccess()
                try {
                    loginAccessResult.mVerifyBundle = BiliAccounts.get(mContext!!.applicationContext).loginByCode(mCode)
                    // Because this assignment comes after the request, mode is only set when the
                    // request succeeds.
                    loginAccessResult.mode = LoginAccessResult.MODE_LOGIN_AFTER_REGISTER
                } catch (e: AccountException) {
                    loginAccessResult.mAccountException = e
                }
                return loginAccessResult
            }
        }
        val continuation: Continuation<LoginAccessResult, Void?> = object : Continuation<LoginAccessResult, Void?> {
            override fun then(task : Task<LoginAccessResult>): Void? {
                if (!task.isCancelled) {
                    val unusedContext = mContext
                }
                parseLoginResult(task.result)
                return null
            }
        }
        Task.callInBackground(callable, mRegisterToken!!.token)
                .continueWith(continuation, Task.UI_THREAD_EXECUTOR, mRegisterToken!!.token)
    }

    /**
     * Direct login with the country, number, SMS code, the captcha_key (an empty string when there
     * is no SmsInfo) and the scene.
     */
    fun loginBySms() {
        mLoginToken = CancellationTokenSource()
        val callable: Callable<LoginAccessResult> = object : Callable<LoginAccessResult> {
            @Throws(Exception::class)
            override fun call(): LoginAccessResult {
                val loginAccessResult: LoginAccessResult = LoginAccessResult()
                loginAccessResult.mode = LoginAccessResult.MODE_LOGIN_DIRECTLY
                try {
                    loginAccessResult.mVerifyBundle = BiliAccounts.get(mContext!!.applicationContext)
                            .loginBySms(selectedCountryCode!!.countryId, mPhoneNum, mCaptchaSms, mSmsInfo?.captcha_key
                                    ?: "", mScene)
                    // The reporter receives a code derived from the bundle on success, or "-1"
                    // when an AccountException is thrown.
                    mReporter?.onGetLoginStatus(IBaseLoginReporter.getReportCode(loginAccessResult.mVerifyBundle))
                } catch (e: AccountException) {
                    loginAccessResult.mAccountException = e
                    mReporter?.onGetLoginStatus("-1")
                }
                return loginAccessResult
            }
        }
        val continuation: Continuation<LoginAccessResult, Void?> = object : Continuation<LoginAccessResult, Void?> {
            override fun then(task : Task<LoginAccessResult>): Void? {
                if (!task.isCancelled) {
                    val unusedContext = mContext
                }
                parseLoginResult(task.result)
                return null
            }
        }

        Task.callInBackground(callable, mLoginToken!!.token)
                .continueWith(continuation, Task.UI_THREAD_EXECUTOR, mLoginToken!!.token)
    }

    /**
     * 注册流程 填验证码校验通过 并且设置登录成功信息
     */
    fun register() {
        // loginByCode later reuses this source, so cancelTasks stops the whole chain from
        // registration to login.
        mRegisterToken = CancellationTokenSource()
        val callable: Callable<RegisterResult> = object : Callable<RegisterResult> {
            @Throws(Exception::class)
            override fun call(): RegisterResult {
                val result : RegisterResult = RegisterResult()
                try {
                    result.mCodeInfo = BiliAccounts.get(mContext!!.applicationContext)
                            .registerBySms(selectedCountryCode!!.countryId, mPhoneNum, mCaptchaSms, null, mSmsInfo?.captcha_key
                                    ?: "")
                } catch (e: AccountException) {
                    result.mAccountException = e
                }
                return result
            }
        }
        val continuation: Continuation<RegisterResult, Void?> = object : Continuation<RegisterResult, Void?> {
            override fun then(task : Task<RegisterResult>): Void? {
                if (!task.isCancelled) {
                    val unusedContext = mContext
                }
                val result = task.result

                // On success the progress stays visible while loginByCode runs; only the failure
                // branch hides it.
                if (result.mCodeInfo != null) {
                    mView.showTip(R.string.register_success)
                    mCode = result.mCodeInfo!!.code
                    loginByCode()
                } else {
                    val e : AccountException? = result.mAccountException
                    mView.hideProgress()
                    mView.showTip(AuthStatusErrorHelper.parseTips(e, mContext!!.getString(R.string.register_failed)))
                    showWarningState(e)
                }
                return null
            }
        }

        Task.callInBackground(callable, mRegisterToken!!.token)
                .continueWith(continuation, Task.UI_THREAD_EXECUTOR, mRegisterToken!!.token)
    }

    /**
     * Maps server error codes to field highlights. A null exception, or any code not listed,
     * changes nothing.
     */
    private fun showWarningState(e: AccountException?) {
        e ?: return
        when (e.code()) {
            // Every phone-format code in this list flags the phone number field.
            ERROR_CODE_PHONE_NUM_FORMAT_FIRST,
            ERROR_CODE_PHONE_NUM_FORMAT_NUKNOW_AREA_CODE,
            ERROR_CODE_PHONE_NUM_FORMAT_EMPTY_PHONE_NUM,
            ERROR_CODE_PHONE_NUM_FORMAT_MISTAKE,
            ERROR_CODE_PHONE_NUM_FORMAT_RISK,
            ERROR_CODE_PHONE_NUM_FORMAT_FROM_SMS_PLAT -> mView.warningPhoneNum()
            // Both captcha codes flag the SMS code field.
            ERROR_CODE_CAPTCHA_INCORRECT,
            ERROR_CODE_CAPTCHA_INVALID -> mView.warningCaptcha()
        }
    }

    /**
     * Cancelling stops the UI continuations still waiting on each token. A background call that
     * has already started still runs to completion, but its result is dropped.
     */
    override fun cancelTasks() {
        if (mInfoToken != null) {
            mInfoToken!!.cancel()
            mInfoToken = null
        }
        if (mLoginToken != null) {
            mLoginToken!!.cancel()
            mLoginToken = null
        }
        if (mSendSmsToken != null) {
            mSendSmsToken!!.cancel()
            mSendSmsToken = null
        }
        if (mRegisterToken != null) {
            mRegisterToken!!.cancel()
            mRegisterToken = null
        }
    }

    override fun setScene(scene : String?) {
        mScene = scene
    }

    companion object {
        /**
         * Compared against selectedCountryCode.countryId to decide whether the mainland
         * phone-format check applies.
         */
        const val AREA_CODE_MAINLAND: String = "86"

        // 验证码错误 验证码失效
        private const val ERROR_CODE_CAPTCHA_INCORRECT: Int = 86202
        private const val ERROR_CODE_CAPTCHA_INVALID: Int = 86205

        /**
         * 格式验证错误
         */
        private const val ERROR_CODE_PHONE_NUM_FORMAT_FIRST: Int = 86002
        private const val ERROR_CODE_PHONE_NUM_FORMAT_NUKNOW_AREA_CODE: Int = 86003
        private const val ERROR_CODE_PHONE_NUM_FORMAT_MISTAKE: Int = 86005
        private const val ERROR_CODE_PHONE_NUM_FORMAT_EMPTY_PHONE_NUM: Int = 86004
        private const val ERROR_CODE_PHONE_NUM_FORMAT_FROM_SMS_PLAT: Int = 66031
        private const val ERROR_CODE_PHONE_NUM_FORMAT_RISK: Int = 86015

        // 针对某些特殊的情况单独处理
        private const val ERROR_CODE_VERIFY_CODE_ERROR: Int = -105

    }
}
