/*
 * Shows one comment thread inside a WebView that loads a bundled HTML page, and passes messages
 * between that page's JavaScript and native code. onCreate reads the launch extras and builds the
 * WebView. The first finished page load then starts one of two modes: a paged comment list when
 * pageCount is not -1, or a single comment's detail otherwise. Replies to these requests come back
 * through callback objects built with this activity, and the public on... methods parse them and
 * push JSON into page functions with evaluateJavascript. In the other direction, the page calls
 * JavascriptBridge.postMessage, which dispatches on a "type" field to signed HTTP requests,
 * dialogs, navigation and scroll locking. pageNumber, order, postId and commentId are shared
 * across these paths, and the static current field picks the instance that loadMore pages.
 */
package cn.dravanor.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.beans.UserBean;
import cn.dravanor.beans.UserComment;
import cn.dravanor.db.User;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.utils.PermissionResultUtil;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.view.CommentManagerDialog;
import cn.dravanor.view.EditCommentDialog;
import cn.dravanor.view.ManagerLogDialog;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.dravanor.view.RefreshListenerUtil;
import cn.dravanor.view.SendCommentDialog;
import cn.norravex.album.Album;

import com.alibaba.fastjson.JSON;
import com.dd.ShadowLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowCommentInfoActivity extends BaseActivity {
    /**
     * Set to the detail title once a comment detail reply succeeds.
     */
    private TextView titleView;
    private TextView lookPostButton;
    /**
     * Replaced by the "postId" extra, which is null when the extra is absent, and later by the
     * detail reply's post_id. The look-post button, the list query and the comment-permission
     * check all read it.
     */
    private String postId = "";
    /**
     * Read from the "isManager" extra and passed to the page as manager_type by sendPageInfo.
     */
    private int managerType = 0;
    private RefreshLayout refreshLayout;
    /**
     * The list page to fetch next. Refreshing resets it, loadMore increments it, and renderComment
     * compares it with pageCount to choose between replacing and appending.
     */
    private int pageNumber = 1;
    // The screen that CommentLoadMoreListener's static loadMore pages on.
    private static ShowCommentInfoActivity current;
    private FrameLayout webViewFrame;
    private RefreshFootView refreshFooter;
    private MyRefreshLottieHeader refreshHeader;
    /**
     * Starts as the "commentId" extra and is replaced by the id in a successful detail reply. The
     * detail request and the isAllowComment check both send it.
     */
    private String commentId;
    private SendCommentDialog sendCommentDialog;
    private EditCommentDialog editCommentDialog;
    private String primaryCommentId;
    /**
     * Sent as the order query parameter. changeCommentOrder only ever stores "id-desc" or
     * "id-asc", but an "order" extra can supply any value.
     */
    private String order = "id-asc";
    private ManagerLogDialog managerLogDialog;
    private RelativeLayout emptyLayout;
    private LinearLayout defaultLayout;
    private WebViewScroll webView;
    private ProgressBar progressBar;
    /**
     * When 1, the look-post button stays hidden, even after a detail reply that carries a post id.
     */
    private int postInfoFlag = 0;
    /**
     * Counts finished page loads, so that only the first onPageFinished reveals the WebView and
     * issues the first fetch.
     */
    private int loadCount = 0;
    /**
     * -1, the default when the extra is missing, selects detail mode. Any other value selects list
     * mode and is the page the list opens at.
     */
    private int pageCount;
    /**
     * Banner that showTaskReward fills in, shows for three seconds and then fades out.
     */
    private ShadowLayout taskTipsLayout;

    /**
     * Used together with postUserId. Both are set only when both extras are present, and the list
     * is then limited to that user's comments.
     */
    private boolean seeLandlord;
    private String postUserId;

    private static final int REQUEST_CODE = 1000;

    /**
     * Wires the views, reads the launch extras and starts the WebView load. The first comment
     * fetch waits until the HTML page has finished loading.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the one loadMore pages. onResume registers it again.
        current = this;
        setContentView(R.layout.comment_info);
        webViewFrame = findViewById(R.id.post_info_webview_frame);
        defaultLayout = findViewById(R.id.default_layout_rel);
        taskTipsLayout = findViewById(R.id.task_tips);
        lookPostButton = findViewById(R.id.look_post);
        titleView = findViewById(R.id.fragment_title);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView backView = findViewById(R.id.back);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        refreshHeader = new MyRefreshLottieHeader(this);
        refreshFooter = new RefreshFootView(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(refreshFooter);
        managerType = getIntent().getIntExtra("isManager", 0);
        commentId = getIntent().getStringExtra("commentId");
        postInfoFlag = getIntent().getIntExtra("isPostinfo", 0);
        // Without a "pageCount" extra this stays -1, so the screen runs in single-comment detail
        // mode.
        pageCount = getIntent().getIntExtra("pageCount", -1);
        postId = getIntent().getStringExtra("postId");
        primaryCommentId = getIntent().getStringExtra("primary_comment_id");
        // Keeps the "id-asc" default when no "order" extra is given.
        if (getIntent().hasExtra("order")){
            order = getIntent().getStringExtra("order");
        }
        // A user filter needs both extras. If only one of them is present, the list stays
        // unfiltered.
        if (getIntent().hasExtra("isSeeLandlord") && getIntent().hasExtra("postUserId")) {
            seeLandlord = getIntent().getBooleanExtra("isSeeLandlord", false);
            postUserId = getIntent().getStringExtra("postUserId");
        }

        if (postInfoFlag == 1) {
            lookPostButton.setVisibility(View.INVISIBLE);
        }

        progressBar = findViewById(R.id.howpostinfo_progressbar);
        // Shown until the first onPageFinished hides it and makes the WebView visible.
        progressBar.setVisibility(View.VISIBLE);

        // Must run before the refresh listeners are set, because the WebViewScroll is built around
        // refreshLayout.
        initWebView();

        backView.setOnClickListener(v -> finish());

        lookPostButton.setOnClickListener(v -> {
            // Shares the one-second throttle used by the other tap handlers, so a tap here can be
            // rejected because of an earlier tap on any of them.
            if (isClickAllowed()) {
                if (postId != null && !postId.isEmpty())
                    startActivity(new Intent(this, ShowPostInfoActivity.class).putExtra("postId", postId));
            }
        });


        refreshLayout.setOnPullRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onPullDownEnable(boolean enable) {
                RefreshListenerUtil.setRefreshEnabled(this, enable);
            }

            @Override
            public void onPullDown(int downDistance) {
                // Drags shorter than 150 px first reverse the header animation to its minimum.
                // Every drag then sets the progress to distance / 1000, so a 300 px drag gives
                // 0.3.
                if (150 > downDistance) {
                    refreshHeader.reverseMinProgress();
                }
                refreshHeader.getAnimationView().setProgress(downDistance / 1000.0f);
            }

            @Override
            public void onRefresh() {
                refreshCommentList();
            }

        });

        refreshLayout.setOnPushLoadMoreListener(CommentLoadMoreListener.INSTANCE);


    }

    /**
     * Creates the scroll-aware WebView, puts it in the frame, and loads the bundled page with the
     * JavaScript bridge attached. The client's onPageFinished starts the first data fetch.
     */
    private void initWebView() {
        webView = new WebViewScroll(this, refreshLayout);
        // Stays hidden until the first onPageFinished, so a half-rendered page is never shown.
        webView.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webViewFrame.addView(webView);
        WebSettings webSettings = webView.getSettings();
        // Fixes text zoom at 100 percent, so the system font scale does not change the page
        // layout.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);//设置支持javaScript脚本
        // Stops the WebView from fetching network images itself.
        webSettings.setBlockNetworkImage(true);
        // Page scripts call postMessage on the object registered under this name.
        webView.addJavascriptInterface(new JavascriptBridge(), "BFJSPostObj");
        webView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The field is null after onDestroy, so a load that finishes late does nothing.
                if (ShowCommentInfoActivity.this.webView != null) {
                    // The dark theme is applied again on every finished load, not only the first
                    // one.
                    if (DravaNorApplication.getInstance().isDarkMode(ShowCommentInfoActivity.this))
                        ShowCommentInfoActivity.this.webView.evaluateJavascript("javascript:setTheme('dark')", null);
                    if (loadCount == 0) {
                        ShowCommentInfoActivity.this.webView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        loadCount++;
                        // List mode: the list starts at the requested page, the bottom margin is
                        // removed, and the list is fetched. For example, pageCount 3 fetches page
                        // 3, which renderComment then renders with getComment.
                        if (pageCount != -1) {
                            pageNumber = pageCount;
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
                            params.bottomMargin = 0;
                            refreshLayout.setLayoutParams(params);
                            refreshCommentList();
                        } else
                            loadCommentDetail();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler sslErrorHandler,
                                           SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

        });

        webView.loadUrl("file:///android_asset/post/index.html");

    }


    /**
     * List mode resets pageNumber to the page it opened at (pageCount) and fetches it again.
     * Detail mode resets pageNumber to 1 and fetches the comment again. The refresh spinner is
     * stopped at once rather than when the reply arrives.
     */
    void refreshCommentList() {
        // The reply is not awaited: the header animation starts, the footer is shown again and the
        // spinner is cleared before the request goes out.
        refreshHeader.startAnim();
        refreshFooter.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(false);
        if (pageCount != -1) {
            pageNumber = pageCount;
            loadCommentList(order);
        } else {
            pageNumber = 1;
            loadCommentDetail();
        }
    }


    private long lastClickTime = 0;


    /**
     * Allows at most one action per second across every caller. lastClickTime moves only when a
     * tap is allowed, so taps at 5000, 5600 and 6100 ms are allowed, rejected and allowed.
     */
    private boolean isClickAllowed() {
        boolean isClickAllowed = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > 1000) {
            isClickAllowed = true;
            lastClickTime = currentTime;
        }
        return isClickAllowed;
    }


    /**
     * Object that the page's scripts call. Calls arrive on a WebView background thread, so most
     * cases that touch views hand their work to runOnUiThread.
     */
    public class JavascriptBridge {

        /**
         * Parses the message and dispatches on its "type" field. A message without "type", or with
         * an unknown type, is ignored. Malformed JSON, or a required field that is missing, is
         * printed and the rest of that case is skipped.
         */
        @JavascriptInterface
        public void postMessage(final String json) {
            if (DravaNorApplication.isDebug)
                System.out.println("json=" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("type")) {
                    switch (jsonObject.getString("type")) {
                        case "httpClient":
                            // Only "get" and "post" are handled. Any other request_type sends
                            // nothing.
                            if ("get".equals(jsonObject.getString("request_type")))
                                sendGetRequest(jsonObject);
                            else if ("post".equals(jsonObject.getString("request_type")))
                                sendPostRequest(jsonObject);
                            break;
                        case "manageOpen":
                        // manageOpen and scrollOff both lock the WebView's scrolling, and scrollOn
                        // and manageClose unlock it.
                        case "scrollOff":
                            if (webView != null)
                                webView.setCanScroll(false);
                            break;
                        case "scrollOn":
                        case "manageClose":
                            if (webView != null)
                                webView.setCanScroll(true);
                            break;
                        // The page sends data.arrayImgs, the image URLs, and data.index, the image
                        // to open first. Both go to the image viewer.
                        case "openIMG":
                            if (isClickAllowed()) {
                                JSONObject arg = jsonObject.getJSONObject("data");
                                JSONArray arrayImgs = arg.getJSONArray("arrayImgs");
                                List<String> arrayImgsList = new ArrayList<>();
                                for (int i = 0; i < arrayImgs.length(); i++) {
                                    arrayImgsList.add(arrayImgs.getString(i));
                                }

                                showImageViewer(arrayImgsList, arg.getInt("index"));
                            }
                            break;
                        case "jumpUser":
                            UserBean user = JSON.parseObject(jsonObject.getJSONObject("user").toString(), UserBean.class);
                            // The "user" object is parsed into a UserBean, and its id is passed
                            // along with request code 300.
                            LoginNavigator.showLoginForUserForResult(ShowCommentInfoActivity.this, user.getId(), 300);
                            break;
                        case "jumpForum":
                            jumpToForum(jsonObject.getString("id"));
                            break;
                        case "reply":
                            if (isClickAllowed())
                                runOnUiThread(() -> openSendDialog(jsonObject));
                            break;
                        // experience_id, experience, days and disable_talk_log_id are optional and
                        // default to "" or 0. comment_id, remark and type are required, and if any
                        // of them is missing the JSONException stops the request.
                        case "commentAdvOperate":
                            JSONObject params = jsonObject.getJSONObject("params");
                            String experienceId = "",disableTalkLogId = "";
                            int experience = 0, days = 0;
                            if (params.has("experience_id")) {
                                experienceId = params.getString("experience_id");
                            }
                            if (params.has("experience")) {
                                experience = params.getInt("experience");
                            }
                            if (params.has("days")) {
                                days = params.getInt("days");
                            }
                            if (params.has("disable_talk_log_id")) {
                                disableTalkLogId = params.getString("disable_talk_log_id");
                            }
                            submitCommentAdvOperate(params.getString("comment_id"), params.getString("remark"), params.getInt("type"), days, experience, experienceId, disableTalkLogId
                            );
                            break;
                        case "managelog":
                            JSONObject logParams = jsonObject.getJSONObject("params");
                            // The log type and id come from the page, and the reply opens the
                            // manager log dialog.
                            fetchOperateLog(logParams.getInt("type"), logParams.getString("id"));
                            break;
                        case "report":
                            Intent intentReport = new Intent();
                            intentReport.putExtra("id", jsonObject.getString("id"));
                            // The report screen receives the comment id and the type string "2".
                            intentReport.putExtra("type", "2");
                            intentReport.setClass(ShowCommentInfoActivity.this, ReportActivity.class);
                            startActivity(intentReport);
                            break;
                        case "order":
                            runOnUiThread(() -> changeCommentOrder(jsonObject));
                            break;
                        case "sendA":
                            if (webView != null) {
                                String link = jsonObject.getString("url");
                                runOnUiThread(() -> webView.handleUrl(link, ShowCommentInfoActivity.this));
                            }
                            break;
                        case "replyMenu":
                            // Opens the comment menu. Position -1 copies "cid:" plus the content.
                            // Positions 2 and 4 leave the JavaScript callback to
                            // handleCommentMenu, which passes it the content. Every other
                            // position, and cancelling the dialog, calls the callback with an
                            // empty string.
                            runOnUiThread(() -> {
                            CommentManagerDialog commentManagerDialog = new CommentManagerDialog(ShowCommentInfoActivity.this, getWindowManager().getDefaultDisplay(), jsonObject);
                            commentManagerDialog.setItemClickListener((postion, content) -> {
                                if (postion == -1) {
                                    if (JsonHelpersKt.copyToClipboard("cid:" + content)) {
                                        showToast("已复制评论ID");
                                    } else {
                                        showToast("您的手机暂时不支持该功能");
                                    }
                                } else {
                                    handleCommentMenu(postion, content, commentManagerDialog.getCallBack());
                                    if (postion != 2 && postion != 4)
                                        runOnUiThread(() -> webView.loadUrl("javascript:" + commentManagerDialog.getCallBack() + "('')"));
                                }
                                commentManagerDialog.dismiss();
                            });
                            commentManagerDialog.show();
                            commentManagerDialog.setOnCancelListener(dialog -> runOnUiThread(() -> webView.loadUrl("javascript:" + commentManagerDialog.getCallBack() + "('')")));
                            });
                            break;

                        // Confirming the dialog calls the page callback with 1, and cancelling it
                        // calls the callback with 0.
                        case "alertConfirm":
                            String message = jsonObject.getString("message");
                            runOnUiThread(() -> {
                            MessageCustomDialog messageCustomDialog = new MessageCustomDialog(
                                    ShowCommentInfoActivity.this,
                                    getWindowManager().getDefaultDisplay(),
                                    message,
                                    () -> runOnUiThread(() -> callSuccessCallback(jsonObject))
                            );
                            messageCustomDialog.setOnCancelListener(() -> runOnUiThread(() -> callFailureCallback(jsonObject)));
                            messageCustomDialog.show();
                            });
                            break;
                        case "closeView":
                            // With closeType 1, a broadcast carrying the launching intent's
                            // "postion" extra (-1 if absent) is sent before finishing. Any other
                            // closeType just finishes.
                            if (jsonObject.getInt("closeType") == 1) {
                                Intent intent = new Intent("cn.dravanor.froum.usercomment").putExtra("postion", getIntent().getIntExtra("postion", -1));
                                sendBroadcast(intent);
                            }
                            finish();
                            break;
                        case "checkTaskStatus":
                            // Passes the page's taskType to sendTaskReward with 0 as the second
                            // argument.
                            ToastUtilV2Kt.sendTaskReward(jsonObject.getInt("taskType"), 0);
                            break;
                    }
                }


            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }

        private void openSendDialog(JSONObject jsonObject) {
            showSendCommentDialog(jsonObject);
        }

        /**
         * The page's key "-id" maps to "id-desc" and every other key to "id-asc". For example,
         * "id" gives "id-asc". The list is then fetched again from its starting page.
         */
        private void changeCommentOrder(JSONObject jsonObject) {
            try {
                order = jsonObject.getString("key");
                if (order.equals("-id"))
                    order = "id-desc";
                else
                    order = "id-asc";
                refreshCommentList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Calls the JavaScript function named by "callback" with 1. callFailureCallback below
         * passes 0.
         */
        private void callSuccessCallback(JSONObject jsonObject) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(1)", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void callFailureCallback(JSONObject jsonObject) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(0)", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 跳转到论坛首页
     */
    private void jumpToForum(String froumId) {
        if (froumId != null && !"".equals(froumId)) {
            Intent intent1 = new Intent();
            intent1.putExtra("froumId", froumId);
            intent1.setClass(this, ForumHomeActivityKT.class);
            DravaNorApplication.getInstance().setCommId(froumId);
            startActivityForResult(intent1, 100);
        }
    }

    /**
     * Sends the signed JSON body from buildRequestBody. With "path", the URL is path?get_params,
     * so path "/x" with {a:1,b:2} gives "/x?a=1&b=2". Without it, the URL is the method query.
     */
    private void sendPostRequest(final JSONObject jsonObject) throws JSONException {
        String body = buildRequestBody(jsonObject);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/vnd.api+json; charset=utf-8"), body);

        StringBuilder params = new StringBuilder();
        String path = "";
        if (jsonObject.has("path")) {
            int i = 0;
            JSONObject getParams = jsonObject.getJSONObject("get_params");
            Iterator<String> keys = getParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (i > 0) {
                    params.append("&");
                }
                params.append(key);
                params.append("=");
                params.append(getParams.getString(key));
                i++;
            }
            path = jsonObject.getString("path") + "?" + params;

        } else {
            path = "/client/android?method=" + jsonObject.getString("method");
        }

        // This activity is passed as the tag, which is the same object onDestroy gives to
        // cancelByTag.
        OkHttpWrapper.postWithTag(
                getString(R.string.BF_HTTP) + path,
                requestBody, this, new CommentInfoJsonResponseHandler(this, jsonObject));
    }

    /**
     * Builds the query the same way for "path" requests. Otherwise each params entry is appended
     * with a leading "&", so method getX with {id:5} gives "/client/android?method=getX&id=5". ts,
     * rid, device_number and sign are appended last.
     */
    private void sendGetRequest(final JSONObject jsonObject) throws JSONException {
        StringBuilder params = new StringBuilder();
        String path = "";
        if (jsonObject.has("path")) {
            JSONObject getParams = jsonObject.getJSONObject("get_params");

            int i = 0;
            Iterator<String> keys = getParams.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (i > 0) {
                    params.append("&");
                }
                params.append(key);
                params.append("=");
                params.append(getParams.getString(key));
                i++;
            }

            path = jsonObject.getString("path") + "?" + params;
        } else {
            try {
                JSONObject getParams = jsonObject.getJSONObject("params");
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    params.append("&");
                    params.append(key);
                    params.append("=");
                    params.append(getParams.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The params are added after method=..., so an empty or missing params object leaves
            // just the method in the query.
            path = "/client/android?method=" + jsonObject.getString("method") + params;
        }

        // ts is in seconds and rid is milliseconds plus a random number. The same pair goes into
        // buildRequestSign, so the signature matches the URL.
        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        SharedPreferences sharedPreferences = this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
        // Reads the stored device number, which is "" when none has been saved.
        String deviceNumber = sharedPreferences.getString("device_number", "");
        String sign = buildRequestSign(jsonObject, time, rid);

        OkHttpWrapper.get2(
                getString(R.string.BF_HTTP) + path + "&ts=" + time
                        + "&rid=" + rid + "&device_number=" + deviceNumber
                        + "&sign=" + sign,
                new CommentJsonCallback(this, jsonObject));
    }


    private void showImageViewer(List<String> imgUrlList, int defaultNumber) {
        Intent intent = new Intent();
        intent.setClass(this, ShowImageActivity.class);
        // The cast succeeds because the only caller builds an ArrayList.
        intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) imgUrlList);
        intent.putExtra("defaultNum", defaultNumber);
        startActivity(intent);
    }


    /**
     * Tells the page about the viewer through setShowStatus. A logged-in user's id, avatar,
     * nickname and manager type are sent, or userid "-1" when logged out, along with the
     * picture-quality flag and the list-mode banner flag.
     */
    private void sendPageInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            // A stored picquality above 1 is sent as 1, and 0 or 1 is sent as 0.
            boolean isOriginal = getSharedPreferences("BFData", Context.MODE_PRIVATE).getInt("picquality", 0) > 1;
            if (DravaNorApplication.isLoggedIn()) {
                User user = DravaNorApplication.getInstance().getCurrentUser();
                // If the session reports logged in but has no user object, the user fields are
                // left out, while picquality and formuid are still sent.
                if (user != null) {
                    jsonObject.put("userid", user.getUserId());
                    jsonObject.put("avatar", user.getHeadUrl());
                    jsonObject.put("nickname", user.getName());
                    jsonObject.put("manager_type", managerType);
                }
                jsonObject.put("picquality", isOriginal ? 1 : 0);
                // formuid is the number -1 when logged in and the string "-1" when logged out.
                jsonObject.put("formuid", -1);
            } else {
                jsonObject.put("userid", String.valueOf(-1));
                jsonObject.put("picquality", isOriginal ? 1 : 0);
                jsonObject.put("formuid", String.valueOf(-1));
            }

            // List mode adds isHiddenBottomBanner, which matches the bottom margin being removed
            // in onPageFinished.
            if (pageCount != -1) {
                jsonObject.put("isHiddenBottomBanner", "1");
            }

            if (webView == null)
                return;
            runOnUiThread(() -> webView.evaluateJavascript("javascript:setShowStatus(" + jsonObject + ")", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects key=value strings from get_params for "path" requests, or from params plus
     * method=... otherwise. Then device_number=... is added, even when empty. Returns "" if a
     * needed field is missing.
     */
    private String buildRequestSign(final JSONObject jsonObject,
                                    long time, long rid) {
        try {
            List<String> signParams = new ArrayList<>();
            if (jsonObject.has("path")) {
                JSONObject params = jsonObject.getJSONObject("get_params");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    signParams.add(key + "=" + params.get(key));
                }
            } else {
                JSONObject getParams = jsonObject.getJSONObject("params");
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    signParams.add(key + "=" + getParams.get(key));
                }
                signParams.add("method=" + jsonObject.getString("method"));
            }
            SharedPreferences sharedPreferences = this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            String deviceNumber = sharedPreferences.getString("device_number", "");
            signParams.add("device_number=" + deviceNumber);
            return OkHttpWrapper.computeSign(signParams, time, rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Builds the POST body and its signature together, so each signed field is also a body field.
     * access_token, ts, rid and sign go into the body without being added to the signed list.
     */
    private String buildRequestBody(final JSONObject jsonObject) {
        JSONObject body = new JSONObject();
        try {
            List<String> signParams = new ArrayList<>();
            if (jsonObject.has("path")) {
                JSONObject getParams = jsonObject.getJSONObject("get_params");
                Iterator<String> keys = getParams.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // In path mode, get_params go in first and post_params second. For a key
                    // present in both, the body keeps the post value, but both strings stay in the
                    // signed list: get a=1 and post a=2 give body a=2 and sign over "a=1" and
                    // "a=2".
                    signParams.add(key + "=" + getParams.get(key));
                    body.put(key, getParams.get(key));
                }
                JSONObject postParams = jsonObject.optJSONObject("post_params");
                // A missing post_params is treated as an empty object, so a GET-style path request
                // can still be posted.
                if (postParams == null) postParams = new JSONObject();
                Iterator<String> postKeys = postParams.keys();
                while (postKeys.hasNext()) {
                    String key = postKeys.next();
                    signParams.add(key + "=" + postParams.get(key));
                    body.put(key, postParams.get(key));
                }
            } else {
                JSONObject params = jsonObject.getJSONObject("params");
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    signParams.add(key + "=" + params.get(key));
                    body.put(key, params.get(key));
                }
                signParams.add("method=" + jsonObject.getString("method"));
            }
            SharedPreferences sharedPreferences = this.getSharedPreferences("BF_DATE", Context.MODE_PRIVATE);
            // device_number is signed and sent only when a value is stored, unlike the GET
            // signature, which always includes it.
            if (!"".equals(sharedPreferences.getString("device_number", ""))) {
                signParams.add("device_number=" + sharedPreferences.getString("device_number", ""));
                body.put("device_number", sharedPreferences.getString("device_number", ""));
            }
            if (DravaNorApplication.isLoggedIn()) {
                body.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            }
            long time = System.currentTimeMillis() / 1000;
            body.put("ts", time);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            body.put("rid", rid);
            body.put("sign", OkHttpWrapper.computeSign(signParams, time, rid));
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON failure the body is "", and sendPostRequest still sends it.
            return "";
        }
        return body.toString();
    }


    /**
     * 0 inserts a top-level comment, 1 inserts a reply, and 10 replaces a comment's replies. Any
     * other type is ignored.
     */
    private void insertCommentToWeb(int commentType, JSONObject comment) {

        if (commentType == 0) {
            webView.evaluateJavascript("javascript:insertComment(" + comment + ")", null);
        } else if (commentType == 1) {
            webView.evaluateJavascript("javascript:insertReply(" + comment + ")", null);
        } else if (commentType == 10) {
            webView.evaluateJavascript("javascript:replaceCommentReply(" + comment + ")", null);
        }
    }

    /**
     * Does nothing once the WebView is destroyed. Otherwise the comment is inserted on the UI
     * thread and sendTaskType5 is called.
     */
    public void notifyCommentInserted(int commentType, JSONObject comment) {
        if (webView != null) {
            runOnUiThread(() -> insertCommentToWeb(commentType, comment));
            ToastUtilV2Kt.sendTaskType5();
        }
    }


    /**
     * The page the list opened at (pageCount) replaces the rendered list through getComment, and
     * later pages append through pushComment. The floor count is requested again after either.
     */
    private void renderComment(JSONObject jsonObject) {
        // Sends the viewer state first, so the page has the user fields before the list renders.
        sendPageInfo();
        if (pageNumber > pageCount) {
            webView.evaluateJavascript("javascript:pushComment(" + jsonObject + ")", null);
        } else {
            webView.evaluateJavascript("javascript:getComment(" + jsonObject + ")", null);
        }
        webView.evaluateJavascript("javascript:getFloorCount()", null);
    }

    /**
     * Fetches one list page of 25 with replies included. The signed list and the URL carry the
     * same post_id, page, limit, method, get_comment_replies and, when set, order and user_id. For
     * example, page 2 gives "&page=2&limit=25".
     */
    private void loadCommentList(String order) {
        this.order = order;
        List<String> signParams = new ArrayList<>();
        String userIdQuery = "";
        // The user filter applies only in the see-landlord mode and only with a non-empty post
        // author id.
        if (seeLandlord && postUserId != null && !postUserId.isEmpty()) {
            signParams.add("user_id=" + postUserId);
            userIdQuery = "&user_id=" + postUserId;
        }

        signParams.add("post_id=" + postId);
        signParams.add("page=" + pageNumber);
        signParams.add("limit=" + 25);
        signParams.add("method=" + "getPostCommentList");
        signParams.add("get_comment_replies=1");

        String orderQuery = "";
        // An empty order is left out of both the signature and the URL.
        if (!"".equals(this.order)) {
            signParams.add("order=" + this.order);
            orderQuery = "&order=" + this.order;
        }

        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String sign = OkHttpWrapper.computeSign(signParams, time, rid);

        System.out.println(getString(R.string.BF_HTTP) + "/client/android?method=getPostCommentList&page=" +
                pageNumber + "&limit=25&post_id=" + postId + "&ts=" + time + "&rid=" + rid + orderQuery + "&get_comment_replies=1" + userIdQuery + "&sign=" + sign);

        OkHttpWrapper.get2(getString(R.string.BF_HTTP) +
                        "/client/android?method=getPostCommentList&page=" +
                        this.pageNumber + "&limit=25&post_id=" + postId + "&ts=" + time + "&rid=" + rid + orderQuery + "&get_comment_replies=1" + userIdQuery + "&sign=" + sign,
                new CommentInfoResponseCallback(this));
    }

    /**
     * Fetches the single comment named by commentId, signing only comment_id and method.
     */
    private void loadCommentDetail() {
        List<String> signParams = new ArrayList<>();

        signParams.add("comment_id=" + commentId);
        signParams.add("method=" + "getCommentDetail");

        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String sign = OkHttpWrapper.computeSign(signParams, time, rid);

        OkHttpWrapper.get2(getString(R.string.BF_HTTP) +
                        "/client/android?method=getCommentDetail&comment_id=" +
                        this.commentId + "&ts=" + time + "&rid=" + rid +
                        "&sign=" + sign,
                new ShowCommentInfoResponseHandler(this));
    }

    /**
     * onResume and onStop call these two page functions to resume or block video playback.
     */
    private void callRestoreVideo() {
        webView.evaluateJavascript("javascript:restoreVideo()", null);
    }

    private void callBlockVideo() {
        webView.evaluateJavascript("javascript:blockVideo()", null);
    }

    /**
     * Calls the page function named by callbackData's "callback", with the reply JSON as its
     * argument. A missing "callback" field is printed and nothing is called.
     */
    private void callJsCallback(JSONObject callbackData, JSONObject jsonObject) {
        if (webView != null)
            try {
                webView.evaluateJavascript("javascript:" + callbackData.getString("callback")
                        + "(" + jsonObject + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    private void callGetReply(JSONObject jsonObject) {
        webView.evaluateJavascript("javascript:getReply(" + jsonObject + ")", null);
    }

    /**
     * Renders a detail reply. On success, the first element of "data" supplies postId,
     * primaryCommentId and commentId, the look-post button may be shown, and the page gets the
     * user state and then the whole reply through getReply.
     */
    private void initCommentTop(String response) {
        if (DravaNorApplication.isDebug)
            System.out.println("initCommentTop：" + response);
        try {
            if (webView == null)
                return;

            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty "data" array throws here. The catch prints it and neither the reply nor
                // the empty layout is shown.
                JSONObject comment = jsonArray.getJSONObject(0);
                postId = comment.getString("post_id");
                primaryCommentId = comment.getString("to_primary_comment_id");
                titleView.setText("评论详情");
                if (postId != null && !"".equals(postId) && postInfoFlag != 1) {
                    lookPostButton.setVisibility(View.VISIBLE);
                }
                commentId = comment.getString("id");
                sendPageInfo();
                runOnUiThread(() -> callGetReply(jsonObject));
                emptyLayout.setVisibility(View.GONE);

            } else if (jsonObject.has("errors")) {
                JSONObject errorMessage = jsonObject.getJSONObject("errors");
                // Error code 401 also starts an asynchronous logout. Every error shows its title
                // and the empty layout.
                if (errorMessage.getInt("code") == 401)
                    DravaNorApplication.getInstance().logoutAsync(this);
                ToastUtilV2Kt.showToastText(ShowCommentInfoActivity.this, errorMessage.getString("title"));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // The placeholder layout is hidden on every outcome, including the early return when
            // the WebView is gone.
            defaultLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Renders a list reply on the UI thread. A reply that contains "errors" renders nothing.
     */
    private void handleCommentList(String response) {
        try {
            if (response == null || webView == null)
                return;
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                runOnUiThread(() -> renderComment(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Load-more is stopped and the placeholder is hidden even for a null reply, an error
            // reply or a destroyed WebView, so the footer never keeps spinning.
            refreshLayout.setLoadMore(false);
            defaultLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen again, because another instance's onCreate may have replaced
        // current while this one was in the background.
        current = this;
        if (webView != null)
            runOnUiThread(() -> callRestoreVideo());
    }

    @Override
    protected void onStop() {
        if (webView != null)
            runOnUiThread(() -> callBlockVideo());
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first. Request codes 2000 and 2100 then pass
        // their data into the send and edit dialogs' inputAtUser.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                if (data != null)
                    sendCommentDialog.inputAtUser(data);
                break;
            case 2100:
                if (data != null)
                    editCommentDialog.inputAtUser(data);
                break;
        }
    }

    /**
     * Needs a logged-in user and a known postId. The dialog opens at once, replying to the id and
     * nickname sent by the page, and the isAllowComment reply later configures the dialog or
     * closes it through checkCommentPermission.
     */
    private void showSendCommentDialog(final JSONObject jsonObject) {

        if (!DravaNorApplication.isLoggedIn()) {
            LoginNavigator.showLogin(this);
            return;
        }

        if (postId == null)
            return;

        List<String> list = new ArrayList<>();
        list.add("post_id=" + postId);
        list.add("comment_id=" + commentId);
        list.add("method=" + "isAllowComment");

        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        // Signs post_id, comment_id and method, which are the same values placed in the query
        // below.
        String sign = OkHttpWrapper.computeSign(list, time, rid);
        sendCommentDialog = new SendCommentDialog(ShowCommentInfoActivity.this, getWindowManager().getDefaultDisplay(), 1, null);
        sendCommentDialog.show();
        sendCommentDialog.setOnCancelListener(this::onSendDialogCancel);
        try {
            sendCommentDialog.setCommentId(jsonObject.getString("id"));
            sendCommentDialog.setUserName(jsonObject.getString("nickname"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpWrapper.get2(getString(R.string.BF_HTTP)
                        + "/client/android?method=isAllowComment&post_id=" + postId
                        + "&comment_id=" + commentId
                        + "&ts=" + time + "&rid=" + rid + "&sign=" + sign,
                new CommentInfoRefreshHandler(this));
    }

    private void onSendDialogCancel(DialogInterface dialog) {
        sendCommentDialog.closed();
    }


    /**
     * JSONObject.quote turns the content into an escaped JavaScript string literal, so a"b is
     * passed as "a\"b".
     */
    private void callJsFunction(String callback, String content) {
        webView.loadUrl("javascript:" + callback + "(" + JSONObject.quote(content) + ")");
    }

    /**
     * Every argument, including the "" and 0 defaults, is both signed and put in the JSON body,
     * then the body is posted. The reply goes to onCommentAdvOperateResponse.
     */
    private void submitCommentAdvOperate(String commentId, String remark,
                                         int type, int days, int experience, String experienceId, String disableTalkLogId) {

        JSONObject jsonObject = new JSONObject();

        List<String> list = new ArrayList<>();
        try {
            list.add("comment_id=" + commentId);
            jsonObject.put("comment_id", commentId);
            list.add("remark=" + remark);
            jsonObject.put("remark", remark);
            list.add("type=" + type);
            jsonObject.put("type", type);
            list.add("days=" + days);
            jsonObject.put("days", days);
            list.add("experience=" + experience);
            jsonObject.put("experience", experience);
            list.add("experience_id=" + experienceId);
            jsonObject.put("experience_id", experienceId);
            list.add("disable_talk_log_id=" + disableTalkLogId);
            jsonObject.put("disable_talk_log_id", disableTalkLogId);
            // method is signed but not put in the body. The URL query carries it instead.
            list.add("method=" + "commentAdvOperate");

            long time = System.currentTimeMillis() / 1000;
            jsonObject.put("ts", time);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            String sign = OkHttpWrapper.computeSign(list, time, rid);
            jsonObject.put("rid", rid);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpWrapper.postJson(
                getString(R.string.BF_HTTP) + "/client/android?method=commentAdvOperate",
                jsonObject, this, new CommentStatusCallback(this));
    }

    private void callJsCallbackWithData(JSONObject callbackData, JSONObject data) {
        if (webView != null)
            try {
                webView.evaluateJavascript("javascript:" + callbackData.getString("callback") + "(" + data + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * The reward banner appears only when the launch intent has "isTask" set to true. The page
     * callback receives the parsed reply whether or not it contains errors.
     */
    private void handleTaskResponse(JSONObject callbackData, String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            if (!dataObject.has("errors")) {
                if (this.getIntent().getBooleanExtra("isTask", false) != false) {
                    showTaskReward(dataObject.getJSONArray("data").getJSONObject(0));
                }

            } else {
                JSONObject errorMessage = dataObject.getJSONObject("errors");
                if (errorMessage.getInt("code") == 401)
                    DravaNorApplication.getInstance().logoutAsync(this);
                ToastUtilV2Kt.showToastText(ShowCommentInfoActivity.this, errorMessage.getString("title"));
            }
            runOnUiThread(() -> callJsCallbackWithData(callbackData, dataObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 copies the content, 1 opens the edit dialog for the comment JSON in the content, 2 and 4
     * pass the content to the page callback, and 3 opens the report screen under the click
     * throttle. Other positions do nothing.
     */
    private void handleCommentMenu(int postion, String content, String callBack) {
        switch (postion) {
            case 0:
                if (JsonHelpersKt.copyToClipboard(content))
                    showToast("已复制");
                else
                    showToast("您的手机暂时不支持该功能");
                break;
            case 1:
                runOnUiThread(() -> handleCommentReplyTarget(content));
                break;
            case 2:
            case 4:
                runOnUiThread(() -> callJsFunction(callBack, content));
                break;
            case 3:
                if (isClickAllowed()) {
                    startActivity(new Intent(this, ReportActivity.class).putExtra("id", content).putExtra("type", "2"));
                }
                break;
        }
    }

    private void handleCommentReplyTarget(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A to_primary_comment_id that is present and neither "" nor "0" opens edit type 1. A
            // missing, empty or "0" value opens edit type 2.
            if (jsonObject.has("to_primary_comment_id") && !"".equals(jsonObject.getString("to_primary_comment_id"))
                    && !"0".equals(jsonObject.getString("to_primary_comment_id"))) {
                showEditCommentDialog(jsonObject, 1);
            } else {
                showEditCommentDialog(jsonObject, 2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the comment into a UserComment and creates a new edit dialog for it. The dialog is
     * kept in the field so onActivityResult and onDestroy can reach it.
     */
    private void showEditCommentDialog(JSONObject comment, final int editType) {
        UserComment userComment = JSON.parseObject(comment.toString(), UserComment.class);
        editCommentDialog = new EditCommentDialog(ShowCommentInfoActivity.this, getWindowManager().getDefaultDisplay(), editType);
        editCommentDialog.show();
        editCommentDialog.setCanceledOnTouchOutside(true);
        editCommentDialog.setCommentId(userComment.getId());
        // Uses the reply target's nickname, or "" when there is no target user.
        if (userComment.getToUser() != null) {
            editCommentDialog.setUserName(userComment.getToUser().getNickname());
        } else {
            editCommentDialog.setUserName("");
        }
        editCommentDialog.setUserComment(userComment);
        editCommentDialog.setPostId(userComment.getPost_id());
        editCommentDialog.setIsFromShowCommt(1);
    }


    /**
     * Public entry for replies to requests made through the bridge. handleCallbackResponse passes
     * the reply to the page and reports any error.
     */
    public void onCallbackResponse(JSONObject callbackData, String response) {
        handleCallbackResponse(callbackData, response);
    }


    /**
     * The page callback always receives the parsed reply, errors included. Error 401 logs out and
     * shows a toast, 1101 shows a one-button dialog with the error title, and any other code shows
     * a toast.
     */
    private void handleCallbackResponse(JSONObject callbackData, String response) {
        try {
            JSONObject dataObject = new JSONObject(response);
            runOnUiThread(() -> callJsCallback(callbackData, dataObject));
            if (dataObject.has("errors")) {
                JSONObject errorMessage = dataObject.getJSONObject("errors");
                if (errorMessage.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                    ToastUtilV2Kt.showToastText(ShowCommentInfoActivity.this, errorMessage.getString("title"));
                } else if (errorMessage.getInt("code") == 1101) {
                    OneBtnDialogFragment dialogFragment = new OneBtnDialogFragment();
                    dialogFragment.show(errorMessage.getString("title"), "确定", getSupportFragmentManager());
                    dialogFragment.setClickBtnListener(dialogFragment::dismiss);
                } else {
                    runOnUiThread(() -> showErrorToast(errorMessage));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showErrorToast(JSONObject errorMessage) {
        try {
            ToastUtilV2Kt.showToastText(this, errorMessage.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Public entry for isAllowComment replies.
     */
    public void onCommentPermissionResponse(String response) {
        // 1、验证权限
        checkCommentPermission(response);

    }

    /**
     * Depends on showSendCommentDialog having created the dialog before the request went out. On
     * success the dialog is switched to comment type 1 for this post. On error it is closed and
     * dismissed before the error is reported.
     */
    private void checkCommentPermission(String response) {
        if (DravaNorApplication.isDebug)
            System.out.println("验证评论权限" + response);
        try {
            JSONObject jsonObject1 = new JSONObject(response);
            if (!jsonObject1.has("errors")) {
                sendCommentDialog.setCommentType(1);
                sendCommentDialog.setPostId(postId);
            } else {
                sendCommentDialog.closed();
                sendCommentDialog.dismiss();
                jsonObject1 = jsonObject1.getJSONObject("errors");
                // The 401, 1101 and other-code branches match handleCallbackResponse.
                if (jsonObject1.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(this);
                    ToastUtilV2Kt.showToastText(this, jsonObject1.getString("title"));
                } else if (jsonObject1.getInt("code") == 1101) {
                    OneBtnDialogFragment dialogFragment = new OneBtnDialogFragment();
                    dialogFragment.show(jsonObject1.getString("title"), "确定", getSupportFragmentManager());
                    dialogFragment.setClickBtnListener(() -> {
                        dialogFragment.dismiss();
                    });
                } else {
                    ToastUtilV2Kt.showToastText(this, jsonObject1.getString("title"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry for task replies, which handleTaskResponse processes.
     */
    public void onTaskResponse(JSONObject callbackData, String response) {
        handleTaskResponse(callbackData, response);
    }


    /**
     * Fills the banner from the task's name, content and rewardList. Reward type 1 shows "Exp+"
     * plus the reward, so reward 10 gives "Exp+10", and type 2 shows the reward as a name. Other
     * reward types are skipped.
     */
    private void showTaskReward(JSONObject task) {
        try {
            TextView taskName = taskTipsLayout.findViewById(R.id.task_name);
            taskName.setText(task.getString("name"));
            TextView taskContent = taskTipsLayout.findViewById(R.id.task_content);
            taskContent.setText(task.getString("content"));
            RelativeLayout expRel = taskTipsLayout.findViewById(R.id.exp_rel);
            RelativeLayout pendantReward = taskTipsLayout.findViewById(R.id.pendant_reward);
            JSONArray rewardList = task.getJSONArray("rewardList");

            for (int k = 0; k < rewardList.length(); k++) {
                JSONObject object = rewardList.getJSONObject(k);
                if (object.getInt("type") == 1) {
                    expRel.setVisibility(View.VISIBLE);
                    TextView expName = expRel.findViewById(R.id.exp_name);
                    expName.setText("Exp+" + object.getString("reward"));
                } else if (object.getInt("type") == 2) {
                    pendantReward.setVisibility(View.VISIBLE);
                    TextView rewardTitle = pendantReward.findViewById(R.id.reward_name);
                    rewardTitle.setText(object.getString("reward"));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The banner is shown even if parsing failed partway, so some of its fields may keep
        // earlier values.
        taskTipsLayout.setVisibility(View.VISIBLE);
        // Waits 3000 ms, ticking every 1000 ms with empty ticks, and then starts a 1000 ms fade.
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(1000);
                taskTipsLayout.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        taskTipsLayout.setVisibility(View.GONE);
                        // Hides the banner and sets its alpha to 1, so the next showTaskReward
                        // starts fully opaque.
                        taskTipsLayout.setAlpha(1.0f);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        };
        countDownTimer.start();
    }


    /**
     * Public entry for commentAdvOperate replies.
     */
    public void onCommentAdvOperateResponse(String response) {
        handleCommentAdvOperateResult(response);
    }

    private void handleCommentAdvOperateResult(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // On success the page receives the reply through commentAdvOperateCallback and a toast
            // is shown. On error, 401 logs out and the error title is shown.
            if (!jsonObject.has("errors")) {
                runOnUiThread(() -> onCommentAdvOperateResult(jsonObject));
            } else if (jsonObject.has("errors")) {
                JSONObject errorMessage = jsonObject.getJSONObject("errors");
                if (errorMessage.getInt("code") == 401)
                    DravaNorApplication.getInstance().logoutAsync(this);

                ToastUtilV2Kt.showToastText(this, errorMessage.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCommentAdvOperateResult(JSONObject jsonObject) {
        webView.loadUrl("javascript:commentAdvOperateCallback(" + jsonObject + ")");
        ToastUtilV2Kt.showToastText(this, "设置成功");
    }


    /**
     * Public entry for comment detail replies, which initCommentTop renders.
     */
    public void onShowCommentInfo(String response) {
        initCommentTop(response);
    }

    /**
     * Public entry for list replies, which handleCommentList renders.
     */
    public void onCommentInfo(String response) {
        handleCommentList(response);
    }


    /**
     * Calls Album.tryOpen only while the send or edit dialog is showing, checking the send dialog
     * first. It runs after a permission result.
     */
    private void dismissDialogs() {
        if (sendCommentDialog != null && sendCommentDialog.isShowing()) {
            Album.tryOpen();
        } else if (editCommentDialog != null && editCommentDialog.isShowing()) {
            Album.tryOpen();
        }
    }

    /**
     * Push-to-load-more: the next page of the list is fetched and appended.
     */
    static void loadMore() {
        // Does nothing when no screen is registered. Otherwise pageNumber advances, for example
        // from 3 to 4, and that page is fetched with the current order.
        if (current != null) {
            current.pageNumber++;
            current.loadCommentList(current.order);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static field only if it still points here, so a newer screen stays registered
        // for loadMore.
        if (current == this) current = null;
        // Cancels requests tagged with this activity so their replies do not arrive after
        // teardown.
        OkHttpWrapper.cancelByTag(this);
        if (webViewFrame != null) {
            // The WebView is removed from the frame before it is destroyed.
            webViewFrame.removeAllViews();
            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearAnimation();
                webView.clearHistory();
                webView.destroy();
                // Setting the field to null makes the bridge, the client and the reply handlers
                // skip their WebView calls from here on.
                webView = null;
                System.gc();
            }
        }

        // Dialogs still open are dismissed so they are not left attached to a destroyed window.
        if (sendCommentDialog != null) {
            sendCommentDialog.dismiss();
        }

        if (editCommentDialog != null)
            editCommentDialog.dismiss();

        if (managerLogDialog != null)
            managerLogDialog.dismiss();

        super.onDestroy();

    }


    /**
     * Fetches the first 100 log entries for the given type and id. The signed fields match the
     * query, and the reply goes to onManagerLogResponse.
     */
    private void fetchOperateLog(int type, String id) {

        List<String> signParams = new ArrayList<>();
        signParams.add("id=" + id);
        signParams.add("type=" + type);
        signParams.add("page=" + 1);
        signParams.add("limit=" + 100);
        signParams.add("method=" + "getOperateLogList");

        long time = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();

        String sign = OkHttpWrapper.computeSign(signParams, time, rid);

        OkHttpWrapper.get2(getString(R.string.BF_HTTP) +
                        "/client/android?method=getOperateLogList&id=" + id + "&type=" + type
                        + "&page=" + 1 + "&limit=" + 100 + "&ts=" + time + "&rid=" + rid + "&sign=" + sign,
                new CommentDetailCallback(this));
    }

    /**
     * Public entry for operation-log replies, which showManagerLog displays.
     */
    public void onManagerLogResponse(String response) {
        showManagerLog(response);
    }

    /**
     * Each successful reply opens a new log dialog and stores it, so onDestroy can dismiss it.
     * Errors are handled the same way as in the other reply handlers: 401 logs out and the title
     * is shown.
     */
    private void showManagerLog(String response) {
        if (DravaNorApplication.isDebug)
            System.out.println("操作记录:" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (!jsonObject.has("errors")) {
                managerLogDialog = new ManagerLogDialog(this, getWindowManager().getDefaultDisplay());
                managerLogDialog.show();
                managerLogDialog.setJson(jsonObject);
            } else if (jsonObject.has("errors")) {
                JSONObject errorMessage = jsonObject.getJSONObject("errors");
                if (errorMessage.getInt("code") == 401)
                    DravaNorApplication.getInstance().logoutAsync(this);

                ToastUtilV2Kt.showToastText(this, errorMessage.getString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is handled by PermissionResultUtil, which is given dismissDialogs
        // as the callback.
        PermissionResultUtil.handlePermissionResultWithCallback(getSupportFragmentManager(), requestCode, grantResults, () -> dismissDialogs());
    }

}
