/*
 * Lays out on-disk storage for mod resources under an app-private mod_resource directory. That
 * directory holds cache, preinstall and patch trees, each addressed by pool, mod name and
 * canonical version. checkInitEnvironment must run first: it creates the three subtrees and sets
 * the shared static scale index from screen density, which later drives getScale and
 * density-folder image lookup. The CPU architecture is resolved once and then cached. Each mod has
 * a small JSON standby record beside its version folders in the cache tree, and it is read and
 * rewritten under a file lock so separate processes don't interleave access.
 */
package com.bilibili.lib.mod;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.bilibili.commons.io.FileUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.lib.foundation.Foundation;
import com.bilibili.lib.mod.exception.ModError;
import com.bilibili.lib.mod.exception.ModException;
import com.bilibili.lib.mod.request.ModUpdateRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import tv.danmaku.android.util.CpuUtils;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
@RestrictTo(RestrictTo.Scope.LIBRARY)
class ModEnvHelper {
    private static final String FILE_ROOT_NAME = "mod_resource";

    private static final String FILE_CACHE_NAME = "cache";

    private static final String FILE_PRE_INSTALL_NAME = "preinstall";

    private static final String FILE_PATCH_NAME = "patch";

    private static final String FILE_MDO_STANDBY_VER_NAME = "_saw2.tt";

    private static final String FILE_DOWNLOAD_INFO_NAME = "dl_info";
    private static final String FILE_TEMP_NAME = "temp";
    // Indexed by sScaleIndex together with IMG_PATH_ARRAY, so both arrays must keep the same
    // length and order: index 1 means scale 2 and the xhdpi folder.
    private static final int[] SCALE_ARRAY = new int[]{1, 2, 3};
    private static final String[] IMG_PATH_ARRAY = new String[]{"hdpi", "xhdpi", "xxhdpi"};

    private static final String FILE_LOCAL_MOD_CONFIG = "config.json";

    private static final String FILE_LOCAL_MOD_PREFIX = "mod";

    // Shared by every instance; stays 0 (scale 1, hdpi) until checkInitEnvironment reads the
    // display density.
    @VisibleForTesting
    static int sScaleIndex = 0;

    // Lazily filled by getArch; UNKNOWN doubles as the not-yet-resolved marker.
    private static MODARCH sArch = MODARCH.UNKNOWN;
    private File mCacheDir;

    private File mPreInstallDir;

    private File mPatchDir;

    // Only builds the paths; getDir creates mod_resource itself, but the cache, preinstall and
    // patch subdirectories are created by checkInitEnvironment.
    ModEnvHelper(Context cxt) {
        File file = cxt.getDir(FILE_ROOT_NAME, Context.MODE_PRIVATE);
        mCacheDir = new File(file, FILE_CACHE_NAME);
        mPreInstallDir = new File(file, FILE_PRE_INSTALL_NAME);
        mPatchDir = new File(file, FILE_PATCH_NAME);

    }

