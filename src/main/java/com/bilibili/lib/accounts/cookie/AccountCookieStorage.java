/*
 * Persists a single login CookieInfo as Base64-encoded JSON in one file under the app's files
 * directory, so that every process of the app can write, read back or erase it. store, clear and
 * read each open the file, take an exclusive FileLock on the whole channel, do their work, and
 * then release the lock and close the file in a finally block. Failures are logged and swallowed:
 * store and clear simply return, and read returns null. store and clear log an error when run
 * outside the main process but still go ahead.
 */
package com.bilibili.lib.accounts.cookie;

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
import com.bilibili.lib.accounts.model.CookieInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Modifier;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import tv.danmaku.android.log.LogFacade;

/**
 * 保存登录cookie的文件存储
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AccountCookieStorage {
    private static final String TAG = "AccountCookieStorage";

    private static final String COOKIE_STORAGE = "bili.account.storage";

    /**
     * Cached result of the main-process check; it stays null until the first store or clear, then
     * is reused for the life of the process.
     */
    private static Boolean sIsMainProcess;

    /**
     * 写入登录状态到存储文件
     *
     * @param cookieInfo 登录状态数据
     */
    public void store(CookieInfo cookieInfo, Context context) {
        if (cookieInfo == null) {
            LogFacade.warn(TAG, "store a null account cookie");
            return;
        }
        // Serialized before the file is opened, so the lock is not held while encoding.
        String content = convertCookieInfoToString(cookieInfo);
        warnIfNotMainProcess();

        RandomAccessFile accessFile = null;
        FileLock fileLock = null;
        try {
            accessFile = new RandomAccessFile(getStorageFile(context), "rw");
            FileChannel fileChannel = accessFile.getChannel();
            // Blocks until no other process holds a lock on the file; if another thread of this
            // process already holds one, OverlappingFileLockException is thrown instead and caught
            // below.
            fileLock = fileChannel.lock();
            // Truncating first drops any longer old content. Mapping only extends a file, so
            // writing 120 bytes over an old 200-byte file would otherwise leave 80 stale bytes
            // that read would decode along with the new ones.
            fileChannel.truncate(0);
            byte[] bytes = content.getBytes("UTF-8");
            // Mapping READ_WRITE with size bytes.length grows the emptied file to exactly that
            // length; the content is Base64 text, so its UTF-8 bytes are plain ASCII.
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0,
                    bytes.length);
            byteBuffer.put(bytes);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on storing account cookie ", e);
        } catch (OverlappingFileLockException e) {
            LogFacade.warn(TAG, "error occurred on storing account cookie ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(accessFile);
        }
    }

    /**
     * 清除本地存储文件的数据
     */
    public void clear(Context context) {
        warnIfNotMainProcess();
        RandomAccessFile file = null;
        FileLock fileLock = null;
        try {
            file = new RandomAccessFile(getStorageFile(context), "rw");
            FileChannel fileChannel = file.getChannel();
            // Takes the same lock as store and read, so a clear never interleaves with them in
            // another process; the empty file left behind later reads back as null.
            fileLock = fileChannel.lock();
            fileChannel.truncate(0);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on clear account cookie ", e);
        } catch (OverlappingFileLockException e) {
            LogFacade.warn(TAG, "error occurred on clear account cookie ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(file);
        }
    }

    /**
     * 从本地存储文件中读取数据
     *
     * @return 本地存储的登录状态数据，如果不存在或无法读取，则返回空
     */
    public CookieInfo read(Context context) {
        File storageFile = getStorageFile(context);
        // A missing file skips straight to the warning and returns null.
        if (storageFile.exists()) {
            RandomAccessFile file = null;
            FileLock fileLock = null;
            try {
                // Opened "rw" even for reading because FileChannel.lock() takes an exclusive lock,
                // which needs a writable channel.
                file = new RandomAccessFile(storageFile, "rw");
                FileChannel fileChannel = file.getChannel();
                fileLock = fileChannel.lock();
                MappedByteBuffer buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0,
                        file.length());
                byte[] content = new byte[(int) file.length()];
                buffer.get(content);
                // Reverses store's encoding, turning the Base64 NO_WRAP text back into JSON bytes.
                content = Base64.decode(content, Base64.NO_WRAP);
                String strContent = new String(content, "UTF-8");
                CookieInfo info = null;
                // An empty file, as left by clear, decodes to an empty string, so null is returned
                // from inside the try without the warning below.
                if (!TextUtils.isEmpty(strContent)) {
                    info = FastJsonUtils.parse(strContent, CookieInfo.class, true);
                }
                return info;
            } catch (IOException e) {
                LogFacade.warn(TAG, "error occurred on read account cookie", e);
            } catch (OverlappingFileLockException e) {
                LogFacade.warn(TAG, "error occurred on read account cookie ", e);
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                IOUtils.closeQuietly(file);
            }
        }
        // Reached only when the file is missing or one of the caught exceptions occurred.
        LogFacade.warn(TAG, "can not read account cookie");
        return null;
    }

    /**
     * A fixed path under Context.getFilesDir(), shared by all processes of the app.
     */
    @VisibleForTesting
    public File getStorageFile(Context context) {
        return new File(context.getFilesDir(), COOKIE_STORAGE);
    }

    /**
     * Produces the format read expects: fastjson JSON bytes, then Base64 NO_WRAP with no line
     * breaks. The serializer for CookieInfo is put into the process-wide global SerializeConfig on
     * the first call and reused afterwards, so it also applies to any other serialization of
     * CookieInfo that uses that config.
     */
    private String convertCookieInfoToString(CookieInfo cookieInfo) {
        if (cookieInfo != null) {
            SerializeConfig config = SerializeConfig.getGlobalInstance();
            if (config.get(CookieInfo.class) == null) config.put(CookieInfo.class, new com.alibaba.fastjson.serializer.JavaBeanSerializer(com.alibaba.fastjson.util.TypeUtils.buildBeanInfo(CookieInfo.class, null, null, true)));
            return Base64.encodeToString(JSON.toJSONBytes(cookieInfo,
                    config), Base64.NO_WRAP);
        }
        return null;
    }

    /**
     * Only logs an error and never blocks the write; read does not call it.
     */
    private void warnIfNotMainProcess() {
        if (sIsMainProcess == null) {
            sIsMainProcess = ProcessUtils.isMainProcess();
        }
        if (!sIsMainProcess) {
            LogFacade.error(TAG, "writing account cookie file in not main process!!!");
        }
    }
}
