/*
 * Shows a web page from the "url" intent extra in a WebView and serves a JSON message bridge,
 * registered as BFJSPostObj, through which that page asks the app for signed proxy requests,
 * stored data, sharing, album uploads, clipboard access and navigation-bar changes. Bridge calls
 * run off the UI thread, so replies are posted with runOnUiThread and delivered as
 * "javascript:<callback>(...)" using the callback name the page sent. Fields carry state between
 * steps: pendingCallback receives album and upload results, base64Image and pendingPlatform
 * survive the storage-permission request, shareBean feeds the share menu, and layerIds lets Back
 * close page popups first.
 */
package cn.dravanor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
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
import cn.dravanor.activity.base.BaseActivity;
import cn.dravanor.activity.user.PostManagerActivity;
import cn.dravanor.beans.MenuItemIcon;
import cn.dravanor.beans.ShareBean;
import cn.dravanor.db.WebDb;
import cn.dravanor.dialog.BaseDialog;
import cn.dravanor.dialog.DialogHelper;
import cn.dravanor.dialog.DialogHost;
import cn.dravanor.dialog.MenuDialog2;
import cn.dravanor.utils.BitmapUtil;
import cn.dravanor.utils.CallbackDispatcher;
import cn.dravanor.utils.JsonHelpersKt;
import cn.dravanor.utils.DeviceAuthUtils;
import cn.dravanor.utils.ImageHelper;
import cn.dravanor.utils.ImageInterceptWebViewClient;
import cn.dravanor.utils.KeyboardHeightPopup;
import cn.dravanor.utils.LoginNavigator;
import cn.dravanor.utils.MenuItemFactory;
import cn.dravanor.utils.OkHttpWrapper;
import cn.dravanor.utils.RequestCallback;
import cn.dravanor.utils.ToastUtilV2Kt;
import cn.dravanor.utils.UrlUtil;
import cn.dravanor.utils.WebViewScroll;
import cn.dravanor.view.MyRefreshLottieHeader;
import cn.dravanor.view.OneBtnDialogFragment;
import cn.dravanor.view.RefreshFootView;
import cn.dravanor.view.RefreshLayout;
import cn.norravex.album.Album;
import cn.norravex.album.model.Image;

import com.airbnb.lottie.LottieAnimationView;
import com.bilibili.bplus.followingshare.BiliDynamicShare;
import com.bilibili.bplus.followingshare.DynamicShareListener;
import com.bilibili.bplus.followingshare.api.entity.MediaRequest;
import com.bilibili.bplus.followingshare.api.entity.Sketch;
import com.bilibili.bplus.followingshare.api.entity.SketchRequest;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.biliid.api.BiliIds;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.dd.ShadowLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RefreshLayout.RefreshListener so pull-to-refresh reloads the page, and DialogHost so
 * DialogHelper can show the share menu and keep it in the dialog field, which the menu listener
 * and onDestroy later dismiss.
 */
public class CurrencyWebActivity extends BaseActivity implements RefreshLayout.RefreshListener, DialogHost {

    private static final int DEFAULT_REQUEST_CODE = 1000;

    /**
     * Read from the "url" extra in onCreate; initWebView rewrites its fixed host prefix to the
     * base URL from getBaseUrl(1) before loading, so after that it holds the address actually
     * requested.
     */
    private String pageUrl;
    /** 当前显示页面的地址，桥只应答本站页面 */
    private volatile String shownUrl;
    /**
     * Set to 1 on the first onPageFinished only, so hiding the loading animation, sending the dark
     * theme and starting the keyboard listener happen once; reloads and later navigations leave it
     * at 1 and skip that work.
     */
    private int pageLoadState = 0; // 0=loading, 1=loaded
    /**
     * Created in initView and set to null in onDestroy; bridge replies, upload callbacks and the
     * login receiver test it for null because they can arrive after the activity is destroyed.
     */
    private WebViewScroll webView;
    private FrameLayout webContainer;
    private MyRefreshLottieHeader refreshHeader;
    private RefreshLayout refreshLayout;
    private RelativeLayout closeLayout;
    private RelativeLayout shareLayout;
    private BaseDialog dialog;
    private LottieAnimationView loadingAnimation;
    /**
     * Image payload from a "saveImage" or base64 "shareToPlatform" message; it is kept in a field
     * so it survives the storage-permission request and is cleared once the image has been
     * written.
     */
    private String base64Image;
    private ShadowLayout taskTipsLayout;
    /**
     * Blocks the share menu from starting a second share while one is starting; every callback of
     * shareListener resets it, so it clears as soon as the share SDK reports start, cancel, result
     * or error.
     */
    private boolean isSharing = false;
    /**
     * Built from intent extras in initView or replaced by the page's "share" and "showShareButton"
     * messages; the share menu, addShortcut and the image share to the bilibili case all read it,
     * so those paths expect it to be non-null.
     */
    private ShareBean shareBean;
    /**
     * Value of the "share_pic" extra; when non-empty it replaces shareBean's image each time a
     * menu item is clicked.
     */
    private String sharePicUrl;
    private String forumId;
    private RelativeLayout msgTopLayout;
    private TextView topLineView;
    private TextView titleView;
    /**
     * Time of the last accepted call to isClickAllowed, in milliseconds; it starts at 0 so the
     * first call always passes.
     */
    private long lastClickTime = 0;
    /**
     * The bridge message from the last "openAlbum" or "multiUploadImage"; its "callback" receives
     * each uploaded image location, an empty string on failure, or no argument when the album is
     * cancelled. It is read when each reply arrives, so a newer request redirects results still in
     * flight.
     */
    private JSONObject pendingCallback;
    /**
     * Target of a pending image share, using the 0 to 5 numbering listed in shareToPlatform; -1
     * means the image is only saved and a toast is shown.
     */
    private int pendingPlatform = -1;
    /**
     * Request codes passed to requestPermissions or the login screen; onRequestPermissionsResult
     * picks the follow-up step by matching them.
     */
    private final int REQUEST_LOGIN = 1500;
    private final int REQUEST_SAVE_IMAGE = 1233;
    private final int REQUEST_SHARE_IMAGE = 1236;
    /**
     * 多图选择数目
     */
    private int maxSelectCount = 1;
    /**
     * Callbacks from the share SDK for every ShareAction in this class. Start, cancel, result and
     * error all reset isSharing, so the menu accepts a new share as soon as the SDK reports
     * anything.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            isSharing = false;
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            isSharing = false;
            // Error messages containing either of these two codes get a toast that the named
            // platform is not installed; any other message is shown as it is.
            if (t.getMessage().contains("2003")) {
                ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "尚未安装" + platform.getName() + "，分享失败");
            } else if (t.getMessage().contains("2008")) {
                ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "尚未安装" + platform.getName() + "，分享失败");
            } else {
                ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, t.getMessage());
            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            isSharing = false;
            ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "已分享");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (webView != null) {
                // The page is told the share completed when the SDK reports start, not when a
                // result arrives; evaluateJavascript is posted to the UI thread because the
                // WebView must be called there.
                runOnUiThread(() -> notifyShareCompleted());
            }
            isSharing = false;
        }
    };
    /**
     * 网页中打开的弹窗id
     */
    private List<String> layerIds = new ArrayList<>();
    private LoginReceiver loginReceiver;
    /**
     * Set by "addLayer" and cleared only when "removeLayer" empties layerIds; onBackPressed
     * requires both this flag and a non-empty list before it closes a page popup.
     */
    private boolean hasLayers = false;
    /**
     * Listener for BiliDynamicShare requests; a failure is shown as a toast of the error code and
     * message, success shows a toast, and cancel does nothing.
     */
    public DynamicShareListener biliShareListener = new DynamicShareListener() {
        @Override
        public void onShareFailed(int errorCode, String msg) {
            Toast.makeText(getApplicationContext(), errorCode + " ：" + msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onShareSuccess() {
            ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "分享成功");
        }

        @Override
        public void onShareCancel() {

        }
    };

    /**
     * Registered in onCreate for the action "com.dravanor.refresh.currencyweb" and unregistered in
     * onDestroy. On each broadcast it checks the login state and only a logged-in state is passed
     * to the page; a logout broadcast produces no call.
     */
    class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (DravaNorApplication.isLoggedIn()) {
                System.out.println("javascript:appNotice_loginChanged(1)");
                CurrencyWebActivity.this.runOnUiThread(() -> notifyLoginChanged());
            }
        }

