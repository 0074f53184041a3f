/*
 * Resolves where identifier files live on shared external storage and offers existence and delete
 * helpers. For a package it yields two candidate paths: one in a directory named after the package
 * at the storage root, and one under Documents in a directory named by the package name's hash.
 * Resolving a path creates its directory as a side effect. Every public method catches exceptions
 * and reports failure as null or false.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import android.os.Build;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.android.log.LogFacade;

class Paths {

  /**
   * Read once at class load; it gates only the error log in deleteExternalFilePaths.
   */
  private static final boolean DEBUG = BiliIdRuntimeHelper.getInstance().debug();
  private static final String TAG = "biliid.fileutils";

  private static boolean checkExternalStorage() {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /**
   * delete persist file with specified paths.
   *
   * @param filePaths file paths list
   */
  public static void deleteExternalFilePaths(@Nullable List<String> filePaths) {
    // Null is what getExternalPackagePaths returns when storage isn't mounted, so nothing is
    // deleted then.
    if (filePaths == null) {
      return;
    }

    for (String filePath : filePaths) {
      try {
        // A null entry makes File throw, which the catch absorbs; a missing file just makes delete
        // return false.
        File file = new File(filePath);
        file.delete();
      } catch (Exception e) {
        if (DEBUG) {
          LogFacade.error(TAG, "Error delete path " + filePath + " with " + e.getMessage());
        }
      }
    }
  }


  public static boolean filePathExist(@NonNull String path) {
    try {
      return new File(path).exists();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * get file path locate in documents path.
   *
   * @param packageId package name
   * @param fileName file name
   */
  @Nullable
  private static String getDocumentsPath(@NonNull String packageId, @NonNull String fileName) {

    // The directory name is the decimal hashCode of the package id, e.g. "a" gives Documents/97/,
    // and it may be negative.
    File dir = new File(getDocumentsRootFile(), String.valueOf(packageId.hashCode()));
    return getFilePathInDir(dir, fileName);
  }

  /**
   * get File of Documents dir.
   */
  private static File getDocumentsRootFile() {
    final File dir;
    // DIRECTORY_DOCUMENTS exists only from KitKat, so older releases build the same path by hand.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      dir =
          Environment.getExternalStoragePublicDirectory(
              Environment.DIRECTORY_DOCUMENTS);
    } else {
      dir = new File(Environment.getExternalStorageDirectory() + "/Documents");
    }
    return dir;
  }

  /**
   * get file path locate in documents path.
   *
   * @param fileName file name
   */
  @Nullable
  public static String getExternalCommonPath(@NonNull String fileName) {
    try {
      if (!checkExternalStorage()) {
        return null;
      }
      return getFilePathInDir(getDocumentsRootFile(), fileName);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * get file path locate in specified package path.
   *
   * @param packageId package name
   * @param fileName file name
   */
  @Nullable
  public static List<String> getExternalPackagePaths(@NonNull String packageId,
      @NonNull String fileName) {
    try {
      if (!checkExternalStorage()) {
        return null;
      }
      List<String> filePaths = new ArrayList<>();
      // Order matters to readers: the package-root path is tried before the Documents path. Either
      // entry is null when its directory can't be created.
      filePaths.add(getPackagePath(packageId, fileName));
      filePaths.add(getDocumentsPath(packageId, fileName));
      return filePaths;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * get file path with given directory.
   *
   * @param dir File for the parent directory.
   * @param fileName file name
   */
  @Nullable
  private static String getFilePathInDir(@Nullable File dir, @NonNull String fileName) {
    if (dir == null) {
      return null;
    }
    if (!dir.exists()) {
      // When mkdirs fails no path is returned, even for callers that only read.
      if (!dir.mkdirs()) {
        return null;
      }
    }
    return dir.getAbsolutePath() + File.separator + fileName;
  }

  /**
   * get file path locate in specified package path.
   *
   * @param packageId package name
   * @param fileName file name
   */
  @Nullable
  private static String getPackagePath(@NonNull String packageId, @NonNull String fileName) {
    File dir = new File(Environment.getExternalStorageDirectory() + File.separator + packageId);
    return getFilePathInDir(dir, fileName);
  }
}
