/*
 * Runs an account/password login in two stages. The login button checks the agreement tick and
 * both fields, then hands the credentials to PasswordLoginPresenter, which calls back through the
 * IPasswordLoginView methods for progress, tips and captcha dialogs. Captcha answers come back
 * through the CaptchaCallback methods and are sent to the presenter's login again. After the
 * account login succeeds, onLoginSuccess checks the device fingerprint and buvid and calls
 * AccountApi.login. On success it saves the account name, sends broadcasts, optionally sends the
 * follow request and finishes with result 200; on failure it logs the account out on a background
 * thread. Two 0/1 int flags for agreement and subscribe are shared by onCreate, onClick and the
 * success path, and are restored from the intent and the "BF_DATE" preferences.
 */
package cn.dravanor.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostConetntActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.utils.AccountApi;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.ImGroupWebController;
import cn.dravanor.utils.IntentNavigator;
import cn.dravanor.utils.LoginCallback2;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.popup.EasyPopup;

import com.airbnb.lottie.LottieAnimationView;
import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.VerifyBundle;
import com.bilibili.lib.accounts.subscribe.PassportObserver;
import com.bilibili.lib.accounts.subscribe.Topic;
import com.bilibili.lib.accountsui.captcha.CaptchaDialogV2;
import com.bilibili.lib.accountsui.captcha.JsBridgeCallHandlerSecure;
import com.bilibili.lib.accountsui.password.IPasswordLoginPresenter;
import com.bilibili.lib.accountsui.password.IPasswordLoginView;
import com.bilibili.lib.accountsui.password.PasswordLoginPresenter;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

import java.util.Calendar;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 账号密码登陆
 */
public class LoginByPasAcitivity extends BaseActivity implements IPasswordLoginView, JsBridgeCallHandlerSecure.CaptchaCallback {
    private RelativeLayout backLayout;  // 返回
    private TextView forgetPwdText;  // 忘记密码
    private TextView privacyAgreementText; // 隐私协议
    private TextView userAgreementText;  // 用户协议
    private TextView userBilibiliAgreementText;  // 用户使用协议
    private TextView bilibiliPrivacyAgreementText;  // 哔哩哔哩隐私政策
    private TextView loginTypeText;  // 登录方式切换
    private RelativeLayout attentDravanorRel, agreementRel;
    private ImageView attentDravanorImg, agreementImg;
    private EasyPopup agreementPopup;
    /**
     * Only 0 and 1 are used. 1 makes handleLoginSuccess send the follow request; the value is
     * flipped by toggleAttentDravanor and restored in onCreate.
     */
    private int subscribeState = 1;  // 允许Bigfun服务器使用B站ID接口，默认为允许
    private ImageView delAccountButton, delPwdButton;
    private TextView agreementText;
    /**
     * Only 0 and 1 are used. The login button starts a login only when this is 1; with 0 it shows
     * the agreement popup instead.
     */
    private int agreementState = 0;  //是否同意协议，默认未同意
    private RelativeLayout btnPwdLogin;
    private LottieAnimationView loadingAnimation;
    private EditText accountNameEdit, accountPwdEdit; // 账号、密码输入框
    private IPasswordLoginPresenter passwordLoginPresenter; // P层逻辑
    /**
     * onClick ignores any click that comes within 1000 ms of the last accepted one. lastClickTime
     * holds that accepted click's wall-clock millis and starts at 0, so the first click always
     * passes.
     */
    private static final int CLICK_INTERVAL_MS = 1000;
    private long lastClickTime = 0L;
    /**
     * Non-null only while a dialog built by showCaptchaDialog is current; hideCaptchaDialog
     * dismisses it and resets the field to null.
     */
    private CaptchaDialogV2 captchaDialog;
    /**
     * Read from the launching intent in onCreate and cleared on first use, so the creative center
     * opens at most once. When it is true, the account observer is not subscribed.
     */
    private boolean openCreateCenter = false; // 是否打开Bigfun创作中心

    /**
     * 退出当前页面
     *
     * @param code 返回码
     */
    private void finishWithResult(int code) {
        // Only code 200 sends the currency-web refresh broadcast. Every code is still set as the
        // result, and the close-login broadcast is sent either way.
        if (code == 200) {
            Intent refreshIntent = new Intent();
            refreshIntent.setAction("com.dravanor.refresh.currencyweb");
            sendBroadcast(refreshIntent);
        }
        setResult(code);
        getApplicationContext().sendBroadcast(new Intent("com.dravanor.CloseLoginActivity"));
        finish();
    }

