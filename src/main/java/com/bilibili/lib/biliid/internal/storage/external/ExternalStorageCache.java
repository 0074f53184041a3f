/*
 * Keeps one process-wide, in-memory PersistEnv of device identifiers, guarded by a read-write
 * lock, and syncs it with external files through ExternalStorage. init loads the files once,
 * either inline or on the HandlerThreads handler 3. Getters and setters then touch only memory,
 * and save snapshots the content and writes it out on that same handler. Because the load may be
 * posted, getters called soon after init can still see the empty default content. Setter values
 * made before the load finishes are replaced if a file is found.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.commons.StringUtils;
import com.bilibili.droid.thread.HandlerThreads;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * All state is static. sContent is replaced as a whole only by loadSync, and every other access
 * reads or changes it field by field under sLock. sStorageLoaded is the once-only flag for
 * loading.
 */
public class ExternalStorageCache {

  /**
   * 默认子进程名称
   */
  private static final String PROC_NAME_STATS = ":stats";

  /**
   * 数据访问锁
   */
  private static ReadWriteLock sLock = new ReentrantReadWriteLock();

  /**
   * 数据是否已加载
   */
  private static final AtomicBoolean sStorageLoaded = new AtomicBoolean(false);

  /**
   * 数据内容
   */
  @NonNull
  private static PersistEnv sContent = new PersistEnv();

  /**
   * 持久化数据是否已存在
   */
  private static boolean sHasPersistEnv = false;

  /**
   * Each getter takes the read lock so it never sees a half-finished swap of sContent in loadSync;
   * values may be null until a file is loaded or a setter runs.
   */
  public static String getAndroidId() {
    sLock.readLock().lock();
    try {
      return sContent.androidid;
    } finally {
      sLock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvid() {
    sLock.readLock().lock();
    try {
      return sContent.buvid;
    } finally {
      sLock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvid2() {
    sLock.readLock().lock();
    try {
      return sContent.buvid2;
    } finally {
      sLock.readLock().unlock();
    }
  }

  @Nullable
  public static String getBuvidBackup() {
    sLock.readLock().lock();
    try {
      return sContent.buvidBackup;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static String getBuvidLocal() {
    sLock.readLock().lock();
    try {
      return sContent.buvidLocal;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static String getBuvidServer() {
    sLock.readLock().lock();
    try {
      return sContent.buvidServer;
    } finally {
      sLock.readLock().unlock();
    }
  }

  @Nullable
  public static String getDid() {
    sLock.readLock().lock();
    try {
      return sContent.did;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static int getFirstInstallVersion() {
    sLock.readLock().lock();
    try {
      return sContent.fiv;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static long getFts() {
    sLock.readLock().lock();
    try {
      return sContent.fts;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static String getGuid() {
    sLock.readLock().lock();
    try {
      return sContent.guid;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static String getImei() {
    sLock.readLock().lock();
    try {
      return sContent.imei;
    } finally {
      sLock.readLock().unlock();
    }
  }

  /**
   * Reads the free-form map; a key that was never saved or loaded gives null.
   */
  public static String getValue(String key) {
    sLock.readLock().lock();
    try {
      return sContent.mapPersistEnv.get(key);
    } finally {
      sLock.readLock().unlock();
    }
  }

  /**
   * False both before loading finishes and when loading found no file.
   */
  public static boolean hasPersistEnv() {
    sLock.readLock().lock();
    try {
      return sHasPersistEnv;
    } finally {
      sLock.readLock().unlock();
    }
  }

  public static void init() {
    load();
  }

  /**
   * load persist env.
   */
  private static void load() {

    // Cheap early exit; loadSync checks again, since a posted load may run later.
    if (sStorageLoaded.get()) {
      return;
    }

    final String procName = BiliContext.currentProcessName();

    // In a process whose name contains ":stats" the load runs on the caller's thread, so the
    // content is ready when init returns.
    if (StringUtils.contains(procName, PROC_NAME_STATS)) {
      loadSync();
      return;
    }

    // Already on handler 3, so the load runs inline rather than being queued behind the current
    // message.
    if (HandlerThreads.runningOn(3)) {
      loadSync();
      return;
    }

    // post to worker thread
    HandlerThreads.getHandler(3).post(ExternalStorageCache::loadSync);
  }

  private static void loadSync() {
    if (sStorageLoaded.get()) {
      return;
    }
    // The file is read outside the lock so readers aren't blocked during I/O; only the swap below
    // is exclusive.
    final PersistEnv env = ExternalStorage.load();

    // store in memory
    sLock.writeLock().lock();
    try {
      if (env != null) {
        sContent = env;
        sHasPersistEnv = true;
      } else {
        // On a miss the default or already-set content is kept, so earlier setter values survive.
        sHasPersistEnv = false;
      }
      // Set inside the write lock so the flag and the content become visible together. A read that
      // found nothing still counts as loaded and is never retried.
      sStorageLoaded.set(true);
    } finally {
      sLock.writeLock().unlock();
    }
  }

  /**
   * save persist env file.
   */
  public static void save() {
    // Only the main process writes files; saves from other processes are dropped silently.
    if (!BiliContext.isMainProcess()) {
      return;
    }
    HandlerThreads.getHandler(3).post(ExternalStorageCache::saveSync);
  }

  private static void saveSync() {
    final PersistEnv persistEnv;
    sLock.readLock().lock();
    try {
      // Snapshot under the read lock, then write outside it. The clone is shallow, so
      // mapPersistEnv is still the same map as in sContent.
      persistEnv = sContent.clone();
    } finally {
      sLock.readLock().unlock();
    }

    ExternalStorage.save(persistEnv);
  }

  /**
   * Changes memory only; call save afterwards to persist.
   */
  public static void saveValue(String key, String value) {
    sLock.writeLock().lock();
    try {
      sContent.mapPersistEnv.put(key, value);
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setAndroidId(String androidId) {
    sLock.writeLock().lock();
    try {
      sContent.androidid = androidId;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setBuvid(String buvid) {
    sLock.writeLock().lock();
    try {
      sContent.buvid = buvid;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setBuvid2(String buvid2) {
    sLock.writeLock().lock();
    try {
      sContent.buvid2 = buvid2;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setBuvidBackup(@NonNull String buvid) {
    sLock.writeLock().lock();
    try {
      sContent.buvidBackup = buvid;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setBuvidLocal(String buvid) {
    sLock.writeLock().lock();
    try {
      sContent.buvidLocal = buvid;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setBuvidServer(String buvid) {
    sLock.writeLock().lock();
    try {
      sContent.buvidServer = buvid;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setDid(String did) {
    sLock.writeLock().lock();
    try {
      sContent.did = did;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setFirstInstallVersion(int fiv) {
    sLock.writeLock().lock();
    try {
      sContent.fiv = fiv;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setFts(long time) {
    sLock.writeLock().lock();
    try {
      sContent.fts = time;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setGuid(String guid) {
    sLock.writeLock().lock();
    try {
      sContent.guid = guid;
    } finally {
      sLock.writeLock().unlock();
    }
  }

  public static void setImei(String imei) {
    sLock.writeLock().lock();
    try {
      sContent.imei = imei;
    } finally {
      sLock.writeLock().unlock();
    }
  }
}
