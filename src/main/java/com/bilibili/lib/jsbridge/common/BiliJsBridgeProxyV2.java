/*
 * Builds a JsBridgeProxyV2 for one BiliWebView from factories collected in a Builder, and
 * registers them all in the constructor. The seven fixed namespaces are registered first, each
 * only if its factory was set. Next come the non-builtin map entries through register, then the
 * builtin map entries through registerBuiltin. After build, every other method passes straight to
 * the inner proxy. onActivityResult is routed as a host-handler call under a fixed name.
 */
package com.bilibili.lib.jsbridge.common;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bilibili.app.comm.bh.BiliWebView;
import com.bilibili.common.webview.js.JsBridgeCallHandlerFactoryV2;
import com.bilibili.common.webview.js.JsBridgeProxyV2;

import java.util.HashMap;

/**
 * Bridge proxy2:
 * 对 JsBridgeProxyV2 的包装。
 * global、ability、auth、share、offline、net、utils 通过 Builder 作为 builtin 注册，
 * 其它 handler 可通过 registerJsBridgeHandlerFactory 注册。
 */
public final class BiliJsBridgeProxyV2 {
    /**
     * The host-handler name under which onActivityResult forwards its three arguments.
     */
    public final static String HOST_HANDLER_METHOD_ONACTIVITYRESULT = "onActivityResult";

    private final JsBridgeProxyV2 mInnerProxy;

    private BiliJsBridgeProxyV2(@NonNull Builder builder) {
        // If a namespace is set both by a fixed register method and in a map, it is registered
        // twice, and the map entry is registered last.
        mInnerProxy = new JsBridgeProxyV2(builder.webView);
        if (builder.globalFactory != null) {
            mInnerProxy.registerBuiltin("global", builder.globalFactory);
        }
        if (builder.abilityFactory != null) {
            mInnerProxy.registerBuiltin("ability", builder.abilityFactory);
        }
        if (builder.authFactory != null) {
            mInnerProxy.registerBuiltin("auth", builder.authFactory);
        }
        if (builder.shareFactory != null) {
            mInnerProxy.registerBuiltin("share", builder.shareFactory);
        }
        if (builder.offlineFactory != null) {
            mInnerProxy.registerBuiltin("offline", builder.offlineFactory);
        }
        if (builder.netFactory != null) {
            mInnerProxy.registerBuiltin("net", builder.netFactory);
        }
        if (builder.utilsFactory != null) {
            mInnerProxy.registerBuiltin("utils", builder.utilsFactory);
        }
        if (builder.factoryMap != null) {
            // HashMap iteration gives no fixed order among custom namespaces. Null factories are
            // skipped.
            for (String name: builder.factoryMap.keySet()) {
                JsBridgeCallHandlerFactoryV2 factory = builder.factoryMap.get(name);
                if (factory != null) {
                    mInnerProxy.register(name, factory);
                }
            }
        }
        if (builder.factoryBuiltinMap != null) {
            for (String name: builder.factoryBuiltinMap.keySet()) {
                JsBridgeCallHandlerFactoryV2 factory = builder.factoryBuiltinMap.get(name);
                if (factory != null) {
                    mInnerProxy.registerBuiltin(name, factory);
                }
            }
        }
    }

    public void setDebuggable(boolean debuggable) {
        this.mInnerProxy.setDebuggable(debuggable);
    }

    public void register(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory) {
        this.mInnerProxy.register(namespace, factory);
    }

    public void registerBuiltin(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory) {
        this.mInnerProxy.registerBuiltin(namespace, factory);
    }

    /**
     * The varargs array is passed to the inner proxy as is.
     */
    public void jsonCallbackToJs(Object... args) {
        this.mInnerProxy.jsonCallbackToJs(args);
    }

    @UiThread
    public boolean callHostHandler(@NonNull String namespace, @Nullable Object... args) {
        return this.mInnerProxy.callHostHandler(namespace, args);
    }

    @UiThread
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments go into the varargs array in the order requestCode, resultCode, data, and
        // the two ints are boxed.
        return this.callHostHandler(HOST_HANDLER_METHOD_ONACTIVITYRESULT, requestCode, resultCode, data);
    }

    @UiThread
    public void onDestroy() {
        // Delegates teardown of the inner proxy. Per the annotation, call it on the UI thread.
        this.mInnerProxy.onDestroy();
    }

    public static class Builder {
        /**
         * The only required builder input. Any factory field may stay null, and that namespace is
         * then not registered.
         */
        private BiliWebView webView;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 globalFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 abilityFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 authFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 shareFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 offlineFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 netFactory;
        @Nullable
        private JsBridgeCallHandlerFactoryV2 utilsFactory;
        /**
         * Each map is created on the first registerJsBridgeHandlerFactory call of its kind, so
         * null means no factory of that kind was added.
         */
        @Nullable
        private HashMap<String, JsBridgeCallHandlerFactoryV2> factoryMap;
        @Nullable
        private HashMap<String, JsBridgeCallHandlerFactoryV2> factoryBuiltinMap;

        public Builder(@NonNull BiliWebView webview) {
            this.webView = webview;
        }

        public Builder registerGlobalJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.globalFactory = factory;
            return this;
        }

        public Builder registerAbilityJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.abilityFactory = factory;
            return this;
        }

        public Builder registerAuthJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.authFactory = factory;
            return this;
        }

        public Builder registerShareJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.shareFactory = factory;
            return this;
        }

        public Builder registerOfflineJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.offlineFactory = factory;
            return this;
        }

        public Builder registerNetJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.netFactory = factory;
            return this;
        }

        public Builder registerUtilsJsBridgeHandlerFactory(@NonNull JsBridgeCallHandlerFactoryV2 factory) {
            this.utilsFactory = factory;
            return this;
        }

        /**
         * A later call with the same namespace and kind replaces the earlier factory. The same
         * name given under both kinds is kept in both maps.
         */
        public Builder registerJsBridgeHandlerFactory(@NonNull String namespace, @NonNull JsBridgeCallHandlerFactoryV2 factory, boolean builtin) {
            if (builtin) {
                if (factoryBuiltinMap == null) {
                    factoryBuiltinMap = new HashMap<String, JsBridgeCallHandlerFactoryV2>();
                }
                factoryBuiltinMap.put(namespace, factory);
            } else {
                if (factoryMap == null) {
                    factoryMap = new HashMap<String, JsBridgeCallHandlerFactoryV2>();
                }
                factoryMap.put(namespace, factory);
            }
            return this;
        }

        /**
         * Each build makes a new proxy and registers every stored factory again, so one builder
         * can produce several proxies that share the same factory instances.
         */
        public BiliJsBridgeProxyV2 build() {
            return new BiliJsBridgeProxyV2(this);
        }
    }
}
