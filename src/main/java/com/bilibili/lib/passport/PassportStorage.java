/*
 * Keeps one AccessToken in a file in the app's files directory, written as fastjson JSON,
 * AES-encrypted with the app key and Base64-encoded. Each read, write and clear opens the file
 * read-write and holds an exclusive FileChannel lock, so processes sharing the file take turns.
 * When the file does not exist, local() looks once in a SharedPreferences entry, removes it, and
 * moves a valid token into the file. Writes and clears log an error outside the main process but
 * still go ahead. Failures are logged and end as a null result or no change.
 */
package com.bilibili.lib.passport;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.bilibili.api.BiliConfig;
import com.bilibili.api.utils.FastJsonUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.nativelibrary.LibBili;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.InvalidKeyException;

import tv.danmaku.android.log.LogFacade;

public class PassportStorage {
    private static final String TAG = "PassportStorage";
    private String mLocalFileName;
    /**
     * Static, so it is computed once across all instances, on the first write or clear.
     */
    private static Boolean sIsMainProcess;

    public PassportStorage(String localFileName) {
        mLocalFileName = localFileName;
    }

    /**
     * Decoding runs Base64, then AES decryption, then UTF-8, then JSON parsing. A null input, a
     * null decrypt result or any exception gives null.
     */
    private AccessToken decryptAccessToken(String ciphertext) {
        if (ciphertext != null) {
            try {
                byte[] bytes = LibBili.aesDecrypt(BiliConfig.getAppKey(), Base64.decode(ciphertext, Base64.NO_WRAP));
                if (bytes != null) {
                    String plaintext = new String(bytes, "UTF-8");
                    return FastJsonUtils.parse(plaintext, AccessToken.class, true);
                }
            } catch (Exception e) {
                LogFacade.warn(TAG, "error occurred on decrypt token", e);
            }
        }

        return null;
    }

    private String encryptAccessToken(AccessToken accessToken) {
        if (accessToken != null) {
            SerializeConfig config = SerializeConfig.getGlobalInstance();
            // Registers a bean serializer for AccessToken in the global config only when none is
            // present, so later calls reuse it.
            if (config.get(AccessToken.class) == null) config.put(AccessToken.class, new com.alibaba.fastjson.serializer.JavaBeanSerializer(com.alibaba.fastjson.util.TypeUtils.buildBeanInfo(AccessToken.class, null, null, true)));
            byte[] plaintext = JSON.toJSONBytes(accessToken, config);
            try {
                // An InvalidKeyException gives null, and then persistent writes nothing and leaves
                // the old file content in place.
                byte[] ciphertext = LibBili.aesEncrypt(BiliConfig.getAppKey(), plaintext);
                return Base64.encodeToString(ciphertext, Base64.NO_WRAP);
            } catch (InvalidKeyException e) {
            }
        }

        return null;
    }

    /**
     * Only logs; the caller still writes.
     */
    private void warnIfNotMainProcess() {
        if (sIsMainProcess == null) {
            sIsMainProcess = ProcessUtils.isMainProcess();
        }
        if (!sIsMainProcess) {
            LogFacade.error(TAG, "writing token file in not main process!!!");
        }
    }

    public void clear(Context applicationContext) {
        warnIfNotMainProcess();

        RandomAccessFile f = null;
        FileLock fileLock = null;

        try {
            // Mode "rw" creates the file if missing, so after clear the file exists but is empty.
            // local() then takes the file branch and never falls back to preferences.
            f = new RandomAccessFile(getLocalFile(applicationContext), "rw");
            FileChannel fileChannel = f.getChannel();
            // lock() blocks until any other holder releases the lock, so the truncate cannot
            // interleave with another process's read or write.
            fileLock = fileChannel.lock();
            fileChannel.truncate(0);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on clear token ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(f);
        }
    }

    File getLocalFile(Context applicationContext) {
        return new File(applicationContext.getFilesDir(), mLocalFileName);
    }

    @Nullable
    public AccessToken local(Context applicationContext) {
        File localFile = getLocalFile(applicationContext);

        // Files that exist but are empty or unreadable take this branch, and the decrypt result,
        // even null, is returned straight away.
        if (localFile.exists()) {
            RandomAccessFile f = null;
            FileLock fileLock = null;

            try {
                f = new RandomAccessFile(localFile, "rw");
                FileChannel fileChannel = f.getChannel();
                fileLock = fileChannel.lock();
                // The whole current length is mapped and copied into a byte array sized by casting
                // the length to int.
                MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, f.length());
                byte[] bytes = new byte[(int) f.length()];
                mappedByteBuffer.get(bytes);
                String encrypt = new String(bytes, "UTF-8");
                return decryptAccessToken(encrypt);
            } catch (IOException e) {
                LogFacade.warn(TAG, "error occurred on read token", e);
            } finally {
                if (fileLock != null) {
                    try {
                        fileLock.release();
                    } catch (IOException ignored) {
                    }
                }
                IOUtils.closeQuietly(f);
            }
        } else {
            // 如果自己的token文件不存在，也去checkout下token容器有没有token
            AccessToken accessToken = null;
            try {
                LogFacade.debug(TAG, "try read access token from shared preference");
                SharedPreferences preferences = applicationContext.getSharedPreferences("bili.passport.auth", Context.MODE_PRIVATE);
                String encrypt = preferences.getString("afb351f0", null);
                if (encrypt != null) {
                    // The entry is removed before decrypting, so a value that fails to decrypt is
                    // dropped and never retried.
                    preferences.edit()
                            .remove("afb351f0")
                            .apply();
                    accessToken = decryptAccessToken(encrypt);
                }
            } catch (Exception e) {
                /* ignore */
            }

            if (accessToken != null && accessToken.isValid()) {
                // 拿到token后立即转储
                persistent(accessToken, applicationContext);
                return accessToken;
            }
        }

        // Reached only after an IOException in the file branch or when the preferences fallback
        // found no valid token.
        LogFacade.warn(TAG, "can not read access token");


        return null;
    }

    public void persistent(AccessToken accessToken, Context applicationContext) {
        if (accessToken == null) {
            LogFacade.warn(TAG, "persistent a null access token");
            return;
        }

        // Encryption runs before the file is opened, so a null result leaves the file untouched.
        String encrypt = encryptAccessToken(accessToken);
        if (encrypt == null) {
            return;
        }

        warnIfNotMainProcess();

        RandomAccessFile f = null;
        FileLock fileLock = null;
        try {
            f = new RandomAccessFile(getLocalFile(applicationContext), "rw");
            FileChannel fileChannel = f.getChannel();
            fileLock = fileChannel.lock();
            fileChannel.truncate(0);
            byte[] bytes = encrypt.getBytes("UTF-8");
            // The file is truncated first, then exactly bytes.length is mapped read-write, which
            // grows the file to that size. Old longer content leaves no trailing bytes.
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0L, bytes.length);
            mappedByteBuffer.put(bytes);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on persist token ", e);
        } finally {
            if (fileLock != null) {
                try {
                    fileLock.release();
                } catch (IOException ignore) {
                }
            }
            IOUtils.closeQuietly(f);
        }
    }
}
