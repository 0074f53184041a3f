/*
 * Holds fixed limits for mod downloads and reads tunable retry and delay settings from remote
 * config, each getter falling back to a built-in default when the value is absent, unparsable or
 * out of range. API and download retry settings are strings of the form "count;interval". The
 * download retry config is a JSON object with a default count and interval plus per-pool or
 * per-mod "special" overrides, parsed into a static map that is rebuilt only when the raw config
 * string changes.
 */
package com.bilibili.lib.mod.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.bilibili.lib.blconfig.ConfigManager;
import com.bilibili.lib.mod.ModUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ModConstants {
    public static final int MC_READ_BUFFER_SIZE = 8 * 1024;
    /**
     * 20 * 1024 * 1024 bytes, that is 20 MiB.
     */
    public static final int MC_MIN_SPACE = 20 * 1024 * 1024;
    public static final int MC_RETRIEVE_COUNT_MAX = 30;
    /**
     * Both timeouts are in seconds; ModConnectionUtils passes them with TimeUnit.SECONDS.
     */
    public static final long MC_CONNECT_TIMEOUT = 15;
    public static final long MC_READ_TIMEOUT = 10;
    /**
     * 300000, five minutes when read as milliseconds.
     */
    public static final long MC_API_CACHE_INTERVAL = 5L * 60 * 1000;
    public static final int MC_IS_FINISH_RETRY_COUNT = 10;
    public static final int MC_IS_FINISH_INTERVAL = 1;
    public static final int MC_DELAY_TASK_MAX = 50;
    public static final int MC_DELAY_ACTION_PERIOD = 1000;
    public static final int MC_NOTIFY_PROGRESS_INTERVAL = 1000;
    /**
     * 15000 ms; also the lowest value getModNetworkMonitorRetryInterval accepts from config.
     */
    public static final int MC_NETWORK_MONITOR_REGISTER_DELAY_MS = 15 * 1000;

    private static final int MC_MOD_DOWNLOAD_RETRY_MAX = 2;
    private static final String MC_MODD_DOWNLOAD_RETRY_CONFIG_DEFAULT = "retry_config_default";
    private static final int MC_MOD_DOWNLOAD_RETRY_INTERVAL = 2 * 1000;
    private static final int MC_NETWORK_MONITOR_RETRY_INTERVAL_MS = 5 * 60 * 1000;
    private static final int MC_API_RETRY_MAX = 4;

    private static final int MC_API_RETRY_INTERVAL = 600;

    public static final String FILE_OLD_MOD_VER_NAME = "_sawv.tt";

    /**
     * Parsed download retry settings keyed by ModUtils.getModKey or the default key, each value
     * "count;interval"; sOriginModDownloadRetryConfig holds the raw string the map was built from.
     */
    private static Map<String, String> sModDownloadRetryConfigMap = new HashMap<>();
    @Nullable
    private static String sOriginModDownloadRetryConfig;

    public static int getModApiRetryCount() {
        int retryCount = MC_API_RETRY_MAX;
        try {
            // The value is "count;interval"; e.g. "3;800" gives 3 retries here and 800 in
            // getModApiRetryInterval.
            String retryConfigStr = ConfigManager.config().get("modmanager.mod_api_retry_config", null);
            if (!TextUtils.isEmpty(retryConfigStr)) {
                final String[] split = retryConfigStr.split(";");
                final int count = Integer.valueOf(split[0]);
                // Counts outside 1..10, non-numbers and a missing config all keep the default of
                // 4.
                if (count > 0 && count <= 10) {
                    retryCount = count;
                }
            }
        } catch (Exception ignored) {
        }
        return retryCount;
    }

    public static long getModApiRetryInterval() {
        long retryInterval = MC_API_RETRY_INTERVAL;
        try {
            String retryConfigStr = ConfigManager.config().get("modmanager.mod_api_retry_config", null);
            if (!TextUtils.isEmpty(retryConfigStr)) {
                final String[] split = retryConfigStr.split(";");
                final long interval = Long.valueOf(split[1]);
                // Accepts 0..5000; e.g. "3;9000" keeps the default 600, and "3" alone throws on
                // split[1] and keeps it too.
                if (interval >= 0 && interval <= 5000) {
                    retryInterval = interval;
                }
            }
        } catch (Exception ignored) {
        }
        return retryInterval;
    }

    public static long getModDownloadReportDelayMs() {
        long delayMs = 1000;
        try {
            String config = ConfigManager.config().get("modmanager.mod_download_delay_config", null);
            if (!TextUtils.isEmpty(config)) {
                // The whole value is one number, accepted in 0..2000, default 1000.
                final long delay = Long.valueOf(config);
                if (delay >= 0 && delay <= 2000) {
                    delayMs = delay;
                }
            }
        } catch (Exception ignored) {
        }
        return delayMs;
    }

    /**
     * Uses the per-mod entry if present, else the pool-wide one, else the top-level one. Only
     * 1..10 is accepted, default 2.
     */
    public static int getModDownloadRetryCount(String poolName, String modName) {
        int retryCount = MC_MOD_DOWNLOAD_RETRY_MAX;
        try {
            String config = parseModDownloadRetryConfig(poolName, modName);
            if (!TextUtils.isEmpty(config)) {
                final String[] retrySplit = config.split(";");
                final int count = Integer.valueOf(retrySplit[0]);
                if (count > 0 && count <= 10) {
                    retryCount = count;
                }
            }
        } catch (Exception ignored) {
        }
        return retryCount;
    }

    /**
     * Same lookup as getModDownloadRetryCount but reads the second field; accepts 0..5000, default
     * 2000.
     */
    public static long getModDownloadRetryInterval(String poolName, String modName) {
        long retryInterval = MC_MOD_DOWNLOAD_RETRY_INTERVAL;
        try {
            String config = parseModDownloadRetryConfig(poolName, modName);
            if (!TextUtils.isEmpty(config)) {
                final String[] retrySplit = config.split(";");
                final long interval = Long.valueOf(retrySplit[1]);
                if (interval >= 0 && interval <= 5000) {
                    retryInterval = interval;
                }
            }
        } catch (Exception ignored) {
        }
        return retryInterval;
    }

    public static long getModNetworkMonitorRetryInterval() {
        long retryIntervalMs = MC_NETWORK_MONITOR_RETRY_INTERVAL_MS;
        try {
            String retryIntervalStr = ConfigManager.config().get("modmanager.mod_network_monitor_retry_interval", null);
            if (!TextUtils.isEmpty(retryIntervalStr)) {
                final long interval = Long.valueOf(retryIntervalStr);
                // Values below the 15000 register delay are ignored, keeping the 300000 default.
                if (interval >= MC_NETWORK_MONITOR_REGISTER_DELAY_MS) {
                    retryIntervalMs = interval;
                }
            }
        } catch (Exception ignored) {
        }
        return retryIntervalMs;
    }

    private static String parseModDownloadRetryConfig(String poolName, String modName) throws JSONException {
        // A missing or malformed config makes parsing below throw; the getters catch that and
        // return their defaults.
        String configString = ConfigManager.config().get("modmanager.mod_download_retry_config", null);
        // Rebuilds only when the raw string differs from the last one parsed; a failed parse
        // throws before the string is saved, so the next call tries again.
        if (sOriginModDownloadRetryConfig == null || !sOriginModDownloadRetryConfig.equals(configString)) {
            Map<String, String> retryConfigMap = new HashMap<>();
            JSONObject jsonObject = new JSONObject(configString);
            // Missing fields become empty strings, so {"count":3} stores "3;", which splits to one
            // element: 3 retries but the default interval.
            retryConfigMap.put(MC_MODD_DOWNLOAD_RETRY_CONFIG_DEFAULT, jsonObject.optString("count") + ";" + jsonObject.optString("interval"));
            JSONArray specialArray = jsonObject.optJSONArray("special");
            if (specialArray != null) {
                for (int i = 0; i < specialArray.length(); i++) {
                    JSONObject specialItem = specialArray.getJSONObject(i);
                    // An override without "mod" is keyed with an empty mod name, which is what the
                    // pool-level fallback below looks up.
                    retryConfigMap.put(ModUtils.getModKey(specialItem.optString("pool"), specialItem.optString("mod")),
                            specialItem.optString("count") + ";" + specialItem.optString("interval"));
                }
            }
            sOriginModDownloadRetryConfig = configString;
            // The map is replaced only after the whole JSON parsed, so a bad config never leaves
            // it half-built.
            sModDownloadRetryConfigMap.clear();
            sModDownloadRetryConfigMap.putAll(retryConfigMap);
        }
        // A stored ";" is not empty, so it stops this fallback chain, and the getters then use
        // their built-in defaults because it splits to no fields.
        String poolConfig = sModDownloadRetryConfigMap.get(ModUtils.getModKey(poolName, modName));
        if (TextUtils.isEmpty(poolConfig)) {
            poolConfig = sModDownloadRetryConfigMap.get(ModUtils.getModKey(poolName, ""));
        }
        if (TextUtils.isEmpty(poolConfig)) {
            poolConfig = sModDownloadRetryConfigMap.get(MC_MODD_DOWNLOAD_RETRY_CONFIG_DEFAULT);
        }
        return poolConfig;
    }

}
