/*
 * Hosts a JavaScript-driven task page in a WebView and acts on the JSON messages that page sends
 * through the bridge object named BFJSPostObj. The page asks for native work such as opening
 * posts, forums, users and comments, sending signed GET and POST requests, storing per-forum data,
 * saving base64 images and sharing a link, and results come back by evaluating the page's named
 * callback with a JSON argument. Bridge calls arrive off the UI thread, so view work is posted
 * with runOnUiThread. The webView field becomes null in onDestroy, and most late callbacks check
 * it before touching the page. Pull-to-refresh, the share menu and storage permission handling all
 * feed back into the same WebView.
 */
package cn.dravanor.activity.user;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.CurrencyWebActivity;
import cn.dravanor.activity.InviteInfoActivity;
import cn.dravanor.activity.ShowCommentInfoActivity;
import cn.dravanor.activity.ShowPostInfoActivity;
import cn.dravanor.activity.ShowWebInfoActivity;
import cn.dravanor.activity.TopicInfoActivity;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.beans.MenuItemIcon;
import cn.dravanor.beans.ShareBean;
import cn.dravanor.db.User;
import cn.dravanor.db.WebDb;
import cn.dravanor.dialog.BaseDialog;
import cn.dravanor.dialog.DialogHelper;
import cn.dravanor.dialog.DialogHost;
import cn.dravanor.dialog.MenuDialog2;
import cn.dravanor.paging.CallbackUtils;
import cn.dravanor.paging.JsonCallback;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.ImageHelper;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.MenuItemFactory;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.OpenUrlDialog;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;

import com.alibaba.fastjson.JSONArray;
import com.dd.ShadowLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DialogHost so shared dialog helpers can show, remember and dismiss the share menu
 * through this activity; the remembered dialog is the one the share menu listener later dismisses.
 */
public class UserTaskActivity extends BaseActivity implements RefreshLayout.RefreshListener, DialogHost {


    private RefreshLayout refreshLayout;
    private MyRefreshLottieHeader refreshHeader;
    private WebViewScroll webView;
    private BaseDialog dialog;
    private RelativeLayout closeLayout;
    private RelativeLayout shareLayout;
    private ShareBean shareBean;
    private FrameLayout webContainer;
    private OpenUrlDialog openUrlDialog;
    private TextView titleView;
    private String forumId;
    /**
     * Counts handled first loads; only the first onPageFinished reveals the WebView and stops the
     * refresh indicator, later loads only refresh the title.
     */
    private int pageLoadCount = 0;
    private ShadowLayout taskTipsLayout;
    /**
     * Base64 image text kept from a saveImage bridge message so it is still available if saving
     * has to wait for the storage permission result.
     */
    private String imageData;
    /**
     * Set when a share is launched and cleared by every share listener callback; while set, a
     * second tap on a share target only shows a toast instead of starting another share.
     */
    private boolean sharing = false;
    /**
     * Time of the last accepted navigation-style bridge message, shared by all debounced message
     * types, so any two of them within CLICK_INTERVAL_MS of each other collapse to the first.
     */
    private long lastClickTime = 0;
    private static final int CLICK_INTERVAL_MS = 1000;

    /**
     * Every callback resets sharing, so whichever way the share ends (result, error or cancel) the
     * next tap on a share target is accepted again.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            sharing = false;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            sharing = false;
            ToastUtilV2Kt.showToastText(UserTaskActivity.this, "已分享");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            sharing = false;
            // Shows the throwable's message text as the toast; the message comes straight from the
            // share library.
            ToastUtilV2Kt.showToastText(UserTaskActivity.this, throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            sharing = false;
        }
    };

    @Override
    public void setDialog(@Nullable BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share library so its callbacks to shareListener fire
        // after the user returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Nullable
    public BaseDialog getDialog() {
        return dialog;
    }

    /**
     * Public entry that hands a raw response string plus the original bridge message to
     * handleApiResponse, which needs the message to find the page's callback name.
     */
    public void onApiResponse(JSONObject params, String result) {
        handleApiResponse(params, result);
    }

