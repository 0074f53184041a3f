/*
 * Finds and decodes the first identifier environment available on external storage, trying sources
 * in a fixed priority. The order is this package's legacy file, then this package's public and
 * private files merged, then the shared Documents file, and last the public files of related apps.
 * Each candidate is opened through AtomicFile and decoded by Decoder with a type code matching how
 * it was written. Any failure is logged in debug builds and treated as absent, so the search just
 * moves on.
 */
package com.bilibili.lib.biliid.internal.storage.external.file;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.AtomicFile;

import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.external.protocol.CodingProtocol;
import com.bilibili.lib.biliid.internal.storage.external.protocol.Decoder;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import tv.danmaku.android.log.LogFacade;

public class Reader {

  private static final boolean DEBUG = BiliIdRuntimeHelper.getInstance().debug();
  private static final String TAG = "biliid.reader";

  /**
   * Returns null for a missing, unreadable or undecodable file, and also for a null path; the
   * stream is always closed.
   */
  @Nullable
  private static PersistEnv doRead(@NonNull String filePath, int type) {
    FileInputStream inputStream = null;
    try {
      // openRead restores a backup left by an interrupted AtomicFile write before opening.
      inputStream = new AtomicFile(new File(filePath)).openRead();

      PersistEnv persistEnv = Decoder.decode(IOUtils.toByteArray(inputStream), type);
      return persistEnv;
    } catch (Exception e) {
      if (DEBUG) {
        LogFacade.verboseFormat(TAG, "Error read from path %s with %s.",
            filePath, e.getMessage());
      }
      return null;
    } finally {
      IOUtils.closeQuietly(inputStream);
    }
  }

  /**
   * do read legacy persist env.
   *
   * @param filePath file path
   */
  @Nullable
  private static PersistEnv doReadLegacy(@NonNull String filePath) {
    // Type code 0 here, 1 in doReadPublic and 2 in doReadPrivate. Writer passes the same 1 and 2,
    // so each file must be read with the code it was written with.
    PersistEnv persistEnv = doRead(filePath, 0);
    return persistEnv;
  }

  /**
   * do read private persist env.
   *
   * @param filePath file path
   */
  @Nullable
  private static PersistEnv doReadPrivate(@NonNull String filePath) {
    PersistEnv persistEnv = doRead(filePath, 2);
    return persistEnv;
  }

  /**
   * do read public persist env.
   *
   * @param filePath file path
   */
  @Nullable
  private static PersistEnv doReadPublic(@NonNull String filePath) {
    PersistEnv persistEnv = doRead(filePath, 1);
    return persistEnv;
  }

  /**
   * get related apps list.
   *
   * @param selfPackageId self package name
   */
  @NonNull
  private static List<String> getRelativeApps(@NonNull final String selfPackageId) {
    // Expects a JSON array of package names from the runtime helper; bad input yields an empty
    // list, so only local sources are searched.
    final String appList = BiliIdRuntimeHelper.getInstance().getRelativeApps();
    List<String> appIds = new ArrayList<>();

    try {
      final JSONArray jsonArr = new JSONArray(appList);
      for (int i = 0; i < jsonArr.length(); i++) {
        appIds.add(jsonArr.getString(i));
      }
    } catch (Exception e) {
      LogFacade.error(TAG, e.getCause());
      return new ArrayList<>();
    }

    // Removes the first entry equal to the own package so it isn't searched twice. Breaking right
    // after the removal avoids a ConcurrentModificationException from the for-each iterator.
    for (String appId : appIds) {
      if (selfPackageId.equals(appId)) {
        appIds.remove(selfPackageId);
        break;
      }
    }
    return appIds;
  }

  /**
   * read persist env file.
   *
   * @param legacyFileName legacy env file name
   * @param publicFileName public env file name
   * @param privateFileName private env file name
   */
  @Nullable
  public static PersistEnv read(@NonNull String legacyFileName, @NonNull String publicFileName,
      @NonNull String privateFileName) {
    final BiliIdRuntimeHelper runtimeHelper = BiliIdRuntimeHelper.getInstance();
    final String packageId = runtimeHelper.getPackageId();

    // The legacy file wins outright; its content is never merged with the newer public and private
    // files.
    PersistEnv envLegacy = readLegacy(packageId, legacyFileName);
    if (envLegacy != null) {
      return envLegacy;
    }

    // Runs only when no legacy file decoded.
    PersistEnv envSelf = readCurrent(packageId, publicFileName, privateFileName);
    if (envSelf != null) {
      return envSelf;
    }

    PersistEnv envCommon = readCommon(publicFileName);
    if (envCommon != null) {
      return envCommon;
    }

    // Last resort; null here means every source failed, and the cache then keeps its defaults.
    return readRelatives(packageId, publicFileName);
  }

