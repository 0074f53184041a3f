/*
 * Drives a login screen that signs in either with a phone number and an SMS code or with a
 * quick-login authorize action handled by another installed app, and can hand off to the password
 * login screen. SMS sending, captcha handling and code submission go through SmsLoginPresenter,
 * which calls back into this activity's view and captcha methods. Both paths then call
 * AccountApi.login with the device fingerprint, then saveLoginState, an optional follow request,
 * and finishWithResult. Two 0/1 flags are shared by every path: agreement must be 1 before any
 * login starts, and subscribe decides whether the follow call is made. Choices and the last phone
 * number persist in the "BF_DATE" preferences, and a country list is fetched at start for the
 * country picker.
 */
package cn.dravanor.activity.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import bolts.Task;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.ShowPostConetntActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.user.creativecenter.CreativeCenterActivity;
import cn.dravanor.beans.Country;
import cn.dravanor.db.User;
import cn.dravanor.utils.AccountApi;
import cn.dravanor.utils.ImGroupWebController;
import cn.dravanor.utils.LoginCallback2;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.view.popup.EasyPopup;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.accounts.AccountException;
import com.bilibili.lib.accounts.BiliAccounts;
import com.bilibili.lib.accounts.VerifyBundle;
import com.bilibili.lib.accounts.model.AuthInfo;
import com.bilibili.lib.accountsui.CountryCode;
import com.bilibili.lib.accountsui.captcha.CaptchaDialogV2;
import com.bilibili.lib.accountsui.captcha.JsBridgeCallHandlerSecure;
import com.bilibili.lib.accountsui.sms.ISmsLoginView;
import com.bilibili.lib.accountsui.sms.SmsLoginPresenter;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for most views wired in onCreate, so their taps all pass
 * through onClick's shared debounce. Presenter callbacks this screen has no use for are left with
 * empty bodies.
 */
public class LoginActivity extends BaseActivity implements ISmsLoginView, JsBridgeCallHandlerSecure.CaptchaCallback {
    /**
     * Milliseconds. A tap is accepted only when more than this much time has passed since the last
     * accepted tap.
     */
    private static final int MIN_CLICK_INTERVAL = 1000;

    private TextView countryNumTxt;
    private TextView getSmsCodeTxt;
    private TextView loginTypeTxt;
    private TextView agreementTxt;
    private TextView userAgreementTxt;
    private TextView privacyAgreementTxt;
    private TextView biliUserAgreementTxt;
    private TextView biliPrivacyAgreementTxt;
    private ImageView delPhoneImg;
    private ImageView delSmsCodeImg;
    private ImageView attentDravanorImg;
    private ImageView agreementImg;
    private RelativeLayout submitRel;
    private RelativeLayout backRel;
    private RelativeLayout quickLoginRel;
    private RelativeLayout attentDravanorRel;
    private RelativeLayout agreementRel;
    private EditText phoneEdit;
    private EditText smsCodeEdit;
    private LinearLayout countryNumLay;
    /**
     * Rebuilt on every showSingleAlertDialog call; the confirm and cancel handlers dismiss
     * whichever instance was built last.
     */
    private AlertDialog countryDialog;
    /**
     * Starts as an empty list in requestCountryList and is filled by parseCountryList. onDestroy
     * sets it to null, so a response arriving after that is parsed into nothing.
     */
    private List<Country> countryList;
    /**
     * Non-null only while a captcha dialog exists. hideCaptchaDialog clears it so that
     * showCaptchaDialog can build a new dialog.
     */
    private CaptchaDialogV2 captchaDialog;
    private SmsLoginPresenter smsLoginPresenter;
    /**
     * Holds the phone text captured at submit time, the value passed to the presenter.
     */
    private String phoneNumber;
    /**
     * Dialing code shown as "+" plus this value. It changes only when a country is confirmed in
     * the picker.
     */
    private String countryId = "86";

    /**
     * Kept so that onDestroy can cancel the countdown before its callbacks touch views of a
     * destroyed screen.
     */
    private CountDownTimer countDownTimer;
    private LottieAnimationView loadingView;
    /**
     * Must match the request code checked in onActivityResult, or a successful quick-login result
     * is treated as a failure.
     */
    private final int quickLoginRequestCode = 1018;//quick login request code
    /**
     * Index last confirmed with the dialog's positive button. It is used as the preselected row
     * when the picker opens again.
     */
    private int selectedCountryIndex = 0;
    /**
     * Row currently ticked in an open picker. It is copied into selectedCountryIndex only on
     * confirm.
     */
    private int checkedCountryIndex = 0;
    /**
     * Time of the last accepted tap. Ignored taps do not move it, so a burst of taps within one
     * second yields one action.
     */
    private long lastClickTime = 0L;
    /**
     * 1 means a follow request is sent after login succeeds, 0 skips it. It starts at 1 and
     * onCreate may override it from the intent or from preferences.
     */
    private int subscribe = 1;
    /**
     * 0 until the user ticks the agreement box. While it is 0, quick login and submit only show
     * the warning popup.
     */
    private int agreement = 0;


