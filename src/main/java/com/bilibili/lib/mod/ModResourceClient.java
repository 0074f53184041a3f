/*
 * Client-side hub for mod resources. Update, delete, query and init-status requests go to
 * ModResourceProvider, and results come back as content-change notifications whose URI is parsed
 * into a ModNotifyRequest. The singleton registers itself as a ContentObserver only while at least
 * one update observer or delete listener is held, and unregisters once both maps are empty.
 * onChange treats each notification first as init-finish, then as a delete result, then as an
 * update event. Update observers are looked up under a per-mod key and under a pool-wide key built
 * with MOD_REQUEST_ALL_MOD. Update requests made before the init-finish notification are recorded
 * and replayed once it arrives.
 */
package com.bilibili.lib.mod;

import androidx.collection.ArrayMap;

import android.app.Application;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.base.Applications;
import com.bilibili.droid.thread.HandlerThreads;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModNotifyRequest;
import com.bilibili.lib.mod.request.ModQueryRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.android.log.LogFacade;

/**
 * ContentObserver delivers onChange through the handler passed to the constructor. Update events
 * are then reposted to the UI thread, while delete listeners are called directly in onChange.
 */
public final class ModResourceClient extends ContentObserver {

    /**
     * Used as the mod name to build the pool-wide key. subscribePool("p", o) stores o under
     * getModKey("p", this value). onChange for pool "p" and mod "m" reads both getModKey("p", "m")
     * and that key, so o hears about every mod in "p".
     */
    private static final String MOD_REQUEST_ALL_MOD = "request_all_mod";

    private static final String TAG = "ModResourceClient";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile @Nullable ModResourceClient sModResourceClient;
    /**
     * Set only by the init-finish notification; while it is false, update requests are kept in
     * mOnUpdateRequestMap for replay. It is separate from isInitFinish(Context), which asks the
     * provider.
     */
    private final AtomicBoolean isInitFinish = new AtomicBoolean(false);
    /**
     * Whether this observer is currently registered with the resolver. Guarded by mLock.
     */
    private boolean mObserverRegistered = false;

    /**
     * Guards the two listener maps and mObserverRegistered; the pending-request map is
     * synchronized on itself instead.
     */
    private final Object mLock = new Object();
    /**
     * Update observers per mod key or pool-wide key. Lists are deduplicated by equals, and a key
     * is removed once its list empties.
     */
    private final ArrayMap<String, List<OnUpdateObserver>> mOnUpdateListenerMap =
            new ArrayMap<>();
    /**
     * Update requests issued before init finished, per mod key, deduplicated by equals and cleared
     * after being replayed.
     */
    private final ArrayMap<String, List<ModUpdateRequest>> mOnUpdateRequestMap =
            new ArrayMap<>();
    /**
     * Delete listeners per mod key. The whole entry is dropped when a delete result for that key
     * arrives, so each stored listener hears one result.
     */
    private final ArrayMap<String, List<OnDeleteListener>> mOnDeleteListenerMap =
            new ArrayMap<>();

    private ModResourceClient(Handler handler) {
        super(handler);
    }

    /**
     * Lazily builds the single instance with the handler from Injection. The second null check
     * inside the class lock stops two threads that both saw null from creating two instances.
     */
    public static ModResourceClient getInstance() {
        if (sModResourceClient == null) {
            synchronized (ModResourceClient.class) {
                if (sModResourceClient == null) {
                    sModResourceClient = new ModResourceClient(
                            Injection.instance().provideModResourceClientHandler());
                }
            }
        }
        return sModResourceClient;
    }

