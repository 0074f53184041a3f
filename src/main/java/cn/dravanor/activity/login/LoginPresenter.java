/*
 * Drives phone-number login for a login view: sendSms requests an SMS code, submit then chooses
 * registerWithSms or loginWithSms from the returned SmsInfo, and loginWithPassword is a separate
 * entry. Each request runs on a background thread through BiliAccounts and reports on the UI
 * thread. Each request holds its own CancellationTokenSource, which onDestroy cancels. All login
 * paths converge on handleLoginResult, which either hands the VerifyBundle to the view or fetches
 * account info with the access key. The SMS state (smsInfo, countryCode, tel, code, authCode) is
 * shared between calls, so sendSms must succeed before submit can do anything but show an error
 * tip.
 */
package cn.dravanor.activity.login;

import android.accounts.AccountsException;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import bolts.CancellationTokenSource;
import bolts.Task;

import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.VerifyBundle;
import com.bilibili.lib.accounts.model.CodeInfo;
import com.bilibili.lib.accounts.model.SmsInfo;
import com.bilibili.lib.accounts.subscribe.PassportObserver;
import com.bilibili.lib.accounts.subscribe.Topic;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;

/**
 * Desc: 登录逻辑层
 */
public class LoginPresenter implements LoginContract.Presenter, PassportObserver {


    private final Context context;

    /**
     * One token source per request kind; each is replaced on every new request, and onDestroy
     * cancels whichever are still set.
     */
    private CancellationTokenSource loginTask;
    private CancellationTokenSource accessTask;
    private CancellationTokenSource smsTask;
    private CancellationTokenSource registerTask;
    /**
     * Set only when sendSms succeeds; submit reads is_new from it and the login and register calls
     * take captcha_key from it.
     */
    private SmsInfo smsInfo;
    private String tel;
    private String code;
    private String authCode;
    /**
     * Used by the login and register calls; replaced by the caller's value only after an SMS is
     * sent successfully, so a failed send keeps the previous value.
     */
    private String countryCode = "86";

    private final LoginContract.View view;

    public LoginPresenter(Context context, LoginContract.View pView) {
        this.context = context.getApplicationContext();
        this.view = pView;

        // 监听账户变化，这里只需要登出事件
        BiliAccounts.get(this.context).subscribe(Topic.SIGN_OUT, this);
    }


