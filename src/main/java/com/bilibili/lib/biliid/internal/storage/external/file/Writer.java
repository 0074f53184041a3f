/*
 * Persists an identifier environment to external storage, mirroring the reader's locations. A
 * write first deletes this package's legacy files, then writes the public and private files to
 * both package paths. Last, it creates the shared Documents public file if that file doesn't exist
 * yet. Each file goes through AtomicFile, so a failed write leaves the previous content in place.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import androidx.annotation.NonNull;
import androidx.core.util.AtomicFile;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.protocol.Encoder;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

public class Writer {

  private static final boolean DEBUG = BiliIdRuntimeHelper.getInstance().debug();
  private static final String TAG = "biliid.writer";

  /**
   * Encodes with the given type code and writes atomically. Errors, including a null path, are
   * swallowed and logged only in debug builds.
   */
  private static void doWriteFile(@NonNull PersistEnv persistEnv, String filePath,
      int objectType) {
    AtomicFile atomicFile = null;
    FileOutputStream fos = null;

    try {
      atomicFile = new AtomicFile(new File(filePath));
      fos = atomicFile.startWrite();

      final byte[] bytes = Encoder.encode(persistEnv, objectType);
      IOUtils.write(bytes, fos);

      // Only finishWrite replaces the real file; until then readers still see the old content.
      atomicFile.finishWrite(fos);

      if (DEBUG) {
        LogFacade.verbose(TAG, "Write persist env to path  " + filePath);
      }
    } catch (Exception e) {
      // atomicFile is null when the path itself was invalid, so there is nothing to roll back.
      if (atomicFile != null) {
        atomicFile.failWrite(fos);
      }

      if (DEBUG) {
        LogFacade.verboseFormat(TAG, "Error write to path %s with %s.", filePath, e.getMessage());
      }
    } finally {
      IOUtils.closeQuietly(fos);
    }
  }

  /**
   * remove legacy storage file.
   *
   * @param appId package name
   * @param envFileName env file name
   */
  private static void removeLegacy(@NonNull String appId, @NonNull String envFileName) {
    // Deletes both candidate legacy paths; nothing here writes legacy files, so afterwards only
    // public and private files remain.
    List<String> legacyPaths = Paths.getExternalPackagePaths(appId, envFileName);
    Paths.deleteExternalFilePaths(legacyPaths);
  }

  /**
   * write persist env to external file.
   *
   * @param persistEnv persist env content
   * @param legacyFileName legacy env file name
   * @param publicFileName public env file name
   * @param privateFileName private env file name
   */
  public static void write(@NonNull PersistEnv persistEnv, @NonNull String legacyFileName,
      @NonNull String publicFileName, @NonNull String privateFileName) {
    final BiliIdRuntimeHelper runtimeHelper = BiliIdRuntimeHelper.getInstance();
    final String packageId = runtimeHelper.getPackageId();

    // 移除旧的存储文件
    removeLegacy(packageId, legacyFileName);

    // 写入文件，如果存在则更新
    writeCurrent(persistEnv, packageId, publicFileName, privateFileName);
    // The common file is handled last and regardless of whether the package writes succeeded.
    writeCommon(persistEnv, publicFileName);
  }

  /**
   * write persistEnv into common path.
   *
   * @param persistEnv persist env content
   * @param publicFileName public env file name
   */
  private static void writeCommon(@NonNull PersistEnv persistEnv, @NonNull String publicFileName) {
    // 尝试写入公共路径
    String commonPath = Paths.getExternalCommonPath(publicFileName);
    if (commonPath != null) {
      // 公共路径不存在，创建
      if (!Paths.filePathExist(commonPath)) {
        // An existing common file is never overwritten, so it keeps the first environment written
        // there.
        writePublic(persistEnv, commonPath);
      }
    }
  }

  /**
   * write persistEnv into self package.
   *
   * @param persistEnv persist env content
   * @param packageId package name
   * @param publicFileName public env file name
   * @param privateFileName private file name
   */
  private static void writeCurrent(@NonNull PersistEnv persistEnv, @NonNull String packageId,
      @NonNull String publicFileName, @NonNull String privateFileName) {
    // Every candidate path is written, not just the first, so both locations hold the same public
    // content.
    List<String> publicPaths = Paths.getExternalPackagePaths(packageId, publicFileName);
    if (publicPaths != null) {
      for (String publicPath : publicPaths) {
        writePublic(persistEnv, publicPath);
      }
    }

    List<String> privatePaths = Paths.getExternalPackagePaths(packageId, privateFileName);
    if (privatePaths != null) {
      for (String privatePath : privatePaths) {
        // Private files go to the same two directories with type code 2, public ones with 1.
        writePrivate(persistEnv, privatePath);
      }
    }
  }

  private static void writePrivate(@NonNull PersistEnv persistEnv, @NonNull String filePath) {
    doWriteFile(persistEnv, filePath, 2);
  }

  private static void writePublic(@NonNull PersistEnv persistEnv, @NonNull String filePath) {
    doWriteFile(persistEnv, filePath, 1);
  }
}