    // Returns false instead of throwing. Failures are reported through ModReportTracker: a
    // ModException keeps its own code, and anything else is mapped to ERROR_INIT_PATH_HELPER.
    static boolean checkInitEnvironment(Context cxt) {
        try {
            ModEnvHelper envHelper = new ModEnvHelper(cxt);
            ModUtils.createDir(envHelper.getCacheDir());
            ModUtils.createDir(envHelper.getPreInstallDir());
            ModUtils.createDir(envHelper.getPatchDir());

            // Buckets densityDpi into the three folders, e.g. 240 gives index 0, 320 gives 1 and
            // 480 gives 2 (scale 3, xxhdpi).
            DisplayMetrics dm = cxt.getResources().getDisplayMetrics();
            if (dm.densityDpi <= DisplayMetrics.DENSITY_HIGH) {
                sScaleIndex = 0;
            } else if (dm.densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
                sScaleIndex = 1;
            } else {
                sScaleIndex = 2;
            }
            return true;
        } catch (ModException e) {
            ModReportTracker.trackInitFailed(e.getCode(), e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            ModReportTracker.trackInitFailed(ModError.ERROR_INIT_PATH_HELPER, e.getMessage());
        }
        return false;
    }

    // Double-checked on MODARCH.class so concurrent first calls query the CPU once; if the query
    // yields UNKNOWN the field stays UNKNOWN and the next call queries again.
    static MODARCH getArch() {
        if (sArch == MODARCH.UNKNOWN) {
            synchronized (MODARCH.class) {
                if (sArch == MODARCH.UNKNOWN)
                    sArch = getCpuArch();
            }
        }
        return sArch;
    }

    // Maps the utility's architecture value onto MODARCH; any value not listed falls to UNKNOWN.
    private static MODARCH getCpuArch() {
        switch (CpuUtils.getCpuArch(Foundation.instance().getApp())) {
            case ARM:
                return MODARCH.ARM;
            case ARM64:
                return MODARCH.ARM64;
            case X86:
                return MODARCH.X86;
            case X86_64:
                return MODARCH.X86_64;
            default:
                return MODARCH.UNKNOWN;
        }
    }

    // Relative path, e.g. mod/config.json where the separator is /.
    static String getLocalConfigPath() {
        return FILE_LOCAL_MOD_PREFIX + File.separator + FILE_LOCAL_MOD_CONFIG;
    }

    // Relative path mod/<pool>/<mod>, built the same way as the local config path.
    static String getLocalModPath(String pool, String mod) {
        return FILE_LOCAL_MOD_PREFIX + File.separator + pool + File.separator + mod;
    }

    // The standby record sits in cache/<pool>/<mod>/, next to that mod's version folders.
    private File getModStandbyVerFile(@NonNull String pool, @NonNull String modName) {
        return new File(mCacheDir, pool + File.separator + modName + File.separator + FILE_MDO_STANDBY_VER_NAME);
    }

    static int getScale() {
        return SCALE_ARRAY[sScaleIndex];
    }

    // Searches imgDir's parent, so imgDir is expected to be one density folder among its siblings.
    // ModUtils.matchArray is given the current scale index and an ImageFileProximate, which
    // accepts a folder name only if parent/<folder>/<fileName> is an existing file. With no parent
    // or no accepted folder, imgFile is returned unchanged.
    public static File getScaleImageFile(@NonNull File imgDir, @NonNull File imgFile) {
        File parent = imgDir.getParentFile();
        if (parent != null) {
            String fileName = imgFile.getName();
            String child = ModUtils.matchArray(sScaleIndex, IMG_PATH_ARRAY, new ImageFileProximate(parent, fileName));
            if (child != null) {
                imgFile = new File(parent, child + File.separator + fileName);
            }
        }
        return imgFile;
    }

    // Scales the SDK level by 1000, e.g. API 30 yields 30000.
    static int getVersion() {
        return Build.VERSION.SDK_INT * 1000;
    }

    // Lets callers recognise the standby record file by its name alone.
    static boolean isProtectedFile(String filename) {
        return FILE_MDO_STANDBY_VER_NAME.equals(filename);
    }

    // True only when the file sits directly in one of the density folders and has a lower-case
    // .jpg, .png or .webp extension; res/xhdpi/a.png matches, while res/a.png and res/xhdpi/a.PNG
    // do not.
    public static boolean isScaleImage(@NonNull File file) {
        String path = file.getPath();
        String fileName = file.getName();
        boolean match = false;
        for (String item : IMG_PATH_ARRAY) {
            if (path.endsWith(item + File.separator + fileName)) {
                match = true;
                break;
            }
        }
        return (fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".webp")) && match;
    }

    File getCacheDir() {
        return mCacheDir;
    }

    // Layout is cache/<pool>/<mod>/<canonical version>; nothing is created on disk.
    @NonNull
    File getModCacheDir(@NonNull String poolName, @NonNull String modName, ModEntry.Version version) {
        return new File(mCacheDir, poolName + File.separator + modName + File.separator + version.getCanonicalValue());
    }

    @NonNull
    File getModCacheFile(@NonNull String poolName, @NonNull String modName, ModEntry.Version version, @NonNull String filePath) {
        return new File(getModCacheDir(poolName, modName, version), filePath);
    }

    @NonNull
    File getModDir(@NonNull String poolName, @NonNull String modName) {
        return new File(mCacheDir, poolName + File.separator + modName);
    }

    // The base directory comes from the caller, giving <dir>/<pool>/<mod>/dl_info.
    File getModDownloadInfoFile(File dir, @NonNull String pool, @NonNull String mod) {
        return new File(dir, pool + File.separator + mod + File.separator + FILE_DOWNLOAD_INFO_NAME);
    }

    File getModPatchDir(String pool, String mod) {
        return new File(mPatchDir, pool + File.separator + mod);
    }

    File getModPatchFile(String pool, String mod, ModEntry.Version version) {
        return new File(mPatchDir, pool + File.separator + mod + File.separator + version.getCanonicalValue());
    }

    @NonNull
    File getModPoolDir(@NonNull String poolName) {
        return new File(mCacheDir, poolName);
    }

    File getModPreInstallDir(String pool, String mod) {
        return new File(mPreInstallDir, pool + File.separator + mod);
    }

    File getModPreInstallFile(String pool, String mod, ModEntry.Version version) {
        return new File(mPreInstallDir, pool + File.separator + mod + File.separator + version.getCanonicalValue());
    }

    // A temp folder inside preinstall/<pool>/<mod>, beside the per-version preinstall files.
    File getModPreInstallTempDir(String pool, String mod) {
        return new File(mPreInstallDir, pool + File.separator + mod + File.separator + FILE_TEMP_NAME);
    }

