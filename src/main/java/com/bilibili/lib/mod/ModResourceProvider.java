/*
 * Serves mod resource queries, updates and deletes through ContentProvider.call, so that every
 * process reaches the single ModResourceManager that onCreate creates in the provider's process.
 * The static client methods pack a request URI or flag into a Bundle and call the authority built
 * by getUri; call() then dispatches on the method name to a private static handler. When that
 * cross-process call throws and the caller is the main process, the client runs the same private
 * handler directly and reports whether this fallback ran. The handlers for update, delete, query,
 * query_pool and updateAll do nothing until an init call carrying a true flag has set
 * isInitAttachedProcess. A resource query that gets an empty Bundle back or fails falls back to
 * reading the standby record and its cache directory.
 */
package com.bilibili.lib.mod;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.bilibili.commons.Validate;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModNotifyRequest;
import com.bilibili.lib.mod.request.ModQueryRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;

import java.io.File;
import java.util.Objects;

/**
 * 通过 {@link ContentProvider#call(String, String, Bundle)} 提供 Mod 资源查询/更新/删除的 ContentProvider。
 * 调用失败时，主进程会直接在本进程内处理。
 */
public final class ModResourceProvider extends ContentProvider {

    /**
     * 约定的 Authority 后缀
     */
    public static final String AUTHORITY_SUFFIX = ".provider.modresource";
    /**
     * Set once by the provider-side init and read by the data handlers as their gate; volatile so
     * a value written inside the synchronized init is seen by handler threads that take no lock.
     */
    private static volatile boolean isInitAttachedProcess;
    private static final String FUNC_QUERY_RESOURCE = "query";
    private static final String FUNC_QUERY_POOL = "query_pool";
    private static final String FUNC_UPDATE = "update";
    private static final String FUNC_DELETE = "delete";
    private static final String FUNC_INIT = "init";
    private static final String FUNC_INIT_IS_FINISH = "init_is_finish";
    private static final String FUNC_UPDATE_ALL = "updateAll";
    private static final String BUNDLE_BOOLEAN = "bundle_boolean";
    private static final String TAG = "ModResourceProvider";

    private static final String BUNDLE_URI = "bundle_uri";
    private static final String BUNDLE_RESULT_PARCEL = "bundle_result_parcel";

    /**
     * Assigned only in onCreate, so it is non-null only in a process where this provider has been
     * created; every handler reaches it through getModResourceManager.
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static ModResourceManager sModResourceManager;
    @Nullable
    private static ModConfig sConfig;

    private static boolean isMainProcess() {
        return ProcessUtils.isMainProcess();
    }

    /**
     * Locks on ModConfig.class, the same monitor setModConfig uses, so a reader sees a fully
     * published config or fails the notNull check.
     */
    static ModConfig getModConfig() {
        synchronized (ModConfig.class) {
            Validate.notNull(sConfig, "Initialize ModResourceProvider at first!");
            return sConfig;
        }
    }

