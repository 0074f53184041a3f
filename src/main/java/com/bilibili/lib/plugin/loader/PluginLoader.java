/*
 * Drives one plugin request through loading and behavior creation on the calling thread. loadSync
 * accepts only STATE_UPDATE_SUCCESS. It then creates the plugin from the request's factory and
 * material, loads it with retries, and creates its behavior only if loading did not fail. Each
 * step goes through an on* helper that sets the request state, reports it and then notifies the
 * optional listener, so the reporter always sees a state before the listener does.
 */
package com.bilibili.lib.plugin.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.plugin.cache.PluginCacheManager;
import com.bilibili.lib.plugin.callback.PluginListener;
import com.bilibili.lib.plugin.exception.LoadError;
import com.bilibili.lib.plugin.exception.PluginError;
import com.bilibili.lib.plugin.model.behavior.PluginBehavior;
import com.bilibili.lib.plugin.model.plugin.Plugin;
import com.bilibili.lib.plugin.model.request.PluginRequest;
import com.bilibili.lib.plugin.report.PluginReporter;

import tv.danmaku.android.log.LogFacade;

/**
 * 加载调度者，负责加载插件逻辑的具体实现。
 * 接收到请求后，会通过request里的插件工厂和素材来创建一个{@link Plugin}的实例，同时生成对应的行为。生成之后可以通过{@link Plugin#getBehavior()}获得对应的实例来调用相应的展示和交互方法。
 *
 */
public class PluginLoader {

    private static final String TAG = "plugin.pluginloader";

    private Context mContext;
    private PluginCacheManager mCacheManager;
    private PluginReporter mReporter;

    public PluginLoader(@NonNull Context context, PluginCacheManager cacheManager, @NonNull PluginReporter reporter) {
        mContext = context;
        mCacheManager = cacheManager;
        mReporter = reporter;
    }

    /**
     * 创建插件的Behavior
     */
    private void createBehaviorSync(@NonNull Plugin plugin, PluginRequest request, PluginListener listener) {
        // The guard means behavior creation runs only after onPostLoad marked the load as
        // successful; any other state ends the request as an internal error with code 1002.
        if (request.getState() == PluginRequest.STATE_LOAD_BEFORE_CREATE_BEHAVIOR) {
            LogFacade.verbose(TAG, "Before create plugin " + request.getId() + " behavior, state = " + request.getState());
            try {
                // Plugin behavior create
                plugin.behavior(mContext);
                // 报告onSuccess状态
                onGetBehavior(plugin.getBehavior(), request, listener);
            } catch (Exception e) { // 包括createBehavior()内部抛出的异常。如果抛出的是LoadError，这里依然捕获并进行一次封装
                // Any exception, including a LoadError from createBehavior, is wrapped in a new
                // LoadError with code 4008 and ends the request in STATE_LOAD_FAIL_BEHAVIOR rather
                // than STATE_LOAD_FAIL.
                LogFacade.error(TAG, "Create plugin " + request.getId() + " behavior fail " + e.getMessage());
                // 报告onError状态
                onBehaviorError(request, new LoadError(e, 4008), listener);
            }
        } else {
            onInternalError(request, "Expecting STATE_LOAD_BEFORE_CREATE_BEHAVIOR but got " + request.getState(), listener);
        }
    }

    /**
     * 内部方法，创建一个Plugin实例
     * @param request 插件请求体
     * @return 插件的子类的实例
     */
    private Plugin createPlugin(@NonNull PluginRequest request) {
        // Exceptions from the factory are caught neither here nor in doLoadSync, so they leave
        // loadSync without any listener callback.
        return request.getPluginFactory().createPlugin(request.getMaterial());
    }

    /**
     * 依次创建插件实例、加载插件并创建插件的Behavior。
     *
     * @param request 插件请求体
     */
    private void doLoadSync(@NonNull PluginRequest request, PluginListener listener) {
        LogFacade.infoFormat(TAG, "Create plugin %s.", request.fullId());
        Plugin plugin = createPlugin(request);

        LogFacade.infoFormat(TAG, "Do load plugin %s.", request.fullId());
        loadPluginSync(plugin, request, listener);
        // onError sets STATE_LOAD_FAIL once every attempt has thrown, and that state stops the
        // flow before behavior creation.
        if (request.getState() == PluginRequest.STATE_LOAD_FAIL) {
            return;
        }

        LogFacade.infoFormat(TAG, "Create plugin %s behavior.", request.fullId());
        createBehaviorSync(plugin, request, listener);
    }