    private EasyPopup agreementPopup;
    private CloseLoginActivityReceiver closeLoginActivityReceiver;
    /**
     * Read once from the launching intent. openCreativeCenterIfNeed clears it so the creative
     * center opens at most once per instance.
     */
    private boolean openCreateCenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneEdit = findViewById(R.id.et_phone_number);
        smsCodeEdit = findViewById(R.id.et_sms_code);
        countryNumTxt = findViewById(R.id.show_country_num);

        attentDravanorRel = findViewById(R.id.attent_dravanor_rel);
        attentDravanorImg = findViewById(R.id.attent_dravanor_img);
        attentDravanorRel.setOnClickListener(this);
        agreementImg = findViewById(R.id.agreement_img);
        agreementTxt = findViewById(R.id.agreement_txt);
        agreementRel = findViewById(R.id.agreement_rel);
        privacyAgreementTxt = findViewById(R.id.login_privacy_agreement);
        privacyAgreementTxt.setOnClickListener(this);
        userAgreementTxt = findViewById(R.id.login_user_agreement);
        userAgreementTxt.setOnClickListener(this);
        biliUserAgreementTxt = findViewById(R.id.login_user_bilibili_agreement);
        biliUserAgreementTxt.setOnClickListener(this);
        biliPrivacyAgreementTxt = findViewById(R.id.login_bilibili_privacy_agreement);
        biliPrivacyAgreementTxt.setOnClickListener(this);
        countryNumLay = findViewById(R.id.show_country_num_lay);
        countryNumLay.setOnClickListener(this);
        quickLoginRel = findViewById(R.id.quick_login);
        quickLoginRel.setOnClickListener(this);

        getSmsCodeTxt = findViewById(R.id.get_sms_code);
        // The same extra is read again in the login_type_txt case so the password screen receives
        // the original value.
        openCreateCenter = getIntent().getBooleanExtra("openCreateCenter", false);
        loadingView = findViewById(R.id.lt_login);
        loadingView.setVisibility(View.GONE);
        getSmsCodeTxt.setOnClickListener(this);

        submitRel = findViewById(R.id.submit_rel);
        submitRel.setOnClickListener(this);
        loginTypeTxt = findViewById(R.id.login_type_txt);
        loginTypeTxt.setOnClickListener(this);
        delPhoneImg = findViewById(R.id.del_sms_txt);
        delPhoneImg.setOnClickListener(this);
        delSmsCodeImg = findViewById(R.id.del_sms_code_txt);
        delSmsCodeImg.setOnClickListener(this);
        // The back view's id comes from the web-common library's resources, which is why its
        // onClick case uses that R class.
        backRel = findViewById(com.bilibili.lib.webcommon.R.id.back);
        backRel.setOnClickListener(this);
        // Starts the country list request early so the picker has data by the time the user taps
        // the country code.
        requestCountryList();
        initView();
        // The presenter keeps this activity as its view and calls the ISmsLoginView methods below
        // for progress, captcha and login results.
        smsLoginPresenter = new SmsLoginPresenter(this, this, null);
        // Toggles agreement between 0 and 1 and swaps the tick image. Ticking also dismisses the
        // warning popup if it is showing.
        agreementRel.setOnClickListener(v -> LoginActivity.this.runOnUiThread(() -> {
            if (agreement == 1) {
                agreementImg.setImageResource(R.drawable.unattent_dravanor);
                agreement = 0;
            } else {
                agreementImg.setImageResource(R.drawable.attent_dravanor);
                agreement = 1;
                if (agreementPopup != null) {
                    agreementPopup.dismiss();
                }
            }
        }));