    static ModResourceManager getModResourceManager() {
        Validate.notNull(sModResourceManager, "please call this function in provider.call");
        return sModResourceManager;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Objects.requireNonNull(context, "Cannot create provider on null context");
        // The manager comes from whatever Injection is current at creation time;
        // installLocalModManager swaps Injection.INSTANCE, which affects only providers created
        // after that swap.
        sModResourceManager = Injection.instance().provideModResourceManager(context);
        FirstBootStrapRecorder.init(context);
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Nullable
    @Override
    public Cursor query(
            @NonNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder
    ) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(
            @NonNull Uri uri,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }

    @Override
    public int update(
            @NonNull Uri uri,
            @Nullable ContentValues values,
            @Nullable String selection,
            @Nullable String[] selectionArgs
    ) {
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(
            @NonNull String method,
            @Nullable String arg,
            @Nullable Bundle extras
    ) {
        // Only query_pool, query and init_is_finish return a Bundle; the mutating methods and any
        // unknown method name fall through to null.
        switch (method) {
            case FUNC_QUERY_POOL: {
                return queryPool(arg);
            }
            case FUNC_QUERY_RESOURCE: {
                return query(extras);
            }
            case FUNC_UPDATE: {
                update(extras);
                break;
            }
            case FUNC_DELETE: {
                delete(extras);
                break;
            }
            case FUNC_INIT: {
                init(getContext(), extras);
                break;
            }
            case FUNC_UPDATE_ALL: {
                updateAll(arg, extras);
                break;
            }
            case FUNC_INIT_IS_FINISH: {
                return isInitFinish();
            }
        }
        return null;
    }

    /**
     * Synchronized so two concurrent init calls cannot both pass the flag check and initialise the
     * manager twice. The manager is initialised only when the stored flag is still false and the
     * Bundle's flag is true. For example, a first call with true initialises it; a second call
     * with true, or any call with false, only logs an error.
     */
    private static synchronized void init(Context context, @Nullable Bundle bundle) {
        if (bundle == null) {
            return;
        }
        boolean isInitAttachedProcess = bundle.getBoolean(BUNDLE_BOOLEAN, false);
        if (!ModResourceProvider.isInitAttachedProcess && isInitAttachedProcess) {
            Log.i(TAG, "mod manager can be used for the attached process has been inited");
            getModResourceManager().init(context);
            ModResourceProvider.isInitAttachedProcess = true;
        } else {
            Log.e(TAG, "mod manager can't init in the attached process");
        }
    }

    /**
     * The boolean read here as force is the wifiOnly value that the client-side updateAll packed;
     * a null pool is passed through to the manager unchanged.
     */
    private static void updateAll(@Nullable String pool, Bundle bundle) {
        if (!isInitAttachedProcess) {
            Log.e(TAG, "updateAll: mod manager not init in attach process");
            return;
        }
        boolean force = bundle.getBoolean(BUNDLE_BOOLEAN);
        getModResourceManager().updateAll(pool, force);
    }

    private static void delete(Bundle extras) {
        if (extras == null || !isInitAttachedProcess) {
            Log.w(TAG, "delete: mod manager params is null or not been init in attach process");
            return;
        }
        Uri uri = extras.getParcelable(BUNDLE_URI);
        if (uri != null) {
            getModResourceManager()
                    .delete(ModUtils.toRequest(uri, ModDeleteRequest.class));
        }
    }

    private static void update(Bundle extras) {
        if (extras == null || !isInitAttachedProcess) {
            Log.e(TAG, "update: mod manager params is null or not been init in attach process");
            return;
        }
        Uri uri = extras.getParcelable(BUNDLE_URI);
        if (uri != null) {
            getModResourceManager()
                    .update(ModUtils.toRequest(uri, ModUpdateRequest.class));
        }
    }

    /**
     * Returning Bundle.EMPTY signals "not ready yet", and the client answers it with the standby
     * lookup. Returning null covers a missing URI, a null resource or any other ModException, and
     * the client then builds an empty ModResource without trying the standby.
     */
    private static Bundle query(Bundle extras) {
        if (extras == null || !isInitAttachedProcess) {
            Log.w(TAG, "query: mod manager params is null or not been init in attach process");
            return Bundle.EMPTY;
        }
        Uri uri = extras.getParcelable(BUNDLE_URI);
        if (uri != null) {
            try {
                ModResource resource = getModResourceManager()
                        .getModResource(ModUtils.toRequest(uri, ModQueryRequest.class));
                if (resource != null) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(BUNDLE_RESULT_PARCEL, resource);
                    return bundle;
                }
            } catch (ModException e) {
                // -2: 由调用方按未初始化完成处理
                if (e.getCode() == ModError.ERROR_NOT_INIT) {
                    return Bundle.EMPTY;
                } else {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * Both a blank pool name and an uninitialised manager yield Bundle.EMPTY, which the client
     * turns into a fresh ModResourcePool for that name.
     */
    private static Bundle queryPool(String poolName) {
        if (poolName == null || poolName.isEmpty()) {
            return Bundle.EMPTY;
        }
        if (!isInitAttachedProcess) {
            Log.e(TAG, "query: mod manager params is not attached process");
            return Bundle.EMPTY;
        }
        ModResourcePool pool = getModResourceManager().getPool(poolName);
        Bundle bundle = new Bundle(1);
        bundle.putParcelable(BUNDLE_RESULT_PARCEL, pool);
        return bundle;
    }

    /**
     * Unlike the data handlers, this does not check isInitAttachedProcess and reports the
     * manager's own init state.
     */
    private static Bundle isInitFinish() {
        boolean initFinish = getModResourceManager().isInitFinish();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_BOOLEAN, initFinish);
        return bundle;
    }

    /**
     * 保存配置并通知 Provider 初始化
     */
    public static void init(@NonNull Context context, @NonNull ModConfig config) {
        init(context, config, false);
    }

    /**
     * The config is stored before the provider is called, so getModConfig in this process already
     * works while init runs. With inited false, setModConfig keeps nothing and the provider-side
     * init only logs. The fallback reuses the same Bundle so that the local init sees the same
     * flag.
     */
    public static void init(@NonNull Context context, @NonNull ModConfig config, boolean inited) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_BOOLEAN, inited);
        try {
            setModConfig(config, inited);
            context.getContentResolver().call(getUri(context), FUNC_INIT, null, bundle);
            ModLog.i(TAG, "init success");
        } catch (Exception e) {
            ModLog.e(TAG, "init failed");
            boolean handled = false;
            if(isMainProcess()){
                try {
                    init(context, bundle);
                    handled = true;
                } catch (Exception ignored) {

                }
            }
            // Reported only on failure, with handled telling whether the main-process fallback
            // completed without throwing.
            ModReportTracker.trackInitCallFailed(e.getMessage(), handled);
        }
    }


    /**
     * 查询 Mod 管理器是否已初始化完成
     */
    static boolean isInitFinish(Context context) {
        boolean isInitFinish = false;
        try {
            Bundle bundle = context.getContentResolver()
                    .call(getUri(context), FUNC_INIT_IS_FINISH, null, null);
            if (bundle != null) {
                isInitFinish = bundle.getBoolean(BUNDLE_BOOLEAN);
            }
        } catch (Exception e) {
            boolean isInitFailedHandled = false;
            boolean hasHandled = false;
            ModLog.e(TAG, "is init failed");
            if (isMainProcess()) {
                try {
                    Bundle bundle = isInitFinish();
                    if (bundle != null) {
                        isInitFailedHandled = bundle.getBoolean(BUNDLE_BOOLEAN);
                        hasHandled = true;
                    }

                } catch (Exception ignored) {
                    isInitFailedHandled = false;
                }
            }
            ModReportTracker.trackIsInitFinishCall(e.getMessage(), hasHandled);
            isInitFinish = isInitFailedHandled;
        }
        ModLog.i(TAG, "is init finish：" + isInitFinish);
        return isInitFinish;
    }

    /**
     * 通知版本变化
     *
     * @param context 需要通知的对应 Context
     * @param request 通知请求
     * @see ModNotifyRequest
     */
    static void notifyChanged(Context context, @NonNull ModNotifyRequest request) {
        // Observers registered on the request URI are told of the change. If notifyChange throws,
        // the main process delivers the change straight to ModResourceClient with selfChange
        // false.
        try {
            Uri uri = request.toUri(context);
            context.getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
            boolean isNotifyFailedHandled = false;
            if (isMainProcess()) {
                try {
                    ModResourceClient.getInstance().onChange(false, request.toUri(context));
                    isNotifyFailedHandled = true;
                } catch (Exception ex) {

                }
            }
            ModLog.e(TAG, "notify change failed: " + request.toString());
            ModReportTracker.trackNotifyCallFailed(e.getMessage(), isNotifyFailedHandled);
        }
    }

    /**
     * 更新全部需要更新的版本
     *
     * @param context 当前的 Context
     * @see #update(Context, ModUpdateRequest)
     */
    static void updateAll(Context context, boolean wifiOnly) {
        updateAll(context, null, wifiOnly);
    }


    /**
     * The log message names the pool only when one is given. trackUpdateAllCall runs on every
     * path, so a failed call reports both its failure and the call itself.
     */
    static void updateAll(
            Context context,
            @Nullable String pool,
            boolean wifiOnly
    ) {
        String msg = pool == null ? "updateAll" : "updateAll with pool: " + pool;
        ModLog.i(TAG, msg);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_BOOLEAN, wifiOnly);
        try {
            context.getContentResolver().call(getUri(context), FUNC_UPDATE_ALL, pool, bundle);
        } catch (Exception e) {
            boolean handled = false;
            e.printStackTrace();
            ModLog.e(TAG, "updateAll failed");
            if (isMainProcess()) {
                try {
                    updateAll(pool, bundle);
                    handled = true;
                } catch (Exception ignore) {

                }
            }
            ModReportTracker.trackUpdateAllCallFailed(pool, handled, e.getMessage());
        }
        ModReportTracker.trackUpdateAllCall(pool);
    }

    /**
     * 删除指定的 Mod
     *
     * @param context 当前的 Context
     * @param request 删除请求
     */
    static void delete(Context context, ModDeleteRequest request) {
        // Unlike update and updateAll, a failed delete is not reported to ModReportTracker, and
        // the fallback's own errors are dropped.
        ModLog.i(TAG, request.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_URI, request.toUri(context));
        try {
            context.getContentResolver().call(getUri(context), FUNC_DELETE, null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ModLog.e(TAG, "delete failed");
            if (isMainProcess()) {
                try {
                    delete(bundle);
                } catch (Exception ignore) {

                }
            }
        }
    }

    /**
     * 更新指定 Mod 资源
     *
     * @param context 当前的 Context
     * @param request 更新请求
     */
    static void update(Context context, ModUpdateRequest request) {
        ModLog.i(TAG, request.toString());
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_URI, request.toUri(context));
        try {
            // The begin event is sent inside the try, before the provider call, so it is recorded
            // even when that call then fails.
            ModReportTracker.misakaReportUpdateBegin(request.getPoolName(), request.getModName());
            context.getContentResolver().call(getUri(context), FUNC_UPDATE, null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
            ModLog.e(TAG, "update failed");
            boolean handled = false;
            if(isMainProcess()){
                try {
                    update(bundle);
                    handled = true;
                } catch (Exception ignore) {

                }
            }
            ModReportTracker.trackUpdateCallFailed(request, handled, e.getMessage());
        }
        ModReportTracker.trackUpdateCall(request);
    }

    /**
     * Double-checked under the ModConfig.class lock so that the first config passed with inited
     * true wins and later configs are ignored.
     */
    private static void setModConfig(@NonNull ModConfig config, boolean inited) {
        if (sConfig == null  && inited) {
            synchronized (ModConfig.class) {
                if (sConfig == null) {
                    sConfig = config;
                }
            }
        }
    }

    /**
     * 查询指定 pool 的资源
     */
    @NonNull
    static ModResourcePool query(Context context, String pool) {
        Uri uri = getUri(context);
        Bundle bundle = context.getContentResolver().call(uri, FUNC_QUERY_POOL, pool, Bundle.EMPTY);
        ModResourcePool resource = null;
        if (bundle != null) {
            bundle.setClassLoader(ModResourcePool.class.getClassLoader());
            if (!bundle.isEmpty()) {
                resource = bundle.getParcelable(BUNDLE_RESULT_PARCEL);
            }
        }
        if (resource == null) {
            resource = new ModResourcePool(pool);
        }
        ModLog.i(TAG, "query pool: " + pool + " is " + (resource.isAvailable() ? "hit" : "not hit"));
        return resource;
    }

    /**
     * 查询 Mod 的目录
     */
    @NonNull
    static ModResource query(Context context, ModQueryRequest request, boolean track) {
        ModLog.i(TAG, request.toString());
        ModResource modResource = null;
        // The timestamp is taken before the provider call so that trackQuery can measure the whole
        // lookup, including any standby fallback.
        long time = System.currentTimeMillis();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_URI, request.toUri(context));
        try {
            ModReportTracker.misakaReportQueryBegin(request.getPoolName(), request.getModName());
            Bundle resource = context.getContentResolver()
                    .call(getUri(context), FUNC_QUERY_RESOURCE, null, bundle);
            // A null reply skips the standby lookup and ends in the empty ModResource below, while
            // an empty Bundle, meaning the manager is not ready, tries the standby first.
            if (resource != null) {
                resource.setClassLoader(ModResource.class.getClassLoader());
                if (!resource.isEmpty()) {
                    modResource = resource.getParcelable(BUNDLE_RESULT_PARCEL);
                } else {
                    ModLog.w(TAG, "query before mod manager not init finish");
                    modResource = queryStandby(context, request);
                    ModReportTracker.trackQueryCallFailed(
                            request,
                            modResource != null && modResource.isAvailable(),
                            null);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ModLog.e(TAG, "query failed");
            modResource = queryStandby(context, request);
            ModReportTracker.trackQueryCallFailed(request, modResource != null && modResource.isAvailable(), e.getMessage());
        }
        if (modResource == null) {
            modResource = new ModResource(request);
        }
        // The first-boot status comes from FirstBootStrapRecorder, which onCreate initialises, and
        // is attached to both the report and the log line.
        int firstResult = FirstBootStrapRecorder.getFirstBootStrapStatusValue(context);
        ModReportTracker.trackQuery(context, modResource, time, firstResult, track);
        ModLog.i(TAG, "query: " + modResource.getModKey() + " is " + (modResource.isAvailable() ? "hit" : "not hit") + ", first status: " + firstResult);
        return modResource;
    }

    /**
     * Builds a resource straight from disk without the manager. It needs a valid current version
     * in the standby record and an existing cache directory for that pool, mod and version. Any
     * missing piece or exception yields null.
     */
    private static ModResource queryStandby(Context context, ModQueryRequest request) {
        try {
            ModEnvHelper modEnvHelper = new ModEnvHelper(context);
            String pool = request.getPoolName();
            String mod = request.getModName();
            ModStandBy standBy = modEnvHelper.getModStandby(pool, mod);
            if (standBy != null && standBy.isValid()) {
                ModEntry.Version version = standBy.getCurrentModVer();
                File targetDir = modEnvHelper.getModCacheDir(pool, mod, version);
                if (targetDir.isDirectory()) {
                    return new ModResource(targetDir, pool, mod, String.valueOf(version.getValue()));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "queryStandby failed");
        }
        return null;
    }

    @NonNull
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static Uri getUri(@NonNull Context context) {
        return Uri.parse(ContentResolver.SCHEME_CONTENT +
                "://" + context.getPackageName() + AUTHORITY_SUFFIX);
    }

    /**
     * 在主进程中改用本地注入
     */
    @VisibleForTesting
    public static void installLocalModManager() {
        if (isMainProcess()) {
            Injection.INSTANCE = new LocalInjection();
        }
    }
}
