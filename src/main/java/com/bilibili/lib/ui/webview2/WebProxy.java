/*
 * Connects a WebView page to native code. The Builder collects settings, creates the proxy, and,
 * only when the page URI's host matches the app domain pattern, installs a legacy bridge and a
 * universal bridge object and injects a support script during each load. It then registers builtin
 * and optional external method classes with the proxy's JavaScriptInvocation. At run time the
 * proxy routes page calls to the invocation, or by reflection to attached objects, and builds
 * callback scripts that it posts to the WebView. It passes Activity lifecycle events to the legacy
 * bridge and the invocation, and once onDestroy has cleared the WebView and activity, isDestroy
 * turns most calls into no-ops.
 */
package com.bilibili.lib.ui.webview2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.droid.thread.HandlerThreads;

import web.host.util.HostPatterns;

import tv.danmaku.android.log.LogFacade;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebProxy {
    public static class Builder {
        /**
         * Script URL injected when support JS is enabled and no URL was given through
         * setSupportedJS(String).
         */
        private static final String URL_JSB_SUPPORT = "https://static.example/bfs/static/activity/misc/app/inject-bridging.js";
        /**
         * Namespace to set of method classes; the set keeps a class registered twice for one
         * namespace only once, and build registers every class and then imports each namespace.
         */
        private final Map<String, Set<Class<? extends JavaScriptBridge.JavaScriptMethod>>> mBuiltinMethodMap = new HashMap<>();
        private WebBehavior mBehavior;
        private AppCompatActivity mActivity;
        @NonNull
        private List<Pair<Object, String>> mJSList = Collections.emptyList();
        private String mJSObjectName;
        private boolean mEnableExternalMethods;
        private boolean mEnableSupportedJS;
        /**
         * Load progress, in percent, at which the support script is injected; compared with
         * WebChromeClient progress values.
         */
        private int mInjectJsProgress;
        private Uri mUri;
        private String mSupportedJS;
        private JavaScriptBridgeLegacy mJavaScriptBridgeLegacy;
        private WebView mWebView;

        {
            // Instance initializer defaults, applied before the constructor body: bridge object
            // name, external methods off, support script on, injection at 20 percent; setters
            // called later override them.
            mJSObjectName = "biliInject";
            mEnableExternalMethods = false;
            mEnableSupportedJS = true;
            mInjectJsProgress = 20;
        }

        public Builder(@Nullable AppCompatActivity activity, @NonNull WebView webView) {
            mActivity = activity;
            mWebView = webView;
        }

        /**
         * Replaces the list only while it is empty, which covers the immutable initial list; after
         * the first add it stays the same ArrayList.
         */
        private void initList() {
            if (mJSList.isEmpty()) {
                mJSList = new ArrayList<>();
            }
        }

        /**
         * Registers a Java object under the given name for legacy calls from the page.
         */
        @Deprecated
        public Builder addJavascriptInterface(Object javascriptObject, String name) {
            // The object is not put on the WebView here; build stores it in the proxy's name map,
            // where invokeNativeLegacy(bridgeId, methodId, param) reaches it by reflection.
            initList();

            mJSList.add(new Pair<>(javascriptObject, name));

            return this;
        }

        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public WebProxy build() {
            // 添加内置方法
            Map<String, Class<? extends JavaScriptBridge.JavaScriptMethod>> builtin =
                    WebConfig.getInstance().getDefaultJavaScriptMethodMap();

            // Config defaults are merged per namespace: a namespace already filled through
            // registerBuiltinMethods keeps only its own classes and its default class is skipped,
            // and null keys are ignored. Example: defaults a→A and b→B with a caller entry a→X
            // give a→{X}, b→{B}.
            if (builtin != null) {
                for (String namespace : builtin.keySet()) {
                    if (namespace == null) {
                        continue;
                    }

                    if (!mBuiltinMethodMap.containsKey(namespace)) {
                        registerBuiltinMethods(namespace, builtin.get(namespace));
                    }
                }
            }

            // The constructor also creates the JavaScriptInvocation, so method registration below
            // has a target.
            WebProxy proxy = new WebProxy(mActivity, mWebView);

            // Entries go into a HashMap keyed by name, so when two objects share a name the later
            // one replaces the earlier.
            for (Pair<Object, String> item : mJSList) {
                proxy.attach(item.second, item.first);
            }

            // Bridges and support-script clients are set up only when of() supplied a URI whose
            // host matches; otherwise the page gets no bridge object and the WebView's clients are
            // left untouched.
            if (mUri != null && isBiliDomain(mUri)) {
                // Falls back to the configured default legacy bridge; if that is null as well, the
                // proxy's legacy bridge stays null and every proxy call that uses it skips it.
                if (mJavaScriptBridgeLegacy == null) {
                    mJavaScriptBridgeLegacy = WebConfig.getInstance().getDefaultJSBridgeLegacy();
                }

                if (mJavaScriptBridgeLegacy != null) {
                    // Both directions are linked: the bridge gets the proxy, and the proxy
                    // forwards lifecycle events, results, success and error to the bridge.
                    mJavaScriptBridgeLegacy.attachProxy(proxy);
                    proxy.attach(mJavaScriptBridgeLegacy);
                }

                JavaScriptBridgeUniversal jsbUniversal = new JavaScriptBridgeUniversal(mJSObjectName);

                jsbUniversal.attachProxy(proxy);

                // Removing first means a second build on the same WebView replaces any object
                // already exposed under this name.
                mWebView.removeJavascriptInterface(mJSObjectName);
                mWebView.addJavascriptInterface(jsbUniversal, mJSObjectName);

                // 添加支持 js 的脚本
                if (mEnableSupportedJS) {
                    if (mSupportedJS == null) {
                        mSupportedJS = URL_JSB_SUPPORT;
                    }

                    // This replaces the WebView's chrome client. The threshold is copied into
                    // mProgress now, so calling setSupportedJSProgress after build does not change
                    // this client.
                    mWebView.setWebChromeClient(new BaseWebView.WebChromeClientWrapper() {
                        private final WebProxy mProxy = proxy;
                        private final int mProgress = mInjectJsProgress;
                        private boolean mHasInjected = false;

                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // Progress falling below the threshold marks a new load and clears the
                            // flag, so the script goes in once per load. With threshold 20: 10
                            // does nothing, 25 injects, 80 skips, a reload reporting 10 resets,
                            // and 30 injects again.
                            if (newProgress < mProgress) {
                                if (mHasInjected) {
                                    mHasInjected = false;
                                }
                            } else {
                                if (!mHasInjected) {
                                    mHasInjected = true;

                                    // mSupportedJS is read from the builder when the callback runs
                                    // and was set to the default URL above if still null.
                                    jsbUniversal.injectSupportJS(mSupportedJS);
                                }
                            }

                            super.onProgressChanged(view, newProgress);
                        }
                    });

                    mWebView.setWebViewClient(new BaseWebView.WebViewClientWrapper() {
                        private final WebProxy mProxy = proxy;

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            // Every finished page also passes the same URL to
                            // checkAndInjectSupportJS, in addition to the progress-based
                            // injectSupportJS call.
                            jsbUniversal.checkAndInjectSupportJS(mSupportedJS);

                            super.onPageFinished(view, url);
                        }
                    });
                }
            }

            // A behavior is required because attach(AppCompatActivity), getReliableContextWrapper
            // and onDestroy use mBehavior without a null check.
            if (mBehavior == null) {
                // default behavior
                mBehavior = new WebBehavior(mActivity);
            }

            // 初始化 proxy 必要信息
            proxy.attach(mBehavior);

            // 注册内置方法
            for (Map.Entry<String, Set<Class<? extends JavaScriptBridge.JavaScriptMethod>>> entry : mBuiltinMethodMap.entrySet()) {
                // Each namespace's classes are registered and then importMethods runs for it; the
                // external namespaces handled below are registered but never imported.
                String namespace = entry.getKey();
                Set<Class<? extends JavaScriptBridge.JavaScriptMethod>> set = entry.getValue();

                for (Class<? extends JavaScriptBridge.JavaScriptMethod> cls : set) {
                    proxy.registerMethods(namespace, cls);
                }

                proxy.importMethods(namespace);
            }

            // 导入静态方法
            if (mEnableExternalMethods && sScriptRegistration != null) {
                // External classes come from the static register() map, which all builders share,
                // and are added only when setExternalMethods(true) was called.
                for (Map.Entry<String, Set<Class<? extends JavaScriptBridge.JavaScriptMethod>>> entry :
                        sScriptRegistration.getMap().entrySet()) {
                    String namespace = entry.getKey();
                    Set<Class<? extends JavaScriptBridge.JavaScriptMethod>> set = entry.getValue();

                    for (Class<? extends JavaScriptBridge.JavaScriptMethod> cls : set) {
                        proxy.registerMethods(namespace, cls);
                    }
                }
            }

            // The proxy returned here must later receive onDestroy, which releases the WebView and
            // drops the activity.
            return proxy;
        }

        /**
         * The URI only decides whether bridges and the support script are installed in build;
         * nothing is loaded from it here.
         */
        public Builder of(@NonNull Uri uri) {
            mUri = uri;
            return this;
        }

        /**
         * Creates the namespace's set on first use; adding the same class again changes nothing.
         * Any class registered here for a namespace makes build skip the config default for that
         * namespace.
         */
        public Builder registerBuiltinMethods(String namespace, Class<? extends JavaScriptBridge.JavaScriptMethod> cls) {
            Set<Class<? extends JavaScriptBridge.JavaScriptMethod>> set = mBuiltinMethodMap.get(namespace);

            if (set == null) {
                set = new HashSet<>();
                mBuiltinMethodMap.put(namespace, set);
            }

            set.add(cls);

            return this;
        }

        /**
         * When true, build also registers the classes recorded through the static register().
         */
        public Builder setExternalMethods(boolean enable) {
            mEnableExternalMethods = enable;
            return this;
        }

        /**
         * 设置代理对象的名称，缺省为 'biliInject'
         *
         * @see JavaScriptBridgeUniversal
         */
        public Builder setJSObjectName(@NonNull String name) {
            // Used both as the name of the WebView interface object and as the universal bridge's
            // constructor argument.
            mJSObjectName = name;
            return this;
        }

        /**
         * Only JavaScriptBridgeLegacy instances are kept; any other bridge leaves the builder
         * unchanged.
         */
        @Deprecated
        public Builder setJavaScriptBridge(@NonNull JavaScriptBridge bridge) {
            if (bridge instanceof JavaScriptBridgeLegacy) {
                mJavaScriptBridgeLegacy = (JavaScriptBridgeLegacy) bridge;
            }

            return this;
        }

        /**
         * Turns injection on or off without touching the URL; a null URL is replaced by the
         * default in build.
         */
        public Builder setSupportedJS(boolean enable) {
            mEnableSupportedJS = enable;
            return this;
        }

        /**
         * 设置触发支持 js 的加载进度，其值应该小于等于 100
         */
        public Builder setSupportedJSProgress(@IntRange(from = 1, to = 100) int progress) {
            // The range is only an annotation: the value is stored as given and compared with load
            // progress in build, so 100 injects only once the load reports 100.
            mInjectJsProgress = progress;
            return this;
        }

        /**
         * Also enables injection; a null URL here makes build fall back to the default URL.
         */
        public Builder setSupportedJS(String url) {
            mEnableSupportedJS = true;
            mSupportedJS = url;
            return this;
        }

        /**
         * Replaces the default WebBehavior that build would otherwise create from the activity.
         */
        public Builder with(@NonNull WebBehavior behavior) {
            mBehavior = behavior;
            return this;
        }
    }

    /**
     * Snapshot of activity, WebView and behavior, handed out by getReliableContextWrapper only
     * while the proxy is not destroyed; its final fields keep these references even after
     * onDestroy clears the proxy's own.
     */
    public static class Keeper {
        private final AppCompatActivity mActivity;
        private final WebBehavior mBehavior;
        private final WebView mWebView;

        public Keeper(AppCompatActivity activity, WebView webView, WebBehavior behavior) {
            mActivity = activity;
            mWebView = webView;
            mBehavior = behavior;
        }

        @NonNull
        public AppCompatActivity activity() {
            return mActivity;
        }

        @NonNull
        public WebBehavior behavior() {
            return mBehavior;
        }

        @NonNull
        public WebView webView() {
            return mWebView;
        }
    }

    private static final String TAG = "WebProxy";

    /**
     * Created once per proxy; it holds the registered namespace methods and receives invocation,
     * success/error and lifecycle calls.
     */
    private final JavaScriptInvocation mInvocation;
    private WebView mWebView;
    /**
     * Legacy bridge set by attach(JavaScriptBridge); may stay null, so every use is guarded.
     */
    private JavaScriptBridgeLegacy mJavaScriptBridge;
    private WebBehavior mBehavior;
    private AppCompatActivity mActivity;
    @SuppressWarnings("Convert2Diamond")
    private final Map<String, Object> mJavaScriptBridgeMap = new HashMap<String, Object>();
    /**
     * Process-wide registry shared by all proxies, created lazily on the first register call.
     */
    private static JavaScriptRegistration sScriptRegistration;

    public static void enableAcceptThirdPartyCookies(WebView webView) {
        // Third-party cookies are turned on only on API 21 and above; on older versions nothing
        // changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    @Deprecated
    public static void evaluateJavascript(WebView view, String data, Object... args) {
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append("try{");
        sb.append(data);
        sb.append('(');
        for (Object arg : args) {
            if (arg instanceof JSONObject) {
                sb.append(((JSONObject) arg).toJSONString());
            } else {
                sb.append(toJsStringLiteral(arg.toString()));
            }

            sb.append(',');
        }

        // drop the trailing argument separator
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append(");")
                .append("window.biliapp.success(")
                .append(toJsStringLiteral(data))
                .append(");")
                .append("}catch(error){")
                .append("console.error('biliapp:'+error.message);")
                .append("window.biliapp.error(")
                .append(toJsStringLiteral(data))
                .append(");}");

        evaluateJavascript(view, sb.toString());
    }

    /**
     * fastjson writes the value as a quoted, escaped JSON string. U+2028 and U+2029 are escaped
     * again because they may appear raw inside JSON strings but end a line inside older JavaScript
     * string literals. Example: a"b becomes "a\"b".
     */
    private static String toJsStringLiteral(String value) {
        return JSON.toJSONString(value)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private static void evaluateJavascript(@NonNull final WebView view, @NonNull final String data) {
        // Posting to the view queues the work on the UI thread, so callers on any thread can use
        // this, and the script runs in a later message.
        view.post(() -> {
            String js = data;

            // A script already starting with javascript is left as is; anything else gets the
            // javascript: prefix needed by the loadUrl fallback.
            if (!js.startsWith("javascript")) {
                js = "javascript:" + js;
            }

            // On API 19 and above evaluateJavascript runs the script without a result callback; if
            // it throws, the error is logged and execution falls through to loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    view.evaluateJavascript(js, null);
                    return;
                } catch (Exception e) {
                    LogFacade.warn(TAG, "evaluateJavascript error", e);
                }
            }

            try {
                view.loadUrl(js);
            } catch (NullPointerException e) {
                LogFacade.warn(TAG, "loadUrl() to run Javascript error", e);
            }
        });
    }

    /**
     * A null or empty host gives false. find() accepts a match anywhere in the host, not only a
     * match of the whole host.
     */
    public static boolean isBiliDomain(Uri uri) {
        String host = uri.getHost();

        if (TextUtils.isEmpty(host)) {
            return false;
        }

        return HostPatterns.APP_DOMAIN.matcher(host).find();
    }

    @Deprecated
    public static void jsonCallback(final WebView webview, final Object... objects) {
        if (webview == null) {
            LogFacade.warn("jsonCallback() null webview!");
            return;
        }

        HandlerThreads.runOn(HandlerThreads.THREAD_UI, new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(webview, "window._biliapp.callback", objects);
            }
        });
    }

    /**
     * Only proxies built after this call with setExternalMethods(true) pick up the class; proxies
     * already built are unaffected.
     */
    public static void register(String namespace, Class<? extends JavaScriptBridge.JavaScriptMethod> method) {
        if (sScriptRegistration == null) {
            sScriptRegistration = new JavaScriptRegistration();
        }

        sScriptRegistration.register(namespace, method);
    }

    /**
     * Does nothing if register was never called.
     */
    public static void unregister(String namespace) {
        if (sScriptRegistration != null) {
            sScriptRegistration.unregister(namespace);
        }
    }

    /**
     * Only the Builder creates proxies; the invocation receives its back-reference before any
     * method is registered.
     */
    private WebProxy(AppCompatActivity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
        mInvocation = new JavaScriptInvocation();
        mInvocation.attachProxy(this);
    }

    /**
     * Relies on mBehavior being set, which build always does before returning the proxy.
     */
    public WebProxy attach(AppCompatActivity activity) {
        mActivity = activity;
        mBehavior.attach(activity);
        return this;
    }

    /**
     * A non-legacy bridge or null leaves the current legacy bridge in place.
     */
    public WebProxy attach(JavaScriptBridge jsb) {
        if (jsb instanceof JavaScriptBridgeLegacy) {
            mJavaScriptBridge = (JavaScriptBridgeLegacy) jsb;
        }

        return this;
    }

    /**
     * An existing entry with the same name is replaced.
     */
    public WebProxy attach(String name, Object obj) {
        mJavaScriptBridgeMap.put(name, obj);
        return this;
    }

    public WebProxy attach(WebBehavior behavior) {
        mBehavior = behavior;
        return this;
    }

    /**
     * After destroy nothing is notified; otherwise the invocation is told first and the legacy
     * bridge, if present, gets the message.
     */
    public void error(String message) {
        if (isDestroy()) {
            return;
        }

        mInvocation.error();

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.error(message);
        }
    }

    /**
     * Checks only the WebView, not the activity, so it still runs while the activity is finishing.
     */
    public void evaluateJavascript(String data) {
        if (mWebView == null) {
            return;
        }

        evaluateJavascript(mWebView, data);
    }

    Method findNative(String namespace) {
        return mInvocation.findMethod(namespace);
    }

    List<String> getAllSupport() {
        return mInvocation.getAllSupport();
    }

    /**
     * Returns null once destroyed, so callers get all three objects together or none.
     */
    @Nullable
    public Keeper getReliableContextWrapper() {
        if (isDestroy()) {
            return null;
        }

        return new Keeper(mActivity, mWebView, mBehavior);
    }

    void importMethods(String namespace) {
        mInvocation.importMethods(namespace);
    }

    /**
     * The URL is inserted through toJsStringLiteral, so quotes in it cannot end the src string.
     * The script element is appended to document.body, so the page needs a body when the script
     * runs.
     */
    public void injectJavaScript(String url) {
        if (mWebView == null) {
            return;
        }

        String data = "javascript: var s = document.createElement( 'script' );" +
                "s.setAttribute( 'src', " + toJsStringLiteral(url) + " );" +
                "document.body.appendChild( s );";

        evaluateJavascript(mWebView, data);
    }

    /**
     * A WebError from the invocation propagates to the caller unchanged.
     */
    JSONObject invokeNative(String namespace, JSONObject data) throws WebError {
        return mInvocation.invokeMethod(namespace, data);
    }

    /**
     * Uses reflection on the legacy bridge: a null or empty param selects a public no-argument
     * method, otherwise a public method taking one String. A missing method or an exception thrown
     * inside it is caught and logged.
     */
    void invokeNativeLegacy(String method, String param) {
        if (mJavaScriptBridge == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(param)) {
                Method errorMethod = mJavaScriptBridge.getClass().getMethod(method);
                if (errorMethod != null) {
                    errorMethod.invoke(mJavaScriptBridge);
                }
            } else {
                Method errorMethod = mJavaScriptBridge.getClass().getMethod(method, String.class);
                if (errorMethod != null) {
                    errorMethod.invoke(mJavaScriptBridge, param);
                }
            }
        } catch (Exception e) {
            LogFacade.warn("WebProxy", e);
        }
    }

    /**
     * Same reflective lookup as the overload above, but on the object attached under bridgeId; an
     * unknown id returns without logging.
     */
    void invokeNativeLegacy(String bridgeId, String methodId, String param) {
        Object bridge = mJavaScriptBridgeMap.get(bridgeId);
        if (bridge == null) {
            return;
        }

        try {
            if (TextUtils.isEmpty(param)) {
                Method method = bridge.getClass().getMethod(methodId);
                if (method != null) {
                    method.invoke(bridge);
                }
            } else {
                Method method = bridge.getClass().getMethod(methodId, String.class);
                if (method != null) {
                    method.invoke(bridge, param);
                }
            }
        } catch (Exception e) {
            LogFacade.warn("WebProxy", e);
        }
    }

    /**
     * True after onDestroy has nulled the WebView and activity, and also while the activity is
     * finishing.
     */
    public boolean isDestroy() {
        return mWebView == null || mActivity == null || mActivity.isFinishing();
    }

    /**
     * Destruction is checked before posting and again when the post runs, because onDestroy can
     * run in between.
     */
    public void jsonCallback(final String bridge, final String method, final Object... objects) {
        if (isDestroy()) {
            return;
        }

        mWebView.post(() -> {
            if (isDestroy()) {
                return;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("javascript:");
            sb.append("try{");
            sb.append(method);
            sb.append('(');

            // Null arguments are skipped, so later arguments move left. JSONObject and JSONArray
            // go in as raw JSON, anything else as a quoted string. Example: bridge biliapp, method
            // cb, args ({"x":1}, null, 7) give
            // try{cb({"x":1},"7");window.biliapp.success("cb");}catch(error){console.error('biliapp:'+error.message);window.biliapp.error("cb");}.
            for (Object obj : objects) {
                if (obj == null) {
                    continue;
                }

                if (obj instanceof JSONObject || obj instanceof JSONArray) {
                    sb.append(JSON.toJSONString(obj));
                } else {
                    sb.append(toJsStringLiteral(obj.toString()));
                }

                sb.append(',');
            }

            // drop the trailing argument separator
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }

            sb.append(");");

            sb.append("window.");
            sb.append(bridge);
            sb.append(".success(");
            sb.append(toJsStringLiteral(method));
            sb.append(");");

            sb.append("}catch(error){");
            sb.append("console.error('");
            sb.append(bridge);
            sb.append(":'+error.message);");

            sb.append("window.");
            sb.append(bridge);
            sb.append(".error(");
            sb.append(toJsStringLiteral(method));
            sb.append(");}");

            // The static helper posts again, so the script runs one message later than this
            // runnable.
            evaluateJavascript(mWebView, sb.toString());
        });
    }

    /**
     * Both receivers always get the result, because |= evaluates its right side every time; the
     * return value is true if either one handled it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isDestroy()) {
            return false;
        }

        boolean handled = false;

        if (mJavaScriptBridge != null) {
            handled |= mJavaScriptBridge.onActivityResult(requestCode, resultCode, data);
        }
        handled |= mInvocation.onActivityResult(requestCode, resultCode, data);

        return handled;
    }

    /**
     * Same pattern as onActivityResult: the legacy bridge and the invocation are both asked, and
     * the result is true if either consumed the press.
     */
    public boolean onBackPressed() {
        if (isDestroy()) {
            return false;
        }

        boolean handled = false;

        if (mJavaScriptBridge != null) {
            handled |= mJavaScriptBridge.onBackPressed();
        }
        handled |= mInvocation.onBackPressed();

        return handled;
    }

    /**
     * Has no isDestroy guard. A second call notifies the bridge and the invocation and resets the
     * behavior again, but skips the WebView steps because mWebView is already null.
     */
    public void onDestroy() {
        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onActivityDestroy();
        }

        mInvocation.onActivityDestroy();

        mBehavior.reset();

        if (mWebView != null) {
            ViewParent p = mWebView.getParent();

            // The WebView is taken out of its parent before destroy(), as the platform expects;
            // the parent is assumed to be a ViewGroup.
            if (p != null) {
                ViewGroup vg = (ViewGroup) p;
                vg.removeView(mWebView);
            }

            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }

        // Clearing the activity makes isDestroy true from now on, so later lifecycle and callback
        // calls return early.
        mActivity = null;
    }

    /**
     * Like onResume, onStart, onStop and onWebReload below: skipped after destroy, otherwise the
     * legacy bridge is told first and then the invocation.
     */
    public void onPause() {
        if (isDestroy()) {
            return;
        }

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onPause();
        }

        mInvocation.onPause();
    }

    public void onResume() {
        if (isDestroy()) {
            return;
        }

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onResume();
        }

        mInvocation.onResume();
    }

    public void onStart() {
        if (isDestroy()) {
            return;
        }

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onStart();
        }

        mInvocation.onStart();
    }

    public void onStop() {
        if (isDestroy()) {
            return;
        }

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onStop();
        }

        mInvocation.onStop();
    }

    public void onWebReload() {
        if (isDestroy()) {
            return;
        }

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.onWebReload();
        }

        mInvocation.onWebReload();
    }

    /**
     * Registers without importing; build imports only builtin namespaces.
     */
    public void registerMethods(String namespace, Class<? extends JavaScriptBridge.JavaScriptMethod> cls) {
        mInvocation.registerMethods(namespace, cls);
    }

    public void removeJavascriptInterface(String name) {
        if (isDestroy()) {
            return;
        }

        mWebView.removeJavascriptInterface(name);
    }

    /**
     * The action is dropped when destroyed; otherwise Activity.runOnUiThread runs it at once on
     * the UI thread or posts it from other threads.
     */
    public void runOnUiThread(@NonNull final Runnable action) {
        if (isDestroy()) {
            return;
        }

        mActivity.runOnUiThread(action);
    }

    /**
     * Mirror of error: skipped after destroy, otherwise the invocation is told first and then the
     * legacy bridge gets the message.
     */
    public void success(String message) {
        if (isDestroy()) {
            return;
        }

        mInvocation.success();

        if (mJavaScriptBridge != null) {
            mJavaScriptBridge.success(message);
        }
    }
}