        // Same toggle as the row above, so tapping the agreement text behaves like tapping the
        // row.
        agreementTxt.setOnClickListener(v -> LoginActivity.this.runOnUiThread(() -> {
            if (agreement == 1) {
                agreementImg.setImageResource(R.drawable.unattent_dravanor);
                agreement = 0;
            } else {
                agreementImg.setImageResource(R.drawable.attent_dravanor);
                agreement = 1;
                if (agreementPopup != null) {
                    agreementPopup.dismiss();
                }
            }
        }));
        Intent intent = getIntent();
        SharedPreferences sp = getSharedPreferences("BF_DATE", MODE_PRIVATE);
        // An explicit "subscribe" extra wins, as when coming back from the password screen, which
        // passes the current flags. Only 0 needs an image change because the layout starts ticked.
        if (intent != null && intent.hasExtra("subscribe")) {
            subscribe = intent.getIntExtra("subscribe", 1);
            if (subscribe == 0) {
                attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
            }
        } else {
            // Without the extra, the stored choice applies only after the user has toggled it
            // once. For example, notfirst=true with attentDravanor=false gives subscribe 0; a
            // fresh install keeps 1.
            if (!sp.getBoolean("attentDravanor", false)
                    && sp.getBoolean("notfirst", false)) {
                attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
                subscribe = 0;
            }
        }

        // Carries the agreement tick over from the screen that launched this one. It defaults to 0
        // when the extra is missing.
        if (intent != null && intent.hasExtra("agreement")) {
            agreement = intent.getIntExtra("agreement", 0);
            if (agreement == 1) {
                agreementImg.setImageResource(R.drawable.attent_dravanor);
            }
        }
        // Registered here and unregistered in onDestroy. Any "com.dravanor.CloseLoginActivity"
        // broadcast finishes this screen.
        closeLoginActivityReceiver = new CloseLoginActivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanor.CloseLoginActivity");
        registerReceiver(closeLoginActivityReceiver, filter);