    /**
     * 发送验证码
     *
     * @param tel         手机号
     * @param captcha     验证码
     * @param countryCode 国家代码
     */
    @Override
    public void sendSms(String tel, Map<String, String> captcha,String countryCode) {
        smsTask = new CancellationTokenSource();
        //使用Task.callInBackground方式发送验证码
        Task.callInBackground(() -> {
            SmsResult result = new SmsResult();
            try {
                SmsInfo smsInfo = BiliAccounts.get(context).sendLoginSms(countryCode, tel, captcha);
                result.smsInfo = smsInfo;
            } catch (AccountException e) {
                e.printStackTrace();
                // An AccountException is carried to the UI thread; any other exception is only
                // printed, leaving both fields null, so the else branch passes a null exception to
                // ErrorTips with the fallback text.
                result.exception = e;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }, smsTask.getToken()).continueWith(task -> {
            // The same token is passed to continueWith, so after onDestroy cancels it the view is
            // not touched.
            if (task.isCancelled() || context == null) {
                return null;
            }
            SmsResult smsResult = task.getResult();
            SmsInfo smsInfo = smsResult.smsInfo;
            if (smsInfo != null) {
                this.smsInfo = smsInfo;
                this.countryCode = countryCode;
                //没有captcha_url也不需要验证码二次验证
                if (TextUtils.isEmpty(this.smsInfo.recaptcha_url)) {
                    view.hideCaptchaDialog();
                    view.showTip("短信发送成功");
                } else {
                    view.showCaptchaDialog(this.smsInfo.recaptcha_url);
                }
            } else {
                AccountException exception = smsResult.exception;
                view.showTip(ErrorTips.getMessage(exception, "操作失败"));
                view.hideCaptchaDialog();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, smsTask.getToken());
    }

    /**
     * 短信登录，非新用户使用
     */
    public void loginWithSms() {
        loginTask = new CancellationTokenSource();
        //使用Task.callInBackground方式登录
        Task.callInBackground(() -> {
            LoginAccessResult result = new LoginAccessResult();
            // The mode is set before the call, so it is MODE_SMS even when login fails;
            // requestAccountInfo later uses it to show the success tip.
            result.setMode(LoginAccessResult.MODE_SMS);
            try {
                //短信登录接口
                result.bundle = BiliAccounts.get(context)
                        .loginBySms(countryCode, tel, code, smsInfo != null ? smsInfo.captcha_key : "", "");
            } catch (AccountException e) {
                result.accountException = e;
            }
            return result;
        }, loginTask.getToken()).continueWith(task -> {
            if (task.isCancelled() || context == null) {
                return null;
            }
            handleLoginResult(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, loginTask.getToken());
    }

    /**
     * 短信注册，新用户使用
     */
    public void registerWithSms() {
        registerTask = new CancellationTokenSource();
        Task.callInBackground(() -> {
            RegisterResult result = new RegisterResult();
            try {
                //短信注册接口
                result.codeInfo = BiliAccounts.get(context)
                        .registerBySms(countryCode, tel, code, smsInfo != null ? smsInfo.captcha_key : "", "");
            } catch (AccountException e) {
                result.exception = e;
            }
            return result;
        }, registerTask.getToken()).continueWith(task -> {
            if (task.isCancelled() || context == null) {
                return null;
            }
            RegisterResult result = task.getResult();
            if (result.codeInfo != null) {
                view.showTip("注册成功");
                // The code returned by registration is exchanged for a login session straight
                // away, on the UI thread inside this continuation.
                authCode = result.codeInfo.code;
                loginWithAuthCode();
            } else {
                AccountException e = result.exception;
                view.showTip(ErrorTips.getMessage(e, "注册失败"));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, registerTask.getToken());
    }

    /**
     * 注销登录信息
     */
    @Override
    public void logout() {
        // Failures are only printed; the view hears about sign-out solely through the SIGN_OUT
        // notification in onChange.
        Task.call(() -> {
            try {
                BiliAccounts.get(context).logoutByUser();
            } catch (AccountException e) {
                e.printStackTrace();
            }
            return null;
        });
    }

    @Override
    public void onChange(Topic topic) {
        if (topic == Topic.SIGN_OUT) {
            view.onSignOut();
        }
    }

    /**
     * 登录帐号信息处理
     */
    private static class LoginAccessResult {
        static final int MODE_SMS = 1;
        static final int MODE_AUTH_CODE = 2;

        /**
         * Source-retention IntDef on parameters, so it only lets lint check mode values and has no
         * effect at run time.
         */
        @IntDef({MODE_SMS, MODE_AUTH_CODE})
        @Retention(RetentionPolicy.SOURCE)
        @Target(ElementType.PARAMETER)
        public @interface LOGIN_MODE {
        }

        VerifyBundle bundle;
        AccountException accountException;

        /**
         * Stays 0 unless setMode is called; password login never sets it, so requestAccountInfo
         * takes its default branch for that path.
         */
        private int mode;

        public int getMode() {
            return mode;
        }

        public void setMode(@LoginAccessResult.LOGIN_MODE int mode) {
            this.mode = mode;
        }
    }

    @Override
    public void onDestroy() {
        BiliAccounts.get(context).unsubscribe(Topic.SIGN_OUT, this);
        if (accessTask != null) {
            accessTask.cancel();
            accessTask = null;
        }
        if (loginTask != null) {
            loginTask.cancel();
            loginTask = null;
        }
        if (smsTask != null) {
            smsTask.cancel();
            smsTask = null;
        }
        if (registerTask != null) {
            registerTask.cancel();
            registerTask = null;
        }
    }

    @Override
    public void submit(String tel, String code) {
        // tel and code are kept in fields because loginWithSms and registerWithSms take no
        // arguments.
        this.tel = tel;
        this.code = code;
        SmsInfo smsInfo = this.smsInfo;
        if (smsInfo != null) {
            // A new number goes through registration and then auth-code login; an existing one
            // logs in with the SMS code directly.
            if (smsInfo.is_new) {
                registerWithSms();
            } else {
                loginWithSms();
            }
        } else {
            // Reached when no SMS was sent successfully yet, so there is no captcha key or is_new
            // flag to act on.
            view.showTip("验证码错误");
        }
    }

    private class SmsResult {
        AccountException exception;
        SmsInfo smsInfo;
    }

    private static class RegisterResult {
        CodeInfo codeInfo;
        AccountException exception;
    }

    /**
     * Uses registerTask's token, so it relies on registerWithSms having created it; cancelling
     * registration in onDestroy also cancels this login.
     */
    public void loginWithAuthCode() {
        Task.callInBackground(() -> {
            LoginAccessResult result = new LoginAccessResult();
            try {
                result.bundle = BiliAccounts.get(context).loginByCode(authCode);
                // Set only after loginByCode returns, so on failure the mode stays 0, but that
                // result carries no bundle and goes to handleLoginError.
                result.setMode(LoginAccessResult.MODE_AUTH_CODE);
            } catch (AccountException e) {
                result.accountException = e;
            }
            return result;
        }, registerTask.getToken()).continueWith(task -> {
            if (task.isCancelled() || context == null) {
                return null;
            }
            handleLoginResult(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, registerTask.getToken());
    }

    @Override
    public void loginWithPassword(String userName, String password, Map<String, String> captcha) {
        loginTask = new CancellationTokenSource();
        Task.callInBackground(() -> {
            LoginAccessResult result = new LoginAccessResult();
            try {
                //账号密码登录接口
                result.bundle = BiliAccounts.get(context).loginV3(userName, password, captcha);
            } catch (AccountException e) {
                result.accountException = e;
            }
            return result;
        }, loginTask.getToken()).continueWith(task -> {
            // Unlike the SMS paths this continuation does not check context before handling the
            // result.
            if (task.isCancelled()) {
                return null;
            }
            handleLoginResult(task.getResult());
            return null;
        }, Task.UI_THREAD_EXECUTOR, loginTask.getToken());
    }

    /**
     * 登录结果处理
     *
     * @param result 登录结果
     */
    private void handleLoginResult(LoginAccessResult result) {
        VerifyBundle bundle = result.bundle;
        if (bundle != null) {
            // Status 0 with an access key means logged in; statuses 1 to 5 mean the view must
            // continue through verifyURL; any other status, or a missing key or URL, ends in a
            // failure tip.
            switch (bundle.status) {
                case 0:

                    String accessKey = bundle.accessKey;
                    if (accessKey == null || "".equals(accessKey)) {
                        view.showTip("登录失败");
                    } else {
                        // Account info is fetched in the background while the view is handed the
                        // same bundle at once.
                        requestAccountInfo(bundle, result.getMode());
                        view.onLoginIntercept(bundle);
                    }
                    break;
                // 状态1-5需要通过verifyURL继续处理
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    String verifyURL = bundle.verifyURL;
                    if (verifyURL == null || "".equals(verifyURL)) {
                        view.showTip("登录失败");
                    } else {
                        view.onLoginIntercept(bundle);
                    }
                    break;
                default:
                    view.showTip("登录失败");
                    break;
            }
        } else {
            handleLoginError(result.accountException);
        }
        // Runs on every path, including right after requestAccountInfo has called showProgress.
        view.hideProgress();
    }

    /**
     * 登录失败处理
     *
     * @param exception
     */
    private void handleLoginError(AccountException exception) {
        // -105: 需要图形验证码
        if (exception != null && exception.code() == -105) {
            // The payload is passed to the same dialog that shows the SMS recaptcha_url.
            view.showCaptchaDialog(exception.payLoad);
        } else {
            String errorMsg = ErrorTips.getMessage(exception, "登录失败");
            view.showTip(errorMsg);
        }
    }

    /**
     * 获取accessToken逻辑处理
     * <p>
     * 登录成功后会调用这个方法，在该方法中向BiliAccounts传递accessToken
     *
     * @param bundle    登录返回参数
     * @param loginMode 登录方式
     */
    private void requestAccountInfo(VerifyBundle bundle, @LoginAccessResult.LOGIN_MODE int loginMode) {
        final String accessKey = bundle.accessKey;
        // An empty key stops here before any progress is shown, although handleLoginResult has
        // already checked it.
        if (TextUtils.isEmpty(accessKey) || context == null) {
            return;
        }
        accessTask = new CancellationTokenSource();
        view.showProgress();
        //用accessKey请求账户信息
        Task.callInBackground(() -> {
            try {
                BiliAccounts.get(context).requestAccountInfoForResult(accessKey);
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof AccountsException) {
                    //出现AccountsException时清除accessToken并重新抛出
                    String msg = e.getMessage();
                    // AccountsException (android.accounts, not AccountException) clears the stored
                    // token and is rethrown so the continuation sees it through getError; any
                    // other exception is only printed, so the continuation sees no error and
                    // reports success.
                    BiliAccounts.get(context.getApplicationContext()).clearAccessToken();
                    throw new AccountsException(msg);
                }
            }
            return null;
        }, accessTask.getToken()).continueWith(task -> {
            if (task.isCancelled()) {
                return null;
            }
            //隐藏加载框
            view.hideProgress();
            Exception error = task.getError();
            if (error == null) {
                // SMS login shows the success tip and may still hand over a verifyURL; auth-code
                // login stays silent because registration already showed a tip; password login,
                // with mode 0, falls to default.
                switch (loginMode) {
                    case LoginAccessResult.MODE_SMS:
                        view.showTip("登录成功");
                        if (!TextUtils.isEmpty(bundle.verifyURL)) {
                            view.onLoginIntercept(bundle);
                        }
                        break;
                    case LoginAccessResult.MODE_AUTH_CODE:
                        break;
                    default:
                        view.showTip("登录成功");
                        break;
                }

                view.onLoginSuccess();
            } else if (error instanceof AccountsException) {
                view.showTip("登录失败");
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR, accessTask.getToken());
    }
}
