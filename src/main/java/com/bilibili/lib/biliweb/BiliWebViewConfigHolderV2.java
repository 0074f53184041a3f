/*
 * Sets up one BiliWebView for app pages and keeps the state the page lifecycle needs. A host wraps
 * the web view and an optional progress bar in this holder, calls configBiliWebSettings and
 * configBiliWebCookie, and then calls getBiliJsBridgeProxy to register the special interface and
 * the JS bridge handler groups. The nested Chrome and view clients read and write the holder's
 * progress bar and two flags. The clear-history flag is set by setRequestClearHistory or by a
 * bridge-driven loadNewUrl, and the next onPageFinished uses it up. The warning flag lets a
 * warning hook fire at most once for the holder's whole life. After destroyWebView the web view
 * field is null, so the settings, cookie and bridge methods return early or yield null.
 */
package com.bilibili.lib.biliweb;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bilibili.app.comm.bh.BiliWebSettings;
import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.app.comm.bh.BiliX5CookieManager;
import com.bilibili.app.comm.bh.interfaces.GeolocationPermissionsCallback;
import com.bilibili.app.comm.bh.report.IPerformanceReporter;
import com.bilibili.base.Applications;
import com.bilibili.base.BiliContext;
import com.bilibili.base.connectivity.ConnectivityMonitor;
import com.bilibili.droid.PackageManagerHelper;
import com.bilibili.lib.accounts.AccountConfig;
import com.bilibili.lib.biliweb.share.WebShare;
import com.bilibili.lib.biliweb.share.protocol.IWebActionMenuItemHandler;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAbilityV2.BiliJsbPvCallback;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAbilityV2.JsBridgeHandleAbilityFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerAuthV2.JsBridgeHandleAuthFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerGlobalV2.JsBridgeHandleGlobalFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerNetV2.JsBridgeHandleNetFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerOfflineV2.JsBridgeHandleOfflineFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerShareV2.IJsBridgeShareBehavior;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerShareV2.JsBridgeHandlerShareFactoryV2;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeCallHandlerUtils.JsBridgeCallHandlerUtilsFactory;
import com.bilibili.lib.jsbridge.common.BiliJsBridgeProxyV2;
import com.bilibili.lib.jsbridge.special.BiliSpecialJsBridgeV2;
import com.bilibili.lib.jsbridge.special.PvInfo;

import org.jetbrains.annotations.NotNull;

import java.util.regex.Matcher;

import tv.danmaku.android.log.LogFacade;

public final class BiliWebViewConfigHolderV2 {

    /**
     * Optional; every use checks for null, so progress and visibility updates are skipped when no
     * bar was given.
     */
    private ProgressBar mProgressBar;
    /**
     * Set to null by destroyWebView, and each holder method that touches it checks for null first;
     * the clients' onProgressChanged and onPageFinished use the view passed to them instead.
     */
    private BiliWebView mWebView;
    /**
     * 增强对警告提醒弹窗的支持
     */
    private boolean mRequestShownWarning = false;
    /**
     * 请求清除History历史栈
     */
    private boolean mRequestClearHistory = false;
    /**
     * Handed only to the ability handler factory; it stays null when the two-argument constructor
     * is used.
     */
    @Nullable
    private IPerformanceReporter mReporter;
    /**
     * Like mReporter, it goes only to the ability handler factory and stays null with the
     * two-argument constructor.
     */
    @Nullable
    private BiliJsbPvCallback mPvCallback;

    /**
     * Leaves the reporter and PV callback null, so the ability handlers receive null for both.
     */
    public BiliWebViewConfigHolderV2(@NonNull final BiliWebView webView, @Nullable ProgressBar progressBar) {
        mWebView = webView;
        mProgressBar = progressBar;
    }

    public BiliWebViewConfigHolderV2(@NonNull final BiliWebView webView, @Nullable ProgressBar progressBar,
                                     @Nullable IPerformanceReporter reporter,
                                     @Nullable BiliJsbPvCallback pvCallback) {
        mWebView = webView;
        mProgressBar = progressBar;
        mReporter = reporter;
        mPvCallback = pvCallback;
    }

