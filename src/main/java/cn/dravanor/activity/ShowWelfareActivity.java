/*
 * Shows the web page named by the "sharUrl" intent extra in a scroll-aware WebView inside a
 * pull-to-refresh layout, and links that page to native login, post, sharing and request-signing
 * features. onCreate binds the views, creates the WebView and a ShareBean, then initView sets up
 * the WebView and loads the page. Page scripts call JsBridge.postMessage, which acts only while
 * shownUrl, refreshed by onPageStarted, passes UrlUtil.isDravanorUrl. Replies go back through
 * callJsCallback on the UI thread. The share button and the "invited" message open a MenuDialog2
 * whose listeners launch ShareAction shares, with is_share blocking repeat taps until a
 * shareListener callback clears it.
 */
package cn.dravanor.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.beans.MenuItemIcon;
import cn.dravanor.beans.ShareBean;
import cn.dravanor.dialog.BaseDialog;
import cn.dravanor.dialog.DialogHelper;
import cn.dravanor.dialog.DialogHost;
import cn.dravanor.dialog.MenuDialog2;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.MenuItemFactory;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own pull-to-refresh listener and as the DialogHost that DialogHelper uses to show
 * and track dialogs through the dialog field.
 */
public class ShowWelfareActivity extends BaseActivity implements RefreshLayout.RefreshListener, DialogHost {

    private WebViewScroll webView;
    private FrameLayout fl;
    private TextView title_view;
    private RelativeLayout close_rel, share_rel;
    private RefreshLayout swipeRefreshLayout;
    /**
     * Goes from 0 to 1 only, in the first onPageFinished, so the WebView is revealed once.
     * onRefresh and back navigation never reset it.
     */
    private int pageLodCount = 0;
    private MyRefreshLottieHeader myRefreshLottieHeader;
    /**
     * Set true when a share is launched and cleared by every shareListener callback. While it is
     * true, further taps show a toast and do not start a second share.
     */
    private boolean is_share = false;
    /**
     * Filled in onCreate from the same "sharUrl" extra that the page loads. The share content is
     * set only for a logged-in user.
     */
    private ShareBean shareBean;
    /**
     * Written only through setDialog. The menu listeners dismiss it after an action, and onDestroy
     * dismisses it too.
     */
    private BaseDialog dialog;
    /** 当前显示页面的地址，桥只应答本站页面 */
    private volatile String shownUrl;


    // 重置刷新状态
    private void stopLoading() {
        // Clears both the pull-down header and the load-more footer, so neither indicator stays on
        // screen.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadMore(false);
    }


