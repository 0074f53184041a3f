/*
 * Coordinates mod resource work on a thread pool: the public calls build download, config, clean
 * and local-extract tasks, record each in mDownloadTaskMap under a key from ModUtils.getTaskKey,
 * and submit it to mThreadPool. Tasks report back through mHandler; handleMessage routes each
 * message to a handler that turns the result into ModNotifyRequest broadcasts through
 * ModResourceProvider and usually removes the finished task from the map. The map entry doubles as
 * a guard, so a key that is still present blocks a second task of the same kind.
 * modUpdateRequestMap keeps the request behind each entry task so notifications carry it.
 * mErrorList and isUpdateFailedOnce remember failures so a later config list or network change can
 * retry.
 */
package com.bilibili.lib.mod;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.commons.ObjectUtils;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModNotifyRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;
import com.bilibili.lib.mod.utils.ModConstants;
import com.bilibili.lib.mod.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.android.log.LogFacade;

/**
* 资源下载管理器.
*/
final class ModDownloadManager implements Handler.Callback, IModDownloadManager{
    private static final String TAG = "ModDownloadManager";

    /**
     * Request that started each entry task, keyed like mDownloadTaskMap; startTask uses it to drop
     * duplicates and getModUpdateRequest uses it to build notifications.
     */
    private Map<String, ModUpdateRequest> modUpdateRequestMap;
    private Context mContext;
    /**
     * Live tasks by task key; an entry stays until its finish handler removes it, and while it
     * exists a new task for the same key is refused or merged.
     */
    private Map<String, BaseDownloadTask> mDownloadTaskMap;
    private ModThreadPoolExecutor mThreadPool;
    private ModEnvHelper mModEnvHelper;
    private ModCacheAccessor mModCacheAccessor;
    private Handler mHandler;
    /**
     * Mod keys reported by the local extract task; onNotifyRemoteConfigList keeps their cache
     * entries even when the remote list omits them.
     */
    private List<String> mWhiteModList = new ArrayList<>();
    /**
     * Mod keys whose last entry download failed with any code but ERROR_REMOTE_MOD_FORBIDDEN; the
     * next config list downloads them even without the immediate flag, and removes each key once
     * it is retried.
     */
    private List<String> mErrorList= new ArrayList<>();
    /**
     * Set on a failed config fetch or entry download; the network listener clears it with
     * compareAndSet, so each recorded failure triggers at most one refresh.
     */
    private AtomicBoolean isUpdateFailedOnce = new AtomicBoolean(false);

    /**
     * The Handler is bound to the given looper with this object as callback, so every task message
     * is handled on that looper's thread.
     */
    ModDownloadManager(Context context, Looper looper, ModCacheAccessor cacheAccessor) {
        mContext = context;
        mModCacheAccessor = cacheAccessor;
        mHandler = new Handler(looper, this);
        mDownloadTaskMap = new ArrayMap<>();
        modUpdateRequestMap = new ArrayMap<>();
        mThreadPool = new ModThreadPoolExecutor();
        mModEnvHelper = new ModEnvHelper(mContext);
    }

    @Override
    public boolean init() {
        // Installs the shared ModNetworkApiWrapper, built from the cache accessor and env helper.
        ModNetworkApiWrapper.Companion.init(new ModNetworkApiWrapper(mModCacheAccessor, mModEnvHelper));
        ModLog.i(TAG, "init download manager");
        return true;
    }

