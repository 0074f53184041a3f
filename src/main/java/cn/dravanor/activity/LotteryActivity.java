/*
 * Shows a lottery web page in a WebView inside a pull-to-refresh layout, and links messages from
 * the page to native screens and to a share dialog. onCreate reads the page address and id from
 * the launching Intent and starts a loading animation. initView then builds the WebView, adds the
 * current user's token and uid to the query, and loads it; onPageFinished hides the animation and
 * shows the page. Pull-to-refresh reloads the page through reloadHandler. JSON messages from the
 * page reach JsBridge, which fills shareBean for ShareMenuClickListener, while the sharing flag,
 * cleared by shareListener, blocks repeated share taps. Three signed request helpers report server
 * errors with a toast and call reLogin on code 401.
 */
package cn.dravanor.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.login.LoginActivity;
import cn.dravanor.activity.user.UserHomeActivity;
import cn.dravanor.beans.ShareBean;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.view.LotteryShareDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.SuperSwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dd.ShadowLayout;
import com.umeng.message.PushAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the pull listener so swipeRefreshLayout reports drag distance and refresh requests
 * back here. onClick also serves as the click listener that initView gives to the share and back
 * buttons.
 */
public class LotteryActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    //抽奖活动页面 刷新间隔设为5秒
    public static final int REFRESH_INTERVAL_MS = 5000;
    // 分享dialog
    private LotteryShareDialog shareDialog;
    /**
     * Set to true just before a ShareAction starts and set back to false by every shareListener
     * callback. While it is true, a tap on a platform item shows a toast and leaves the dialog
     * open.
     */
    private boolean sharing = false;
    private RelativeLayout shareButton;
    private RelativeLayout backButton;
    // 抽奖活动分享所需的字段
    private ShareBean shareBean = new ShareBean();
    //抽奖活动地址
    private String lotteryUrl;
    private WebViewScroll webView;
    private String activityId;
    private FrameLayout webViewFrame;
    //下拉刷新
    private RefreshLayout swipeRefreshLayout;
    //刷新加载主题
    private MyRefreshLottieHeader refreshHeader;
    //刷新底部加载主题
    private RefreshFootView refreshFooter;
    private ShadowLayout taskTips;
    /**
     * Time in milliseconds of the last page finish that stopped the refresh indicator. It starts
     * at 0, so the first onPageFinished always passes the 5000 ms check.
     */
    private long lastPageFinishTime = 0;

    /**
     * This field is built while the activity is constructed on the main thread, so this Handler,
     * created without a Looper argument, runs its messages there. Any message, whatever it holds,
     * reloads the page and hides the refresh indicator.
     */
    private Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.reload();
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    private LottieAnimationView loadingAnimation;

    /**
     * Needs setContentView to have run, because it looks views up by id, and needs lotteryUrl to
     * be set, because contains is called on it. It also reads the current user, so
     * getCurrentUser() must not return null here.
     */
    private void initView() {
        shareButton = findViewById(R.id.share_rel);
        backButton = findViewById(R.id.back);
        taskTips = findViewById(R.id.task_tips);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        webViewFrame = findViewById(R.id.lottery_webview_frame);
        swipeRefreshLayout = findViewById(R.id.lottery_swipe_refresh_layout);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        refreshHeader = new MyRefreshLottieHeader(this);
        refreshFooter = new RefreshFootView(this);
        swipeRefreshLayout.setHeaderView(refreshHeader);
        swipeRefreshLayout.setFooterView(refreshFooter);
        // The WebView is built in code around the refresh layout and added to the frame. It stays
        // INVISIBLE until onPageFinished shows it, so only the loading animation is visible during
        // the first load.
        webView = new WebViewScroll(this, swipeRefreshLayout);
        webView.setVisibility(View.INVISIBLE);
        webViewFrame.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // The theme token and the OS release are added to the user agent, so the page can read the
        // app's light or dark mode from each request.
        String dark = DravaNorApplication.getInstance().isDarkMode(this) ? "viewTheme_dark;" : "viewTheme_light;";
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + "/dravanor_app;3.9.5;Android_" + Build.VERSION.RELEASE + ";" + dark);
        // With MIXED_CONTENT_NEVER_ALLOW, an https page does not load any http subresources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // 设置字体的大小
        webSettings.setTextZoom(100);
        // 阻止加载网络图片
        webSettings.setBlockNetworkImage(true);
        // 设置WebView背景色为透明
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new LotteryWebViewClient(this));
        //js交互
        webView.addJavascriptInterface(new JsBridge(), "BFJSPostObj");
        String connect = lotteryUrl.contains("?") ? "&" : "?";
        String url = lotteryUrl
                + connect + "access_token=" + DravaNorApplication.getInstance().getCurrentUser().getToken() + "&access_uid=" + DravaNorApplication.getInstance().getCurrentUser().getUserId();

        webView.loadUrl(url);
    }

    /**
     * Passes every result on to the share SDK, so it can finish its callbacks when control comes
     * back from the app it opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first steps through the WebView's own history. The activity finishes only when there is
     * no earlier page; after onDestroy the null check goes straight to finish.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_rel:

                // Builds a new dialog on every tap and keeps it in shareDialog, which the menu
                // listener and onDestroy dismiss. The same steps run for a "share" message in
                // JsBridge.
                shareDialog = new LotteryShareDialog(LotteryActivity.this, this.getWindowManager().getDefaultDisplay(), 0);
                shareDialog.show();
                shareDialog.setCancelClickListener(() -> shareDialog.dismiss());
                shareDialog.setMenuOneItemClickListener(new ShareMenuClickListener());
                break;
        }
    }

    /**
     * The order matters: the animation starts before initView so it covers the WebView while it is
     * hidden, and the extras are read before initView because it uses lotteryUrl.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_main);
        loadingAnimation = findViewById(R.id.animation);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("froum_info.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        // 应用每次打开发送打开统计
        PushAgent.getInstance(this).onAppStart();
        // These extra keys must match the ones the launching Intent sets. A missing "lottery_url"
        // leaves lotteryUrl null, and initView then throws.
        activityId = this.getIntent().getStringExtra("lotteryActivityId");
        lotteryUrl = this.getIntent().getStringExtra("lottery_url");
        initView();
    }

    /**
     * The WebView is removed from its frame before destroy(), and the field is set to null. Later
     * null checks in onBackPressed, onKeyDown and the scroll messages then skip it.
     */
    @Override
    protected void onDestroy() {
        if (webViewFrame != null && webView != null) {
            ImageInterceptWebViewClient.Companion.noOp();
            webView.clearAnimation();
            webView.clearHistory();
            webView.clearCache(true);
            webViewFrame.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Handles the back key before onBackPressed. When the page has history, the key is consumed
     * (return true) and the WebView goes back with the cache again set to no-cache. Without
     * history, the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (webView != null && webView.canGoBack()) {

                // onKeyDown already runs on the UI thread, so runOnUiThread runs this block at
                // once instead of posting it.
                runOnUiThread(() -> {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    webView.goBack();
                });
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 下拉时更新刷新动画进度
    @Override
    public void onPullDistance(int distance) {
        // Below 150 px of drag, the header resets its minimum progress. Progress is distance /
        // 1000, so a drag of 300 px gives 0.3.
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(distance / 1000.0F);
    }


    /**
     * Starts the header animation and then sends reloadHandler a message, so the reload runs on a
     * later pass of the main loop. The handler ends refreshing right after it calls reload, and
     * onPageFinished may end it again.
     */
    @Override
    public void onRefresh() {
        refreshHeader.startAnim();
        runOnUiThread(() -> reloadHandler.sendMessage(new Message()));
    }

    @Override
    public void onPullEnable(boolean enable) {
    }

    // 加载活动列表数据
    private void loadLotteryList(String activitiType) {
        // Two forms of lotteryActivityId are built: the bare "lottery_activity_id=7" goes into the
        // signed params, and the "&"-prefixed form goes into the URL. When the flag is off or the
        // type is "2", the string stays empty and neither carries the id. For example, activityId
        // "7" and type "1" sign ["lottery_activity_id=7", "type=1",
        // "method=getLotteryActivityList"].
        List<String> params = new ArrayList<>();
        String lotteryActivityId = "";
        if (DravaNorApplication.useLotteryActivityId && !"2".equals(activitiType)) {
            lotteryActivityId = "lottery_activity_id=" + activityId;
            params.add(lotteryActivityId);
            lotteryActivityId = "&lottery_activity_id=" + activityId;
        }
        params.add("type=" + activitiType);
        params.add("method=" + "getLotteryActivityList");
        // ts is in seconds. rid is the millisecond clock plus a value from randomNumber(). Both
        // are added to the URL and passed to computeSign, so the query must match what was signed.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getLotteryActivityList&type="
                + activitiType + "&ts=" + ts + "&rid=" + rid
                + lotteryActivityId + "&sign=" + sign, new RequestCallback() {
            // Network failures are dropped here with no toast and no retry.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String returnString) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("获取抽奖活动列表" + returnString);
                }
                try {
                    JSONObject obj = new JSONObject(returnString);
                    // An error reply holds an "errors" object with a code and a title. Code 401
                    // starts reLogin, and the title is shown as a toast for every code.
                    if (obj.has("errors")) {
                        JSONObject errors = obj.getJSONObject("errors");
                        if (errors.getInt("code") == 401) {
                            //需要重新登录
                            DravaNorApplication.getInstance().reLogin(LotteryActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, errors.getString("title"));
                    } else {
                        // 请求成功
                        loadActivityDetail("2");
                        setWinnerQq("123456", "2");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps dialog positions 0 to 6 to actions. Positions 0 to 4 share through shareListener, 5
     * copies the link and 6 opens it in a viewer. Any other position does nothing and leaves the
     * dialog open.
     */
    class ShareMenuClickListener implements LotteryShareDialog.MenuOneItemClickListener {
        @Override
        public void itemClick(int position) {
            // When no one is logged in, this opens LoginActivity but does not return, so the code
            // goes on to the content check below.
            if (DravaNorApplication.getInstance().getCurrentUser() == null || !DravaNorApplication.isLogin) {
                Intent intent = new Intent();
                intent.setClass(LotteryActivity.this, LoginActivity.class);
                startActivity(intent);
            }
            // shareBean is filled only by the page's "lottery_share" message. If the image, url or
            // title is an empty string, the share stops with a toast; the description is not
            // checked.
            if ("".equals(shareBean.getShareImage()) || "".equals(shareBean.getShareUrl()) || "".equals(shareBean.getShareTitle())) {
                ToastUtilV2Kt.showToastText(LotteryActivity.this, "分享内容有误");
                return;
            }
            // One web card, built from shareBean, serves every platform in cases 0 to 4.
            UMImage image = new UMImage(LotteryActivity.this, shareBean.getShareImage());
            UMWeb web = new UMWeb(shareBean.getShareUrl());
            web.setTitle(shareBean.getShareTitle());
            web.setThumb(image);
            web.setDescription(shareBean.getShareContent());
            // Cases 0 to 4 follow the same steps: if sharing is already true, show a toast and
            // return with the dialog still open; if not, set sharing, start the ShareAction with
            // shareListener and dismiss the dialog.
            switch (position) {
                case 0:
                    // The WEIXIN and WEIXIN_CIRCLE cases use the same busy text, and so do the QQ
                    // and QZONE cases.
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, "正在尝试打开微信");
                        return;
                    }
                    sharing = true;
                    new ShareAction(LotteryActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(shareListener).share();
                    shareDialog.dismiss();
                    break;
                case 1:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, "正在尝试打开微信");
                        return;
                    }
                    sharing = true;
                    new ShareAction(LotteryActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                            .setCallback(shareListener).share();
                    shareDialog.dismiss();
                    break;
                case 2:
                    // QQ好友
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, "正在尝试打开QQ");
                        return;
                    }
                    sharing = true;
                    new ShareAction(LotteryActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(shareListener).share();
                    shareDialog.dismiss();
                    break;
                case 3:
                    // QQ空间
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, "正在尝试打开QQ");
                        return;
                    }
                    sharing = true;
                    new ShareAction(LotteryActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(shareListener).share();
                    shareDialog.dismiss();
                    break;
                case 4:
                    // 新浪微博
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, "正在尝试打开微博");
                        return;
                    }
                    sharing = true;
                    new ShareAction(LotteryActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                            .setCallback(shareListener).share();
                    shareDialog.dismiss();
                    break;
                case 5:
                    // 复制链接
                    ClipboardManager cmb = (ClipboardManager) LotteryActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Puts the share URL on the clipboard as plain text under the label "text".
                    // This case and case 6 do not check or set the sharing flag.
                    cmb.setPrimaryClip(ClipData.newPlainText("text", shareBean.getShareUrl()));
                    ToastUtilV2Kt.showToastText(LotteryActivity.this, "已复制地址");
                    shareDialog.dismiss();
                    break;
                case 6:
                    // 用浏览器打开
                    Uri uri = Uri.parse(shareBean.getShareUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    shareDialog.dismiss();
                    break;
            }

        }
    }

    /**
     * Every callback clears sharing, so the guard in ShareMenuClickListener only blocks taps
     * between share() and onStart. onStart also shows the task tips view through the application;
     * onResult and onError show a toast, and onError shows the throwable's message.
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @param platform
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            sharing = false;
            DravaNorApplication.getInstance().showTaskTips(taskTips, 4, 0, getApplicationContext());
        }

        /**
         * @param platform
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            sharing = false;
            ToastUtilV2Kt.showToastText(LotteryActivity.this, "已分享");
        }

        /**
         * @param platform
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            sharing = false;
            ToastUtilV2Kt.showToastText(LotteryActivity.this, t.getMessage());

        }

        /**
         * @param platform
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            sharing = false;
        }
    };

    /**
     * Links that start with http, https or ftp return false, so the WebView loads them itself. Any
     * other link, such as a tel: or intent: link, is parsed as an intent URI and started, and
     * returns true so the WebView does not load it.
     */
    private boolean openExternalIntent(WebView view, String urlNewString) {
        if ((!urlNewString.startsWith("http")) && (!urlNewString.startsWith("https"))
                && (!urlNewString.startsWith("ftp"))) {
            try {
                Intent intent = Intent.parseUri(urlNewString, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector means the parsed intent is matched by its
                // action and data only, never by a class named in the link.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                return true;
            } catch (URISyntaxException | ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    class LotteryWebViewClient extends ImageInterceptWebViewClient {

        public LotteryWebViewClient(@NotNull Context context) {
            super(context, true);
        }

        /**
         * Runs for every finished load, including reloads. The refresh indicator is stopped at
         * most once per 5000 ms: finishes at 10000 and 12000 ms stop it only at 10000, since 2000
         * is not more than 5000.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            long nowTime = Calendar.getInstance().getTimeInMillis();
            if (nowTime - lastPageFinishTime > REFRESH_INTERVAL_MS) {
                swipeRefreshLayout.setRefreshing(false);
                lastPageFinishTime = nowTime;
            }
            // 隐藏加载动画并显示页面
            runOnUiThread(() -> {
                loadingAnimation.cancelAnimation();
                loadingAnimation.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (DravaNorApplication.getInstance().isDarkMode(LotteryActivity.this)) {
                    webView.evaluateJavascript("javascript:setTheme('dark')", null);
                }
            });

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }


        /**
         * Any SSL error cancels that load and shows the user nothing.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        /**
         * Every navigation goes through openExternalIntent, which decides whether an outside app
         * or the WebView handles the link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return openExternalIntent(view, url);
        }

    }

    /**
     * Registered as "BFJSPostObj"; the page calls postMessage with a JSON string. A message
     * without "type", or with an unknown type, is ignored. A missing key in a known type throws a
     * JSONException, which the outer catch handles, ending that message. These calls arrive on a
     * WebView background thread, so the "share" and "getUserAgent" cases switch to runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            try {
                JSONObject messageObj = new JSONObject(message);
                if (!messageObj.has("type")) {
                    return;
                }
                switch (messageObj.getString("type")) {
                    // Shows a one-button dialog. Pressing the button calls reLogin, dismisses the
                    // dialog and closes this page.
                    case "need_login":
                        try {
                            OneBtnDialogFragment oneBtnDialogFragment = new OneBtnDialogFragment();
                            oneBtnDialogFragment.show("登录信息失效，请重新登录", "确 定", getSupportFragmentManager());
                            oneBtnDialogFragment.setClickBtnListener(() -> {
                                //需要重新登录
                                DravaNorApplication.getInstance().reLogin(LotteryActivity.this);
                                oneBtnDialogFragment.dismiss();
                                finish();
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "share":
                        //分享
                        runOnUiThread(() -> {
                            shareDialog = new LotteryShareDialog(LotteryActivity.this,
                                    LotteryActivity.this.getWindowManager().getDefaultDisplay(), 0);
                            shareDialog.show();
                            shareDialog.setCancelClickListener(() -> shareDialog.dismiss());
                            shareDialog.setMenuOneItemClickListener(new ShareMenuClickListener());
                        });
                        break;
                    case "user":
                        //跳转到个人中心
                        if (DravaNorApplication.isLogin && DravaNorApplication.getInstance().getCurrentUser() != null && DravaNorApplication.getInstance().getCurrentUser().getUserId().equals(messageObj.getString("id"))) {
                            DravaNorApplication.getInstance().setViewedUserId("");
                            Intent userIntent = new Intent();
                            userIntent.setClass(LotteryActivity.this, UserHomeActivity.class);
                            // Request codes 1300 and 500 only pass through onActivityResult to the
                            // share SDK; nothing here reads the result.
                            startActivityForResult(userIntent, 1300);
                        } else {
                            DravaNorApplication.getInstance().setViewedUserId(messageObj.getString("id"));
                            Intent intent1 = new Intent();
                            intent1.putExtra("userId", messageObj.getString("id"));
                            intent1.setClass(LotteryActivity.this, UserHomeActivity.class);
                            startActivityForResult(intent1, 1300);
                        }
                        break;
                    case "toPayPage":
                        Intent payIntent = new Intent();
                        // The page chooses the address that opens in DravanorPayActivity, passed
                        // as the "url" extra.
                        payIntent.putExtra("url", messageObj.getString("url"));
                        payIntent.setClass(LotteryActivity.this, DravanorPayActivity.class);
                        startActivity(payIntent);
                        break;
                    case "getUserAgent":
                        //获取user agent
                        runOnUiThread(() -> {
                            try {
                                // Calls the page function named in "callback" with the user agent
                                // as a single-quoted string. For callback "cb", it runs
                                // cb('<UA>/dravanor_app'). The UA already ends with the suffix
                                // added in initView, so "/dravanor_app" appears in it twice.
                                webView.evaluateJavascript("javascript:" + messageObj.getString("callback") + "('"
                                        + (webView.getSettings().getUserAgentString()
                                        + "/dravanor_app')"), null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });

                        break;
                    case "scrollOff":
                        //不可滚动
                        if (webView != null) {
                            // Sets whether WebViewScroll can scroll. The null check skips this
                            // once onDestroy has cleared the view.
                            webView.setCanScroll(false);
                        }
                        break;
                    case "scrollOn":
                        //可滚动
                        if (webView != null) {
                            webView.setCanScroll(true);
                        }
                        break;
                    case "lottery_share":
                        //抽奖活动分享
                        JSONObject shareData = messageObj.getJSONObject("data");
                        shareBean.setShareTitle(shareData.getString("title"));
                        shareBean.setShareContent(shareData.getString("desc"));
                        shareBean.setShareImage(shareData.getString("imgUrl"));
                        shareBean.setShareUrl(shareData.getString("url"));
                        break;
                    case "lottery_rule":
                        //抽奖活动规则
                        Intent postIntent = new Intent();
                        postIntent.putExtra("title", "抽奖规则");
                        postIntent.putExtra("postId", messageObj.getString("id"));
                        postIntent.setClass(LotteryActivity.this, ShowPostConetntActivity.class);
                        startActivityForResult(postIntent, 500);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The activityId parameter hides the field of the same name. Only lottery_activity_id and
     * method are signed; ts and rid go to computeSign separately. Only error replies are acted on,
     * and a successful body is ignored.
     */
    private void loadActivityDetail(String activityId) {
        List<String> params = new ArrayList<>();
        params.add("lottery_activity_id=" + activityId);
        params.add("method=" + "getLotteryActivityDetail");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(params, ts, rid);
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + "/client/android?method=getLotteryActivityDetail&lottery_activity_id="
                + activityId + "&ts=" + ts + "&rid=" + rid
                + "&sign=" + sign, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(String returnString) {
                if (DravaNorApplication.isDebug) {
                    System.out.println("获取活动详情" + returnString);
                }
                try {
                    JSONObject obj = new JSONObject(returnString);
                    if (obj.has("errors")) {
                        JSONObject errors = obj.getJSONObject("errors");
                        if (errors.getInt("code") == 401) {
                            //需要重新登录
                            DravaNorApplication.getInstance().reLogin(LotteryActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(LotteryActivity.this, errors.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Signs the same three fields as the query-style requests but sends lottery_activity_id, qq,
     * ts, rid and sign in a JSON POST body; the URL carries only the method.
     */
    private void setWinnerQq(String qq, String activityId) {
        try {
            List<String> params = new ArrayList<>();
            params.add("lottery_activity_id=" + activityId);
            params.add("qq=" + qq);
            params.add("method=" + "setWinnerQQ");
            JSONObject json = new JSONObject();
            json.put("lottery_activity_id", activityId);
            json.put("qq", qq);

            long ts = System.currentTimeMillis() / 1000;
            json.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(params, ts, rid);
            json.put("rid", rid);
            json.put("sign", sign);
            OkHttpWrapper.postJsonUrl(getString(R.string.BF_HTTP) + "/client/android?method=setWinnerQQ"
                    , json, new RequestCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(String returnString) {
                            if (DravaNorApplication.isDebug) {
                                System.out.println("设置qq:" + returnString);
                            }
                            try {
                                JSONObject obj = new JSONObject(returnString);
                                if (obj.has("errors")) {
                                    JSONObject errors = obj.getJSONObject("errors");
                                    if (errors.getInt("code") == 401) {
                                        //需要重新登录
                                        DravaNorApplication.getInstance().reLogin(LotteryActivity.this);
                                        ToastUtilV2Kt.showToastText(LotteryActivity.this, errors.getString("title"));
                                    }
                                    ToastUtilV2Kt.showToastText(LotteryActivity.this, obj.getJSONObject("errors").getString("title"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
