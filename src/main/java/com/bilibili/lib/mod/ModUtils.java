/*
 * Static helpers for the mod library: file and directory creation, zip extraction that keeps
 * entries inside the target folder, moving, copying and cleaning folders, a free-space check, a
 * recursive search by file name, and an outward search of an array from a starting index. It also
 * derives keys, progress ratios and file names, runs a blocking retry loop with sleeps between
 * attempts, and builds request objects from a Uri by reflection. Failures are mostly turned into
 * ModException with a ModError code, and no mutable state is shared between calls.
 */
package com.bilibili.lib.mod;

import androidx.collection.ArrayMap;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.WorkerThread;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.commons.security.DigestUtils;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.request.IRequestTransformProtocol;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModUtils {

    private static final String TAG = "ModUtils";

    /**
     * Any failure from forceMkdir becomes ERROR_CREATE_DIR carrying only the path; the original
     * cause is dropped.
     */
    public static void createDir(File target) throws ModException {
        try {
            FileUtils.forceMkdir(target);
        } catch (Exception e) {
            throw new ModException(ModError.ERROR_CREATE_DIR, target.getPath());
        }
    }

    /**
     * An existing regular file is left as is, content included; a directory at that path is
     * deleted recursively first so a file can take its place.
     */
    public static void createFileIfNeed(File target) throws ModException {
        try {
            if (target.exists() && !target.isFile()) {
                FileUtils.deleteDirectory(target);
            }
            if (!target.exists() && !target.createNewFile()) {
                throw new ModException(ModError.ERROR_CREATE_FILE, target.getPath());
            }
        } catch (Exception e) {
            // Rethrown as is so the ModException raised on a failed createNewFile keeps its own
            // identity instead of being wrapped again.
            if (e instanceof ModException) {
                throw (ModException) e;
            }
            throw new ModException(ModError.ERROR_CREATE_FILE, target.getPath());
        }
    }

    /**
     * Predicate used by matchArray; it is also called for null array elements.
     */
    public interface IProximate<T> {
        boolean isValid(@Nullable T t);
    }

    /**
     * Checks start first, then start-1, start+1, start-2, start+2 and so on, returning the first
     * valid element; out-of-range indexes are skipped. E.g. start 2 in a 4-element array visits 2,
     * 1, 3, 0, then skips 4, -1 and 5 and stops once the offset reaches 4. An empty array returns
     * null.
     */
    @Nullable
    public static <T> T matchArray(int start, @NonNull T[] array, @NonNull ModUtils.IProximate<T> isProximate) {
        int diff = 0;
        int fStart = start;
        do {
            if (fStart < 0 || fStart >= array.length) {
                // Out-of-range indexes still advance the offset; the continue jumps straight to
                // the loop condition, so the search ends even when most candidates fall outside
                // the array.
                fStart = start + (diff = getDiff(diff));
                continue;
            } else if (isProximate.isValid(array[fStart])) {
                return array[fStart];
            }
            fStart = start + (diff = getDiff(diff));
        } while (Math.abs(diff) < array.length);
        return null;
    }

    // Alternates around the start index: -1, +1, -2, +2, ...
    private static int getDiff(int diff){
        if (diff == 0) {
            return -1;
        }
        if (diff < 0) {
            diff = -diff;
        } else {
            // A positive offset d becomes -(d+1), e.g. 1 turns into -2, while a negative offset
            // simply flips sign, e.g. -2 turns into 2.
            diff = -diff;
            diff--;
        }
        return diff;
    }

    /**
     * Depth cap for the recursive search: the top call passes 0, and a call deeper than 30 levels
     * returns an empty map.
     */
    private static final int MAX_CHECK_RECURSION_COUNT = 30;

    @NonNull
    private static ArrayMap<String, File> retrieve(File baseDir, String fileName, boolean samePrefix, int recursionCount) {
        final ArrayMap<String, File> result = new ArrayMap<>();
        if (recursionCount > MAX_CHECK_RECURSION_COUNT) {
            // 防止子父子父死循环导致崩溃
            return result;
        }
        if (!baseDir.isDirectory()) {
            return result;
        }
        File[] files = baseDir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            // The listed file's path is baseDir plus its name, so this equality matches a direct
            // child whose name is fileName.
            if (file.isFile() && file.equals(new File(baseDir, fileName))) {
                file = ModEnvHelper.isScaleImage(file) ? ModEnvHelper.getScaleImageFile(baseDir, file) : file;
                result.put(file.getPath(), file);
            } else if (file.isDirectory()) {
                final ArrayMap<String, File> tmp = retrieve(file, fileName, samePrefix, recursionCount + 1);
                if (!tmp.isEmpty()) {
                    result.putAll((Map<String, File>) tmp);
                }
            }
            // The check sits inside the loop, so with samePrefix a match found in a subdirectory
            // also ends the scan of the remaining siblings.
            if (!result.isEmpty() && samePrefix) {
                return result;
            }
        }
        return result;
    }

    /**
     * Invalid means an empty url, fewer than two path segments, or a second-to-last segment equal
     * to "ios" in any case. E.g. ".../res/ios/pack.zip" has the segments [res, ios, pack.zip] and
     * is invalid.
     */
    static boolean isInvalidDownloadUrl(@NonNull ModEntry modEntry) {
        try {
            String url = modEntry.getUrl();
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            List<String> pathSegments = Uri.parse(url).getPathSegments();
            if (pathSegments == null || pathSegments.size() < 2) {
                return true;
            }
            return "ios".equalsIgnoreCase(pathSegments.get(pathSegments.size() - 2));
        } catch (Exception e) {
            // an unparsable url counts as invalid
        }
        return true;
    }

    @Nullable
    public static String getFileNameFromUrl(@NonNull ModEntry modEntry) {
        String url = modEntry.getUrl();
        if (!TextUtils.isEmpty(url)) {
            String fileName = Uri.parse(url).getLastPathSegment();
            if (!TextUtils.isEmpty(fileName)) {
                return fileName;
            }
        }
        return null;
    }

    @WorkerThread
    public static void extract(File srcFile, File newFolderFile) throws ModException {
        try {
            extract(new ZipInputStream(new FileInputStream(srcFile)), newFolderFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw new ModException(ModError.ERROR_UNZIP_FILE_NOT_FOUND, e);
        }
    }

    @WorkerThread
    public static void extract(ZipInputStream in, File newFolderFile) throws ModException {
        InputStream is = in;
        OutputStream out = null;
        boolean hasEntry = false;
        try {
            byte[] buf = new byte[32 * 1024];
            int size;
            ZipEntry entry;
            // The canonical base is computed once and reused for every containment check below.
            final String basePath = newFolderFile.getCanonicalPath();
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();
                // The literal "../" test is paired with the canonical check, which also rejects
                // names that resolve outside in other ways, e.g. a bare "..".
                if (fileName == null || fileName.contains("../")
                        || !isInsideDir(basePath, new File(newFolderFile, fileName))) {
                    continue;
                }
                if (entry.isDirectory()) {
                    File file = new File(newFolderFile, fileName);
                    // A plain file standing where the directory should be is deleted before
                    // mkdirs.
                    if (!file.isDirectory()) {
                        file.delete();
                        if (!file.mkdirs()) {
                            throw new ModException(ModError.ERROR_UNZIP_EMPTY, newFolderFile.getPath());
                        }
                    }
                } else {
                    File newFile = new File(newFolderFile, fileName);
                    File newFileParents = newFile.getParentFile();
                    if (!newFileParents.isDirectory()) {
                        newFileParents.delete();
                        if (!newFileParents.mkdirs()) {
                            throw new ModException(ModError.ERROR_UNZIP_EMPTY, newFolderFile.getPath());
                        }
                    }
                    // An existing file at this path is overwritten.
                    out = new FileOutputStream(newFile);
                    while ((size = in.read(buf, 0, buf.length)) != -1) {
                        out.write(buf, 0, size);
                    }
                    // Each entry's stream is closed before the next; if a write fails, the finally
                    // block closes the open one.
                    out.close();
                    in.closeEntry();
                }
                if (!hasEntry) {
                    hasEntry = true;
                }
            }
            if (!hasEntry) {
                throw new ModException(ModError.ERROR_UNZIP_EMPTY, newFolderFile.getPath());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new ModException(ModError.ERROR_UNZIP_FILE_NOT_FOUND, newFolderFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            throw new ModException(ModError.ERROR_UNZIP_IO, newFolderFile.getPath());
        } finally {
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The appended separator keeps a sibling with a longer name out: for the base "/data/mod", the
     * path "/data/mod2/a" fails while "/data/mod/a" passes.
     */
    private static boolean isInsideDir(String basePath, File file) throws IOException {
        String path = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    @WorkerThread
    public static String md5(File file) {
        return DigestUtils.md5(file);
    }

    /**
     * A null path yields 0, which makes isEnoughCapacity fail. StatFs is consulted only when
     * File.getFreeSpace throws.
     */
    private static long getAvailableFileSize(String filePath) throws ModException {
        if (filePath == null) {
            return 0;
        }
        long availableSize;
        try {
            availableSize = new File(filePath).getFreeSpace();
        } catch (Exception e) {
            try {
                StatFs statFs = new StatFs(filePath);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    // The long casts keep the multiplication of block size by block count from
                    // overflowing int on large volumes.
                    availableSize = (long)statFs.getBlockSize() * (long)statFs.getAvailableBlocks();
                } else {
                    availableSize = statFs.getAvailableBytes();
                }
            } catch (Exception exception) {
                throw new ModException(ModError.ERROR_SPACE_GET_FAILED, exception);
            }
        }
        return availableSize;
    }

    /**
     * Returns normally only when at least 20971520 bytes (20 × 1024 × 1024, i.e. 20 MiB) are free;
     * otherwise it throws with the measured size in the message.
     */
    public static void isEnoughCapacity(String targetDir) throws ModException {
        long availableSize = getAvailableFileSize(targetDir);
        if (availableSize < 20971520L) {
            throw new ModException(ModError.ERROR_SPACE_NOT_ENOUGH,
                    "current free space is: " + availableSize);
        }
    }

    public static void renameTo(File src, File target) throws ModException {
        try {
            FileUtils.moveDirectory(src, target);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ModException(ModError.ERROR_RENAME_FAILED, e);
        }
    }

    /**
     * Writes the number of bytes the stream reports as available() into target. Only the output is
     * closed here; the caller keeps ownership of src.
     */
    public static void renameFileTo(InputStream src, File target) throws ModException {
        if (target.isDirectory()) {
            throw new ModException(ModError.ERROR_RENAME_FAILED, "invalid file:" + target.getPath());
        }
        InputStream is = src;
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            IOUtils.write(IOUtils.readFully(is, is.available()), out);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ModException(ModError.ERROR_RENAME_FAILED, e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Copies rather than moves, so src still exists afterwards.
     */
    public static void renameFileTo(File src, File target) throws ModException {
        try {
            FileUtils.copyFile(src, target);
        } catch (IOException e) {
            throw new ModException(ModError.ERROR_RENAME_FAILED, e);
        }
    }

    /**
     * With no markFile the whole topFolder is deleted; otherwise every child except the one
     * sharing markFile's name is removed, comparing names only. Deletion failures are silent, so
     * false means an exception was thrown, e.g. when listFiles returns null.
     */
    static boolean cleanDir(@NonNull File topFolder, @Nullable File markFile) {
        try {
            if (markFile == null) {
                FileUtils.deleteQuietly(topFolder);
            } else if (topFolder.exists() && topFolder.isDirectory()) {
                for (File sub : topFolder.listFiles()) {
                    if (!markFile.getName().equals(sub.getName())) {
                        FileUtils.deleteQuietly(sub);
                        ModLog.w(TAG, "clean unnecessary file:" + sub.getPath());
                    }
                }
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes every direct child whose name ModEnvHelper does not mark as protected; the return
     * value follows the same rule as cleanDir.
     */
    static boolean cleanModDir(@NonNull File modFolder) {
        try {
            if (modFolder.exists() && modFolder.isDirectory()) {
                for (File sub : modFolder.listFiles()) {
                    if (!ModEnvHelper.isProtectedFile(sub.getName())) {
                        FileUtils.deleteQuietly(sub);
                        ModLog.w(TAG, "clean unnecessary file:" + sub.getPath());
                    }
                }
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * The free url has to be stored on the entry before isFreeCondition is read, because the
     * result comes from the entry after setFreeUrl has run.
     */
    @NonNull
    @WorkerThread
    public static boolean transformFreeUrl(@NonNull Context context, @NonNull ModEntry modEntry){
        final String url = modEntry.getUrl();
        final String freeUrl = ModResourceProvider.getModConfig().getFreeDataInfo().transformUrl(context, url);
        modEntry.setFreeUrl(freeUrl);
        return modEntry.isFreeCondition();
    }

    /**
     * Returns a shared empty list when nothing matches; otherwise it returns a new ArrayList of
     * the matched files.
     */
    @NonNull
    public static List<File> retrieve(File baseDir, String matchFileName, boolean samePrefix) {
        ArrayMap<String, File> urls = retrieve(baseDir, matchFileName, samePrefix, 0);
        return urls.isEmpty() ? Collections.<File>emptyList() : new ArrayList<>(urls.values());
    }

    /**
     * Passes a null name, so for ModDownloadEntryTask this throws because the entry branch needs a
     * non-empty name.
     */
    public static String getTaskKey(Class<? extends BaseDownloadTask> taskType) {
        return getTaskKey(taskType, null);
    }

    @NonNull
    public static String getTaskKey(Class<? extends BaseDownloadTask> taskType, @Nullable String modName) {
        if (ModDownloadEntryTask.class.equals(taskType) && !TextUtils.isEmpty(modName)) {
            return "remote-" + modName;
        } else if (ModDownloadConfigTask.class.equals(taskType)){
            return modName == null ? "remote-config-task" : "remote-config-task-" + modName;
        } else if (ModDownloadLocalTask.class.equals(taskType)) {
            return "local-config-task";
        } else if (ModDownloadCleanTask.class.equals(taskType)) {
            return "clean-task";
        }
        throw new RuntimeException("invalid task type!!!");
    }

    /**
     * E.g. 512 of 2048 gives 0.25; a total of 0 returns 0 instead of the NaN or Infinity that
     * float division would produce.
     */
    public static float getProgress(long current, long total){
        return total == 0 ? 0f : ((float) current / total);
    }

    public static String getModKey(@NonNull String modName, @NonNull String versionName) {
        final Uri.Builder builder = new Uri.Builder();
        return builder.scheme("mod").authority(modName)
                .appendPath(versionName).build().toString();
    }

    /**
     * Blocks the calling thread for delayMillis and then runs the action on that same thread; a
     * negative delay makes sleep throw, so the action runs at once.
     */
    public static void delayBlockingAction(@NonNull IDelayAction delayAction, long delayMillis){
        try {
            Thread.sleep(delayMillis);
        } catch (Exception e){
            // the action runs even if the sleep is interrupted
        }finally {
            delayAction.run();
        }
    }

    public interface IDelayAction {
        void run();
    }

    /**
     * Makes up to retryCount attempts, calling beforeRetry before each one, including the first;
     * exceptions from beforeRetry propagate at once. On the last attempt, or when isStopRetry is
     * true, endWithException receives the zero-based attempt index. E.g. with a count of 3 and
     * constant failure, it sleeps after attempts 0 and 1 and then calls endWithException(e, 2). A
     * count of 0 or less, or an endWithException that returns, ends in
     * ERROR_REMOTE_MOD_RETRY_UNEXPECTED.
     */
    public static <R> R retry(IRetryRunnable<R> retryRunnable, long milliseconds, int retryCount) throws ModException {
        for (int i = 0; i < retryCount; i++) {
            retryRunnable.beforeRetry();
            try {
                return retryRunnable.run();
            } catch (ModException e) {
                ModLog.e(TAG, "retry count: " + (i + 1) +
                        " by " + e.getCode() + " for " + retryRunnable.getName());
                if (i + 1 >= retryCount || retryRunnable.isStopRetry(e)) {
                    retryRunnable.endWithException(e, i);
                } else {
                    // An interrupted sleep is swallowed, so the next attempt simply starts early.
                    try {
                        ModLog.e(TAG, "sleep " + milliseconds);
                        Thread.sleep(milliseconds); // milliseconds
                    } catch (Exception each) {
                    }
                }
            }
        }
        throw new ModException(ModError.ERROR_REMOTE_MOD_RETRY_UNEXPECTED, "some exception happened");
    }

    /**
     * Callbacks driven by retry, in order: beforeRetry, then run, then endWithException on a final
     * or stopping failure.
     */
    public interface IRetryRunnable<R> {
        @NonNull String getName();
        void beforeRetry() throws ModException;
        void endWithException(ModException exception, int retryCount) throws ModException;
        default boolean isStopRetry(ModException exception) throws ModException {
            return false;
        }
        R run() throws ModException;
    }

    /**
     * The class needs a no-argument constructor of any visibility. Any failure, including one
     * thrown by fromUri, prints the stack trace and returns null.
     */
    @Nullable
    public static <T extends IRequestTransformProtocol> T toRequest(Uri requestUri, Class<T> clazz) {
        try {
            final Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            IRequestTransformProtocol instance = constructor.newInstance();
            instance.fromUri(requestUri);
            return (T) instance;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
