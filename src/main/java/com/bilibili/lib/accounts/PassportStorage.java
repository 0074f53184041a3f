/*
 * Keeps one AccessToken in a file under the app's files directory, stored as Base64 text of
 * AES-encrypted JSON, with the key taken from LibBili for the current mobi app. Every file read,
 * write and clear holds an exclusive FileChannel lock, so processes sharing the file do not
 * interleave. local() reads the file when it exists. Otherwise it migrates a token from an older
 * SharedPreferences entry into the file. Writes from a non-main process are logged as errors but
 * still performed.
 */
package com.bilibili.lib.accounts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.bilibili.api.utils.FastJsonUtils;
import com.bilibili.commons.io.IOUtils;
import com.bilibili.droid.ProcessUtils;
import com.bilibili.lib.accounts.model.AccessToken;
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

    // null|true|false
    private static Boolean sIsMainProcess;
    private String mLocalFileName;


    @SuppressWarnings("WeakerAccess")
    public PassportStorage(String fileName) {
        this.mLocalFileName = fileName;
    }

    /**
     * Base64-decodes without line wrapping, AES-decrypts with the app key, then parses the UTF-8
     * JSON into an AccessToken. It returns null for null input or a null decrypt result, and logs
     * and returns null on any exception.
     */
    private AccessToken decryptAccessToken(String encrypted) {
        if (encrypted == null) {
            return null;
        }
        try {
            byte[] decrypted = LibBili.aesDecrypt(
                LibBili.getAppKey(AccountConfig.INSTANCE.getParamDelegate().getMobiApp()),
                Base64.decode(encrypted, Base64.NO_WRAP));
            if (decrypted != null) {
                return FastJsonUtils.parse(
                    new String(decrypted, "UTF-8"), AccessToken.class, true);
            }
        } catch (Exception e) {
            LogFacade.warn(TAG, "error occurred on decrypt token", e);
        }

        return null;
    }

    private String encryptAccessToken(AccessToken accessToken) {
        if (accessToken == null) {
            return null;
        }
        SerializeConfig config = SerializeConfig.getGlobalInstance();
        // On first use, registers a bean serializer for AccessToken in the shared global config;
        // later calls find it and reuse it.
        if (config.get(AccessToken.class) == null) config.put(AccessToken.class, new com.alibaba.fastjson.serializer.JavaBeanSerializer(com.alibaba.fastjson.util.TypeUtils.buildBeanInfo(AccessToken.class, null, null, true)));
        byte[] buf = JSON.toJSONBytes(accessToken, config);
        try {
            byte[] encrypted = LibBili.aesEncrypt(
                LibBili.getAppKey(AccountConfig.INSTANCE.getParamDelegate().getMobiApp()), buf);
            // NO_WRAP matches the flag used when decoding, so the stored text has no line breaks.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (InvalidKeyException e) {
            // A null result makes persistent return before opening the file, so the previous token
            // stays on disk.
            return null;
        }
    }

    /**
     * 记录非主进程写token文件
     */
    private void warnIfNotMainProcess() {
        // The main-process check runs once per process and is then kept in the static field.
        if (sIsMainProcess == null) {
            sIsMainProcess = ProcessUtils.isMainProcess();
        }
        if (!sIsMainProcess) {
            LogFacade.error(TAG, "writing token file in not main process!!!");
        }
    }

    public void clear(Context context) {
        warnIfNotMainProcess();
        RandomAccessFile rf = null;
        FileLock lock = null;
        try {
            rf = new RandomAccessFile(getLocalFile(context), "rw");
            FileChannel channel = rf.getChannel();
            lock = channel.lock();
            // Truncating rather than deleting leaves an empty file in place, so local() reads the
            // file and does not fall back to the old SharedPreferences migration.
            channel.truncate(0);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on clear token ", e);
        } finally {
            // The lock is released before the file is closed, and each step tolerates the earlier
            // step having failed and left it null.
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            IOUtils.closeQuietly(rf);
        }
    }

    File getLocalFile(Context context) {
        return new File(context.getFilesDir(), mLocalFileName);
    }

    @SuppressWarnings("WeakerAccess")
    @Nullable
    public AccessToken local(Context context) {
        File tokenFile = getLocalFile(context);

        if (tokenFile.exists()) {
            RandomAccessFile rf = null;
            FileLock lock = null;
            try {
                rf = new RandomAccessFile(tokenFile, "rw");
                FileChannel channel = rf.getChannel();
                lock = channel.lock();
                // The file length is read twice, once for the mapping and once for the array. Both
                // reads happen under the lock, so they agree.
                MappedByteBuffer mbb = channel.map(FileChannel.MapMode.READ_ONLY, 0, rf.length());
                byte[] data = new byte[(int)rf.length()];
                mbb.get(data);
                // Returns whatever decryption yields, including null, and does not check isValid
                // here; the controller does that check.
                return decryptAccessToken(new String(data, "UTF-8"));
            } catch (IOException e) {
                LogFacade.warn(TAG, "error occurred on read token", e);
            } finally {
                if (lock != null) {
                    try {
                        lock.release();
                    } catch (IOException ignored) { }
                }
                IOUtils.closeQuietly(rf);
            }
            // Only reached after an IOException, since the try block otherwise returns.
            LogFacade.warn(TAG, "can not read access token");
        } else {
            // check access token data in old shared preference
            // for compatible
            LogFacade.debug(TAG, "try read access token from shared preference");
            String encrypted = null;
            AccessToken accessToken = null;
            try {
                SharedPreferences sp = context.getSharedPreferences("bili.passport.auth", Context.MODE_PRIVATE);
                encrypted = sp.getString("afb351f0", null);
                if (encrypted != null) {
                    // The entry is removed before decrypting, so the migration is tried at most
                    // once even if decryption fails.
                    sp.edit().remove("afb351f0").apply();
                    accessToken = decryptAccessToken(encrypted);
                }
            } catch (Exception ignored) { }

            // Only a valid migrated token is copied into the file, so later reads take the file
            // branch.
            if (accessToken != null && accessToken.isValid()) {
                persistent(accessToken, context);
                return accessToken;
            }
            LogFacade.warn(TAG, "can not read access token");
        }

        return null;
    }

    public void persistent(AccessToken accessToken, Context context) {
        if (accessToken == null) {
            LogFacade.warn(TAG, "persistent a null access token");
            return;
        }
        // A null token or a failed encryption returns before locking, leaving the existing file
        // unchanged.
        String encrypted = encryptAccessToken(accessToken);
        if (encrypted == null) {
            return;
        }
        warnIfNotMainProcess();
        RandomAccessFile rf = null;
        FileLock lock = null;
        try {
            rf = new RandomAccessFile(getLocalFile(context), "rw");
            FileChannel channel = rf.getChannel();
            lock = channel.lock();
            // Truncating first means a shorter token leaves no trailing bytes. Mapping READ_WRITE
            // for data.length then grows the file to exactly that size.
            channel.truncate(0);
            byte[] data = encrypted.getBytes("UTF-8");
            MappedByteBuffer mbb = channel.map(FileChannel.MapMode.READ_WRITE, 0, data.length);
            mbb.put(data);
        } catch (IOException e) {
            LogFacade.warn(TAG, "error occurred on persist token ", e);
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (IOException ignored) { }
            }
            IOUtils.closeQuietly(rf);
        }
    }
}
