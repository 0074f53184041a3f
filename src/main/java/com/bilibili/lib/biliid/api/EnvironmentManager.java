/*
 * Two-level persistent store for device identifiers. Each getter first reads SharedPreferences
 * through EnvironmentPrefHelper and copies a hit into ExternalStorageCache. On a miss it falls
 * back to the external cache and copies any hit back into prefs, so either copy can restore the
 * other. Setters write both levels. init calls ExternalStorageCache.init and then sets the
 * first-start flag. save flushes the external cache. The guid, first install version and first run
 * time getters create and persist a value when both levels are empty; the other getters return the
 * empty or null result as is.
 */
package com.bilibili.lib.biliid.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.biliid.internal.storage.external.ExternalStorageCache;
import com.bilibili.lib.biliid.internal.storage.external.PersistEnv;
import com.bilibili.lib.biliid.internal.storage.prefs.EnvironmentPrefHelper;
import com.bilibili.lib.biliid.utils.BiliIdRuntimeHelper;

import java.util.UUID;

public class EnvironmentManager implements PersistEnv.Persist {

    /**
     * Created on first use under the class lock in getInstance.
     */
    private static EnvironmentManager INSTANCE;

    private EnvironmentPrefHelper mPrefHelper;

    private EnvironmentManager() {
    }

    public static EnvironmentManager getInstance() {
        synchronized (EnvironmentManager.class) {
            if (null == INSTANCE) {
                INSTANCE = new EnvironmentManager();
            }
        }
        return INSTANCE;
    }

    private EnvironmentPrefHelper getPrefHelper() {
        if (null == mPrefHelper) {
            mPrefHelper = EnvironmentPrefHelper.getInstance();
        }
        return mPrefHelper;
    }

    public static void init() {
        ExternalStorageCache.init();
        EnvironmentManager.getInstance().initFirstStartValue();
    }

    public static void save() {
        ExternalStorageCache.save();
    }

    /**
     * The stored int takes three states: 0 means never set, 1 means this is the first start, and 2
     * means it is not the first start.
     */
    private final static String PREFS_KEY_IS_FIRST_START = "persist.is.first.start";
    private final static String PREFS_KEY_DID = "persist.c.bl.did";

    /**
     * Trace for a fresh install: the key is 0 and there is no saved first run time, so it becomes
     * 1 and isFirstStart is true for that launch. On the next launch the main process sees 1 and
     * moves it to 2; other processes leave it at 1. If the key is missing but a first run time was
     * already saved, the value goes straight to 2.
     */
    private void initFirstStartValue() {
        SharedPreferences prefs = getPrefHelper().getSharedPreferences();
        int firstStartValue = prefs.getInt(PREFS_KEY_IS_FIRST_START, 0);
        if (0 == firstStartValue) {
            //如果没有值，但是历史时间存在，说明已经非首次，反之为首次启动
            setFirstStartValue(getPrefHelper().getFirstRunTimeFromPrefs() != 0 ? 2 : 1);
        } else if (1 == firstStartValue && BiliContext.isMainProcess()) {
            markFinishFirstStart();
        }
    }

    private void setFirstStartValue(int value) {
        getPrefHelper().getSharedPreferences().edit().putInt(PREFS_KEY_IS_FIRST_START, value).apply();
    }