    @Override
    public void registerNetworkMonitor() {
        // Retries remote config after a failure once the network comes back, throttled so frequent
        // callbacks don't start repeated refreshes.
        NetworkUtils.registerNetworkMonitor(new NetworkUtils.OnNetworkChangedListener() {
            // Per-listener time of the last refresh that was actually scheduled, in
            // elapsedRealtime milliseconds.
            private long lastChangeTimestamp = 0;
            @Override
            public void onChanged(int currentTypeNetwork) {
                LogFacade.info(TAG, "receiver network changed: " + currentTypeNetwork);
                long current = SystemClock.elapsedRealtime();

                // 控制网络变化的频率，因为 onChanged 方法会频繁回调，应该根据质量进行优化处理
                if (NetworkUtils.isNetworkConnected(currentTypeNetwork) && (current - lastChangeTimestamp > ModConstants.getModNetworkMonitorRetryInterval())) {
                    // The timestamp moves only when a pending failure is consumed, so changes
                    // without a prior failure don't restart the throttle window.
                    if (isUpdateFailedOnce.compareAndSet(true, false)) {
                        lastChangeTimestamp = current;
                        // A null pool fetches the full config list, with restart set to true, one
                        // second after the change.
                        mHandler.postDelayed(() -> updateRemoteConfigList(null,true), 1000);
                    }
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler run its own handleMessage as well, which does nothing
        // for this plain Handler.
        switch (msg.what) {
            case ModResourceManager.MSG_NOTIFY_REMOTE_LIST_FINISH_MSG: {
                onNotifyRemoteConfigList(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_FINISH_MSG: {
                onNotifyUpdateEntryFinish(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_RESTART_ENTRY_MSG: {
                onRestartUpdateEntryRequest(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_PROGRESS_MSG: {
                onNotifyUpdateEntryProgress(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_UPDATE_ENTRY_VERIFY_MSG:
                onNotifyUpdateEntryVerifying(msg);
                break;
            case ModResourceManager.MSG_NOTIFY_CLEAN_ENTRY_FINISH_MSG: {
                onNotifyCleanEntryFinish(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_LOCAL_ENTRY_FINISH_MSG: {
                onFinishLocalEntry(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_LOCAL_TASK_FINISH_MSG: {
                onFinishLocalTask(msg);
                break;
            }
            case ModResourceManager.MSG_NOTIFY_LOCAL_ENTRY_MEET_UPGRADE_CONDITION_MSG: {
                onLocalEntryMeetUpgradeCondition(msg);
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void startTask(@NonNull ModUpdateRequest request) {
        // Entry tasks are keyed by task class plus pool and mod name, the same key the finish and
        // delete paths rebuild.
        String modKey = ModUtils.getModKey(request.getPoolName(), request.getModName());
        Class<? extends BaseDownloadTask> aClass = ModDownloadEntryTask.class;
        String taskKey = ModUtils.getTaskKey(aClass, modKey);
        if(TextUtils.isEmpty(taskKey)){
            ModLog.e(TAG,"invalid task class");
            return;
        }
        ModLog.i(TAG, "receive new update request:" + request);
        ModUpdateRequest modUpdateRequest = modUpdateRequestMap.get(taskKey);
        // A request equal to the one already recorded for this key is dropped, so repeated
        // identical calls start one task.
        if (request.equals(modUpdateRequest)) {
            ModLog.i(TAG, "current task is the same as that in the queue :" + taskKey);
            return;
        }
        // Drops a cache entry whose files are missing, so the task starts from no local version.
        ModEntry localEntry = getLocalModEntry(modKey);
        // The remote entry carries only pool and name here; the task itself works out what to
        // fetch.
        ModEntry remoteEntry = new ModEntry(request.getPoolName(), request.getModName(), null);
        BaseDownloadTask newTask = new ModDownloadEntryTask(mContext, mHandler, taskKey,
                mModCacheAccessor, mModEnvHelper, localEntry, remoteEntry);
        BaseDownloadTask oldTask = mDownloadTaskMap.get(taskKey);
        // 只有新任务获得了更高优先级时才需要重新排序
        boolean needSort = false;
        // With no recorded request or no live task, the new task is submitted fresh; this is also
        // the path a restart takes, because the finish handler clears both maps before the delayed
        // restart arrives.
        if (null == modUpdateRequest || null == oldTask) {
            //新请求等级最高
            if (request.isImmediate()) {
                // Immediate requests jump ahead of every other queued task, and only this case
                // triggers the preemption pass below.
                newTask.setPriority(Integer.MAX_VALUE);
                ModLog.i(TAG, "the new task set top priority:" + taskKey);
                needSort = true;
            }
            //新请求强制更新
            if (request.isForce()) {
                newTask.setTaskFlag(ModFlag.FLAG_FORCED);
                ModLog.i(TAG, "the new task update by force:" + taskKey);
            }
            mDownloadTaskMap.put(taskKey, newTask);
            modUpdateRequestMap.put(taskKey, request);
            mThreadPool.execute(newTask);
            notifyUpdateEntryPreparing(request.getPoolName(),remoteEntry.getModName());
            ModLog.i(TAG, "the new task is added to update:" + taskKey);
        } else if (oldTask.isNeedAbandon()) {//如果当前任务正在被删除
            ModLog.w(TAG, "current task is deleting :" + taskKey + "so cancel this task");
            return;
        } else {
            //当前任务强制更新
            if (request.isForce() && !modUpdateRequest.isForce()) {
                ModLog.i(TAG, "current task is isForce:" + taskKey);
                oldTask.setTaskFlag(ModFlag.FLAG_FORCED);
                ModLog.w(TAG, "current task try to update by force during process :" + taskKey);
            }
            //当前任务设置为立即执行
            if (request.isImmediate() && !modUpdateRequest.isImmediate()) {
                ModLog.i(TAG, "current task is isImmediate:" + taskKey);
                // Swap only while the old task is still waiting in the queue; if the queue no
                // longer holds it, a worker has taken it and the request is dropped.
                if (oldTask.isPrepareState() && oldTask.getPriority() < newTask.getPriority()) {
                    boolean remove = mThreadPool.getQueue().remove(oldTask);
                    if (remove) {
                        mDownloadTaskMap.put(taskKey, newTask);
                        modUpdateRequestMap.put(taskKey, request);
                        mThreadPool.execute(newTask);
                        needSort = true;
                    } else {
                        ModLog.i(TAG, "current task is performing :" + taskKey+ "state:" + oldTask.getState());
                        return;
                    }
                } else {
                    // A started, finished or equally ranked old task is kept and just raised to
                    // top priority.
                    oldTask.setPriority(Integer.MAX_VALUE);
                    ModLog.i(TAG, "current task has been finish or starting or the same priority at least:" + taskKey+", state:" + oldTask.getState());
                }
            }
        }
        if (!needSort) {
            return;
        }

        //按照优先级检查任务列表，将优先级较低且正在执行的任务停止
        ModLog.i(TAG, "current task prepare to sort tasks by priority:" + taskKey);
        // Sorts a snapshot with BaseDownloadTask's own ordering, so the map can change without
        // disturbing the walk.
        List<BaseDownloadTask> tasks = new ArrayList<>(mDownloadTaskMap.values());
        Collections.sort(tasks);
        for (BaseDownloadTask task : tasks) {
            if (task.getPriority() < newTask.getPriority()) {
                // The first lower-priority task that has already started while the new task still
                // waits is flagged to restart, giving up its worker; at most one task is flagged
                // per call, because the method returns right after.
                if (task.isStartState() && newTask.isPrepareState()) {
                    task.setTaskFlag(ModFlag.FLAG_RESTART);
                    // This scan only finds the flagged task's key for the log line.
                    Iterator<Map.Entry<String, BaseDownloadTask>> iterator = mDownloadTaskMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, BaseDownloadTask> entry = iterator.next();
                        if (task.equals(entry.getValue())) {
                            String key = entry.getKey();
                            int priority = task.getPriority();
                            ModLog.i(TAG, "stop the lower priority task, the stopped " + key + " priority is: " + priority );
                            return;
                        }
                    }
                    return;
                }
            }
        }

    }

    @Override
    public void updateRemoteConfigList(@Nullable String poolName, boolean restart) {
        Class<? extends BaseDownloadTask> aClass = ModDownloadConfigTask.class;
        // A null pool yields the key of the full-list task; a named pool gets its own key.
        String taskKey = ModUtils.getTaskKey(aClass, poolName);
        BaseDownloadTask taskFetchConfig = mDownloadTaskMap.get(taskKey);
        // Only one config task per key runs at a time; a call while one is pending is ignored.
        if (null == taskFetchConfig) {
            if (null != poolName) { // current task include all config list.
                // A pool request is redundant while the full-list task is running, since that list
                // covers every pool.
                if (null != mDownloadTaskMap.get(ModUtils.getTaskKey(aClass))) {
                    ModLog.w(TAG, "update all is in running task, ignore this update request: " + poolName);
                    return;
                }
            }

            if (null != poolName) {
                if (FirstBootStrapRecorder.isIgnoredSpecialPoolTask()) {
                    ModLog.w(TAG, "update all will be performed, ignore this update request: " + poolName);
                    return;
                }
            }
            // The task gets a snapshot of the cached entries for the pool, or all pools when
            // poolName is null.
            taskFetchConfig = new ModDownloadConfigTask(mHandler, mModCacheAccessor.getValues(poolName), poolName, restart);
            mDownloadTaskMap.put(taskKey, taskFetchConfig);
            mThreadPool.execute(taskFetchConfig);
        }
    }


    /**
     * Reconciles the local cache with a fetched config list: removes mods the remote list dropped,
     * then queues upgrades for newer remote versions.
     */
    private void onNotifyRemoteConfigList(Message msg) {
        String poolName = ModDownloadConfigTask.getPoolName(msg);
        String taskKey = ModUtils.getTaskKey(ModDownloadConfigTask.class, poolName);
        BaseDownloadTask task = mDownloadTaskMap.get(taskKey);
        // A result whose task is no longer recorded is ignored.
        if (null == task) {
            return;
        }

        // 存在远端配置列表, 提前加载
        if (task.isSuccessState() && msg.obj instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, ModEntry> remoteConfigMap = (Map<String, ModEntry>) msg.obj;
            FirstBootStrapRecorder.recordUpdateList(remoteConfigMap.values());

            // remove the abandon resource which is exist in local and not include in remote config list
            List<String> localConfigList = mModCacheAccessor.getKeys(poolName);
            Iterator<String> configIterator = localConfigList.iterator();
            while (configIterator.hasNext()) {
                String key = configIterator.next();
                String taskEntryKey = ModUtils.getTaskKey(ModDownloadEntryTask.class, key);
                // A locally cached mod missing from the remote list has its running task stopped
                // and, unless whitelisted, its cache entry deleted and a type_remove notice sent.
                if (!remoteConfigMap.containsKey(key)) { // not in remote config map, remove this abandon mod and locale cache entry
                    if (mDownloadTaskMap.containsKey(taskEntryKey)) { // this mod in update task queue
                        BaseDownloadTask runningTask = mDownloadTaskMap.get(taskEntryKey);
                        if (null != runningTask) {
                            runningTask.setTaskFlag(ModFlag.FLAG_STOP); // stop this task
                            ModLog.i(TAG, "remote config cancel running task( state=" + runningTask.getState() + " ): " + key);
                        }
                    }
                    if (!mWhiteModList.contains(key)) {
                        ModEntry entry = mModCacheAccessor.get(key);
                        // The notice goes out only when the delete succeeded and an entry was
                        // found to name it.
                        if (mModCacheAccessor.delete(key) && entry != null) {
                            ModUpdateRequest request = new ModUpdateRequest.Builder(entry.getPool(), entry.getModName()).build();
                            ModNotifyRequest resourceRequest = new ModNotifyRequest(request, "type_remove");
                            ModResourceProvider.notifyChanged(mContext, resourceRequest);
                            ModLog.w(TAG, "remote config delete abandon mod: " + key);
                        } else {
                            ModLog.w(TAG, "remote config not delete abandon mod for not exist: " + key);
                        }

                    } else {
                        ModLog.w(TAG, "remote config still keep this remote config abandon mod: " + key);
                    }
                }
            }

            for (String modKey : remoteConfigMap.keySet()) {
                String taskEntryKey = ModUtils.getTaskKey(ModDownloadEntryTask.class, modKey);
                // A mod that already has an entry task is left to that task.
                if (mDownloadTaskMap.containsKey(taskEntryKey)) {
                    ModLog.w(TAG, "remote config update task has existed: " + modKey);
                    continue;
                }
                ModEntry local = mModCacheAccessor.get(modKey);
                ModEntry remote = remoteConfigMap.get(modKey);
                // Skips when the local version compares equal to or above the remote one, so only
                // newer remote versions continue.
                if (null == remote || (null != local && local.getVersion().compareTo(remote.getVersion()) >= 0)) {
                    ModLog.w(TAG, "remote config no update task: " + modKey + "-" + remote.getVersion());
                    continue;
                }

                String pool = remote.getPool();
                String name = remote.getModName();
                // Listeners learn an upgrade is available even when the download is deferred
                // below.
                notifyLocalEntryMeetUpgradeCondition(pool,name);
                ModLog.i(TAG, "remote config task: local entry meet upgrade condition: " + modKey);

                // 判断强制升级逻辑（包含上次出错没有再次尝试重试的也应该下载）
                if (remote.isRequireUpdateImmediately() || mErrorList.contains(modKey)) {
                    mErrorList.remove(modKey);
                } else {
                    ModLog.w(TAG, "remote config not download task immediately : " + modKey+ "-" + remote.getVersion());
                    continue;
                }
                ModReportTracker.misakaReportUpdateBegin(pool, name);
                BaseDownloadTask modTask = new ModDownloadEntryTask(mContext, mHandler, taskEntryKey,
                        mModCacheAccessor, mModEnvHelper, local, remote);

                //设置任务优先级
                modTask.setPriority(remote);
                mDownloadTaskMap.put(taskEntryKey, modTask);
                ModUpdateRequest request = new ModUpdateRequest.Builder(pool,name).build();
                modUpdateRequestMap.put(taskEntryKey, request);
                mThreadPool.execute(modTask);
                notifyUpdateEntryPreparing(pool,name);
                ModLog.i(TAG, "remote config submit updating task: " + modKey + ", level: " + remote.getLevel());
            }

            ModLog.i(TAG, "remote config finish list");
        } else {
            // A failed fetch records a null list and arms the network listener to retry.
            FirstBootStrapRecorder.recordUpdateList(null);
            isUpdateFailedOnce.compareAndSet(false, true);
            ModLog.w(TAG, "remote config update failed");
        }
        // Cleared in both branches so a later updateRemoteConfigList call can start a new config
        // task.
        mDownloadTaskMap.remove(taskKey);
    }

    /**
     * The checks run in a fixed order: failure, abandon, forced retry, restart, stop, then
     * success, so a failed task never reaches the abandon cleanup.
     */
    private void onNotifyUpdateEntryFinish(Message msg) {
        Bundle bundle = msg.getData();
        int flag = bundle.getInt("bundle_flag");
        int errorCode = bundle.getInt("bundle_error_code");
        String poolName = bundle.getString("bundle_mod_pool");
        String modName = bundle.getString("bundle_mod_resource");

        if (poolName == null || modName == null) {
            return;
        }

        String modKey = ModUtils.getModKey(poolName, modName);
        Class<? extends BaseDownloadTask> aClass = ModDownloadEntryTask.class;
        String taskKey = ModUtils.getTaskKey(aClass, modKey);
        BaseDownloadTask task = mDownloadTaskMap.get(taskKey);
        if (null == task) {
            return;
        }

        FirstBootStrapRecorder.recordUpdateResult(poolName, modName);

        ModUpdateRequest modUpdateRequest = getModUpdateRequest(poolName, modName);
        if (!task.isSuccessState()) {
            ModNotifyRequest request = new ModNotifyRequest(modUpdateRequest, "type_fail");
            request.errorCode = errorCode;
            ModResourceProvider.notifyChanged(mContext, request);
            ModLog.w(TAG, "entry task finish update resource failed: " + modKey + ", code:" + errorCode);
            // A forbidden mod is not queued for retry; every other failure is added to mErrorList
            // and arms the network retry.
            if(errorCode != ModError.ERROR_REMOTE_MOD_FORBIDDEN){
                mErrorList.add(modKey);
                isUpdateFailedOnce.compareAndSet(false, true);
            }

        } else if (ModFlag.isNeedAbandon(flag)) {
            // A task that was marked abandoned during delete finishes here, and this is where its
            // files are cleaned and the delete result is sent.
            cleanModEntryAndNotify(poolName, modName);
            ModLog.w(TAG, "entry task to delete: " + modKey);
        } else if (ModFlag.isNeedForce(flag) && !ModFlag.hasForced(flag)) {
            // 如果需要强制生效且没有强制生效过, 则尝试再次请求
            restartUpdateEntryRequest(modUpdateRequest);
            ModLog.w(TAG, "entry task to restart by force: " + modKey);
        } else if (ModFlag.isNeedRestart(flag) && ModFlag.hasRestarted(flag)) {
            // 如果需要重启生效且已经重启过, 则尝试再次请求
            restartUpdateEntryRequest(modUpdateRequest);
            ModLog.w(TAG, "entry task to restart: " + modKey);
        } else if (ModFlag.isNeedStop(flag) && ModFlag.hasStopped(flag)) {
            // 如果需要停止生效且已经停止, 什么通知也不发送
            ModLog.w(TAG, "entry task to stop: " + modKey);
        } else {
            ModNotifyRequest request = new ModNotifyRequest(modUpdateRequest, "type_success");
            ModResourceProvider.notifyChanged(mContext, request);
            ModLog.i(TAG, "entry task update resource success: " + modKey);
        }
        // Both maps lose the key in every branch once a task was found, freeing it for the next
        // request.
        mDownloadTaskMap.remove(taskKey);
        modUpdateRequestMap.remove(taskKey);
    }

    private void onNotifyUpdateEntryVerifying(Message msg) {
        Bundle bundle = msg.getData();
        String poolName = bundle.getString("bundle_mod_pool");
        String modName = bundle.getString("bundle_mod_resource");

        // Progress and verifying notices need non-empty names, a stricter check than the null-only
        // check in the finish handler.
        if (TextUtils.isEmpty(poolName) || TextUtils.isEmpty(modName)) {
            return;
        }
        ModLog.w(TAG, "entry task is verifying:" + ModUtils.getModKey(poolName, modName));
        ModResourceProvider.notifyChanged(mContext, new ModNotifyRequest(getModUpdateRequest(poolName, modName),
                "type_verifying"));

    }

    private void onNotifyUpdateEntryProgress(Message msg) {
        Bundle bundle = msg.getData();
        String poolName = bundle.getString("bundle_mod_pool");
        String modName = bundle.getString("bundle_mod_resource");
        float progress = bundle.getFloat("bundle_progress");

        if (TextUtils.isEmpty(poolName) || TextUtils.isEmpty(modName)) {
            return;
        }

        ModUpdateRequest modUpdateRequest = getModUpdateRequest(poolName, modName);
        ModNotifyRequest resourceRequest = new ModNotifyRequest(modUpdateRequest, "type_progress");
        // The float from the task bundle is passed through unchanged.
        resourceRequest.progress = progress;
        ModResourceProvider.notifyChanged(mContext, resourceRequest);
        ModLog.w(TAG, "entry task update progress(" + progress + "):" + ModUtils.getModKey(poolName, modName));
    }

    private void onNotifyCleanEntryFinish(Message msg) {
        ModLog.i(TAG, "clean task finish");

        // Frees the single clean-task key so cleanOldVersion can schedule another run.
        String taskKey = ModUtils.getTaskKey(ModDownloadCleanTask.class);
        mDownloadTaskMap.remove(taskKey);
    }

    private void onRestartUpdateEntryRequest(Message msg) {
        Object object = msg.obj;
        // The payload is the copy made in restartUpdateEntryRequest; anything else is ignored.
        if (object instanceof ModUpdateRequest) {
            ModUpdateRequest newRequest = (ModUpdateRequest) object;
            startTask(newRequest);
        }
    }

    private void restartUpdateEntryRequest(ModUpdateRequest request) {
        Message msg = Message.obtain();
        msg.obj = ObjectUtils.clone(request);
        msg.what = ModResourceManager.MSG_NOTIFY_RESTART_ENTRY_MSG;
        // One-second delay before startTask sees the request again.
        mHandler.sendMessageDelayed(msg, 1000);
    }

    @Override
    public void delete(ModDeleteRequest abandonRequest) {
        ModLog.i(TAG, "receive new abandon request:" + abandonRequest);

        String poolName = abandonRequest.getPoolName();
        String modName = abandonRequest.getModName();

        String modKey = ModUtils.getModKey(poolName, modName);
        Class<? extends BaseDownloadTask> aClass = ModDownloadEntryTask.class;
        String taskKey = ModUtils.getTaskKey(aClass, modKey);
        if (TextUtils.isEmpty(taskKey)) {
            ModLog.e(TAG, "invalid task class");
            return;
        }

        boolean needClean = true;
        ModReportTracker.trackDeleteBegin(poolName,modName);
        BaseDownloadTask task = mDownloadTaskMap.get(taskKey);
        if (null != task) {
            // 1. 如果任务在执行, 需要打标记优雅停止
            if (task.isPrepareState()) {
                boolean removed = mThreadPool.getQueue().remove(task);
                if (removed) {
                    mDownloadTaskMap.remove(taskKey);
                    modUpdateRequestMap.remove(taskKey);
                } else {
                    task.setTaskFlag(ModFlag.FLAG_ABANDON);
                    task.setPriority(Integer.MAX_VALUE);
                    ModLog.i(TAG, "current task is performing :" + taskKey+ "state:" + task.getState());
                    needClean = false;
                }
            } else {
                // Started or finished tasks are marked too, and cleanup is left to the finish
                // handler's abandon branch.
                task.setTaskFlag(ModFlag.FLAG_ABANDON);
                needClean = false;
            }
        }


        // 2. invalid缓存
        ModEntry modEntry = mModCacheAccessor.get(modKey);
        // The cache entry is dropped whatever the task state, so lookups stop finding the mod
        // right away.
        if (null != modEntry) {
            modEntry.setAbandon(true);
            mModCacheAccessor.delete(modKey);
        }

        // 3. 清理文件, 并且发送删除通知
        if (needClean) {
            cleanModEntryAndNotify(poolName, modName);
        }
    }

    @Override
    public void cleanOldVersion() {
        Class<? extends BaseDownloadTask> aClass = ModDownloadCleanTask.class;
        String taskKey = ModUtils.getTaskKey(aClass);
        // Only one clean task at a time; it gets a snapshot of every cached entry.
        if (!mDownloadTaskMap.containsKey(taskKey)) {
            BaseDownloadTask taskDeleteAll = new ModDownloadCleanTask(mHandler, mModEnvHelper, mModCacheAccessor.getValues(null));
            // 清理任务总是具备最高优先级的
            taskDeleteAll.setPriority(Integer.MAX_VALUE);
            mDownloadTaskMap.put(taskKey, taskDeleteAll);
            mThreadPool.execute(taskDeleteAll);
        }
    }

    @Override
    public void extractLocalEntryList() {
        Class<? extends BaseDownloadTask> aClass = ModDownloadLocalTask.class;
        String taskKey = ModUtils.getTaskKey(aClass);
        // Only one local extraction runs at a time; its finish message frees the key.
        if (!mDownloadTaskMap.containsKey(taskKey)) {
            BaseDownloadTask task = new ModDownloadLocalTask(mContext, mModEnvHelper, mModCacheAccessor, mHandler);
            task.setPriority(Integer.MAX_VALUE);
            mDownloadTaskMap.put(taskKey, task);
            mThreadPool.execute(task);
        }
    }

    private void onFinishLocalTask(Message msg) {
        Bundle bundle = msg.getData();
        ArrayList<String> strings = bundle.getStringArrayList("bundle_list");
        if (strings != null) {
            // Keys accumulate across runs and duplicates are kept, so the whitelist only grows.
            mWhiteModList.addAll(strings);
        }
        mDownloadTaskMap.remove(ModUtils.getTaskKey(ModDownloadLocalTask.class));
        ModLog.i(TAG, "local entry extract task finish");
    }

    /**
     * Reports the outcome of one extracted local mod; it touches neither task map.
     */
    private void onFinishLocalEntry(Message msg) {
        Bundle bundle = msg.getData();

        //根据结果发送成功或失败通知
        String poolName = bundle.getString("bundle_mod_pool");
        String modName = bundle.getString("bundle_mod_resource");
        if (poolName == null || modName == null) {
            return;
        }

        String modKey = ModUtils.getModKey(poolName, modName);
        ModUpdateRequest modUpdateRequest = getModUpdateRequest(poolName, modName);
        int flag = bundle.getInt("bundle_flag");
        // Only a normal flag counts as success; any other flag sends a failure with the bundle's
        // error code.
        if (ModFlag.isNormal(flag)){
            ModNotifyRequest request = new ModNotifyRequest(modUpdateRequest, "type_success");
            ModResourceProvider.notifyChanged(mContext, request);
            ModLog.i(TAG, "local entry finish extract resource success: " + modKey);
        } else {
            ModNotifyRequest request = new ModNotifyRequest(modUpdateRequest, "type_fail");
            request.errorCode = bundle.getInt("bundle_error_code");
            ModResourceProvider.notifyChanged(mContext, request);
            ModLog.w(TAG, "local entry finish extract resource fail: " + modKey);
        }
    }

    private void onLocalEntryMeetUpgradeCondition(Message msg) {
        Bundle bundle = msg.getData();
        String poolName = bundle.getString("bundle_mod_pool");
        String modName = bundle.getString("bundle_mod_resource");

        if (poolName == null || modName == null) {
            return;
        }
        ModLog.i(TAG, "local entry meet upgrade condition");
        notifyLocalEntryMeetUpgradeCondition(poolName, modName);
    }

    /**
     * Shared by the config-list path and the local message path, so both send the same notice
     * type.
     */
    private void notifyLocalEntryMeetUpgradeCondition(@NonNull String poolName, @NonNull String modName) {
        ModUpdateRequest modUpdateRequest = getModUpdateRequest(poolName, modName);
        ModNotifyRequest resourceRequest = new ModNotifyRequest(modUpdateRequest, "type_mod_meet_upgrade_condition");
        ModResourceProvider.notifyChanged(mContext, resourceRequest);
    }

    private void notifyUpdateEntryPreparing(@NonNull String poolName, @NonNull String modName) {
        ModNotifyRequest request = new ModNotifyRequest(getModUpdateRequest(poolName, modName), "type_preparing");
        ModResourceProvider.notifyChanged(mContext,request);
    }

    @Nullable
    private ModEntry getLocalModEntry(String modKey) {
        // A cache entry whose directory is gone is deleted and treated as absent.
        ModEntry local = mModCacheAccessor.get(modKey);
        if (local != null) {
            if (!mModEnvHelper.isModCacheDirExist(local)) { // 本地文件不存在但是有对应的缓存, 删除该缓存
                mModCacheAccessor.delete(local.getKey());
                local = null;
            }
        }
        return local;
    }

    private void cleanModEntryAndNotify(String poolName, String modName) {
        int errorCode;
        // 1. 删除 mod 目录
        // 2. 删除 patch 目录
        // 3. 删除预安装目录
        boolean allSuccess = ModUtils.cleanModDir(mModEnvHelper.getModDir(poolName, modName))
                && ModUtils.cleanDir(mModEnvHelper.getModPatchDir(poolName, modName), null)
                && ModUtils.cleanDir(mModEnvHelper.getModPreInstallDir(poolName, modName), null);
        String type = allSuccess ? "type_delete_success" : "type_delete_failure";
        ModNotifyRequest notifyRequest = new ModNotifyRequest(poolName, modName, type);
        if (allSuccess) {
            ModReportTracker.trackDeleteSuccess(poolName, modName);
        } else {
            errorCode = ModError.ERROR_LOCAL_FILE_DELETE;
            notifyRequest.errorCode = errorCode;
            ModReportTracker.trackDeleteFail(poolName, modName);
        }
        // 4. 通知删除任务完成
        ModResourceProvider.notifyChanged(mContext, notifyRequest);
    }

    /**
     * Flags every task to stop, interrupts the pool, deletes the whole mod root directory, then
     * sends message 2233 to stopHandler.
     */
    void forceStop(Handler stopHandler) {
        try {
            Iterator<Map.Entry<String, BaseDownloadTask>> iterator = mDownloadTaskMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, BaseDownloadTask> next = iterator.next();
                BaseDownloadTask task = next.getValue();
                task.setTaskFlag(ModFlag.FLAG_STOP);
            }
            // After shutdownNow this pool accepts no more tasks.
            mThreadPool.shutdownNow();
            ModUtils.cleanDir(mModEnvHelper.getRootDir(), null);
            stopHandler.sendEmptyMessage(2233);
        } catch (Exception e) {
        }
    }

    private ModUpdateRequest getModUpdateRequest(String poolName,String modName){
        // Falls back to a bare request built from the names when no entry task recorded one, so
        // notifications never carry a null request.
        ModUpdateRequest request = modUpdateRequestMap.get(ModUtils.getTaskKey(ModDownloadEntryTask.class, ModUtils.getModKey(poolName, modName)));
        if(request==null){
            request = new ModUpdateRequest.Builder(poolName, modName).build();
            ModLog.w(TAG,"manual make a update request:" + request);
        }
        return request;
    }
}