        // A small 100x41 dp warning shown next to agreementImg whenever a login is attempted with
        // agreement still 0.
        agreementPopup = new EasyPopup(this)
                .setContentView(R.layout.agreement_error, DravaNorApplication.dp2px(100.0F), DravaNorApplication.dp2px(41.0F))
                .setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .apply();
        // A stored user with an access key and mid, while the app is not marked logged in,
        // triggers "cn.dravanor.main.login", but only when AccountApi is not already logging in.
        User user = DravaNorApplication.getInstance().getCurrentUser();
        // The stored user is checked only when no AccountApi login is in progress and the app does
        // not consider itself logged in.
        if (!AccountApi.loggingIn) {
            if (!DravaNorApplication.isLogin() && user != null && user.getAccessKey() != null && user.getMid() != null) {
                sendBroadcast(new Intent("cn.dravanor.main.login"));
            }
        }
    }

    /**
     * Inner, non-static receiver, so finish() closes this particular activity instance.
     */
    public class CloseLoginActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    /**
     * Prefills the phone field from the number that saveLoginState stored after the last
     * successful login.
     */
    private void initView() {
        SharedPreferences sp = getApplicationContext().getSharedPreferences("BF_DATE", MODE_PRIVATE);
        if (!"".equals(sp.getString("phone_number", ""))) {
            phoneEdit.setText(sp.getString("phone_number", ""));
        }
        smsCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon for the code field is visible only while the field has text.
                if (s.length() == 0) {
                    delSmsCodeImg.setVisibility(View.GONE);
                } else delSmsCodeImg.setVisibility(View.VISIBLE);
                // The submit button looks active only when both fields are non-empty. This check
                // runs only when the code field changes, so editing the phone alone does not
                // refresh it.
                if (phoneEdit.getText().toString().length() > 0 && smsCodeEdit.getText().toString().length() > 0) {

                    submitRel.setBackgroundResource(R.drawable.attent_full_shap);
                } else {
                    submitRel.setBackgroundResource(R.drawable.subscribe_btn_shap);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Example of the debounce: an accepted tap at 10,000 ms and a tap at 10,800 ms give 800,
        // which is not above 1000, so the second tap is dropped. A tap at 11,200 ms is accepted.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            switch (v.getId()) {
                case R.id.attent_dravanor_rel: {
                    SharedPreferences sp = getSharedPreferences("BF_DATE", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    // onClick runs on the UI thread, and runOnUiThread then runs the block at
                    // once, so the editor puts inside it happen before the commit below.
                    LoginActivity.this.runOnUiThread(() -> {
                        if (subscribe == 1) {
                            attentDravanorImg.setImageResource(R.drawable.unattent_dravanor);
                            subscribe = 0;
                            editor.putBoolean("attentDravanor", false);
                        } else {
                            attentDravanorImg.setImageResource(R.drawable.attent_dravanor);
                            subscribe = 1;
                            editor.putBoolean("attentDravanor", true);
                        }
                    });

                    // "notfirst" records that a choice was made, so later onCreate calls honour
                    // the stored "attentDravanor" value instead of the default.
                    editor.putBoolean("notfirst", true);
                    editor.commit();
                    break;
                }
                case R.id.show_country_num_lay:
                    // The picker opens only after the country list has loaded at least one entry;
                    // before that the tap does nothing.
                    if (countryList != null && countryList.size() > 0) {
                        showSingleAlertDialog(v);
                    }
                    break;
                case R.id.quick_login:
                    // Quick login also needs the agreement tick. Without it the popup appears
                    // under agreementImg and nothing is launched.
                    if (agreement == 0) {
                        agreementPopup.showAtAnchorView(agreementImg,
                                1, 0, 0, 10);
                    } else {

                        // The authorize intent carries this app's key and expects a result under
                        // quickLoginRequestCode. If the package is not installed, only a toast is
                        // shown.
                        if (PackageManagerHelper.checkAppInstalled(LoginActivity.this, "tv.danmaku.bili")) {
                            startActivityForResult(new Intent("tv.danmaku.bili.action.sso.authorize")
                                    .putExtra("target_subid", 0)
                                    .putExtra("target_appkey", DravaNorApplication.getInstance().getBiliAppKey()), quickLoginRequestCode);
                        } else {
                            ToastUtilV2Kt.showToastText(this, "请安装哔哩哔哩app");
                        }
                    }

                    break;
                case R.id.get_sms_code:
                    // Leading and trailing spaces are trimmed before the empty check and before
                    // sending.
                    String phoneNum = phoneEdit.getText().toString().trim();
                    if (phoneNum.isEmpty()) {
                        ToastUtilV2Kt.showToastText(LoginActivity.this, "请输入手机号");
                        return;
                    }

                    // Removing the listener stops repeat requests during the countdown.
                    // startCountDown's onFinish puts the listener back.
                    getSmsCodeTxt.setOnClickListener(null);
                    getSmsCodeTxt.setTextColor(getResources().getColor(R.color.week_text_color));
                    //发送验证码
                    smsLoginPresenter.sendCaptcha(phoneNum);
                    smsCodeEdit.setFocusable(true);
                    smsCodeEdit.setFocusableInTouchMode(true);
                    smsCodeEdit.requestFocus();
                    // The countdown starts right after the send request, whatever the send's
                    // outcome.
                    startCountDown(60L);
                    break;
                case R.id.login_user_agreement:
                    Intent intentAgreement = new Intent();
                    intentAgreement.putExtra("title", "用户协议");
                    intentAgreement.putExtra("postId", "231285");
                    intentAgreement.setClass(
                            LoginActivity.this, ShowPostConetntActivity.class);
                    startActivity(intentAgreement);
                    break;
                case R.id.login_privacy_agreement:
                    Intent intentPri = new Intent();
                    intentPri.putExtra("title", "隐私协议");
                    intentPri.putExtra("postId", "231287");
                    intentPri.setClass(
                            LoginActivity.this, ShowPostConetntActivity.class);
                    startActivity(intentPri);
                    break;
                case R.id.login_user_bilibili_agreement:
                    Intent intentBilibiliAgreement = new Intent();

                    intentBilibiliAgreement.putExtra(
                            "url",
                            "https://www.bilibili.com/blackboard/account-useragreement.html");
                    intentBilibiliAgreement.putExtra("title", "哔哩哔哩弹幕网用户使用协议");
                    intentBilibiliAgreement.putExtra("isFromMain", 0);
                    intentBilibiliAgreement.setClass(LoginActivity.this, ShowWebInfoActivity.class);
                    startActivity(intentBilibiliAgreement);
                    break;
                case R.id.login_bilibili_privacy_agreement:
                    Intent intentBilibiliPri = new Intent();
                    intentBilibiliPri.putExtra(
                            "url",
                            "https://www.bilibili.com/blackboard/privacy-h5.html");
                    intentBilibiliPri.putExtra("title", "哔哩哔哩隐私政策");
                    intentBilibiliPri.putExtra("isFromMain", 0);
                    intentBilibiliPri.setClass(LoginActivity.this, ShowWebInfoActivity.class);
                    startActivity(intentBilibiliPri);
                    break;
                case com.bilibili.lib.webcommon.R.id.back:
                    finish();
                    break;
                case R.id.forget_pwd:
                    Intent intentForgetPwd = new Intent();
                    intentForgetPwd.putExtra(
                            "url", "https://www.bilibili.com/h5/project-msg-auth/found-password");
                    intentForgetPwd.putExtra("title", "找回密码");
                    intentForgetPwd.putExtra("isFromMain", 0);
                    intentForgetPwd.setClass(LoginActivity.this, ShowWebInfoActivity.class);
                    startActivity(intentForgetPwd);
                    break;
                case R.id.login_type_txt:
                    // Passes both flags and the creative-center request on, so the password screen
                    // starts in the same state, and then this screen closes.
                    startActivity(new Intent()
                            .putExtra("agreement", agreement).putExtra("subscribe", subscribe)
                            .putExtra("openCreateCenter", getIntent().getBooleanExtra("openCreateCenter", false))
                            .setClass(LoginActivity.this, LoginByPasAcitivity.class));
                    finish();
                    break;
                case R.id.del_sms_txt:
                    LoginActivity.this.runOnUiThread(() -> phoneEdit.setText(""));
                    break;
                case R.id.del_sms_code_txt:
                    LoginActivity.this.runOnUiThread(() -> smsCodeEdit.setText(""));
                    break;
                case R.id.submit_rel:
                    // Submit is checked in order: agreement tick, phone present, code present.
                    // Only when all three pass is the loading animation shown and the code sent.
                    if (agreement == 0) {
                        agreementPopup.showAtAnchorView(agreementImg,
                                1, 0, 0, 10);
                    } else {
                        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                            ToastUtilV2Kt.showToastText(LoginActivity.this, "请输入手机号");
                        } else if (TextUtils.isEmpty(smsCodeEdit.getText().toString())) {
                            ToastUtilV2Kt.showToastText(LoginActivity.this, "请输入验证码");
                        } else {
                            phoneNumber = phoneEdit.getText().toString();
                            showLoading();
                            //login
                            SharedPreferences sp = getSharedPreferences("BF_DATE", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // This flag is written before the presenter reports any result, so it
                            // is already true when a login attempt fails.
                            editor.putBoolean("logined", true);
                            editor.commit();
                            smsLoginPresenter.submit(phoneNumber, smsCodeEdit.getText().toString());
                        }


                    }
                    break;
            }
        }
    }


    @Override
    public void onLoginSuccess() {
        // Login needs both a non-empty device fingerprint and a buvid. If either is missing, the
        // loading animation stops and a toast is shown instead of calling AccountApi.login.
        if (!BiliIds.fingerprint().isEmpty() && BuvidHelper.getInstance().getBuvid() != null) {
            // The creative center opens before AccountApi.login reports back, so it opens even if
            // that call fails.
            openCreativeCenterIfNeed();
            AccountApi.login(getApplicationContext(),
                    BiliAccounts.get(getApplicationContext())
                            .getAccessKey(), BiliIds.fingerprint(), new LoginCallback2() {
                        @Override
                        public void onError(String errorMsg) {

                            // On error, the account is logged out on a new thread and the loading
                            // animation is hidden on the UI thread. If logout throws
                            // AccountException, the exception is only printed and the loading
                            // stays.
                            new Thread(() -> {
                                try {

                                    BiliAccounts.get(getApplicationContext())
                                            .logout();
                                    LoginActivity.this.runOnUiThread(LoginActivity.this::hideLoading);
                                } catch (AccountException e) {
                                    e.printStackTrace();
                                }
                            }).start();

                        }

                        @Override
                        public void onSuccess() {

                            // The success steps touch views, so they are moved onto the UI thread.
                            LoginActivity.this.runOnUiThread(() -> handleLoginSuccess());
                        }

                        private void handleLoginSuccess() {
                            // The phone number is stored and the device is reported before any
                            // follow request, so these happen even when the follow fails.
                            saveLoginState();
                            // Follow only when subscribe is 1. Success broadcasts
                            // "com.dravanor.center.init" and returns 200. A failed follow still
                            // finishes, with -1.
                            if (subscribe == 1) {
                                AccountApi.followDravanor(getApplicationContext(),
                                        DravaNorApplication.getInstance().getCurrentUser().getToken(), new LoginCallback2() {
                                            @Override
                                            public void onError(String errorMsg) {
                                                finishWithResult(-1);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                getApplicationContext().sendBroadcast(new Intent("com.dravanor.center.init"));
                                                finishWithResult(200);
                                            }
                                        });
                            } else {
                                finishWithResult(200);
                            }

                        }
                    });
        } else {
            runOnUiThread(() -> {
                ToastUtilV2Kt.showToastText(LoginActivity.this, "设备指纹获取失败，无法登录");
                loadingView.cancelAnimation();
                loadingView.setVisibility(View.GONE);
            });
        }
    }

    @Override
    public void onLoginAfterRegisterSuccess() {

    }

    @Override
    public void onLoginIntercept(@Nullable VerifyBundle verifyBundle) {

    }

    @Override
    public void onReceiveSelectCountry(@NotNull CountryCode countryCode) {

    }

    @Override
    public void showCountryChoiceDialog() {

    }

    @Override
    public void hideCountryChoiceDialog() {

    }

    @Override
    public void startTimer() {

    }

    @Override
    public void stopTimer() {

    }

    /**
     * Passes an image captcha error back to the dialog's script callback, but only while the
     * dialog is on screen.
     */
    @Override
    public void callbackCaptchaDialog(int jsCallbackId, @Nullable String msg) {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.imageCaptchaError(jsCallbackId, msg);
        }
    }

    @Override
    public void sendSmsWithGeeCaptcha(@Nullable Map<String, String> captcha) {
        // For this captcha type the dialog is closed before the SMS is requested again with the
        // captcha result.
        hideCaptchaDialog();
        smsLoginPresenter.sendCaptcha(captcha);
    }

    @Override
    public void sendSmsWithImageCaptcha(int jsCallbackId, @Nullable Map<String, String> captcha) {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            // The image captcha dialog stays open. Recording the callback id lets the dialog's
            // later success or error notices reach the right script callback.
            captchaDialog.setJsCallbackId(jsCallbackId);
        }
        smsLoginPresenter.sendCaptcha(captcha);
    }

    @Override
    public void replyWithGeeCaptcha(@NotNull Map<String, String> result) {
        // Both reply methods only forward to the matching send methods.
        sendSmsWithGeeCaptcha(result);
    }

    @Override
    public void replyWithImageCaptcha(int jsCallbackId, @NotNull Map<String, String> result) {
        sendSmsWithImageCaptcha(jsCallbackId, result);
    }

    @Override
    public void tryNotifyImageCaptchaSuccess() {
        if (captchaDialog != null && captchaDialog.isShowing()) {
            captchaDialog.imageCaptchaSuccess();
        }
    }

    @Override
    public void closeCaptchaDialog() {
        hideCaptchaDialog();
    }

    @Override
    public void showTip(@Nullable String msg) {
        ToastUtilV2Kt.showToastText(this, msg);
    }

    @Override
    public void showTip(int msg) {
        //do noting

    }

    @Override
    public void alertVipStatusIfNeed() {
        //no use
    }

    @Override
    public void showProgress(@Nullable String s) {
        showLoading();
    }

    @Override
    public boolean isActivityDie() {
        // Always reports the activity as alive, whatever its real state.
        return false;
    }

    @Override
    public void warningCaptcha() {
        hideProgress();
        ToastUtilV2Kt.showToastText(this, "验证码错误");


    }

    @Override
    public void warningPhoneNum() {
        hideProgress();
        ToastUtilV2Kt.showToastText(this, "请输入正确的手机号");

    }

    @Override
    public void hideProgress() {
        // The same two steps appear in hideLoading, saveLoginState and onActivityResult. Any one
        // of them stops and hides the animation.
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void focusToCaptchaEdit() {
        // Clears the entered code and returns focus to the code field so a new code can be typed.
        smsCodeEdit.setText("");
        smsCodeEdit.requestFocus();
    }

    @Override
    public void showCaptchaDialog(@Nullable String url) {
        // A new dialog is built only when none is showing, so repeated requests do not stack
        // dialogs. In night mode a night=true query parameter is appended to the captcha URL.
        if (captchaDialog == null || !captchaDialog.isShowing()) {
            if (DravaNorApplication.getInstance().isNightMode(this)) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("night", "true").toString();
            }
            captchaDialog = new CaptchaDialogV2(this, url);
            captchaDialog.show();
        }

    }

    /**
     * Left empty, so the presenter's finish request does not close this screen.
     */
    @Override
    public void finish(int code) {

    }

    @Override
    public void hideCaptchaDialog() {
        // Dismisses the dialog and drops the reference, which lets showCaptchaDialog build a fresh
        // dialog next time.
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }

    }

    @Override
    public void showProgress(int s) {
        showLoading();
    }

    /**
     * A code of 200 also broadcasts "com.dravanor.refresh.currencyweb". A failed follow passes -1,
     * which is the numeric value of Activity.RESULT_OK, so a caller that checks RESULT_OK cannot
     * tell that case from success.
     */
    private void finishWithResult(int code) {
        if (code == 200) {
            Intent intent = new Intent();
            intent.setAction("com.dravanor.refresh.currencyweb");
            sendBroadcast(intent);
        }
        // The code becomes the result for whichever activity started this one for a result.
        setResult(code);
        finish();
    }

    /**
     * Counts down from time seconds in one-second steps. For example, 60 gives a 60,000 ms timer.
     */
    private void startCountDown(long time) {

        final long interval = 1000L;
        countDownTimer = new CountDownTimer(time * interval, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down. For example, 42,300 ms left shows 42.
                getSmsCodeTxt.setText(millisUntilFinished / interval + "秒后重试");
            }

            @Override
            public void onFinish() {
                // Re-enables the code button and switches it back to link colour once the wait
                // ends.
                getSmsCodeTxt.setOnClickListener(LoginActivity.this);
                getSmsCodeTxt.setText("重新获取");
                getSmsCodeTxt.setTextColor(getResources().getColor(R.color.txt_link_color));
            }
        };
        countDownTimer.start();
    }

    private void requestCountryList() {
        countryList = new ArrayList<>();
        // The response is handled by LoginResponseCallback, which holds this activity.
        // onCountryListResponse is the public entry for the parsed text.
        OkHttpWrapper.get2("https://passport.bilibili.com/api/member/countryList",
                new cn.dravanor.activity.login.LoginResponseCallback(this));
    }

    private void parseCountryList(String response) {
        try {
            // Expects a data object with "common" and "others" arrays. Common entries come first
            // in the list, then the others, so picker indexes follow that order.
            JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
            JSONArray common = jsonObject.getJSONArray("common");
            // A null list means the activity has already been destroyed, so the response is
            // dropped.
            if (countryList != null) {
                for (int i = 0; i < common.length(); i++) {
                    // Null entries are skipped. A JSONException part way through leaves the
                    // entries added so far in the list.
                    if (common.getJSONObject(i) != null) {
                        Country country = JSON.parseObject(common.getJSONObject(i).toString(), Country.class);
                        countryList.add(country);
                    }
                }
                JSONArray others = jsonObject.getJSONArray("others");
                for (int i = 0; i < others.length(); i++) {
                    if (others.getJSONObject(i) != null) {
                        Country country = JSON.parseObject(others.getJSONObject(i).toString(), Country.class);
                        countryList.add(country);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public void onCountryListResponse(String response) {
        parseCountryList(response);
    }

    private void showCountryId() {
        this.countryNumTxt.setText("+" + this.countryId);
    }

    /**
     * Runs only after AccountApi.login succeeds. It stores the phone number read from the field
     * for the next prefill, refreshes the app's login state, requests the IM signature and reports
     * device details.
     */
    private void saveLoginState() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
        SharedPreferences sp = getApplicationContext().getSharedPreferences("BF_DATE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("phone_number", phoneEdit.getText().toString());
        editor.apply();
        DravaNorApplication.getInstance().refreshLoginState(getApplicationContext());
        new ImGroupWebController().requestImSign(LoginActivity.this);
        DravaNorApplication.getInstance().reportDeviceInfo(DravaNorApplication.getDeviceName()
                , BuvidHelper.getInstance().getBuvid(), BiliIds.fingerprint(), DravaNorApplication.deviceType);
    }


    /**
     * Opens the creative center once at most, and only when the launching intent asked for it.
     */
    private void openCreativeCenterIfNeed() {
        if (openCreateCenter) {
            openCreateCenter = false;
            Intent intent = new Intent();
            intent.setClass(this, CreativeCenterActivity.class);
            intent.putExtra("isFromLogin", true);
            startActivity(intent);
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Loads a looping Lottie animation from the named asset each time loading is shown.
        loadingView.setAnimation("froum_info.json");
        loadingView.loop(true);
        loadingView.playAnimation();
    }

    /**
     * Runs off the UI thread. It exchanges the authorize code from the result intent for account
     * tokens, checks the fingerprint and buvid, and then calls AccountApi.login with the new
     * access key. It always returns null.
     */
    private Object quickLogin(Intent intent) throws Exception {

        AuthInfo info;
        try {
            String quickLoginAuthCode = intent.getStringExtra("code");
            // A failed exchange throws AccountException and lands in the catch below, which shows
            // a failure toast.
            info = BiliAccounts.get(getApplicationContext()).requestForAuthInfoByDefault(quickLoginAuthCode);

            // The fingerprint and buvid are checked only after the exchange, so a missing one
            // still costs one network exchange.
            if (BiliIds.fingerprint().isEmpty()) {
                onQuickLoginFailed("设备指纹获取失败，无法登录");
                return null;
            }
            if (BuvidHelper.getInstance().getBuvid() == null) {
                onQuickLoginFailed("设备指纹获取失败，无法登录");
                return null;
            }
        } catch (AccountException ex) {
            ex.printStackTrace();
            onQuickLoginFailed("登录失败");
            return null;
        }
        try {
            // As in the SMS path, the creative center opens before AccountApi.login reports back.
            openCreativeCenterIfNeed();
            AccountApi.login(getApplicationContext(),
                    info.accessToken.mAccessKey, BiliIds.fingerprint(), new LoginCallback2() {
                        @Override
                        public void onError(String errorMsg) {

                            LoginActivity.this.runOnUiThread(() -> showLoginError(errorMsg));
                        }

                        @Override
                        public void onSuccess() {
                            // Same success sequence as handleLoginSuccess in the SMS path, with
                            // the follow request skipped when subscribe is 0.
                            saveLoginState();
                            if (subscribe == 1) {
                                AccountApi.followDravanor(getApplicationContext(),
                                        DravaNorApplication.getInstance().getCurrentUser().getToken(), new LoginCallback2() {
                                            @Override
                                            public void onError(String errorMsg) {
                                                finishWithResult(-1);
                                            }

                                            @Override
                                            public void onSuccess() {
                                                getApplicationContext().sendBroadcast(new Intent("com.dravanor.center.init"));
                                                finishWithResult(200);
                                            }
                                        });
                            } else {
                                finishWithResult(200);
                            }

                        }

                        private void showLoginError(String errorMsg) {
                            LoginActivity.this.loadingView.cancelAnimation();
                            LoginActivity.this.loadingView.setVisibility(View.GONE);


                            ToastUtilV2Kt.showToastText(LoginActivity.this, errorMsg);
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            // hideLoading touches views, so it is posted to the UI thread.
            LoginActivity.this.runOnUiThread(this::hideLoading);
        }
        return null;
    }

    /**
     * Lets quickLogin's checked exceptions escape without a throws clause. sneakyThrow never
     * returns, and the throw only keeps the method well-typed.
     */
    public Object onQuickLoginResult(Intent intent) {
        try {
            quickLogin(intent);
            return null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void hideLoading() {
        loadingView.cancelAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Posted to the UI thread because quickLogin runs in the background.
     */
    private void onQuickLoginFailed(String msg) {
        runOnUiThread(() -> {
            hideLoading();
            ToastUtilV2Kt.showToastText(LoginActivity.this, msg);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result for the quick-login request starts the background exchange. Any
        // other request code or result shows the failure toast.
        if (resultCode == Activity.RESULT_OK && requestCode == quickLoginRequestCode) {
            showLoading();
            // Runs the callable on a background thread so the blocking token exchange stays off
            // the UI thread.
            Task.callInBackground(new LoginIntentCallable(LoginActivity.this, data));
        } else {
            ToastUtilV2Kt.showToastText(getApplicationContext(), "登录失败");
            loadingView.cancelAnimation();
            loadingView.setVisibility(View.GONE);
        }

    }

    private void onCountryCancel(DialogInterface dialog, int which) {
        countryDialog.dismiss();

    }

    /**
     * Confirm copies the ticked row into selectedCountryIndex and updates the shown dialing code
     * from that entry.
     */
    private void onCountryConfirm(DialogInterface dialog, int which) {
        selectedCountryIndex = checkedCountryIndex;
        countryId = countryList.get(selectedCountryIndex).getCountry_id();
        LoginActivity.this.runOnUiThread(() -> showCountryId());
        countryDialog.dismiss();
    }

    private void onCountryChecked(DialogInterface dialog, int which) {
        // which is the row index in items, and it matches the index in countryList because items
        // is built in list order.
        checkedCountryIndex = which;
    }

    @Override
    protected void onDestroy() {
        // Nulling the list makes a late country response a no-op, and the timer and receiver
        // cleanup mirrors what onClick and onCreate set up.
        countryList = null;
        // Cancels the presenter's pending work so it does not call back into a destroyed activity.
        smsLoginPresenter.cancelTasks();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (closeLoginActivityReceiver != null) {
            unregisterReceiver(closeLoginActivityReceiver);
            closeLoginActivityReceiver = null;
        }

        System.gc();
        super.onDestroy();
    }

    public void showSingleAlertDialog(View view) {
        // Builds one label per country from its name, keeping the list order so a row index maps
        // straight to a list entry.
        String[] items = new String[countryList.size()];
        for (int i = 0; i < countryList.size(); i++) {
            items[i] = countryList.get(i).getCname();
        }
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("请选择国家/地区");
        // The picker opens with the last confirmed row ticked. Ticking a row only updates
        // checkedCountryIndex until confirm is pressed.
        alertBuilder.setSingleChoiceItems(items, selectedCountryIndex, (dialog, which) -> onCountryChecked(dialog, which));
        alertBuilder.setPositiveButton("确定", (dialog, which) -> onCountryConfirm(dialog, which));
        alertBuilder.setNegativeButton("取消", (dialog, which) -> onCountryCancel(dialog, which));
        countryDialog = alertBuilder.create();
        countryDialog.show();
    }

}
