/*
 * Gives the cache one load and one save entry point to the external identifier files. It always
 * passes the same three file names, so reading and writing agree on where the files live.
 */
package com.bilibili.lib.biliid.internal.storage.external;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.bilibili.lib.biliid.internal.storage.external.file.Reader;
import com.bilibili.lib.biliid.internal.storage.external.file.Writer;

public class ExternalStorage {

  // 外置文件名
  public static final String STORAGE_FILE_LEGACY = "environment";
  // 公共存储设备标识文件名
  public static final String STORAGE_FILE_PUBLIC = "environment.pub";
  // 私有存储设备标识文件名
  public static final String STORAGE_FILE_PRIVATE = "environment.priv";

  @Nullable
  @WorkerThread
  static PersistEnv load() {
    // Null means none of Reader's sources produced an environment.
    return Reader.read(STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, STORAGE_FILE_PRIVATE);
  }

  @WorkerThread
  static void save(@NonNull PersistEnv persistEnv) {
    Writer.write(persistEnv, STORAGE_FILE_LEGACY, STORAGE_FILE_PUBLIC, STORAGE_FILE_PRIVATE);
  }
}
