/*
 * Runs mod resource work (old-version cleanup, remote config refresh, single-entry updates, local
 * extraction, network monitoring, force stop and delete) on one Looper through ClientHandler, and
 * answers synchronous cache queries directly. init puts initMod at the front of that Looper's
 * queue. Once the environment, cache accessor and download manager all initialise, an init message
 * switches the handler to started. Messages that arrived earlier are then replayed in arrival
 * order, before the current one. Threads that need readiness block in isInitFinish, which the init
 * step wakes with notifyAll on this manager.
 */
package com.bilibili.lib.mod;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.request.ModDeleteRequest;
import com.bilibili.lib.mod.request.ModNotifyRequest;
import com.bilibili.lib.mod.request.ModQueryRequest;
import com.bilibili.lib.mod.request.ModUpdateRequest;

import java.util.LinkedList;
import java.util.List;

class ModResourceManager {

    private static final String TAG = "ModResourceManager";

    /**
     * Only the private action codes are dispatched by doHandleMessage, and INIT is consumed in
     * isStarted; the package-visible notify codes are not handled in this class.
     */
    private static final int MSG_ACTION_INIT_MSG = 101;
    static final int MSG_NOTIFY_REMOTE_LIST_FINISH_MSG = 102;
    private static final int MSG_ACTION_UPDATE_CLEAR_MSG = 103;
    static final int MSG_NOTIFY_UPDATE_ENTRY_FINISH_MSG = 104;
    private static final int MSG_ACTION_UPDATE_REMOTE_LIST_MSG = 105;
    static final int MSG_NOTIFY_CLEAN_ENTRY_FINISH_MSG = 106;
    private static final int MSG_ACTION_UPDATE_ENTRY_MSG = 107;
    static final int MSG_NOTIFY_UPDATE_ENTRY_PROGRESS_MSG = 108;
    private static final int MSG_ACTION_EXTRACT_LOCAL_LIST_MSG = 109;
    static final int MSG_NOTIFY_UPDATE_ENTRY_VERIFY_MSG = 110;
    private static final int MSG_ACTION_NETWORK_MONITOR = 111;
    static final int MSG_NOTIFY_RESTART_ENTRY_MSG = 112;
    private static final int MSG_ACTION_FORCE_STOP = 113;
    static final int MSG_NOTIFY_LOCAL_ENTRY_FINISH_MSG = 114;
    private static final int MSG_ACTION_FORCE_DELETE = 115;
    static final int MSG_NOTIFY_LOCAL_TASK_FINISH_MSG = 116;
    static final int MSG_NOTIFY_LOCAL_ENTRY_MEET_UPGRADE_CONDITION_MSG = 118;

    @NonNull
    private IModDownloadManager mModDownloadManager;
    @NonNull
    private ModCacheAccessor mModCacheAccessor;
    private ClientHandler mHandler;
    private Context mContext;
    private ModEnvHelper mModEnvHelper;

    /**
     * Counts waits across every isInitFinish call and is never reset, so blocking over this
     * object's whole life totals at most about ten one-second waits.
     */
    private int mWaitingCount = 0;
    /**
     * Set only by force stop on the handler thread; it rejects later updateAll and update calls
     * but not delete or forceStop.
     */
    private boolean isClosed = false;

    @SuppressLint("HandlerLeak")
    public class ClientHandler extends Handler {

        /**
         * Buffers messages until start. It is seeded with the clear message so old-version cleanup
         * is replayed first, unless the 50-message cap has already evicted it.
         */
        private LinkedList<Message> mDelayedMessages;
        /**
         * Volatile because isInitFinish reads it from other threads while the handler thread
         * writes it.
         */
        private volatile boolean isStarted;

        ClientHandler(Looper looper) {
            super(looper);

            isStarted = false;
            mDelayedMessages = new LinkedList<>();
            mDelayedMessages.add(Message.obtain(null, MSG_ACTION_UPDATE_CLEAR_MSG));
        }

        /**
         * Codes without a case, including the INIT message itself once replayed, are ignored here.
         */
        private void doHandleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ACTION_UPDATE_CLEAR_MSG:
                    ModLog.i(TAG, "try to clear resource");
                    mModDownloadManager.cleanOldVersion();
                    break;

                case MSG_ACTION_UPDATE_REMOTE_LIST_MSG: {
                    String poolName = msg.obj instanceof String ? ((String) msg.obj) : null;
                    boolean ignoreCache = msg.arg1 == 1;
                    ModLog.i(TAG, "try to update remote resource config list: "
                            + (poolName == null ? "all" : poolName) + ", ignoreCache:" + ignoreCache);
                    mModDownloadManager.updateRemoteConfigList(poolName, ignoreCache);
                    break;
                }