    /**
     * 调用{@link Plugin#load(Context)}进行插件的加载工作
     * {@link PluginRequest#getRetry()}表示加载失败情况下，进行重试的次数
     */
    private void loadPluginSync(@NonNull Plugin plugin, @NonNull PluginRequest request, PluginListener listener) {
        // getRetry() is the total number of load attempts: with 3, two failing attempts followed
        // by a success call onPostLoad once and return. With zero or less no attempt runs and
        // onError receives a null error.
        int retry = request.getRetry();
        LoadError error = null;
        for (int i = 0; i < retry; i++) {
            try {
                plugin.load(mContext);
                onPostLoad(request, listener);
                return;
            } catch (LoadError e) {
                // Only LoadError is caught and retried, and other exceptions from load leave this
                // method at once; the last caught error is the one reported.
                error = e;
                LogFacade.error(TAG, "Load plugin " + request.getId() + " retry due to " + error.getMessage());
                // 走到retry了说明本次load加载失败了，但还有重试次数可以retry。
            }
        }

        // 报告onError状态，此方法要和onSuccess，onCanceled一样，表示请求已经结束
        onError(request, error, listener);
    }

    private void onBehaviorError(PluginRequest request, PluginError e, PluginListener listener) {
        // The state is set before reporting so the reporter sees the failure state; markException
        // comes after the report.
        request.setState(PluginRequest.STATE_LOAD_FAIL_BEHAVIOR);
        mReporter.report(request, e);
        request.markException(e);
        if (listener != null) {
            listener.onFail(request, e);
        }
    }

    private void onCanceled(PluginRequest request, PluginListener listener) {
        request.setState(PluginRequest.STATE_CANCELED);
        mReporter.report(request);
        if (listener != null) {
            listener.onCanceled(request);
        }
    }

    private void onError(PluginRequest request, PluginError e, PluginListener listener) {
        request.setState(PluginRequest.STATE_LOAD_FAIL);
        mReporter.report(request, e);
        request.markException(e);
        if (listener != null) {
            listener.onFail(request, e);
        }
    }

    private void onGetBehavior(PluginBehavior behavior, PluginRequest request, PluginListener listener) {
        request.setState(PluginRequest.STATE_LOAD_SUCCESS);
        mReporter.report(request);
        // Only a non-null behavior is cached, yet the listener is still told of success when
        // createBehavior returned null.
        if (behavior != null) {
            mCacheManager.saveCache(request, behavior);
        }
        if (listener != null) {
            listener.onPostLoad(request, behavior);
        }
    }

    private void onInternalError(PluginRequest request, @NonNull String msg, PluginListener listener) {
        // Internal errors reuse onError, so they end in STATE_LOAD_FAIL with error code 1002 and
        // reach listener.onFail.
        onError(request, new PluginError(msg, 1002), listener);
    }

    private void onPostLoad(PluginRequest request, PluginListener listener) {
        LogFacade.verbose(TAG, "Plugin " + request.getId() + " load successful, state = " + request.getState());
        // createBehaviorSync checks for exactly this state before it builds the behavior.
        request.setState(PluginRequest.STATE_LOAD_BEFORE_CREATE_BEHAVIOR);
        mReporter.report(request);
        if (listener != null) {
            listener.onPreCreateBehavior(request);
        }
    }

    private void onPreLoad(PluginRequest request, PluginListener listener) {
        request.setState(PluginRequest.STATE_LOAD_START);
        mReporter.report(request);
        if (listener != null) {
            listener.onPreLoad(request);
        }
    }

    /**
     * 插件更新成功后调用该方法，开始对插件进行加载操作。
     * 在{@link #doLoadSync(PluginRequest, PluginListener)}里，根据{@link PluginRequest}生成相应的{@link Plugin}实例，
     * 调用Plugin的{@link Plugin#load(Context)}方法执行具体逻辑
     *
     * @param request:封装了本次加载请求的对象
     * @param listener:监听器的封装类，可以通过设置这个Listener了解加载进度
     */
    public void loadSync(PluginRequest request, @Nullable PluginListener listener) {
        LogFacade.infoFormat(TAG, "Load plugin %s sync start.", request.fullId());
        // Loading starts only after a successful update; any other state ends the request as an
        // internal error without calling onPreLoad.
        if (request.getState() == PluginRequest.STATE_UPDATE_SUCCESS) {
            onPreLoad(request, listener);

            doLoadSync(request, listener);
        } else {
            onInternalError(request, "Expecting STATE_UPDATE_SUCCESS but got " + request.getState(), listener);
        }
    }
}