    // Non-blocking read. tryLock returns null while another process holds the lock, and this
    // method then returns null, as it does for a missing record or an IOException. Otherwise the
    // whole file is mapped and decoded as UTF-8 JSON, with its size cast to int.
    @Nullable
    synchronized ModStandBy getModStandby(String poolName, String modName) {
        File stbyFile = getModStandbyVerFile(poolName, modName);
        if (!stbyFile.isFile()) {
            return null;
        }
        RandomAccessFile testFile = null;
        FileLock fileLock = null;
        try {
            try {
                // Opened rw because an exclusive lock needs a writable channel.
                testFile = new RandomAccessFile(new File(stbyFile.getParentFile(), FILE_MDO_STANDBY_VER_NAME), "rw");
                FileChannel channel = testFile.getChannel();
                fileLock = channel.tryLock();
                if (fileLock == null) return null;
                long size = channel.size();
                MappedByteBuffer mbb = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                byte[] data = new byte[(int) size];
                mbb.get(data);
                return ModStandBy.fromJson(new String(data, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(testFile);
        }
    }

    File getPatchDir() {
        return mPatchDir;
    }

    File getPreInstallDir() {
        return mPreInstallDir;
    }

    // The parent of cache, i.e. the mod_resource directory.
    File getRootDir() {
        return mCacheDir.getParentFile();
    }

    // Requires a completed entry and a non-empty version folder in the cache tree.
    boolean isModCacheDirExist(@Nullable ModEntry entry) {
        return entry != null && entry.isCompleted() && isModCacheDirExist(entry.getPool(), entry.getModName(), entry.getVersion());
    }

    // Short-circuits before hashing: the MD5 is computed only for a completed entry whose
    // preinstall file exists, and it must equal the entry's complete MD5. Hashing errors propagate
    // as ModException.
    boolean isModCachePreInstallFileValid(@Nullable ModEntry entry) throws ModException {
        if (entry == null) {
            return false;
        }
        File file = getModPreInstallFile(entry.getPool(), entry.getModName(), entry.getVersion());
        return entry.isCompleted() && file.isFile() && ModUtils.md5(file).equals(entry.getCompleteMd5());
    }

    boolean isModStandbyVerExist(@NonNull String pool, @NonNull String mod) {
        return getModStandbyVerFile(pool, mod).isFile();
    }

    void markModCacheStandbyVer(@NonNull ModEntry mod) {
        markModCacheStandbyVer(mod, mod.getVersion());
    }

    // list() returns null for a missing or non-directory path, so an absent folder and an empty
    // one both give false.
    private boolean isModCacheDirExist(@NonNull String pool, @NonNull String mod, ModEntry.Version version) {
        File modDir = getModCacheDir(pool, mod, version);
        String[] files = modDir.list();
        return modDir.isDirectory() && files != null && files.length > 0;
    }

    // Read-modify-write of the standby record. lock() blocks until any other process releases the
    // file; then the current JSON is read, its current version replaced, and the file truncated
    // and rewritten.
    synchronized void markModCacheStandbyVer(@NonNull ModEntry mod, ModEntry.Version version) {
        RandomAccessFile testFile = null;
        FileLock fileLock = null;
        try {
            File stbyVerFile = getModStandbyVerFile(mod.getPool(), mod.getModName());
            File stbyVerDir = stbyVerFile.getParentFile();
            FileUtils.deleteQuietly(new File(stbyVerDir, "_sawv.tt"));
            FileUtils.forceMkdir(stbyVerDir);
            // A non-file at this path, such as a directory, is removed so the RandomAccessFile
            // below can create the record; if nothing exists this is a no-op.
            if (!stbyVerFile.isFile()) {
                FileUtils.deleteQuietly(stbyVerFile);
            }
            testFile = new RandomAccessFile(new File(stbyVerDir, FILE_MDO_STANDBY_VER_NAME), "rw");
            FileChannel channel = testFile.getChannel();
            fileLock = channel.lock();

            long size = channel.size();
            MappedByteBuffer mbb = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            byte[] data = new byte[(int) size];
            mbb.get(data);
            ModStandBy standby = ModStandBy.fromJson(new String(data, "UTF-8"));
            standby.setCurrentModVer(version);
            // Truncating first drops any tail left by a longer old record; mapping READ_WRITE over
            // data.length bytes then grows the file to exactly the new size.
            channel.truncate(0);
            data = ModStandBy.toJsonStr(standby).getBytes("UTF-8");
            channel.map(FileChannel.MapMode.READ_WRITE, 0, data.length).put(data);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OverlappingFileLockException e) {
            ModReportTracker.trackUpdateCallFailed(new ModUpdateRequest.Builder(mod.getPool(), mod.getModName()).build(), false, "OverlappingFileLockException-" + version.getValue());
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(testFile);
        }
    }

    // Validity test handed to ModUtils.matchArray: dir is the parent of the density folders and
    // path is the image file name.
    private static class ImageFileProximate implements ModUtils.IProximate<String> {
        File dir;
        String path;

        ImageFileProximate(File dir, String path) {
            this.dir = dir;
            this.path = path;
        }

        @Override
        public boolean isValid(@Nullable String value) {
            return value != null && new File(dir, value + File.separator + path).isFile();
        }
    }

    enum MODARCH {
        UNKNOWN,
        ARM,
        X86,
        ARM64,
        X86_64
    }
}
