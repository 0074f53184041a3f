/*
 * Builds and sends telemetry for the mod resource manager: update results, query hits, init,
 * deletes, list-interface calls, database failures and disk usage. Each tracker packs its fields
 * into a string map, often with a nested JSON string under "msg", and hands it to report. report
 * logs the map in the TEST environment, then sends it through Neurons.report unless the caller
 * passes the debug flag. A second path, misakaReport, sends a reduced step record for query,
 * update and delete stages to a realtime event, but only when an AB switch is on and a sampled
 * rate passes. Query and disk-usage tracking run on the IO handler thread, and failed-update
 * reports run after a configured delay and may first rewrite the error code when the device has no
 * network. Most trackers wrap their work in try/catch and drop or log the exception.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.api.BiliApiException;
import com.bilibili.api.BiliConfig;
import com.bilibili.base.BiliContext;
import com.bilibili.commons.exception.ExceptionUtils;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.foundation.env.Env;
import com.bilibili.lib.foundation.env.EnvManager;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.request.ModQueryRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;
import com.bilibili.lib.mod.utils.ModConstants;
import com.bilibili.lib.mod.utils.ModUpdateInfo;
import com.bilibili.lib.mod.utils.NetworkUtils;
import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.okretro.BiliApiParseException;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import retrofit2.HttpException;

import tv.danmaku.android.log.LogFacade;

/**
 * Holds no instance state; the only shared mutable object is mRandom, used by sample.
 */
final class ModReportTracker {
    private static final String TAG = "ModReportTracker";
    /**
     * Passed as the log id to Neurons.report for every event sent through report, but not for the
     * realtime misaka path.
     */
    private static final String LOG_ID = "002312";

    /**
     * Event ids for report. Several trackers share one id and are told apart by fields:
     * EVENT_UPDATE and EVENT_LIST_INTERFACE by success, EVENT_INIT by success, and
     * EVENT_CALL_FUNCTION by the method key that trackCallFunction adds.
     */
    private static class EVENT {
        // function
        final static String EVENT_CALL_FUNCTION = "public.modmanager.function.track";//  调用function信息

        // init
        final static String EVENT_INIT = "public.modmanager.init.track";

        // query
        final static String EVENT_QUERY = "public.modmanager.hit.track"; // mod命中信息（MOD信息与命中状态）

        // update
        final static String EVENT_UPDATE = "public.modmanager.update.track"; // 更新信息

        /**
         * Written by trackClientCurrentVersion, once per entry after init and once after each
         * successful update.
         */
        final static String EVENT_LOCAL_CURRENT_VERSION = "public.modmanager.cover.track"; // 本地MOD状态信息

        /**
         * Written only by trackOccupySpace.
         */
        final static String EVENT_OCCUPY_SPACE = "public.modmanager.space.track";

        //删除
        final static String EVENT_DELETE = "public.modmanager.delete.track";

        /**
         * Written only by trackUpdateBegin, with event fixed to 1.
         */
        final static String EVENT_BEGIN_DOWNLOAD = "public.modmanager.begin.track";

        // db process result
        final static String EVENT_DB = "public.modmanager.db.track";
        // api
        final static String EVENT_LIST_INTERFACE = "public.modmanager.list.track";
        /**
         * Written by trackFirstUpdateStatus, which always sends it, even in debug builds.
         */
        final static String EVENT_FIRST_UPDATE ="public.modmanager.firstUpdate.track";
    }

    /**
     * Used only by sample; java.util.Random tolerates concurrent calls from the IO thread and
     * callers.
     */
    private static Random mRandom = new Random();
    /**
     * Returned by extractApiExceptionInfo when there is no exception, and substituted by
     * misakaReport for an empty mod name.
     */
    private static final String MOD_PLACEHOLDER_NAME = "none";
    /**
     * Substituted by misakaReport for an empty pool name.
     */
    private static final String MOD_LIST_PLACEHOLDER_NAME = "all-list";