    /**
     * The DialogHost methods below all delegate to DialogHelper or RefreshListenerUtil, passing
     * this activity as the host.
     */
    @Override
    public void attachDialog(BaseDialog holder) {
        DialogHelper.showDialog(this, holder);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public void onPullDownEnable(boolean enable) {
        RefreshListenerUtil.setRefreshEnabled(this, enable);
    }

    @Override
    public void showDialog(BaseDialog dialogHolder, DialogInterface.OnDismissListener listener) {
        DialogHelper.showDialogWithListener(this, dialogHolder, listener);
    }

    /**
     * Public entry for responses that should surface errors as dialogs or toasts; see
     * handleApiResponseWithDialog.
     */
    public void onApiResponseWithDialog(JSONObject params, String result) {
        handleApiResponseWithDialog(params, result);
    }

    /**
     * Builds the screen, creates the scrolling WebView around the refresh layout and optionally
     * pre-fills share data from the intent before initView loads the page.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_info);
        webContainer = findViewById(R.id.fragment_content);
        taskTipsLayout = findViewById(R.id.task_tips);
        titleView = findViewById(R.id.web_title);
        closeLayout = findViewById(R.id.close_rel);
        shareLayout = findViewById(R.id.share_rel);
        refreshLayout = (RefreshLayout) findViewById(R.id.gank_swipe_refresh_layout);
        refreshLayout.setOnPullRefreshListener(this);
        // When opened with isFromMsg set, pull-to-refresh is turned off for the whole lifetime of
        // this screen.
        if (getIntent().getBooleanExtra("isFromMsg", false)) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshHeader = new MyRefreshLottieHeader(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(new RefreshFootView(this));
        // The WebView is built in code with the refresh layout passed in; initView attaches it to
        // webContainer, so initView must run after this line.
        webView = new WebViewScroll(this, refreshLayout);
        // The share button starts hidden; it becomes visible only when the page sends
        // showShareButton, even if shareBean was already built from intent extras.
        shareLayout.setVisibility(View.GONE);
        // Share data from extras is used only when a share_title extra is present; description,
        // url and icon may still be null.
        if (getIntent().getStringExtra("share_title") != null) {
            shareBean = new ShareBean();
            shareBean.setShareTitle(getIntent().getStringExtra("share_title"));
            shareBean.setShareContent(getIntent().getStringExtra("share_description"));
            shareBean.setShareUrl(getIntent().getStringExtra("url"));
            shareBean.setShareImage(getIntent().getStringExtra("share_icon"));
        }
        // Runs last so webView, the header views and any prefilled shareBean already exist when
        // the page starts loading.
        initView();
    }


    /**
     * Configures the WebView, registers the bridge and page client, starts loading the url extra
     * and wires the close and share buttons.
     */
    private void initView() {
        String url = getIntent().getStringExtra("url");
        // forumId keys the setStore and getStore bridge messages; when it is null those two
        // messages do nothing.
        forumId = getIntent().getStringExtra("forumId");
        // Kept invisible until the first onPageFinished so the user does not see a half-rendered
        // page.
        webView.setVisibility(View.INVISIBLE);
        webContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //不使用缓存：
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Theme token appended to the user agent so the page can pick light or dark styling; dark
        // mode also makes the WebView background transparent.
        String theme = "viewTheme_light;";
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
            theme = "viewTheme_dark;";
        }
        // The user agent keeps the system string and appends an app marker, "Android_" plus the OS
        // release (for example Android_13) and the theme token, each separated by semicolons.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/dravanor_app;3.9.12;Android_" + Build.VERSION.RELEASE + ";" + theme);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setTextZoom(100);
        // Network images are blocked at load time; image handling is left to
        // ImageInterceptWebViewClient.
        webSettings.setBlockNetworkImage(true);
        // The page reaches JsBridge.postMessage as BFJSPostObj.postMessage(jsonString).
        webView.addJavascriptInterface(new JsBridge(), "BFJSPostObj");
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // pageLoadCount stays at 1 after the first finished load, so reloads and in-page
                // navigation never toggle visibility again.
                if (pageLoadCount == 0 && UserTaskActivity.this.webView != null) {
                    pageLoadCount++;
                    UserTaskActivity.this.webView.setVisibility(View.VISIBLE);
                    stopRefreshing();
                }
                titleView.setText(webView.getTitle());
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels that load instead of proceeding.
                sslErrorHandler.cancel();
            }
        });
        webView.loadUrl(url);
        closeLayout.setOnClickListener(view -> onCloseClicked(view));
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share does nothing until shareBean exists, either from intent extras or
                // a showShareButton or share message.
                if (shareBean != null) {
                    showShareMenu(0);
                }
            }
        });
    }

    /**
     * Closing returns result code 200 with unread_count "0" to the caller, the same as
     * onBackPressed.
     */
    private void onCloseClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("unread_count", "0");
        setResult(200, intent);
        finish();
    }

    /**
     * Reached only when onKeyDown did not consume back, that is when the WebView has no history
     * left to go back through.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("unread_count", "0");
        setResult(200, intent);
        finish();
    }

    /*
       发送GET请求
     */

    private void sendGetRequest(final JSONObject params) throws JSONException {
        // Builds a GET URL in one of two shapes and sends it with ts, rid, device_number and sign
        // appended. With "path", get_params become the query, for example path "/a" and {x:1,y:2}
        // give "/a?x=1&y=2". Otherwise the message's "params" follow a fixed method query, for
        // example method "m" and {page:1} give "/client/android?method=m&page=1". The callback
        // receives the original message.
        StringBuilder get_params = new StringBuilder();
        String url;
        if (params.has("path")) {
            JSONObject gets = params.getJSONObject("get_params");
            int i = 0;
            for (Iterator<String> iterator = gets.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // The separator goes only between pairs here, while the method branch prefixes
                // every pair with "&" because the method query already sits before them.
                if (i > 0) {
                    get_params.append("&");
                }
                get_params.append(key + "=" + gets.getString(key));
                i++;
            }
            url = params.getString("path") + "?" + get_params.toString();
        } else {
            // A missing or invalid "params" object is only logged; the URL is then built from the
            // method alone.
            try {
                JSONObject jsonObject = params.getJSONObject("params");
                for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    get_params.append("&");
                    get_params.append(next);
                    get_params.append("=");
                    get_params.append(jsonObject.get(next));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            url = "/client/android?method=" + params.getString("method") + get_params;
        }
        // ts is in seconds and rid is milliseconds plus OkHttpWrapper.randomNumber();
        // buildSignature receives these same two values, so the sign matches what the URL carries.
        long time = System.currentTimeMillis() / 1000;
        long rId = (System.currentTimeMillis() + OkHttpWrapper.randomNumber());
        // device_number is read from the BF_DATE preferences and appended even when empty, giving
        // "&device_number=" with no value.
        String device_number = "&device_number=" + getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", "");
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + url + "&ts=" + time + "&rid=" + rId + device_number + "&sign=" + buildSignature(params, time, rId),
                new UserTaskCallback(this, params));
    }

    /*
    发送GET请求时签名
   */
    private String buildSignature(final JSONObject jsonObject, long time, long rid) {
        // Collects "key=value" strings in the same key order used to build the URL, adds
        // "method=..." for the method shape and always adds device_number, then lets
        // OkHttpWrapper.computeSign combine them with ts and rid. Any JSONException yields an
        // empty sign string.
        try {
            List<String> listPms = new ArrayList<String>();
            if (jsonObject.has("path")) {
                JSONObject getParams = jsonObject.getJSONObject("get_params");
                for (Iterator<String> iterator = getParams.keys(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    listPms.add(next + "=" + getParams.get(next));
                }
            } else {
                JSONObject params = jsonObject.getJSONObject("params");
                for (Iterator<String> iterator = params.keys(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    listPms.add(next + "=" + params.get(next));
                }
                listPms.add("method=" + jsonObject.getString("method"));
            }
            SharedPreferences sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            // Unlike buildSignedBody, the GET signature always includes device_number, even when
            // the stored value is empty.
            listPms.add("device_number=" + sp.getString("device_number", ""));
            return OkHttpWrapper.computeSign(listPms, time, rid);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /*
        发送POST请求
     */
    private void sendPostRequest(final JSONObject json) throws JSONException {
        // Sends the flat signed JSON body from buildSignedBody as application/vnd.api+json; for
        // the "path" shape get_params also go into the query string, while the method shape only
        // puts the method in the query. This activity is passed as the request tag.
        MediaType JSON = MediaType.parse("application/vnd.api+json; charset=utf-8");
        // The body is built before the URL; if building it throws a JSONException it returns ""
        // and an empty body is still sent.
        RequestBody body = RequestBody.create(JSON, buildSignedBody(json));
        StringBuilder append = new StringBuilder();
        String path = "";
        if (json.has("path")) {
            JSONObject gets = json.getJSONObject("get_params");
            int i = 0;
            for (Iterator<String> iterator = gets.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                if (i > 0) {
                    append.append("&");
                }
                append.append(key).append("=").append(gets.getString(key));
                i++;
            }
            path = json.getString("path") + "?" + append;
        } else {
            path = "/client/android?method=" + json.getString("method");
        }
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + path, body, this, new UserTaskCallback2(this, json));
    }

    /*
      发送post请求时签名
     */
    private String buildSignedBody(final JSONObject jsonObject) {
        // Merges get_params and optional post_params (path shape) or params (method shape) into
        // one flat JSON object and signs the same pairs. Later keys overwrite earlier ones in the
        // object, so a key present in both get_params and post_params keeps the post value.
        // Example: params {page:1}, method "m" gives
        // {"page":1,"device_number":...,"ts":...,"rid":...,"sign":...} with "method=m" signed but
        // not placed in the body.
        JSONObject postObject = new JSONObject();
        try {
            List<String> listPms = new ArrayList<String>();
            if (jsonObject.has("path")) {
                JSONObject gets = jsonObject.getJSONObject("get_params");
                Iterator<String> iterator = gets.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    listPms.add(key + "=" + gets.get(key));
                    postObject.put(key, gets.get(key));
                }
                // post_params is optional; a missing object is treated as empty so only get_params
                // are sent and signed.
                JSONObject post = jsonObject.optJSONObject("post_params");
                if (post == null) post = new JSONObject();
                Iterator<String> posts = post.keys();
                while (posts.hasNext()) {
                    String key = posts.next();
                    listPms.add(key + "=" + post.get(key));
                    postObject.put(key, post.get(key));
                }
            } else {
                JSONObject params = jsonObject.getJSONObject("params");
                for (Iterator<String> iterator = params.keys(); iterator.hasNext(); ) {
                    String next = iterator.next();
                    listPms.add(next + "=" + params.get(next));
                    postObject.put(next, params.get(next));
                }
                listPms.add("method=" + jsonObject.getString("method"));
            }
            SharedPreferences sp = getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            // An empty stored device_number is left out of both the signed list and the body.
            if (!"".equals(sp.getString("device_number", ""))) {
                listPms.add("device_number=" + sp.getString("device_number", ""));
                postObject.put("device_number", sp.getString("device_number", ""));
            }
            // access_token is added to the body after the signed list is complete, so it is never
            // part of the signature.
            if (DravaNorApplication.isLoggedIn()) {
                postObject.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            }
            // ts and rid are generated here for each call, so every body, including those returned
            // for the "sign" message, carries a fresh pair.
            long time = System.currentTimeMillis() / 1000;
            postObject.put("ts", time);
            long rid = (System.currentTimeMillis() + OkHttpWrapper.randomNumber());
            postObject.put("rid", rid);
            postObject.put("sign", OkHttpWrapper.computeSign(listPms, time, rid));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return postObject.toString();
    }

    //处理网页请求结果
    private void handleApiResponse(JSONObject params, String result) {
        // Parses the response, reacts to an "errors" object by expiring the session on code 401
        // and toasting its title, then always passes the whole response, error or not, to the page
        // callback on the UI thread. An unparsable response is only logged and the page callback
        // is never called.
        try {
            JSONObject resultObject = new JSONObject(result);
            if (resultObject.has("errors")) {
                JSONObject errors = resultObject.getJSONObject("errors");
                if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().onTokenExpired(UserTaskActivity.this);
                }
                //toast
                ToastUtilV2Kt.showToastText(this, errors.getString("title"));
            }
            // webView is null after onDestroy, so responses that arrive after the screen closed
            // are dropped here.
            if (webView != null) {
                runOnUiThread(() -> evaluateJsCallback(params, resultObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //处理网页请求结果
    private void handleApiResponseWithDialog(JSONObject params, String result) {
        // Hands the response to the page callback first, then reports errors: code 401 expires the
        // session and toasts the title, code 1101 shows a one-button dialog with the title, and
        // any other code toasts the title on the UI thread.
        try {
            JSONObject resultObject = new JSONObject(result);
            if (webView != null) {
                runOnUiThread(() -> evaluateJsCallbackOnUi(params, resultObject));
            }
            if (resultObject.has("errors")) {
                JSONObject errors = resultObject.getJSONObject("errors");
                if (errors.getInt("code") == 401) {
                    DravaNorApplication.getInstance().onTokenExpired(UserTaskActivity.this);
                    //toast
                    ToastUtilV2Kt.showToastText(this, errors.getString("title"));
                } else if (errors.getInt("code") == 1101) {
                    OneBtnDialogFragment dialog = new OneBtnDialogFragment();
                    dialog.show(errors.getString("title"), "确定", getSupportFragmentManager());
                    // The dialog's only button just closes it.
                    dialog.setClickBtnListener(() -> dialog.dismiss()
                    );
                } else {
                    runOnUiThread(() -> showErrorToast(errors));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the page function named by the message's "callback" with the response as a JSON
     * literal, for example callback "onRes" and {"a":1} give "javascript:onRes({"a":1})"; it
     * touches the WebView, so it is always posted to the UI thread.
     */
    private void evaluateJsCallbackOnUi(JSONObject params, JSONObject resultObject) {
        try {
            webView.evaluateJavascript("javascript:" + params.getString("callback") + "(" + resultObject + ")", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toasts the error title; a missing title is only logged.
     */
    private void showErrorToast(JSONObject errors) {
        try {
            ToastUtilV2Kt.showToastText(this, errors.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every page message as a JSON string with a "type" field and dispatches on it;
     * unknown types are ignored. These methods run on the WebView's bridge thread, which is why
     * most view work below is posted with runOnUiThread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void postMessage(String message) {
            try {
                JSONObject json = new JSONObject(message);
                switch (json.getString("type")) {
                    case "saveImage":
                        // imageData is stored before the permission check so
                        // onRequestPermissionsResult can save it once access is granted.
                        imageData = json.getString("data");
                        if (DeviceAuthUtils.hasStoragePermission(UserTaskActivity.this)) {
                            saveImage();
                        } else {
                            requestStoragePermission();
                        }
                        break;
                    //发送网页请求
                    case "httpClient":
                        // Only "get" and "post" are sent; any other request_type is ignored
                        // without a reply to the page.
                        if ("get".equals(json.getString("request_type"))) {
                            sendGetRequest(json);
                        } else if ("post".equals(json.getString("request_type"))) {
                            sendPostRequest(json);
                        }
                        break;
                    //打开帖子
                    case "post":
                        // The debounce compares against lastClickTime shared by all debounced
                        // types, so for example a "post" that follows a "forum" within one second
                        // is dropped.
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.putExtra("postId", json.getString("id"));
                            intent.setClass(UserTaskActivity.this, ShowPostInfoActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "lottery":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            if (DravaNorApplication.isLoggedIn()) {
                                // Lottery history needs a login; without one the login screen is
                                // shown and lastClickTime is still updated.
                                intent.putExtra("url", getString(R.string.LOTTERY_URL) + "lottery2/history/seal");
                                intent.setClass(UserTaskActivity.this, CurrencyWebActivity.class);
                                startActivity(intent);
                            } else {
                                LoginNavigator.showLogin(UserTaskActivity.this);
                            }
                        }
                        break;
                    case "strategy":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.putExtra("url", json.getString("url"));
                            // Opens another instance of this activity for the given url, with no
                            // forumId, so its setStore and getStore messages do nothing.
                            intent.setClass(UserTaskActivity.this, UserTaskActivity.class);
                            startActivity(intent);
                        }
                        break;
                    case "gift":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            if (DravaNorApplication.isLoggedIn()) {
                                // The forumId extra lets the new instance use setStore and
                                // getStore for this forum.
                                intent.putExtra("forumId", json.getString("id"));
                                intent.putExtra("url", getString(R.string.LOTTERY_URL) + "/app_h5_webview/gift?fid=" + json.getString("id"));
                                intent.setClass(UserTaskActivity.this, UserTaskActivity.class);
                                startActivity(intent);
                            } else {
                                LoginNavigator.showLogin(UserTaskActivity.this);
                            }
                        }
                        break;
                    case "postManager":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.setClass(UserTaskActivity.this, PostManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    //打开论坛
                    case "forum":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            // The current forum id is set on the application before starting the
                            // forum screen, and the extra is sent under the key "froumId".
                            DravaNorApplication.getInstance().setCurrentForumId(json.getString("id"));
                            intent.putExtra("froumId", json.getString("id"));
                            intent.setClass(UserTaskActivity.this, ForumHomeActivityKT.class);
                            startActivity(intent);
                        }
                        break;
                    //存数据
                    case "setStore":
                        // Replaces this forum's stored data: the old entry is deleted, then a new
                        // WebDb row with status 1 holds the page's data string. A second setStore
                        // within one second is dropped by the shared debounce.
                        if (forumId != null) {
                            if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                                lastClickTime = System.currentTimeMillis();
                                DravaNorApplication.getInstance().deleteWebData(forumId);
                                WebDb webDb = new WebDb();
                                webDb.setFid(forumId);
                                webDb.setStatus(1);
                                webDb.setData(json.getString("data"));
                                DravaNorApplication.getInstance().getWebDbDao().insert(webDb);
                            }
                        }
                        break;
                    //获取存数据
                    case "getStore":
                        if (forumId != null) {
                            if (webView != null) {
                                // Reading the store and calling back both happen on the UI thread
                                // through sendStoreData.
                                runOnUiThread(() -> sendStoreData(json));
                            }
                        }
                        break;
                    //签到
                    case "sign":
                        // The request is only signed, not sent: the signed JSON body is handed to
                        // the page's callback so the page can send it itself. optString gives an
                        // empty callback name when "callback" is missing.
                        String signedBody = buildSignedBody(json);
                        if (webView != null) {
                            runOnUiThread(() -> webView.evaluateJavascript("javascript:" + json.optString("callback") + "(" + signedBody + ")", null));
                        }
                        break;
                    //打开用户
                    case "user":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            LoginNavigator.showLoginForUser(UserTaskActivity.this, json.getString("id"));
                        }
                        break;
                    //需要登陆
                    case "need_login":
                        // Shows the login screen with no debounce and no callback to the page.
                        LoginNavigator.showLogin(UserTaskActivity.this);
                        break;
                    //设置标题
                    case "updateTitle":
                        // Copies the WebView's current title into the header on the UI thread.
                        runOnUiThread(() -> updateTitle());
                        break;
                    //显示分享按钮
                    case "showShareButton":
                        // The button is shown before shareBean is replaced, but the share button's
                        // click reads shareBean only when tapped, so it sees the new values.
                        runOnUiThread(() -> showShareButton());
                        shareBean = new ShareBean();
                        shareBean.setShareUrl(json.getString("url"));
                        shareBean.setShareTitle(json.getString("title"));
                        shareBean.setShareImage(json.getString("picurl"));
                        shareBean.setShareContent(json.getString("description"));
                        break;
                    // 跳转网址
                    case "sendA":
                        String link = json.getString("url");
                        // The link is handled on the UI thread because handleUrl may show a
                        // dialog.
                        runOnUiThread(() -> handleUrl(link));
                        break;
                    // 复制
                    case "clipboard":
                        // Toasts only when copyToClipboard reports success; a failure is silent.
                        if (JsonHelpersKt.copyToClipboard(json.getString("content"))) {
                            showToast("已复制信息");
                        }
                        break;
                    case "comment":
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            Intent intent = new Intent();
                            intent.putExtra("commentId", json.getString("id"));
                            intent.setClass(UserTaskActivity.this, ShowCommentInfoActivity.class);
                            startActivity(intent);
                        }
                        break;
                    //分享
                    case "share":
                        // Replaces shareBean with the message's values and opens the share menu,
                        // debounced like the navigation types.
                        if (System.currentTimeMillis() - lastClickTime > CLICK_INTERVAL_MS) {
                            lastClickTime = System.currentTimeMillis();
                            shareBean = new ShareBean();
                            shareBean.setShareUrl(json.getString("url"));
                            shareBean.setShareTitle(json.getString("title"));
                            shareBean.setShareImage(json.getString("picurl"));
                            shareBean.setShareContent(json.getString("description"));
                            runOnUiThread(() -> showShareMenu(0));
                        }
                        break;
                    case "scrollOff":
                        if (webView != null) {
                            // Toggles WebViewScroll's own scrolling flag so the page can lock or
                            // unlock scrolling.
                            webView.setCanScroll(false);
                        }
                        break;
                    case "scrollOn":
                        if (webView != null) {
                            webView.setCanScroll(true);
                        }
                        break;
                    case "taskDone":
                        // Reshapes the message into a task-tip structure, for example title "t",
                        // detail "d" and experience "5" give
                        // {"data":[{"name":"t","content":"d","rewardList":[{"type":1,"reward":"5"}]}]};
                        // a widget value adds a second entry with type 2.
                        JSONArray task = new JSONArray();
                        com.alibaba.fastjson.JSONObject taskObject = new com.alibaba.fastjson.JSONObject();
                        taskObject.put("name", json.getString("title"));
                        taskObject.put("content", json.getString("detail"));
                        JSONArray reward = new JSONArray();
                        if (json.has("experience")) {
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("type", 1);
                            jsonObject.put("reward", json.getString("experience"));
                            reward.add(jsonObject);
                        }
                        if (json.has("widget")) {
                            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                            jsonObject.put("type", 2);
                            jsonObject.put("reward", json.getString("widget"));
                            reward.add(jsonObject);
                        }
                        taskObject.put("rewardList", reward);
                        task.add(taskObject);
                        com.alibaba.fastjson.JSONObject tasks = new com.alibaba.fastjson.JSONObject();
                        tasks.put("data", task);
                        ToastUtilV2Kt.showTaskTips(tasks);
                        break;
                    //领取奖励
                    case "takeRewards":
                        int taskId;
                        int taskType;

                        // task_id wins when both keys are present, with taskType set to 0; with
                        // only task_type, taskId is 0; with neither, both are 0.
                        if (json.has("task_id")) {
                            taskId = json.getInt("task_id");
                            taskType = 0;
                        } else if (json.has("task_type")) {
                            taskId = 0;
                            taskType = json.getInt("task_type");
                        } else {
                            taskId = 0;
                            taskType = 0;
                        }
                        // The callback name is read before the request starts, so a missing
                        // "callback" throws here and no reward request is sent.
                        final String callback = json.getString("callback");
                        ToastUtilV2Kt.sendTaskReward(taskType, taskId, new JsonCallback() {
                            @Override
                            public void onJsonSuccess(com.alibaba.fastjson.JSONObject resultJson) {
                                if (webView != null) {
                                    // The result is passed as a single-quoted string, not a JSON
                                    // literal, so the page receives text it has to parse itself.
                                    webView.evaluateJavascript("javascript:" + callback + "('" + resultJson + "')", null);
                                }
                            }

                            @Override
                            public void onJsonError(@NonNull com.alibaba.fastjson.JSONObject resultJson) {
                                if (webView != null) {
                                    webView.evaluateJavascript("javascript:" + callback + "('" + resultJson + "')", null);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // On failure nothing is reported to the page; the callback object
                                // is handed to CallbackUtils.clearCallbacks instead.
                                CallbackUtils.clearCallbacks(this);
                            }
                        });
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Puts the stored data string for forumId directly into the page call, for example stored
         * {"x":1} and callback "cb" give "javascript:cb({"x":1})", so the stored text must be a
         * valid JavaScript expression.
         */
        private void sendStoreData(final JSONObject json) {
            try {
                String data = DravaNorApplication.getInstance().getWebData(forumId);
                webView.evaluateJavascript("javascript:" + json.getString("callback") + "(" + data + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void updateTitle() {
            titleView.setText(webView.getTitle());
        }

        private void showShareButton() {
            shareLayout.setVisibility(View.VISIBLE);
        }
    }

    //分享
    private void showShareMenu(int review) {
        // Opens the share menu as this host's dialog, with items from
        // MenuItemFactory.buildShareMenu(2) and taps handled by ShareMenuListener.
        attachDialog(new MenuDialog2(this)
                .withTopItems(MenuItemFactory.buildShareMenu(2))
                .withMenuClickListener(new ShareMenuListener()));
    }

    class ShareMenuListener implements MenuDialog2.ItemClickListener {
        /**
         * Maps the tapped item's type to an action: 3 to 7 launch a share to a platform, 8 copies
         * the link and 9 opens it in another app. Each share case first checks the sharing flag so
         * a second tap while a share is pending only toasts.
         */
        @Override
        public void onItemClick(int position, int subPosition, @NonNull MenuItemIcon item) {
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(UserTaskActivity.this);
            }
            // The share URL gets the app's share parameter added by UrlUtil before the title and
            // description are set.
            UMWeb web = new UMWeb(UrlUtil.addShareAppParam(shareBean.getShareUrl()));
            web.setTitle(shareBean.getShareTitle());//标题
            web.setDescription(shareBean.getShareContent());
            switch (item.getType()) {
                // 微信
                case 3:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(UserTaskActivity.this, "正在尝试打开微信");
                    } else {
                        // The flag is set before launching, and shareListener clears it when the
                        // share finishes.
                        sharing = true;
                        web.setThumb(new UMImage(UserTaskActivity.this, shareBean.getShareImage()));  //缩略图
                        new ShareAction(UserTaskActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        // Dismisses the dialog stored through setDialog once the share has been
                        // launched.
                        dialog.dismiss();
                    }
                    break;
                // 微信朋友圈
                case 4:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(UserTaskActivity.this, "正在尝试打开微信");
                    } else {
                        sharing = true;
                        web.setThumb(new UMImage(UserTaskActivity.this, shareBean.getShareImage()));  //缩略图
                        new ShareAction(UserTaskActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                // QQ
                case 5:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(UserTaskActivity.this, "正在尝试打开QQ");
                    } else {
                        sharing = true;
                        // The QQ and QZONE targets use the bundled share logo as the thumbnail
                        // instead of shareBean's image.
                        web.setThumb(new UMImage(UserTaskActivity.this, R.drawable.dravanor_share_logo));  //缩略图
                        new ShareAction(UserTaskActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                // QQ空间
                case 6:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(UserTaskActivity.this, "正在尝试打开QQ");
                    } else {
                        sharing = true;
                        web.setThumb(new UMImage(UserTaskActivity.this, R.drawable.dravanor_share_logo));  //缩略图
                        new ShareAction(UserTaskActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;

                // 微博
                case 7:
                    if (sharing) {
                        ToastUtilV2Kt.showToastText(UserTaskActivity.this, "正在尝试打开微博");
                    } else {
                        sharing = true;
                        web.setThumb(new UMImage(UserTaskActivity.this, shareBean.getShareImage()));  //缩略图
                        new ShareAction(UserTaskActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    }
                    break;
                // 复制链接
                case 8:
                    // The menu stays open when copying fails, so the user can choose another
                    // option.
                    if (JsonHelpersKt.copyToClipboard(shareBean.getShareUrl())) {
                        showToast("已复制地址");
                        dialog.dismiss();
                    } else {
                        showToast("您的手机暂时不支持该功能");
                    }
                    break;
                // 用其他应用打开
                case 9:
                    // Opens the raw share URL, without the added share parameter, in whatever app
                    // handles ACTION_VIEW.
                    Uri uri = Uri.parse(shareBean.getShareUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                    break;
            }
        }

    }

    /**
     * Decodes imageData and writes it into a DravaNorImg folder under the public external storage
     * root, named by a 17-digit timestamp down to milliseconds. On success it broadcasts a media
     * scan for the file so galleries pick it up, and toasts the outcome. mkdir creates only that
     * last folder, not missing parents.
     */
    private void saveImage() {
        ImageHelper imageHelper = new ImageHelper(this);
        String path = Environment.getExternalStoragePublicDirectory("") + "/DravaNorImg/";
        File temp = new File(path);
        if (!temp.exists()) {
            temp.mkdir();
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date dtNow = new Date(System.currentTimeMillis());
        String filePath = path + formatDate.format(dtNow) + ".png";
        File file = ImageHelper.saveBitmapJpeg(imageHelper.decodeBase64Bitmap(imageData), filePath);
        if (file != null) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
            ToastUtilV2Kt.showToastText(this, "保存成功");
        } else {
            ToastUtilV2Kt.showToastText(this, "保存失败");
        }
    }

    /**
     * Request code 1233 is the value onRequestPermissionsResult checks before it saves the pending
     * image.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1233);
    }

    /**
     * Saves the pending image when every requested permission was granted; if any was denied it
     * shows a one-button dialog pointing to system settings and keeps imageData for a later
     * attempt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1233) {
            boolean allPermissionGranted = true;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allPermissionGranted = false;
                    break;
                }
            }
            if (allPermissionGranted) {
                saveImage();
            } else {
                OneBtnDialogFragment dialog = new OneBtnDialogFragment();
                dialog.setClickBtnListener(() -> dialog.dismiss()
                );
                dialog.show("请在系统设置中开启存储权限", "确定", getSupportFragmentManager());
            }
        }
    }

    /**
     * Starts the header animation and reloads the page, then stops the refresh state at once
     * instead of waiting for the load; the reload does not hide the WebView because pageLoadCount
     * is already past zero.
     */
    @Override
    public void onRefresh() {
        refreshHeader.startAnim();
        refreshLayout.isRefresh();
        webView.reload();
        stopRefreshing();
    }

    /*
       停止刷新
     */
    private void stopRefreshing() {
        // Clears both the refreshing and load-more states so the header and footer stop together.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
    }

    /**
     * Maps pull distance to animation progress by dividing by 1000, for example percent 300 gives
     * 0.3; below 150 the header's reverseMinProgress also runs first.
     */
    @Override
    public void onPullDown(int percent) {
        if (150 > percent) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress(((float) percent) / 1000f);
    }

    /**
     * Tears down in order: closes any open link dialog, detaches the WebView from its container
     * before destroying it, and nulls webView so the null checks elsewhere see the screen as
     * closed, then dismisses the stored dialog.
     */
    @Override
    protected void onDestroy() {
        if (openUrlDialog != null) {
            openUrlDialog.dismiss();
            openUrlDialog = null;
        }
        if (webContainer != null) {
            webContainer.removeAllViews();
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

    /**
     * Back first walks the WebView's history with caching off; only when there is no history does
     * it fall through to onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
       网页返回的时候
     */
    private void evaluateJsCallback(JSONObject params, JSONObject resultObject) {
        // Same call shape as evaluateJsCallbackOnUi, for example callback "cb" and {"ok":1} give
        // "javascript:cb({"ok":1})"; the returned value is ignored. It must run on the UI thread.
        try {
            webView.evaluateJavascript("javascript:" + params.getString("callback") + "(" + resultObject + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a link from the page. Links on the app's own host go to native screens chosen by path
     * prefix, where parts[1] is the second segment, for example "post/123?x=1" split on "/", "?"
     * and "#" gives "123". Any other app link opens in ShowWebInfoActivity. A link to another host
     * is either opened directly, when UrlUtil.isBilibiliUrl matches, or confirmed first through an
     * OpenUrlDialog.
     */
    private void handleUrl(final String url) {
        if (UrlUtil.isDravanorUrl(url)) {
            // The "torch" check runs on the full URL before any path routing, so it wins over
            // every other prefix.
            if (url.contains("torch")) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "薪火计划");
                intent.putExtra("isFromMain", 0);
                intent.setClass(UserTaskActivity.this, ShowWebInfoActivity.class);
                startActivity(intent);
                return;
            }
            String path = UrlUtil.stripDravanorHost(url);
            if (path.startsWith("post/")) {
                String[] parts = path.split("[/?#]", -1);
                Intent intent = new Intent();
                intent.putExtra("postId", parts[1]);
                intent.setClass(UserTaskActivity.this, ShowPostInfoActivity.class);
                startActivityForResult(intent, 500);
            } else if (path.startsWith("comment/")) {
                String[] parts = path.split("[/?#]", -1);
                Intent intent = new Intent();
                intent.putExtra("commentId", parts[1]);
                intent.putExtra("primary_comment_id", parts[1]);
                intent.putExtra("isFromMsg", 1);
                intent.setClass(UserTaskActivity.this, ShowCommentInfoActivity.class);
                startActivity(intent);
            } else if (path.startsWith("lottery")) {
                if (DravaNorApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("isFromRecommend", 0);
                    intent.setClass(UserTaskActivity.this, CurrencyWebActivity.class);
                    startActivityForResult(intent, 900);
                } else {
                    LoginNavigator.showLogin(UserTaskActivity.this);
                }
            } else if (path.startsWith("forum/")) {
                String[] parts = path.split("[/?#]", -1);
                Intent intent = new Intent();
                intent.putExtra("froumId", parts[1]);
                intent.setClass(UserTaskActivity.this, ForumHomeActivityKT.class);
                DravaNorApplication.getInstance().setCurrentForumId(parts[1]);
                startActivityForResult(intent, 10);
            } else if (path.startsWith("user/")) {
                LoginNavigator.showLoginForUserForResult(this, path.split("[/?#]", -1)[1], 300);
            } else if (path.contains("invite/?code")) {
                if (DravaNorApplication.isLoggedIn()) {
                    Intent intent = new Intent();
                    String inviteUrl;
                    if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                        User user = DravaNorApplication.getInstance().getCurrentUser();
                        inviteUrl = getResources().getString(R.string.LOTTERY_URL) + "/activity/invite/?access_token=" + user.getToken() + "&uid=" + user.getUserId();
                        intent.putExtra("inviteUrl", inviteUrl);
                    }
                    intent.setClass(UserTaskActivity.this, InviteInfoActivity.class);
                    startActivityForResult(intent, 400);
                } else {
                    LoginNavigator.showLogin(UserTaskActivity.this);
                }
            } else if (path.startsWith("tag/")) {
                // Takes everything after the first "=", for example "tag/?name=abc" gives "abc",
                // which is then URL-decoded; with no "=" the whole path is used.
                String tag = path.substring(path.indexOf("=") + 1);
                if ("".equals(tag.trim())) {
                    Toast.makeText(UserTaskActivity.this, "话题为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("topic", Uri.decode(tag));
                    intent.setClass(UserTaskActivity.this, TopicInfoActivity.class);
                    startActivity(intent);
                }
            } else if (url.equals("http://portal.example/app")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                intent.putExtra("title", "详情");
                intent.putExtra("isFromMain", 1);
                intent.setClass(UserTaskActivity.this, ShowWebInfoActivity.class);
                startActivity(intent);
            }
        } else {
            // The literal text "null" is rejected with a toast instead of being opened.
            if ("null".equals(url)) {
                ToastUtilV2Kt.showToastText(this, "无效地址");
            } else {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                if (UrlUtil.isBilibiliUrl(url)) {
                    intent.setClass(UserTaskActivity.this, ShowWebInfoActivity.class);
                    startActivity(intent);
                } else {
                    // Only one link dialog at a time: while openUrlDialog is set, further external
                    // links are ignored until the dialog is confirmed or dismissed.
                    if (openUrlDialog == null) {
                        openUrlDialog = new OpenUrlDialog(
                                this,
                                url,
                                () -> openWebInfoActivity(intent),
                                dialog -> onOpenUrlDialogDismissed(dialog)
                        );
                        openUrlDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Confirming the dialog opens the link in ShowWebInfoActivity and clears openUrlDialog so the
     * next external link can show a dialog again.
     */
    private void openWebInfoActivity(Intent intent) {
        intent.setClass(UserTaskActivity.this, ShowWebInfoActivity.class);
        startActivity(intent);
        openUrlDialog = null;
    }

    /**
     * Dismissing without confirming also clears the field, so the next external link can show a
     * new dialog.
     */
    private void onOpenUrlDialogDismissed(DialogInterface dialog) {
        openUrlDialog = null;
    }
}