                case MSG_ACTION_UPDATE_ENTRY_MSG:
                    if (msg.obj instanceof ModUpdateRequest) {
                        ModLog.i(TAG, "try to update resource");
                        mModDownloadManager.startTask((ModUpdateRequest) msg.obj);
                    }
                    break;

                case MSG_ACTION_EXTRACT_LOCAL_LIST_MSG:
                    ModLog.i(TAG, "try to extract local resource");
                    mModDownloadManager.extractLocalEntryList();
                    break;

                case MSG_ACTION_NETWORK_MONITOR:
                    ModLog.i(TAG, "try to register network monitor");
                    mModDownloadManager.registerNetworkMonitor();
                    break;

                case MSG_ACTION_FORCE_STOP:
                    ModLog.i(TAG, "try to force stop");
                    // The flag is set before clearing the cache, so update requests posted
                    // afterwards are refused instead of queued.
                    isClosed = true;
                    mModCacheAccessor.clear();
                    ((ModDownloadManager) mModDownloadManager).forceStop((Handler) msg.obj);
                    break;

                case MSG_ACTION_FORCE_DELETE:
                    ModLog.i(TAG, "try to delete");
                    mModDownloadManager.delete((ModDeleteRequest) msg.obj);
                    break;
            }
        }

        /**
         * Performs the one-time startup work when the first INIT message arrives. It returns true
         * for every message from then on, so this branch runs only once.
         */
        private boolean isStarted(Message msg) {
            if (!isStarted && msg.what == MSG_ACTION_INIT_MSG) {
                // msg.obj is the boxed start time set in initMod; for example, 1200 minus 1000
                // gives 200 ms of init time.
                long spendTime = SystemClock.elapsedRealtime() - (long) msg.obj;
                ModLog.i(TAG, "mod manager init finish, spend: " + spendTime);

                // Locks the outer manager because isInitFinish waits on that same monitor, and
                // notifyAll must hold it.
                synchronized (ModResourceManager.this) {
                    isStarted = true;
                    ModResourceManager.this.notifyAll();
                }

                if (ModResourceProvider.getModConfig().isSupportDefaultMods()) {
                    // Appended after the already-buffered messages, so local extraction replays
                    // after the clear message and any early requests.
                    mDelayedMessages.add(Message.obtain(null, MSG_ACTION_EXTRACT_LOCAL_LIST_MSG));
                } else {
                    ModLog.w(TAG, "mod manager cancel extract local task");
                }

                ModReportTracker.trackInit(spendTime, mModCacheAccessor.getValues(null));
                if (mModEnvHelper == null) {
                    mModEnvHelper = new ModEnvHelper(mContext);
                }
                ModReportTracker.trackOccupySpace(mModEnvHelper.getRootDir());
                scheduleRegisterNetworkMonitor();
                ModResourceProvider.notifyChanged(mContext, new ModNotifyRequest(
                        "all",
                        "all",
                        "notify_type_mod_init_finish"));

            }
            return isStarted;
        }

        @Override
        public void handleMessage(Message msg) {
            if (isStarted(msg)) {
                // Replays the backlog before the current message. For example, clear, update and
                // extract are handled in that order, and then INIT, which does nothing.
                while (!mDelayedMessages.isEmpty())
                    doHandleMessage(mDelayedMessages.removeFirst());
                doHandleMessage(msg);

            } else {
                // A copy is stored because the Looper recycles msg once handleMessage returns.
                Message message = obtainMessage();
                message.copyFrom(msg);

                if (mDelayedMessages == null) {
                    mDelayedMessages = new LinkedList<>();
                }

                ModLog.i(TAG, "delay handle msg: " + msg.what);
                // 限制缓存消息数量, 超出时丢弃最早的消息
                if (mDelayedMessages.size() >= 50) {
                    mDelayedMessages.removeFirst();
                }
                mDelayedMessages.add(message);
            }
        }
    }

    ModResourceManager(@NonNull Context context, @NonNull Looper looper, @NonNull ModCacheAccessor accessor,
                       @NonNull IModDownloadManager downloadManager) {
        mContext = context;
        mModCacheAccessor = accessor;
        mHandler = new ClientHandler(looper);
        mModDownloadManager = downloadManager;
    }

    /**
     * Posting at the front makes initMod run on the handler's thread ahead of anything already
     * queued.
     */
    void init(final Context context) {
        if (mHandler != null) {
            mHandler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    initMod(context);
                }
            });
        }
    }

    @UiThread
    void updateAll(@Nullable String poolName, boolean ignoreCache) {
        if (isClosed) {
            ModLog.w(TAG, "cancel update for is closed");
            return;
        }
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.obj = poolName;
            msg.arg1 = ignoreCache ? 1 : 0;
            msg.what = MSG_ACTION_UPDATE_REMOTE_LIST_MSG;

            mHandler.sendMessage(msg);
        }
    }

    @UiThread
    void update(@Nullable ModUpdateRequest request) {
        if (isClosed) {
            ModLog.w(TAG, "cancel update for is closed");
            return;
        }
        if (mHandler != null && request != null) {
            Message msg = Message.obtain();
            msg.obj = request;
            msg.what = MSG_ACTION_UPDATE_ENTRY_MSG;

            mHandler.sendMessage(msg);
        }
    }

    void delete(@Nullable ModDeleteRequest request) {
        if (mHandler != null && request != null) {
            Message msg = Message.obtain();
            msg.obj = request;
            msg.what = MSG_ACTION_FORCE_DELETE;

            mHandler.sendMessage(msg);
        }
    }

    @WorkerThread
    private void initMod(Context context) {
        long start = SystemClock.elapsedRealtime();

        // Short-circuits on the first failure. Then no INIT is sent, the handler never starts,
        // messages keep buffering up to 50, and isInitFinish returns false once its waits are used
        // up.
        if (ModEnvHelper.checkInitEnvironment(context) && mModCacheAccessor.init(context) && mModDownloadManager.init()) {
            Message message = Message.obtain();
            message.obj = start;
            message.what = MSG_ACTION_INIT_MSG;

            // Front of queue so startup and replay happen before requests sent while init was
            // running.
            mHandler.sendMessageAtFrontOfQueue(message);
        }
    }

    // 网络监听延迟15秒注册
    private void scheduleRegisterNetworkMonitor() {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.what = MSG_ACTION_NETWORK_MONITOR;

            // Delays registration by 15000 ms after the init message is handled.
            mHandler.sendMessageDelayed(message, 15000);
        }
    }

    void forceStop(Handler handler) {
        if (mHandler != null) {
            Message message = Message.obtain();
            message.obj = handler;
            message.what = MSG_ACTION_FORCE_STOP;

            mHandler.sendMessage(message);
        }
    }

    @Nullable
    @UiThread
    ModResource getModResource(@Nullable ModQueryRequest request) throws ModException {
        if (request == null)
            return null;

        if (mModEnvHelper == null) {
            mModEnvHelper = new ModEnvHelper(mContext);
        }

        String key = ModUtils.getModKey(request.getPoolName(), request.getModName());
        ModEntry entry = mModCacheAccessor.getOrThrow(key);
        if (entry != null) {
            String poolName = entry.getPool();
            String modName = entry.getModName();
            ModEntry.Version version = entry.getVersion();
            String raw = String.valueOf(entry.getVersion().getValue());
            ModResource resource = new ModResource(mModEnvHelper.getModCacheDir(poolName, modName, version),
                    poolName, modName, raw);
            resource.mDataFormat = entry.getDataFrom();
            return resource;
        }
        return null;
    }

    @NonNull
    ModResourcePool getPool(String poolName) {
        if (mModEnvHelper == null) {
            mModEnvHelper = new ModEnvHelper(mContext);
        }

        List<ModEntry> entries = mModCacheAccessor.getValues(poolName);
        ModResourcePool.Entry[] result;
        if (entries.isEmpty()) {
            result = null;
        } else {
            result = new ModResourcePool.Entry[entries.size()];
            for (int i = 0, len = result.length; i < len; i++) {
                ModEntry entry = entries.get(i);
                String modName = entry.getModName();
                ModEntry.Version version = entry.getVersion();
                String raw = String.valueOf(version.getValue());
                result[i] = new ModResourcePool.Entry(modName, raw, mModEnvHelper.getModCacheDir(poolName, modName, version));
            }
        }
        return new ModResourcePool(poolName, result);
    }

    /**
     * Holds this monitor and waits up to 1000 ms per loop until started or ten total waits have
     * passed. For example, a first call before init may block about 10 s, while later calls return
     * the current state immediately.
     */
    synchronized boolean isInitFinish() {
        while (mWaitingCount < 10 && !mHandler.isStarted) {
            Log.w(TAG, "Mod manager init is waiting: " + (++mWaitingCount) + " times");
            try {
                wait(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.w(TAG, "Mod manager init finish waiting by notifying");
            }
        }
        return mHandler.isStarted;
    }
}