    /**
     * Needs the fragment to be attached with an Activity context, otherwise returns null before
     * touching the web view. The special interface is added as biliSpInject with PV info routed
     * straight to callbackImpl, while the handler groups get the wrapper, so a loadNewUrl from the
     * ability or auth behaviour first records onlyFirst in mRequestClearHistory. Ability and auth
     * behaviours are built from the fragment, the others from its activity. Each call adds the
     * interface again under the same name and builds a new proxy.
     */
    @SuppressLint({"AddJavascriptInterface"})
    @Nullable
    public BiliJsBridgeProxyV2 getBiliJsBridgeProxy(@NonNull Fragment fragment, @NonNull BiliJsBridgeBehaviorCallback callbackImpl) {
        if (null == mWebView || !(fragment.getContext() instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) fragment.getContext();
        mWebView.addJavascriptInterface(new BiliSpecialJsBridgeV2(getBiliSpecialJBCallback(callbackImpl)), "biliSpInject");
        // The wrapper intercepts loadNewUrl to set the clear-history flag before delegating, and
        // sends onReceivePVInfo to BiliJsBridgeBehaviorHelper; its other methods pass straight
        // through.
        BiliJsBridgeBehaviorCallbackWrapper cbImplWrapper = new BiliJsBridgeBehaviorCallbackWrapper(callbackImpl);
        return new BiliJsBridgeProxyV2.Builder(mWebView)
                .registerGlobalJsBridgeHandlerFactory(new JsBridgeHandleGlobalFactoryV2(new BiliJsBridgeGlobalBehaviorV2(activity, cbImplWrapper::getExtraInfoContainerInfo)))
                .registerAbilityJsBridgeHandlerFactory(new JsBridgeHandleAbilityFactoryV2(new BiliJsBridgeAbilityBehaviorV2(fragment, cbImplWrapper::loadNewUrl), mReporter, mPvCallback))
                .registerAuthJsBridgeHandlerFactory(new JsBridgeHandleAuthFactoryV2(new BiliJsBridgeAuthBehaviorV2(fragment, cbImplWrapper::loadNewUrl)))
                .registerShareJsBridgeHandlerFactory(new JsBridgeHandlerShareFactoryV2(new BiliJsBridgeShareBehaviorV2(activity, getBJBShareBehaviorCallback(cbImplWrapper))))
                .registerOfflineJsBridgeHandlerFactory(new JsBridgeHandleOfflineFactoryV2())
                .registerNetJsBridgeHandlerFactory(new JsBridgeHandleNetFactoryV2())
                .registerUtilsJsBridgeHandlerFactory(new JsBridgeCallHandlerUtilsFactory(activity))
                .build();
    }

    /**
     * Same as the three-argument overload with no custom share behaviour, so the default share
     * behaviour built on the wrapper is used.
     */
    @SuppressLint("AddJavascriptInterface")
    @Nullable
    public BiliJsBridgeProxyV2 getBiliJsBridgeProxy(@NonNull Activity activity, @NonNull BiliJsBridgeBehaviorCallback callback) {
        return getBiliJsBridgeProxy(activity, callback, null);
    }

    /**
     * Activity variant of the fragment overload with no Activity check; a non-null
     * shareJsBridgeBehavior replaces the default share behaviour, which otherwise routes menu and
     * JS callbacks through the wrapper.
     */
    @SuppressLint("AddJavascriptInterface")
    @Nullable
    public BiliJsBridgeProxyV2 getBiliJsBridgeProxy(@NonNull Activity activity, @NonNull BiliJsBridgeBehaviorCallback callbackImpl,
                                                    @Nullable IJsBridgeShareBehavior shareJsBridgeBehavior) {
        if (null == mWebView) {
            return null;
        }
        mWebView.addJavascriptInterface(new BiliSpecialJsBridgeV2(getBiliSpecialJBCallback(callbackImpl)), "biliSpInject");
        BiliJsBridgeBehaviorCallbackWrapper cbImplWrapper = new BiliJsBridgeBehaviorCallbackWrapper(callbackImpl);
        return new BiliJsBridgeProxyV2.Builder(mWebView)
                .registerGlobalJsBridgeHandlerFactory(new JsBridgeHandleGlobalFactoryV2(new BiliJsBridgeGlobalBehaviorV2(activity, cbImplWrapper::getExtraInfoContainerInfo)))
                .registerAbilityJsBridgeHandlerFactory(new JsBridgeHandleAbilityFactoryV2(new BiliJsBridgeAbilityBehaviorV2(activity, cbImplWrapper::loadNewUrl), mReporter, mPvCallback))
                .registerAuthJsBridgeHandlerFactory(new JsBridgeHandleAuthFactoryV2(new BiliJsBridgeAuthBehaviorV2(activity, cbImplWrapper::loadNewUrl)))
                .registerShareJsBridgeHandlerFactory(new JsBridgeHandlerShareFactoryV2(null != shareJsBridgeBehavior ? shareJsBridgeBehavior : new BiliJsBridgeShareBehaviorV2(activity, getBJBShareBehaviorCallback(cbImplWrapper))))
                .registerOfflineJsBridgeHandlerFactory(new JsBridgeHandleOfflineFactoryV2())
                .registerNetJsBridgeHandlerFactory(new JsBridgeHandleNetFactoryV2())
                .registerUtilsJsBridgeHandlerFactory(new JsBridgeCallHandlerUtilsFactory(activity))
                .build();
    }

    /**
     * Detaches the view from its parent, cast as a ViewGroup, before destroying it. Nulling the
     * field makes later calls on this holder return early or yield null, and a second call does
     * nothing.
     */
    public void destroyWebView() {
        if (null != mWebView) {
            ViewParent parent = mWebView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the bar gives up its layout space while hidden.
     */
    public void setProgressBarVisibility(boolean isVisible) {
        if (null != mProgressBar) {
            mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Adapts the wrapper to the share behaviour's callback type; each of the three methods
     * delegates one to one.
     */
    @NonNull
    private BiliJsBridgeShareBehaviorV2.BiliJsBridgeShareBehaviorCallback getBJBShareBehaviorCallback(
            BiliJsBridgeBehaviorCallbackWrapper callbackImpl) {
        return new BiliJsBridgeShareBehaviorV2.BiliJsBridgeShareBehaviorCallback() {

            @Override
            public void invalidateShareMenus() {
                callbackImpl.invalidateShareMenus();
            }

            @Override
            public void callbackToJs(Object... args) {
                callbackImpl.callbackToJs(args);
            }

            @Override
            public IWebActionMenuItemHandler getActionMenuItemHandler() {
                return callbackImpl.getActionItemHandler();
            }
        };
    }

    /**
     * Takes effect at the next onPageFinished, which clears the back history once and resets the
     * flag; a bridge loadNewUrl overwrites it with its onlyFirst value.
     */
    public void setRequestClearHistory(boolean requestClearHistory) {
        mRequestClearHistory = requestClearHistory;
    }

    /**
     * PV info from the special interface goes to the caller's callback directly, so it skips the
     * wrapper's helper-based onReceivePVInfo.
     */
    @NonNull
    private BiliSpecialJsBridgeV2.BiliSpecialJsBridgeCallback getBiliSpecialJBCallback(BiliJsBridgeBehaviorCallback callbackImpl) {
        return callbackImpl::onReceivePVInfo;
    }

    /**
     * Base Chrome client bound to a holder: it drives the holder's progress bar, asks subclasses
     * to launch file choosers and show a one-time warning, and answers geolocation prompts using
     * the web view's own context.
     */
    public abstract static class BiliWebChromeClient extends BiliBaseImgChooserChromeClient {

        /**
         * Requested together whenever either one is missing.
         */
        static final String[] LOCATION_PERMISSIONS = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        @NonNull
        protected final BiliWebViewConfigHolderV2 mConfigHolder;

        public BiliWebChromeClient(@NonNull BiliWebViewConfigHolderV2 configHolder) {
            mConfigHolder = configHolder;
        }

        /**
         * Returns false only when launching the chooser throws ActivityNotFoundException, and true
         * otherwise; subclasses supply the launch through onStartFileChooserForResult.
         */
        @Override
        protected final boolean onShowFileChooser(Intent intent) {
            try {
                onStartFileChooserForResult(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        /**
         * Returns null here; subclasses can override it to supply one.
         */
        @Override
        protected Activity getHostActivity() {
            return null;
        }

        /**
         * Application context rather than the web view's, so it does not depend on any Activity
         * being alive.
         */
        @NonNull
        @Override
        protected Context getContext() {
            return BiliContext.application();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(@Nullable String origin, @NotNull GeolocationPermissionsCallback callback) {
            // Null when the web view has been destroyed or has no context; in that case the prompt
            // goes straight to super.
            Context context = null;
            context = (null != mConfigHolder.mWebView && null != mConfigHolder.mWebView.getContext())
                    ? mConfigHolder.mWebView.getContext() : null;
            if (null != context) {
                // 检查是否授权
                int fineLocationPermissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
                int coarseLocationPermissionStatus = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
                // Requests both permissions if either one is missing. When it does, the request goes
                // to the Activity found by unwrapping the web view's context, if there is one.
                if ((fineLocationPermissionStatus != PackageManager.PERMISSION_GRANTED)
                        || (coarseLocationPermissionStatus != PackageManager.PERMISSION_GRANTED)) {
                    Context c = context;
                    while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                        c = ((ContextWrapper) c).getBaseContext();
                    }
                    if (c instanceof Activity) {
                        // 申请定位权限
                        ActivityCompat.requestPermissions((Activity) c, LOCATION_PERMISSIONS, 0);
                    }
                } else {
                    // 已授权：只放行这一次，不记住该来源
                    callback.invoke(origin, true, false);
                    return;
                }
            }
            // requestPermissions does not wait for the user, so super denies this request; the page
            // may ask again once the permission is granted.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Subclasses launch the chooser here; throwing ActivityNotFoundException makes
         * onShowFileChooser report false.
         */
        protected abstract void onStartFileChooserForResult(Intent intent);

        /**
         * With no progress bar the method returns at once, so this warning hook never fires and
         * only the view client's onPageFinished can trigger a warning.
         */
        @Override
        public void onProgressChanged(BiliWebView view, int newProgress) {
            if (null == mConfigHolder.mProgressBar) {
                return;
            }
            mConfigHolder.mProgressBar.setProgress(newProgress);
            // At 100, and only when the view has a URL, the shared flag is set before the hook
            // runs, so onPageFinished will not call its own warning hook for this holder.
            if (newProgress == 100) {
                if (!mConfigHolder.mRequestShownWarning) {
                    String url = view.getUrl();
                    if (null != url) {
                        mConfigHolder.mRequestShownWarning = true;
                        onShowWarningWhenProgressMax(Uri.parse(url));
                    }
                }
            }
        }

        /**
         * Called by this class at most once per holder, and never if onShowWarningWhenPageFinished
         * ran first.
         */
        protected abstract void onShowWarningWhenProgressMax(Uri pageUri);
    }

    /**
     * Base view client bound to a holder: it shows the progress bar and resets share state when a
     * page starts, hides the bar when the page finishes, and applies any pending clear-history and
     * warning requests.
     */
    public abstract static class BiliWebViewClient extends BiliBaseSSLWebViewClient {
        /**
         * Follows getBaseContext through ContextWrapper layers until it finds an Activity; for
         * example, a theme wrapper around an Activity yields that Activity after one step, while
         * an application context ends in null.
         */
        private Activity getActivity(View v) {
            Context c = v.getContext();
            if (c instanceof Activity) {
                return (Activity) c;
            }

            // 沿 ContextWrapper 链向下查找 Activity
            while (c instanceof ContextWrapper) {
                if (c instanceof Activity) {
                    return (Activity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }

            return null;
        }

        @NonNull
        protected final BiliWebViewConfigHolderV2 mConfigHolder;

        public BiliWebViewClient(@NonNull BiliWebViewConfigHolderV2 configHolder) {
            mConfigHolder = configHolder;
        }

        @Override
        public void onPageStarted(BiliWebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mConfigHolder.setProgressBarVisibility(true);
            // getActivity may return null here, and that value is passed to reset as it is.
            WebShare.INSTANCE.reset(getActivity(view));
        }

        @Override
        public void onPageFinished(BiliWebView view, String url) {
            super.onPageFinished(view, url);
            mConfigHolder.setProgressBarVisibility(false);

            // Clearing after the page has finished leaves the just-loaded page as the only history
            // entry; resetting the flag lets later pages keep their history.
            if (mConfigHolder.mRequestClearHistory) {
                view.clearHistory();
                mConfigHolder.mRequestClearHistory = false;
            }
            // Unlike the Chrome client, this path needs neither a progress bar nor a URL check;
            // whichever client sets the flag first is the only one whose hook runs.
            if (!mConfigHolder.mRequestShownWarning) {
                mConfigHolder.mRequestShownWarning = true;
                onShowWarningWhenPageFinished(Uri.parse(url));
            }
        }

        protected abstract void onShowWarningWhenPageFinished(Uri pageUri);
    }

    /**
     * True for any URI with a non-empty host; no list of domains is checked.
     */
    public boolean isKnownDomain(Uri uri) {
        String domain = uri.getHost();
        return !TextUtils.isEmpty(domain);
    }

    /**
     * Because find() is used, a match anywhere in the host counts unless BILI_DOMAIN_PATTERN
     * carries its own anchors.
     */
    public boolean isBiliDomain(Uri uri) {
        String domain = uri.getHost();
        if (TextUtils.isEmpty(domain)) {
            return false;
        }

        Matcher matcher = BiliWebConstants.BILI_DOMAIN_PATTERN.matcher(domain);
        return matcher.find();
    }

    /**
     * Uses the installed package's version code as the BiliApp value in the user agent.
     */
    public void configBiliWebSettings(Uri uri, boolean shouldEnableDomAndDB) {
        configBiliWebSettings(uri, PackageManagerHelper.getVersionCode(), shouldEnableDomAndDB);
    }

    /**
     * Applies zoom, JavaScript, media, file-access, user-agent, cache and storage settings, then
     * removes three platform interfaces; it does nothing once the web view is destroyed.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NullAway"})
    public void configBiliWebSettings(Uri uri, int biliAppVersionCode, boolean shouldEnableDomAndDB) {
        if (null == mWebView) {
            return;
        }
        BiliWebSettings webSettings = mWebView.getBiliWebSettings();

        // configs zoom
        webSettings.setSupportZoom(true);
        // Built-in pinch zoom is on while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Fixed at 100 so page text ignores the system font scale.
        webSettings.setTextZoom(100);

        webSettings.setJavaScriptEnabled(true);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start playing without a user tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Turns off file access in this web view's settings.
        webSettings.setAllowFileAccess(false);
        // Falls back to the constant when the engine reports no user agent.
        String defaultUserAgent = webSettings.getUserAgentString();
        if (TextUtils.isEmpty(defaultUserAgent)) {
            defaultUserAgent = BiliWebConstants.DEFAULT_USER_AGENT;
        }
        // 确保 UA 中包含 Mobile
        if (!defaultUserAgent.contains("Mobile")) {
            defaultUserAgent = defaultUserAgent + " Mobile";
        }

        // Worked example: on Wi-Fi getNet returns 2, so the agent gains network/2. A base of "Foo
        // QQBrowser" without Mobile first becomes "Foo QQBrowser Mobile", then "Foo Browser
        // Mobile" after the QQ removal, and the os, model, build and later fields are appended in
        // the order below.
        int network = getNet();
        // 去掉 UA 中的 QQ 字符
        defaultUserAgent = defaultUserAgent.replace("QQ", "");
        String userAgent = defaultUserAgent
                + " os/android"
                + " model/" + Build.MODEL
                + " build/" + Foundation.instance().getApps().getVersionCode()
                + " osVer/" + Build.VERSION.RELEASE
                + " network/" + network
                + " BiliApp/" + biliAppVersionCode
                + " mobi_app/" + AccountConfig.INSTANCE.getParamDelegate().getMobiApp()
                + " channel/" + AccountConfig.INSTANCE.getParamDelegate().getChannel()
                + " Buvid/" + AccountConfig.INSTANCE.getParamDelegate().getBuvid()
                + " innerVer/" + Foundation.instance().getApps().getInternalVersionCode();
        webSettings.setUserAgentString(userAgent);

        // Callers that ask for storage also get LOAD_NO_CACHE, so pages load from the network
        // instead of the HTTP cache.
        if (shouldEnableDomAndDB) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        // enableDomAndDB always returns true, so DOM storage and the database are turned on by
        // every call whatever the flag says.
        if (shouldEnableDomAndDB || enableDomAndDB(uri)) {
            webSettings.setDomStorageEnabled(true);//开启 DOM 数据存储
            webSettings.setDatabaseEnabled(true);//开启 DB
            // An explicit database path is set only below KitKat; on newer versions the engine
            // picks it.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                String dir = mWebView.getContext().getFilesDir().getPath() +
                        Applications.getCurrent().getPackageName() + "/databases/";
                webSettings.setDatabasePath(dir);
            }
        }

        // Removes by name interfaces that some older platform WebViews register on their own, so
        // pages cannot call them; this runs on every configuration call.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
    }

    /**
     * Ignores the URI and enables storage for every page.
     */
    private boolean enableDomAndDB(Uri uri) {
        return true;//启用页面存储
    }

    /**
     * Accepts cookies app-wide and, from Lollipop, third-party cookies for this web view. Any
     * exception is logged rather than thrown, so steps already applied stay in place.
     */
    public void configBiliWebCookie() {
        if (null == mWebView) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && null != mWebView) {
                BiliX5CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            }
        } catch (Exception e) {
            LogFacade.error("CookieManager:", e);
        }
    }

    /**
     * Static call that does not use mWebView, so it still works after destroyWebView; below KitKat
     * it does nothing.
     */
    public void enableWebContentDebug(boolean enable) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            BiliWebView.setWebContentsDebuggingEnabled(enable);
        }
    }

    // 将网络类型映射为 UA 中的 network 值
    private static int getNet() {
        // Wi-Fi maps to 2, mobile to 1, and any other network value to 0.
        switch (ConnectivityMonitor.getInstance().getNetwork()) {
            case ConnectivityMonitor.NETWORK_WIFI:
                return 2;
            case ConnectivityMonitor.NETWORK_MOBILE:
                return 1;
        }
        return 0;
    }

    /**
     * Non-static inner class so loadNewUrl can write the holder's mRequestClearHistory; every
     * other call forwards to the wrapped callback.
     */
    private class BiliJsBridgeBehaviorCallbackWrapper implements BiliJsBridgeBehaviorCallback {

        private BiliJsBridgeBehaviorCallback mCallback;

        private BiliJsBridgeBehaviorCallbackWrapper(@NonNull BiliJsBridgeBehaviorCallback callback) {
            mCallback = callback;
        }

        @Override
        public void loadNewUrl(Uri uri, boolean onlyFirst) {
            // Set before delegating, so the flag is already in place when that load's
            // onPageFinished runs; onlyFirst false cancels a pending clear.
            mRequestClearHistory = onlyFirst;
            mCallback.loadNewUrl(uri, onlyFirst);
        }

        @Override
        public void invalidateShareMenus() {
            mCallback.invalidateShareMenus();
        }

        @Override
        public IWebActionMenuItemHandler getActionItemHandler() {
            return mCallback.getActionItemHandler();
        }

        @Override
        public void callbackToJs(Object... args) {
            mCallback.callbackToJs(args);
        }

        @Override
        public JSONObject getExtraInfoContainerInfo() {
            return mCallback.getExtraInfoContainerInfo();
        }

        /**
         * Routes PV info through BiliJsBridgeBehaviorHelper with this wrapper; the special
         * interface skips this path by calling the original callback.
         */
        @Override
        public void onReceivePVInfo(PvInfo pvInfo) {
            BiliJsBridgeBehaviorHelper.handlePvInfo(this, pvInfo);
        }
    }

}