    /***
     * 判断QQ是否安装
     */
    private boolean isQQClientAvailable() {
        final PackageManager packageManager = getPackageManager();
        // Flags 0 asks for basic package info only. The loop returns true on the first exact
        // package-name match, and false when the list is null or has no match.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only finishes the activity. The WebView is torn down later in onDestroy.
     */
    private void onCloseClick(View view) {
        finish();
    }


    /**
     * Must run after onCreate has created webView and found fl, close_rel and share_rel, because
     * every one of them is used here without a null check.
     */
    private void initView() {
        String url = getIntent().getStringExtra("sharUrl");
        // Kept invisible until the first onPageFinished makes it visible, so no half-loaded page
        // is shown.
        webView.setVisibility(View.INVISIBLE);
        fl.addView(webView);
        WebSettings webSetting = webView.getSettings();
        //Sets whether JavaScript is enabled
        webSetting.setJavaScriptEnabled(true);
        //Sets whether the WebView should enable support for the "viewport" HTML meta tag or should use a wide viewport
        webSetting.setUseWideViewPort(true);
        //Sets whether the WebView loads pages in overview mode
        webSetting.setLoadWithOverviewMode(true);
        // 缩放相关
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);
        String userAgent = webSetting.getUserAgentString();
        // Every request from this WebView carries the default agent string with "/dravanor_app"
        // appended.
        userAgent = userAgent + "/dravanor_app";
        webSetting.setUserAgentString(userAgent);
        // A fixed 100 percent text zoom keeps the page's font size independent of the system
        // font-scale setting.
        webSetting.setTextZoom(100);
        // A secure page will not load any plain-http subresource.
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Stops the WebView's own loader from fetching network images.
        webView.getSettings().setBlockNetworkImage(true);
        // Exposes JsBridge to page scripts as BFJSPostObj. Its annotated postMessage is the only
        // method the page can call.
        webView.addJavascriptInterface(new JsBridge(), "BFJSPostObj");
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated at the start of each navigation so that the bridge's origin check
                // follows the page now loading, including redirects and history moves.
                shownUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //Start page
                if (pageLodCount == 0 && webView != null) {
                    ++pageLodCount;
                    webView.setVisibility(View.VISIBLE);
                    stopLoading();
                }
                // Runs on every finished load, so back navigation and reloads also update the
                // header title.
                title_view.setText(view.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
        //Load the page
        shownUrl = url;
        // shownUrl was set just before this call, so a message posted before onPageStarted fires
        // is still checked against the requested address.
        webView.loadUrl(url);
        close_rel.setOnClickListener(view -> onCloseClick(view));
        share_rel.setOnClickListener(view -> onShareClick(view));
    }

    private void onShareClick(View v) {
        showMenuDialog(0);
    }

    /**
     * Builds "javascript:" + callback + "(" + result JSON + ")". For example, callback "cb" with
     * result {"ts":12} gives javascript:cb({"ts":12}). A missing "callback" key throws and is
     * caught, so no script runs.
     */
    private void callJsCallback(JSONObject dataObj, JSONObject resultObj) {
        try {
            if (webView != null) {
                String directive = "javascript:" + dataObj.getString("callback") + "(" + resultObj + ")";
                webView.evaluateJavascript(directive, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the bridge thread. It flattens "params" into key=value strings in the order the
     * keys iterate, so {"id":5,"page":2} becomes ["id=5","page=2"]. It adds the token when logged
     * in, plus ts, rid and the sign from OkHttpWrapper.computeSign. If "params" is missing, the
     * JSONException path returns and the page gets no callback.
     */
    private void handleSignRequest(final JSONObject jsonObject) {
        JSONObject result;
        try {
            List<String> paramList = new ArrayList<>();
            JSONObject obj = jsonObject.getJSONObject("params");
            result = new JSONObject();
            String key;
            for (Iterator iterator = obj.keys(); iterator.hasNext(); ) {
                key = iterator.next().toString();
                paramList.add(key + "=" + obj.get(key));
            }
            // access_token goes into the result only, not into paramList, so it is not part of the
            // signed input.
            if (DravaNorApplication.isLoggedIn()) {
                result.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            }
            // Whole seconds, truncated. For example, a clock reading of 12345 ms gives ts 12.
            long ts = System.currentTimeMillis() / 1000;
            result.put("ts", ts);
            // The millisecond clock plus OkHttpWrapper.randomNumber(). The same rid is both
            // returned to the page and passed to computeSign.
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            result.put("rid", rid);
            String sign = OkHttpWrapper.computeSign(paramList, ts, rid);
            result.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            // evaluateJavascript has to run on the main thread, while postMessage runs on a
            // WebView background thread.
            runOnUiThread(() -> callJsCallback(jsonObject, result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * share
     */
    class ShareMenuListener implements MenuDialog2.ItemClickListener {

        /**
         * item.getType() picks the target. Types 3 to 7 map to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
         * and SINA, each behind the is_share guard. Type 8 copies the link and 9 opens it in
         * another app. Any other type does nothing. The login prompt is opened when logged out,
         * and the switch still runs afterwards.
         */
        @Override
        public void onItemClick(int row, int position, @NonNull MenuItemIcon item) {
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(ShowWelfareActivity.this);
            }
            // The shared link is shareUrl passed through UrlUtil.addShareAppParam, with its title
            // and description taken from shareBean.
            UMWeb web = new UMWeb(UrlUtil.addShareAppParam(shareBean.getShareUrl()));
            web.setTitle(shareBean.getShareTitle());
            web.setDescription(shareBean.getShareContent());
            switch (item.getType()) {
                case 3:
                    if (is_share) {
                        ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开微信");
                    } else {
                        is_share = true;
                        // Types 3, 4 and 7 use the remote share image as the thumbnail. Types 5
                        // and 6 use the bundled dravanor_share_logo drawable.
                        web.setThumb(new UMImage(ShowWelfareActivity.this, shareBean.getShareImage()));
                        new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(shareListener).share();
                        // The dialog is dismissed only after a share is launched. A blocked tap
                        // leaves it open with a toast.
                        dialog.dismiss();
                    }
                    break;
                case 4:
                    if (is_share) {
                        ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开微信");
                    } else {
                        is_share = true;
                        web.setThumb(new UMImage(ShowWelfareActivity.this, shareBean.getShareImage()));
                        new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                case 5:
                    if (is_share) {
                        ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开QQ");
                    } else {
                        is_share = true;
                        web.setThumb(new UMImage(ShowWelfareActivity.this, R.drawable.dravanor_share_logo));
                        new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                case 6:
                    if (is_share) {
                        ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开QQ");
                    } else {
                        is_share = true;
                        web.setThumb(new UMImage(ShowWelfareActivity.this, R.drawable.dravanor_share_logo));
                        new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                case 7:
                    if (is_share) {
                        ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开微博");
                    } else {
                        is_share = true;
                        web.setThumb(new UMImage(ShowWelfareActivity.this, shareBean.getShareImage()));
                        new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                case 8:
                    // Copies the raw shareUrl without the added share parameter. On failure the
                    // dialog stays open so the user can try another option.
                    if (JsonHelpersKt.copyToClipboard(shareBean.getShareUrl())) {
                        showToast("已复制地址");
                        dialog.dismiss();
                    } else {
                        showToast("您的手机暂时不支持该功能");
                    }
                    break;
                case 9:
                    // ACTION_VIEW with the raw shareUrl lets the system choose an app to open the
                    // link.
                    Uri uri = Uri.parse(shareBean.getShareUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * share for invite user
     */
    class InviteMenuListener implements MenuDialog2.ItemClickListener {

        /**
         * Works only for a logged-in user, otherwise it opens the login screen. The invite text
         * embeds the current user's name and id. Type 3 shares it as plain text through
         * ShareAction, 5 sends it straight to the QQ app, and 10 copies it. Other types do
         * nothing.
         */
        @Override
        public void onItemClick(int row, int position, @NonNull MenuItemIcon item) {
            if (DravaNorApplication.isLoggedIn()) {
                String uid = DravaNorApplication.getInstance().getCurrentUser().getUserId();
                String linkText = "#bigfun一周年活动#\n" +
                        "\uD83D\uDC49" + DravaNorApplication.getInstance().getCurrentUser().getName() + "\uD83D\uDC48(" + uid + ")送你3天bilibili大会员\n" +
                        "下载【dravanor】https://www.app-download.example/app\n" +
                        "复制整条信息打开【dravanor App】首次下载即可领取\n" +
                        "邀请更多用户可获额外月卡奖励";
                switch (item.getType()) {
                    case 3:
                        if (is_share) {
                            ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "正在尝试打开微信");
                        } else {
                            is_share = true;
                            new ShareAction(ShowWelfareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText(linkText)
                                    .setCallback(shareListener).share();
                            dialog.dismiss();
                        }
                        break;
                    case 5:
                        // Scans the installed packages, so no intent is started toward an app that
                        // is not present.
                        boolean bo = isQQClientAvailable();
                        if (bo) {
                            Intent qqIntent = new Intent(Intent.ACTION_SEND);
                            qqIntent.setType("text/plain");
                            qqIntent.putExtra(Intent.EXTRA_SUBJECT, "dravanor");
                            qqIntent.putExtra(Intent.EXTRA_TEXT, linkText);
                            qqIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Naming the component explicitly skips the system chooser.
                            // FLAG_ACTIVITY_NEW_TASK launches the target in its own task.
                            ComponentName cn = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                            qqIntent.setComponent(cn);
                            startActivity(qqIntent);
                        } else {
                            ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "您没有安装QQ");
                        }
                        // Dismissed whether or not QQ was found.
                        dialog.dismiss();
                        break;
                    case 10:
                        boolean isSuccess = JsonHelpersKt.copyToClipboard(linkText);
                        if (isSuccess) {
                            // The text is saved under "shareContent" in the "BFData" preferences
                            // only after the copy succeeds. apply writes it asynchronously.
                            getSharedPreferences("BFData", MODE_PRIVATE).edit().putString("shareContent", linkText).apply();
                            showToast("已复制分享信息");
                            dialog.dismiss();
                        } else {
                            showToast("您的手机暂时不支持该功能");
                        }
                        break;
                }
            } else {
                LoginNavigator.showLogin(ShowWelfareActivity.this);
            }
        }
    }

    /**
     * Every callback clears is_share, onStart included, so the repeat-tap guard lasts only from
     * the tap until the SDK reports a start or an outcome. onError shows the throwable's message
     * as the toast text.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            is_share = false;
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            is_share = false;
            ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, "已分享");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            is_share = false;
            ToastUtilV2Kt.showToastText(ShowWelfareActivity.this, t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            is_share = false;
        }
    };

    /*
     * To obtain sdk callback, you need to call back the corresponding method, if you do not call back
     *, It is not possible to obtain the sharing results
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI, which needs it to deliver the shareListener callbacks
        // after the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Public so that the WebView can reach the annotated method. Page scripts call it on a WebView
     * background thread, not on the UI thread.
     */
    public class JsBridge {
        /**
         * Receives messages posted by the web page.
         *
         * @param msg Request data
         */
        @JavascriptInterface
        public void postMessage(String msg) {
            // Drops every message unless the current page passes UrlUtil.isDravanorUrl. A null
            // shownUrl is rejected before the check.
            if (shownUrl == null || !UrlUtil.isDravanorUrl(shownUrl)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(msg);
                // A missing "type" throws a JSONException, which is caught and logged. An unknown
                // type falls through the switch and is ignored.
                String type = jsonObject.getString("type");
                switch (type) {
                    case "sign":
                        handleSignRequest(jsonObject);
                        break;
                    case "need_login":
                        LoginNavigator.showLogin(ShowWelfareActivity.this);
                        break;
                    case "post":
                        // "post" needs a string "id", which is passed to ShowPostInfoActivity as
                        // "postId".
                        Intent intent = new Intent(ShowWelfareActivity.this, ShowPostInfoActivity.class).putExtra("postId", jsonObject.getString("id"));
                        startActivity(intent);
                        break;
                    case "scrollOff":
                        // Sets whether the WebViewScroll accepts scrolling. The null check skips
                        // the call after onDestroy.
                        if (webView != null)
                            webView.setCanScroll(false);
                        break;
                    case "scrollOn":
                        if (webView != null)
                            webView.setCanScroll(true);
                        break;
                    case "invited":
                        // Flag 1 opens the invite menu with InviteMenuListener.
                        showMenuDialog(1);
                        break;
                    case "user":
                        LoginNavigator.showLoginForUser(ShowWelfareActivity.this, jsonObject.getString("id"));
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters here. The refresh layout is wired before WebViewScroll is built around
        // it, and shareBean is filled before initView loads the same URL.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_info);
        fl = findViewById(R.id.fl_web_container_show_h5);
        title_view = findViewById(R.id.web_title);
        close_rel = findViewById(R.id.close_rel);
        share_rel = findViewById(R.id.share_rel);
        swipeRefreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        myRefreshLottieHeader = new MyRefreshLottieHeader(this);
        swipeRefreshLayout.setHeaderView(myRefreshLottieHeader);
        swipeRefreshLayout.setFooterView(new RefreshFootView(this));
        // Created here but only attached to fl inside initView.
        webView = new WebViewScroll(this, swipeRefreshLayout);
        shareBean = new ShareBean();
        shareBean.setShareUrl(getIntent().getStringExtra("sharUrl"));
        shareBean.setShareTitle("bigfun一周年大冒险");
        shareBean.setShareImage("https://img.cdn.example/bfs/share/700ce18ff23715a88ce20ee7152daa94fb5f7bc0.png");
        // The share content stays unset for a logged-out user.
        if (DravaNorApplication.isLoggedIn()) {
            shareBean.setShareContent("周年庆活动开启，快来赢取海量奖品与周年限定挂件吧！");
        }
        initView();
    }


    @Override
    protected void onDestroy() {
        // Removes the WebView from its container before destroying it. webView is then nulled so
        // that late page or bridge callbacks hit their null checks. The held dialog is dismissed
        // before super.onDestroy.
        if (fl != null) {
            fl.removeAllViews();
            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the web history first. Only when the WebView cannot go back does the
        // activity handle the key and close.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) { // 按返回键时，网页可后退则后退
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();   //Back
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownEnable(boolean enable) {

    }

    @Override
    public void onPullDown(int distance) {
        // A pull shorter than 150 calls reverseMinProgress. The header's animation progress is
        // distance/1000, so 300 gives 0.3 and 1000 gives 1.0.
        if (150 > distance) {
            myRefreshLottieHeader.reverseMinProgress();
        }
        myRefreshLottieHeader.getAnimationView().setProgress(distance / 1000f);
    }

    /**
     * Starts the header animation, clears the refresh state right away, then reloads. pageLodCount
     * is not reset, so the page stays visible during the reload.
     */
    @Override
    public void onRefresh() {
        myRefreshLottieHeader.startAnim();
        swipeRefreshLayout.isRefresh();
        stopLoading();
        webView.reload();
    }

    /**
     * Flag 0 pairs buildShareMenu(2) with ShareMenuListener, and any other flag pairs
     * buildShareMenu(3) with InviteMenuListener. The local dialog hides the field, which changes
     * only through setDialog.
     */
    private void showMenuDialog(int flag) {
        MenuDialog2 dialog = new MenuDialog2(this)
                .withTopItems(MenuItemFactory.buildShareMenu(flag == 0 ? 2 : 3));
        if (flag == 0) {
            dialog.withTopItems(MenuItemFactory.buildShareMenu(2)).withMenuClickListener(new ShareMenuListener());
        } else {
            dialog.withTopItems(MenuItemFactory.buildShareMenu(3)).withMenuClickListener(new InviteMenuListener());
        }
        attachDialog(dialog);
    }

    @Override
    public void setDialog(@Nullable BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Nullable
    @Override
    public BaseDialog getDialog() {
        return dialog;
    }

    @Override
    public void showDialog(BaseDialog dialog, DialogInterface.OnDismissListener dismissListener) {
        // Delegates to DialogHelper with a dismiss listener. attachDialog below shows a dialog
        // without one.
        DialogHelper.showDialogWithListener(this, dialog, dismissListener);
    }

    @Override
    public void attachDialog(BaseDialog dialog) {
        DialogHelper.showDialog(ShowWelfareActivity.this, dialog);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissDialog(ShowWelfareActivity.this);
    }
}
