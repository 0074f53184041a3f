/*
 * Shows one web page in a WebView built at runtime and sends its in-page navigation to native
 * screens. onCreate reads the "url" extra, sets up the WebView and its clients, then loads the
 * page. Link taps reach shouldOverrideUrl and script messages reach PostMessageBridge, and both
 * lead into handleUrl, which picks the target activity from the url's path. The pending
 * file-chooser callback and the prompts live in fields so that onActivityResult and the dialog
 * callbacks can answer or clear them later. onDestroy dismisses the prompts before it tears the
 * WebView down.
 */
package cn.dravanor.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.dravanor.DravaNorApplication;
import cn.dravanor.R;
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.forum.ForumHomeActivityKT;
import cn.dravanor.db.User;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.view.MessageCustomDialog;
import cn.dravanor.view.OpenUrlDialog;

import com.airbnb.lottie.LottieAnimationView;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowWebInfoActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult compares to decide which pending callback receives the
     * picked Uri.
     */
    private final static int SINGLE_FILE_REQUEST = 1;

    public final static int FILE_CHOOSER_REQUEST = 2;
    /**
     * Pending single-Uri callback; it is answered on SINGLE_FILE_REQUEST and then cleared.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * uploadMessages is stored by openFileChooser and answered on FILE_CHOOSER_REQUEST; pageUrl is
     * the address from the launching intent and is reused by openUrlInBrowser.
     */
    public ValueCallback<Uri[]> uploadMessages;private String pageUrl;
    private View backButton;
    private TextView titleView;
    private FrameLayout container;
    private WebView webView;
    private LottieAnimationView loadingView;
    private OpenUrlDialog openUrlDialog;
    private View openBrowserButton;
    /**
     * Shared by the open-in-browser prompt and the download prompt, so while either is showing the
     * other cannot open; each dialog callback resets it to null.
     */
    private MessageCustomDialog messageDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Uri result;
        // A cancelled pick or a missing intent gives null, so the callback below is still answered
        // instead of left waiting.
        if (intent == null || resultCode != RESULT_OK) {
            result = null;
        } else {
            result = intent.getData();
        }
        if (requestCode == SINGLE_FILE_REQUEST) {
            if (null == uploadMessage)
                return;
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        } else if (requestCode == FILE_CHOOSER_REQUEST) {
            if (null == uploadMessages) {
                return;
            }
            // An empty array rather than null reports that nothing was chosen; backing out of the
            // chooser delivers new Uri[0].
            if (result != null) {
                uploadMessages.onReceiveValue(new Uri[]{result});
            } else {
                uploadMessages.onReceiveValue(new Uri[0]);
            }
            // Cleared after one delivery so a later result cannot reach a callback that has
            // already been answered.
            uploadMessages = null;
        }
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_info);
        Intent it = getIntent();
        pageUrl = it.getStringExtra("url");
        container = (FrameLayout) findViewById(R.id.web_info_container);
        openBrowserButton = findViewById(R.id.open_browser);
        // The WebView is built in code and added to the container, which lets onDestroy detach it
        // from that container before destroying it.
        webView = new WebView(this);
        backButton = findViewById(com.bilibili.lib.webcommon.R.id.back);
        titleView = findViewById(R.id.title);
        loadingView = findViewById(R.id.web_info_loading_view);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setAnimation("froum_info.json");
        loadingView.loop(true);
        loadingView.playAnimation();
        container.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setTextZoom(100);
        // Network images are blocked for every page this WebView loads.
        webSettings.setBlockNetworkImage(true);
        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> showDownloadDialog(url, userAgent, contentDisposition, mimetype, contentLength));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // Returning true tells the WebView the chooser is handled and filePathCallback
                // will be answered later from onActivityResult.
                ShowWebInfoActivity.this.openFileChooser(filePathCallback);
                return true;
            }
        });
        addJavascriptInterface();
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The loading animation runs from onCreate until a page finishes, and then the
                // title bar shows that page's document title.
                loadingView.cancelAnimation();
                loadingView.setVisibility(View.GONE);
                titleView.setText(webView.getTitle());
            }

            private void showCertExpiredToast() {
                ToastUtilV2Kt.showToastText(ShowWebInfoActivity.this, "证书失效");
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load instead of proceeding, and the user sees
                // a toast on the UI thread.
                sslErrorHandler.cancel();
                runOnUiThread(() -> showCertExpiredToast());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // The older string overload and the request overload below both route to
                // shouldOverrideUrl, so the same rules apply on every API level.
                return ShowWebInfoActivity.this.shouldOverrideUrl(webView, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(@Nullable WebView view, @Nullable WebResourceRequest request) {
                // Without a view or request there is no url to inspect, so the default behaviour
                // decides.
                if (view == null || request == null) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                String url = request.getUrl().toString();
                return shouldOverrideUrl(view, url);
            }
        });
        // Loaded only after both clients are set, so the first navigation already passes through
        // them.
        webView.loadUrl(pageUrl);
        setupListeners();
    }

    private void setupListeners() {
        backButton.setOnClickListener(this::onBackClick);
        openBrowserButton.setOnClickListener(this::showOpenInBrowserDialog);
    }

    @Override
    protected void onDestroy() {
        if (null != openUrlDialog) {
            openUrlDialog.dismiss();
            openUrlDialog = null;
        }
        if (null != messageDialog) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        if (null != container) {
            // The WebView is detached from its parent before destroy, and the cache, history, form
            // data and SSL choices of this session are cleared first.
            container.removeAllViews();
            if (webView != null) {
                ImageInterceptWebViewClient.Companion.noOp();
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
                webView.clearSslPreferences();
                webView.destroy();
                webView = null;
                System.gc();
            }
        }
        super.onDestroy();
    }

    private void openFileChooser(ValueCallback<Uri[]> filePathCallback) {

        // Stored for onActivityResult; a newer chooser request replaces any callback still
        // pending.
        this.uploadMessages = filePathCallback;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image content is offered, wrapped in a system chooser.
        i.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, i);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILE_CHOOSER_REQUEST);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showOpenInBrowserDialog(View v) {
        // While a prompt already exists, further taps do nothing.
        if (null == messageDialog) {
            messageDialog = new MessageCustomDialog(
                this, this.getWindowManager().getDefaultDisplay(),
                "确定使用浏览器打开该页面么？",
                "确定",
                () -> openUrlInBrowser(),
                () -> clearMessageDialog());
            messageDialog.show();
        }
    }

    /**
     * Maps a url to a screen. Urls accepted by UrlUtil.isDravanorUrl are dispatched on the path
     * left by stripDravanorHost, with the branches checked in order. Any other url opens in a new
     * instance of this activity: directly when the second UrlUtil host check accepts it, otherwise
     * after confirmation in an OpenUrlDialog.
     */
    private void handleUrl(String url) {
        if (UrlUtil.isDravanorUrl(url)) {
            // Matches "torch" anywhere in the url, not only at the start of the path.
            if (url.contains("torch")) {
                Intent intent_join = new Intent()
                    .putExtra("url", url)
                    .putExtra("title", "薪火计划")
                    .putExtra("isFromMain", 0)
                    .setClass(ShowWebInfoActivity.this, ShowWebInfoActivity.class);
                startActivity(intent_join);
                return;
            }
            String stripped = UrlUtil.stripDravanorHost(url);
            if (stripped.startsWith("post/")) {
                // Splitting on '/', '?' or '#' leaves the id second: "post/123?x=1" gives
                // ["post","123","x=1"], so temp[1] is "123"; "post/" gives just ["post"], so
                // nothing starts.
                String[] temp = stripped.split("[/?#]");
                if (temp.length > 1) {
                    startActivityForResult(new Intent()
                            .putExtra("postId", temp[1])
                            .setClass(this, ShowPostInfoActivity.class),
                        500);
                }
            } else if (stripped.startsWith("comment/")) {
                String[] temp = stripped.split("[/?#]");
                if (temp.length > 1) {
                    startActivity(new Intent(this, ShowCommentInfoActivity.class)
                        .putExtra("commentId", temp[1])
                        .putExtra("primary_comment_id", temp[1])
                        .putExtra("isFromMsg", 1));
                }
            } else if (stripped.startsWith("lottery")) {
                if (DravaNorApplication.isLoggedIn()) {
                    startActivityForResult(
                        new Intent(this, CurrencyWebActivity.class)
                            .putExtra("url", url)
                            .putExtra("isFromRecommend", 0),
                        900);
                } else {
                    LoginNavigator.showLogin(this);
                }
            }  else if (stripped.startsWith("forum/")) {
                String[] temp = stripped.split("[/?#]");
                if (temp.length > 1) {
                    Intent intent_froumhome = new Intent(this, ForumHomeActivityKT.class).putExtra("froumId", temp[1]);
                    // The forum id is recorded on the application object before the forum screen
                    // starts.
                    DravaNorApplication.getInstance().setCommId(temp[1]);
                    startActivityForResult(intent_froumhome, 10);
                }
            } else if (stripped.startsWith("user/")) {
                String[] temp = stripped.split("[/?#]");
                if (temp.length > 1) {
                    LoginNavigator.showLoginForUserForResult(this, temp[1], 300);
                }
            } else if (stripped.contains("invite/?code")) {
                if (DravaNorApplication.isLoggedIn()) {
                    User user = DravaNorApplication.getInstance().getCurrentUser();
                    startActivityForResult(new Intent(this, InviteInfoActivity.class)
                        .putExtra("inviteUrl",
                            getString(R.string.LOTTERY_URL) + "/activity/invite/?access_token=" + user.getToken() + "&uid=" + user.getUserId()),
                        400);
                } else {
                    LoginNavigator.showLogin(this);
                }
            } else if (stripped.startsWith("tag/")) {
                // Takes everything after the first '=': "tag/?t=a%20b" gives "a%20b", which
                // decodes to "a b"; with no '=', indexOf returns -1, so the whole path is used.
                String topic = stripped.substring(stripped.indexOf("=") + 1);
                if ("".equals(topic.trim())) {
                    Toast.makeText(ShowWebInfoActivity.this, "话题为空", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, TopicInfoActivity.class)
                        .putExtra("topic", Uri.decode(topic));
                    startActivity(intent);
                }
            } else {
                // One fixed address is handed to whichever app handles ACTION_VIEW instead of
                // opening in this screen.
                if (url.equals("http://portal.example/app")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return;
                }
                startActivity(new Intent(this, ShowWebInfoActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", "详情")
                    .putExtra("isFromMain", 1));
            }
        } else {
            // The literal text "null" is treated as an invalid address.
            if ("null".equals(url)) {
                ToastUtilV2Kt.showToastText(ShowWebInfoActivity.this, "无效地址");
            } else {
                Intent intent = new Intent(this, ShowWebInfoActivity.class).putExtra("url", url);
                if (UrlUtil.isBilibiliUrl(url)) {
                    startActivity(intent);
                } else {
                    // Only one confirmation dialog at a time; launching and dismissing both reset
                    // the field so the next link can prompt again.
                    if (null == openUrlDialog) {
                        openUrlDialog = new OpenUrlDialog(
                                ShowWebInfoActivity.this,
                                url,
                                () -> launchOpenUrlIntent(intent),
                                (dialog) -> onOpenUrlDialogDismiss(dialog));
                        openUrlDialog.show();
                    }
                }
            }
        }
    }

    private void clearMessageDialog() {
        messageDialog = null;
    }

    private void showDownloadDialog(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        if (null == messageDialog) {
            messageDialog = new MessageCustomDialog(
                this, this.getWindowManager().getDefaultDisplay(),
                "使用手机浏览器下载该文件",
                "立即下载",
                () -> downloadInBrowser(url),
                () -> cancelDownloadDialog()
            );
            messageDialog.show();
        }
    }

    private void launchOpenUrlIntent(Intent intent) {
        startActivity(intent);
        openUrlDialog = null;
    }

    private void onOpenUrlDialogDismiss(DialogInterface unused) {
        openUrlDialog = null;
    }

    private void openUrlInBrowser() {
        Uri uri = Uri.parse(pageUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        messageDialog = null;
    }

    private void downloadInBrowser(String url) {
        //跳转到外链处理
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        // After the file is handed to an external app, the page reloads.
        webView.reload();
        messageDialog = null;
    }

    private void cancelDownloadDialog() {
        // Skips the reload when the activity is already closing, for example when the dialog is
        // dismissed during finish.
        if (!isFinishing()) {
            runOnUiThread(() -> reloadPage());
        }
        messageDialog = null;
    }

    private void reloadPage() {
        webView.reload();
    }

    private void addJavascriptInterface() {
        // Page scripts reach PostMessageBridge through a global object named BFJSPostObj.
        webView.addJavascriptInterface(new PostMessageBridge(), "BFJSPostObj");
    }

    public class PostMessageBridge {
        @JavascriptInterface
        public void postMessage(String json) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.getString("type");
                if ("sendA".equals(type)) {
                    String link = jsonObject.getString("url");
                    runOnUiThread(() -> handleUrl(link));
                } else if ("post".equals(type)) {
                    Intent intent_info = new Intent();
                    intent_info.putExtra("postId", jsonObject.getString("id"));
                    intent_info.setClass(ShowWebInfoActivity.this, ShowPostInfoActivity.class);
                    startActivity(intent_info);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean shouldOverrideUrl(WebView webView, String url) {
        // The "http" prefix already covers "https".
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
            // Here torch is tested only at the start of the stripped path, unlike handleUrl's
            // contains check. Urls handled natively return true, and every other web url returns
            // false so the WebView loads it itself.
            if (UrlUtil.isDravanorUrl(url) && !UrlUtil.stripDravanorHost(url).startsWith("torch")) {
                handleUrl(url);
                return true;
            }
            return false;
        } else {
            Intent i = null;
            try {
                // Any other scheme is parsed as an intent: URI; a malformed one returns false and
                // is left to the WebView.
                i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException e) {
                return false;
            }
            // The parsed intent can resolve only by action and data to browsable activities:
            // explicit component and selector are dropped, and every URI-permission grant flag is
            // cleared.
            i.addCategory(Intent.CATEGORY_BROWSABLE);
            i.setComponent(null);
            i.setSelector(null);
            i.setFlags(i.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            try {
                startActivity(i);
                // True stops the WebView from loading the url; when no app can handle it, false
                // lets the WebView try instead.
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history and closes the screen only when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView != null && this.webView.canGoBack()) {
                this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                this.webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