    /**
     * 登陆页面初始化
     */
    private void initView() {
        // Shows the clear-password icon only while the password has text, and uses the filled
        // button background only when both fields are non-empty. The check runs on password edits
        // only.
        accountPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    delPwdButton.setVisibility(View.GONE);
                } else {
                    delPwdButton.setVisibility(View.VISIBLE);
                }

                if (accountNameEdit.getText().toString().length() > 0 && accountPwdEdit.getText().toString().length() > 0) {
                    btnPwdLogin.setBackgroundResource(R.drawable.attent_full_shap);
                } else {
                    btnPwdLogin.setBackgroundResource(R.drawable.subscribe_btn_shap);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the account name that handleLoginSuccess stored under "account_name"; an empty
        // or missing value leaves the field untouched.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("BF_DATE", MODE_PRIVATE);
        if (!"".equals(preferences.getString("account_name", ""))) {
            accountNameEdit.setText(preferences.getString("account_name", ""));
        }
    }

    /**
     * 指纹错误，无法登陆
     */
    private void showFingerprintError() {
        ToastUtilV2Kt.showToastText(LoginByPasAcitivity.this, "设备指纹获取失败，无法登录");
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }

    /**
     * 清空用户名称
     */
    private void clearAccountName() {
        accountNameEdit.setText("");
    }

    /**
     * 清空密码
     */
    private void clearPassword() {
        accountPwdEdit.setText("");
    }

    /**
     * 允许BigFun服务器使用哔哩哔哩ID
     * @param editor 修改器
     */
    private void toggleAttentDravanor(SharedPreferences.Editor editor) {
        // Flips subscribeState between 1 and 0, swaps the checkbox image and puts the matching
        // "attentDravanor" flag into the caller's editor. The caller must commit it.
        if (subscribeState == 1) {
            attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
            subscribeState = 0;
            editor.putBoolean("attentDravanor", false);
        } else {
            attentDravanorImg.setImageResource(R.drawable.attent_dravanor);
            subscribeState = 1;
            editor.putBoolean("attentDravanor", true);
        }
    }

    /**
     * 切换同意/不同意协议，切换主线程
     */
    private void postToggleAgreement() {
        runOnUiThread(() -> toggleAgreementChecked());
    }

    /**
     * 切换同意/不同意协议
     */
    private void toggleAgreementChecked() {
        toggleAgreement();
    }

    /**
     * 账号状态处理
     *
     * @param topic 订阅内容
     */
    private final PassportObserver accountObserver = this::onAccountTopic;

    private void onAccountTopic(Topic topic) {
        // Acts only on SIGN_IN with a non-null, non-empty access key. SIGN_OUT and
        // ACCOUNT_INFO_UPDATE are delivered too, but do nothing here.
        if (topic == Topic.SIGN_IN && !"".equals(BiliAccounts.get(getApplicationContext()).getAccessKey()) && BiliAccounts.get(getApplicationContext()).getAccessKey() != null) {
            DeviceAuthUtils.loginWithFingerprint(LoginByPasAcitivity.this);
            getApplicationContext().sendBroadcast(new Intent("com.dravanor.CloseLoginActivity"));
        }
    }

    /**
     * 登录协议勾选状态
     * @param view 登录协议勾选框
     */
    private void onAgreementRelClick(View view) {
        postToggleAgreement();
    }

    /**
     * 切换同意/不同意协议状态
     */
    private void toggleAgreement() {
        // Ticking the box also dismisses the agreement popup that the login button shows while the
        // box is unticked.
        if (agreementState == 1) {
            agreementImg.setImageResource(R.drawable.unattent_dravanor);
            agreementState = 0;
        } else {
            agreementImg.setImageResource(R.drawable.attent_dravanor);
            agreementState = 1;
            if (agreementPopup != null) {
                agreementPopup.dismiss();
            }
        }
    }

    /**
     * 显示协议浮框
     */
    private void showAgreementPopup() {
        // Anchors the popup to the checkbox image. agreementPopup is built at the end of onCreate,
        // so this relies on onCreate having finished.
        agreementPopup.showAtAnchorView(agreementImg, 1, 0, 0, 10);
    }

