/*
 * Keeps a process-wide string-to-string map of remote parameters, persisted as JSON in an
 * AtomicFile. createInstance must run before getInstance. The constructor starts an asynchronous
 * load from the file. Every getter holds the monitor and waits until that load has set mLoaded. A
 * getter first reloads from disk if the file's modified time is newer than the one recorded at the
 * last load or write. update() runs on the IO thread: it waits for the load, checks connectivity
 * and requests the parameters over HTTP, sending the cached version. A code-0 reply with a
 * different version replaces the map and queues a disk write.
 */
package com.bilibili.lib.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AtomicFile;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Log;

import androidx.annotation.AnyThread;
import androidx.annotation.GuardedBy;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.bilibili.base.util.GlobalNetworkController;
import com.bilibili.droid.thread.HandlerThreads;

import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class BLRemoteConfig {

    private static final String TAG = "BLRemoteConfig";
    @VisibleForTesting
    static final String VER = "__ver__";
    @VisibleForTesting
    static final String FILE_NAME = "bili_params.dat";
    @VisibleForTesting
    static boolean DEBUG;

    @NonNull
    private Map<String, String> mMap = Collections.emptyMap();
    private AtomicFile mCacheFile;
    @Nullable
    private ConnectivityManager mService;
    /**
     * File modification time seen at the last load or write. Getters reload when the file reports
     * a newer time.
     */
    private long mLastModified;
    @GuardedBy("this")
    private boolean mLoaded;
    @Nullable
    private String mVer;
    @Nullable
    @VisibleForTesting
    static BLRemoteConfig sInstance;

    /**
     * Serializes mMap under the monitor, so the map cannot be swapped mid-write. The AtomicFile
     * commits the new content only when writeMap reports success.
     */
    private final Runnable mDiskWriteRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (BLRemoteConfig.this) {
                FileOutputStream fos;
                try {
                    fos = mCacheFile.startWrite();
                } catch (IOException e) {
                    // If the temporary file cannot be opened, nothing is written and mLastModified
                    // keeps its old value.
                    return;
                }

                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos, Charset.forName("UTF-8")));
                JsonWriter jsonWriter = new JsonWriter(writer);
                boolean success = writeMap(mMap, jsonWriter);
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                }

                if (DEBUG) {
                    Log.d(TAG, "Write params to cache file? " + success);
                    // The dump is skipped when the map holds at most one entry, for example only
                    // the version key.
                    if (mMap.size() > 1) {
                        Log.d(TAG, "================== dump params ==================");
                        for (Map.Entry<String, String> entry : mMap.entrySet()) {
                            Log.v(TAG, entry.getKey() + " = " + entry.getValue());
                        }
                        Log.d(TAG, "==================================================");
                    }
                }

                if (success) {
                    mCacheFile.finishWrite(fos);
                } else {
                    // failWrite drops the partial output, and the previously committed file stays
                    // in place.
                    mCacheFile.failWrite(fos);
                }

                // Recording the time of this process's own write stops the next getter from
                // treating it as an outside change and reloading.
                mLastModified = mCacheFile.getLastModifiedTime();
            }
        }
    };

    @VisibleForTesting
    BLRemoteConfig(@NonNull Context context) {
        // The file is resolved under the application's private files directory. The load is posted
        // to another thread, so the constructor returns before the data is available.
        mCacheFile = new AtomicFile(context.getApplicationContext().getFileStreamPath(FILE_NAME));
        startLoadFromCache();
        mService = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @MainThread
    public static void createInstance(@NonNull Context context) {
        // Later calls are ignored, and the first context is kept.
        if (sInstance != null) {
            return;
        }
        sInstance = new BLRemoteConfig(context.getApplicationContext());
    }

    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    @AnyThread
    @NonNull
    public static BLRemoteConfig getInstance() {
        BLRemoteConfig instance = sInstance;
        if (instance == null) {
            throw new IllegalStateException("BLRemoteConfig has not been initialized!");
        }
        return instance;
    }

    private void fetch(@Nullable String channel, int build, @Nullable String platform) {
        // Checked first, so no URL is built while the global network switch is off.
        if (!GlobalNetworkController.isNetworkAllowed()) {
            return;
        }

        Uri.Builder builder = Uri.parse("https://app.bilibili.com/x/v2/param").buildUpon();
        if (channel != null) {
            builder.appendQueryParameter("channel", channel);
        }
        // A build of zero or below is omitted. Example: channel null, build 0, ver "v1", platform
        // "x" gives only ver and mobi_app query parameters.
        if (build > 0) {
            builder.appendQueryParameter("build", String.valueOf(build));
        }
        String ver = mVer;
        if (ver != null) {
            builder.appendQueryParameter("ver", ver);
        }
        if (platform != null) {
            builder.appendQueryParameter("mobi_app", platform);
        }

        String url = builder.toString();
        if (DEBUG) {
            Log.d(TAG, "check update " + url);
        }
        // A null result means opening the URL threw an IOException.
        HttpURLConnection connection = openConnection(url);
        if (connection == null) {
            return;
        }

        try {
            // Non-200 replies, including redirects that are not followed, are read no further.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                InputStreamReader readerImp = new InputStreamReader(inputStream, "UTF-8");
                JsonReader reader = new JsonReader(readerImp);
                try {
                    JSONObject root = JsonParser.parse(reader);
                    int code = root.optInt("code");
                    // -304 means the server has nothing newer than the ver sent. Only code 0
                    // replaces the cache, and any other code is only logged.
                    if (code == -304) {
                        if (DEBUG) {
                            Log.i(TAG, "Not modified!");
                        }
                    } else if (code == 0) {
                        updateCache(convertResponseToMap(root));
                    } else if (DEBUG) {
                        Log.w(TAG, "Unexpected code " + code);
                    }
                } catch (JSONException e) {
                    if (DEBUG) {
                        Log.w(TAG, "Unexpected json error", e);
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (Throwable t) {
            //ignore
        }

        // Any failure while reading is swallowed by the Throwable catch, so execution still
        // reaches this disconnect.
        connection.disconnect();
    }

    @NonNull
    private static Map<String, String> convertResponseToMap(@NonNull JSONObject root) throws JSONException {
        Map<String, String> map = new HashMap<>();
        map.put(VER, root.getString("ver"));
        JSONObject data = root.optJSONObject("data");
        if (data != null) {
            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();
                map.put(key, data.optString(key));
            }
        }
        return map;
    }

    @GuardedBy("this")
    private void awaitLoadedLocked() {
        // Loops because wait() can return without the flag having changed. An interrupt is
        // swallowed, so the caller keeps waiting rather than seeing an exception.
        while (!mLoaded) {
            try {
                wait();
            } catch (InterruptedException e) {
                //ignore
            }
        }
    }

    /**
     * Returns false on any IOException, which tells the caller to discard the partial file.
     */
    private static boolean writeMap(@NonNull Map<String, String> map, @NonNull JsonWriter writer) {
        try {
            writer.beginObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writer.name(entry.getKey());
                writer.value(entry.getValue());
            }
            writer.endObject();
            writer.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 参数项在本地配置中是否存在
     *
     * @param key 参数
     * @return 参数项存在返回true, 否则返回false
     */
    public boolean contains(String key) {
        // The unsynchronized check is a cheap fast path. The repeated comparison inside the lock
        // stops two racing threads from both reloading.
        if (mLoaded && mLastModified < mCacheFile.getLastModifiedTime()) {
            synchronized (BLRemoteConfig.this) {
                if (mLastModified < mCacheFile.getLastModifiedTime()) {
                    reload();
                }
            }
        }
        // Waiting here also covers the first load, which may still be running on its posted
        // thread.
        synchronized (BLRemoteConfig.this) {
            awaitLoadedLocked();
            return mMap.containsKey(key);
        }
    }

    /**
     * 获取参数
     *
     * @param key 参数
     * @return 如果存在并且能转换为boolean true/TRUE/1则返回true, 否则返回false
     */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取参数
     *
     * @param key 参数名
     * @return 整型值
     * @throws NumberFormatException
     */
    public int getInt(String key) throws NumberFormatException {
        return getInt(key, 0);
    }

    /**
     * 获取参数
     *
     * @param key 参数
     */
    public long getLong(String key) throws NumberFormatException {
        return getLong(key, 0L);
    }

    /**
     * 获取参数的字符串表达
     *
     * @param key 参数
     * @return 参数值或null如果不存在
     */
    @Nullable
    public String getString(String key) {
        return getString(key, null);
    }

    /**
     * 获取参数的字符串表达
     *
     * @param key          参数
     * @param defaultValue 不存在时返回的值
     * @return 参数值或defaultValue如果不存在
     */
    @Nullable
    public String getString(String key, @Nullable String defaultValue) {
        // Same freshness check as contains. Every typed getter goes through this method, so they
        // all share it.
        if (mLoaded && mLastModified < mCacheFile.getLastModifiedTime()) {
            synchronized (BLRemoteConfig.this) {
                if (mLastModified < mCacheFile.getLastModifiedTime()) {
                    reload();
                }
            }
        }
        synchronized (BLRemoteConfig.this) {
            awaitLoadedLocked();
            Object result = mMap.get(key);
            // Only a missing key yields defaultValue. An empty stored string is returned as is.
            if (result == null) {
                return defaultValue;
            } else {
                return result.toString();
            }
        }
    }

    /**
     * 获取参数
     *
     * @param key          参数
     * @param defaultValue 不存在时返回的值
     * @return 如果存在并且能转换为boolean true/TRUE/1则返回true, 否则返回false
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key, null);
        // A missing or empty value falls back to defaultValue.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        // A one-character value is true only when it is "1", so "0", "t" and "y" are false. Longer
        // values compare case-insensitively with "true": "TRUE" is true and "yes" is false.
        if (value.length() == 1) {
            return '1' == value.charAt(0);
        }

        return "true".equalsIgnoreCase(value);
    }

    /**
     * 获取参数
     *
     * @param key          参数
     * @param defaultValue 不存在时返回的值
     */
    public int getInt(String key, int defaultValue) throws NumberFormatException {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        // A non-numeric value throws NumberFormatException instead of returning the default, for
        // example "1.5".
        return Integer.parseInt(value);
    }

    /**
     * 获取参数
     *
     * @param key          参数
     * @param defaultValue 不存在时返回的值
     */
    public long getLong(String key, long defaultValue) throws NumberFormatException {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        // As with getInt, unparseable text throws rather than falling back.
        return Long.parseLong(value);
    }

    /**
     * 获取参数
     *
     * @param key          参数
     * @param defaultValue 不存在时返回的值
     */
    public float getFloat(@NonNull String key, float defaultValue) throws NumberFormatException {
        String value = getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        // Float.parseFloat accepts forms such as "1e3". Other text throws NumberFormatException.
        return Float.parseFloat(value);
    }

    /**
     * 获取参数
     *
     * @param key 参数
     */
    public float getFloat(@NonNull String key) throws NumberFormatException {
        return getFloat(key, 0);
    }

    @GuardedBy("this")
    private void loadFromCacheLocked() {
        // reload clears mLoaded before calling, so only the initial load can reach this early
        // return.
        if (mLoaded) {
            return;
        }

        InputStreamReader readerImp = null;
        try {
            // A missing file leaves readerImp null. The method still finishes with an empty map
            // and a null version, so waiters are not blocked forever.
            FileInputStream stream = mCacheFile.openRead();
            readerImp = new InputStreamReader(stream, "UTF-8");
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            //ignore
        }

        String ver = null;
        Map<String, String> map = Collections.emptyMap();
        if (readerImp != null) {
            JsonReader reader = new JsonReader(readerImp);
            try {
                // A parse failure keeps the empty map assigned above, not a partial one.
                map = JsonParser.parseStringMap(reader);
                ver = map.get(VER);
            } catch (IOException e) {
                if (DEBUG) {
                    Log.w(TAG, "Fail to parse!", e);
                }
            } finally {
                try {
                    reader.close();
                } catch (IOException ignored) {
                    //ignore
                }
            }
        }

        mMap = map;
        mVer = ver;
        mLastModified = mCacheFile.getLastModifiedTime();
        mLoaded = true;
        notifyAll();
    }

    public void update(@Nullable String channel, int build, @NonNull String mobiApp) {
        // Waiting for the cache load first makes sure mVer is known before the request is built.
        HandlerThreads.runOn(HandlerThreads.THREAD_IO, new Runnable() {
            @Override
            public void run() {
                synchronized (BLRemoteConfig.this) {
                    awaitLoadedLocked();
                }

                try {
                    NetworkInfo info = mService == null ? null : mService.getActiveNetworkInfo();
                    // With no active network, or one that is not connected, the fetch is skipped.
                    // A missing network-state permission instead falls through and fetches anyway.
                    if (info == null || !info.isConnected()) {
                        return;
                    }
                } catch (SecurityException e) {
                    if (DEBUG) {
                        Log.w(TAG, "No android.permission.ACCESS_NETWORK_STATE, but try to update");
                    }
                }
                BLRemoteConfig.this.fetch(channel, build, mobiApp);
            }
        });
    }

    private void reload() {
        synchronized (BLRemoteConfig.this) {
            if (mCacheFile == null) {
                return;
            }

            if (DEBUG) {
                Log.d("BLRemoteConfig", "reloading!");
            }
            // Clearing the flag makes loadFromCacheLocked reread the file instead of returning
            // early.
            mLoaded = false;
            loadFromCacheLocked();
        }
    }

    private void updateCache(@NonNull Map<String, String> map) {
        synchronized (BLRemoteConfig.this) {
            awaitLoadedLocked();
            // An equal version, including both being null, leaves the map untouched and schedules
            // no write.
            if (TextUtils.equals(map.get(VER), mVer)) {
                if (DEBUG) {
                    Log.d(TAG, "Ignored !");
                }
                return;
            }
            mMap = map;
        }

        // The write is posted to another thread after the lock is released. The runnable takes the
        // lock again and writes whatever map is current when it runs.
        HandlerThreads.runOn(HandlerThreads.THREAD_REPORT, mDiskWriteRunnable);
    }

    private void startLoadFromCache() {
        synchronized (this) {
            // The flag is cleared before the load is posted, so any getter that runs first blocks
            // until the load completes.
            mLoaded = false;
        }

        HandlerThreads.runOn(HandlerThreads.THREAD_REPORT, new Runnable() {
            @Override
            public void run() {
                synchronized (BLRemoteConfig.this) {
                    loadFromCacheLocked();
                }
            }
        });
    }

    @Nullable
    private static HttpURLConnection openConnection(@NonNull String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Six-second connect and ten-second read timeouts. Redirects are not followed, so a
            // 3xx reply is treated as a non-200 response.
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(10000);
            connection.setInstanceFollowRedirects(false);
        } catch (IOException e) {
            //ignore
        }

        return connection;
    }
}
