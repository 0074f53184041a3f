/*
 * Defines the contract a web page host uses to forward activity results, back presses, web view
 * reloads and lifecycle events to a bridge, plus an abstract base class with inert defaults. The
 * base keeps the attached WebProxy and an object name, builds the page-side callback path from
 * that name, and sends results back to the page through the proxy. attachProxy must run before
 * callbackToJavaScript or toast, since both dereference mProxy. runOnUiThread runs a task inline
 * when already on the main looper and posts it there otherwise.
 */
package com.bilibili.lib.ui.webview2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.bilibili.droid.ToastHelper;

/**
 * Bridge between a web page and its host, notified of activity and web view events.
 */
public interface JavaScriptBridge {
    /**
     * Attach the {@link WebProxy} as a proxy.
     *
     * @param webProxy the proxy for the web view
     */
    void attachProxy(@NonNull WebProxy webProxy);

    /**
     * Listen the callback {@link Activity#onActivityResult(int, int, Intent)}.
     *
     * @param requestCode the {@code Activity} result request code
     * @param resultCode the result code
     * @param data the result data
     * @return true if this result should be swallowed
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Listen the callback {@link Activity#onBackPressed()}.
     *
     * @return true if this back event should be swallowed
     */
    boolean onBackPressed();

    /**
     * Listen the callback when {@link android.webkit.WebView} reload.
     */
    void onWebReload();

    /**
     * Listen the callback when {@link Activity#onStart()}.
     */
    void onStart();
    /**
     * Listen the callback when {@link Activity#onResume()}.
     */
    void onResume();
    /**
     * Listen the callback when {@link Activity#onPause()}.
     */
    void onPause();
    /**
     * Listen the callback when {@link Activity#onStop()}.
     */
    void onStop();
    /**
     * Listen the callback when {@link Activity#onDestroy()}.
     */
    void onActivityDestroy();

    /**
     * Subclasses override only the events they need; the defaults return false, so results and
     * back presses are never swallowed unless a subclass says so.
     */
    abstract class JavaScriptMethod implements JavaScriptBridge {
        private final String mObjectName;
        /**
         * Always "window." + object name + ".biliCallbackReceived"; for an object name "x" this
         * gives "window.x.biliCallbackReceived".
         */
        private final String mCallbackMethodName;

        protected WebProxy mProxy;
        private static final String TAG = "JavaScriptMethod";

        protected JavaScriptMethod() {
            mObjectName = "biliInject";
            mCallbackMethodName = "window." + mObjectName + ".biliCallbackReceived";
        }

        protected JavaScriptMethod(String objectName) {
            mObjectName = objectName;
            mCallbackMethodName = "window." + mObjectName + ".biliCallbackReceived";
        }

        public void success() {}

        public void error() {}

        /**
         * Marked CallSuper because overriders that skip super leave mProxy null, and every later
         * proxy call would then throw.
         */
        @Override
        @CallSuper
        public void attachProxy(@NonNull WebProxy proxy) {
            mProxy = proxy;
        }

        /**
         * Hands the varargs unchanged to the proxy together with the object name and the derived
         * callback path.
         */
        protected void callbackToJavaScript(final Object... params) {
            mProxy.jsonCallback(mObjectName, mCallbackMethodName, params);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }

        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public void onWebReload() {
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onActivityDestroy() {

        }

        /**
         * Inline on the main looper keeps the task in order with the caller; from any other thread
         * it returns before the task runs, since a fresh Handler only queues it.
         */
        protected void runOnUiThread(Runnable task) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                new Handler(Looper.getMainLooper()).post(task);
            }
        }

        /**
         * Drops the message silently when the proxy has no reliable context wrapper, so no toast
         * appears after the host is gone.
         */
        protected void toast(String text) {
            WebProxy.Keeper contextWrapper = mProxy.getReliableContextWrapper();
            if (contextWrapper == null) {
                return;
            }

            ToastHelper.showToastShort(contextWrapper.activity(), text);
        }
    }
}