    /**
     * 显示加载动画
     */
    private void showLoadingAnimation() {
        // Plays the Lottie asset froum_info.json in a loop. It keeps playing until
        // hideLoadingAnimation, hideProgress or showFingerprintError cancels it and hides the
        // view.
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("froum_info.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    /**
     * 登录BigFun账号
     * 组件登陆成功后回调
     */
    @Override
    public void onLoginSuccess() {
        // The presenter calls this after the account-level password login succeeds; the login
        // against the app server follows as the second stage.
        submitLoginRequest();
    }

    /**
     * 提交BigFun登陆
     */
    private void submitLoginRequest() {
        final String buvid = BuvidHelper.getInstance().getBuvid();
        // A null or empty fingerprint, or a null buvid, stops here with an error toast and hides
        // the spinner, without calling AccountApi.login.
        if (BiliIds.fingerprint() == null || "".equals(BiliIds.fingerprint()) || buvid == null) {
            runOnUiThread(() -> showFingerprintError());
        } else {
            // The creative center is started here, before AccountApi.login reports its result, not
            // in the success callback.
            openCreativeCenterOnce();
            AccountApi.login(getApplicationContext(), BiliAccounts.get(getApplicationContext()).getAccessKey(), BiliIds.fingerprint(), new LoginCallback2() {
                @Override
                public void onError(String msg) {
                    // On failure the account login is undone by logging out on a separate thread,
                    // and the spinner is hidden on the UI thread.
                    new Thread(LoginByPasAcitivity.this::logoutSilently).start();
                    runOnUiThread(() -> hideLoadingAnimation());
                }

                @Override
                public void onSuccess() {
                    // buvid is captured as final, so the success path reports the same value that
                    // passed the check above.
                    runOnUiThread(() -> handleLoginSuccess(buvid));
                }
            });
        }
    }

    /**
     * 退出哔哩哔哩登陆
     */
    private void logoutSilently() {
        // An AccountException is only printed; the caller gets no signal that logout failed.
        try {
            BiliAccounts.get(getApplicationContext()).logout();
        } catch (AccountException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 开启创作中心
     */
    private void openCreativeCenterOnce() {
        // The flag is reset before starting the activity, so later logins in this same activity do
        // not open the creative center again. isFromLogin is passed to the started activity.
        if (openCreateCenter) {
            openCreateCenter = false;
            Intent intent = new Intent();
            intent.setClass(this, CreativeCenterActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
        }
    }

    /**
     * Bigfun登录成功
     * @param buvid 机器码
     */
    private void handleLoginSuccess(String buvid) {
        // Runs on the UI thread. In order, it reports device data, sends refresh broadcasts, saves
        // the account name for initView to prefill next time, requests IM signing, optionally
        // follows, and finally finishes with 200.
        hideLoadingAnimation();
        DravaNorApplication.getInstance().reportData(DravaNorApplication.getAppContext(), buvid, BiliIds.fingerprint(), DravaNorApplication.pushToken);
        DravaNorApplication.getInstance().sendRefreshBroadcasts(getApplicationContext());

        SharedPreferences.Editor preferencesEditor = getApplicationContext().getSharedPreferences("BF_DATE", MODE_PRIVATE).edit();
        preferencesEditor.putString("account_name", accountNameEdit.getText().toString());
        // commit() writes synchronously, so the name is stored before the activity finishes.
        preferencesEditor.commit();
        getApplicationContext().sendBroadcast(new Intent("com.dravanor.center.init"));
        new ImGroupWebController().requestImSign(LoginByPasAcitivity.this);
        if (subscribeState == 1) {
            // Sent only when subscribeState is 1. Both callbacks ignore the result, and the
            // activity finishes without waiting for it.
            AccountApi.followDravanor(getApplicationContext(), DravaNorApplication.getInstance().getCurrentUser().getToken(), new LoginCallback2() {
                @Override
                public void onError(String msg) {
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        finishWithResult(200);
    }

    /**
     * Bigfun隐藏加载动画
     */
    private void hideLoadingAnimation() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }

    /**
     * 关闭验证框
     */
    @Override
    public void closeCaptchaDialog() {
        hideCaptchaDialog();
    }

    /**
     * 隐藏用户验证框
     */
    @Override
    public void hideCaptchaDialog() {
        // Nulling the field lets the next showCaptchaDialog build a fresh dialog instead of
        // reporting an error into a dismissed one.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }

    /**
     * 隐藏登录加载框
     */
    @Override
    public void hideProgress() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }

    @Override
    public void alertVipStatusIfNeed() {

    }

    /**
     * 判断当前页面状态
     * @return 当前销毁状态
     */
    @Override
    public boolean isActivityDie() {
        return false;
    }

    /**
     * 极验证
     * 客户端回调识别结果
     * @param captchaResult 极验证结果
     */
    @Override
    public void loginWithGeeCaptcha(@NotNull final Map<String, String> captchaResult) {
        // Closes the dialog and shows the spinner before the presenter resubmits the login with
        // the captcha result.
        hideCaptchaDialog();
        showProgress();
        passwordLoginPresenter.login(captchaResult, 3);
    }

    /**
     * 极验证
     * 客户端回调Js
     * @param callbackId Js回调ID
     * @param captchaResult 极验证结果
     */
    @Override
    public void loginWithImageCaptcha(int callbackId, @NotNull Map<String, String> captchaResult) {
        // The dialog is left open here, unlike on the Gee path, so a later error from
        // showCaptchaDialog or a success from tryNotifyImageCaptchaSuccess can be shown in it. The
        // callback id is stored only while the dialog is showing.
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.setJsCallbackId(callbackId);
        }
        passwordLoginPresenter.login(captchaResult, 2);
    }

    /**
     * 登陆验证拦截
     * @param verifyBundle 极验证
     */
    @Override
    public void onLoginIntercept(@Nullable VerifyBundle verifyBundle) {
    }

    /**
     * 极验证（原）
     * 客户端回调识别结果
     * @param captchaResult
     */
    @Override
    public void replyWithGeeCaptcha(@NotNull final Map<String, String> captchaResult) {
        // Takes the same path as loginWithGeeCaptcha.
        loginWithGeeCaptcha(captchaResult);
    }

    /**
     * 极验证（原）
     * 用户交互识别
     * @param callbackId
     * @param captchaResult
     */
    @Override
    public void replyWithImageCaptcha(int callbackId, @NotNull Map<String, String> captchaResult) {
        // Takes the same path as loginWithImageCaptcha.
        loginWithImageCaptcha(callbackId, captchaResult);
    }

    /**
     * 展示极验证框
     * @param verifyUrl 极验证链接
     * @param fallbackCode 后台回调码
     * @param message 后台回调文本
     */
    @Override
    public void showCaptchaDialog(@Nullable String verifyUrl, int fallbackCode, @Nullable String message) {
        // If a dialog is already showing, the new request is treated as a captcha error and shown
        // in it, and no second dialog is opened.
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.imageCaptchaError(fallbackCode, message);
            return;
        }
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            // In dark mode a night=true query parameter is appended; for example, a verify URL
            // whose query is a=1 ends up with a=1&night=true.
            verifyUrl = Uri.parse(verifyUrl).buildUpon().appendQueryParameter("night", "true").toString();
        }
        // The dialog is created even while the activity is finishing, but it is shown only when
        // the activity is not finishing. onDestroy dismisses any dialog still held.
        captchaDialog = new CaptchaDialogV2(this, verifyUrl);
        if(!isFinishing()) {
            captchaDialog.show();
        }
    }

    /**
     * 显示登陆加载动画
     */
    @Override
    public void showProgress() {
        showLoadingAnimation();
    }

    /**
     * Toast 信息
     * @param resId 字符串代码
     */
    @Override
    public void showTip(int resId) {
    }

    /**
     * Toast 信息
     * @param message 提示字符串
     */
    @Override
    public void showTip(@Nullable String message) {
        ToastUtilV2Kt.showToastText(this, message);
    }

    /**
     * 通知图片验证成功
     * 隐藏登录框等操作
     */
    @Override
    public void tryNotifyImageCaptchaSuccess() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.imageCaptchaSuccess();
        }
    }

    /**
     * 点击屏幕监听
     * @param view 点击框
     */
    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        // Debounce check. With the last accepted click at 5000 ms, a click at 5800 ms is dropped
        // and one at 6001 ms is handled. A gap of exactly 1000 ms is also dropped because the test
        // is strictly greater.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            switch (view.getId()) {
                case R.id.attent_dravanor_rel:   // 允许Bigfun服务器使用B站ID
                    SharedPreferences preferences1 = getSharedPreferences("BF_DATE", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = preferences1.edit();
                    // onClick already runs on the UI thread, so runOnUiThread runs the toggle at
                    // once, and the flag is in the editor before commit below.
                    runOnUiThread(()->toggleAttentDravanor(editor1));
                    // notfirst records that the user has changed this choice. onCreate uses it to
                    // read a false "attentDravanor" as an explicit opt-out rather than a missing
                    // value.
                    editor1.putBoolean("notfirst", true);
                    editor1.commit();
                    break;
                case R.id.del_account_txt:   // 清除用户名称
                    runOnUiThread(()->clearAccountName());
                    break;
                case R.id.del_pwd_txt:     // 清除密码
                    runOnUiThread(()->clearPassword());
                    break;
                case com.bilibili.lib.webcommon.R.id.back:            // 返回
                    finish();
                    break;
                case R.id.forget_pwd:   // 忘记密码
                    Intent intentForgetPwd = new Intent();
                    intentForgetPwd.putExtra("url", "https://www.bilibili.com/h5/project-msg-auth/found-password");
                    intentForgetPwd.putExtra("title", "找回密码");
                    intentForgetPwd.putExtra("isFromMain", 0);
                    intentForgetPwd.setClass(this, ShowWebInfoActivity.class);
                    startActivity(intentForgetPwd);
                    break;
                case R.id.login_type_txt:   // 登陆方式切换
                    // Opens the other login screen with the current agreement and subscribe states
                    // and the original openCreateCenter extra, then closes this one.
                    IntentNavigator.openLogin(this, agreementState, subscribeState, getIntent().getBooleanExtra("openCreateCenter", false), -1);
                    finish();
                    break;
                case R.id.login_user_agreement:     // Dravanor 用户协议
                    Intent intentAgreement = new Intent();
                    intentAgreement.putExtra("title", "用户协议");
                    intentAgreement.putExtra("postId", "231285");
                    intentAgreement.setClass(this, ShowPostConetntActivity.class);
                    startActivity(intentAgreement);
                    break;
                case R.id.login_privacy_agreement:    // Dravanor 隐私政策
                    Intent intentPri = new Intent();
                    intentPri.putExtra("title", "隐私协议");
                    intentPri.putExtra("postId", "231287");
                    intentPri.setClass(this, ShowPostConetntActivity.class);
                    startActivity(intentPri);
                    break;
                case R.id.login_user_bilibili_agreement:    // 哔哩哔哩用户使用协议
                    Intent intentBilibiliAgreement = new Intent();
                    intentBilibiliAgreement.putExtra("url", "https://www.bilibili.com/blackboard/account-useragreement.html");
                    intentBilibiliAgreement.putExtra("title", "哔哩哔哩弹幕网用户使用协议");
                    intentBilibiliAgreement.putExtra("isFromMain", 0);
                    intentBilibiliAgreement.setClass(this, ShowWebInfoActivity.class);
                    startActivity(intentBilibiliAgreement);
                    break;
                case R.id.login_bilibili_privacy_agreement:  // 哔哩哔哩隐私政策
                    Intent intentBilibiliPri = new Intent();
                    intentBilibiliPri.putExtra("url", "https://www.bilibili.com/blackboard/privacy-h5.html");
                    intentBilibiliPri.putExtra("title", "哔哩哔哩隐私政策");
                    intentBilibiliPri.putExtra("isFromMain", 0);
                    intentBilibiliPri.setClass(this, ShowWebInfoActivity.class);
                    startActivity(intentBilibiliPri);
                    break;
                case R.id.btn_pwd_login:
                    // Checks run in order: agreement, then account, then password. Each failure
                    // returns before anything is saved or sent.
                    if (agreementState == 0) {
                        showAgreementPopup();
                        return;
                    }
                    if ("".equals(accountNameEdit.getText().toString())) {
                        ToastUtilV2Kt.showToastText(this, "请输入账号");
                        return;
                    }
                    if ("".equals(accountPwdEdit.getText().toString())) {
                        ToastUtilV2Kt.showToastText(this, "请输入密码");
                        return;
                    }
                    SharedPreferences preferences = getSharedPreferences("BF_DATE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    // The logined flag is committed as soon as a request is made, before the
                    // presenter reports any result.
                    editor.putBoolean("logined", true);
                    editor.commit();
                    // From here the presenter drives the flow through showProgress, the captcha
                    // callbacks and finally onLoginSuccess.
                    passwordLoginPresenter.login(accountNameEdit.getText().toString(), accountPwdEdit.getText().toString(), true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_bypas);
        accountNameEdit = this.findViewById(R.id.et_account_name);
        accountPwdEdit = this.findViewById(R.id.et_account_pwd);   // 账号密码输入框
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd);
        loginTypeText = (TextView) findViewById(R.id.login_type_txt);
        loginTypeText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        privacyAgreementText = (TextView) findViewById(R.id.login_privacy_agreement);
        privacyAgreementText.setOnClickListener(this);
        userAgreementText = (TextView) findViewById(R.id.login_user_agreement);
        userAgreementText.setOnClickListener(this);
        userBilibiliAgreementText = (TextView) findViewById(R.id.login_user_bilibili_agreement);
        userBilibiliAgreementText.setOnClickListener(this);
        bilibiliPrivacyAgreementText = (TextView) findViewById(R.id.login_bilibili_privacy_agreement);
        bilibiliPrivacyAgreementText.setOnClickListener(this);
        attentDravanorRel = (RelativeLayout) findViewById(R.id.attent_dravanor_rel);
        attentDravanorImg = (ImageView) findViewById(R.id.attent_dravanor_img);   // attentDravanor
        attentDravanorRel.setOnClickListener(this);
        agreementImg = findViewById(R.id.agreement_img);  // 协议选择
        agreementText = findViewById(R.id.agreement_txt); // 协议文字
        agreementRel = findViewById(R.id.agreement_rel);  // 协议选择按钮
        loadingAnimation = (LottieAnimationView) findViewById(R.id.loading_animation_view);
        loadingAnimation.setVisibility(View.GONE);
        btnPwdLogin = findViewById(R.id.btn_pwd_login);  // 登录
        btnPwdLogin.setOnClickListener(this);
        delAccountButton = (ImageView) findViewById(R.id.del_account_txt); // 清空账号
        delAccountButton.setOnClickListener(this);
        delPwdButton = (ImageView) findViewById(R.id.del_pwd_txt);       // 清空密码
        delPwdButton.setOnClickListener(this);
        backLayout = findViewById(com.bilibili.lib.webcommon.R.id.back);
        backLayout.setOnClickListener(this);
        // initView uses accountNameEdit, accountPwdEdit, delPwdButton and btnPwdLogin, so it must
        // come after all of their lookups.
        initView();
        openCreateCenter = getIntent().getBooleanExtra("openCreateCenter", false);
        // The presenter gets this activity both as its context and as its view; its callbacks land
        // in the IPasswordLoginView methods above.
        passwordLoginPresenter = new PasswordLoginPresenter(this, this, null);
        agreementRel.setOnClickListener(view->onAgreementRelClick(view));
        agreementText.setOnClickListener(new View.OnClickListener(){
            private void toggleAgreementOnUi() {
                toggleAgreement();
            }

            @Override
            public void onClick(View view) {
                runOnUiThread(()->toggleAgreementOnUi());
            }
        });
        Intent intent = getIntent();
        SharedPreferences preferences = getSharedPreferences("BF_DATE", MODE_PRIVATE);
        // An explicit subscribe extra takes priority. Otherwise the saved choice turns subscribe
        // off only when notfirst is true and attentDravanor is false, so a first-time user keeps
        // the default of 1.
        if (intent != null && intent.hasExtra("subscribe")) {
            subscribeState = intent.getIntExtra("subscribe", 1);
            if (subscribeState == 0) {
                attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
            }
        } else {
            if (preferences.getBoolean("attentDravanor", false) == false && preferences.getBoolean("notfirst", false) == true) {
                attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
                subscribeState = 0;
            }
        }
        // Agreement is restored only from the intent; without the extra it stays 0 (unticked).
        if (intent != null && intent.hasExtra("agreement")) {
            agreementState = intent.getIntExtra("agreement", 0);
            if (agreementState == 1) {
                agreementImg.setImageResource(R.drawable.attent_dravanor);
            }
        }
        // The popup is sized at 100 by 41 dp and built once here, before the login button or
        // toggleAgreement can use it.
        agreementPopup = new EasyPopup(this)
                .setContentView(R.layout.agreement_error, DravaNorApplication.dpToPx(100.0F), DravaNorApplication.dpToPx(41.0F))
                .setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .apply();
        // 非创作中心入口时监听账号状态
        if(!openCreateCenter)BiliAccounts.get(this)
                .subscribe(accountObserver, Topic.SIGN_IN, Topic.SIGN_OUT, Topic.ACCOUNT_INFO_UPDATE);
    }

    @Override
    protected void onDestroy() {
        if (captchaDialog != null) {
            captchaDialog.dismiss();
        }
        // Removes the same accountObserver instance that was given to subscribe. The presenter is
        // then released through the concrete type created in onCreate.
        BiliAccounts.get(this).unsubscribeAll(accountObserver);
        ((PasswordLoginPresenter) passwordLoginPresenter).onDestroy();
        super.onDestroy();
    }
}