    /**
     * Reports a failed update under EVENT_UPDATE with success 0; error code 10000 is dropped at
     * once. The code is corrected for lost network now and again inside the delayed task, so a
     * network drop during the delay still turns a remote error into 10. Because
     * obatinRealErrorCode skips code 10, the second pass keeps the lastErrorCode saved by the
     * first. Fields of modUpdateInfo are read when the task runs, not at call time.
     */
    @WorkerThread
    static void trackUpdateFailed(final ModUpdateInfo modUpdateInfo) {
        if (modUpdateInfo.errorCode == 10000) {
            ModLog.e(TAG, "avoid report useless error code: " + modUpdateInfo.errorCode);
            return;
        }

        // adjust real error code
        obatinRealErrorCode(modUpdateInfo);

        // 延迟上报
        ModUtils.delayBlockingAction(() -> {
            // 上报前再次确认错误码
            obatinRealErrorCode(modUpdateInfo);

            // Any exception while building or sending, including from the JSON puts, is dropped
            // without logging.
            try {
                final String src = getSrcValue(modUpdateInfo.isMossApi);
                final String errorMsg = extractApiExceptionInfo(modUpdateInfo.exception);
                // A null version is sent as 0.
                final int fromVer = modUpdateInfo.fromVer == null ? 0 : modUpdateInfo.fromVer.getValue();
                final int toVer = modUpdateInfo.toVer == null ? 0 : modUpdateInfo.toVer.getValue();

                // Secondary fields go into a JSON object serialized under msg; lastErrorCode
                // carries the earlier code only when obatinRealErrorCode replaced it.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("patchMode", modUpdateInfo.patchMode);
                jsonObject.put("apiTime", modUpdateInfo.apiTime);
                jsonObject.put("isFree", modUpdateInfo.isFreeData ? 1 : 0);
                jsonObject.put("isFromConfigList", modUpdateInfo.isFromConfigList ? 1 : 0);
                jsonObject.put("isInterrupted", modUpdateInfo.isInterrupted ? 1 : 0);

                jsonObject.put("lastErrorCode", modUpdateInfo.lastErrorCode);
                jsonObject.put("arch", getArchValue());

                final HashMap<String, String> map = new HashMap<>();
                map.put("success", "0");
                map.put("code", String.valueOf(modUpdateInfo.errorCode));
                map.put("path", modUpdateInfo.poolName + "/" + modUpdateInfo.modName);
                map.put("pool", modUpdateInfo.poolName);
                map.put("mod", modUpdateInfo.modName);
                map.put("oldVer", String.valueOf(fromVer));
                map.put("newVer", String.valueOf(toVer));
                map.put("downloadSize", String.valueOf(modUpdateInfo.size));
                map.put("totalSize", String.valueOf(modUpdateInfo.totalSize));
                map.put("downloadTime", String.valueOf(modUpdateInfo.downloadTime));
                map.put("extractTime", String.valueOf(modUpdateInfo.extractTime));
                map.put("mergeTime", String.valueOf(modUpdateInfo.mergeTime));
                map.put("beginNet", String.valueOf(modUpdateInfo.beginNet));
                // endNet is read when the report is built, after the delay, while beginNet was
                // stored on modUpdateInfo earlier, so the two can differ.
                map.put("endNet", String.valueOf(NetworkUtils.getNetworkType()));
                map.put("retryCount", String.valueOf(modUpdateInfo.downloadRetry));
                map.put("breakpoint", modUpdateInfo.isBreakPoint ? "1" : "0");
                map.put("format", modUpdateInfo.isNeedUnzip ? "1" : "0");
                map.put("increment", modUpdateInfo.isIncrement ? "1" : "0");
                map.put("sessionId", modUpdateInfo.downloadSessionId);
                map.put("wifiOnly", modUpdateInfo.isWifiOnly ? "1" : "0");
                // Compared against the possibly rewritten code, so a code turned into 10 reports
                // forbidden as 0.
                map.put("forbidden", modUpdateInfo.errorCode == ModError.ERROR_REMOTE_MOD_FORBIDDEN ? "1" : "0");
                map.put("error", errorMsg);
                map.put("msg", jsonObject.toString());
                map.put("src", src);
                // Passing isDebug as nonReportNeuron means debug builds only log (in TEST) and
                // never send.
                report(EVENT.EVENT_UPDATE, map, ModResourceProvider.getModConfig().isDebug());
            } catch (Exception ignored) {
            }
        }, ModConstants.getModDownloadReportDelayMs());
    }

    /**
     * Turns the update exception into a short tag plus detail for the error field. The specific
     * types are tested before the generic branches, so their tags win. For IOException the root
     * cause picks the tag while the text still comes from the outer exception. For example, an
     * IOException wrapping an UnknownHostException yields "UnknownHostException: " followed by the
     * outer message.
     */
    private static String extractApiExceptionInfo(@Nullable Exception exception) {
        if (exception == null) {
            return MOD_PLACEHOLDER_NAME;
        }
        if (exception instanceof BiliApiException) {
            // Only the numeric mCode is sent, not the message.
            return "BiliApiException: " + ((BiliApiException) exception).mCode;
        } else if (exception instanceof BiliApiParseException) {
            // The text comes from the cause, not from the parse exception itself.
            return "BiliApiParseException: " + exception.getCause().getLocalizedMessage();
        } else if (exception instanceof HttpException) {
            return "BiliHttpException: " + exception.getLocalizedMessage();
        } else if (exception instanceof SecurityException) {
            return "SecurityException: " + exception.getLocalizedMessage();
        } else if (exception instanceof IOException) {
            final Throwable root = ExceptionUtils.getRootCause(exception);
            if (root instanceof UnknownHostException) {
                return "UnknownHostException: " + exception.getLocalizedMessage();
            }
            if (root instanceof ConnectException) {
                return "ConnectException: " + exception.getLocalizedMessage();
            }
            return "IOException: " + exception.getLocalizedMessage();
        }
        return "Exception: " + exception.getLocalizedMessage();
    }