    /**
     * This is the lookup pattern shared by the getters. A non-empty prefs value is copied to the
     * external cache on every read. When both levels are empty, whatever the external cache
     * returned is passed back, which may be null or empty.
     */
    @Override
    public String getAndroidId() {
        String androidId = getPrefHelper().getAndroidId();

        if (!TextUtils.isEmpty(androidId)) {
            ExternalStorageCache.setAndroidId(androidId);
            return androidId;
        }

        androidId = ExternalStorageCache.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            getPrefHelper().setAndroidId(androidId);
        }
        return androidId;
    }

    @Nullable
    @Override
    public String getBuvid() {
        String buvid = getPrefHelper().getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            ExternalStorageCache.setBuvid(buvid);
            return buvid;
        }

        buvid = ExternalStorageCache.getBuvid();
        if (!TextUtils.isEmpty(buvid)) {
            getPrefHelper().setBuvid(buvid);
        }
        return buvid;
    }

    @Nullable
    @Override
    public String getBuvid2() {
        String buvid2 = getPrefHelper().getBuvid2();
        if (!TextUtils.isEmpty(buvid2)) {
            ExternalStorageCache.setBuvid2(buvid2);
            return buvid2;
        }
        buvid2 = ExternalStorageCache.getBuvid2();
        if (!TextUtils.isEmpty(buvid2)) {
            getPrefHelper().setBuvid2(buvid2);
        }
        return buvid2;
    }

    @Nullable
    @Override
    public String getBuvidBackup() {
        String buvidBackup = getPrefHelper().getBuvidBackup();
        if (!TextUtils.isEmpty(buvidBackup)) {
            ExternalStorageCache.setBuvidBackup(buvidBackup);
            return buvidBackup;
        }
        buvidBackup = ExternalStorageCache.getBuvidBackup();
        if (!TextUtils.isEmpty(buvidBackup)) {
            getPrefHelper().setBuvidBackup(buvidBackup);
        }

        return buvidBackup;
    }

    @Override
    public String getBuvidLocal() {
        String buvidLocal = getPrefHelper().getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocal)) {
            ExternalStorageCache.setBuvidLocal(buvidLocal);
            return buvidLocal;
        }

        buvidLocal = ExternalStorageCache.getBuvidLocal();
        if (!TextUtils.isEmpty(buvidLocal)) {
            getPrefHelper().setBuvidLocal(buvidLocal);
        }
        return buvidLocal;
    }

    @Override
    public String getBuvidServer() {
        String buvidServer = getPrefHelper().getBuvidServer();
        if (!TextUtils.isEmpty(buvidServer)) {
            ExternalStorageCache.setBuvidServer(buvidServer);
            return buvidServer;
        }

        buvidServer = ExternalStorageCache.getBuvidServer();
        if (!TextUtils.isEmpty(buvidServer)) {
            getPrefHelper().setBuvidServer(buvidServer);
        }

        return buvidServer;
    }

    /**
     * The did uses its own prefs key read directly from the SharedPreferences instead of a helper
     * accessor. ctx is not used.
     */
    @Nullable
    @Override
    public String getDid(Context ctx) {
        SharedPreferences mSharedPreferences = getPrefHelper().getSharedPreferences();
        String did = mSharedPreferences.getString(PREFS_KEY_DID, null);
        if (!TextUtils.isEmpty(did)) {
            ExternalStorageCache.setDid(did);
            return did;
        }

        did = ExternalStorageCache.getDid();
        if (!TextUtils.isEmpty(did)) {
            mSharedPreferences.edit().putString(PREFS_KEY_DID, did).apply();
        }

        return did;
    }

    @Override
    public void setDid(String did, Context ctx) {
        getPrefHelper().getSharedPreferences().edit().putString(PREFS_KEY_DID, did).apply();
        ExternalStorageCache.setDid(did);
    }

    /**
     * 0 means unset. When both levels are 0, the running app's version code is written to both, so
     * later calls keep returning that first value even after the app is upgraded.
     */
    @Override
    public int getFirstInstallVersion() {
        int fistVersionCode = getPrefHelper().getFirstInstallVersion();
        if (fistVersionCode != 0) {
            ExternalStorageCache.setFirstInstallVersion(fistVersionCode);
            return fistVersionCode;
        }

        fistVersionCode = ExternalStorageCache.getFirstInstallVersion();
        if (fistVersionCode != 0) {
            getPrefHelper().setFirstInstallVersion(fistVersionCode);
            return fistVersionCode;
        }

        fistVersionCode = BiliIdRuntimeHelper.getInstance().getAppVersionCode();
        setFirstInstallVersion(fistVersionCode);
        return fistVersionCode;
    }

    @Override
    public long getFirstRunTime() {
        long firstRun = getPrefHelper().getFirstRunTimeFromPrefs();
        if (firstRun != 0) {
            ExternalStorageCache.setFts(firstRun);
            return firstRun;
        }

        firstRun = ExternalStorageCache.getFts();
        if (firstRun != 0) {
            getPrefHelper().saveFirstRunTimeToPrefs(firstRun);
            return firstRun;
        }

        // Stored in seconds, not milliseconds, because currentTimeMillis is divided by 1000. Once
        // written to both levels, this value is returned from then on.
        firstRun = System.currentTimeMillis() / 1000;
        setFirstRunTime(firstRun);
        return firstRun;
    }

    @NonNull
    @Override
    public String getGuid() {
        String guid = getPrefHelper().getGuid();
        if (!TextUtils.isEmpty(guid)) {
            ExternalStorageCache.setGuid(guid);
            return guid;
        }

        guid = ExternalStorageCache.getGuid();
        if (!TextUtils.isEmpty(guid)) {
            getPrefHelper().setGuid(guid);
            return guid;
        } else {
            // A random UUID is created only when both levels are empty. It is written to both
            // levels so the same guid persists afterwards.
            guid = UUID.randomUUID().toString();
            setGuid(guid);
            return guid;
        }
    }

    @Override
    public String getImei() {
        String value = getPrefHelper().getImei();
        if (!TextUtils.isEmpty(value)) {
            ExternalStorageCache.setImei(value);
            return value;
        }

        value = ExternalStorageCache.getImei();
        if (!TextUtils.isEmpty(value)) {
            getPrefHelper().setImei(value);
        }
        return value;
    }

    /**
     * This is the same prefs-first, external-fallback lookup as the named getters, keyed by an
     * arbitrary name.
     */
    @Override
    public String getValue(String key) {
        String value = getPrefHelper().getValue(key);
        if (!TextUtils.isEmpty(value)) {
            ExternalStorageCache.saveValue(key, value);
            return value;
        }

        value = ExternalStorageCache.getValue(key);
        if (!TextUtils.isEmpty(value)) {
            getPrefHelper().saveValue(key, value);
        }
        return value;
    }

    /**
     * True only while the flag holds 1, which is from the first launch until a main-process launch
     * calls markFinishFirstStart.
     */
    public boolean isFirstStart() {
        return getPrefHelper().getSharedPreferences().getInt(PREFS_KEY_IS_FIRST_START, 0) == 1;
    }

    /**
     * The install is treated as new only if prefs has no installed mark and the external cache
     * reports no persisted environment. A true result sets no mark here, so repeated calls keep
     * returning true until something else marks the install.
     */
    public boolean isNewInstall() {
        boolean isInstalled = getPrefHelper().isInstalled();
        if (isInstalled) {
            //已经安装过, 不是新安装
            return false;
        }
        boolean isBlInstallTime = ExternalStorageCache.hasPersistEnv();
        if (isBlInstallTime) {
            //从外部存储恢复, 不是新安装
            getPrefHelper().setInstalled();
            return false;
        }
        return true;
    }

    public void markFinishFirstStart() {
        setFirstStartValue(2);
    }

    @Override
    public void saveValue(String name, String value) {
        getPrefHelper().saveValue(name, value);
        ExternalStorageCache.saveValue(name, value);
    }

    @Override
    public void setAndroidId(String androidId) {
        getPrefHelper().setAndroidId(androidId);
        ExternalStorageCache.setAndroidId(androidId);
    }

    @Deprecated
    @Override
    public void setBuvid(String buvid) {
        // This always throws, so the buvid can only be read here. BuvidHelper persists computed
        // IDs through setBuvid2 instead.
        throw new RuntimeException("This field is read only now.");
    }

    /**
     * Setters write prefs first and then the external cache, with no empty check, so an empty
     * value overwrites both levels.
     */
    @Override
    public void setBuvid2(String buvid2) {
        getPrefHelper().setBuvid2(buvid2);
        ExternalStorageCache.setBuvid2(buvid2);
    }

    @Override
    public void setBuvidBackup(@NonNull String buvid) {

        getPrefHelper().setBuvidBackup(buvid);
        ExternalStorageCache.setBuvidBackup(buvid);
    }

    @Override
    public void setBuvidLocal(@NonNull String buvidLocal) {
        getPrefHelper().setBuvidLocal(buvidLocal);
        ExternalStorageCache.setBuvidLocal(buvidLocal);
    }

    @Override
    public void setBuvidServer(@NonNull String buvidServer) {
        getPrefHelper().setBuvidServer(buvidServer);
        ExternalStorageCache.setBuvidServer(buvidServer);
    }

    @Override
    public void setFirstInstallVersion(int versionCode) {
        getPrefHelper().setFirstInstallVersion(versionCode);
        ExternalStorageCache.setFirstInstallVersion(versionCode);
    }

    @Override
    public void setFirstRunTime(long timestamps) {
        getPrefHelper().saveFirstRunTimeToPrefs(timestamps);
        ExternalStorageCache.setFts(timestamps);
    }

    @Override
    public void setGuid(String guid) {
        getPrefHelper().setGuid(guid);
        ExternalStorageCache.setGuid(guid);
    }

    @Override
    public void setImei(String imei) {
        getPrefHelper().setImei(imei);
        ExternalStorageCache.setImei(imei);
    }
}
