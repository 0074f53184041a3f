/*
 * Registry of bridge handlers for one WebView, keyed by namespace, and kept in two stages.
 * register stores a factory, and import creates one handler from it and attaches the shared
 * context. Page calls are routed to the imported handler of their namespace. getAllSupport lists
 * their functions under that namespace. callHostHandler lets the host offer native events to
 * handlers that implement HostCallHandler. onDestroy releases every handler and empties both maps.
 */
package com.bilibili.common.webview.js;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.android.log.LogFacade;

public final class JsBridgeInvocationV2 {

    private static final String TAG = "JsBridgeInvocation";

    /**
     * Namespace to factory; filled by register and read only when importing.
     */
    private final Map<String, JsBridgeCallHandlerFactoryV2> mRegisteredJBFactoryMap;
    /**
     * Namespace to live handler, with at most one per namespace, created on the first import.
     */
    private final Map<String, JsBridgeCallHandlerV2> mImportedJBHandlerMap;
    private final JsBridgeContextV2 mJBContext;

    /**
     * @return true, js bridge 调用被成功分发给拥有处理权的 JsBridge 实例
     */
    boolean callHostHandler(@NonNull String callName, @Nullable Object... values) {
        // The main-thread test sits inside the loop, so off the main thread no handler is asked
        // and false is returned. Handlers are tried in ConcurrentHashMap order, which is not
        // fixed, and the first to return true ends the search.
        boolean called = false;
        for (JsBridgeCallHandlerV2 bridgeService : mImportedJBHandlerMap.values()) {
            // 只有主线程且支持 HostCallHandler 的 BridgeService 才可以接收动作
            if (Looper.myLooper() == Looper.getMainLooper() && bridgeService instanceof HostCallHandler
                    && !bridgeService.isDestroyed()) {
                called = ((HostCallHandler) bridgeService).onHandler(callName, values);
                if (called) {
                    break;
                }
            }
        }
        return called;
    }

    public JsBridgeInvocationV2(JsBridgeContextV2 context) {
        mJBContext = context;
        mImportedJBHandlerMap = new ConcurrentHashMap<>();
        mRegisteredJBFactoryMap = new ConcurrentHashMap<>();
    }

    void callJsBridgeHandler(@NonNull String namespace, @NonNull String name, @Nullable JSONObject data,
                             @Nullable String callbackId) throws JsBridgeException {
        JsBridgeCallHandlerV2 callHandler = mImportedJBHandlerMap.get(namespace);
        // A namespace that is unknown or not yet imported becomes a 500 error, which postMessage
        // reports back to the page.
        if (callHandler == null) {
            LogFacade.error(TAG, "invalid invoke native method namespace: " + namespace + '.' + name);
            throw new JsBridgeException("Method not found.", 500);
        }
        // A destroyed handler is skipped with only a log, so the page gets neither an error nor a
        // callback.
        if (!(callHandler.isDestroyed())) {
            callHandler.invokeNative(name, data, callbackId);
        } else {
            LogFacade.error(TAG, "handler has is destroyed: " + namespace + '.' + name);
        }
    }

    List<String> getAllSupport() {
        List<String> allSupport = new ArrayList<>();
        for (Map.Entry<String, JsBridgeCallHandlerV2> entry : mImportedJBHandlerMap.entrySet()) {
            String namespace = entry.getKey();
            JsBridgeCallHandlerV2 handler = entry.getValue();
            String[] functions = handler.getSupportFunctions();
            for (String method : functions) {
                // For example, namespace "ui" with functions {"toast"} yields "ui.toast".
                allSupport.add(namespace + "." + method);
            }
        }
        return allSupport;
    }

    void importJsBridgeHandler(@NonNull String namespace) {
        JsBridgeCallHandlerFactoryV2 factory = mRegisteredJBFactoryMap.get(namespace);
        if (factory != null) {
            // Importing the same namespace again keeps the existing handler instead of creating
            // another.
            if (!mImportedJBHandlerMap.containsKey(namespace)) {
                JsBridgeCallHandlerV2 handler = factory.create();
                if (handler != null) {
                    // The context is set before the handler is put in the map, so any call routed
                    // to it finds the context present.
                    handler.setJsBridgeContext(mJBContext);
                    mImportedJBHandlerMap.put(namespace, handler);
                } else {
                    LogFacade.warn(TAG, "Factory create empty js bridge,name: " + namespace);
                }
            } else {
                LogFacade.warn(TAG, "Duplicated register JsBridgeHandler, namespace: " + namespace);
            }
        } else {
            LogFacade.error(TAG, "Please register first before importing, namespace: " + namespace);
        }
    }

    void onDestroy() {
        // Handlers are released before the maps are cleared. Afterwards every namespaced call
        // fails with 500, and a re-import needs a new register.
        for (JsBridgeCallHandlerV2 callHandler : mImportedJBHandlerMap.values()) {
            callHandler.release();
        }
        mRegisteredJBFactoryMap.clear();
        mImportedJBHandlerMap.clear();
    }

    void registerJsBridgeHandler(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory) {
        // The first registration wins; later ones for the same namespace are ignored with a
        // warning.
        if (!mRegisteredJBFactoryMap.containsKey(namespace)) {
            mRegisteredJBFactoryMap.put(namespace, factory);
        } else {
            LogFacade.warn(TAG, "Duplicated register JsBridgeHandler, namespace: " + namespace);
        }
    }
}