    // 无网络时，把与远端相关的错误码改为网络错误码，原错误码记到lastErrorCode
    private static void obatinRealErrorCode(ModUpdateInfo modUpdateInfo) {
        int currentErrorCode = modUpdateInfo.errorCode;
        // Three conditions must all hold: the code is not already 10, there is no connection right
        // now, and ModError classes the code as remote-related. Example: a remote-related code
        // while offline becomes errorCode 10, with lastErrorCode set to the old code. Online, or
        // with the code already 10, the info is untouched, so repeated calls change nothing.
        if (currentErrorCode != 10 && !NetworkUtils.isNetworkConnected(BiliContext.application()) && ModError.isRelatedRemoteError(currentErrorCode)) {
            modUpdateInfo.lastErrorCode = currentErrorCode;
            modUpdateInfo.errorCode = 10;
            ModLog.e(TAG, "trackUpdateFailed real code is no network");
        }
    }

    /**
     * Reports a successful update at once with code 0 and forbidden 0, with no delay and no
     * error-code adjustment. It then records the new current version through
     * trackClientCurrentVersion with isInit false.
     */
    static void trackUpdateSuccess(final ModUpdateInfo modUpdateInfo) {
        try {
            final int fromVer = modUpdateInfo.fromVer == null ? 0 : modUpdateInfo.fromVer.getValue();
            final int toVer = modUpdateInfo.toVer == null ? 0 : modUpdateInfo.toVer.getValue();
            final String src = getSrcValue(modUpdateInfo.isMossApi);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("patchMode", modUpdateInfo.patchMode);
            jsonObject.put("apiTime", modUpdateInfo.apiTime);
            jsonObject.put("isFree", modUpdateInfo.isFreeData ? 1 : 0);
            jsonObject.put("isFromConfigList", modUpdateInfo.isFromConfigList ? 1 : 0);
            jsonObject.put("arch", getArchValue());

            final HashMap<String, String> map = new HashMap<>();
            map.put("success", "1");
            map.put("code", "0");
            map.put("path", modUpdateInfo.poolName + "/" + modUpdateInfo.modName);
            map.put("pool", modUpdateInfo.poolName);
            map.put("mod", modUpdateInfo.modName);
            map.put("oldVer", String.valueOf(fromVer));
            map.put("newVer", String.valueOf(toVer));
            map.put("downloadSize", String.valueOf(modUpdateInfo.size));
            map.put("totalSize", String.valueOf(modUpdateInfo.totalSize));
            map.put("downloadTime", String.valueOf(modUpdateInfo.downloadTime));
            map.put("extractTime", String.valueOf(modUpdateInfo.extractTime));
            map.put("mergeTime", String.valueOf(modUpdateInfo.mergeTime));
            map.put("beginNet", String.valueOf(modUpdateInfo.beginNet));
            map.put("endNet", String.valueOf(NetworkUtils.getNetworkType()));
            map.put("retryCount", String.valueOf(modUpdateInfo.downloadRetry));
            map.put("breakpoint", modUpdateInfo.isBreakPoint ? "1" : "0");
            map.put("format", modUpdateInfo.isNeedUnzip ? "1" : "0");
            map.put("increment", modUpdateInfo.isIncrement ? "1" : "0");
            map.put("sessionId", modUpdateInfo.downloadSessionId);
            map.put("wifiOnly", modUpdateInfo.isWifiOnly ? "1" : "0");
            map.put("forbidden", "0");
            map.put("msg", jsonObject.toString());
            map.put("src", src);

            // Read once and reused for both reports, so both either send or stay local.
            final boolean isDebug = ModResourceProvider.getModConfig().isDebug();
            report(EVENT.EVENT_UPDATE, map, isDebug);
            trackClientCurrentVersion(modUpdateInfo.poolName, modUpdateInfo.modName, modUpdateInfo.toVer, src, false, isDebug);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shared sink for the function-call trackers. It adds method and code to the caller's map,
     * overwriting any keys of those names, and passes false as nonReportNeuron, so these events
     * are sent even in debug builds. Codes used by callers: 0 for plain update, updateAll and
     * delete calls, 3 init, 4 update and updateAll failures, 5 query, 6 notifyChanged, 7
     * isInitFinish.
     */
    private static void trackCallFunction(@NonNull String functionName, @NonNull HashMap<String, String> args, int errorCode) {
        args.put("method", functionName);
        args.put("code", String.valueOf(errorCode));
        report(EVENT.EVENT_CALL_FUNCTION, args, false);
    }

    /**
     * A null entry reports nothing. The outcome goes in isSuccess while code stays 0 either way;
     * the version is sent as its numeric getValue.
     */
    static void trackDeleteCall(@Nullable final ModEntry modEntry, boolean success) {
        if (modEntry == null) {
            return;
        }
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pool", modEntry.getPool());
            map.put("mod", modEntry.getModName());
            map.put("version", String.valueOf(modEntry.getVersion().getValue()));
            map.put("isSuccess", success ? "1" : "0");
            trackCallFunction("delete", map, 0);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    /**
     * The request's whole toString is sent under args alongside the pool and mod pulled from it.
     */
    static void trackQueryCallFailed(@NonNull ModQueryRequest request, boolean isRescued, @Nullable String errorMsg) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pool", request.getPoolName());
            map.put("mod", request.getModName());
            map.put("errorMsg", errorMsg);
            map.put("isRescue", isRescued ? "1" : "0");
            map.put("args", request.toString());
            trackCallFunction("query", map, 5);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    /**
     * Records an update call with code 0 and no message; the failure variant below uses code 4.
     */
    static void trackUpdateCall(final ModUpdateRequest request) {
        trackUpdateCall(request, false, null, 0);
    }

    static void trackUpdateCallFailed(final ModUpdateRequest request, boolean isRescued, @Nullable String errorMsg) {
        trackUpdateCall(request, isRescued, errorMsg, 4);
    }

    /**
     * Shared body for both update-call trackers; msg may be null, which HashMap accepts as a
     * value.
     */
    private static void trackUpdateCall(final ModUpdateRequest request, boolean isRescued, @Nullable String errorMsg, int errorCode) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pool", request.getPoolName());
            map.put("mod", request.getModName());
            map.put("isForce", request.isForce() ? "1" : "0");
            map.put("isImmediate", request.isImmediate() ? "1" : "0");
            map.put("isRescue", isRescued ? "1" : "0");
            map.put("msg", errorMsg);
            trackCallFunction("update", map, errorCode);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    /**
     * modName is sent under the pool key; updateAll maps carry no mod key.
     */
    static void trackUpdateAllCall(@Nullable String modName) {
        trackUpdateAllCall(modName, false, null, 0);
    }

    static void trackUpdateAllCallFailed(@Nullable String modName, boolean isRescued, @Nullable String errorMsg) {
        trackUpdateAllCall(modName, isRescued, errorMsg, 4);
    }

    private static void trackUpdateAllCall(@Nullable String modName, boolean isRescued, @Nullable String errorMsg, int errorCode) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("pool", modName);
            map.put("isRescue", isRescued ? "1" : "0");
            map.put("msg", errorMsg);
            trackCallFunction("updateAll", map, errorCode);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    /**
     * init, isInitFinish and notifyChanged share this shape: only errorMsg and isRescue, plus the
     * method and code that trackCallFunction adds.
     */
    static void trackInitCallFailed(@Nullable String errorMsg, boolean isRescued) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("errorMsg", errorMsg);
            map.put("isRescue", isRescued ? "1" : "0");
            trackCallFunction("init", map, 3);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    static void trackIsInitFinishCall(@Nullable String errorMsg, boolean isRescued) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("errorMsg", errorMsg);
            map.put("isRescue", isRescued ? "1" : "0");
            trackCallFunction("isInitFinish", map, 7);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    static void trackNotifyCallFailed(@Nullable String errorMsg, boolean isRescued) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("errorMsg", errorMsg);
            map.put("isRescue", isRescued ? "1" : "0");
            trackCallFunction("notifyChanged", map, 6);
        } catch (Exception e) {
            LogFacade.error(TAG, e);
        }
    }

    /**
     * Sends the four record ids with event 1 under EVENT_BEGIN_DOWNLOAD; without a recordID
     * nothing is sent.
     */
    static void trackUpdateBegin(ModUpdateInfo info) {
        try {
            if (info.recordID == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("pool_id", String.valueOf(info.recordID.mPoolID));
            map.put("mod_id", String.valueOf(info.recordID.mModID));
            map.put("version_id", String.valueOf(info.recordID.mVersionID));
            map.put("file_id", String.valueOf(info.recordID.mFileID));
            map.put("event", "1");
            report(EVENT.EVENT_BEGIN_DOWNLOAD, map, ModResourceProvider.getModConfig().isDebug());
        } catch (Exception ignored) {
        }
    }

    /**
     * Each delete stage reports twice: to EVENT_DELETE with step 1 begin, 2 success, 3 failure,
     * and to the misaka realtime path with event 4 and the same step numbers.
     */
    static void trackDeleteSuccess(String poolName, String modName) {
        trackDelete(poolName, modName, "2");
        misakaReportDeleteResult(poolName, modName, true);
    }

    static void trackDeleteFail(String pool, String mod) {
        trackDelete(pool, mod, "3");
        misakaReportDeleteResult(pool, mod, false);
    }

    static void trackDeleteBegin(String pool, String mod) {
        trackDelete(pool, mod, "1");
        misakaReportDeleteBegin(pool, mod);
    }

    private static void trackDelete(String pool, String mod, String status) {
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put("step", status);
            map.put("pool", pool);
            map.put("mod", mod);
            report(EVENT.EVENT_DELETE, map, ModResourceProvider.getModConfig().isDebug());
        } catch (Exception ignored) {
        }
    }

    /**
     * totalSize is divided by 1024 twice with integer division, e.g. 5,000,000 becomes 4.
     */
    static void trackFirstUpdateStatus(long costTime, int num, long totalSize) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("costTime", String.valueOf(costTime));
            map.put("num", String.valueOf(num));
            map.put("totalSize", String.valueOf(totalSize / 1024 / 1024));
            report(EVENT.EVENT_FIRST_UPDATE, map, false);
        } catch (Exception ignored){}
    }

    /**
     * Reports init success with cost and entry count inside msg, then one
     * EVENT_LOCAL_CURRENT_VERSION record per entry with isInit true. Each entry's getDataFrom
     * value maps to src through the int overload: 1 gives "3", 2 gives "4", anything else "-1".
     */
    static void trackInit(long costTime, List<ModEntry> list) {
        try {
            final boolean isDebug = ModResourceProvider.getModConfig().isDebug();
            JSONObject msg = new JSONObject();
            msg.put("costTime", String.valueOf(costTime));
            msg.put("num", String.valueOf(list.size()));

            HashMap<String, String> map = new HashMap<>();
            map.put("success", "1");
            map.put("msg", msg.toString());
            report(EVENT.EVENT_INIT, map, isDebug);

            for (final ModEntry modEntry : list) {
                trackClientCurrentVersion(modEntry.getPool(), modEntry.getModName(), modEntry.getVersion(), getSrcValue(modEntry.getDataFrom()), true, isDebug);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failure counterpart of trackInit: success 0, the numeric code under error and the message
     * under msg, with no per-entry version reports.
     */
    static void trackInitFailed(int code, String message) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("success", "0");
            map.put("error", String.valueOf(code));
            map.put("msg", message);
            report(EVENT.EVENT_INIT, map, ModResourceProvider.getModConfig().isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the IO handler thread and reports whether a query hit, which version was found and
     * how. standbyType classifies the case: 1 is a hit, 2 or 3 a miss with no standby object
     * (chosen by isModStandbyVerExist), and 4 a miss where the standby exists. The result goes to
     * EVENT_QUERY, always sent, and to misakaReportQueryResult.
     */
    static void trackQuery(final Context ca, @NonNull final ModResource modResource, long costTime, int initStatus, boolean isFromUpdate) {
        HandlerThreads.runOn(HandlerThreads.THREAD_IO, () -> {
            try {
                final JSONObject jsonObject = new JSONObject();

                final String pool = modResource.getPoolName();
                final String mod = modResource.getModName();
                final boolean available = modResource.isAvailable();
                final String src = getSrcValue(modResource.mDataFormat);

                String mVersion = null;
                String standbyType;
                // Stays 7 unless a standby reports a different current SQL version, in which case
                // it becomes -1.
                int suitableSqlVer = 7;
                String localVersions = null;
                long modifyTime = 0;
                File resultDir;
                if (available) {
                    // 命中mod资产，认为命中冷缓存
                    standbyType = "1";

                    // On a hit the version is the resource directory's name, and localVersions
                    // lists every entry in its parent folder, itself included.
                    final File resourceDir = new File(modResource.getResourceDirPath());
                    mVersion = resourceDir.getName();
                    modifyTime = resourceDir.lastModified();

                    // 冷缓存目录mod列表
                    if (resourceDir.isDirectory()) {
                        localVersions = Arrays.toString(resourceDir.getParentFile().list());
                    }
                } else {
                    final ModEnvHelper helper = new ModEnvHelper(ca);
                    final ModStandBy modStandBy = helper.getModStandby(pool, mod);

                    // 没有命中mod资产，检查当前mod资产的standby文件是否缺失
                    // 获取当前standby对应的MOD版本
                    resultDir = helper.getModCacheDir(pool, mod, new ModEntry.Version(0)).getParentFile();
                    // The parent of the cache dir for version 0 is the mod's folder, holding one
                    // entry per version. Listing it gives both the candidates for the newest
                    // version and localVersions.
                    final File[] files = resultDir.listFiles();
                    // 冷缓存目录mod列表
                    if (files != null && files.length > 0) {
                        // localVersions is set only when files is non-empty, which guarantees
                        // Collections.max below receives a non-empty list.
                        localVersions = Arrays.toString(resultDir.list());
                    }

                    if (modStandBy == null) {
                        // standby文件不可用
                        boolean isModStandbyVerExist = helper.isModStandbyVerExist(pool, mod);
                        standbyType = isModStandbyVerExist ? "2" : "3";
                        if (localVersions != null) {
                            // 取mod最新版本
                            final File maxFile = Collections.max(Arrays.asList(files), (file1, file2) -> {
                                if (!file1.isFile() && (!file1.isDirectory() || file1.list() != null)) {
                                    if (!file2.isFile() && (!file2.isDirectory() || file2.list() != null)) {
                                        return file1.getName().compareTo(file2.getName());
                                    }
                                    return 1;
                                }
                                return -1;
                            });
                            if (maxFile.isDirectory() && maxFile.list() != null) {
                                mVersion = maxFile.getName();
                                modifyTime = maxFile.lastModified();
                            }
                        }
                    } else {
                        // standby存在，取standby里面的currentVer
                        standbyType = "4";
                        if (modStandBy.getCurrentSqlVer() != 7) {
                            suitableSqlVer = -1;
                        }
                        // The standby's current version is taken without checking its folder;
                        // File.lastModified gives 0 if that folder does not exist.
                        mVersion = modStandBy.getCurrentModVer().getCanonicalValue();
                        resultDir = helper.getModCacheDir(pool, mod, modStandBy.getCurrentModVer());
                        modifyTime = resultDir.lastModified();

                        // 版本历史
                        jsonObject.put("verHistory", modStandBy.getHistoryVerList());
                        jsonObject.put("sqlHistory", modStandBy.getHistorySqlList());
                    }
                }

                // 能解析时把mVersion换成数值版本
                if (mVersion != null) {
                    // A name that parseCompat accepts is replaced by its numeric getValue; a name
                    // it rejects (null) is sent unchanged.
                    ModEntry.Version parsed = ModEntry.Version.parseCompat(mVersion);
                    if (parsed != null) {
                        mVersion = String.valueOf(parsed.getValue());
                    }
                }

                jsonObject.put("standbyType", standbyType);
                jsonObject.put("queryTime", costTime);
                jsonObject.put("modifyTime", modifyTime);
                jsonObject.put("suitableSqlVer", suitableSqlVer);
                jsonObject.put("localVersions", localVersions);
                jsonObject.put("isFromUpdate", isFromUpdate ? 1 : 0);

                HashMap<String, String> map = new HashMap<>();
                map.put("hit", available ? "1" : "0");
                map.put("path", pool + "/" + mod);
                map.put("pool", pool);
                map.put("mod", mod);
                map.put("ver", mVersion);
                // initStatus is passed through as is_first_start without interpretation here.
                map.put("is_first_start", String.valueOf(initStatus));
                map.put("msg", jsonObject.toString());
                map.put("src", src);
                report(EVENT.EVENT_QUERY, map, false);
                // The same mVersion and src go to the realtime path, which adds errorcode 0 or -1
                // by hit.
                misakaReportQueryResult(pool, mod, mVersion, available, src);
            } catch (Exception ignored) {
            }
        });
    }

    static void trackCallLocalExtractFunction(@Nullable List<ModEntry> entries, @Nullable List<String> menifestJsonPath, @Nullable List<Integer> from, @Nullable List<String> ver) {
    }

    /**
     * Has no try block of its own; report catches its own exceptions. op is sent under code.
     */
    static void trackDBOperationFailed(int op, @Nullable String errorMsg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", String.valueOf(op));
        map.put("error", errorMsg);
        report(EVENT.EVENT_DB, map, false);
    }

    /**
     * Sends the current version under EVENT_LOCAL_CURRENT_VERSION. ver is the numeric getValue,
     * while msg carries the canonical form plus device details: scale, arch, build code, app and
     * emulator flag.
     */
    private static void trackClientCurrentVersion(@NonNull String pool, @NonNull String mod,
                                                  ModEntry.Version version, String src,
                                                  boolean isInit, boolean isDebug) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wholeVer", version.getCanonicalValue());
            jsonObject.put("scale", ModEnvHelper.getScale());
            jsonObject.put("arch", getArchValue());
            jsonObject.put("buildVer", BiliConfig.getBiliVersionCode());
            jsonObject.put("mobiApp", BiliConfig.getMobiApp());
            jsonObject.put("emulator",
                    ModResourceProvider.getModConfig().getDeviceInfo().getEmulator());
            final HashMap<String, String> map = new HashMap<>();
            map.put("init", isInit ? "0" : "1"); // init为1则非初始化，反之亦然。
            map.put("path", pool + "/" + mod);
            map.put("pool", pool);
            map.put("mod", mod);
            map.put("ver", String.valueOf(version.getValue()));
            map.put("msg", jsonObject.toString());
            map.put("src", src);
            report(EVENT.EVENT_LOCAL_CURRENT_VERSION, map, isDebug);
        } catch (Exception ignored) {
        }
    }

    /**
     * In the TEST environment every event is also written to the Android warning log as key:value
     * pairs, whether or not it is sent. With nonReportNeuron true the method stops after that, so
     * debug callers never send. Otherwise the map goes to Neurons.report with LOG_ID; exceptions
     * are printed, not thrown.
     */
    private static void report(String event, HashMap<String, String> map, boolean nonReportNeuron) {
        try {
            if (EnvManager.getCurrent() == Env.TEST) {
                StringBuilder builder = new StringBuilder(event + ": ");
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    builder.append(entry.getKey()).append(":").append(entry.getValue()).append(", ");
                }
                Log.w(TAG, builder.toString());
            }
            if (nonReportNeuron) {
                return;
            }
            Neurons.report(false, 5, event, map, LOG_ID, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively sums regular-file lengths below file, descending at most level directory layers.
     * At level 0 it logs and returns 0 without listing. With the 16 passed by trackOccupySpace,
     * files up to 16 levels below the root are counted and deeper ones are not. Entries whose
     * listFiles is null add 0.
     */
    private static long collectDirStorageInfo(File file, int level) {
        long sum = 0;
        if (level > 0) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    sum += f.isFile() ? f.length() : collectDirStorageInfo(f, level - 1);
                }
            }
        } else {
            LogFacade.message(TAG, "exceed max traversal depth !");
        }
        return sum;
    }

    /**
     * Computes the size on the IO handler and reports it in units of 10 MiB, rounded down: 250 MiB
     * gives 25, and anything under 10 MiB gives 0.
     */
    static void trackOccupySpace(File storageRoot) {
        HandlerThreads.runOn(HandlerThreads.THREAD_IO, () -> {
            try {
                HashMap<String, String> map = new HashMap<>();
                long sum = collectDirStorageInfo(storageRoot, 16);
                map.put("size", String.valueOf(sum / 1024 / 1024 / 10));
                report(EVENT.EVENT_OCCUPY_SPACE, map, ModResourceProvider.getModConfig().isDebug());
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * List-interface failure report: the same 10000 skip and network rewrite as trackUpdateFailed,
     * but sent at once with no delay, and with the network at start and at report time side by
     * side in msg.
     */
    static void trackApiInterfaceFail(final ModUpdateInfo modUpdateInfo) {
        if (modUpdateInfo.errorCode == 10000) {
            ModLog.e(TAG, "avoid report useless error code: " + modUpdateInfo.errorCode);
            return;
        }
        try {
            obatinRealErrorCode(modUpdateInfo);

            JSONObject jsonObject = new JSONObject();
            // 操作开始时的网络情况
            jsonObject.put("net", modUpdateInfo.beginNet);

            // 上报时的网络环境
            jsonObject.put("errorNet", NetworkUtils.getNetworkType());

            jsonObject.put("pool", modUpdateInfo.poolName);
            jsonObject.put("mod", modUpdateInfo.modName);
            jsonObject.put("lastErrorCode", modUpdateInfo.lastErrorCode);

            final HashMap<String, String> map = new HashMap<>();
            map.put("success", "0");
            map.put("code", String.valueOf(modUpdateInfo.errorCode));
            map.put("error", extractApiExceptionInfo(modUpdateInfo.exception));
            map.put("msg", jsonObject.toString());
            final String src = getSrcValue(modUpdateInfo.isMossApi);
            map.put("src", src);
            report(EVENT.EVENT_LIST_INTERFACE, map, ModResourceProvider.getModConfig().isDebug());
        } catch (Exception ignored) {
        }
    }

    /**
     * Success is always reported with code 200 and no error field.
     */
    static void trackApiInterfaceSuccess(final ModUpdateInfo modUpdateInfo) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("net", modUpdateInfo.beginNet);
            jsonObject.put("pool", modUpdateInfo.poolName);
            jsonObject.put("mod", modUpdateInfo.modName);

            final HashMap<String, String> map = new HashMap<>();
            map.put("success", "1");
            map.put("code", "200");
            map.put("msg", jsonObject.toString());
            final String src = getSrcValue(modUpdateInfo.isMossApi);
            map.put("src", src);
            report(EVENT.EVENT_LIST_INTERFACE, map, ModResourceProvider.getModConfig().isDebug());
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true with roughly a 1/rate chance. nextInt() also yields negatives, but x % rate ==
     * 0 holds for multiples of either sign. Rate 1 always passes, 100 passes about once in a
     * hundred, and 0 or less never does.
     */
    static boolean sample(int rate) {
        return rate <= 0 ? false : mRandom.nextInt() % rate == 0;
    }

    /**
     * true gives "3" and false gives "4"; these values fill src across all events.
     */
    private static String getSrcValue(final boolean isMossApi) {
        return isMossApi ? "3" : "4";
    }

    /**
     * Maps a data-source int onto the same codes: 1 as true, 2 as false, and any other value "-1".
     */
    private static String getSrcValue(final int from) {
        switch (from) {
            case 1:
                return getSrcValue(true);
            case 2:
                return getSrcValue(false);
            default:
                return "-1";
        }
    }

    /**
     * Only the two x86 arch values give "3"; every other value, including null, gives "1".
     */
    private static String getArchValue() {
        ModEnvHelper.MODARCH arch = ModEnvHelper.getArch();
        if (arch == ModEnvHelper.MODARCH.X86 || arch == ModEnvHelper.MODARCH.X86_64) {
            return "3";
        } else {
            return "1";
        }
    }

    /**
     * Builds the realtime record, then stops unless the AB switch mod_misaka_report_enable
     * (default false) is on. The sampling rate comes from config key misaka.apm_mod_report_rate,
     * default "100", so with no config about one event in a hundred is sent. A non-numeric value
     * throws from Integer.valueOf and the catch drops the event. Entries from ext are added after
     * the base keys and overwrite any of the same name.
     */
    private static void misakaReport(@Nullable String pool, @Nullable String mod, int event, int step, @Nullable Map<String, String> ext) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("event", String.valueOf(event));
            map.put("step", String.valueOf(step));
            map.put("pool", TextUtils.isEmpty(pool) ? MOD_LIST_PLACEHOLDER_NAME : pool);
            map.put("mod", TextUtils.isEmpty(mod) ? MOD_PLACEHOLDER_NAME : mod);
            if (ext != null) {
                map.putAll(ext);
            }

            // 此处的 config 开关来自于 ab
            if (ConfigManager.ab().get("mod_misaka_report_enable", Boolean.FALSE) != Boolean.TRUE) {
                return;
            }

            String rateStr = ConfigManager.config().get("misaka." + "apm_mod_report" + "_rate", "100");
            if (rateStr != null && ModReportTracker.sample(Integer.valueOf(rateStr))) {
                Neurons.trackT(false, "public.mod.realtime.query", map, 1, () -> true);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Event numbers on this path: 1 query, 2 update, 4 delete; step 1 marks a start, and 2 and 3
     * mark success and failure.
     */
    static void misakaReportQueryBegin(String pool, String mod) {
        misakaReport(pool, mod, 1, 1, null);
    }

    /**
     * A hit gives step 2 with errorcode 0, and a miss gives step 3 with errorcode -1.
     */
    static void misakaReportQueryResult(String pool, String mod, String ver, boolean hit, String src) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", ver);
        map.put("errorcode", hit ? "0" : "-1");
        map.put("src", src);

        misakaReport(pool, mod, 1, hit ?2 : 3, map);
    }

    static void misakaReportUpdateBegin(String pool, String mod) {
        misakaReport(pool, mod, 2, 1, null);
    }

    /**
     * step is 2 for success and 3 for failure, except for errorCode 10000, which always reports
     * step 2 with version -1. Example: a failure with code 10000 and canonicalVersion 5 is sent as
     * step 2, ver -1, errorcode 10000.
     */
    static void misakaReportUpdateResult(ModUpdateInfo modUpdateInfo, boolean success, int canonicalVersion) {
        int version = canonicalVersion;
        int step = success ? 2 :3;
        if (modUpdateInfo.errorCode == 10000) {
            // 该错误码不算是失败
            step = 2;
            version = -1;
        }

        Map<String,String> extInfo = new HashMap<>();
        extInfo.put("ver",String.valueOf(version));
        extInfo.put("errorcode", String.valueOf(modUpdateInfo.errorCode));
        extInfo.put("arch",getArchValue());
        extInfo.put("src", getSrcValue(modUpdateInfo.isMossApi));

        misakaReport(modUpdateInfo.poolName, modUpdateInfo.modName, 2, step, extInfo);
    }

    static void misakaReportDeleteBegin(String pool, String mod) {
        misakaReport(pool, mod, 4, 1, null);
    }

    static void misakaReportDeleteResult(String pool, String mod, boolean success) {
        misakaReport(pool, mod, 4, success ? 2: 3, null);
    }

}
