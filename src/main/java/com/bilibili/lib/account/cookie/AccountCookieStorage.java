/*
 * Persists one account's CookieInfo in a single file under the app's files directory, stored as
 * Base64 text of its JSON form. store serializes the value and rewrites the file, read decodes and
 * parses it, and clear empties the file without deleting it. Every operation opens the file, takes
 * an exclusive FileChannel lock, does its work, then releases the lock and closes the file, so
 * readers and writers in different processes do not interleave. Failures are reported through
 * WebkitCookieReporter and logged rather than thrown, so callers see null or a write that silently
 * did not happen.
 */
package com.bilibili.lib.account.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.bilibili.api.utils.FastJsonUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.account.model.CookieInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import tv.danmaku.android.log.LogFacade;

/**
 * 账号的cookie 存储于文件中
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountCookieStorage {
    private static final String COOKIE_STORAGE = "bili.account.storage";
    private static final String TAG = "AccountCookieStorage";
    /**
     * Cached result of ProcessUtils.isMainProcess, filled on the first store or clear and shared
     * by all instances; null means it has not been checked yet.
     */
    private static Boolean sIsMainProcess;

    /**
     * 读取文件中存储的CookieInfo
     *
     * @param context 上下文
     * @return CookieInfo or null
     */
    public CookieInfo read(Context context) {
        File cookieFile = getStorageFile(context);
        if (cookieFile.exists()) {
            RandomAccessFile randomAccessFile = null;
            FileLock fileLock = null;
            try {
                // Opened read-write even for reading because FileChannel.lock takes an exclusive
                // lock, which needs a writable channel.
                randomAccessFile = new RandomAccessFile(cookieFile, "rw");
                final FileChannel channel = randomAccessFile.getChannel();
                // Blocks until no other process holds the lock; an overlapping lock already held
                // inside this same process throws OverlappingFileLockException instead, which is
                // caught below.
                fileLock = channel.lock();
                // The whole file is mapped and copied out; its length is cast to int, and an empty
                // file left by clear yields zero bytes.
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, randomAccessFile.length());
                byte[] bytes = new byte[(int) randomAccessFile.length()];
                buffer.get(bytes);
                // The file holds Base64 text without line breaks, matching
                // convertCookieInfoToString; malformed content makes Base64.decode throw
                // IllegalArgumentException, which is not among the caught types and reaches the
                // caller.
                bytes = Base64.decode(bytes, Base64.NO_WRAP);
                String accountInternalFormatStr = new String(bytes, "UTF-8");
                // An empty file decodes to an empty string and returns null without the error log
                // at the end, so a cleared store reads as no account.
                if (!TextUtils.isEmpty(accountInternalFormatStr)) {
                    return FastJsonUtils.parse(accountInternalFormatStr, CookieInfo.class, true);
                }
                return null;
            } catch (IOException e) {
                WebkitCookieReporter.reportException(e);
                LogFacade.warn(TAG, "error occurred on read account cookie", e);
            } catch (OverlappingFileLockException e) {
                WebkitCookieReporter.reportException(e);
                LogFacade.warn(TAG, "error occurred on read account cookie ", e);
            } finally {
                // Also runs after the returns inside the try, so the lock is always released
                // before the file is closed.
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                IOUtils.closeQuietly(randomAccessFile);
            }
        }
        // Reached only when the file does not exist or reading threw one of the caught exceptions.
        LogFacade.error(TAG, "can not read account cookie");
        return null;
    }

    /**
     * Returns null for null input; otherwise returns the CookieInfo JSON bytes Base64-encoded
     * without line wrapping, which is exactly the form read decodes.
     */
    private String convertCookieInfoToString(CookieInfo cookieInfo) {
        String accountInternalFormatStr = null;
        if (cookieInfo != null) {
            SerializeConfig config = SerializeConfig.getGlobalInstance();
            // Registers a bean serializer for CookieInfo in fastjson's global config on first use,
            // so the registration also applies to any other code that serializes CookieInfo
            // through the global instance.
            if (config.get(CookieInfo.class) == null) config.put(CookieInfo.class, new com.alibaba.fastjson.serializer.JavaBeanSerializer(com.alibaba.fastjson.util.TypeUtils.buildBeanInfo(CookieInfo.class, null, null, true)));
            accountInternalFormatStr = Base64.encodeToString(JSON.toJSONBytes(cookieInfo, config), Base64.NO_WRAP);
        }
        return accountInternalFormatStr;
    }

    @VisibleForTesting
    public File getStorageFile(Context context) {
        // The name is fixed inside Context.getFilesDir, so all processes of the app share this one
        // file.
        return new File(context.getFilesDir(), COOKIE_STORAGE);
    }

    /**
     * 将CookieInfo持久化到磁盘上
     *
     * @param cookieInfo account
     * @param context    the context
     */
    public void store(CookieInfo cookieInfo, Context context) {
        if (cookieInfo == null) {
            LogFacade.error(TAG, "store a null account cookie");
            return;
        }
        // Serialization happens before the lock is taken, which keeps the locked section short.
        final String accountInternalFormatStr = convertCookieInfoToString(cookieInfo);
        warnIfNotMainProcess();
        RandomAccessFile randomAccessFile = null;
        FileLock fileLock = null;
        FileChannel channel;
        try {
            // Mode rw creates the file if it does not exist yet.
            randomAccessFile = new RandomAccessFile(getStorageFile(context), "rw");
            channel = randomAccessFile.getChannel();
            fileLock = channel.lock();
            // Truncation is needed because the mapping below only grows the file: writing 40 bytes
            // over a 60-byte file without it would leave 20 stale bytes, which read would then
            // decode along with the new content.
            channel.truncate(0);
            byte[] bytes = accountInternalFormatStr.getBytes("UTF-8");
            // A READ_WRITE mapping larger than the file extends the file to bytes.length, so after
            // truncation the file ends exactly where the new content ends.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, bytes.length);
            buffer.put(bytes);
        } catch (IOException e) {
            WebkitCookieReporter.reportException(e);
            LogFacade.warn(TAG, "error occurred on storing account cookie ", e);
        } catch (OverlappingFileLockException e) {
            WebkitCookieReporter.reportException(e);
            LogFacade.warn(TAG, "error occurred on storing account cookie ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    WebkitCookieReporter.reportException(e);
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(randomAccessFile);
        }
    }

    /**
     * Only logs an alert; the write or clear still goes ahead in any process.
     */
    private void warnIfNotMainProcess() {
        if (sIsMainProcess == null) {
            sIsMainProcess = ProcessUtils.isMainProcess();
        }
        if (!sIsMainProcess) {
            LogFacade.alert(TAG, "writing account cookie file in not main process!!!");
        }
    }

    /**
     * Clear
     *
     * @param context context
     */
    public void clear(Context context) {
        warnIfNotMainProcess();
        FileLock fileLock = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // As in store, mode rw creates an empty file when none exists.
            randomAccessFile = new RandomAccessFile(getStorageFile(context), "rw");
            final FileChannel channel = randomAccessFile.getChannel();
            fileLock = channel.lock();
            // Leaves a zero-length file, which read turns into null.
            channel.truncate(0);
        } catch (IOException e) {
            WebkitCookieReporter.reportException(e);
            LogFacade.warn(TAG, "error occurred on clear account cookie ", e);
        } catch (OverlappingFileLockException e) {
            WebkitCookieReporter.reportException(e);
            LogFacade.warn(TAG, "error occurred on clear account cookie ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    WebkitCookieReporter.reportException(e);
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(randomAccessFile);
        }
    }
}
