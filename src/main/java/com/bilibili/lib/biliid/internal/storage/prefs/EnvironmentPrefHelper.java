/*
 * A process-wide singleton over the "bili_environment" preferences. Typed getters and setters
 * cover the device ids and install markers, and getValue and saveValue reach any key in the same
 * file. Reads fall back to "", 0 or false when a key is absent. Writes use apply, so a value is
 * readable at once in memory and reaches disk later.
 */
package com.bilibili.lib.biliid.internal.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bilibili.base.BiliContext;

/**
 * The install values of EnvironmentManager in the app's own preferences.
 */
public class EnvironmentPrefHelper {

    private static final String PREFS_NAME = "bili_environment";
    private static final String KEY_FIRST_INSTALL_VERSION = "persist.first.install.version";
    private static final String KEY_FIRST_RUN_TIME = "persist.first.run.time";
    private static final String KEY_INSTALLED = "persist.is.installed";

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile EnvironmentPrefHelper sInstance;

    private final SharedPreferences mPrefs;

    private EnvironmentPrefHelper(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static EnvironmentPrefHelper getInstance() {
        if (sInstance == null) {
            synchronized (EnvironmentPrefHelper.class) {
                if (sInstance == null) {
                    // Uses BiliContext.application(), so the first call must come after that
                    // application has been set.
                    sInstance = new EnvironmentPrefHelper(BiliContext.application());
                }
            }
        }
        return sInstance;
    }

    /**
     * Gives direct access to the same file, so raw edits there are what the typed getters read.
     */
    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    public String getAndroidId() {
        // Returns "" rather than null when unset, so callers must test for empty.
        return mPrefs.getString("persist.android_id", "");
    }

    public void setAndroidId(String value) {
        mPrefs.edit().putString("persist.android_id", value).apply();
    }

    public String getBuvid() {
        return mPrefs.getString("persist.bili.buvid", "");
    }

    public void setBuvid(String value) {
        mPrefs.edit().putString("persist.bili.buvid", value).apply();
    }

    public String getBuvid2() {
        return mPrefs.getString("persist.bili.buvid2", "");
    }

    public void setBuvid2(String value) {
        mPrefs.edit().putString("persist.bili.buvid2", value).apply();
    }

    public String getBuvidBackup() {
        return mPrefs.getString("persist.bili.buvid.backup", "");
    }

    public void setBuvidBackup(String value) {
        mPrefs.edit().putString("persist.bili.buvid.backup", value).apply();
    }

    public String getBuvidLocal() {
        return mPrefs.getString("persist.bili.buvid.local", "");
    }

    public void setBuvidLocal(String value) {
        mPrefs.edit().putString("persist.bili.buvid.local", value).apply();
    }

    public String getBuvidServer() {
        return mPrefs.getString("persist.bili.buvid.server", "");
    }

    public void setBuvidServer(String value) {
        mPrefs.edit().putString("persist.bili.buvid.server", value).apply();
    }

    public String getGuid() {
        return mPrefs.getString("persist.c.bl.guid", "");
    }

    public void setGuid(String value) {
        mPrefs.edit().putString("persist.c.bl.guid", value).apply();
    }

    public String getImei() {
        return mPrefs.getString("persist.imei", "");
    }

    public void setImei(String value) {
        mPrefs.edit().putString("persist.imei", value).apply();
    }

    public int getFirstInstallVersion() {
        // Returns 0 when no version has been saved.
        return mPrefs.getInt(KEY_FIRST_INSTALL_VERSION, 0);
    }

    public void setFirstInstallVersion(int versionCode) {
        mPrefs.edit().putInt(KEY_FIRST_INSTALL_VERSION, versionCode).apply();
    }

    public long getFirstRunTimeFromPrefs() {
        // Returns 0 when no run time has been saved.
        return mPrefs.getLong(KEY_FIRST_RUN_TIME, 0);
    }

    public void saveFirstRunTimeToPrefs(long timestamps) {
        mPrefs.edit().putLong(KEY_FIRST_RUN_TIME, timestamps).apply();
    }

    public boolean isInstalled() {
        // Stays false until setInstalled is called, and nothing shown sets it back.
        return mPrefs.getBoolean(KEY_INSTALLED, false);
    }

    public void setInstalled() {
        mPrefs.edit().putBoolean(KEY_INSTALLED, true).apply();
    }

    public String getValue(String key) {
        // Shares the file with the typed keys, so getValue("persist.bili.buvid") returns the same
        // value as getBuvid().
        return mPrefs.getString(key, "");
    }

    public void saveValue(String key, String value) {
        // Uses the same asynchronous apply as the typed setters.
        mPrefs.edit().putString(key, value).apply();
    }
}