        private void notifyLoginChanged() {
            // Called through runOnUiThread from onReceive so the WebView is touched on its own
            // thread; the page function receives 1 as its only argument.
            webView.evaluateJavascript("javascript:appNotice_loginChanged(1)", null);
        }
    }

    /**
     * Receives events from the KeyboardHeightPopup started by listenKeyboardHeight. Only a shown
     * keyboard with a positive height is forwarded, so the page never receives a zero or a hide
     * event. The height is converted with pxToDip and sent as
     * {"method":"keyboardHeight","data":dp} through callDravanorH5.
     */
    private void onKeyboardHeightChanged(boolean isKeyboardShown, int keyboardHeight) {
        if (!isKeyboardShown || keyboardHeight <= 0 || webView == null) return;
        try {
            JSONObject json = new JSONObject()
                    .put("method", "keyboardHeight")
                    .put("data", DravaNorApplication.pxToDip(keyboardHeight));
            runOnUiThread(() -> callDravanorH5(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onCloseClicked(View view) {
        closeWithResult();
    }

    /**
     * The share button opens the menu only when shareBean exists, from intent extras or from a
     * page message; otherwise the tap does nothing.
     */
    private void onShareClicked(View view) {
        if (shareBean != null) {
            showShareMenu(0);
        }
    }

    /**
     * Object exposed to page scripts as BFJSPostObj by initWebView. Each message is a JSON string
     * whose "type" selects an action; many actions reply through the function named in the
     * message's "callback" field.
     */
    public class JsBridge {

        /**
         * Runs on the WebView's bridge thread, not the UI thread, which is why view work and
         * evaluateJavascript calls are wrapped in runOnUiThread. A missing required key throws
         * JSONException, which is caught at the end, so the message stops at that point after any
         * earlier side effects; an unknown type matches no case and does nothing.
         */
        @JavascriptInterface
        public void postMessage(String message) {
            // shownUrl is written by onPageStarted on the UI thread and read here on the bridge
            // thread, hence volatile; messages from a page rejected by isOwnPage are dropped with
            // no reply.
            if (!isOwnPage(shownUrl)) {
                return;
            }
            try {
                System.out.println("js=" + message);
                if (DravaNorApplication.isDebug) {
                    System.out.println("js=" + message);
                }
                JSONObject jsonObject = new JSONObject(message);
                switch (jsonObject.getString("type")) {
                    // "request_type" picks the proxy method; values other than "get" and "post"
                    // match neither branch and the page gets no callback.
                    case "httpClient":
                        //接口模拟
                        if ("get".equals(jsonObject.getString("request_type"))) {
                            sendProxyGet(jsonObject);
                        } else if ("post".equals(jsonObject.getString("request_type"))) {
                            sendProxyPost(jsonObject);
                        }
                        break;
                    // Needs the "forumId" extra; without it, or after the WebView is gone, no
                    // reply is sent and the page callback never fires.
                    case "getStore":
                        //获取缓存数据
                        if (forumId != null && webView != null) {
                            CurrencyWebActivity.this.runOnUiThread(() -> sendStoredData(jsonObject));
                        }
                        break;
                    // Throttled by isClickAllowed, so a second write within one second is dropped.
                    // The old row for the forum id is deleted before the new one is inserted,
                    // which keeps one stored value per forum; the write runs on the bridge thread.
                    case "setStore":
                        //保存缓存数据
                        if (forumId != null && isClickAllowed()) {
                            DravaNorApplication.getInstance().deleteWebData(forumId);
                            WebDb webDb = new WebDb();
                            webDb.setFid(forumId);
                            webDb.setStatus(1);
                            webDb.setData(jsonObject.getString("data"));
                            DravaNorApplication.getInstance().getWebDbDao().insert(webDb);
                        }
                        break;
                    // Builds a new shareBean from four required keys and opens the menu; a missing
                    // key throws before the bean is complete and the menu is not shown. Throttled
                    // so repeated taps within one second open one menu.
                    case "share":
                        //分享
                        if (isClickAllowed()) {
                            shareBean = new ShareBean();
                            shareBean.setShareUrl(jsonObject.getString("url"));
                            shareBean.setShareTitle(jsonObject.getString("title"));
                            shareBean.setShareImage(jsonObject.getString("picurl"));
                            shareBean.setShareContent(jsonObject.getString("description"));
                            runOnUiThread(() -> showShareMenu(0));
                        }
                        break;
                    // The album is opened with the current maxSelectCount, which stays 1 unless an
                    // earlier "multiUploadImage" changed it.
                    case "openAlbum":
                        pendingCallback = jsonObject;
                        openAlbum();
                        break;
                    // scrollOn and manageClose let the WebViewScroll scroll, manageOpen and
                    // scrollOff stop it.
                    case "scrollOn":
                    case "manageClose":
                        if (webView != null) {
                            webView.setCanScroll(true);
                        }
                        break;
                    case "manageOpen":
                    case "scrollOff":
                        if (webView != null) {
                            webView.setCanScroll(false);
                        }
                        break;
                    // Throttled like the other actions that open screens or share, so repeated
                    // messages within one second start one PostManagerActivity.
                    case "postManage":
                        //投稿管理
                        if (isClickAllowed()) {
                            Intent intent = new Intent();
                            intent.setClass(CurrencyWebActivity.this, PostManagerActivity.class);
                            startActivity(intent);
                        }
                        break;
                    // copyToClipboard returns false when the copy could not be made, which gets a
                    // not-supported toast instead.
                    case "clipboard":
                        //复制到剪贴板
                        if (JsonHelpersKt.copyToClipboard(jsonObject.getString("content"))) {
                            showToast("已复制信息");
                        } else {
                            showToast("您的手机暂时不支持该功能");
                        }
                        break;
                    // Replies with a config whose margins are both 0; see sendPageConfig for how
                    // it is passed.
                    case "getPageConfig":
                        //获取页面配置
                        CurrencyWebActivity.this.runOnUiThread(() -> sendPageConfig(jsonObject));
                        break;
                    // Reads "buvid" from the BF_DATE preferences; when it is empty no reply is
                    // sent at all.
                    case "getBuvid":
                        //获取buvid
                        String buvid = getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("buvid", "");
                        if (!"".equals(buvid)) {
                            CurrencyWebActivity.this.runOnUiThread(() -> sendBuvid(jsonObject, buvid));
                        }
                        break;
                    // The signed parameter JSON is built on the bridge thread and only the script
                    // call is posted; see buildSignedParams for its contents.
                    case "sign":
                        //获取签名
                        String signedParams = buildSignedParams(jsonObject);
                        CurrencyWebActivity.this.runOnUiThread(() -> sendSignedParams(jsonObject, signedParams));
                        break;
                    // Throttled by isClickAllowed; see shareToPlatform for how image and link
                    // shares are chosen.
                    case "shareToPlatform":
                        //分享到指定平台
                        if (isClickAllowed()) {
                            shareToPlatform(jsonObject);
                        }
                        break;
                    // The base64 data is stored in base64Image before branching so that the
                    // permission path can use it after the user answers.
                    case "saveImage":
                        //保存图片
                        base64Image = jsonObject.getString("data");
                        // An "isUpload" of 1 uploads the image and returns without saving it; any
                        // other value or no key saves it to the album.
                        if (jsonObject.has("isUpload") && jsonObject.getInt("isUpload") == 1) {
                            uploadBase64Image(jsonObject, base64Image);
                            break;
                        }
                        if (DeviceAuthUtils.hasStoragePermission(CurrencyWebActivity.this)) {
                            saveImageToAlbum();
                        } else {
                            requestStoragePermission(REQUEST_SAVE_IMAGE);
                        }
                        break;
                    // Both types close the activity with the same result as the close button.
                    case "closePage":
                    case "closeView":
                        //关闭当前页面
                        closeWithResult();
                        break;
                    // A "value" of -1 disables pull-to-refresh and any other integer enables it.
                    case "hiddenRefreshHeader":
                        //关闭顶部
                        if (jsonObject.getInt("value") == -1) {
                            refreshLayout.setEnableRefresh(false);
                        } else {
                            refreshLayout.setEnableRefresh(true);
                        }
                        break;
                    case "getUserAgent":
                        //获取useragent
                        if (webView != null) {
                            CurrencyWebActivity.this.runOnUiThread(() -> sendUserAgent(jsonObject));
                        }
                        break;
                    // Copies the WebView's current title into the title bar; nothing changes while
                    // getTitle returns null.
                    case "updateTitle":
                        //更新页面标题
                        if (webView != null) {
                            CurrencyWebActivity.this.runOnUiThread(() -> updateWebTitle());
                        }
                        break;
                    // "maxNumber" sets the selection limit for this album and stays in effect for
                    // later "openAlbum" messages.
                    case "multiUploadImage":
                        //多图上传
                        pendingCallback = jsonObject;
                        maxSelectCount = pendingCallback.getInt("maxNumber");
                        openAlbum();
                        break;
                    // Unlike "share", this is not throttled and does not open the menu: it shows
                    // the share button and replaces shareBean so a later tap shares these values.
                    // The button is posted before the keys are read, so it appears even when a key
                    // is missing, leaving shareBean as a new bean with only the fields set before
                    // the failure.
                    case "showShareButton":
                        //展示分享
                        runOnUiThread(() -> showShareButton());
                        shareBean = new ShareBean();
                        shareBean.setShareUrl(jsonObject.getString("url"));
                        shareBean.setShareTitle(jsonObject.getString("title"));
                        shareBean.setShareImage(jsonObject.getString("picurl"));
                        shareBean.setShareContent(jsonObject.getString("description"));
                        break;
                    // Opens login with REQUEST_LOGIN; a later successful login reaches the page
                    // through LoginReceiver when that broadcast is sent.
                    case "need_login":
                        //登录
                        LoginNavigator.showLoginForResult(CurrencyWebActivity.this, REQUEST_LOGIN);
                        break;
                    // The link is handed to WebViewScroll.handleUrl on the UI thread, which
                    // decides how to open it.
                    case "sendA":
                        if (webView != null) {
                            String link = jsonObject.getString("url");
                            runOnUiThread(() -> webView.handleUrl(link, CurrencyWebActivity.this));
                        }
                        break;
                    // Needs shareBean because addDesktopShortcut uses the share URL as the
                    // shortcut id; the toast is shown only when the pin request returned true.
                    case "addShortcut":
                        //添加桌面快捷方式
                        if (shareBean != null && addDesktopShortcut("bigfun公主团队战工具")) {
                            ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "已添加桌面快捷方式\n若未成功请检查系统权限后重试");
                        }
                        break;
                    // Opens DravanorPayActivity with the page-supplied "url"; this action is not
                    // throttled.
                    case "toPayPage":
                        Intent intent = new Intent();
                        intent.putExtra("url", jsonObject.getString("url"));
                        intent.setClass(CurrencyWebActivity.this, DravanorPayActivity.class);
                        startActivity(intent);
                        break;
                    // A "value" of 1 hides the top bar and disables refresh; any other value shows
                    // the bar and re-enables refresh.
                    case "hiddenNavigationbar":
                        //影藏导航栏
                        if (jsonObject.getInt("value") == 1) {
                            runOnUiThread(() -> hideNavigationBar());
                        } else {
                            runOnUiThread(() -> showNavigationBar());
                        }
                        break;
                    // Ids are appended in arrival order, and onBackPressed closes the most
                    // recently added one first.
                    case "addLayer":
                        //添加弹窗
                        hasLayers = true;
                        layerIds.add(jsonObject.getString("id"));
                        break;
                    // Removes the first matching id; an unknown id leaves the list unchanged, and
                    // an empty list clears hasLayers.
                    case "removeLayer":
                        //移除弹窗
                        String id = jsonObject.getString("id");
                        if (layerIds.contains(id)) {
                            layerIds.remove(id);
                        }
                        if (layerIds.size() == 0) {
                            hasLayers = false;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void hideNavigationBar() {
            msgTopLayout.setVisibility(View.GONE);
            topLineView.setVisibility(View.GONE);
            refreshLayout.setEnableRefresh(false);
        }

        /**
         * Showing the bar re-enables pull-to-refresh even if "hiddenRefreshHeader" disabled it
         * earlier.
         */
        private void showNavigationBar() {
            msgTopLayout.setVisibility(View.VISIBLE);
            topLineView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableRefresh(true);
        }

        private void updateWebTitle() {
            if (webView != null && webView.getTitle() != null) {
                titleView.setText(webView.getTitle());
            }
        }

        /**
         * signedParams is JSON text and is placed unquoted, so the page receives an object; if
         * signing failed it is an empty string and the callback is called with no argument.
         */
        private void sendSignedParams(JSONObject jsonObject, String signedParams) {
            if (webView == null) {
                return;
            }
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + signedParams + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void showShareButton() {
            shareLayout.setVisibility(View.VISIBLE);
        }

        /**
         * The stored text from getWebData is placed into the call unquoted, so it reaches the page
         * as a script literal.
         */
        private void sendStoredData(JSONObject jsonObject) {
            try {
                String webData = DravaNorApplication.getInstance().getWebData(forumId);
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + webData + ")", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The user agent is wrapped in single quotes so the callback receives a string.
         */
        private void sendUserAgent(JSONObject jsonObject) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "('" + webView.getSettings().getUserAgentString() + "')", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void sendBuvid(JSONObject jsonObject, String buvid) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "('" + buvid + "')", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Uses loadUrl with a javascript: URL instead of evaluateJavascript; the config JSON is
         * wrapped in single quotes, so the page receives {"marginTop":0,"marginBottom":0} as a
         * string to parse.
         */
        private void sendPageConfig(JSONObject jsonObject) {
            try {
                JSONObject config = new JSONObject();
                config.put("marginTop", 0);
                config.put("marginBottom", 0);
                webView.loadUrl("javascript:" + jsonObject.getString("callback") + "('" + config + "')");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishes with result code 200 and an "unread_count" extra of the string "0"; used by the
     * close button, the close messages and Back when neither a popup nor history remains.
     */
    private void closeWithResult() {
        Intent intent = new Intent();
        intent.putExtra("unread_count", "0");
        setResult(200, intent);
        finish();
    }

    /**
     * Handles taps in the share menu. Without login it opens the login screen and leaves the menu
     * open. Types 3 to 7 start a share unless one is already starting, types 8 and 9 copy or open
     * the link, and any other type does nothing.
     */
    class MenuItemClickListener implements MenuDialog2.ItemClickListener {

        @Override
        public void onItemClick(int row, int col, @NonNull MenuItemIcon item) {
            if (!DravaNorApplication.isLoggedIn()) {
                LoginNavigator.showLogin(CurrencyWebActivity.this);
                return;
            }
            // These overrides are written into shareBean itself, so they also apply to later
            // shares from this activity.
            if (sharePicUrl != null && !"".equals(sharePicUrl)) {
                shareBean.setShareImage(sharePicUrl);
            }
            if (getIntent().getStringExtra("share_title") != null && !"".equals(getIntent().getStringExtra("share_title"))) {
                shareBean.setShareTitle(getIntent().getStringExtra("share_title"));
            }
            // The shared link is passed through UrlUtil.addShareAppParam; the copy and browser
            // items below use the raw share URL instead.
            UMWeb web = new UMWeb(UrlUtil.addShareAppParam(shareBean.getShareUrl()));
            web.setTitle(shareBean.getShareTitle());
            web.setDescription(shareBean.getShareContent());
            // Types 3, 4 and 7 use the page's share image as thumbnail, types 5 and 6 use the
            // bundled share logo; the menu is dismissed only after a share was started.
            switch (item.getType()) {
                case 3://微信
                    if (!isSharing) {
                        isSharing = true;
                        web.setThumb(new UMImage(CurrencyWebActivity.this, shareBean.getShareImage()));
                        new ShareAction(CurrencyWebActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    } else {
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "正在尝试打开微信");
                    }
                    break;
                case 4://朋友圈
                    if (!isSharing) {
                        isSharing = true;
                        web.setThumb(new UMImage(CurrencyWebActivity.this, shareBean.getShareImage()));
                        new ShareAction(CurrencyWebActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    } else {
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "正在尝试打开微信");
                    }
                    break;
                case 5://qq好友
                    if (!isSharing) {
                        isSharing = true;
                        web.setThumb(new UMImage(CurrencyWebActivity.this, R.drawable.dravanor_share_logo));
                        new ShareAction(CurrencyWebActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    } else {
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "正在尝试打开QQ");
                    }
                    break;
                case 6://qq空间
                    if (!isSharing) {
                        isSharing = true;
                        web.setThumb(new UMImage(CurrencyWebActivity.this, R.drawable.dravanor_share_logo));
                        new ShareAction(CurrencyWebActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                                .withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    } else {
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "正在尝试打开QQ");
                    }
                    break;
                case 7://微博
                    if (!isSharing) {
                        isSharing = true;
                        web.setThumb(new UMImage(CurrencyWebActivity.this, shareBean.getShareImage()));
                        new ShareAction(CurrencyWebActivity.this)
                                .setPlatform(SHARE_MEDIA.SINA).withMedia(web)
                                .setCallback(shareListener).share();
                        dialog.dismiss();
                    } else {
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "正在尝试打开微博");
                    }
                    break;
                // Copying keeps the menu open on failure so the user can pick another item.
                case 8://复制链接
                    if (JsonHelpersKt.copyToClipboard(shareBean.getShareUrl())) {
                        showToast("已复制地址");
                        dialog.dismiss();
                    } else {
                        showToast("您的手机暂时不支持该功能");
                    }
                    break;
                // Opens the raw share URL in whatever app handles ACTION_VIEW for it.
                case 9://在浏览器中打开
                    Uri uri = Uri.parse(shareBean.getShareUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Builds a signed GET URL from a page request. With "path", the get_params pairs are joined
     * after "?"; for example path "/x" with {"a":1,"b":2} gives "/x?a=1&b=2". Without "path", the
     * URL is "/client/android?method=<method>" with each "params" pair appended after "&". ts,
     * rid, device_number and sign are then appended, and the reply goes to CurrencyWebCallback.
     */
    private void sendProxyGet(final JSONObject jsonObject) throws JSONException {
        String schema;
        StringBuilder sb = new StringBuilder();
        if (jsonObject.has("path")) {
            //接口模拟
            JSONObject json = jsonObject.getJSONObject("get_params");
            int i = 0;
            for (Iterator iter = json.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(json.getString(key));
                i++;
            }
            schema = jsonObject.getString("path") + "?" + sb.toString();
        } else {
            // A missing "params" object only leaves out the extra pairs here; buildRequestSign
            // fails on the same lookup and the sign is then an empty string.
            try {
                JSONObject json = jsonObject.getJSONObject("params");
                for (Iterator iter = json.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    sb.append("&").append(key).append("=").append(json.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            schema = "/client/android?method=" + jsonObject.getString("method") + sb.toString();
        }

        // ts is in seconds and rid is milliseconds plus OkHttpWrapper.randomNumber(); both go into
        // the URL and into the same buildRequestSign call, so the server can recompute the sign
        // from the query.
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String device_number = "&device_number=" + getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", "");
        OkHttpWrapper.get2(getString(R.string.BF_HTTP) + schema + "&ts=" + ts + "&rid=" + rid + device_number + "&sign=" + buildRequestSign(jsonObject, ts, rid), new CurrencyWebCallback(this, jsonObject));
    }

    /**
     * Collects "key=value" strings in the same order the query uses, adds "method=" for the params
     * form and always adds "device_number=" even when empty, then passes them with ts and rid to
     * OkHttpWrapper.computeSign. A JSONException yields an empty sign.
     */
    private String buildRequestSign(JSONObject jsonObject, long ts, long rid) {
        try {
            List<String> lst = new ArrayList<>();
            if (jsonObject.has("path")) {
                //接口模拟
                JSONObject json = jsonObject.getJSONObject("get_params");
                for (Iterator iter = json.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    lst.add(key + "=" + json.get(key));
                }
            } else {
                JSONObject json = jsonObject.getJSONObject("params");
                for (Iterator iter = json.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    lst.add(key + "=" + json.get(key));
                }
                lst.add("method=" + jsonObject.getString("method"));
            }
            lst.add("device_number=" + getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", ""));
            return OkHttpWrapper.computeSign(lst, ts, rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends a signed POST whose body is the buildSignedParams JSON with type
     * application/vnd.api+json. With "path", the query holds the get_params pairs plus a "target"
     * taken from post_params when present; without it, only the method goes in the query.
     */
    private void sendProxyPost(final JSONObject jsonObject) throws JSONException {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/vnd.api+json; charset=utf-8"), buildSignedParams(jsonObject));
        String schema;
        StringBuilder sb = new StringBuilder();
        if (jsonObject.has("path")) {
            JSONObject json = jsonObject.getJSONObject("get_params");
            int i = 0;
            for (Iterator iter = json.keys(); iter.hasNext(); ) {
                String key = (String) iter.next();
                if (i > 0) {
                    sb.append("&");
                }
                sb.append(key).append("=").append(json.getString(key));
                i++;
            }
            JSONObject post_params = jsonObject.optJSONObject("post_params");
            if (post_params != null && post_params.has("target")) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append("target=" + post_params.getString("target"));
            }
            schema = jsonObject.getString("path") + "?" + sb.toString();
        } else {
            schema = "/client/android?method=" + jsonObject.getString("method");
        }
        // The request is tagged "json"; every outcome replies to the page's callback, either the
        // error marker or the full response.
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + schema, requestBody, "json", new RequestCallback() {

            @Override
            public void onError(Request request, Exception e) {
                runOnUiThread(() -> sendErrorCallback(jsonObject));
            }

            @Override
            public void onResponse(String response) {
                try {
                    final JSONObject responseJson = new JSONObject(response);
                    // A response without "errors" shows the task reward card when the "isTask"
                    // extra is true, using the first element of "data". With "errors", a code of
                    // 401 logs the user out, and the error title is shown in either case.
                    if (!responseJson.has("errors")) {
                        if (getIntent().getBooleanExtra("isTask", false)) {
                            showTaskReward(responseJson.getJSONArray("data").getJSONObject(0));
                        }
                    } else {
                        JSONObject json = responseJson.getJSONObject("errors");
                        if (json.getInt("code") == 401) {
                            DravaNorApplication.getInstance().logoutAsync(CurrencyWebActivity.this);
                        }
                        ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, json.getString("title"));
                    }
                    // The whole response object is passed unquoted, so the page receives it as an
                    // object.
                    runOnUiThread(() -> sendResponseCallback(jsonObject, responseJson));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onBefore(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            // A transport failure gives the page the string '{errors:1}' so it can stop waiting.
            private void sendErrorCallback(JSONObject jsonObject) {
                if (webView != null) {
                    try {
                        webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "('{errors:1}')", null);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            private void sendResponseCallback(JSONObject jsonObject, JSONObject responseJson) {
                if (webView != null) {
                    try {
                        webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + responseJson + ")", null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Flattens the request into one JSON body and signs it. With "path", get_params then
     * post_params keys are copied, later keys overwriting earlier ones in the body; only values
     * that are not JSONObject or JSONArray enter the sign list. For example post_params
     * {"id":5,"tags":[1]} signs "id=5" but sends both keys. Without "path", every "params" pair is
     * signed and copied, and "method=" is signed but not sent. Returns an empty string on
     * JSONException.
     */
    private String buildSignedParams(final JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            List<String> lst = new ArrayList<>();
            if (jsonObject.has("path")) {
                if (jsonObject.has("get_params")) {
                    JSONObject getJson = jsonObject.getJSONObject("get_params");
                    for (Iterator iter = getJson.keys(); iter.hasNext(); ) {
                        String key = (String) iter.next();
                        if ((getJson.get(key) instanceof JSONObject) == false && (getJson.get(key) instanceof JSONArray) == false) {
                            lst.add(key + "=" + getJson.get(key).toString());
                        }
                        json.put(key, getJson.get(key));
                    }
                }
                if (jsonObject.has("post_params")) {
                    JSONObject postJson = jsonObject.getJSONObject("post_params");
                    for (Iterator iter = postJson.keys(); iter.hasNext(); ) {
                        String key = (String) iter.next();
                        //JSONObject and JSONArray values are left out of the sign
                        if ((postJson.get(key) instanceof JSONObject) == false && (postJson.get(key) instanceof JSONArray) == false) {
                            lst.add(key + "=" + postJson.get(key));
                        }
                        json.put(key, postJson.get(key));
                    }
                }
            } else {
                JSONObject getJson = jsonObject.getJSONObject("params");
                for (Iterator iter = getJson.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    lst.add(key + "=" + getJson.get(key));
                    json.put(key, getJson.get(key));
                }
                lst.add("method=" + jsonObject.getString("method"));
            }
            // Unlike buildRequestSign, the device number is signed and sent only when it is
            // non-empty.
            String currentBuvid = getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", "");
            if (!"".equals(currentBuvid)) {
                lst.add("device_number=" + getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", ""));
                json.put("device_number", getSharedPreferences("BF_DATE", MODE_PRIVATE).getString("device_number", ""));
            }
            // The access token is sent in the body when a user is logged in but is not part of the
            // sign list.
            if (DravaNorApplication.getInstance().getCurrentUser() != null) {
                json.put("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
            }
            // ts, rid and sign are produced here, so each call to this method yields a fresh
            // signature.
            long ts = System.currentTimeMillis() / 1000;
            json.put("ts", ts);
            long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
            json.put("rid", rid);
            String sign = OkHttpWrapper.computeSign(lst, ts, rid);
            json.put("sign", sign);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void refreshPage() {
        runOnUiThread(() -> reloadWebPage());
    }

    /**
     * Starts the header animation and reloads, then ends the refreshing and load-more states at
     * once instead of waiting for the page; onPageFinished does not end them again because
     * pageLoadState is already 1 after the first load.
     */
    private void reloadWebPage() {
        refreshHeader.startAnim();
        refreshLayout.isRefresh();
        webView.reload();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
    }

    /**
     * Asks for both read and write storage; the answer arrives in onRequestPermissionsResult under
     * the given request code.
     */
    private void requestStoragePermission(int requestCode) {
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, requestCode);
    }

    /**
     * Album cancel calls the pending callback with no argument, telling the page nothing was
     * chosen.
     */
    private void invokeVoidCallback() {
        try {
            webView.evaluateJavascript("javascript:" + pendingCallback.getString("callback") + "()", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes base64Image to a file named by the MD5 of its base64 text, so saving the same data
     * twice writes the same path. The directory is created one level deep under the external
     * storage root, and a media-scanner broadcast makes the file appear in the gallery. A set
     * pendingPlatform shares the file instead of showing the saved toast.
     */
    private void saveImageToAlbum() {
        String md5 = DigestUtils.md5(base64Image);
        ImageHelper imageHelper = new ImageHelper(this);
        String filePath = Environment.getExternalStoragePublicDirectory("") + "/DravaNorImg/";
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        filePath = filePath + md5 + ".png";
        File file = ImageHelper.saveBitmapJpeg(imageHelper.decodeBase64Bitmap(base64Image), filePath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        if (pendingPlatform != -1) {
            shareImageFile(pendingPlatform, file);
        } else {
            ToastUtilV2Kt.showToastText(this, "已保存到相册");
        }
        base64Image = null;
    }

    /**
     * Same save steps as saveImageToAlbum, then shares the file to pendingPlatform and resets it
     * to -1 so a later plain save shows the toast again.
     */
    private void saveImageAndShare() {
        String md5 = DigestUtils.md5(base64Image);
        ImageHelper imageHelper = new ImageHelper(this);
        String filePath = Environment.getExternalStoragePublicDirectory("") + "/DravaNorImg/";
        File dir = new File(filePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        filePath = filePath + md5 + ".png";
        File file = ImageHelper.saveBitmapJpeg(imageHelper.decodeBase64Bitmap(base64Image), filePath);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        shareImageFile(pendingPlatform, file);
        pendingPlatform = -1;
        base64Image = null;
    }

    /**
     * Configures the WebView and loads the page. JavaScript and DOM storage are enabled, caching
     * is off and text zoom is fixed at 100. The bridge object is added before loadUrl so the first
     * page can use it.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The theme token appended to the user agent lets the page tell light from dark mode
        // before any script call arrives.
        String theme = "viewTheme_light;";
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            theme = "viewTheme_dark;";
        }
        settings.setUserAgentString(settings.getUserAgentString() + "/dravanor_app;3.9.12;Android_" + android.os.Build.VERSION.RELEASE + ";" + theme);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(true);
        webView.addJavascriptInterface(new JsBridge(), "BFJSPostObj");
        if (DravaNorApplication.getInstance().isDarkMode(this)) {
            webView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            webView.setBackgroundColor(getColor(R.color.bf_white));
        }
        // ImageInterceptWebViewClient is extended to track the shown page, fill the title and
        // finish first-load work.
        webView.setWebViewClient(new ImageInterceptWebViewClient(this, true) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the address as each navigation starts, so bridge checks apply to the
                // page now loading rather than the first one.
                super.onPageStarted(view, url, favicon);
                shownUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    if (webView.getTitle() != null) {
                        titleView.setText(webView.getTitle());
                    }
                    // Posted to the UI thread once; later loads only update the title.
                    if (pageLoadState == 0) {
                        pageLoadState = 1;
                        runOnUiThread(() -> finishPageLoad());
                    }
                }
            }

            private void finishPageLoad() {
                hideLoading();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (DravaNorApplication.getInstance().isDarkMode(CurrencyWebActivity.this)) {
                    webView.evaluateJavascript("javascript:setTheme('dark')", null);
                }
                // The keyboard listener is created after the first load, so keyboard heights reach
                // the page only once it can handle callDravanorH5.
                listenKeyboardHeight();
            }

            // Any certificate error cancels the load, so such pages are not shown.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // When getBaseUrl(1) returns an empty string nothing is loaded and the loading animation
        // keeps running.
        String url = DravaNorApplication.getInstance().getBaseUrl(1);
        if (pageUrl != null && !"".equals(url)) {
            pageUrl = pageUrl.replace("https://www.webapp.example", url);
            shownUrl = pageUrl;
            webView.loadUrl(pageUrl);
        }
        if(DravaNorApplication.isDebug){
            System.out.println("loadUrl="+pageUrl);
        }
    }

    /**
     * 本站页面，或服务器设置所选服务器的页面
     */
    private boolean isOwnPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri server = Uri.parse(DravaNorApplication.getInstance().getBaseUrl(1));
        return UrlUtil.isDravanorUrl(url) || (server.getHost() != null && server.getHost().equals(page.getHost()) && server.getPort() == page.getPort());
    }

    /**
     * Sends {"method":"removeLayer","data":id} to the page's callDravanorH5 as a single-quoted
     * string.
     */
    private void callRemoveLayer(JSONObject jsonObject) {
        webView.evaluateJavascript("javascript:callDravanorH5('" + jsonObject + "')", null);
    }

    /**
     * The popup reports keyboard changes to onKeyboardHeightChanged; this activity keeps no
     * reference to it.
     */
    private void listenKeyboardHeight() {
        new KeyboardHeightPopup(this, (isKeyboardShown, keyboardHeight) -> onKeyboardHeightChanged(isKeyboardShown, keyboardHeight));
    }

    /**
     * Uploads a base64 image as multipart form data. The sign covers only "method=uploadImage"
     * with ts and rid; the decoded bytes are sent as image/gif under a file name made of the
     * current milliseconds. A logged-in user is required because the token is read from
     * getCurrentUser(). The reply goes to ImageUploadCallback.
     */
    private void uploadBase64Image(JSONObject jsonObject, String base64Str) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        List<String> lst = new ArrayList<>();
        lst.add("method=uploadImage");
        builder.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
        long ts = System.currentTimeMillis() / 1000;
        builder.addFormDataPart("ts", ts + "");
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        String sign = OkHttpWrapper.computeSign(lst, ts, rid);
        builder.addFormDataPart("rid", rid + "");
        builder.addFormDataPart("sign", sign);
        byte[] imgBytes = Base64.decode(base64Str, Base64.DEFAULT);
        BitmapUtil.ByteArrayRequestBody body = new BitmapUtil.ByteArrayRequestBody("image/gif", imgBytes);
        builder.addFormDataPart("file", System.currentTimeMillis() + "", body);
        OkHttpWrapper.post2(getString(R.string.BF_HTTP) + "/client/android?method=uploadImage", builder.build(), new ImageUploadCallback(this, jsonObject));
    }

    /**
     * Creates a pool for this batch with 5 core threads, up to 9 threads and a queue of 50, and
     * uploads each selected image as its own task; a task beyond 9 running and 50 queued is
     * rejected by execute with RejectedExecutionException.
     */
    private void uploadImages(List<Image> imageList, boolean useFastUpload) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 9, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(50));
        for (int i = 0; i < imageList.size(); i++) {
            final Image image = imageList.get(i);
            final String filePath = image.getPath();
            final String name = image.getName();
            final String mimeType = image.getMimeType();
            final int orientation = image.getOrientation();
            final int imageSize = image.getSize();
            final int imageWidth = image.getWidth();
            final int imageHeight = image.getHeight();
            executor.execute(() -> uploadImageFile(filePath, mimeType, imageSize, useFastUpload, imageWidth, imageHeight, orientation, name));
        }
    }

    /**
     * Runs on a pool thread. GIFs are sent unchanged up to 8 MB (8388608 bytes) and refused above.
     * Other images are sent unchanged when at most 8 MB and either fast upload is off or they are
     * at most 100 KB; otherwise they are compressed. For example a 5 MB JPEG is sent raw with fast
     * upload off and compressed with it on, while a 9 MB JPEG is always compressed.
     */
    private void uploadImageFile(String filePath, String mimeType, int imageSize, boolean useFastUpload, int imageWidth, int imageHeight, int orientation, String name) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            showUploadError("图片上传失败");
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The watermark flag from the BFData preferences, default 1, is both signed and sent so
        // the server can check it.
        int isWaterMark = getSharedPreferences("BFData", MODE_PRIVATE).getInt("waterMark", 1);
        RequestBody body;
        if (mimeType.equals("image/gif")) {
            if (imageSize > 1024 * 1024 * 8) {
                showUploadError("不能上传超过8MB的GIF图");
                return;
            }
            body = RequestBody.create(MediaType.parse(mimeType), file);
        } else if ((!useFastUpload || imageSize <= 1024 * 100) && imageSize <= 1024 * 1024 * 8) {
            body = RequestBody.create(MediaType.parse(mimeType), file);
        } else {
            byte[] imgBytes = BitmapUtil.compressImage(filePath, imageWidth, imageHeight, orientation, useFastUpload, mimeType);
            if (imgBytes == null || imgBytes.length > 1024 * 1024 * 8) {
                showUploadError("图片上传失败");
                return;
            }
            body = new BitmapUtil.ByteArrayRequestBody(mimeType, imgBytes);
        }
        builder.addFormDataPart("file", name, body);
        // The sign list holds "watermark=" then "method="; the file, rid, sign and access token
        // are sent but not signed.
        List<String> lst = new ArrayList<>();
        lst.add("watermark=" + isWaterMark);
        builder.addFormDataPart("watermark", isWaterMark + "");
        lst.add("method=uploadImage");
        long ts = System.currentTimeMillis() / 1000;
        long rid = System.currentTimeMillis() + OkHttpWrapper.randomNumber();
        builder.addFormDataPart("ts", ts + "");
        String sign = OkHttpWrapper.computeSign(lst, ts, rid);
        builder.addFormDataPart("rid", rid + "");
        builder.addFormDataPart("sign", sign);
        builder.addFormDataPart("access_token", DravaNorApplication.getInstance().getCurrentUser().getToken());
        // The request is tagged with this activity; each image reports to the page separately, so
        // a batch of three gives three callback calls.
        OkHttpWrapper.postWithTag(getString(R.string.BF_HTTP) + "/client/android?method=uploadImage", builder.build(), this, new RequestCallback() {
            @Override
            public void onError(Request request, Exception e) {
                showUploadError("图片上传失败");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // On success the first "data" element's "location" is sent to the page; an
                    // error response shows its title and sends an empty string through
                    // showUploadError.
                    if (!json.has("errors")) {
                        if (DravaNorApplication.isDebug) {
                            System.out.println("uploadImage=" + response);
                        }
                        JSONArray data = json.getJSONArray("data");
                        JSONObject firstObj = data.getJSONObject(0);
                        final String location = firstObj.getString("location");
                        if (webView != null) {
                            runOnUiThread(() -> sendUploadResult(location));
                        }
                    } else {
                        JSONObject errorObj = json.getJSONObject("errors");
                        showUploadError(errorObj.getString("title"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                CallbackDispatcher.dispatchStart(this);
            }

            @Override
            public void onBefore(Request request) {
                CallbackDispatcher.dispatchRequest(this, request);
            }

            // pendingCallback is read when the reply arrives, so the location goes to whichever
            // album request is current at that time.
            private void sendUploadResult(String location) {
                try {
                    webView.evaluateJavascript("javascript:" + pendingCallback.getString("callback") + "('" + location + "')", null);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Upload failures are reported from pool and network threads, so the toast and callback are
     * posted to the UI thread.
     */
    private void showUploadError(String errorMsg) {
        runOnUiThread(() -> showToastAndCallback(errorMsg));
    }

    /**
     * The empty-string callback lets the page stop waiting for this image even though it failed.
     */
    private void showToastAndCallback(String title) {
        ToastUtilV2Kt.showToastText(this, title);
        if (webView != null) {
            try {
                webView.evaluateJavascript("javascript:" + pendingCallback.getString("callback") + "('')", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty selection starts nothing and sends no callback.
     */
    private void onImagesSelected(ArrayList<Image> imageList, boolean useFastUpload) {
        if (imageList.size() > 0 && webView != null) {
            uploadImages(imageList, useFastUpload);
        }
    }

    /**
     * Opens the album picker in portrait with three columns, no camera and fast upload off,
     * limited to maxSelectCount. A selection starts uploads, a cancel calls the pending callback
     * with no argument, and requestPermission handles the permission step; a permission result
     * with code 10000 calls Album.tryOpen.
     */
    private void openAlbum() {
        Album.create(this, true)
                .showCamera(false)
                .useFastUpload(false)
                .columnCount(3)
                .maxSelectCount(maxSelectCount)
                .orientation(Configuration.ORIENTATION_PORTRAIT)
                .selectCallback((imageList, useFastUpload) -> onImagesSelected(imageList, useFastUpload))
                .cancelCallback(() -> invokeVoidCallback())
                .requestPermission();
    }

    /**
     * The presence of "base64" chooses between an image share and a link share. Platform names map
     * to 0 wechatSession, 1 wechatTimeLine, 2 qq, 3 qqZone, 4 sina, 5 bilibili. With an unknown
     * name the image is still saved but shareImageFile matches no platform; a link share with an
     * unknown name does nothing.
     */
    private void shareToPlatform(JSONObject jsonObject) {
        try {
            String platform = jsonObject.getString("platform");
            if (jsonObject.has("base64")) {
                base64Image = jsonObject.getString("base64");
                // 0 微信, 1 朋友圈, 2 QQ, 3 QQ空间, 4 微博, 5 哔哩哔哩
                switch (platform) {
                    case "wechatSession":
                        pendingPlatform = 0;
                        break;
                    case "wechatTimeLine":
                        pendingPlatform = 1;
                        break;
                    case "qq":
                        pendingPlatform = 2;
                        break;
                    case "qqZone":
                        pendingPlatform = 3;
                        break;
                    case "sina":
                        pendingPlatform = 4;
                        break;
                    case "bilibili":
                        pendingPlatform = 5;
                        break;
                }
                // Without storage permission the share resumes in onRequestPermissionsResult under
                // REQUEST_SHARE_IMAGE, using base64Image and pendingPlatform kept in fields.
                if (DeviceAuthUtils.hasStoragePermission(this)) {
                    saveImageAndShare();
                } else {
                    requestStoragePermission(REQUEST_SHARE_IMAGE);
                }
            } else {
                // Link shares use a local bean, so the shareBean field and the share button are
                // left untouched.
                ShareBean shareBean = new ShareBean();
                shareBean.setShareUrl(jsonObject.getString("url"));
                shareBean.setShareTitle(jsonObject.getString("title"));
                shareBean.setShareImage(jsonObject.getString("picurl"));
                shareBean.setShareContent(jsonObject.getString("description"));
                switch (platform) {
                    case "wechatSession":
                        shareWebLink(0, shareBean);
                        break;
                    case "wechatTimeLine":
                        shareWebLink(1, shareBean);
                        break;
                    case "qq":
                        shareWebLink(2, shareBean);
                        break;
                    case "qqZone":
                        shareWebLink(3, shareBean);
                        break;
                    case "sina":
                        shareWebLink(4, shareBean);
                        break;
                    case "bilibili":
                        shareWebLink(5, shareBean);
                        break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a saved image file; the image also serves as its own thumbnail, and platforms 0 to 4
     * all report to shareListener.
     */
    private void shareImageFile(int platform, File file) {
        UMImage shareImg = new UMImage(CurrencyWebActivity.this, file);
        shareImg.setThumb(shareImg);
        switch (platform) {
            case 0://微信
                new ShareAction(CurrencyWebActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN).withMedia(shareImg)
                        .setCallback(shareListener).share();
                break;
            case 1://朋友圈
                new ShareAction(CurrencyWebActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(shareImg)
                        .setCallback(shareListener).share();
                break;
            case 2://qq好友
                new ShareAction(CurrencyWebActivity.this).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(shareImg)
                        .setCallback(shareListener).share();
                break;
            case 3://qq空间
                new ShareAction(CurrencyWebActivity.this).setPlatform(SHARE_MEDIA.QZONE)
                        .withMedia(shareImg)
                        .setCallback(shareListener).share();
                break;
            case 4://微博
                new ShareAction(CurrencyWebActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA).withMedia(shareImg)
                        .setCallback(shareListener).share();
                break;
            // The bilibili case first checks the app supports sharing, tells the page the share
            // completed, then sends the local file path; its text comes from the shareBean field,
            // so that field must be set.
            case 5://哔哩哔哩
                if (BiliDynamicShare.isSupportShare(this)) {
                    if (webView != null) {
                        runOnUiThread(() -> notifyShareCompletedBili());
                    }
                    MediaRequest request = new MediaRequest.Builder()
                            .setInputContent(shareBean.getShareContent())
                            .setFrom("毕方").setInputContent("").setLocalImages(new String[]{file.getAbsolutePath()})
                            .build();
                    BiliDynamicShare.shareMedia(this, request, biliShareListener);
                } else {
                    ToastUtilV2Kt.showToastText(this, "请安装哔哩哔哩app");
                }
                break;
        }
    }

    /**
     * Builds a link card like the share menu does: platforms 0, 1 and 4 use the page's image as
     * thumbnail, 2 and 3 use the bundled logo, and 5 goes through BiliDynamicShare instead of the
     * share SDK.
     */
    private void shareWebLink(int platform, ShareBean shareBean) {
        UMWeb web = new UMWeb(UrlUtil.addShareAppParam(shareBean.getShareUrl()));
        web.setTitle(shareBean.getShareTitle());
        web.setDescription(shareBean.getShareContent());
        switch (platform) {
            case 0://微信
                web.setThumb(new UMImage(this, shareBean.getShareImage()));
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
                break;
            case 1://朋友圈
                web.setThumb(new UMImage(this, shareBean.getShareImage()));
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
                break;
            case 2://qq好友
                web.setThumb(new UMImage(this, R.drawable.dravanor_share_logo));
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
                break;
            case 3://qq空间
                web.setThumb(new UMImage(this, R.drawable.dravanor_share_logo));
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
                break;
            case 4://微博
                web.setThumb(new UMImage(this, shareBean.getShareImage()));
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
                break;
            // Posts a sketch card with a fixed cover image and the share title and URL, then logs
            // a "shareToBilibili" analytics event with the title and forum id; without a
            // supporting app only a toast is shown.
            case 5://哔哩哔哩
                if (BiliDynamicShare.isSupportShare(this)) {
                    if (webView != null) {
                        runOnUiThread(() -> notifyShareCompleted());
                    }
                    Sketch sketch = new Sketch();
                    sketch.bizType = 281;
                    sketch.coverUrl = "https://i0.hdslb.com/bfs/dravanor/700ce18ff23715a88ce20ee7152daa94fb5f7bc0.png";
                    sketch.text = shareBean.getShareTitle();
                    sketch.descText = shareBean.getShareTitle();
                    sketch.targetUrl = shareBean.getShareUrl();
                    sketch.title = shareBean.getShareTitle();
                    SketchRequest request = new SketchRequest.Builder().setContentType(12).setConverUrl("https://i0.hdslb.com/bfs/dravanor/700ce18ff23715a88ce20ee7152daa94fb5f7bc0.png").setFrom("毕方").setDescription(shareBean.getShareContent()).setSketch(sketch).setInputContent("#" + shareBean.getShareTitle() + "#").build();
                    BiliDynamicShare.shareSketch(this, request, biliShareListener);
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", shareBean.getShareTitle());
                    map.put("forumName", "板块ID" + forumId);
                    MobclickAgent.onEventObject(this, "shareToBilibili", map);
                } else {
                    ToastUtilV2Kt.showToastText(this, "请安装哔哩哔哩app");
                }
                break;
        }
    }

    private void notifyShareCompletedBili() {
        webView.evaluateJavascript("javascript:appNotice_shareCompleted()", null);
    }

    private void notifyShareCompleted() {
        webView.evaluateJavascript("javascript:appNotice_shareCompleted()", null);
    }

    /**
     * Requires Android O or later and returns false with a toast on older systems. The returned
     * value is requestPinShortcut's, which is false when the launcher cannot pin shortcuts.
     */
    private boolean addDesktopShortcut(String name) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            ShortcutManager manager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.putExtra("duplicate", false);//是否允许重复创建，这里选否
            intent.putExtra("url", getResources().getString(R.string.LOTTERY_URL) + "/tools/pcrteam/");//设置要跳转的页面
            // setClass makes the intent explicit, so the shortcut reopens this activity with the
            // "url" extra built from the LOTTERY_URL string plus a fixed path.
            intent.setClass(this, CurrencyWebActivity.class);
            // The share URL is used as the shortcut id, so pinning again for the same URL reuses
            // that id.
            ShortcutInfo info = new ShortcutInfo.Builder(this, shareBean.getShareUrl())
                    .setIcon(Icon.createWithResource(this, R.drawable.gongzhu))//快捷方式图标
                    .setShortLabel(name)//快捷方式下的文字
                    .setIntent(intent)//快捷方式要跳转的页面intent
                    .build();
            return manager.requestPinShortcut(info, null);
        } else {
            ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, "当前系统版本不支持");
            return false;
        }
    }

    /**
     * The JSON is wrapped in single quotes, so the page's callDravanorH5 receives it as a string.
     */
    private void callDravanorH5(JSONObject json) {
        webView.evaluateJavascript("javascript:callDravanorH5('" + json + "')", null);
    }

    /**
     * Must run after onCreate has found the views: the WebViewScroll is built with refreshLayout
     * and added to webContainer before initWebView configures and loads it.
     */
    private void initView() {
        sharePicUrl = getIntent().getStringExtra("share_pic");
        webView = new WebViewScroll(this, refreshLayout);
        forumId = getIntent().getStringExtra("forumId");
        webContainer.addView(webView);
        initWebView();
        refreshLayout.setOnPullRefreshListener(this);
        // Pages opened from a message screen start with pull-to-refresh disabled.
        if (getIntent().getBooleanExtra("isFromMsg", false)) {
            refreshLayout.setEnableRefresh(false);
        }
        refreshHeader = new MyRefreshLottieHeader(this);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setFooterView(new RefreshFootView(this));
        // An intent share bean is built only when "share_title" is present; its URL is the
        // original "url" extra, not the rewritten pageUrl.
        if (getIntent().getStringExtra("share_title") != null) {
            shareBean = new ShareBean();
            shareBean.setShareTitle(getIntent().getStringExtra("share_title"));
            shareBean.setShareContent(getIntent().getStringExtra("share_description"));
            shareBean.setShareUrl(getIntent().getStringExtra("url"));
            shareBean.setShareImage(getIntent().getStringExtra("share_icon"));
        }
        closeLayout.setOnClickListener(view -> onCloseClicked(view));
        shareLayout.setOnClickListener(view -> onShareClicked(view));
    }

    /**
     * Plays the looping Lottie asset until hideLoading runs after the first page finish.
     */
    private void showLoading() {
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.setAnimation("froum_info.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
    }

    private void hideLoading() {
        loadingAnimation.cancelAnimation();
        loadingAnimation.setVisibility(View.GONE);
    }

    /**
     * Builds a MenuDialog2 from MenuItemFactory.buildShareMenu(2) and hands it to DialogHelper
     * through attachDialog; item taps go to MenuItemClickListener.
     */
    private void showShareMenu(int flags) {
        attachDialog(new MenuDialog2(CurrencyWebActivity.this).withTopItems(MenuItemFactory.buildShareMenu(2)).withMenuClickListener(new MenuItemClickListener()));
    }

    /**
     * Sets LOAD_NO_CACHE again before going back so the previous page is not served from cache.
     */
    private void goBackWebPage() {
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.goBack();
    }

    /**
     * Fills the reward card from a task response. rewardList entries of type 1 show experience,
     * for example reward "10" gives "Exp+10"; type 2 shows the pendant text; other types are
     * skipped. The card is shown even if parsing stopped part way.
     */
    private void showTaskReward(JSONObject json) {
        try {
            TextView taskName = taskTipsLayout.findViewById(R.id.task_name);
            taskName.setText(json.getString("name"));
            TextView taskContent = taskTipsLayout.findViewById(R.id.task_content);
            taskContent.setText(json.getString("content"));
            RelativeLayout expRel = taskTipsLayout.findViewById(R.id.exp_rel);
            RelativeLayout pendantRel = taskTipsLayout.findViewById(R.id.pendant_reward);
            JSONArray rewardList = json.getJSONArray("rewardList");
            for (int i = 0; i < rewardList.length(); i++) {
                JSONObject rewardJson = rewardList.getJSONObject(i);
                if (rewardJson.getInt("type") == 1) {
                    expRel.setVisibility(View.VISIBLE);
                    TextView expName = expRel.findViewById(R.id.exp_name);
                    expName.setText("Exp+" + rewardJson.getString("reward"));
                } else if (rewardJson.getInt("type") == 2) {
                    pendantRel.setVisibility(View.VISIBLE);
                    TextView rewardName = pendantRel.findViewById(R.id.reward_name);
                    rewardName.setText(rewardJson.getString("reward"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        taskTipsLayout.setVisibility(View.VISIBLE);
        // After 3 seconds the card fades out over 1 second, then is hidden and its alpha reset to
        // 1 so the next reward starts fully visible.
        new CountDownTimer(3000, 1000) {
            @Override
            public void onFinish() {
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                taskTipsLayout.startAnimation(alphaAnimation);
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        taskTipsLayout.setVisibility(View.GONE);
                        taskTipsLayout.setAlpha(1);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    /**
     * One-second throttle shared by setStore, share, postManage and shareToPlatform, so one of
     * them blocks the others for a second.
     */
    private boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        // For example a call at 5000 ms after one accepted at 4200 ms gives 800, which is not
        // above 1000, so it returns false and leaves lastClickTime unchanged; a call at 5300 then
        // passes.
        if ((currentTime - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Finds all views first because initView and the bridge rely on them. Without a "url" extra
     * the WebView is never created and no loading animation is shown, but the login receiver is
     * still registered.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welfare_info);
        loadingAnimation = findViewById(R.id.loading_animation);
        webContainer = findViewById(R.id.web_container);
        taskTipsLayout = findViewById(R.id.task_tips);
        titleView = findViewById(R.id.web_title);
        closeLayout = findViewById(R.id.close_rel);
        shareLayout = findViewById(R.id.share_rel);
        msgTopLayout = findViewById(R.id.msg_top_rel);
        topLineView = findViewById(R.id.top_line);
        refreshLayout = findViewById(R.id.gank_swipe_refresh_layout);
        pageUrl = getIntent().getStringExtra("url");
        if (pageUrl != null) {
            showLoading();
            initView();
            // Device data is reported only while the "isReporting" flag in BF_DATE is false.
            if (!DravaNorApplication.getAppContext().getSharedPreferences("BF_DATE", MODE_PRIVATE).getBoolean("isReporting", false)) {
                DravaNorApplication.getInstance().reportData(DravaNorApplication.getAppContext(), BuvidHelper.getInstance().getBuvid(), BiliIds.fingerprint(), DravaNorApplication.reportExtra);
            }
        }
        //注册广播
        IntentFilter filter=new IntentFilter();
        // This action is what LoginReceiver listens for; the receiver is unregistered in
        // onDestroy.
        filter.addAction("com.dravanor.refresh.currencyweb");
        loginReceiver = new LoginReceiver();
        registerReceiver(loginReceiver, filter);
    }

    /**
     * Under 150 the header's minimum progress is reversed; the Lottie progress is distance divided
     * by 1000, so a pull of 300 sets 0.3.
     */
    @Override
    public void onPullDown(int distance) {
        if (150 > distance) {
            refreshHeader.reverseMinProgress();
        }
        refreshHeader.getAnimationView().setProgress((float) distance / 1000F);
    }

    @Override
    public void onPullDownEnable(boolean enable) {

    }

    @Override
    public void onRefresh() {
        refreshPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity results to finish shares started here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes the newest page popup: it sends removeLayer for the last id and pops it,
     * but only while the WebView exists. With no popups it goes back in the WebView history, and
     * with no history it closes with the usual result.
     */
    @Override
    public void onBackPressed() {
        //判断是否有没关闭的弹窗
        //有弹窗则优先关闭弹窗
        if (hasLayers && layerIds.size() > 0) {
            if (webView != null) {
                try {
                    JSONObject removeLayerObj = new JSONObject();
                    removeLayerObj.put("method", "removeLayer");
                    removeLayerObj.put("data", layerIds.get(layerIds.size() - 1));
                    runOnUiThread(() -> callRemoveLayer(removeLayerObj));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                layerIds.remove(layerIds.size() - 1);
            }
        } else if (webView != null && webView.canGoBack()) {
            runOnUiThread(() -> goBackWebPage());
        } else {
            closeWithResult();
        }
    }

    /**
     * The receiver is unregistered first; the WebView is removed from its container before it is
     * destroyed and set to null, so later callbacks see null and skip their script calls.
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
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
     * Any denied permission shows a dialog asking to enable storage and stops there. Otherwise the
     * request code picks the follow-up: save, save-and-share, or reopening the album for code
     * 10000.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array passes this loop and continues to the follow-up step.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                OneBtnDialogFragment dialogFragment = new OneBtnDialogFragment();
                dialogFragment.setClickBtnListener(() -> dialogFragment.dismiss());
                dialogFragment.show("请在系统设置中开启存储权限", "确定", getSupportFragmentManager());
                return;
            }
        }
        if (requestCode == REQUEST_SAVE_IMAGE) {
            saveImageToAlbum();
        } else if (requestCode == REQUEST_SHARE_IMAGE) {
            saveImageAndShare();
        } else if (requestCode == 10000) {
            Album.tryOpen();
        }
    }

    /**
     * Holds the dialog that DialogHelper shows; MenuItemClickListener and onDestroy dismiss it
     * through this field.
     */
    @Nullable
    @Override
    public BaseDialog getDialog() {
        return dialog;
    }

    @Override
    public void setDialog(@Nullable BaseDialog baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void attachDialog(BaseDialog baseDialog) {
        DialogHelper.showDialog(this, baseDialog);
    }

    @Override
    public void dismissDialog() {
        DialogHelper.dismissDialog(this);
    }

    @Override
    public void showDialog(BaseDialog baseDialog, DialogInterface.OnDismissListener listener) {
        DialogHelper.showDialogWithListener(this, baseDialog, listener);
    }

    /**
     * Public entry for a proxied GET reply; the work is done in handleApiResponse.
     */
    public void onApiResponse(JSONObject jsonObject, String responseText) {
        handleApiResponse(jsonObject, responseText);
    }

    /**
     * The page callback is posted first with the raw response, so the page sees it even when it is
     * an error or not JSON. Then an error code of 401 logs out and shows the title, 1101 shows the
     * title in a one-button dialog, and any other code shows a toast.
     */
    private void handleApiResponse(final JSONObject jsonObject, String responseText) {
        try {
            runOnUiThread(() -> invokeJsCallback(jsonObject, responseText));
            JSONObject json = new JSONObject(responseText);
            if (json.has("errors")) {
                JSONObject errorObj = json.getJSONObject("errors");
                if (errorObj.getInt("code") == 401) {
                    DravaNorApplication.getInstance().logoutAsync(CurrencyWebActivity.this);
                    ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, errorObj.getString("title"));
                } else if (errorObj.getInt("code") == 1101) {
                    OneBtnDialogFragment dialogFragment = new OneBtnDialogFragment();
                    dialogFragment.show(errorObj.getString("title"), "确定", getSupportFragmentManager());
                    dialogFragment.setClickBtnListener(() -> dialogFragment.dismiss());
                } else {
                    runOnUiThread(() -> showErrorToast(errorObj));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * responseText is placed unquoted, so a JSON response reaches the page as an object.
     */
    private void invokeJsCallback(JSONObject jsonObject, String responseText) {
        if (webView != null) {
            try {
                webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "(" + responseText + ")", null);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void showErrorToast(JSONObject errorObj) {
        try {
            ToastUtilV2Kt.showToastText(CurrencyWebActivity.this, errorObj.getString("title"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onImageUploaded(JSONObject jsonObject, String responseText) {
        handleImageUploaded(jsonObject, responseText);
    }

    /**
     * Posts the reply only while the WebView exists; a reply after destroy is dropped.
     */
    private void handleImageUploaded(JSONObject jsonObject, String responseText) {
        if (webView != null) {
            runOnUiThread(() -> sendImageLocation(responseText, jsonObject));
        }
    }

    /**
     * Sends the first "data" element's "location" as a quoted string; a response without it throws
     * and the page gets no callback.
     */
    private void sendImageLocation(String responseText, JSONObject jsonObject) {
        try {
            JSONArray data = new JSONObject(responseText).getJSONArray("data");
            webView.evaluateJavascript("javascript:" + jsonObject.getString("callback") + "('" + data.getJSONObject(0).getString("location") + "')", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