    /**
     * Returns true for either delete type, whether or not anyone was told; any other type returns
     * false so onChange goes on to update handling. With an empty key the result is consumed and
     * no listener is told. Matching listeners are taken out of the map under mLock and the
     * observer may be unregistered. The listeners are then called outside the lock in onChange,
     * not posted to the UI thread.
     */
    private boolean isDeleteNotifyRequest(ModNotifyRequest notifyRequest) {
        if (!("type_delete_success".equals(notifyRequest.type) ||
                "type_delete_failure".equals(notifyRequest.type))) {
            return false;
        }
        String poolName = notifyRequest.getPoolName();
        String modName = notifyRequest.getModName();
        String key = ModUtils.getModKey(poolName, modName);
        if (TextUtils.isEmpty(key)) {
            return true;
        }
        List<OnDeleteListener> allObservers = new ArrayList<>();
        synchronized (mLock) {
            Iterator<Map.Entry<String, List<OnDeleteListener>>> it =
                    mOnDeleteListenerMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<OnDeleteListener>> entry = it.next();
                if (key.equals(entry.getKey())) {
                    List<OnDeleteListener> current = entry.getValue();
                    if (current != null) {
                        allObservers.addAll(current);
                    }
                    // Removing the key before calling back makes each delete listener one-shot; a
                    // later delete for the same mod needs a new call to delete.
                    it.remove();
                }
            }
            //如果所有OnUpdateObserver都已经反注册,则移除ContentOvserver
            unregisterContentProviderObserverIfNeed();
        }
        ModErrorInfo error = null;
        Iterator<OnDeleteListener> iterator = allObservers.iterator();
        switch (notifyRequest.type) {
            case "type_delete_success":
                while (iterator.hasNext()) {
                    OnDeleteListener it = iterator.next();
                    it.onSuccess(poolName, modName);
                }
                break;
            case "type_delete_failure":
                // One error object built from the notification is shared by every listener told of
                // the failure.
                error = new ModErrorInfo(notifyRequest);
                while (iterator.hasNext()) {
                    OnDeleteListener it = iterator.next();
                    it.onFail(poolName, modName, error);
                }
            default:
                break;
        }
        return true;
    }

    /**
     * On the init-finish type, sets the flag, replays every recorded update request with
     * isImmediate(false) through the provider, and clears the record. It returns true so onChange
     * stops there. Because the flag is set first, recordRequest stops adding requests before the
     * replay runs.
     */
    private boolean isInitFinishNotifyRequest(String type) {
        if ("notify_type_mod_init_finish".equals(type)) {
            isInitFinish.compareAndSet(false, true);
            synchronized (mOnUpdateRequestMap) {
                Iterator<List<ModUpdateRequest>> it =
                        mOnUpdateRequestMap.values().iterator();
                while (it.hasNext()) {
                    List<ModUpdateRequest> value = it.next();
                    for (ModUpdateRequest request : value) {
                        ModUpdateRequest realRequest =
                                request.newBuilder().isImmediate(false).build();
                        ModResourceProvider.update(
                                Foundation.instance().getApp(), realRequest);
                        LogFacade.info(TAG,"try call the update request " +
                                "which is calling before init finish: " + request);
                    }
                }
                mOnUpdateRequestMap.clear();
            }
            return true;
        } else {
            return false;
        }
    }

    private void recordRequest(String key, ModUpdateRequest request) {
        // compareAndSet(true, true) serves as a read here: it succeeds, and so returns early, only
        // when init has already finished.
        if (isInitFinish.compareAndSet(true, true)) {
            return;
        }
        // An empty key or null request is ignored, and equal requests for one key are stored once.
        if (!TextUtils.isEmpty(key) && request != null) {
            synchronized (mOnUpdateRequestMap) {
                List<ModUpdateRequest> allObservers = mOnUpdateRequestMap.get(key);
                if (allObservers == null) {
                    allObservers = new ArrayList<>();
                    mOnUpdateRequestMap.put(key, allObservers);
                }
                if (!allObservers.contains(request)) {
                    allObservers.add(request);
                }
            }
            ModLog.i(TAG,"record update request: " + key);
        }
    }

    /**
     * A sum of exactly 1 with no registration in place means the first key was just added.
     * Callers hold mLock and call this after the put. An existing registration is never repeated,
     * so a second listener on an existing key does not re-register. Registration covers descendant
     * URIs. A failure is only logged, and then no notifications arrive.
     */
    private void registerContentProviderObserverIfNeed() {
        if (mOnUpdateListenerMap.size() + mOnDeleteListenerMap.size() == 1
                && !mObserverRegistered) {
            try {
                // With no current Application the flag stays false, so registration is tried again
                // the next time the sum drops to 0 and a first key is added.
                Application app = Applications.getCurrent();
                if (app != null) {
                    app.getContentResolver().registerContentObserver(
                            ModNotifyRequest.getRegisterUri(app), true, this);
                    mObserverRegistered = true;
                }
            } catch (Exception e) {
                LogFacade.error(TAG,e);
            }
            ModLog.i(TAG,"ModResourceClient registerContentProviderObserver");
        }
    }

    /**
     * 订阅该pool下所有Mod跟新通知
     *
     * @param poolName mod pool name
     * @param observer mod update notify observer for all mod resource
     */
    private void subscribep(String poolName, @NonNull OnUpdateObserver observer) {
        // Takes the same path as a single-mod subscription; only the key differs, using
        // MOD_REQUEST_ALL_MOD as the mod name.
        String key = ModUtils.getModKey(poolName, MOD_REQUEST_ALL_MOD);

        subscribe(key, observer);
    }

    /**
     * Callers hold mLock. With both maps empty it unregisters; this also runs when registration
     * never succeeded, and a failure is only logged. Example: one observer under key A is
     * unsubscribed, A's list empties and A is removed, the sum becomes 0, and the observer is
     * unregistered.
     */
    private void unregisterContentProviderObserverIfNeed() {
        if (mOnUpdateListenerMap.size() + mOnDeleteListenerMap.size() == 0) {
            // The flag is cleared before the resolver call, so a later first subscription
            // registers again even if unregistering throws.
            mObserverRegistered = false;
            try {
                Application app = Applications.getCurrent();
                if (app != null) {
                    app.getContentResolver().unregisterContentObserver(this);
                }
            } catch (Exception e) {
                LogFacade.error(TAG,e);
            }
            ModLog.i(TAG,"ModResourceClient unregisterContentProviderObserver");
        }
    }

    /**
     * 取消订阅该pool下所有Mod跟新通知
     *
     * @param poolName mod pool name
     * @param observer mod update notify observer for all mod resource
     */
    private void unsubscribep(String poolName, OnUpdateObserver observer) {
        String key = ModUtils.getModKey(poolName, MOD_REQUEST_ALL_MOD);
        unsubscribe(key, observer);
    }

    /**
     * 删除mod资源，结果通过{@link OnDeleteListener}回调
     *
     * @param poolName mod pool name
     * @param modName mod name
     * @param listener delete mod listener
     */
    public void delete(Context context,
            String poolName, String modName, OnDeleteListener listener) {
        // A missing name or listener returns without recording anything or sending a delete
        // request.
        if (TextUtils.isEmpty(poolName) || TextUtils.isEmpty(modName) || listener == null) {
            return;
        }
        String key = ModUtils.getModKey(poolName, modName);
        // The listener is stored and the observer registered before the provider request, so the
        // result notification has a listener to reach.
        synchronized (mLock) {
            List<OnDeleteListener> allObservers = mOnDeleteListenerMap.get(key);
            if (allObservers == null) {
                allObservers = new ArrayList<>();
                mOnDeleteListenerMap.put(key, allObservers);
            }
            if (!allObservers.contains(listener)) {
                allObservers.add(listener);
            }
            ModLog.i(TAG,"delete mod: " + key);
            registerContentProviderObserverIfNeed();
        }
        ModResourceProvider.delete(context, new ModDeleteRequest(poolName, modName));
    }

    /**
     * 获取mod资源
     *
     * @param poolName mod pool name
     * @param modName mod name
     */
    public @NonNull ModResource get(Context context, @NonNull String poolName,
            @NonNull String modName) {
        // Synchronous query passed straight to the provider, with false as the third argument; the
        // success path in onChange passes true instead.
        return ModResourceProvider.query(
                context, new ModQueryRequest(poolName, modName), false);
    }

    /**
     * 返回true说明mod资源初始化完成，否则没有完成
     */
    @WorkerThread
    public boolean isInitFinish(Context context) {
        // Reflects the provider's answer and does not read the in-memory flag, which only the
        // init-finish notification sets. Marked for worker threads because it goes through the
        // provider.
        return ModResourceProvider.isInitFinish(context);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The notification URI is parsed back into a request; one that cannot be parsed is logged
        // and dropped.
        ModNotifyRequest notifyRequest = ModUtils.toRequest(uri, ModNotifyRequest.class);
        if (notifyRequest == null) {
            ModLog.e(TAG, "illegal notify uri:  " + (uri == null ? "null" : uri.toString()));
            return;
        }

        // Init-finish and delete types are consumed first, so only the remaining types need to
        // carry an update request.
        if (isInitFinishNotifyRequest(notifyRequest.type)) {
            return;
        }

        if (isDeleteNotifyRequest(notifyRequest)) {
            return;
        }

        ModUpdateRequest request = notifyRequest.mModUpdateRequest;
        if (request == null) {
            ModLog.e(TAG,"illegal notify uri for update:  " +
                    (uri == null ? "null" : uri.toString()));
            return;
        }

        // Events are matched under both the exact mod key and the pool-wide key, and observers of
        // both are merged into one list.
        String key = ModUtils.getModKey(notifyRequest.getPoolName(), notifyRequest.getModName());
        String allKey = ModUtils.getModKey(notifyRequest.getPoolName(), MOD_REQUEST_ALL_MOD);
        List<OnUpdateObserver> toObervers = new ArrayList<>();
        synchronized (mLock) {
            List<OnUpdateObserver> singleObservers = mOnUpdateListenerMap.get(key);
            List<OnUpdateObserver> allObservers = mOnUpdateListenerMap.get(allKey);
            List<OnUpdateObserver> observers = new ArrayList<>();
            if (singleObservers != null) {
                observers.addAll(singleObservers);
            }
            if (allObservers != null) {
                observers.addAll(allObservers);
            }
            if (!observers.isEmpty()) {
                if ("type_fail".equals(notifyRequest.type)
                        || "type_success".equals(notifyRequest.type)
                        || "type_remove".equals(notifyRequest.type)
                        ||"type_mod_meet_upgrade_condition".equals(notifyRequest.type)) {
                    //成功、失败、移除、达到预加载条件需要通知所有观察者无论是否有回调
                    toObervers.addAll(observers);
                } else {
                    // For preparing, verifying and progress, only OnUpdateCallback instances are
                    // kept, since plain observers have no method for these events. This is what
                    // lets the casts in those cases hold.
                    for (OnUpdateObserver observer : observers) {
                        if (observer instanceof OnUpdateCallback) {
                            toObervers.add((OnUpdateCallback) observer);
                        }
                    }
                }
            }
        }
        // Callbacks collected here are unsubscribed after delivery. On in-progress events these
        // are the cancelled or null ones; on fail, success or remove it is every OnUpdateCallback,
        // which makes those callbacks one-shot while plain observers stay subscribed.
        List<OnUpdateCallback> toDeleteObervers = new ArrayList<>();
        if (!toObervers.isEmpty()) {
            String poolName = notifyRequest.getPoolName();
            String modName = notifyRequest.getModName();
            Iterator<OnUpdateObserver> iterator = toObervers.iterator();
            switch (notifyRequest.type) {
                case "type_preparing":
                    ModLog.i(TAG,"notify mod on preparing: " + key);
                    while (iterator.hasNext()) {
                        OnUpdateCallback it = (OnUpdateCallback) iterator.next();
                        // A cancelled callback is not told and is dropped from the map afterwards.
                        if (it == null || it.isCancelled()) {
                            toDeleteObervers.add(it);
                        } else {
                            // Each delivery is posted to the UI thread, so it runs there later
                            // rather than inside onChange.
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onPreparing(notifyRequest.mModUpdateRequest));
                        }
                    }
                    break;
                case "type_verifying":
                    ModLog.i(TAG,"notify mod on verifying: " + key);
                    while (iterator.hasNext()) {
                        OnUpdateCallback it = (OnUpdateCallback) iterator.next();
                        if (it == null || it.isCancelled()) {
                            toDeleteObervers.add(it);
                        } else {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onVerifying(notifyRequest.mModUpdateRequest));
                        }
                    }
                    break;
                case "type_progress":
                    ModLog.i(TAG,"notify mod on progress: " + key + ":" + notifyRequest.progress);
                    // One progress object built from the notification is shared by all callbacks.
                    ModProgress progress = new ModProgress(notifyRequest);
                    while (iterator.hasNext()) {
                        OnUpdateCallback it = (OnUpdateCallback) iterator.next();
                        if (it == null || it.isCancelled()) {
                            toDeleteObervers.add(it);
                        } else {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onProgress(notifyRequest.mModUpdateRequest, progress));
                        }
                    }
                    break;
                case "type_fail":
                    ModLog.w(TAG,"notify mod on fail: " + key + ":" + notifyRequest.errorCode);
                    ModErrorInfo fail = new ModErrorInfo(notifyRequest);
                    while (iterator.hasNext()) {
                        OnUpdateObserver it = iterator.next();
                        if (it instanceof OnUpdateCallback) {
                            OnUpdateCallback call = (OnUpdateCallback) it;
                            // A cancelled callback is skipped but still removed below; any
                            // non-null plain observer is told.
                            if (!call.isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onFail(notifyRequest.mModUpdateRequest, fail));
                            }
                            toDeleteObervers.add(call);
                        } else if (it != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onFail(notifyRequest.mModUpdateRequest, fail));
                        }
                    }
                    break;
                case "type_success":
                    // The resource is queried once, with true as the third argument, before the
                    // loop, and the same object goes to every observer.
                    ModResource mod = ModResourceProvider.query(Applications.getCurrent(),
                            new ModQueryRequest(poolName, modName), true);
                    ModLog.i(TAG,"notify mod on success: " + key);
                    while (iterator.hasNext()) {
                        OnUpdateObserver it = iterator.next();
                        if (it instanceof OnUpdateCallback) {
                            OnUpdateCallback call = (OnUpdateCallback) it;
                            if (!call.isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onSuccess(mod));
                            }
                            toDeleteObervers.add(call);
                        } else if (it != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onSuccess(mod));
                        }
                    }
                    break;
                case "type_remove":
                    ModLog.i(TAG,"notify mod on remove: " + key);
                    while (iterator.hasNext()) {
                        OnUpdateObserver it = iterator.next();
                        if (it instanceof OnUpdateCallback) {
                            OnUpdateCallback call = (OnUpdateCallback) it;
                            if (!call.isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onRemove(poolName, modName));
                            }
                            toDeleteObervers.add(call);
                        } else if (it != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onRemove(poolName, modName));
                        }
                    }
                    break;
                // Unlike fail, success and remove, nothing is added to toDeleteObervers here, so
                // callbacks stay subscribed and keep receiving events for this mod.
                case "type_mod_meet_upgrade_condition":
                    ModLog.i(TAG,"notify mod meet upgrade condition: " + key);
                    while (iterator.hasNext()) {
                        OnUpdateObserver it = iterator.next();
                        if (it instanceof OnUpdateCallback) {
                            OnUpdateCallback call = (OnUpdateCallback) it;
                            if (!call.isCancelled()) {
                                HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onMeetUpgradeCondition(poolName, modName));
                            }
                        } else if (it != null) {
                            HandlerThreads.post(HandlerThreads.THREAD_UI,() -> it.onMeetUpgradeCondition(poolName, modName));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        if (toDeleteObervers.isEmpty()) {
            return;
        }
        // Removal runs under mLock with the exact mod key. unsubscribe takes mLock again, which
        // works because Java monitors are reentrant.
        synchronized (mLock) {
            for (OnUpdateCallback it : toDeleteObervers) {
                unsubscribe(key, it);
            }
        }
    }

    /**
     * 订阅指定Mod的更新通知
     *
     * @param poolName mod pool name
     * @param modName mod name
     * @param subscribe OnUpdateObserver
     */
    public void subscribe(String poolName, String modName, @NonNull OnUpdateObserver subscribe) {
        // Builds the per-mod key and joins the shared subscribe path. A plain observer stays until
        // unsubscribed; a callback is also dropped after a terminal event.
        String key = ModUtils.getModKey(poolName, modName);
        subscribe(key, subscribe);
    }

    /**
     * 订阅该pool下所有Mod跟新通知
     *
     * @param poolName mod pool name
     * @param observer mod update notify observer for all mod resource
     */
    public void subscribePool(String poolName, @NonNull OnUpdateObserver observer) {
        // Pool-wide subscription; MOD_REQUEST_ALL_MOD explains how its key is matched in onChange.
        subscribep(poolName, observer);
    }

    /**
     * 取消订阅
     * @param poolName mod pool name
     * @param modName mod name
     * @param subscribe OnUpdateObserver
     */
    public void unsubscribe(String poolName, String modName, OnUpdateObserver subscribe) {
        // Needs the same pool and mod names as the subscription, since removal goes by the derived
        // key and equals.
        String key = ModUtils.getModKey(poolName, modName);
        unsubscribe(key, subscribe);
    }

    /**
     * 取消该pool下所有Mod跟新通知
     *
     * @param poolName mod pool name
     * @param observer mod update notify observer for all mod resource
     */
    public void unsubscribePool(String poolName, OnUpdateObserver observer) {
        unsubscribep(poolName, observer);
    }

    /**
     * 更新指定Mod，结果通过{@link OnUpdateCallback}回调
     *
     * @param poolName mod pool name
     * @param modName mod name
     * @param callback OnUpdateCallback
     */
    @Deprecated
    public void update(Context context,
            @NonNull String poolName, @NonNull String modName, OnUpdateCallback callback) {
        // Wraps the names in a default-built request and takes the same path as the request
        // overload, including recording the request before init finishes.
        update(context, new ModUpdateRequest.Builder(poolName, modName)
                .build(), callback);
    }

    /**
     * 请求更新所有mod
     */
    public void updateAll(Context context, boolean allPool) {
        // Passed straight to the provider with no observer added, so results reach only existing
        // subscribers.
        ModResourceProvider.updateAll(context, allPool);
    }

    /**
     * Shared by update, subscribe and subscribePool. An empty key or null observer is ignored, and
     * equal observers are stored once per key. Registration is checked after the put, so the sum
     * check sees the new key.
     */
    void subscribe(String key, OnUpdateObserver observer) {
        if (!TextUtils.isEmpty(key) && observer != null) {
            synchronized (mLock) {
                List<OnUpdateObserver> allObservers = mOnUpdateListenerMap.get(key);
                if (allObservers == null) {
                    allObservers = new ArrayList<>();
                    mOnUpdateListenerMap.put(key, allObservers);
                }
                if (!allObservers.contains(observer)) {
                    allObservers.add(observer);
                }
                ModLog.i(TAG,"subscribe observer: " + key);
                registerContentProviderObserverIfNeed();
            }
        }
    }

    /**
     * Removes the first observer equal to the given one, dropping any null entries it passes on
     * the way. A missing key returns at once and skips the unregister check. An emptied list loses
     * its key so the map size counts only live subscriptions.
     */
    void unsubscribe(String key, OnUpdateObserver observer) {
        if (!TextUtils.isEmpty(key) && observer != null) {
            synchronized (mLock) {
                List<OnUpdateObserver> all = mOnUpdateListenerMap.get(key);
                if (all == null) {
                    return;
                }
                Iterator<OnUpdateObserver> it = all.iterator();
                while (it.hasNext()) {
                    OnUpdateObserver next = it.next();
                    if (next == null) {// 移除空的观察者
                        it.remove();
                        continue;
                    }
                    if (observer.equals(next)) {
                        it.remove();
                        ModLog.w(TAG,"unsubscribe observer: " + key);
                        break;
                    }
                }
                if (all.size() == 0) {
                    mOnUpdateListenerMap.remove(key);
                }
                unregisterContentProviderObserverIfNeed();
            }
        }
    }

    /**
     * 发起Mod更新请求，结果通过{@link OnUpdateCallback}回调。
     * 初始化完成前发起的请求会被记录，初始化完成后重新发起。
     *
     * @param context Application or Activity Context
     * @param request ModUpdateRequest 下载请求描述
     * @param callback OnUpdateCallback
     */
    public void update(Context context, @NonNull ModUpdateRequest request,
            OnUpdateCallback callback) {
        // The callback is subscribed before the provider call, so it is in the map before the
        // provider can report on this request. The request is also recorded in case init has not
        // finished, to be replayed later without the immediate flag.
        String key = ModUtils.getModKey(request.getPoolName(), request.getModName());
        subscribe(key, callback);
        recordRequest(key, request);
        ModResourceProvider.update(context, request);
    }

    /**
     * 更新该pool下所有mod
     *
     * @param poolName mod pool name
     */
    public void updateAll(Context context, @NonNull String poolName) {
        // Pool-wide update with false as the third argument; results arrive only through existing
        // subscriptions.
        ModResourceProvider.updateAll(context, poolName, false);
    }

    /**
     * 获取mod pool
     *
     * @param poolName mod pool name
     */
    public @NonNull ModResourcePool get(Context context, @NonNull String poolName) {
        // Synchronous pool query passed straight to the provider.
        return ModResourceProvider.query(context, poolName);
    }

    /**
     * Receives fail, success, remove and upgrade-condition events, each posted to the UI thread. A
     * plain implementation gets no in-progress events and stays subscribed after terminal ones.
     */
    public interface OnUpdateObserver {

        /**
         * Mod资源下载成功回调
         *
         * @param mod ModResource
         */
        void onSuccess(@NonNull ModResource mod);

        /**
         * Mod资源下载失败或者更新失败回调
         *
         * @param request ModUpdateRequest 下载参数
         * @param errorInfo ModErrorInfo
         */
        void onFail(ModUpdateRequest request, ModErrorInfo errorInfo);

        /**
         * 移除指定Mod资源
         *
         * @param pool mod pool name
         * @param mod mod name
         */
        void onRemove(@NonNull String pool, @NonNull String mod);

        /**
         * 达到预加载条件
         *
         * @param pool mod pool name
         * @param mod mod name
         */
        void onMeetUpgradeCondition(@NonNull  String pool, @NonNull String mod);
    }

    /**
     * Adds the in-progress events. isCancelled is checked before each delivery: a cancelled
     * callback is never told, and it is removed on every event except the upgrade condition.
     */
    public interface OnUpdateCallback extends OnUpdateObserver {

        /**
         * 当前执行异步任务是否取消
         */
        boolean isCancelled();

        /**
         * 开始准备下载
         *
         * @param request ModUpdateRequest 下载参数
         */
        void onPreparing(ModUpdateRequest request);

        /**
         * 下载进度回调
         *
         * @param request ModUpdateRequest 下载参数
         * @param progress ModProgress 进度信息
         */
        void onProgress(ModUpdateRequest request, ModProgress progress);

        /**
         * 开始准备安装，包括版本校验过程和切换版本过程
         *
         * @param request ModUpdateRequest 下载参数
         */
        void onVerifying(ModUpdateRequest request);
    }

    /**
     * 删除mod资源的结果回调
     */
    public interface OnDeleteListener {

        /**
         * 删除成功回调
         *
         * @param pool mod 资源所属的library的名字
         * @param mod mod name
         */
        void onSuccess(@NonNull String pool, @NonNull String mod);

        /**
         * 删除失败回调
         *
         * @param pool mod 资源所属的library的名字
         * @param mod mod name
         */
        void onFail(@NonNull String pool, @NonNull String mod, @NonNull ModErrorInfo error);
    }
}