  /**
   * read from common path.
   *
   * @param publicFileName public env file name
   */
  @Nullable
  public static PersistEnv readCommon(@NonNull String publicFileName) {
    // Null when storage isn't mounted or the Documents directory can't be made.
    String commonPath = Paths.getExternalCommonPath(publicFileName);

    PersistEnv persistPub = null;
    // 从公共路径读取
    if (commonPath != null) {
      persistPub = doReadPublic(commonPath);
      if (persistPub != null && DEBUG) {
        LogFacade.verbose(TAG, "Read public env from common path " + commonPath);
      }
    }
    return persistPub;
  }

  /**
   * read from current package files.
   *
   * @param packageId package name
   * @param publicFileName public env file name
   * @param privateFileName private env file name
   */
  @Nullable
  private static PersistEnv readCurrent(@NonNull String packageId,
      @NonNull String publicFileName, @NonNull String privateFileName) {
    PersistEnv persistPub = null;
    PersistEnv persistPri = null;

    // Within each kind the first path that decodes wins, package root before Documents.
    List<String> publicPaths = Paths.getExternalPackagePaths(packageId, publicFileName);
    if (publicPaths != null) {
      for (String publicPath : publicPaths) {
        persistPub = doReadPublic(publicPath);
        if (persistPub != null) {
          if (DEBUG) {
            LogFacade.verbose(TAG, "Read public env from current public path " + publicPath);
          }
          break;
        }
      }
    }

    // The private file is looked up on its own, so a public file from one location may be paired
    // with a private file from the other.
    List<String> privatePaths = Paths.getExternalPackagePaths(packageId, privateFileName);
    if (privatePaths != null) {
      for (String privatePath : privatePaths) {
        persistPri = doReadPrivate(privatePath);
        if (persistPri != null) {
          if (DEBUG) {
            LogFacade.verbose(TAG, "Read private env from current private path " + privatePath);
          }
          break;
        }
      }
    }

    // Combines the two halves, either of which may be null, into the result for this package.
    PersistEnv mergedEnv = CodingProtocol.merge(persistPub, persistPri);
    return mergedEnv;
  }

  /**
   * read from legacy path.
   *
   * @param packageId package name
   * @param legacyFileName legacy env file name
   */
  @Nullable
  private static PersistEnv readLegacy(@NonNull String packageId,
      @NonNull String legacyFileName) {
    PersistEnv persistEnv = null;
    // Legacy files are looked up only for the own package, never for related apps.
    List<String> legacyPaths = Paths.getExternalPackagePaths(packageId, legacyFileName);
    if (legacyPaths != null) {
      for (String legacyPath : legacyPaths) {
        persistEnv = doReadLegacy(legacyPath);
        if (persistEnv != null) {
          if (DEBUG) {
            LogFacade.verbose(TAG, "Read env from legacy path " + legacyPath);
          }
          break;
        }
      }
    }
    return persistEnv;
  }

  /**
   * read public persist env from relativie apps.
   *
   * @param selfPackageId self package name
   * @param publicFileName public env file name
   */
  @Nullable
  private static PersistEnv readRelatives(@NonNull String selfPackageId,
      @NonNull String publicFileName) {
    // 尝试读取关联应用
    PersistEnv persistPub = null;
    List<String> relativesApps = getRelativeApps(selfPackageId);
    // Apps are tried in the order listed, and only their public files are read; the first one that
    // decodes is returned.
    for (String relPackageId : relativesApps) {
      List<String> relativePublicPaths = Paths.getExternalPackagePaths(relPackageId, publicFileName);
      if (relativePublicPaths != null) {
        for (String relativePublicPath : relativePublicPaths) {
          persistPub = doReadPublic(relativePublicPath);
          if (persistPub != null) {
            if (DEBUG) {
              LogFacade.verbose(TAG, "Read public env from relatives path " + relativePublicPath);
            }
            return persistPub;
          }
        }
      }
    }
    // Reached only when nothing decoded, so this is always null.
    return persistPub;
  }
}
